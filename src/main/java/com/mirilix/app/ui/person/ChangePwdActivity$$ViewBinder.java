/*
 * Wires ChangePwdActivity's three password boxes and its submit button by resource id. Taps on the
 * button go to target.onClick through a DebouncingOnClickListener, which drops a repeat click that
 * comes before the previous one has been handled. unbind clears the four fields but leaves the
 * listener on the view.
 */
package com.mirilix.app.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class ChangePwdActivity$$ViewBinder<T extends com.mirilix.app.ui.person.ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_person_oldpwd, "field 'edPersonOldpwd'");
    target.edPersonOldpwd = finder.castView(view, R.id.ed_person_oldpwd, "field 'edPersonOldpwd'");
    view = finder.findRequiredView(source, R.id.ed_person_newpwd, "field 'edPersonNewpwd'");
    target.edPersonNewpwd = finder.castView(view, R.id.ed_person_newpwd, "field 'edPersonNewpwd'");
    view = finder.findRequiredView(source, R.id.ed_person_anginpwd, "field 'edPersonAnginpwd'");
    target.edPersonAnginpwd = finder.castView(view, R.id.ed_person_anginpwd, "field 'edPersonAnginpwd'");
    // This view is both stored in a field and given the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_person_submit, "field 'tvPersonSubmit' and method 'onClick'");
    target.tvPersonSubmit = finder.castView(view, R.id.tv_person_submit, "field 'tvPersonSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.edPersonOldpwd = null;
    target.edPersonNewpwd = null;
    target.edPersonAnginpwd = null;
    target.tvPersonSubmit = null;
  }
}
