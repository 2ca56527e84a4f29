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
 * Lists attachments (of a received mail, or of a news menu through DownFileAdapter) by file name; a tap
 * opens or downloads the file.
 */
public class FileDownListAdapter<T extends EmailFileEntity> extends BaseAdapter<T> {
	public FileDownListAdapter(Context activity, List<T> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_downfile_item, null);
			holder.tv_filename = (TextView) convertView.findViewById(R.id.tv_filename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getFileName())) {
			holder.tv_filename.setText(bean.getFileName());
		} else {
			holder.tv_filename.setText("暂无");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_filename;
	}
}
