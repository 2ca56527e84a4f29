/*
 * Binds each CustomerMsgEntity to a customer row: the avatar is loaded through the application's
 * shared image loader, and the manager, last date, sales stage, possibility, company name and
 * status text fields fall back to 暂无 when empty. A star grid is built from getStart. Every bind of
 * a row with a positive count creates a new GridViewEntity list and StartGridViewAdapter. These
 * are stored in the Glist and sAdapter fields, so those fields only ever refer to the most
 * recently bound row's grid.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerDocumentaryAdapter extends BaseAdapter<CustomerMsgEntity> {

    /**
     * Set in the constructor to the caller's list object, which the same object also passes to
     * BaseAdapter.
     */
    List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
    Context context;
    List<GridViewEntity> Glist;
    StartGridViewAdapter sAdapter;

    public CustomerDocumentaryAdapter(Context context, List<CustomerMsgEntity> mlist) {
        super(context, mlist);
        this.list = mlist;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Lookups happen only on first inflation; recycled rows take the holder from the tag
            // in the else branch.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_documentary, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvXsjd = (TextView) convertView.findViewById(R.id.tv_xsjd);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
            holder.tvKnx = (TextView) convertView.findViewById(R.id.tv_knx);
            holder.tvGz = (TextView) convertView.findViewById(R.id.tv_gz);
            holder.tvGsname = (TextView) convertView.findViewById(R.id.tv_gsname);
            holder.tvBj = (TextView) convertView.findViewById(R.id.tv_bj);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            holder.gridview_xx = (GridView) convertView.findViewById(R.id.gridview_xx);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the caller's list directly, so it must stay within that list's size.
        final CustomerMsgEntity bean = list.get(position);
        // The image is requested only when an icon URL is present; otherwise the layout's default
        // picture is put back.
        if (!StringUtils.isNullOrEmpty(bean.getIcon())) {
            BaseApplication.mApplication.imageLoader.displayImage(bean.getIcon(), holder.ivImg);
        } else {
            // Cancelling matters on a recycled ImageView: a load still running for the previous
            // item would otherwise finish later and replace the default picture.
            BaseApplication.mApplication.imageLoader.cancelDisplayTask(holder.ivImg);
            holder.ivImg.setImageResource(R.drawable.ic_launcher);
        }
        if (!StringUtils.isNullOrEmpty(bean.getManagerName())) {
            holder.tvFzr.setText(bean.getManagerName());
        } else {
            holder.tvFzr.setText("暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getLastDate())) {
            holder.tvTime.setText(bean.getLastDate());
        } else {
            holder.tvTime.setText("暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getProgress())) {
            // The label prefix is always kept; for example, a progress of "A" shows 销售阶段：A, and an
            // empty one shows 销售阶段：暂无.
            holder.tvXsjd.setText("销售阶段：" + bean.getProgress());
        } else {
            holder.tvXsjd.setText("销售阶段：暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getPossibility())) {
            holder.tvKnx.setText("可能性：" + bean.getPossibility());
        } else {
            holder.tvKnx.setText("可能性：暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getCustName())) {
            holder.tvGsname.setText(bean.getCustName());
        } else {
            holder.tvGsname.setText("暂无");
        }

        if (!StringUtils.isNullOrEmpty(bean.getSaleProjectStatus())) {
            holder.tvGz.setText(bean.getSaleProjectStatus());
        } else {
            holder.tvGz.setText("暂无");
        }

        holder.tvBj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // getStart is parsed as an integer and gives one customer_xx icon per point, so "3" yields
        // three icons. A missing or non-numeric value counts as 0 and shows no stars.
        if (StringUtils.toInt(bean.getStart()) > 0) {
            // Each bind gets a fresh list and adapter, because the number of stars differs from
            // row to row and the GridView would otherwise show the previous row's count.
            Glist = new ArrayList<GridViewEntity>();
            // toInt is called again on each pass, but it parses the same string, so the loop runs
            // exactly the start count.
            for (int i = 0; i < StringUtils.toInt(bean.getStart()); i++) {
                Glist.add(new GridViewEntity(R.drawable.customer_xx));
            }
            sAdapter = new StartGridViewAdapter(context, Glist);
            holder.gridview_xx.setAdapter(sAdapter);
        } else {
            // Removing the adapter clears the stars a recycled row may still show from its
            // previous item.
            holder.gridview_xx.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Cached in the row's tag on first inflation and reused for every later bind of that view.
     */
    class ViewHolder {
        ImageView ivImg;
        TextView tvXsjd, tvTime, tvFzr, tvName, tvKnx, tvGz, tvGsname, tvBj, tvDel;
        ImageView imgXx;
        GridView gridview_xx;
    }
}
