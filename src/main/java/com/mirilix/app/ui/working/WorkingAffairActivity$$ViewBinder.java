/*
 * Wires the views of WorkingAffairActivity into its annotated fields once its layout is set. bind
 * looks up each required id in source, casts the view to the field's type and stores it on target.
 * The three tab radio buttons also get listeners that forward clicks to target.onClick. unbind
 * clears the same seven fields, so the activity no longer holds its views after unbinding.
 */
package com.mirilix.app.ui.working;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class WorkingAffairActivity$$ViewBinder<T extends com.mirilix.app.ui.working.WorkingAffairActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // the layout, so every id bound here must exist in layout_working_affair.
    view = finder.findRequiredView(source, R.id.working_affair_tvneed, "field 'workingAffairTvneed' and method 'onClick'");
    target.workingAffairTvneed = finder.castView(view, R.id.working_affair_tvneed, "field 'workingAffairTvneed'");
    // The debouncing listener ignores a click that arrives right after another one, so a rapid
    // double tap on a tab produces only one onClick call and one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.working_affair_tvover, "field 'workingAffairTvover' and method 'onClick'");
    target.workingAffairTvover = finder.castView(view, R.id.working_affair_tvover, "field 'workingAffairTvover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.working_affair_tvinform, "field 'workingAffairTvinform' and method 'onClick'");
    target.workingAffairTvinform = finder.castView(view, R.id.working_affair_tvinform, "field 'workingAffairTvinform'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views only get fields here; the activity attaches their listeners itself in
    // initview.
    view = finder.findRequiredView(source, R.id.customer_rgroup, "field 'customerRgroup'");
    target.customerRgroup = finder.castView(view, R.id.customer_rgroup, "field 'customerRgroup'");
    view = finder.findRequiredView(source, R.id.working_affair_search, "field 'workingAffairSearch'");
    target.workingAffairSearch = finder.castView(view, R.id.working_affair_search, "field 'workingAffairSearch'");
    view = finder.findRequiredView(source, R.id.affair_pull_refresh_list, "field 'affairPullRefreshList'");
    target.affairPullRefreshList = finder.castView(view, R.id.affair_pull_refresh_list, "field 'affairPullRefreshList'");
    view = finder.findRequiredView(source, R.id.email_tv_hint, "field 'emailTvHint'");
    target.emailTvHint = finder.castView(view, R.id.email_tv_hint, "field 'emailTvHint'");
  }

  @Override public void unbind(T target) {
    target.workingAffairTvneed = null;
    target.workingAffairTvover = null;
    target.workingAffairTvinform = null;
    target.customerRgroup = null;
    target.workingAffairSearch = null;
    target.affairPullRefreshList = null;
    target.emailTvHint = null;
  }
}
