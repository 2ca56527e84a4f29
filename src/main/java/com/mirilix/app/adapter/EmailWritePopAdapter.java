/*
 * Fills a pop-up list with mail account settings, one text row per WorkingEmailSettingEntity
 * showing its user account. Rows are recycled through the ViewHolder kept in the view's tag.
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

public class EmailWritePopAdapter extends BaseAdapter<WorkingEmailSettingEntity> {
	public EmailWritePopAdapter(Context activity,List<WorkingEmailSettingEntity> list) {
		super(activity,list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pop_item_text, null);
			holder.classity = (TextView) convertView.findViewById(R.id.classity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WorkingEmailSettingEntity bean = getItem(position);
		if(!StringUtils.isNullOrEmpty(bean.getUserAccount())){
			holder.classity.setText(bean.getUserAccount());
		}else{
			// An empty string rather than a placeholder is set when the account is null or empty.
			// A recycled row therefore drops the previous account and shows a blank row.
			holder.classity.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView classity;
	}
}
