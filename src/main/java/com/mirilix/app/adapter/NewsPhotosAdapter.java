/*
 * Binds headline news attachments, one row per NewsPhotosEntity, each with a title and an image.
 * The preference parameters are fetched again on every bind, so the choice between the internal
 * and external server address follows the saved setting as it changes. The image address is built
 * from the chosen host and port plus the item's image id. The application's shared imageLoader
 * then loads it into the recycled row's ImageView.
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
 * @Description: 新闻资讯 头条 附件
 */
public class NewsPhotosAdapter extends BaseAdapter<NewsPhotosEntity> {

    /**
     * This field is replaced by the constructor argument, so the initial empty list exists only
     * until construction ends.
     */
    private List<NewsPhotosEntity> list = new ArrayList<>();
    private Context context;
    /**
     * Refreshed in every getView call, so it holds the map read for the most recently bound row.
     */
    Map<String, String> paramers;
    public NewsPhotosAdapter(Context activity, List<NewsPhotosEntity> list) {
        super(activity,list);
        this.context = activity;
        this.list = list;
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
        // Reading the preferences here costs one lookup per row bind, but it picks up a changed
        // network setting on the next bind.
        paramers = PreferenceHelper.getParameter(context);
        // An isNetTyep of "1" selects url and port, and "2" selects eurl and eport. A missing or
        // other value, or an item without an image id, requests no image and clears the image a
        // recycled row still shows.
        if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) && !StringUtils.isNullOrEmpty(bean.getImgFileId())) { //判断内外网方式
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                //内网
                if(!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port"))){
                    // The address is url + ":" + port + "/" + image id. For example, url "h", port
                    // "8080" and id "a1" give "h:8080/a1".
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url")+":"+paramers.get("port")+"/"+bean.getImgFileId(),holder.photo_img);
                }
            }else if(StringUtils.isEquals(paramers.get("isNetTyep"),"2")){
                //外网
                if(!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport"))){
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl")+":"+paramers.get("eport")+"/"+bean.getImgFileId(),holder.photo_img);
                }
            }
        } else {
            // Cancelling first stops an earlier load for this recycled view from completing after
            // the image is cleared.
            BaseApplication.mApplication.imageLoader.cancelDisplayTask(holder.photo_img);
            holder.photo_img.setImageDrawable(null);
        }

        if (!StringUtils.isNullOrEmpty(bean.getTitle())) { //标题
            holder.tv_title.setText(bean.getTitle());
        } else {
            holder.tv_title.setText("暂无");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        ImageView photo_img;
    }
}
