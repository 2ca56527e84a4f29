/*
 * Connects ContactsFragment's six view fields to the views of an inflated layout and later
 * releases them. bind looks each id up with findRequiredView, which fails rather than returning
 * null when the id is missing, and casts the view to the field's type; unbind nulls the same six
 * fields.
 */
package com.mirilix.app.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.widget.SearchView;

/**
 * 联系人Fragment的控件注入
 */
public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The "field '…'" text only names the field in the error raised for a missing view; source is
   * the view passed to ButterKnife.bind, here the fragment's inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    target.telbookEdSearch = finder.castView(view, R.id.telbook_ed_search, "field 'telbookEdSearch'");
    view = finder.findRequiredView(source, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    target.telbookTvTitle = finder.castView(view, R.id.telbook_tv_title, "field 'telbookTvTitle'");
    view = finder.findRequiredView(source, R.id.telbook_lv_list, "field 'telbookLvList'");
    target.telbookLvList = finder.castView(view, R.id.telbook_lv_list, "field 'telbookLvList'");
    view = finder.findRequiredView(source, R.id.telbook_hint, "field 'telbookHint'");
    target.telbookHint = finder.castView(view, R.id.telbook_hint, "field 'telbookHint'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.tvMenu = null;
    target.telbookEdSearch = null;
    target.telbookTvTitle = null;
    target.telbookLvList = null;
    target.telbookHint = null;
    target.tvCount = null;
  }
}
