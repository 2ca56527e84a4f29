/*
 * Fills grid cells for a menu: each cell shows the item's image as the icon background, plus the
 * menu name, with fallback text when the name is null or empty. A fresh cell is inflated for every
 * position, so no state from an earlier cell carries over.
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
import com.mirilix.app.eneity.WorkingGridViewEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class WorkingGridViewAdapter extends BaseAdapter<WorkingGridViewEntity> {


    public WorkingGridViewAdapter(Context activity, List<WorkingGridViewEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder Holder = null;

        // A new item view is inflated for every position; recycled views are not reused
        if (true) {
            Holder = new Holder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_fragment_itemgv,
                    null);
            Holder.gridvire_img = (ImageView) view.findViewById(R.id.iv_wk_gridvire_img);
            Holder.gridvire_name = (TextView) view.findViewById(R.id.tv_wk_gridvire_name);
            Holder.bg_img = (RelativeLayout) view.findViewById(R.id.bg_img);
            view.setTag(Holder);
        } else {
            Holder = (Holder) view.getTag();
        }


        WorkingGridViewEntity bean = getItem(i);

        if (!StringUtils.isNullOrEmpty("" + bean.getImg())) {
            // getImg supplies a drawable resource id, and it is applied as the icon view's
            // background rather than as its image source.
            Holder.gridvire_img.setBackgroundResource(bean.getImg());
        }
        if (!StringUtils.isNullOrEmpty(bean.getMenuName())) {
            Holder.gridvire_name.setText(bean.getMenuName());
        } else {
            Holder.gridvire_name.setText("暂无");
        }

        return view;
    }

    class Holder {
        ImageView gridvire_img;
        TextView gridvire_name;
        RelativeLayout bg_img;
    }

}
