/*
 * Lists PresentationToReadEntity items with name, data and type text, plus an icon that toggles an
 * extra action text. Tapping the icon flips the entity's show flag and calls notifyDataSetChanged.
 * The next bind then either marks the icon selected and shows tv_cy, or clears both. Tapping that
 * text only shows a short toast.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.eneity.PresentationToReadEntity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PresentationToReadAdapter extends BaseAdapter<PresentationToReadEntity> {
	
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, and items are read from it
	 * by position.
	 */
	List<PresentationToReadEntity> list = new ArrayList<PresentationToReadEntity>();

	public PresentationToReadAdapter(Context context, List<PresentationToReadEntity> list){
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_presentation_toread, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.iv_ico = (ImageView) convertView.findViewById(R.id.iv_ico);
			holder.tv_cy = (TextView) convertView.findViewById(R.id.tv_cy);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PresentationToReadEntity bean = list.get(position);
		// A missing name gets a fixed placeholder, while empty data or type leave their text views
		// unchanged.
		if(!StringUtils.isNullOrEmpty(bean.getName())){
			holder.tv_name.setText(bean.getName());
		}else{
			holder.tv_name.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getData())){
			holder.tv_data.setText(bean.getData());
		}
		if(!StringUtils.isNullOrEmpty(bean.getType())){
			holder.tv_type.setText(bean.getType());
		}
		if(bean.isShow()){
			holder.iv_ico.setSelected(true);
			holder.tv_cy.setVisibility(View.VISIBLE);
		}else{
			holder.iv_ico.setSelected(false);
			holder.tv_cy.setVisibility(View.GONE);
		}
		
		// The listener changes the captured bean directly. For example, show false becomes true,
		// and the refresh then selects the icon and reveals tv_cy.
		holder.iv_ico.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setShow(!bean.isShow());
				notifyDataSetChanged();
			}
		});
		holder.tv_cy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "查阅", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_data;
		TextView tv_type;
		ImageView iv_ico;
		TextView tv_cy;
	}

}
