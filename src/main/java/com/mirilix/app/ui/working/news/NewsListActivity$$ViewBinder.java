/*
 * Binds the six views that NewsListActivity marks with @Bind. bind looks up each id in source,
 * casts the view to the field's type and assigns it to the target. unbind sets the same fields
 * back to null. findRequiredView fails when an id is not found in the layout, and its message
 * names the field from the quoted text.
 */
package com.mirilix.app.ui.working.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class NewsListActivity$$ViewBinder<T extends com.mirilix.app.ui.working.news.NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.hscrollview, "field 'hscrollview'");
    target.hscrollview = finder.castView(view, R.id.hscrollview, "field 'hscrollview'");
    view = finder.findRequiredView(source, R.id.btn_arrow, "field 'btnArrow'");
    target.btnArrow = finder.castView(view, R.id.btn_arrow, "field 'btnArrow'");
    view = finder.findRequiredView(source, R.id.loading_home, "field 'loadingHome'");
    target.loadingHome = finder.castView(view, R.id.loading_home, "field 'loadingHome'");
    view = finder.findRequiredView(source, R.id.txt_tx, "field 'txtTx'");
    target.txtTx = finder.castView(view, R.id.txt_tx, "field 'txtTx'");
    view = finder.findRequiredView(source, R.id.musicianPager, "field 'musicianPager'");
    target.musicianPager = finder.castView(view, R.id.musicianPager, "field 'musicianPager'");
  }

  /**
   * Clearing the fields stops the activity from holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.hscrollview = null;
    target.btnArrow = null;
    target.loadingHome = null;
    target.txtTx = null;
    target.musicianPager = null;
  }
}
