/*
 * Binds PopEntity items to the same single-text row layout as the styled pop list, but only sets
 * each row's text to the item's name, with no colour or background change. The TextView is cached
 * in a ViewHolder on the row tag.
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

public class PopMainAdapter extends BaseAdapter<PopEntity> {

	/**
	 * Holds the constructor's context, while getView inflates with the inherited mContext.
	 */
	private Context context;
	
	public PopMainAdapter(Context context, List<PopEntity> list) {
		super(context, list);
		this.context = context;
		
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
		return convertView;
	}

	class ViewHolder {
		TextView classity;
	}

}
