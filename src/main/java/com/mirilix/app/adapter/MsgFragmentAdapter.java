/*
 * Lists messages, styling each row by its type with a coloured title background, an icon
 * background and a type title, and also showing the issue time and message text. The entity's
 * showing flag decides whether a per-row selection icon is visible. Visibility therefore follows
 * the data on each rebind, not the state of the recycled view. Rows are recycled through a
 * ViewHolder in the tag, and every styled field is reset on each bind.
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
import com.mirilix.app.eneity.MsgFragmentEntity;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.List;

public class MsgFragmentAdapter extends BaseAdapter<MsgFragmentEntity> {
	public MsgFragmentAdapter(Context activity, List<MsgFragmentEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		// getItem comes from the shared BaseAdapter that this class extends.
		MsgFragmentEntity bean = getItem(position);
		// Types "1" and "2" both use the news title and differ only in colour, while "3" is mail.
		// Any other type, or none, gets the gray "其他" style, so a reused row keeps nothing of the last.
		if(StringUtils.isEquals(bean.getImtype(), "1")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_red1);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_red2);
			holder.msg_item_tv_title.setText("新闻");
		}else if(StringUtils.isEquals(bean.getImtype(), "2")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_yellow1);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_yellow2);
			holder.msg_item_tv_title.setText("新闻");
		}else if(StringUtils.isEquals(bean.getImtype(), "3")){
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_green1);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_green2);
			holder.msg_item_tv_title.setText("邮件");
		}else{
			holder.msg_item_rl_tibg.setBackgroundResource(R.drawable.msg_gray1);
			holder.msg_item_img.setBackgroundResource(R.drawable.msg_gray2);
			holder.msg_item_tv_title.setText("其他");
		}
		// The issue time is shown as stored. Like the message text below, a null or empty value
		// falls back to "暂无".
		if(!StringUtils.isNullOrEmpty(bean.getIssuetime())){
			holder.msg_item_tv_date.setText(bean.getIssuetime());
		}else{
			holder.msg_item_tv_date.setText("暂无");
		}
		if(!StringUtils.isNullOrEmpty(bean.getMsg())){
			holder.msg_item_tv_content.setText(bean.getMsg());
		}else{
			holder.msg_item_tv_content.setText("暂无");
		}
		if(bean.ischecked()){
			holder.msg_del_choose.isClickable();
		}
		// Visibility is set in both branches because a recycled row may come from an entity with
		// the opposite flag. GONE also removes the icon's space from the layout.
		if(bean.isshowing()){
			holder.msg_del_choose.setVisibility(View.VISIBLE);
		}else{
			holder.msg_del_choose.setVisibility(View.GONE);
		}
		// Each bind attaches a new listener that only shows a fixed message through showText. It
		// does not change the entity's checked or showing flag.
		holder.msg_del_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showText("点击了没选择按钮");
			}
		});
 
		return convertView;
	}

	class ViewHolder {
	
		RoundImageView msg_item_img;
		TextView msg_item_tv_title;
		TextView msg_item_tv_content;
		TextView msg_item_tv_date;
		RelativeLayout msg_item_rl_see;
		RelativeLayout msg_item_rl_tibg;
		ImageView msg_del_choose;
	}
}
