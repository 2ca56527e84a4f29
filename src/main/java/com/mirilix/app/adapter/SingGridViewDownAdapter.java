/*
 * Shows a grid of pictures already stored on the server, for one clock-in record. Each entity's
 * image id is turned into a download address built from the connection settings read through
 * PreferenceHelper when the adapter is created. "isNetTyep" chooses the host pair: "1" uses url
 * and port, "2" uses eurl and eport. The full list of addresses is handed to ImageViewPageActivity
 * when any cell is tapped.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilix.app.ImageViewPageActivity;
import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 打卡GridViewAdapter
 * 
 */
public class SingGridViewDownAdapter extends BaseAdapter<GridViewEntity> {

	private List<GridViewEntity> list;
	Map<String, String> paramers;
	private Context context;

	public SingGridViewDownAdapter(Context context, List<GridViewEntity> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		// Settings are read once here, so a later change to them is not seen by this adapter
		// instance.
		paramers = PreferenceHelper.getParameter(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (true) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, null);
			holder.gridvire_img = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GridViewEntity bean = getItem(position);

		// For example, with isNetTyep "1", url U, port P and image id 7, the loaded address is
		// U:P/attach.download?objId=7. If the selected host or port is empty, nothing is loaded
		// into the cell.
		if (!StringUtils.isNullOrEmpty(bean.getImg() + "")) {

			Log.e("My Log",
					"----url----" + paramers.get("url") + ":" + paramers.get("port")
							+ "/attach.download?objId=" + bean.getImg());
			if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
				if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
					if (!StringUtils.isNullOrEmpty(paramers.get("url"))
							&& !StringUtils.isNullOrEmpty(paramers.get("port"))) {
						BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url") + ":"
								+ paramers.get("port") + "/attach.download?objId=" + bean.getImg(),
								holder.gridvire_img);
					}
				} else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
					if (!StringUtils.isNullOrEmpty(paramers.get("eurl"))
							&& !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
						BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl") + ":"
								+ paramers.get("eport") + "/attach.download?objId=" + bean.getImg(),
								holder.gridvire_img);
					}
				}
			}

		}
		// Builds one address per list entry using the same rule as above, so that the viewer's
		// index lines up with the grid position.
		final List<String> apUrl = new ArrayList<String>();
		String url = "";
		for (int i = 0; i < list.size(); i++) {
			if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
				if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
					if (!StringUtils.isNullOrEmpty(paramers.get("url"))
							&& !StringUtils.isNullOrEmpty(paramers.get("port"))) {
						url = paramers.get("url") + ":" + paramers.get("port")
								+ "/attach.download?objId=" + list.get(i).getImg();
					}
				} else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
					if (!StringUtils.isNullOrEmpty(paramers.get("eurl"))
							&& !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
						url = paramers.get("eurl") + ":" + paramers.get("eport")
								+ "/attach.download?objId=" + list.get(i).getImg();
					}
				}
			}
			apUrl.add(url);
		}
		// Each tap opens the viewer on the full address list, starting at the tapped position.
		holder.gridvire_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, ImageViewPageActivity.class);
				in.putStringArrayListExtra("imagelist", (ArrayList<String>) apUrl);
				in.putExtra("lastPositon", position);
				in.putExtra("type", "url");
				context.startActivity(in);

			}
		});
		return convertView;
	}

	class Holder {
		ImageView gridvire_img;
	}
}
