/*
 * Connects the recipient picker's layout views to the activity's fields, and sends clicks on the
 * department and position tabs to the activity's onClick. bind looks up each view by id in source,
 * so it must run after the layout is set. unbind clears the same five fields so the activity no
 * longer references the views.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;
import com.mirilix.app.widget.SearchView;

public class EmailAddRecipientActivity$$ViewBinder<T extends EmailAddRecipientActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.email_department, "field 'emailDepartment' and method 'onClick'");
        target.emailDepartment = finder.castView(view, R.id.email_department, "field 'emailDepartment'");
        // The debouncing listener drops clicks that arrive in quick succession. It forwards the
        // clicked view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.email_position, "field 'emailPosition' and method 'onClick'");
        target.emailPosition = finder.castView(view, R.id.email_position, "field 'emailPosition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The search box, list and hint are only stored; none of them gets a listener here.
        view = finder.findRequiredView(source, R.id.email_serach, "field 'emailSerach'");
        target.emailSerach = finder.castView(view, R.id.email_serach, "field 'emailSerach'");
        view = finder.findRequiredView(source, R.id.list_recipient, "field 'listRecipient'");
        target.listRecipient = finder.castView(view, R.id.list_recipient, "field 'listRecipient'");
        view = finder.findRequiredView(source, R.id.email_tv_hint, "field 'emailTvHint'");
        target.emailTvHint = finder.castView(view, R.id.email_tv_hint, "field 'emailTvHint'");
    }

    @Override
    public void unbind(T target) {
        // This nulls exactly the fields assigned in bind; the click listeners stay on the views.
        target.emailDepartment = null;
        target.emailPosition = null;
        target.emailSerach = null;
        target.listRecipient = null;
        target.emailTvHint = null;
    }
}
