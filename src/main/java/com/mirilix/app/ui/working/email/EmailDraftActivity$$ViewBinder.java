/*
 * Connects an EmailDraftActivity to its layout. bind finds the list and hint views by id in
 * source, casts them to the field types and assigns them, failing with the quoted field name if
 * either is absent. unbind nulls both fields.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.mirilix.app.R;

public class EmailDraftActivity$$ViewBinder<T extends EmailDraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.working_draft, "field 'workingDraft'");
    target.workingDraft = finder.castView(view, R.id.working_draft, "field 'workingDraft'");
    view = finder.findRequiredView(source, R.id.send_hint, "field 'sendHint'");
    target.sendHint = finder.castView(view, R.id.send_hint, "field 'sendHint'");
  }

  @Override public void unbind(T target) {
    target.workingDraft = null;
    target.sendHint = null;
  }
}
