/*
 * Wires the six widgets of ChangePersonMsgActivity: bind looks up each view by its resource id
 * inside source, casts it to the field's type and stores it on target, and unbind clears those
 * same fields. bind has to run after the layout is set, because findRequiredView fails, naming the
 * field in its message, when an id is absent.
 */
package com.mirilix.app.ui.person;

import android.view.View;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class ChangePersonMsgActivity$$ViewBinder<T extends com.mirilix.app.ui.person.ChangePersonMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_changename, "field 'tvChangename'");
    target.tvChangename = finder.castView(view, R.id.tv_changename, "field 'tvChangename'");
    view = finder.findRequiredView(source, R.id.ed_change, "field 'edChange'");
    target.edChange = finder.castView(view, R.id.ed_change, "field 'edChange'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.rb_woman, "field 'rbWoman'");
    target.rbWoman = finder.castView(view, R.id.rb_woman, "field 'rbWoman'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_sex, "field 'rbSex'");
    target.rbSex = finder.castView(view, R.id.rb_sex, "field 'rbSex'");
  }

  /**
   * Nulls every field that bind filled so the target stops holding the views; this list must stay
   * in step with bind.
   */
  @Override public void unbind(T target) {
    target.tvChangename = null;
    target.edChange = null;
    target.llName = null;
    target.rbWoman = null;
    target.rbMan = null;
    target.rbSex = null;
  }
}
