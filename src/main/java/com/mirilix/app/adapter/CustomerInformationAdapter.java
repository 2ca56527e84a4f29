/*
 * Binds each CustomerMsgEntity to a layout_customer_msg row, showing name, current stage, status,
 * manager and last follow date, each with 暂无 when the value is null or empty. The views are found
 * once per inflated row and cached in a ViewHolder in its tag. cbChoose, tvJz, tvLxr and tvDel are
 * looked up and cached, but getView does not write to them.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerInformationAdapter extends BaseAdapter<CustomerMsgEntity> {

	/**
	 * Set in the constructor to the caller's list object, which getView indexes by position.
	 */
	List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
	Context context;
	String type;

	public CustomerInformationAdapter(Context context, List<CustomerMsgEntity> mlist) {
		super(context, mlist);
		this.list = mlist;
		this.context = context;
		type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh inflation happens only when the ListView has no view to recycle; otherwise the
		// cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_msg, null);
			holder.tvGsname = (TextView) convertView.findViewById(R.id.tv_gsname);
			holder.tvGz = (TextView) convertView.findViewById(R.id.tv_gz);
			holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
			holder.tvDqjd = (TextView) convertView.findViewById(R.id.tv_dqjd);
			holder.tvByyc = (TextView) convertView.findViewById(R.id.tv_byyc);
			holder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
			holder.tvZhgjsj = (TextView) convertView.findViewById(R.id.tv_zhgjsj);
			holder.tvJz = (TextView) convertView.findViewById(R.id.tv_jz);
			holder.tvLxr = (TextView) convertView.findViewById(R.id.tv_lxr);
			holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getName, not getCustName, fills the company-name view in this row.
		final CustomerMsgEntity bean = list.get(position);
		if(!StringUtils.isNullOrEmpty(bean.getName())) {
			holder.tvGsname.setText(bean.getName());
		}else {
			holder.tvGsname.setText("暂无");
		}

		if(!StringUtils.isNullOrEmpty(bean.getProgress())) {
			holder.tvDqjd.setText(bean.getProgress());
		}else {
			holder.tvDqjd.setText("暂无");
		}

		if(!StringUtils.isNullOrEmpty(bean.getProgress())) {
			holder.tvByyc.setText("");
		}else {
			holder.tvByyc.setText("暂无");
		}

		if(!StringUtils.isNullOrEmpty(bean.getSaleProjectStatus())) {
			holder.tvGz.setText(bean.getSaleProjectStatus());
		}else {
			holder.tvGz.setText("暂无");
		}

		if(!StringUtils.isNullOrEmpty(bean.getManagerName())) {
			holder.tvFzr.setText(bean.getManagerName());
		}else {
			holder.tvFzr.setText("暂无");
		}

		if(!StringUtils.isNullOrEmpty(bean.getLastDate())) {
			holder.tvZhgjsj.setText(bean.getLastDate());
		}else {
			holder.tvZhgjsj.setText("暂无");
		}

		return convertView;
	}

	/**
	 * One holder per inflated row; llgz is declared but never assigned in getView.
	 */
	class ViewHolder {
		LinearLayout llgz;
		CheckBox cbChoose;
		TextView tvDqjd, tvGz, tvByyc, tvFzr, tvZhgjsj, tvJz, tvLxr, tvGsname, tvDel;
	}
}
