/*
 * Renders grouped sent mail, one row per EmailSentEntity, showing the group name above an embedded
 * MyListView. That inner list is filled by an EmailSentListAdapter built over the group's mail
 * list. Rows are recycled through a ViewHolder kept in the view's tag, so every field is rewritten
 * on each bind. Tapping an inner mail opens EmailDetailsActivity with that mail's objId, or shows
 * a message through showText when the id is null or empty.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EmailSentEntity;
import com.mirilix.app.eneity.EmailSentListEntity;
import com.mirilix.app.ui.working.email.EmailDetailsActivity;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class EmailSentAdapter extends BaseAdapter<EmailSentEntity> {
	private Context mContext;
	private List<EmailSentEntity> list;
	/**
	 * Holds only the nested adapter built by the latest getView call. Each inner list keeps its
	 * own adapter through setAdapter, so replacing this field does not affect rows already bound.
	 */
	private EmailSentListAdapter adapter;

	public EmailSentAdapter(Context activity, List<EmailSentEntity> list) {
		super(activity, list);
		this.mContext = activity;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder is stored as the tag so a recycled row skips these findViewById lookups
			// on later binds.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_working_email_item, null);
			holder.item_email_data = (TextView) convertView.findViewById(R.id.item_email_data);
			holder.email_list = (MyListView) convertView.findViewById(R.id.email_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EmailSentEntity bean = getItem(position);
		// A new nested adapter is built only when the group has at least one mail; an empty group
		// clears the one a recycled row still holds.
		if(bean.getMailList().size()>0){
			adapter = new EmailSentListAdapter(mContext,bean.getMailList());
			holder.email_list.setAdapter(adapter);
		} else {
			holder.email_list.setAdapter(null);
		}
		if (!StringUtils.isNullOrEmpty(bean.getGroupname())) {
			holder.item_email_data.setText(bean.getGroupname());
			Log.d("My Log", "bean.getGroupname()----"+bean.getGroupname());
		} else {
			// A placeholder is used when the group name is null or empty, so a recycled row never
			// keeps the previous group's name.
			holder.item_email_data.setText("暂无");
		}
		
		// A new listener is set on each bind, replacing the one the recycled row had for its
		// earlier position.
		holder.email_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Take the item from the list that was clicked, not from the last built row adapter
				EmailSentListEntity item = (EmailSentListEntity) parent.getItemAtPosition(position);
				if(!StringUtils.isNullOrEmpty(item.getObjId())){
					// The selected mail's id travels under the extra key "objId"; without a
					// non-empty id no activity is started.
					mContext.startActivity(new Intent(mContext, EmailDetailsActivity.class).putExtra("objId", item.getObjId()));
				}else {
					showText("您选择的邮件不存在或已删除");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView item_email_data;
		MyListView email_list;
	}
}
