package com.mirilix.app.ui.working;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.widget.SearchView;

public class WorkingTelBookActivity$$ViewBinder<T extends WorkingTelBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout. castView fails if the view is not
   * of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    target.telbookEdSearch = (SearchView) finder.castView(view, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = (View) finder.findRequiredView(source, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    target.telbookTvTitle = (TextView) finder.castView(view, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.telbook_lv_list, "field 'telbookLvList'");
    target.telbookLvList = (ListView) finder.castView(view, R.id.telbook_lv_list, "field 'telbookLvList'");
    view = (View) finder.findRequiredView(source, R.id.telbook_hint, "field 'telbookHint'");
    target.telbookHint = (TextView) finder.castView(view, R.id.telbook_hint, "field 'telbookHint'");
  }

  /**
   * Clears every bound view so the activity no longer holds them once unbound.
   */
  @Override public void unbind(T target) {
    target.telbookEdSearch = null;
    target.tvCount = null;
    target.telbookTvTitle = null;
    target.telbookLvList = null;
    target.telbookHint = null;
  }
}
