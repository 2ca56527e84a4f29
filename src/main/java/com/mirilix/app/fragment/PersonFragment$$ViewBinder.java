/*
 * Wires the person screen's views into PersonFragment. bind looks up each view by resource id in
 * the given source and stores it in the matching field of the target. For every view except the
 * version label, it also installs a click listener that forwards to the target's single onClick.
 * unbind later clears the same nine fields, so both methods must stay in step with the fields
 * declared on the fragment.
 */
package com.mirilix.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;
import com.mirilix.app.widget.RoundImageView;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // absent, so a layout lacking any of these ids breaks binding instead of leaving a null field.
    // castView likewise reports a view of the wrong type.
    view = finder.findRequiredView(source, R.id.person_img, "field 'personImg' and method 'onClick'");
    target.personImg = finder.castView(view, R.id.person_img, "field 'personImg'");
    // DebouncingOnClickListener drops further clicks until a runnable it posts re-enables them, so
    // a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_name, "field 'personName' and method 'onClick'");
    target.personName = finder.castView(view, R.id.person_name, "field 'personName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onClick'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache' and method 'onClick'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aboutus, "field 'tvAboutus' and method 'onClick'");
    target.tvAboutus = finder.castView(view, R.id.tv_aboutus, "field 'tvAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_changepwd, "field 'tvChangepwd' and method 'onClick'");
    target.tvChangepwd = finder.castView(view, R.id.tv_changepwd, "field 'tvChangepwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Only the version label is bound without a listener; clicks meant for the version reach
    // onClick through rl_banben instead.
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'tvBanben'");
    target.tvBanben = finder.castView(view, R.id.tv_banben, "field 'tvBanben'");
    view = finder.findRequiredView(source, R.id.rl_banben, "field 'rlBanben' and method 'onClick'");
    target.rlBanben = finder.castView(view, R.id.rl_banben, "field 'rlBanben'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.unbind. Afterwards the view
   * fields are null, so nothing may touch them until the next bind.
   */
  @Override public void unbind(T target) {
    target.personImg = null;
    target.personName = null;
    target.tvPerson = null;
    target.tvCache = null;
    target.tvAboutus = null;
    target.tvExit = null;
    target.tvChangepwd = null;
    target.tvBanben = null;
    target.rlBanben = null;
  }
}
