/*
 * Shows sign statistics grouped by day. Each row parses the group's name into day and month labels
 * and nests a list of that group's attend records, rendered by SingStatisticsAdapter. Views are
 * cached in a ViewHolder on the row tag, and the nested adapter is replaced on every bind.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class SignMainListAdapter extends BaseAdapter<SignStatisticsEntity> {
	private Context context;
	List<GridViewEntity> Glist;

	private List<SignStatisticsEntity> list;
	/**
	 * Holds only the nested adapter built by the latest bind.
	 */
	private SingStatisticsAdapter adapter;

	public SignMainListAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_signlist_main, null);
			holder.tvRq = (TextView) convertView.findViewById(R.id.tv_rq);
			holder.tvYf = (TextView) convertView.findViewById(R.id.tv_yf);
			holder.listtime = (MyListView) convertView
					.findViewById(R.id.listtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SignStatisticsEntity bean = list.get(position);
		// A null or empty group name leaves both date labels as they were.
		if (!StringUtils.isNullOrEmpty(bean.getGroupname())) {
			// The day is the text after the last '-', and the month is characters 5 and 6. A name
			// in the form yyyy-MM-dd therefore gives dd and MM, and MM is followed by the month
			// suffix. A name with no '-' yields the whole name as the day, and a name shorter than
			// 7 characters makes the month substring throw.
			String rq = bean.getGroupname().substring(
					bean.getGroupname().lastIndexOf("-") + 1);
			Log.e("My Log", "日期：---------------------" + rq);
			String yf = bean.getGroupname().substring(5, 7);
			Log.e("My Log", "月份：---------------------" + yf);
			holder.tvRq.setText(rq);
			holder.tvYf.setText(yf + "月");
		}

		// The nested adapter is rebuilt on every bind. Groups with a null or empty attend list
		// get an empty nested list.
		holder.listtime.setAdapter(null);
		if (bean.getAttendList() != null && bean.getAttendList().size() > 0) {
			adapter = new SingStatisticsAdapter(context, bean.getAttendList());
			holder.listtime.setAdapter(adapter);
		}

		return convertView;
	}

	class ViewHolder {

		TextView tvRq;
		TextView tvYf;
		MyListView listtime;
	}
}
