/*
 * Renders mail groups. Each row shows a group name and a nested MyListView backed by a
 * WorkingEmailListAdapter built from that group's mails. A tap on a nested mail opens
 * EmailDetailsActivity with the mail's objId as the "objId" extra, or shows a message when the id
 * is missing. The adapter also registers itself as each nested adapter's OnClickEmailItem and
 * passes those callbacks on to the OnClickEmail set through setmOnClickEmail.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingEmailEntity;
import com.mirilix.app.eneity.WorkingEmailListEntity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailAdapter extends BaseAdapter<WorkingEmailEntity> implements WorkingEmailListAdapter.OnClickEmailItem {

    private List<WorkingEmailEntity> list;
    private Context mContext;
    /**
     * Holds only the most recently built nested adapter. It is overwritten whenever a non-empty
     * group is bound, so it does not belong to any particular row.
     */
    private WorkingEmailListAdapter ListAdapter;
    public EmailAdapter(Context context, List<WorkingEmailEntity> mDatas) {
        super(context, mDatas);
        list = mDatas;
        mContext = context;
    }

    /**
     * May be null. OnClickEmainitem then drops the callback instead of forwarding it.
     */
    public  OnClickEmail mOnClickEmail;
    public interface  OnClickEmail{
        void OnClickEmain(String objid);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_working_email_item, null);
            viewHolder.item_email_data = (TextView) convertView.findViewById(R.id.item_email_data);
            viewHolder.email_list = (MyListView) convertView.findViewById(R.id.email_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The group at this position. Its mail list feeds the nested list, and its group name
        // fills the header.
        final WorkingEmailEntity bean = list.get(position);
        // getMailList() must not be null, because size() is called on it directly. The nested
        // adapter is only created when the group has at least one mail; an empty group clears the
        // adapter a recycled row still holds.
        if (bean.getMailList().size()>0){
            ListAdapter=new WorkingEmailListAdapter(mContext,bean.getMailList());
            viewHolder.email_list.setAdapter(ListAdapter);
            ListAdapter.setmOnClickEmailItem(this);
        } else {
            viewHolder.email_list.setAdapter(null);
        }
        // The listener is set again on every bind, even for an empty group, so a recycled row
        // never keeps the listener of another position.
        viewHolder.email_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent here is the nested list, so position indexes the mails of this group, not
                // the outer row. The nested adapter's items must be WorkingEmailListEntity for the
                // cast to succeed.
                if(!StringUtils.isNullOrEmpty(((WorkingEmailListEntity)parent.getItemAtPosition(position)).getObjId())){
                    mContext.startActivity(new Intent(mContext, EmailDetailsActivity.class).putExtra("objId",((WorkingEmailListEntity)parent.getItemAtPosition(position)).getObjId()));
                }else{
                    showText("您选择的邮件不存在或已删除");
                }
            }
        });
        if (!StringUtils.isNullOrEmpty(bean.getGroupname())) {
            viewHolder.item_email_data.setText(bean.getGroupname());
        } else {
            viewHolder.item_email_data.setText("暂无");
        }
        return convertView;
    }

    /**
     * Called by a nested WorkingEmailListAdapter, which received this adapter through
     * setmOnClickEmailItem. The id is passed through unchanged.
     */
    @Override
    public void OnClickEmainitem(String objId) {
        if (mOnClickEmail!=null){
            mOnClickEmail.OnClickEmain(objId);
        }
    }

    public void setmOnClickEmail(OnClickEmail mOnClickEmail) {
        this.mOnClickEmail = mOnClickEmail;
    }

    class ViewHolder {
        private TextView item_email_data;
        private MyListView email_list;
    }
}
