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

/**
 * Lists the attachments of a received mail by file name; a tap opens or downloads the file.
 */
public class FileDownListAdapter extends BaseAdapter<EmailFileEntity> {
	public FileDownListAdapter(Context activity, List<EmailFileEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_email_filedown_item, null);
			holder.filedown_name = (TextView) convertView.findViewById(R.id.filedown_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EmailFileEntity bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getFileName())) {
			holder.filedown_name.setText(bean.getFileName());
		} else {
			holder.filedown_name.setText("暂无");
		}
		return convertView;
	}

	class ViewHolder {
		TextView filedown_name;
	}
}
