/*
 * Shows a grid of pictures in which each cell displays the in-memory bitmap held by the
 * GridViewEntity at that position. Every cell uses the item_published_grida layout and its single
 * image view.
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

public class SingGridViewAdapter extends BaseAdapter<GridViewEntity> {

	private List<GridViewEntity> list;
	private Context context;

	public SingGridViewAdapter(Context context, List<GridViewEntity> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (true) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, null);
			holder.gridvire_img = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The entity comes from the list passed to the constructor, which is the same list handed
		// to the base adapter.
		GridViewEntity bean = getItem(position);
		if (!StringUtils.isNullOrEmpty(bean.getBm() + "")) {
			holder.gridvire_img.setImageBitmap(bean.getBm());
		}
		return convertView;
	}

	/**
	 * Holds the one image view found in the cell layout.
	 */
	class Holder {
		ImageView gridvire_img;
	}
}
