/*
 * Connects an EmailDetailsActivity to its layout. bind looks up each of eleven views by id in
 * source, casts it to the type of the matching target field and stores it there, and hooks five of
 * them to the activity's onClick. unbind clears the same eleven fields, so the target must not
 * touch those views after it runs. Each lookup string names the field, and the method where one is
 * hooked, for the error raised when a view is absent.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class EmailDetailsActivity$$ViewBinder<T extends EmailDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the layout
    // lacks the id, so every field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.datails_title, "field 'datailsTitle'");
    target.datailsTitle = finder.castView(view, R.id.datails_title, "field 'datailsTitle'");
    view = finder.findRequiredView(source, R.id.detaile_data, "field 'detaileData'");
    target.detaileData = finder.castView(view, R.id.detaile_data, "field 'detaileData'");
    view = finder.findRequiredView(source, R.id.datails_seeman, "field 'datailsSeeman' and method 'onClick'");
    target.datailsSeeman = finder.castView(view, R.id.datails_seeman, "field 'datailsSeeman'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // then passes the clicked view to onClick, which tells the buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.datails_content, "field 'datailsContent'");
    target.datailsContent = finder.castView(view, R.id.datails_content, "field 'datailsContent'");
    view = finder.findRequiredView(source, R.id.details_buttom, "field 'detailsButtom'");
    target.detailsButtom = finder.castView(view, R.id.details_buttom, "field 'detailsButtom'");
    view = finder.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = finder.castView(view, R.id.iv_write, "field 'ivWrite'");
    // Same forwarding as above; all five listeners call the single onClick, so its switch must
    // cover each of these ids.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onClick'");
    target.ivReply = finder.castView(view, R.id.iv_reply, "field 'ivReply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_replyall, "field 'ivReplyall' and method 'onClick'");
    target.ivReplyall = finder.castView(view, R.id.iv_replyall, "field 'ivReplyall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The attachment list and image grid get no listener here; the activity sets the list's item
    // listener itself in onCreate.
    view = finder.findRequiredView(source, R.id.edetails, "field 'edetails'");
    target.edetails = finder.castView(view, R.id.edetails, "field 'edetails'");
    view = finder.findRequiredView(source, R.id.emalgrid, "field 'emalgrid'");
    target.emalgrid = finder.castView(view, R.id.emalgrid, "field 'emalgrid'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.datailsTitle = null;
    target.detaileData = null;
    target.datailsSeeman = null;
    target.datailsContent = null;
    target.detailsButtom = null;
    target.ivWrite = null;
    target.ivReply = null;
    target.ivDelete = null;
    target.ivReplyall = null;
    target.edetails = null;
    target.emalgrid = null;
  }
}
