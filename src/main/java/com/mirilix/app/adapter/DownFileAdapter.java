package com.mirilix.app.adapter;

import android.content.Context;

import com.mirilix.app.eneity.DownFileListEntity;

import java.util.List;

/**
 * @Description: 新闻资讯 附件下载列表 (文件名)
 */
public class DownFileAdapter extends FileDownListAdapter<DownFileListEntity> {

    public DownFileAdapter(Context activity, List<DownFileListEntity> list) {
        super(activity, list);
    }
}
