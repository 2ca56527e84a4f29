// Stand-in for the Handmark Android-PullToRefresh library's PullToRefreshBase: a vertical container
// around one refreshable view; a drag down at its start or up at its end (per Mode) starts a refresh
// and calls the OnRefreshListener2; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * No header or footer follows the finger, unlike the library's loading layouts; the only visible
 * change is what a subclass draws in onRefreshStateChanged as a refresh starts or ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullDown() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A drag shorter than this (in dp) is not a pull. */
    private static final int PULL_DISTANCE_DP = 40;

    T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END while a refresh runs, null otherwise. */
    private Mode mRefreshingFrom;
    private OnRefreshListener2<T> mListener;
    private final int mTouchSlop;
    private float mDownY;
    private Mode mPulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void addRefreshableView(T view) {
        mRefreshableView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Shows the refreshing state and calls the listener as for a pull from the start. */
    public final void setRefreshing() {
        startRefresh(mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
    }

    public final void onRefreshComplete() {
        if (mRefreshingFrom != null) {
            mRefreshingFrom = null;
            onRefreshStateChanged(null);
        }
    }

    private void startRefresh(Mode from) {
        if (mRefreshingFrom != null) {
            return;
        }
        mRefreshingFrom = from;
        onRefreshStateChanged(from);
        if (mListener != null) {
            if (from == Mode.PULL_FROM_START) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    /** from is PULL_FROM_START / PULL_FROM_END when a refresh starts, null when it ends. */
    protected abstract void onRefreshStateChanged(Mode from);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return isEnabled();
    }

    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) {
                    // The direction is judged on vertical distance alone, where the library by
                    // default also drops a drag that moves further sideways.
                    mPulling = pullDirection(ev.getY() - mDownY, mTouchSlop);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                Mode pull = mPulling != null ? mPulling : pullDirection(dy, mTouchSlop);
                mPulling = null;
                // The release threshold is a fixed distance, not the size of a loading layout
                // pulled fully out as in the library.
                if (pull != null && Math.abs(dy) >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    startRefresh(pull);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = null;
                break;
        }
        return mPulling != null;
    }

    private Mode pullDirection(float dy, float slop) {
        if (mRefreshingFrom != null || !isEnabled()) {
            return null;
        }
        if (dy > slop && mMode.canPullDown() && isReadyForPullStart()) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -slop && mMode.canPullUp() && isReadyForPullEnd()) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }
}
