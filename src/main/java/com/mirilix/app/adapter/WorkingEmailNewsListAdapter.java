/*
 * Renders one row per email/news group: a title with the group name and a LineGridView whose cells
 * come from a new WorkingNewsGridViewAdapter built from that group's mail list. Every call
 * inflates a fresh row, so per-row changes such as a hidden title never carry over to another
 * position.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingEmailNewsListEntity;
import com.mirilix.app.eneity.WorkingNewsEntity;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.LineGridView;

import java.util.ArrayList;
import java.util.List;

/*
 * 邮件
 * */
public class WorkingEmailNewsListAdapter extends BaseAdapter<WorkingEmailNewsListEntity> {

    /**
     * The same list is passed to the base adapter and is also kept here.
     */
    private List<WorkingEmailNewsListEntity> list;
    private Context context;
    /**
     * Holds only the grid adapter of the row bound most recently; each getView call replaces it.
     */
    private WorkingNewsGridViewAdapter adapter;

    public WorkingEmailNewsListAdapter(Context activity, List<WorkingEmailNewsListEntity> list) {
        super(activity, list);
        this.context = activity;
        this.list = list;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder Holder = null;

        // A new item view is inflated for every position; recycled views are not reused
        if (true) {
            Holder = new Holder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_news_list_item,
                    null);

            Holder.tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
            Holder.news_gridview = (LineGridView) view.findViewById(R.id.news_gridview);
            view.setTag(Holder);
        } else {
            Holder = (Holder) view.getTag();
        }


        final WorkingEmailNewsListEntity bean = getItem(i);
        if (!StringUtils.isNullOrEmpty(bean.getGroupname())) {
            // For this one group name the title is hidden, though its text is still set on the
            // next line.
            if (StringUtils.isEquals(bean.getGroupname(), "互动论坛")) {
                Holder.tv_news_title.setVisibility(View.GONE);
            }
            Holder.tv_news_title.setText(bean.getGroupname());
        } else {
            Holder.tv_news_title.setText("暂无");
        }

        // When the group's mail list is empty the grid gets no adapter. getMailList must not
        // return null, since size() is called on it.
        if (bean.getMailList().size() > 0) {
            List<WorkingNewsEntity> mylist = new ArrayList<WorkingNewsEntity>();

            // The group-name test does not depend on j, so for the hidden group the copied list
            // stays empty and its grid shows no cells. Every other group copies all of its items
            // in order.
            for (int j = 0; j < bean.getMailList().size(); j++) {
                if (!StringUtils.isEquals(bean.getGroupname(), "互动论坛")) {
                    mylist.add(bean.getMailList().get(j));
                }
            }
            adapter = new WorkingNewsGridViewAdapter(context, mylist);
            Holder.news_gridview.setAdapter(adapter);
        }

        return view;
    }

    class Holder {
        LineGridView news_gridview;
        TextView tv_news_title;
    }

}
