/*
 * Connects EmailParticipantActivity's four participant text views to its fields. bind looks up
 * each view by id in the given source and stores it, cast, in the matching field. unbind clears
 * the same four fields.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class EmailParticipantActivity$$ViewBinder<T extends EmailParticipantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so a missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.tv_senderName, "field 'tvSenderName'");
    target.tvSenderName = finder.castView(view, R.id.tv_senderName, "field 'tvSenderName'");
    view = finder.findRequiredView(source, R.id.tv_receiverdisp, "field 'tvReceiverdisp'");
    target.tvReceiverdisp = finder.castView(view, R.id.tv_receiverdisp, "field 'tvReceiverdisp'");
    view = finder.findRequiredView(source, R.id.tv_ccdisp, "field 'tvCcdisp'");
    target.tvCcdisp = finder.castView(view, R.id.tv_ccdisp, "field 'tvCcdisp'");
    view = finder.findRequiredView(source, R.id.tv_externalreceive, "field 'tvExternalreceive'");
    target.tvExternalreceive = finder.castView(view, R.id.tv_externalreceive, "field 'tvExternalreceive'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvSenderName = null;
    target.tvReceiverdisp = null;
    target.tvCcdisp = null;
    target.tvExternalreceive = null;
  }
}
