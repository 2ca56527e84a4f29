/*
 * Lists company notices, showing each notice's title, creation time and creator name in three text
 * views. Rows are reused through a ViewHolder kept in the view's tag. Because every field is set
 * on each call, a recycled row never keeps values from the notice it showed before. Any null or
 * empty value is shown as "暂无".
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingAffairEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/**
 * 公司通知Adapter
 * 
 */
public class WorkingAffairAdapter extends BaseAdapter<WorkingAffairEntity> {

	public WorkingAffairAdapter(Context activity, List<WorkingAffairEntity> datas) {
		super(activity, datas);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// Finds the three text views only when a new row is inflated; a recycled row gets them
		// back from its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_affair_item, null);
			viewHolder.affair_item_title = (TextView) view.findViewById(R.id.affair_item_title);
			viewHolder.affair_item_data = (TextView) view.findViewById(R.id.affair_item_data);
			viewHolder.affair_item_content = (TextView) view.findViewById(R.id.affair_item_content);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		WorkingAffairEntity bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getTitle())) {
			viewHolder.affair_item_title.setText(bean.getTitle());
		} else {
			viewHolder.affair_item_title.setText("暂无");
		}
		if (!StringUtils.isNullOrEmpty(bean.getFoundTime())) {
			viewHolder.affair_item_data.setText(bean.getFoundTime());
		} else {
			viewHolder.affair_item_data.setText("暂无");
		}
		// The view with the content id shows the creator's name, not the notice body.
		if (!StringUtils.isNullOrEmpty(bean.getFounderName())) {
			viewHolder.affair_item_content.setText(bean.getFounderName());
		} else {
			viewHolder.affair_item_content.setText("暂无");
		}

		return view;
	}

	/**
	 * Caches the row's three text views so getView does not call findViewById again for a recycled
	 * row.
	 */
	class ViewHolder {
		TextView affair_item_title;
		TextView affair_item_data;
		TextView affair_item_content;
	}

}
