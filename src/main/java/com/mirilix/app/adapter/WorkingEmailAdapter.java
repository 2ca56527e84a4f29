/*
 * Lists mail grouped by category. Each row shows a group name and embeds a MyListView whose
 * entries are drawn by a WorkingEmailListAdapter built from that group's mail list. Rows are
 * reused through a ViewHolder in the view's tag. The nested adapter is replaced or cleared on
 * every call, so the embedded list always matches the group being shown.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingEmailEntity;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/**
 * 邮箱列表
 * 
 */
public class WorkingEmailAdapter extends BaseAdapter<WorkingEmailEntity> {

	public WorkingEmailAdapter(Context activity, List<WorkingEmailEntity> datas) {
		super(activity, datas);
	}

	/**
	 * Holds the nested adapter made for the row drawn most recently; each row's own adapter stays
	 * attached to its list view.
	 */
	private WorkingEmailListAdapter ListAdapter;

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_email_item, null);
			viewHolder.item_email_data = (TextView) view.findViewById(R.id.item_email_data);
			viewHolder.email_list = (MyListView) view.findViewById(R.id.email_list);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		WorkingEmailEntity bean = getItem(position);
		// getMailList() must not be null. Each group with mail gets a new WorkingEmailListAdapter
		// on every draw; an empty group clears the one a recycled row still holds.
		if (bean.getMailList().size() > 0) {
			ListAdapter = new WorkingEmailListAdapter(mContext, bean.getMailList());
			Log.d("My Log", "bean.getMailList()----" + bean.getMailList().size());
			viewHolder.email_list.setAdapter(ListAdapter);
		} else {
			viewHolder.email_list.setAdapter(null);
		}
		// A null or empty group name is shown as "暂无".
		if (!StringUtils.isNullOrEmpty(bean.getGroupname())) {
			viewHolder.item_email_data.setText(bean.getGroupname());
		} else {
			viewHolder.item_email_data.setText("暂无");
		}
		return view;
	}

	/**
	 * Caches the group name view and the embedded mail list view for reuse.
	 */
	class ViewHolder {
		TextView item_email_data;
		MyListView email_list;
	}

}
