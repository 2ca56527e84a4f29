package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.DownFileListEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/**
 * @Description: 新闻资讯 附件下载列表 (文件名)
 */
public class DownFileAdapter extends BaseAdapter<DownFileListEntity> {

    public DownFileAdapter(Context activity, List<DownFileListEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_downfile_item, null);
            holder.tv_filename = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownFileListEntity bean = getItem(position);
        if (!StringUtils.isNullOrEmpty(bean.getFileName())) { //文件名
            holder.tv_filename.setText(bean.getFileName());
        } else {
            holder.tv_filename.setText("暂无");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_filename;
    }
}
