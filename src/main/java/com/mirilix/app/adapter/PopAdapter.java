/*
 * Binds PopEntity items to single-text rows, reusing a cached TextView through the row tag. The
 * text is the item's name, and ids "1" and "2" pick one of two text colour and background styles.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.PopEntity;

import java.util.List;

public class PopAdapter extends BaseAdapter<PopEntity> {

	public PopAdapter(Context activity, List<PopEntity> list) {
		super(activity,list);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.pop_item_text, null);
			holder.classity = (TextView) convertView.findViewById(R.id.classity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PopEntity bean = getItem(position);
		holder.classity.setText(bean.getName());
		// getId must be non-null, or equals throws. Ids other than "1" or "2" set neither colour
		// nor background in this method.
		if(bean.getId().equals("1")){
			holder.classity.setTextColor(mContext.getResources().getColor(R.color.color_white));
			holder.classity.setBackgroundResource(R.drawable.login_server_list);
		}else if(bean.getId().equals("2")){
			holder.classity.setTextColor(mContext.getResources().getColor(R.color.color_blue));
			holder.classity.setBackgroundResource(R.drawable.login_server_list02);
		}
		return convertView;
	}

	class ViewHolder {
		TextView classity;
	}

}
