/*
 * Binds each DocumentCenterFileEntity to a recycled row: it picks an icon from the file type,
 * fills name, date and size, and shows either the ll_cz01 or the ll_cz02 action bar depending on
 * isDir. The ll_cz panel opens and closes from a showing flag kept on the entity. Tapping iv_right
 * flips that flag and redraws the list. Every action tap is passed to the OnClickCzType listener
 * set through setmOnClickCzType, with the row position, a fixed type code and the entity. If no
 * listener has been set, the tap does nothing.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.DocumentCenterFileEntity;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerDocumentCenterAdapter extends BaseAdapter<DocumentCenterFileEntity> {

    /**
     * Replaced in the constructor by the caller's own list object, so getView reads exactly what
     * the caller holds; the same object is also handed to the BaseAdapter constructor.
     */
    List<DocumentCenterFileEntity> list = new ArrayList<DocumentCenterFileEntity>();
    Context context;
    List<GridViewEntity> Glist;
    StartGridViewAdapter sAdapter;

    public CustomerDocumentCenterAdapter(Context context, List<DocumentCenterFileEntity> mlist) {
        super(context, mlist);
        this.list = mlist;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null root, so it is not attached here and any layout_
            // attributes on the item's root view are not applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_documentcenter_item, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_filename = (TextView) convertView.findViewById(R.id.tv_filename);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.tv_file = (TextView) convertView.findViewById(R.id.tv_file);
            holder.tv_filedata = (TextView) convertView.findViewById(R.id.tv_filedata);

            holder.ll_cz01 = (LinearLayout) convertView.findViewById(R.id.ll_cz01);
            holder.ll_cz = (LinearLayout) convertView.findViewById(R.id.ll_cz);
            holder.tv_xz = (TextView) convertView.findViewById(R.id.tv_xz);
            holder.tv_gx = (TextView) convertView.findViewById(R.id.tv_gx);
            holder.tv_gm = (TextView) convertView.findViewById(R.id.tv_gm);
            holder.tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
            holder.tv_gd = (TextView) convertView.findViewById(R.id.tv_gd);
            holder.tv_ck = (TextView) convertView.findViewById(R.id.tv_ck);
            holder.tv_file_ck = (TextView) convertView.findViewById(R.id.tv_file_ck);
            holder.ll_cz02 = (LinearLayout) convertView.findViewById(R.id.ll_cz02);
            //文件夹操作样式ll_cz02
            holder.tv_file_qxgl = (TextView) convertView.findViewById(R.id.tv_file_qxgl);
            holder.tv_file_bj = (TextView) convertView.findViewById(R.id.tv_file_bj);
            holder.tv_file_sc = (TextView) convertView.findViewById(R.id.tv_file_sc);
            // Storing the holder in the tag lets a recycled convertView skip all the findViewById
            // lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so the click listeners below capture it; they are set again on every
        // bind, so a recycled row always reports the item it currently shows, not the one it
        // showed before.
        final DocumentCenterFileEntity bean = list.get(position);
        // The folder marker "目录" is checked before any extension; a file type other than those
        // listed gets no icon, so a recycled row drops the previous item's icon.
        if (StringUtils.isEquals(bean.getFileType(), "目录")) {
            holder.ivImg.setImageResource(R.drawable.document_file);
        } else {
            if (StringUtils.isEquals(bean.getFileType(), "jpg") || StringUtils.isEquals(bean.getFileType(), "jpeg")) {
                holder.ivImg.setImageResource(R.drawable.document_jpg);
            } else if (StringUtils.isEquals(bean.getFileType(), "doc") || StringUtils.isEquals(bean.getFileType(), "docx")) {
                holder.ivImg.setImageResource(R.drawable.document_doc);
            } else if (StringUtils.isEquals(bean.getFileType(), "pdf")) {
                holder.ivImg.setImageResource(R.drawable.document_pdf);
            } else if (StringUtils.isEquals(bean.getFileType(), "excel")) {
                holder.ivImg.setImageResource(R.drawable.document_excel);
            } else {
                holder.ivImg.setImageDrawable(null);
            }
        }

        // A null or empty name shows the placeholder 暂无, so a recycled row never keeps the
        // previous item's name.
        if (!StringUtils.isNullOrEmpty(bean.getFileName())) {
            holder.tv_filename.setText(bean.getFileName());
        } else {
            holder.tv_filename.setText("暂无");
        }

        // isDir is compared with the string "1"; any other value is treated as a file. Both
        // branches set the visibility of both action bars, because the recycled row may have come
        // from the other kind.
        if (StringUtils.isEquals(bean.getIsDir(), "1")) {
            holder.ll_cz01.setVisibility(View.GONE);
            holder.ll_cz02.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(bean.getLastDate())) {
                holder.tv_data.setText(bean.getLastDate());
            } else {
                holder.tv_data.setText("");
            }
            // Clearing the size is needed because a row recycled from a file would otherwise still
            // show that file's size.
            holder.tv_filedata.setText("");
        } else {
            holder.ll_cz01.setVisibility(View.VISIBLE);
            holder.ll_cz02.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(bean.getLastDate())) {
                holder.tv_data.setText(bean.getLastDate());
            } else {
                holder.tv_data.setText("");
            }
            // File size is shown only in the file branch; a folder row's size is left empty.
            if (!StringUtils.isNullOrEmpty(bean.getFileSize())) {
                holder.tv_filedata.setText(bean.getFileSize());
            } else {
                holder.tv_filedata.setText("");
            }
        }

        // The open state lives on the entity, not on the view, so an expanded row stays expanded
        // after scrolling away and back; iv_right's selected state mirrors the same flag in both
        // branches.
        if (!bean.isShowing()) {
            holder.ll_cz.setVisibility(View.GONE);
            holder.iv_right.setSelected(bean.isShowing());
        } else {
            holder.ll_cz.setVisibility(View.VISIBLE);
            holder.iv_right.setSelected(bean.isShowing());
        }

        // Only the flag changes here; notifyDataSetChanged makes getView run again, which shows or
        // hides ll_cz. Each entity keeps its own flag, so several rows can be open at the same
        // time.
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setShowing(!bean.isShowing());
                notifyDataSetChanged();
            }
        });

        // Each action sends a fixed code: xz, gx, gm, sc, gd and ck here and below, and fileqxgl,
        // filebj, filesc and fileck for the other views. The listener has to match these exact
        // strings.
        holder.tv_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not at bind time, so one set after the rows
                // are drawn still receives taps; before that, taps are ignored.
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "xz", bean);
                }
            }
        });

        holder.tv_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "gx", bean);
                }
            }
        });

        holder.tv_gm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "gm", bean);
                }
            }
        });

        holder.tv_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "sc", bean);
                }
            }
        });

        holder.tv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "gd", bean);
                }
            }
        });

        holder.tv_file_qxgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "fileqxgl", bean);
                }
            }
        });

        holder.tv_file_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "filebj", bean);
                }
            }
        });

        holder.tv_file_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "filesc", bean);
                }
            }
        });

        holder.tv_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "ck", bean);
                }
            }
        });

        holder.tv_file_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCzType != null) {
                    mOnClickCzType.OnDoCheckType(position, "fileck", bean);
                }
            }
        });


        return convertView;
    }

    /**
     * One holder per inflated row, cached in the row's tag, so lookups happen only when
     * convertView is null.
     */
    class ViewHolder {
        ImageView ivImg;
        TextView tv_file, tv_filedata, tv_filename;
        LinearLayout ll_cz01, ll_cz, ll_cz02;
        TextView tv_xz, tv_gx, tv_gm, tv_sc, tv_gd, tv_ck;//操作样式ll_cz
        TextView tv_file_qxgl, tv_file_bj, tv_file_sc;//文件夹操作样式ll_cz02
        TextView tv_file_ck; //文件操作样式ll_cz01
        TextView tv_data;
        ImageView iv_right;
    }

    /**
     * statustype is one of the fixed codes sent by the click handlers. bean is the list's own
     * entity object, so changes the listener makes to it appear at the next redraw.
     */
    public interface OnClickCzType {
        public void OnDoCheckType(int position, String statustype,DocumentCenterFileEntity bean);
    }

    /**
     * Public, so it can be assigned directly or through the setter; either way the click handlers
     * see the current value.
     */
    public OnClickCzType mOnClickCzType;

    public void setmOnClickCzType(OnClickCzType mOnClickCzType) {
        this.mOnClickCzType = mOnClickCzType;
    }
}
