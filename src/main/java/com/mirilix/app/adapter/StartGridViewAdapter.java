/*
 * Shows a grid of cells, each displaying the drawable resource whose id is returned by getStart()
 * on the GridViewEntity at that position. Cells are inflated from layout_gridview_start and use
 * its single image view.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class StartGridViewAdapter extends BaseAdapter<GridViewEntity> {

	private List<GridViewEntity> list;
	private Context context;

	public StartGridViewAdapter(Context context, List<GridViewEntity> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (true) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gridview_start, null);
			holder.gridvire_img = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The entity comes from the list given to the base adapter in the constructor.
		GridViewEntity bean = getItem(position);

		if (!StringUtils.isNullOrEmpty(bean.getStart() + "")) {
			holder.gridvire_img.setImageResource(bean.getStart());
		}
		return convertView;
	}

	/**
	 * Holds the cell's image view.
	 */
	class Holder {
		ImageView gridvire_img;
	}
}
