/*
 * Binds follow-up records, held as CustomerMsgEntity items, to a single row layout. It uses the
 * convertView/ViewHolder pattern: child views are looked up once per inflated row and kept in the
 * view's tag. Each bind writes all five text views, and any value that StringUtils.isNullOrEmpty
 * rejects is replaced with "暂无", so a recycled row never shows the previous item's text.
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

/**
 *  客户跟进记录
 */

public class CustomerRecordAdapter extends BaseAdapter<CustomerMsgEntity> {

    /**
     * Replaced in the constructor by the caller's list, which is the list indexed by position in
     * getView.
     */
    List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
    Context context;

    public CustomerRecordAdapter(Context context, List<CustomerMsgEntity> mDatas) {
        super(context, mDatas);
        this.list = mDatas;
        this.context = context;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;


        if (convertView == null) {

            viewHolder = new ViewHolder();
            // The null root means the row's top-level layout_* attributes from XML are not applied
            // by the inflater.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_customer_record, null);

            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvGsname = (TextView) convertView.findViewById(R.id.tv_gsname);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the cached holder. Only the text is rewritten below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //取出对应位置息
        CustomerMsgEntity bean = list.get(position);

        if (!StringUtils.isNullOrEmpty(bean.getUserName())) {
            viewHolder.tvFzr.setText(bean.getUserName());
        } else {
            viewHolder.tvFzr.setText("暂无");
        }
        if (!StringUtils.isNullOrEmpty(bean.getType())) {
            viewHolder.tvType.setText(bean.getType());
        } else {
            viewHolder.tvType.setText("暂无");
        }
        //    销售阶段
        if (!StringUtils.isNullOrEmpty(bean.getSaleProjectStatus())) {
            viewHolder.tvTime.setText(bean.getSaleProjectStatus());
        } else {
            viewHolder.tvTime.setText("暂无");
        }



        // The content and the company name below follow the same value-or-"暂无" rule, so an item
        // with only content shows placeholders in the other views.
        if (!StringUtils.isNullOrEmpty(bean.getContent())) {
            viewHolder.tvContent.setText(bean.getContent());
        } else {
            viewHolder.tvContent.setText("暂无");
        }
        if (!StringUtils.isNullOrEmpty(bean.getCustName())) {
            viewHolder.tvGsname.setText(bean.getCustName());
        } else {
            viewHolder.tvGsname.setText("暂无");
        }





        // Unlike the type-switched customer adapter, this one returns the inflated or recycled row
        // for every position.
        return convertView;
    }

    class ViewHolder {
        private   ImageView ivImg;
        private  TextView tvFzr,tvType,tvTime,tvContent,tvGsname;
    }


}
