/*
 * Copies nine views out of the inflated layout into the activity's matching fields during bind,
 * and clears those same nine fields during unbind. Each lookup uses the required variant, so a
 * missing id fails with the quoted field description instead of leaving the field null.
 */
package com.mirilix.app.ui.working.sign.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.widget.RoundImageView;

/**
 * Generic over the activity type, so a subclass of the activity is bound with the same field
 * assignments.
 */
public class SignStatisticsYFListtActivity$$ViewBinder<T extends SignStatisticsYFListtActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, and castView converts the found View to the
   * field's declared type; the single view local is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.sign_changedata, "field 'signChangedata'");
    target.signChangedata = finder.castView(view, R.id.sign_changedata, "field 'signChangedata'");
    view = finder.findRequiredView(source, R.id.sign_list_statistics, "field 'signListStatistics'");
    target.signListStatistics = finder.castView(view, R.id.sign_list_statistics, "field 'signListStatistics'");
    view = finder.findRequiredView(source, R.id.msg_fmt_hint, "field 'msgFmtHint'");
    target.msgFmtHint = finder.castView(view, R.id.msg_fmt_hint, "field 'msgFmtHint'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds any bound
   * view after unbinding.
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
    target.msgFmtHint = null;
  }
}
