/*
 * Binds email summary rows for a list: each row shows the sender name, send time and mail title of
 * a WorkingEmailListEntity, and uses a fixed fallback text for any of these that is null or empty.
 * Tapping a row passes the item's object id to the listener set through setmOnClickEmailItem;
 * until one is set, taps do nothing.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingEmailListEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/**
 * 邮件
 */
public class WorkingEmailListAdapter extends BaseAdapter<WorkingEmailListEntity> {


    /**
     * Listener that receives the tapped email's object id. It is public, so it can also be
     * assigned directly instead of through the setter.
     */
    public OnClickEmailItem mOnClickEmailItem;

    public WorkingEmailListAdapter(Context activity, List<WorkingEmailListEntity> list) {
        super(activity, list);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder Holder = null;

        if (view == null) {
            Holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_email_listitem,
                    null);

            Holder.email_item_title = (TextView) view.findViewById(R.id.email_item_title);
            Holder.email_item_data = (TextView) view.findViewById(R.id.email_item_data);
            Holder.emalil_item_theme = (TextView) view.findViewById(R.id.emalil_item_theme);
            Holder.email_item_content = (TextView) view.findViewById(R.id.email_item_content);
            Holder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            view.setTag(Holder);
        } else {
            Holder = (ViewHolder) view.getTag();
        }

        final WorkingEmailListEntity bean = getItem(i);

        if (!StringUtils.isNullOrEmpty(bean.getSenderName())) {
            Holder.email_item_title.setText(bean.getSenderName());
        } else {
            Holder.email_item_title.setText("暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getSendTime())) {
            Holder.email_item_data.setText(bean.getSendTime());
        } else {
            Holder.email_item_data.setText("暂无");
        }

        // The listener is replaced on every bind, because a recycled row would otherwise still
        // report the object id of the item it showed before.
        Holder.ll_item.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check runs at tap time, so a listener registered after the rows
                        // were drawn still receives taps.
                        if (mOnClickEmailItem != null) {
                            mOnClickEmailItem.OnClickEmainitem(bean.getObjId());
                        }
                    }
                });

        if (!StringUtils.isNullOrEmpty(bean.getMailTitle())) {
            Holder.emalil_item_theme.setText(bean.getMailTitle());
        } else {
            Holder.emalil_item_theme.setText("暂无");
        }


        return view;
    }

    public interface OnClickEmailItem {

        public void OnClickEmainitem(String objId);
    }

    public void setmOnClickEmailItem(OnClickEmailItem mOnClickEmailItem) {
        this.mOnClickEmailItem = mOnClickEmailItem;
    }

    /**
     * Caches the row's child views in the view tag, so binding a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView email_item_title;
        TextView email_item_data;
        TextView emalil_item_theme;
        TextView email_item_content;
        LinearLayout ll_item;
    }
}
