/*
 * Looks up each view the sign-in screen needs by its id and assigns it to the matching field of
 * SignNowActivity, failing with the quoted field description when a required view is absent.
 * unbind clears the same six fields so the activity keeps no view references once unbound.
 */
package com.mirilix.app.ui.working.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class SignNowActivity$$ViewBinder<T extends SignNowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sing_time, "field 'singTime'");
    target.singTime = finder.castView(view, R.id.sing_time, "field 'singTime'");
    view = finder.findRequiredView(source, R.id.sing_address, "field 'singAddress'");
    target.singAddress = finder.castView(view, R.id.sing_address, "field 'singAddress'");
    view = finder.findRequiredView(source, R.id.et_bz, "field 'etBz'");
    target.etBz = finder.castView(view, R.id.et_bz, "field 'etBz'");
    view = finder.findRequiredView(source, R.id.sign_gridview, "field 'signGridview'");
    target.signGridview = finder.castView(view, R.id.sign_gridview, "field 'signGridview'");
    // The submit view is bound both as a field and as a click target, and the debouncing listener
    // forwards taps to target.onClick.
    view = finder.findRequiredView(source, R.id.sing_submit, "field 'singSubmit' and method 'onClick'");
    target.singSubmit = finder.castView(view, R.id.sing_submit, "field 'singSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'");
    target.llSubmit = finder.castView(view, R.id.ll_submit, "field 'llSubmit'");
  }

  /**
   * Must clear exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.singTime = null;
    target.singAddress = null;
    target.etBz = null;
    target.signGridview = null;
    target.singSubmit = null;
    target.llSubmit = null;
  }
}
