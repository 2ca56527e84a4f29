/*
 * Butter Knife binder for EmailAddActivity. bind looks up each required view in the source by ID,
 * casts it into the matching activity field, and routes clicks on the forward and submit views to
 * the activity's onClick. unbind nulls the same fields.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

public class EmailAddActivity$$ViewBinder<T extends EmailAddActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the ID is missing from the layout. The quoted text names
		// the field in that error, and castView converts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.working_checkbox, "field 'workingCheckbox'");
		target.workingCheckbox = finder.castView(view, R.id.working_checkbox, "field 'workingCheckbox'");
		view = finder.findRequiredView(source, R.id.add_ed_emailaddress, "field 'addEdEmailaddress'");
		target.addEdEmailaddress = finder.castView(view, R.id.add_ed_emailaddress, "field 'addEdEmailaddress'");
		view = finder.findRequiredView(source, R.id.add_ed_emailpwd, "field 'addEdEmailpwd'");
		target.addEdEmailpwd = finder.castView(view, R.id.add_ed_emailpwd, "field 'addEdEmailpwd'");
		view = finder.findRequiredView(source, R.id.add_ed_epop3add, "field 'addEdEpop3add'");
		target.addEdEpop3add = finder.castView(view, R.id.add_ed_epop3add, "field 'addEdEpop3add'");
		view = finder.findRequiredView(source, R.id.add_ed_epop3port, "field 'addEdEpop3port'");
		target.addEdEpop3port = finder.castView(view, R.id.add_ed_epop3port, "field 'addEdEpop3port'");
		view = finder.findRequiredView(source, R.id.add_ed_esmptadd, "field 'addEdEsmptadd'");
		target.addEdEsmptadd = finder.castView(view, R.id.add_ed_esmptadd, "field 'addEdEsmptadd'");
		view = finder.findRequiredView(source, R.id.add_ed_esmptport, "field 'addEdEsmptport'");
		target.addEdEsmptport = finder.castView(view, R.id.add_ed_esmptport, "field 'addEdEsmptport'");
		// This description names both the field and the onClick method, because a missing view
		// breaks both bindings.
		view = finder.findRequiredView(source, R.id.add_ed_forward, "field 'addEdForward' and method 'onClick'");
		target.addEdForward = finder.castView(view, R.id.add_ed_forward, "field 'addEdForward'");
		// DebouncingOnClickListener lets only the first of several rapid clicks through to
		// doClick, so one tap does not open the picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.email_add_submit, "field 'emailAddSubmit' and method 'onClick'");
		target.emailAddSubmit = finder.castView(view, R.id.email_add_submit, "field 'emailAddSubmit'");
		// Same debounced routing for submit, which guards against starting two save tasks with one
		// double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared. The click listeners set in bind stay attached to
		// their views.
		target.workingCheckbox = null;
		target.addEdEmailaddress = null;
		target.addEdEmailpwd = null;
		target.addEdEpop3add = null;
		target.addEdEpop3port = null;
		target.addEdEsmptadd = null;
		target.addEdEsmptport = null;
		target.addEdForward = null;
		target.emailAddSubmit = null;
	}
}
