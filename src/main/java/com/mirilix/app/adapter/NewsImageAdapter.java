package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseApplication;

import java.util.List;

/**
 * @Description: 图片新闻详情 每行一张图片 (完整图片地址)
 */
public class NewsImageAdapter extends BaseAdapter<String> {

    public NewsImageAdapter(Context activity, List<String> urls) {
        super(activity, urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_news_image_item, null);
            holder.iv_news_img = (ImageView) convertView.findViewById(R.id.iv_news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseApplication.mApplication.imageLoader.displayImage(getItem(position), holder.iv_news_img);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_news_img;
    }
}
