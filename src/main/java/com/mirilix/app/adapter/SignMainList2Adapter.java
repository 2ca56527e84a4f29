/*
 * Binds the attend entries inside one group, one row per entry, and shows only the first record of
 * each entry's own attend list. Avatar, server address parts and user name come from the
 * PreferenceHelper parameters rather than the entry, so every row shows the same icon and name.
 * The first record supplies the time, site and remark text. Its comma-separated picture ids fill a
 * grid through a new SingGridViewDownAdapter.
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
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.MyGridView;
import com.mirilix.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignMainList2Adapter extends BaseAdapter<SignStatisticsEntity> {
	private Context context;
	String num;
	List<GridViewEntity> Glist;

	private List<SignStatisticsEntity> list;
	private SingGridViewDownAdapter adapter;

	public SignMainList2Adapter(Context context, List list, String num) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_working_singstatistics02, null);
			holder.signImg = (RoundImageView) convertView
					.findViewById(R.id.sign_img);
			holder.signName = (TextView) convertView
					.findViewById(R.id.sign_name);
			holder.signTime = (TextView) convertView
					.findViewById(R.id.sign_time);
			holder.signAddress = (TextView) convertView
					.findViewById(R.id.sign_address);
			holder.signBz = (TextView) convertView.findViewById(R.id.sign_bz);
			holder.signGridview = (MyGridView) convertView
					.findViewById(R.id.sign_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SignStatisticsEntity bean = list.get(position);
		// The image address is url, then ':' and port, then the download path with the icon id.
		// For example, url u, port p and icon i give u:p/attach.download?objId=i.
		Map<String, String> paramers = PreferenceHelper.getParameter(context);
		String userImg = paramers.get("icon");
		BaseApplication.mApplication.imageLoader.displayImage(
				paramers.get("url") + ":"
						+ paramers.get("port")
						+ "/attach.download?objId=" + userImg, holder.signImg);
		holder.signName.setText(paramers.get("userName"));
		// Only attendList.get(0) is read. The list must be non-empty, or the get throws.
		Log.e("My Log", "position----------" + position
				+ "----------------------" + "bean.getInsite()--------------"
				+ bean.getAttendList().get(0).getInsite());
		// num is appended as the day's sign count. Because of string concatenation, a null attend
		// time shows as the text "null".
		holder.signTime.setText(bean.getAttendList().get(0).getAttendTime()
				+ "  今日你已完成签到" + num + "次");
		// Appending "" turns the value into a String, so a null site or remark shows as "null".
		holder.signAddress.setText(bean.getAttendList().get(0).getInsite() + "");
		holder.signBz.setText(bean.getAttendList().get(0).getInremark() + "");
		// A recycled row drops the photos of the record it showed before.
		holder.signGridview.setAdapter(null);
		if (!StringUtils.isNullOrEmpty(bean.getAttendList().get(0)
				.getInsitepic())) {
			// Glist is a field that is replaced on each bind with photos, so afterwards it holds
			// only the last such row's pictures.
			Glist = new ArrayList<GridViewEntity>();
			// insitepic is comma-separated. Empty parts are skipped, and each kept part is keyed
			// by its original index, so "a,,b" yields "0"→a and "2"→b.
			String[] pics = bean.getAttendList().get(0).getInsitepic().split(",");
			// A value like "," splits into an empty array, so the grid stays empty.
			if (pics.length > 0) {
				for (int j = 0; j < pics.length; j++) {
					if (!StringUtils.isNullOrEmpty(pics[j])) {
						Glist.add(new GridViewEntity(j + "", pics[j]));
					}
				}
				Log.e("My Log", "----------上班-----Glist.size()-----"
						+ Glist.size());
				// Like Glist, this field keeps only the most recent grid adapter.
				adapter = new SingGridViewDownAdapter(context, Glist);
				holder.signGridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

		return convertView;
	}

	class ViewHolder {
		RoundImageView signImg;
		TextView signName;
		TextView signTime;
		TextView signAddress;
		TextView signBz;
		MyGridView signGridview;
	}
}
