/*
 * Two-level recipient picker. Each row is a group (EmailAddRecipienEntity) with a checkbox, an
 * expand arrow and a nested MyListView of its users, shown through EmailAddRecipientUserAdapter.
 * Selection lives in the entities, not the views. Tapping the group checkbox flips the group flag
 * and copies it to each user of that group. Toggling a single user calls back OnUser, which sets
 * the group flag true only if every user in that list is chosen. Both paths end with
 * notifyDataSetChanged, so the checkboxes are redrawn from the entities.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EmailAddRecipienEntity;
import com.mirilix.app.eneity.EmailAddRecipientUserEntity;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailAddRecipientAdapter extends BaseAdapter implements EmailAddRecipientUserAdapter.OnUserListListener{


    /**
     * Filled from a raw List in the constructor, so each element must really be an
     * EmailAddRecipienEntity. Otherwise the implicit cast in getView throws.
     */
    private List<EmailAddRecipienEntity> one_list;
    private Context mContext;

    public EmailAddRecipientAdapter(Context context, List mDatas) {
        super(context, mDatas);
        mContext = context;
        one_list = mDatas;
    }

    //回传
    public  OnSeeListListener mOnSeeListListener;
    public  interface OnSeeListListener{
        public void OnDo(int iChilder, String username, String id);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_email_addrecipient_item, null);
            viewHolder.rbCheck = (CheckBox) convertView.findViewById(R.id.rb_check);
            viewHolder.drcipinetMyList = (MyListView) convertView.findViewById(R.id.drcipinet_myList);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolder.tvAddname = (TextView) convertView.findViewById(R.id.tv_addname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EmailAddRecipienEntity bean = one_list.get(position);
        // isHide true means expanded here: the user list is visible and the arrow is drawn
        // pressed. False collapses the list and releases the arrow.
        if (bean.isHide()) {
            viewHolder.ivArrow.setPressed(bean.isHide());
            viewHolder.drcipinetMyList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivArrow.setPressed(bean.isHide());
            viewHolder.drcipinetMyList.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(bean.getGroupname())){
            viewHolder.tvAddname.setText(bean.getGroupname());
        }else {
            viewHolder.tvAddname.setText("暂无");
        }
        // A fresh user adapter is built for each bind with users; a group without users clears the
        // one a recycled row still holds. Registering this adapter as its listener lets a single
        // user toggle recompute the group checkbox.
        if (bean.getUserList().size() >0){
            EmailAddRecipientUserAdapter userAdapter = new EmailAddRecipientUserAdapter(mContext, bean.getUserList());
            viewHolder.drcipinetMyList.setAdapter(userAdapter);
            userAdapter.setmOnUserListListener(this);
        } else {
            viewHolder.drcipinetMyList.setAdapter(null);
        }
        // Example: a group with three users and the flag false becomes true on a tap, and all
        // three users become chosen. A redraw then rebuilds the nested list from the changed
        // entities.
        viewHolder.rbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setGchoose(!bean.isGchoose());
                for (int i = 0; i<bean.getUserList().size(); i++){
                    bean.getUserList().get(i).setChoose(bean.isGchoose());
                    Log.e("My Log"," --------------------"+bean.getUserList().get(i).isChoose());
                }
                notifyDataSetChanged();
            }
        });
        // The checkbox is written from the entity after the listener is attached. setChecked does
        // not fire an OnClickListener, so this does not toggle the flag again.
        if (bean.isGchoose()){
            viewHolder.rbCheck.setChecked(true);
        }else {
            viewHolder.rbCheck.setChecked(false);
        }
        return convertView;
    }


    /**
     * The group is found from the first user's group position, so a user's group position must
     * equal its group's index in one_list. The list is never empty here, because it is only called
     * from a tap on one of its rows. Example: chosen flags [true, true, false] clear the group
     * flag, and [true, true, true] set it.
     */
    @Override
    public void OnUser(List<EmailAddRecipientUserEntity> list) {
        boolean isAllChoosed = true;
        for (int i =0; i<list.size(); i++){
            if (!list.get(i).isChoose()){
                isAllChoosed = false;
                break;
            }
        }

        if (isAllChoosed){
            one_list.get(list.get(0).getGroupPosition()).setGchoose(true);
        }else {
            one_list.get(list.get(0).getGroupPosition()).setGchoose(false);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView tvAddname;
        private MyListView drcipinetMyList;
        private ImageView ivArrow;
        private CheckBox rbCheck;
    }
    public OnSeeListListener getmOnSeeListListener() {
        return mOnSeeListListener;
    }

    public void setmOnSeeListListener(OnSeeListListener mOnSeeListListener) {
        this.mOnSeeListListener = mOnSeeListListener;
    }


}
