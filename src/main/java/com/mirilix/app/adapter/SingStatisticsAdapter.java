/*
 * Fills each sign-in statistics row with the attendance time, address, remark and a grid of
 * sign-in photos. A missing text value shows "暂无", and a missing remark hides its line. The photo
 * field is a comma-separated list of image ids. It is turned into GridViewEntity items and shown
 * through a nested SingGridViewDownAdapter on the row's GridView, which resolves each id to a
 * download address.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.SingStatisticsEntity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计的Adapter
 * 
 */
public class SingStatisticsAdapter extends BaseAdapter<SingStatisticsEntity> {

	private List<SingStatisticsEntity> list = new ArrayList<SingStatisticsEntity>();
	List<GridViewEntity> Glist;
	SingGridViewDownAdapter adapter;
	private Context context;

	public SingStatisticsAdapter(Context context, List<SingStatisticsEntity> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and bound on every call; the passed convertView is not used.
		ViewHolder holder = new ViewHolder();
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_working_singstatistics, null);
		holder.tv_attendTime = (TextView) itemView.findViewById(R.id.tv_attendTime);// 上下班时间
		holder.tv_dz = (TextView) itemView.findViewById(R.id.tv_dz);// 地址

		holder.tv_jtdz = (TextView) itemView.findViewById(R.id.tv_jtdz);// 所在位置
		holder.tv_bz = (TextView) itemView.findViewById(R.id.tv_bz);// 备注
		holder.qdtp = (GridView) itemView.findViewById(R.id.qdtp);// 签到拍照

		itemView.setTag(holder);
		SingStatisticsEntity bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getAttendTime())) {
			holder.tv_attendTime.setText(bean.getAttendTime());
		} else {
			holder.tv_attendTime.setText("暂无");
		}
		if (!StringUtils.isNullOrEmpty(bean.getInsite())) {
			// Takes the text after the last comma: "A,B,C" gives "C", and a value with no comma
			// gives the whole string, because lastIndexOf returns -1 and the start becomes 0.
			String jtdz = bean.getInsite().substring(bean.getInsite().lastIndexOf(",") + 1);
			holder.tv_jtdz.setText(jtdz);
			holder.tv_dz.setText(bean.getInsite());
		} else {
			holder.tv_dz.setText("暂无");
			holder.tv_jtdz.setText("暂无");
		}
		if (!StringUtils.isNullOrEmpty(bean.getInremark())) {
			holder.tv_bz.setVisibility(View.VISIBLE);
			holder.tv_bz.setText("备注:" + bean.getInremark());
		} else {
			holder.tv_bz.setText("备注:暂无");
			holder.tv_bz.setVisibility(View.GONE);
		}
		if (!StringUtils.isNullOrEmpty(bean.getInsitepic())) {
			Glist = new ArrayList<GridViewEntity>();
			// Empty pieces are skipped but keep their index as the id, so "p1,,p3" yields ids "0"
			// and "2". A value of "," splits into no pieces at all, so no adapter is set.
			String[] pics = bean.getInsitepic().split(",");
			if (pics.length > 0) {
				for (int j = 0; j < pics.length; j++) {
					if (!StringUtils.isNullOrEmpty(pics[j])) {
						Glist.add(new GridViewEntity(j + "", pics[j]));
					}
				}
				Log.e("My Log", "----------上班-----Glist.size()-----" + Glist.size());
				// Glist and adapter are fields that every row overwrites, so they only refer to
				// the row drawn last.
				adapter = new SingGridViewDownAdapter(context, Glist);
				holder.qdtp.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}
		}
		return itemView;
	}

	class ViewHolder {
		TextView tv_attendTime;// 上下班时间
		TextView tv_dz;// 地址

		TextView tv_jtdz;// 具体地址
		TextView tv_bz;// 备注
		GridView qdtp;// 签到拍照
	}

}
