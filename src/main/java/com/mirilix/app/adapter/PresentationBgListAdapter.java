/*
 * Shows PresentationBgEntity items as rows with a data text and an edit icon. The class extends
 * the raw base adapter and keeps its own references to the context and the list, and it reads
 * items from that list by position. The edit icon appears only for items flagged as editable, and
 * tapping it only shows a short toast.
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
import com.mirilix.app.eneity.PresentationBgEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class PresentationBgListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Same list object as the one handed to the constructor, so getView sees changes made to it
	 * after the next refresh.
	 */
	private List<PresentationBgEntity> list;

	public PresentationBgListAdapter(Context mContext, List<PresentationBgEntity> list){
		super(mContext,list);
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_present_listitem, null);

			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PresentationBgEntity bean = list.get(position);
		// Text is set only when data is non-empty. Otherwise the text view is left as it was
		// found.
		if(!StringUtils.isNullOrEmpty(bean.getData())){
			holder.tv_data.setText(bean.getData());
		}
		if(bean.isEdit()){
			holder.iv_edit.setVisibility(View.VISIBLE);
		}else{
			holder.iv_edit.setVisibility(View.GONE);
		}
		holder.iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "编辑月报", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_data;
		ImageView iv_edit;
	}

}
