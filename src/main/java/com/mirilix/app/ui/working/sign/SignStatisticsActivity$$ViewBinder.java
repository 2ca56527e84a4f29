/*
 * Binds the sign statistics screen's views into the activity's fields and releases them again,
 * using ButterKnife's Finder. bind looks up each view by resource id in the given source, casts it
 * to the field's declared type and assigns it. The sign_changedata view also gets a click listener
 * that forwards to the activity's onClick. unbind sets the same twelve fields back to null, so the
 * fields are only usable between a bind and the matching unbind.
 */
package com.mirilix.app.ui.working.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class SignStatisticsActivity$$ViewBinder<T extends com.mirilix.app.ui.working.sign.SignStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, whose last argument names the field in the error
   * raised when the id is absent from the source, so each of these ids must exist in the layout
   * being bound; castView then converts the found view to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_tv_data, "field 'signTvData'");
    target.signTvData = finder.castView(view, R.id.sign_tv_data, "field 'signTvData'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_qdcs, "field 'tvQdcs'");
    target.tvQdcs = finder.castView(view, R.id.tv_qdcs, "field 'tvQdcs'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_sing_jl, "field 'llSingJl'");
    target.llSingJl = finder.castView(view, R.id.ll_sing_jl, "field 'llSingJl'");
    // This single view serves both the field and the onClick method, which is why its description
    // mentions both and why the same view reference receives the listener below.
    view = finder.findRequiredView(source, R.id.sign_changedata, "field 'signChangedata' and method 'onClick'");
    target.signChangedata = finder.castView(view, R.id.sign_changedata, "field 'signChangedata'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so target.onClick
    // is not run several times by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_list_statistics, "field 'signListStatistics'");
    target.signListStatistics = finder.castView(view, R.id.sign_list_statistics, "field 'signListStatistics'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_back, "field 'txtBack'");
    target.txtBack = finder.castView(view, R.id.txt_back, "field 'txtBack'");
    view = finder.findRequiredView(source, R.id.Left_Layout, "field 'LeftLayout'");
    target.LeftLayout = finder.castView(view, R.id.Left_Layout, "field 'LeftLayout'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txt_right, "field 'txtRight'");
  }

  /**
   * Nulls exactly the fields that bind assigned so the activity stops holding the views; the
   * listener attached to sign_changedata is not removed here and stays on that view.
   */
  @Override public void unbind(T target) {
    target.signTvData = null;
    target.ivImg = null;
    target.tvUsername = null;
    target.tvQdcs = null;
    target.tvName = null;
    target.llSingJl = null;
    target.signChangedata = null;
    target.signListStatistics = null;
    target.title = null;
    target.txtBack = null;
    target.LeftLayout = null;
    target.txtRight = null;
  }
}
