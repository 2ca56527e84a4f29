/*
 * Binds email-setting rows that each show an account name and store the entity id as the text
 * view's tag. A row with a null or empty account shows fallback text and carries an empty-string
 * tag instead.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingEmailSettingEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/*
 * 邮件设置
 * */
public class WorkingEmailSettingAdapter extends BaseAdapter<WorkingEmailSettingEntity> {

    public WorkingEmailSettingAdapter(Context activity, List<WorkingEmailSettingEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder Holder = null;

        if (view == null) {
            Holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_email_setting_item, null);

            Holder.email_setting_name = (TextView) view.findViewById(R.id.email_setting_name);

            view.setTag(Holder);
        } else {
            Holder = (ViewHolder) view.getTag();
        }


        WorkingEmailSettingEntity bean = getItem(i);

        if (!StringUtils.isNullOrEmpty(bean.getUserAccount())) {
            Holder.email_setting_name.setText(bean.getUserAccount());
            // The tag is set on every bind, so a recycled row never keeps the previous item's id.
            Holder.email_setting_name.setTag(bean.getId());
        } else {
            Holder.email_setting_name.setText("暂无");
            Holder.email_setting_name.setTag("");
        }

        return view;
    }


    class ViewHolder {
        TextView email_setting_name;
    }
}
