/*
 * Backs a list of sign-in statistics rows. Each row is inflated from layout_sign_statistics_item,
 * and its round image and three text views are looked up once through ButterKnife into a
 * ViewHolder. That holder is kept in the view's tag, so a recycled row reuses the same lookups
 * instead of searching its layout again.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.widget.RoundImageView;

import java.util.List;

/**
 * 签到统计Adapter
 */
public class SignStatisticsadapter extends BaseAdapter<SignStatisticsEntity> {

    public SignStatisticsadapter(Context activity, List<SignStatisticsEntity> datas) {
        super(activity, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A null view means the list has no row to recycle, so a new one is inflated and bound;
        // otherwise the holder stored by the earlier setTag is read back.
        if (view == null){
            view=LayoutInflater.from(mContext).inflate(R.layout.layout_sign_statistics_item, null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) view.getTag();
        }

        SignStatisticsEntity bean=getItem(position);

        return view;
    }

        /**
         * ButterKnife fills each annotated field from the view id named in its annotation when the
         * constructor runs.
         */
        static class ViewHolder{
            @Bind(R.id.statistics_img)
            RoundImageView statisticsImg;
            @Bind(R.id.statistics_name)
            TextView statisticsName;
            @Bind(R.id.statistics_time)
            TextView statisticsTime;
            @Bind(R.id.statistics_address)
            TextView statisticsAddress;
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }

}
