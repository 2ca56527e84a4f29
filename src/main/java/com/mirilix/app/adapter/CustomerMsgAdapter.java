/*
 * Binds a list of CustomerMsgEntity items to one of three row layouts, chosen by the type string
 * given to the constructor: "1" is a customer summary row, "2" a follow-up row with an image
 * loaded through the application's image loader, and "3" a contact row. getView inflates the
 * chosen layout only when no recycled view is supplied. It caches the looked-up child views in a
 * ViewHolder stored as the view's tag, so a recycled row only rebinds its values. Each text view
 * it binds gets either the entity value or "暂无" when StringUtils.isNullOrEmpty rejects that value.
 * Since type is assigned only in the constructor here, every row this adapter builds comes from
 * the same layout, so the tag cast on recycled rows finds a matching holder.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户首页
 */

public class CustomerMsgAdapter extends BaseAdapter<CustomerMsgEntity> {

    /**
     * The empty ArrayList is replaced by the caller's list in the constructor, so rows read the
     * same list object the caller keeps. Changes to it appear after notifyDataSetChanged.
     */
    List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
    Context context;
    /**
     * Compared as an exact string in getView, so values such as " 1" or "01" match none of the
     * three branches.
     */
    String type;

    public CustomerMsgAdapter(Context context, List<CustomerMsgEntity> mDatas, String type) {
        super(context, mDatas);
        this.list = mDatas;
        this.context = context;
        this.type = type;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // 类型不匹配时返回 null
        View rowView = null;
        // The empty check runs before the comparison in each branch, so a null or empty type skips
        // all three layouts.
        if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "1")) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Passing null as the root means the inflater does not apply the layout_*
                // attributes of the row's top-level element.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_customer_msg, null);

                viewHolder.tvGsname = (TextView) convertView.findViewById(R.id.tv_gsname);
                viewHolder.tvGz = (TextView) convertView.findViewById(R.id.tv_gz);
                viewHolder.cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
                viewHolder.tvDqjd = (TextView) convertView.findViewById(R.id.tv_dqjd);
                viewHolder.tvByyc = (TextView) convertView.findViewById(R.id.tv_byyc);
                viewHolder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
                viewHolder.tvZhgjsj = (TextView) convertView.findViewById(R.id.tv_zhgjsj);
                viewHolder.tvJz = (TextView) convertView.findViewById(R.id.tv_jz);
                viewHolder.tvLxr = (TextView) convertView.findViewById(R.id.tv_lxr);
                viewHolder.tvDel = (TextView)convertView.findViewById(R.id.tv_del);

                // The holder is stored on the view so that a recycled row can skip every
                // findViewById lookup.
                convertView.setTag(viewHolder);
            } else {
                // The cast relies on the recycled view having been built by this adapter with the
                // same type, so its tag is a ViewHolder with this layout's fields filled.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //取出对应位置息
            CustomerMsgEntity bean = list.get(position);

            // Each text view is written in both branches, so a recycled row never keeps the text
            // of the item it showed before.
            if (!StringUtils.isNullOrEmpty(bean.getPcName())) {
                viewHolder.tvGsname.setText(bean.getPcName());
            } else {
                viewHolder.tvGsname.setText("暂无");
            }
            if (!StringUtils.isNullOrEmpty(bean.getYs())) {
                viewHolder.tvByyc.setText(bean.getYs());
            } else {
                viewHolder.tvByyc.setText("暂无");
            }
            if (!StringUtils.isNullOrEmpty(bean.getDqjd())) {
                viewHolder.tvDqjd.setText(bean.getDqjd());
            } else {
                viewHolder.tvDqjd.setText("暂无");
            }

            if (!StringUtils.isNullOrEmpty(bean.getFzr())) {
                viewHolder.tvFzr.setText(bean.getFzr());
            } else {
                viewHolder.tvFzr.setText("暂无");
            }
            //跟进时间
            if (!StringUtils.isNullOrEmpty(bean.getTime())) {
                viewHolder.tvZhgjsj.setText(bean.getTime());
            } else {
                viewHolder.tvZhgjsj.setText("暂无");
            }

            if (!StringUtils.isNullOrEmpty(bean.getPcName())) {
                viewHolder.tvGsname.setText(bean.getPcName());
            } else {
                viewHolder.tvGsname.setText("暂无");
            }

            rowView = convertView;
        } else if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "2")) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                // The follow-up layout fills a different subset of the shared holder fields than
                // type "1" does. Fields not looked up here stay null.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_customer_documentary, null);

                viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
                viewHolder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tvXsjd = (TextView) convertView.findViewById(R.id.tv_xsjd);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvFzr = (TextView) convertView.findViewById(R.id.tv_fzr);
                viewHolder.tvKnx = (TextView) convertView.findViewById(R.id.tv_knx);
                viewHolder.tvGz = (TextView) convertView.findViewById(R.id.tv_gz);
                viewHolder.tvGsname = (TextView) convertView.findViewById(R.id.tv_gsname);
                viewHolder.imgXx = (ImageView) convertView.findViewById(R.id.img_xx);
                viewHolder.tvBj = (TextView) convertView.findViewById(R.id.tv_bj);
                viewHolder.tvDel = (TextView)convertView.findViewById(R.id.tv_del);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //取出对应位置息
            CustomerMsgEntity bean = list.get(position);


            // Loading is skipped for a null or empty icon, and in that case the image view gets the
            // layout's default picture back.
            if (!StringUtils.isNullOrEmpty(bean.getIcon())) {
                BaseApplication.mApplication.imageLoader.displayImage(bean.getIcon(), viewHolder.ivImg);
            } else {
                // The cancel runs before setImageResource, so the default picture is applied only
                // after loader work for this view has been stopped.
                BaseApplication.mApplication.imageLoader.cancelDisplayTask(viewHolder.ivImg);
                viewHolder.ivImg.setImageResource(R.drawable.ic_launcher);
            }

            if (!StringUtils.isNullOrEmpty(bean.getFzr())) {
                viewHolder.tvFzr.setText(bean.getFzr());
            } else {
                viewHolder.tvFzr.setText("暂无");
            }
            //跟进时间
            if (!StringUtils.isNullOrEmpty(bean.getTime())) {
                viewHolder.tvTime.setText(bean.getTime());
            } else {
                viewHolder.tvTime.setText("暂无");
            }
            //    销售阶段
            if (!StringUtils.isNullOrEmpty(bean.getXsjd())) {
                // The label is kept even when the value is missing: a stage "A" shows "销售阶段：A",
                // and an empty one shows "销售阶段：暂无". The possibility line below follows the same
                // pattern.
                viewHolder.tvXsjd.setText("销售阶段：" + bean.getXsjd());
            } else {
                viewHolder.tvXsjd.setText("销售阶段：暂无");
            }

            //    可能性
            if (!StringUtils.isNullOrEmpty(bean.getKnx())) {
                viewHolder.tvKnx.setText("可能性：" + bean.getKnx());
            } else {
                viewHolder.tvKnx.setText("可能性：暂无");
            }

            if (!StringUtils.isNullOrEmpty(bean.getPcName())) {
                viewHolder.tvGsname.setText(bean.getPcName());
            } else {
                viewHolder.tvGsname.setText("暂无");
            }


            //编辑按钮
            viewHolder.tvBj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //删除按钮
            viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            rowView = convertView;
        } else if (!StringUtils.isNullOrEmpty(type) && StringUtils.isEquals(type, "3")) {

            if (convertView == null) {

                viewHolder = new ViewHolder();
                // The contact layout uses its own ids (tv_lxrname, tv_lxrzw, tv_lxrcomgs). These
                // are stored in the snake_case holder fields, not in the camelCase ones used by
                // types "1" and "2".
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_customer_contacts, null);

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_lxrname);
                viewHolder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
                viewHolder.tv_zw = (TextView) convertView.findViewById(R.id.tv_lxrzw);
                viewHolder.tv_comgs = (TextView) convertView.findViewById(R.id.tv_lxrcomgs);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //取出对应位置息
            CustomerMsgEntity bean = list.get(position);

            // Name, position and company fall back to "暂无" one at a time, so a contact with only a
            // name still shows placeholders in the other two views.
            if (!StringUtils.isNullOrEmpty(bean.getName())) {
                viewHolder.tv_name.setText(bean.getName());
            } else {
                viewHolder.tv_name.setText("暂无");
            }
            if (!StringUtils.isNullOrEmpty(bean.getZw())) {
                viewHolder.tv_zw.setText(bean.getZw());
            } else {
                viewHolder.tv_zw.setText("暂无");
            }

            if (!StringUtils.isNullOrEmpty(bean.getGs())) {
                viewHolder.tv_comgs.setText(bean.getGs());
            } else {
                viewHolder.tv_comgs.setText("暂无");
            }

            //打电话
            viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            rowView = convertView;
        }

        return rowView;
    }


    /**
     * One holder class carries the union of the views of all three layouts. For any row, only the
     * fields looked up for the active type are set, and the others remain null.
     */
    class ViewHolder {
        private  ImageView ivImg;//头像
        private   TextView tvFzr;//负责人
        private   LinearLayout llgz;
        private   TextView tvName;
        private   TextView tvXsjd;//销售阶段
        private   TextView tvJz;
        private   TextView tvTime;//跟进时间
        private   ImageView imgXx;
        private   TextView tvLxr;
        private   TextView tvKnx;//可能性
        private   TextView tvGz;
        private   TextView tvDqjd;
        private   TextView tvByyc;
        private   TextView tvBj;
        private   CheckBox cbChoose;
        private   TextView tvZhgjsj;
        private    TextView tvGsname;
        private   TextView tvDel;


        /**
         * ivCall and the three snake_case text views are filled only for type "3" rows.
         */
        private  ImageView ivCall;//联系人
        private   TextView tv_name,tv_zw, tv_comgs;


    }



}
