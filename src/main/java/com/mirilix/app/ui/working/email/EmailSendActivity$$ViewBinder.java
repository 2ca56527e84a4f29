/*
 * Binds EmailSendActivity's sent-mail list view and its hint text view by id into the activity's
 * fields, and nulls both fields in unbind.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class EmailSendActivity$$ViewBinder<T extends EmailSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either id is missing from the layout, binding fails here with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.working_send_list, "field 'workingSendList'");
    target.workingSendList = finder.castView(view, R.id.working_send_list, "field 'workingSendList'");
    view = finder.findRequiredView(source, R.id.send_hint, "field 'sendHint'");
    target.sendHint = finder.castView(view, R.id.send_hint, "field 'sendHint'");
  }

  /**
   * Clearing both fields drops the activity's view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.workingSendList = null;
    target.sendHint = null;
  }
}
