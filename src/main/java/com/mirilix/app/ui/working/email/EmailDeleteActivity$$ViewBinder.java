/*
 * Looks up the mail list view and its hint text by id and stores them in the activity's fields,
 * failing when either id is missing from the layout. unbind nulls both fields so the activity no
 * longer references the views.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;

public class EmailDeleteActivity$$ViewBinder<T extends EmailDeleteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.email_delete, "field 'emailDelete'");
        target.emailDelete = finder.castView(view, R.id.email_delete, "field 'emailDelete'");
        view = finder.findRequiredView(source, R.id.send_hint, "field 'sendHint'");
        target.sendHint = finder.castView(view, R.id.send_hint, "field 'sendHint'");
    }

    @Override
    public void unbind(T target) {
        target.emailDelete = null;
        target.sendHint = null;
    }
}
