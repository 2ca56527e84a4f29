/*
 * Binds rows that list business types: every row shows the same add icon next to the item's
 * business type name, or fallback text when that name is null or empty. Recycled rows are reused
 * through the tagged ViewHolder.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingNewAffairEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

/*
 * 新办事
 * */
public class WorkingNewAffairAdapter extends BaseAdapter<WorkingNewAffairEntity> {

    public WorkingNewAffairAdapter(Context activity, List<WorkingNewAffairEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder Holder = null;


        if (view == null) {
            Holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_newaffair_item,
                    null);

            Holder.neraffair_img = (ImageView) view.findViewById(R.id.neraffair_img);
            Holder.newaffair_text = (TextView) view.findViewById(R.id.newaffair_text);
            view.setTag(Holder);
        } else {
            Holder = (ViewHolder) view.getTag();
        }

        WorkingNewAffairEntity bean = getItem(i);

        // The icon is set on every bind, not only when the row is inflated. It is the same for all
        // rows and does not depend on the item.
        Holder.neraffair_img.setBackgroundResource(R.drawable.working_newaffair_add);
        if (!StringUtils.isNullOrEmpty(bean.getBusinessTypeName())) {
            Holder.newaffair_text.setText(bean.getBusinessTypeName());
        } else {
            Holder.newaffair_text.setText("暂无");
        }

        return view;
    }


    class ViewHolder {
        ImageView neraffair_img;
        TextView newaffair_text;
    }
}
