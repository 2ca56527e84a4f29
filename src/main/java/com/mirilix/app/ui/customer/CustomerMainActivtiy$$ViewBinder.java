/*
 * Connects the views of the customer screen's layout to the matching fields of a
 * CustomerMainActivtiy instance and routes their clicks back to it. bind looks up each id in the
 * given source, casts the view to the field's type and stores it on the target. Eight of the
 * fourteen views also get a click listener that forwards to the target's single onClick(View),
 * which tells them apart by id. unbind reverses the field side by setting all fourteen fields back
 * to null.
 */
package com.mirilix.app.ui.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.widget.SearchView;

/**
 * T is bounded by the activity, so bind and unbind can read and write its package-visible fields
 * directly.
 */
public class CustomerMainActivtiy$$ViewBinder<T extends CustomerMainActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the description string when an id is absent from
   * source, so every id here must exist in the inflated layout; the description text only feeds
   * that error message. The local view is reused for each lookup, so each listener is set on the
   * view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_khxx, "field 'customerKhxx' and method 'onClick'");
    target.customerKhxx = finder.castView(view, R.id.customer_khxx, "field 'customerKhxx'");
    // DebouncingOnClickListener drops further clicks on any debounced listener until a runnable it
    // posts to the main thread re-enables them, so a fast double tap reaches onClick once; target
    // is final so the anonymous class can use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_lxr, "field 'customerLxr' and method 'onClick'");
    target.customerLxr = finder.castView(view, R.id.customer_lxr, "field 'customerLxr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_gdxx, "field 'customerGdxx' and method 'onClick'");
    target.customerGdxx = finder.castView(view, R.id.customer_gdxx, "field 'customerGdxx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_lxjl, "field 'customerLxjl' and method 'onClick'");
    target.customerLxjl = finder.castView(view, R.id.customer_lxjl, "field 'customerLxjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and the four views after it, plus llBm at the end, are bound as fields only,
    // with no click listener.
    view = finder.findRequiredView(source, R.id.customer_rgroup, "field 'customerRgroup'");
    target.customerRgroup = finder.castView(view, R.id.customer_rgroup, "field 'customerRgroup'");
    view = finder.findRequiredView(source, R.id.customer_search, "field 'customerSearch'");
    target.customerSearch = finder.castView(view, R.id.customer_search, "field 'customerSearch'");
    view = finder.findRequiredView(source, R.id.customer_list, "field 'customerList'");
    target.customerList = finder.castView(view, R.id.customer_list, "field 'customerList'");
    view = finder.findRequiredView(source, R.id.email_tv_hint, "field 'emailTvHint'");
    target.emailTvHint = finder.castView(view, R.id.email_tv_hint, "field 'emailTvHint'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    // tvCustomerDowm, tvCustomerUp, tvCustomerAdd and tvCustomerMore forward to the same onClick
    // as the radio buttons, so any change to that method's id switch affects all eight views.
    view = finder.findRequiredView(source, R.id.tv_customer_dowm, "field 'tvCustomerDowm' and method 'onClick'");
    target.tvCustomerDowm = finder.castView(view, R.id.tv_customer_dowm, "field 'tvCustomerDowm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_up, "field 'tvCustomerUp' and method 'onClick'");
    target.tvCustomerUp = finder.castView(view, R.id.tv_customer_up, "field 'tvCustomerUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_add, "field 'tvCustomerAdd' and method 'onClick'");
    target.tvCustomerAdd = finder.castView(view, R.id.tv_customer_add, "field 'tvCustomerAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_more, "field 'tvCustomerMore' and method 'onClick'");
    target.tvCustomerMore = finder.castView(view, R.id.tv_customer_more, "field 'tvCustomerMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bm, "field 'llBm'");
    target.llBm = finder.castView(view, R.id.ll_bm, "field 'llBm'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * after unbinding; the click listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.customerKhxx = null;
    target.customerLxr = null;
    target.customerGdxx = null;
    target.customerLxjl = null;
    target.customerRgroup = null;
    target.customerSearch = null;
    target.customerList = null;
    target.emailTvHint = null;
    target.llTop = null;
    target.tvCustomerDowm = null;
    target.tvCustomerUp = null;
    target.tvCustomerAdd = null;
    target.tvCustomerMore = null;
    target.llBm = null;
  }
}
