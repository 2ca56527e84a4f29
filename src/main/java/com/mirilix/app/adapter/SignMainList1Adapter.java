/*
 * Renders groups of sign records. Each row holds a nested list built by SignMainList2Adapter from
 * the group's attend list, and num is passed through for the nested row text. The date header
 * ll_rq is hidden on every bind, and the date texts are never filled.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.util.MyListView;

import java.util.List;

public class SignMainList1Adapter extends BaseAdapter<SignStatisticsEntity> {
	private Context context;
	/**
	 * Passed unchanged to each nested adapter, which appends it to its time line.
	 */
	String num;
	List<GridViewEntity> Glist;

	private List<SignStatisticsEntity> list;
	private SignMainList2Adapter adapter;

	/**
	 * The raw List is assigned to the typed field without a check, so its elements must be
	 * SignStatisticsEntity.
	 */
	public SignMainList1Adapter(Context context, List list, String num) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.num = num;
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

			holder.ll_rq = (LinearLayout) convertView.findViewById(R.id.ll_rq);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The nested adapter binds each entry of this group's attend list and reads that entry's
		// own attend list at index 0, so every entry needs a non-empty one.
		SignStatisticsEntity bean = list.get(position);
		holder.ll_rq.setVisibility(View.GONE);

		// A new nested adapter is built on every bind, and the field holds only the most recent
		// one. Groups with a null or empty attend list get an empty nested list.
		holder.listtime.setAdapter(null);
		if (bean.getAttendList() != null && bean.getAttendList().size() > 0) {
			adapter = new SignMainList2Adapter(context, bean.getAttendList(),
					num);
			holder.listtime.setAdapter(adapter);
		}

		return convertView;
	}

	class ViewHolder {

		TextView tvRq;
		TextView tvYf;
		MyListView listtime;
		LinearLayout ll_rq;
	}
}
