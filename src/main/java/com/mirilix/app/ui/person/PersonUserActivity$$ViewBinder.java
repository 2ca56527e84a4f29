/*
 * Connects a PersonUserActivity to its inflated layout. bind looks up each of the 26 annotated
 * views by resource id and casts it into the matching activity field. For the 13 clickable rows it
 * also installs a listener that forwards to the activity's single onClick(View). unbind clears the
 * same 26 fields. The activity reads these fields directly, so bind must run after the layout is
 * set and before any field is used.
 */
package com.mirilix.app.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

/**
 * The bound T lets one binder serve PersonUserActivity and any subclass. The fields it writes have
 * no access modifier in the activity, which is why the binder sits in the same package.
 */
public class PersonUserActivity$$ViewBinder<T extends com.mirilix.app.ui.person.PersonUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails at once, with
   * the quoted description in the error, instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch local is reused for every lookup. Each listener below attaches to whatever view
    // was assigned just before it, so a lookup and its listener must stay adjacent.
    View view;
    view = finder.findRequiredView(source, R.id.person_imgbig, "field 'personImgbig'");
    // castView casts to the field's declared type, here RoundImageView. A view of a different
    // class in the layout fails with an error that names the field.
    target.personImgbig = finder.castView(view, R.id.person_imgbig, "field 'personImgbig'");
    view = finder.findRequiredView(source, R.id.ll_01, "field 'll01'");
    target.ll01 = finder.castView(view, R.id.ll_01, "field 'll01'");
    // The description names both the field and onClick because this one view serves two bindings.
    view = finder.findRequiredView(source, R.id.person_rl_img, "field 'personRlImg' and method 'onClick'");
    target.personRlImg = finder.castView(view, R.id.person_rl_img, "field 'personRlImg'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap triggers onClick once. Every row passes the clicked View
    // through unchanged, and the activity switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Text rows and their tappable containers are bound in pairs: tvX holds the shown value and
    // personRlX is the row that opens its editor.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.person_rl_nick, "field 'personRlNick' and method 'onClick'");
    target.personRlNick = finder.castView(view, R.id.person_rl_nick, "field 'personRlNick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.person_rl_sex, "field 'personRlSex' and method 'onClick'");
    target.personRlSex = finder.castView(view, R.id.person_rl_sex, "field 'personRlSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_telphone, "field 'tvTelphone'");
    target.tvTelphone = finder.castView(view, R.id.tv_telphone, "field 'tvTelphone'");
    view = finder.findRequiredView(source, R.id.person_rl_telphone, "field 'personRlTelphone' and method 'onClick'");
    target.personRlTelphone = finder.castView(view, R.id.person_rl_telphone, "field 'personRlTelphone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.person_rl_emile, "field 'personRlEmile' and method 'onClick'");
    target.personRlEmile = finder.castView(view, R.id.person_rl_emile, "field 'personRlEmile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_sr, "field 'tvPersonSr'");
    target.tvPersonSr = finder.castView(view, R.id.tv_person_sr, "field 'tvPersonSr'");
    view = finder.findRequiredView(source, R.id.person_rl_sr, "field 'personRlSr' and method 'onClick'");
    target.personRlSr = finder.castView(view, R.id.person_rl_sr, "field 'personRlSr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_cz, "field 'tvPersonCz'");
    target.tvPersonCz = finder.castView(view, R.id.tv_person_cz, "field 'tvPersonCz'");
    view = finder.findRequiredView(source, R.id.person_rl_cz, "field 'personRlCz' and method 'onClick'");
    target.personRlCz = finder.castView(view, R.id.person_rl_cz, "field 'personRlCz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_dh, "field 'tvPersonDh'");
    target.tvPersonDh = finder.castView(view, R.id.tv_person_dh, "field 'tvPersonDh'");
    view = finder.findRequiredView(source, R.id.person_rl_dh, "field 'personRlDh' and method 'onClick'");
    target.personRlDh = finder.castView(view, R.id.person_rl_dh, "field 'personRlDh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_qq, "field 'tvPersonQq'");
    target.tvPersonQq = finder.castView(view, R.id.tv_person_qq, "field 'tvPersonQq'");
    view = finder.findRequiredView(source, R.id.person_rl_qq, "field 'personRlQq' and method 'onClick'");
    target.personRlQq = finder.castView(view, R.id.person_rl_qq, "field 'personRlQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_dz, "field 'tvPersonDz'");
    target.tvPersonDz = finder.castView(view, R.id.tv_person_dz, "field 'tvPersonDz'");
    view = finder.findRequiredView(source, R.id.person_rl_dz, "field 'personRlDz' and method 'onClick'");
    target.personRlDz = finder.castView(view, R.id.person_rl_dz, "field 'personRlDz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_gzdh, "field 'tvPersonGzdh'");
    target.tvPersonGzdh = finder.castView(view, R.id.tv_person_gzdh, "field 'tvPersonGzdh'");
    view = finder.findRequiredView(source, R.id.person_rl_gzdh, "field 'personRlGzdh' and method 'onClick'");
    target.personRlGzdh = finder.castView(view, R.id.person_rl_gzdh, "field 'personRlGzdh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_person_jtdh, "field 'tvPersonJtdh'");
    target.tvPersonJtdh = finder.castView(view, R.id.tv_person_jtdh, "field 'tvPersonJtdh'");
    view = finder.findRequiredView(source, R.id.person_rl_jtdh, "field 'personRlJtdh' and method 'onClick'");
    target.personRlJtdh = finder.castView(view, R.id.person_rl_jtdh, "field 'personRlJtdh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The change-password row has no paired text field, so only its container and the thirteenth
    // listener are bound.
    view = finder.findRequiredView(source, R.id.person_rl_changepwd, "field 'personRlChangepwd' and method 'onClick'");
    target.personRlChangepwd = finder.castView(view, R.id.person_rl_changepwd, "field 'personRlChangepwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order. Listeners already attached to the
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.personImgbig = null;
    target.ll01 = null;
    target.personRlImg = null;
    target.tvNickname = null;
    target.personRlNick = null;
    target.tvSex = null;
    target.personRlSex = null;
    target.tvTelphone = null;
    target.personRlTelphone = null;
    target.tvEmail = null;
    target.personRlEmile = null;
    target.tvPersonSr = null;
    target.personRlSr = null;
    target.tvPersonCz = null;
    target.personRlCz = null;
    target.tvPersonDh = null;
    target.personRlDh = null;
    target.tvPersonQq = null;
    target.personRlQq = null;
    target.tvPersonDz = null;
    target.personRlDz = null;
    target.tvPersonGzdh = null;
    target.personRlGzdh = null;
    target.tvPersonJtdh = null;
    target.personRlJtdh = null;
    target.personRlChangepwd = null;
  }
}
