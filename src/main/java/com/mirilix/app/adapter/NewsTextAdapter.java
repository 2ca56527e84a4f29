package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.NewsPhotosEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/**
 * @Description: 新闻资讯 文字新闻列表 (标题、发布人、发布日期)
 */
public class NewsTextAdapter extends BaseAdapter<NewsPhotosEntity> {

    public NewsTextAdapter(Context activity, List<NewsPhotosEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_news_text_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_writer = (TextView) convertView.findViewById(R.id.tv_writer);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsPhotosEntity bean = getItem(position);
        if (!StringUtils.isNullOrEmpty(bean.getTitle())) { //标题
            holder.tv_title.setText(bean.getTitle());
        } else {
            holder.tv_title.setText("暂无");
        }
        if (!StringUtils.isNullOrEmpty(bean.getWriter())) { //发布人
            holder.tv_writer.setText(bean.getWriter());
        } else {
            holder.tv_writer.setText("");
        }
        if (!StringUtils.isNullOrEmpty(bean.getIssuetime())) { //发布日期
            holder.tv_time.setText(bean.getIssuetime());
        } else {
            holder.tv_time.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_writer;
        TextView tv_time;
    }
}
