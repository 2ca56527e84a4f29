/*
 * List adapter that shows one row per CustomerMsgEntity with contact name, position and company
 * name, using a placeholder for any empty value. Tapping a row's call icon dials the entity's
 * phone through StringUtils.SetPhoneCall, or shows a message when there is no number. The parent
 * adapter supplies mContext and showText.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactsAdapter extends BaseAdapter<CustomerMsgEntity> {
	/**
	 * Holds the caller's list by reference, so getView reads whatever the caller has put in it.
	 */
	List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
	String type;
	Context context;
	public CustomerContactsAdapter(Context context, List<CustomerMsgEntity> list) {
		super(context, list);
		this.list = list;
		this.context=context;
		this.type=type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_contacts, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_lxrname);
			holder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
			holder.tv_zw = (TextView) convertView.findViewById(R.id.tv_lxrzw);
			holder.tv_comgs = (TextView) convertView.findViewById(R.id.tv_lxrcomgs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture the entity for this position.
		final CustomerMsgEntity bean = list.get(position);
		// Each of the three fields is set in both branches, so a recycled row never keeps text
		// from an earlier entity.
		if(!StringUtils.isNullOrEmpty(bean.getContactName())){
			holder.tv_name.setText(bean.getContactName());
		}else{
			holder.tv_name.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getPosition())){
			holder.tv_zw.setText(bean.getPosition());
		}else{
			holder.tv_zw.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getCustName())){
			holder.tv_comgs.setText(bean.getCustName());
		}else{
			holder.tv_comgs.setText("暂无");
		}
		// The listener is replaced on every bind, so a recycled row dials the entity now shown
		// rather than an earlier one.
		holder.ivCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!StringUtils.isNullOrEmpty(bean.getPhone())){
					StringUtils.SetPhoneCall(context, bean.getPhone());
				}else{
					showText("您选着的用户暂无联系方式");
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_name,tv_zw,tv_comgs;
		ImageView ivCall;
	}
}
