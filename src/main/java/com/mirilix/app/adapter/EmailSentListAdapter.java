/*
 * Binds one sent mail per row inside a group of the sent-mail list, showing its receivers, send
 * time and title. A recycled row reuses the ViewHolder stored in its tag and skips the view
 * lookups. Each shown field falls back to "暂无" when its value is null or empty, so no text from an
 * earlier mail is left behind.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EmailSentListEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailSentListAdapter extends BaseAdapter<EmailSentListEntity>{
	public EmailSentListAdapter(Context activity,List<EmailSentListEntity> list) {
		super(activity,list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_working_email_listitem, null);
			holder.email_item_title = (TextView) convertView.findViewById(R.id.email_item_title);
			holder.email_item_data = (TextView) convertView.findViewById(R.id.email_item_data);
			holder.emalil_item_theme = (TextView) convertView.findViewById(R.id.emalil_item_theme);
			holder.email_item_content = (TextView) convertView.findViewById(R.id.email_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entity is read fresh on every call, so the fields below are set on every bind,
		// whether the view was just inflated or recycled.
		EmailSentListEntity bean = getItem(position);
		
		// The display form of the receivers is what is shown. Null and empty values both count as
		// missing through StringUtils.isNullOrEmpty.
		if(!StringUtils.isNullOrEmpty(bean.getReceiverDisp())){
			holder.email_item_title.setText(bean.getReceiverDisp());
		}else{
			holder.email_item_title.setText("暂无");
		}
		// Send time is shown as stored, with no formatting applied here.
		if(!StringUtils.isNullOrEmpty(bean.getSendTime())){
			holder.email_item_data.setText(bean.getSendTime());
		}else{
			holder.email_item_data.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getMailTitle())){
			holder.emalil_item_theme.setText(bean.getMailTitle());
		}else{
			holder.emalil_item_theme.setText("暂无");
		}
		return convertView;
	}

	class ViewHolder {
		TextView email_item_title;
		TextView email_item_content;
		TextView email_item_data;
		TextView emalil_item_theme;
	}
}
