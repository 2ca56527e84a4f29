/*
 * Connects PresentationBgQueryActivity's fields to its views for ButterKnife. bind finds each
 * required view in source, casts it into the matching field on target, and sends clicks on tv_sure
 * to target.onClick through a debouncing listener. unbind sets the same four fields back to null
 * so the activity no longer holds the views.
 */
package com.mirilix.app.ui.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class PresentationBgQueryActivity$$ViewBinder<T extends PresentationBgQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from source, findRequiredView uses the quoted text to describe the
    // field or method that could not be bound.
    view = finder.findRequiredView(source, R.id.list_recipient, "field 'listRecipient'");
    target.listRecipient = finder.castView(view, R.id.list_recipient, "field 'listRecipient'");
    view = finder.findRequiredView(source, R.id.email_tv_hint, "field 'emailTvHint'");
    target.emailTvHint = finder.castView(view, R.id.email_tv_hint, "field 'emailTvHint'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sure, "field 'llSure'");
    target.llSure = finder.castView(view, R.id.ll_sure, "field 'llSure'");
  }

  @Override public void unbind(T target) {
    target.listRecipient = null;
    target.emailTvHint = null;
    target.tvSure = null;
    target.llSure = null;
  }
}
