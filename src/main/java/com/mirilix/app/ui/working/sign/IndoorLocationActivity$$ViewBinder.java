/*
 * Looks up the map view, the button and the nearby-places list by id in the source view through
 * the ButterKnife finder and assigns them to the activity's fields. unbind clears those same three
 * fields, so the activity stops holding the views.
 */
package com.mirilix.app.ui.working.sign;

import android.view.View;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class IndoorLocationActivity$$ViewBinder<T extends IndoorLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.lv_location_nearby, "field 'lvLocationNearby'");
    target.lvLocationNearby = finder.castView(view, R.id.lv_location_nearby, "field 'lvLocationNearby'");
  }

  @Override public void unbind(T target) {
    target.bmapView = null;
    target.button1 = null;
    target.lvLocationNearby = null;
  }
}
