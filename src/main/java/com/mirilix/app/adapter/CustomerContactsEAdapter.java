/*
 * Expandable list adapter where each CustomerMsgEntity is a group row showing name, position and
 * company, with a placeholder for empty values. Every group has exactly one child row holding two
 * action views. The edit view opens CustomerEditActivity and the delete view only shows a toast.
 * The group icon's selected state follows expansion. Group ids are list positions, and child ids
 * are always 0.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.ui.customer.CustomerEditActivity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactsEAdapter extends BaseExpandableListAdapter {
	/**
	 * Holds the caller's list by reference, so group count and binding follow the caller's changes
	 * to it.
	 */
	List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
	Context context;
	public CustomerContactsEAdapter(Context context, List<CustomerMsgEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child row per group, whatever the group holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildView never reads child data, so returning null here affects no binding.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id equals the position, so the id of an entity changes if the list is reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Same row layout as CustomerContactsAdapter, plus the iv_ico view.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_customer_contacts, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_lxrname);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
			holder.tv_zw = (TextView) convertView.findViewById(R.id.tv_lxrzw);
			holder.tv_comgs = (TextView) convertView.findViewById(R.id.tv_lxrcomgs);
			holder.iv_ico = (ImageView) convertView.findViewById(R.id.iv_ico);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustomerMsgEntity bean = list.get(groupPosition);
		if(!StringUtils.isNullOrEmpty(bean.getName())){
			holder.tv_name.setText(bean.getName());
		}else{
			holder.tv_name.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getZw())){
			holder.tv_zw.setText(bean.getZw());
		}else{
			holder.tv_zw.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getGs())){
			holder.tv_comgs.setText(bean.getGs());
		}else{
			holder.tv_comgs.setText("暂无");
		}
		// Set in both branches on every bind, because a recycled group view may carry the state of
		// another group.
		if (isExpanded) {
			holder.iv_ico.setSelected(true);
		} else {
			holder.iv_ico.setSelected(false);
		}
		holder.ivCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Here the call icon only shows a toast and does not dial.
				Toast.makeText(context, "打电话", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The child layout is separate from the group layout, so it uses its own holder type.
		ItemHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_customer_item, null);
			itemHolder.tv_bj = (TextView) convertView.findViewById(R.id.tv_bj);
			itemHolder.tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.tv_bj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the edit screen with no extras, so no entity or position is passed to it.
				context.startActivity(new Intent(context, CustomerEditActivity.class));
			}
		});
		itemHolder.tv_sc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected as items. Only their two action views react to taps.
		return false;
	}



	/**
	 * Group row holder; iv_ico is the expand indicator whose selected state getGroupView sets.
	 */
	class ViewHolder {
		TextView tv_name,tv_zw,tv_comgs;
		ImageView ivCall,iv_ico;
	}
	/**
	 * Holder for the child row's edit and delete views.
	 */
	class ItemHolder{
		
		TextView tv_bj,tv_sc;
	}
}
