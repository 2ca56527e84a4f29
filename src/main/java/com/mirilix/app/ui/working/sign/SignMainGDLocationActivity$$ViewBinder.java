/*
 * Attaches each view field of the activity to the view with the matching id in its layout, and
 * sends clicks on six of those views to the activity's one onClick method. bind runs once per
 * ButterKnife.bind call. For each id it looks up the view with findRequiredView, casts it to the
 * field's declared type and stores it on the target; the string passed along only labels the error
 * message. unbind clears the same fields. The map view is looked up only to attach a listener and
 * is never stored.
 */
package com.mirilix.app.ui.working.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;
import com.mirilix.app.widget.RoundImageView;

/**
 * The bound on T lets this binder fill the fields of this activity or of any subclass of it.
 */
public class SignMainGDLocationActivity$$ViewBinder<T extends SignMainGDLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object handed to ButterKnife.bind, here the activity itself. findRequiredView
   * throws when an id is missing, so a layout that lacks any of these ids fails at bind time
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines overwrites it before use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_qdcs, "field 'tvQdcs'");
    target.tvQdcs = finder.castView(view, R.id.tv_qdcs, "field 'tvQdcs'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_sing_jl, "field 'llSingJl' and method 'onClick'");
    target.llSingJl = finder.castView(view, R.id.ll_sing_jl, "field 'llSingJl'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main looper, so a fast double tap reaches onClick once. Every listener here delegates to
    // the same target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sing_tv_data, "field 'singTvData'");
    target.singTvData = finder.castView(view, R.id.sing_tv_data, "field 'singTvData'");
    view = finder.findRequiredView(source, R.id.sing_tv_time, "field 'singTvTime'");
    target.singTvTime = finder.castView(view, R.id.sing_tv_time, "field 'singTvTime'");
    view = finder.findRequiredView(source, R.id.tv_ddwt, "field 'tvDdwt' and method 'onClick'");
    target.tvDdwt = finder.castView(view, R.id.tv_ddwt, "field 'tvDdwt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sing_new, "field 'singNew' and method 'onClick'");
    target.singNew = finder.castView(view, R.id.sing_new, "field 'singNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_qd, "field 'signQd' and method 'onClick'");
    target.signQd = finder.castView(view, R.id.sign_qd, "field 'signQd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_zj, "field 'signZj' and method 'onClick'");
    target.signZj = finder.castView(view, R.id.sign_zj, "field 'signZj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sing_check_title, "field 'singCheckTitle'");
    target.singCheckTitle = finder.castView(view, R.id.sing_check_title, "field 'singCheckTitle'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_jtdz, "field 'tvJtdz'");
    target.tvJtdz = finder.castView(view, R.id.tv_jtdz, "field 'tvJtdz'");
    // The map id gets a click binding but no field, because the activity fetches the MapView
    // itself with findViewById.
    view = finder.findRequiredView(source, R.id.map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fourteen fields set in bind; the click listeners already attached to the views are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvUsername = null;
    target.tvQdcs = null;
    target.tvName = null;
    target.llSingJl = null;
    target.singTvData = null;
    target.singTvTime = null;
    target.tvDdwt = null;
    target.singNew = null;
    target.signQd = null;
    target.signZj = null;
    target.singCheckTitle = null;
    target.tvAddress = null;
    target.tvJtdz = null;
  }
}
