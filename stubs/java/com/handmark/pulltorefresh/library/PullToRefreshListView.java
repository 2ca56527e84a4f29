// Stand-in for the Handmark Android-PullToRefresh library's PullToRefreshListView: a ListView with
// one non-selectable header row (the pull-down indicator, so item positions start at 1) and a
// footer row (the pull-up indicator).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView mHeaderText;
    private TextView mFooterText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView lv = new ListView(context, attrs);
        lv.setId(View.NO_ID);
        mHeaderText = indicator(context, "正在刷新...");
        mFooterText = indicator(context, "正在加载...");
        lv.addHeaderView((View) mHeaderText.getParent(), null, false);
        lv.addFooterView((View) mFooterText.getParent(), null, false);
        addRefreshableView(lv);
    }

    private static TextView indicator(Context context, String text) {
        FrameLayout frame = new FrameLayout(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF666666);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(View.GONE);
        frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** The empty view is shown (and the list hidden) while the adapter is null or empty. */
    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    @Override
    protected void onRefreshStateChanged(Mode from) {
        mHeaderText.setVisibility(from == Mode.PULL_FROM_START ? View.VISIBLE : View.GONE);
        mFooterText.setVisibility(from == Mode.PULL_FROM_END ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getVisibility() != View.VISIBLE || lv.getChildCount() == 0) {
            return true;
        }
        // The header row has no height, so the list may start at the first item (position 1).
        return lv.getFirstVisiblePosition() <= 1 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getVisibility() != View.VISIBLE || lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // Likewise the footer row may be left out at the end.
        return lv.getLastVisiblePosition() >= lv.getCount() - 2
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
