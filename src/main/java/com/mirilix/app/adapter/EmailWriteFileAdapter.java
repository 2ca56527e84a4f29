/*
 * Lists the attachments of a mail being written, one row per EmailFileEntity showing its file name
 * and send type. A recycled row reuses the ViewHolder from its tag. Both shown fields are reset on
 * every bind and fall back to "暂无" when null or empty.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EmailFileEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailWriteFileAdapter extends BaseAdapter<EmailFileEntity> {
	public EmailWriteFileAdapter(Context activity, List<EmailFileEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.email_write_file_item, null);
			holder.wfile_name = (TextView) convertView.findViewById(R.id.wfile_name);
			holder.wfile_type = (TextView) convertView.findViewById(R.id.wfile_type);
			holder.wfile_del = (TextView) convertView.findViewById(R.id.wfile_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem and mContext come from the shared BaseAdapter that this class extends.
		EmailFileEntity bean = getItem(position);
		if(!StringUtils.isNullOrEmpty(bean.getFileName())){
			holder.wfile_name.setText(bean.getFileName());
		}else{
			holder.wfile_name.setText("暂无");
		}
		// The send type is shown as given. A null or empty value gets the same placeholder as the
		// file name.
		if(!StringUtils.isNullOrEmpty(bean.getSendtype())){
			holder.wfile_type.setText(bean.getSendtype());
		}else{
			holder.wfile_type.setText("暂无");
		}
		return convertView;
	}

	class ViewHolder {
		TextView wfile_name;
		TextView wfile_type;
		TextView wfile_del;
	}
}
