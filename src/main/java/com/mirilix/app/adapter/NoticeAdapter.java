/*
 * Binds notice entities to list rows. Each row's child views are cached in a ViewHolder on the
 * row's tag, so a recycled row skips the lookups. On each bind the item's type code picks a colour
 * pair and a title, and the date and message get a fixed fallback text when they are empty. A
 * selection icon takes its visibility and image from two flags on the entity. Tapping the icon
 * leaves the entity unchanged and only reports position, the requested checked state and the id to
 * the registered OnClickMsgCheck, so the owner must update the flag and refresh.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.NoticeEntity;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.List;

public class NoticeAdapter extends BaseAdapter<NoticeEntity> {
	/**
	 * Receives selection taps. It may stay null, and taps are then ignored.
	 */
	public OnClickMsgCheck mOnClickMsgCheck;

	public NoticeAdapter(Context activity, List<NoticeEntity> list) {
		super(activity,list);

	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_msg_fragment_item, null);
			holder.msg_item_img = (RoundImageView) convertView.findViewById(R.id.msg_item_img);
			holder.msg_item_tv_title = (TextView) convertView.findViewById(R.id.msg_item_tv_title);
			holder.msg_item_tv_content = (TextView) convertView.findViewById(R.id.msg_item_tv_content);
			holder.msg_item_tv_date = (TextView) convertView.findViewById(R.id.msg_item_tv_date);
			holder.msg_item_rl_see = (RelativeLayout) convertView.findViewById(R.id.msg_item_rl_see);
			holder.msg_item_rl_tibg = (RelativeLayout) convertView.findViewById(R.id.msg_item_rl_tibg);
			holder.msg_del_choose = (ImageView) convertView.findViewById(R.id.msg_del_choose);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The final bean is captured by the click listener set below. A new listener is attached
		// on every bind, so a recycled row always reports the item it is showing now.
		final NoticeEntity bean = getItem(position);
		
		// Type codes "1" to "4" each get their own drawables and title. Any other value, including
		// null or empty, falls to the gray branch with the catch-all title.
		if(!StringUtils.isNullOrEmpty(bean.getImtype())&& StringUtils.isEquals(bean.getImtype(), "1")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_red2);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_red1);
			holder.msg_item_tv_title.setText("新闻");
		}else if(!StringUtils.isNullOrEmpty(bean.getImtype())&& StringUtils.isEquals(bean.getImtype(), "2")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_yellow2);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_yellow1);
			holder.msg_item_tv_title.setText("图片新闻");
		}else if(!StringUtils.isNullOrEmpty(bean.getImtype())&& StringUtils.isEquals(bean.getImtype(), "3")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_green2);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_green1);
			holder.msg_item_tv_title.setText("邮件");
		}else if(!StringUtils.isNullOrEmpty(bean.getImtype())&& StringUtils.isEquals(bean.getImtype(), "4")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_orange2);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_orange1);
			holder.msg_item_tv_title.setText("流程");
		}else{
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_gray2);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_gray1);
			holder.msg_item_tv_title.setText("其他");
		}
		
		// Date and message always get some text, so a recycled row never shows the previous item's
		// values here.
		if(!StringUtils.isNullOrEmpty(bean.getSendtime())){
			holder.msg_item_tv_date.setText(bean.getSendtime());
		}else{
			holder.msg_item_tv_date.setText("暂无");
		}
		
		if(!StringUtils.isNullOrEmpty(bean.getMsg())){
			holder.msg_item_tv_content.setText(bean.getMsg());
		}else{
			holder.msg_item_tv_content.setText("暂无");
		}
		
		// The icon image follows ischecked and is set on every bind, so state from the previous
		// item cannot stay on a reused row.
		if (bean.ischecked()) {
			holder.msg_del_choose.setImageResource(R.drawable.customer_choose_enter);
		} else {
			holder.msg_del_choose.setImageResource(R.drawable.customer_choose_default);
		}
		
		if(bean.isshowing()){
			holder.msg_del_choose.setVisibility(View.VISIBLE);
		}else {
			holder.msg_del_choose.setVisibility(View.GONE);
		}
		
		holder.msg_del_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnClickMsgCheck != null) {
					// Sends the inverse of the current flag, so an unchecked item reports true.
					// The entity itself is not changed here.
					mOnClickMsgCheck.OnMsgCheck(position ,bean.ischecked() ? false : true, bean.getId());
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views so each bind avoids findViewById.
	 */
	class ViewHolder {
		RoundImageView msg_item_img;
		TextView msg_item_tv_title;
		TextView msg_item_tv_content;
		TextView msg_item_tv_date;
		RelativeLayout msg_item_rl_see;
		RelativeLayout msg_item_rl_tibg;
		ImageView msg_del_choose;
	}

	public OnClickMsgCheck getmOnClickMsgCheck() {
		return mOnClickMsgCheck;
	}

	public void setmOnClickMsgCheck(OnClickMsgCheck mOnClickMsgCheck) {
		this.mOnClickMsgCheck = mOnClickMsgCheck;
	}

	/**
	 * Callback for the selection icon: potion is the list position, ischeck the requested state
	 * and id the entity's id.
	 */
	public interface OnClickMsgCheck {
		public void OnMsgCheck(int potion, boolean ischeck, String id);
	}
}
