/*
 * Connects WorkingTelBookActivity's five view fields to the views with matching ids. bind looks
 * each one up as a required view and casts it to the field's type. unbind sets every one of them
 * back to null, so the activity stops holding the views.
 */
package com.mirilix.app.ui.working;

import android.view.View;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class WorkingTelBookActivity$$ViewBinder<T extends WorkingTelBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and its description string names the field, so a layout that lacks
   * one of these ids is reported by field name. Each find is followed at once by its own cast, so
   * the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    target.telbookEdSearch = finder.castView(view, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    target.telbookTvTitle = finder.castView(view, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    view = finder.findRequiredView(source, R.id.telbook_lv_list, "field 'telbookLvList'");
    target.telbookLvList = finder.castView(view, R.id.telbook_lv_list, "field 'telbookLvList'");
    view = finder.findRequiredView(source, R.id.telbook_hint, "field 'telbookHint'");
    target.telbookHint = finder.castView(view, R.id.telbook_hint, "field 'telbookHint'");
  }

  @Override public void unbind(T target) {
    target.telbookEdSearch = null;
    target.tvCount = null;
    target.telbookTvTitle = null;
    target.telbookLvList = null;
    target.telbookHint = null;
  }
}
