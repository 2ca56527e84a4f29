/*
 * Lists the users of one recipient group, each with a name and a checkbox. A tap anywhere on a
 * row's container flips that user's choose flag, passes the whole user list to the optional
 * OnUserListListener, then redraws. On each bind the checkbox is set from the entity, so the
 * visible state follows the choose flag that the parent adapter also reads and writes.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EmailAddRecipientUserEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailAddRecipientUserAdapter extends BaseAdapter<EmailAddRecipientUserEntity>{

    /**
     * The same list object the parent group entity holds. This lets OnUser in the parent adapter
     * read the updated choose flags straight from it.
     */
    private List<EmailAddRecipientUserEntity> list;
    private Context mContext;

    public EmailAddRecipientUserAdapter(Context context, List<EmailAddRecipientUserEntity> mDatas) {
        super(context, mDatas);
        mContext = context;
        list = mDatas;
    }

    //回传
    public  OnUserListListener mOnUserListListener;
    public  interface OnUserListListener{
        public void OnUser(List<EmailAddRecipientUserEntity> list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_email_addrecipient_iteml, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rbCheck = (CheckBox) convertView.findViewById(R.id.rb_check);
            viewHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EmailAddRecipientUserEntity bean = getItem(position);

        if (!StringUtils.isNullOrEmpty(bean.getUsername())){
            viewHolder.tvName.setText(bean.getUsername());
        }else {
            viewHolder.tvName.setText("暂无");
        }
        // Set in both branches, so a recycled row does not keep the previous user's check state.
        if (bean.isChoose()){
            viewHolder.rbCheck.setChecked(true);
        }else{
            viewHolder.rbCheck.setChecked(false);
        }
        // The whole row container takes the click. The listener is rebound on each call, so it
        // always toggles the user bound to this row.
        viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the callback, so the parent sees the new state when
                // it recomputes the group checkbox.
                bean.setChoose(!bean.isChoose());
                if (mOnUserListListener!=null){
                    mOnUserListListener.OnUser(list);
                }
                // Redraws this nested list. The parent's own redraw also rebuilds this adapter
                // from the same entities.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private CheckBox rbCheck;
        private LinearLayout ll_all;
    }

    public OnUserListListener getmOnUserListListener() {
        return mOnUserListListener;
    }

    public void setmOnUserListListener(OnUserListListener mOnUserListListener) {
        this.mOnUserListListener = mOnUserListListener;
    }


}
