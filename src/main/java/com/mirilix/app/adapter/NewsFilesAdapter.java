/*
 * Lists news attachments, one row per NewsPhotosEntity, each with a title and an image loaded
 * through the application's shared imageLoader. The server address comes from the parameter map
 * read once from preferences in the constructor. A change to the saved address therefore reaches
 * this adapter only when a new instance is built. Rows are recycled through the ViewHolder kept in
 * the tag.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.NewsPhotosEntity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 新闻资讯 附件
 */
public class NewsFilesAdapter extends BaseAdapter<NewsPhotosEntity> {

    /**
     * This field is replaced by the constructor argument, so the initial empty list exists only
     * until construction ends.
     */
    private List<NewsPhotosEntity> list = new ArrayList<>();
    private Context context;
    /**
     * Filled once in the constructor and reused for every row's image address.
     */
    Map<String, String> paramers;
    public NewsFilesAdapter(Context activity,List<NewsPhotosEntity> list) {
        super(activity,list);
        this.context = activity;
        this.list = list;
        paramers = PreferenceHelper.getParameter(context);  //读取SP中地址
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_news_photolistitem, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.photo_img = (ImageView) convertView.findViewById(R.id.photo_img);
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
        if (!StringUtils.isNullOrEmpty(bean.getImgFileId())) { //图片
            // The address is url + ":" + port followed directly by the image id, with no slash
            // added. For example, url "h", port "8080" and id "/a" give "h:8080/a". A missing key
            // appears as "null" through string concatenation.
            BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url")+":"+paramers.get("port")+bean.getImgFileId(),holder.photo_img);
        } else {
            // When there is no image id, the default news drawable is set as the background and
            // the image a recycled row still shows is cleared.
            holder.photo_img.setBackgroundResource(R.drawable.news_photo_img);
            // Cancelling first stops an earlier load for this recycled view from finishing later
            // and replacing the cleared image.
            BaseApplication.mApplication.imageLoader.cancelDisplayTask(holder.photo_img);
            holder.photo_img.setImageDrawable(null);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        ImageView photo_img;
    }
}
