package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingNewAffairEntity;
import com.mirilix.app.eneity.WorkingNewAffairItemEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/*
 * 新建流程: 分组 = 业务类型 (businessTypeName)，子项 = 可发起的流程 (processTypeName)
 * */
public class mExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<WorkingNewAffairEntity> list;
    private ExpandableListView listView;

    public mExpandableAdapter(Context context, List<WorkingNewAffairEntity> list, ExpandableListView listView) {
        this.mContext = context;
        this.list = list;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<WorkingNewAffairItemEntity> sub = list.get(groupPosition).getSublist();
        return sub == null ? 0 : sub.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSublist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupHolder holder;
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_newaffair_item, null);
            holder.neraffair_img = (ImageView) view.findViewById(R.id.neraffair_img);
            holder.newaffair_text = (TextView) view.findViewById(R.id.newaffair_text);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        WorkingNewAffairEntity bean = list.get(groupPosition);
        holder.neraffair_img.setBackgroundResource(R.drawable.working_newaffair_add);
        if (!StringUtils.isNullOrEmpty(bean.getBusinessTypeName())) {
            holder.newaffair_text.setText(bean.getBusinessTypeName());
        } else {
            holder.newaffair_text.setText("暂无");
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder;
        if (view == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_newaffair_child, null);
            holder.newaffair_child_text = (TextView) view.findViewById(R.id.newaffair_child_text);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        WorkingNewAffairItemEntity bean = (WorkingNewAffairItemEntity) getChild(groupPosition, childPosition);
        if (!StringUtils.isNullOrEmpty(bean.getProcessTypeName())) {
            holder.newaffair_child_text.setText(bean.getProcessTypeName());
        } else {
            holder.newaffair_child_text.setText("暂无");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 子项可点击，点击后发起流程
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // 同一时间只展开一个分组
        for (int i = 0; i < getGroupCount(); i++) {
            if (i != groupPosition && listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
    }

    class GroupHolder {
        ImageView neraffair_img;
        TextView newaffair_text;
    }

    class ChildHolder {
        TextView newaffair_child_text;
    }
}
