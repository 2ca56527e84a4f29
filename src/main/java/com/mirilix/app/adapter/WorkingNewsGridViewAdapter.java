/*
 * Fills grid cells for news menus: each cell loads its icon from a server address chosen by saved
 * network settings, and a tap opens a screen picked by the item's view type, passing the menu id
 * and view type as extras. The settings map is read once from PreferenceHelper in the constructor
 * and shared by all cells, so settings changed later are not seen until a new adapter is created.
 * WorkingEmailNewsListAdapter creates one of these adapters for each group row.
 */
package com.mirilix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingNewsEntity;
import com.mirilix.app.ui.working.news.DownFileListActivity;
import com.mirilix.app.ui.working.news.NewsPhotoListActivity;
import com.mirilix.app.ui.working.news.NewsTextActivity;
import com.mirilix.app.ui.working.news.NewsTextListActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.List;
import java.util.Map;

/*
 * 信息类GridveiewAdapter
 *
 * */
public class WorkingNewsGridViewAdapter extends BaseAdapter<WorkingNewsEntity> {

    private Context context;
    /**
     * Saved settings; the keys read here are isNetTyep, url, port, eurl and eport.
     */
    Map<String, String> paramers;

    public WorkingNewsGridViewAdapter(Context activity, List<WorkingNewsEntity> list) {
        super(activity, list);
        this.context = activity;
        paramers = PreferenceHelper.getParameter(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder Holder = null;

        // A new item view is inflated for every position; recycled views are not reused
        if (true) {
            Holder = new Holder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_working_fragment_itemgv,
                    null);

            Holder.ll_gv = (LinearLayout) view.findViewById(R.id.ll_gv);
            Holder.gridvire_img = (ImageView) view.findViewById(R.id.iv_wk_gridvire_img);
            Holder.gridvire_name = (TextView) view.findViewById(R.id.tv_wk_gridvire_name);
            Holder.bg_img = (RelativeLayout) view.findViewById(R.id.bg_img);

            view.setTag(Holder);
        } else {
            Holder = (Holder) view.getTag();
        }

        final WorkingNewsEntity bean = getItem(i);

        // When isNetTyep is missing or empty, or holds a value other than "1" or "2", no image
        // load starts and the icon keeps what the layout shows.
        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
            // Value "1" selects the url/port pair: with url U, port P and icon path I, the loaded
            // address is "U:P/I". A missing url or port skips the load.
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) { //内网
                if (!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(
                            paramers.get("url") + ":" + paramers.get("port") + "/" + bean.getIcon(), Holder.gridvire_img);
                }

            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
                // Value "2" builds the same "U:P/I" pattern from the eurl/eport pair instead.
                if (!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(
                            paramers.get("eurl") + ":" + paramers.get("eport") + "/" + bean.getIcon(), Holder.gridvire_img);
                }

            }
        }

        // The listener reads menuid and viewType from the item at tap time, not when the cell is
        // bound.
        Holder.ll_gv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menuid = bean.getMenuid();
                String viewType = bean.getViewtype();
                Log.e("My Log", "-----------menuid--------" + menuid + "---------------viewType-------------" + viewType);
                // View type "5" opens the photo list, "1" the text list, "3" a single text screen,
                // and "2" or "4" the file download list. Any other value starts nothing.
                if (StringUtils.isEquals(viewType, "5")) {

                    // Each target activity receives the same two extras, under the keys "menuid"
                    // and "viewType".
                    context.startActivity(new Intent(context, NewsPhotoListActivity.class)
                            .putExtra("menuid", menuid)
                            .putExtra("viewType", viewType));

                } else if (StringUtils.isEquals(viewType, "1")) {

                    context.startActivity(new Intent(context, NewsTextListActivity.class)
                            .putExtra("menuid", menuid)
                            .putExtra("viewType", viewType));
                } else if (StringUtils.isEquals(viewType, "3")) {

                    context.startActivity(new Intent(context, NewsTextActivity.class)
                            .putExtra("menuid", menuid)
                            .putExtra("viewType", viewType));
                } else if (StringUtils.isEquals(viewType, "2") || StringUtils.isEquals(viewType, "4")) {

                    context.startActivity(new Intent(context, DownFileListActivity.class)
                            .putExtra("menuid", menuid)
                            .putExtra("viewType", viewType));

                } else if (StringUtils.isEquals(viewType, "2") || StringUtils.isEquals(viewType, "4")) {

                    context.startActivity(new Intent(context, NewsTextActivity.class)
                            .putExtra("menuid", menuid)
                            .putExtra("viewType", viewType));
                }

            }
        });

        // The name is set last; a null or empty menu name shows the fallback text.
        if (!StringUtils.isNullOrEmpty(bean.getMenuname())) {
            Holder.gridvire_name.setText(bean.getMenuname());

        } else {
            Holder.gridvire_name.setText("暂无");
        }
        return view;
    }

    class Holder {
        ImageView gridvire_img;
        TextView gridvire_name;
        RelativeLayout bg_img;
        LinearLayout ll_gv;
    }

}
