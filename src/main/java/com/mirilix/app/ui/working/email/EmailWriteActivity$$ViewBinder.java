/*
 * Connects each view of the compose layout to the matching field of an EmailWriteActivity, and
 * routes clicks on six of those views to the activity's onClick. bind looks up every view by id
 * through the finder, which fails with the given description text when a required view is absent,
 * then casts it to the field's declared type. unbind clears all eighteen fields that bind set, so
 * the activity keeps no view references through them after unbinding.
 */
package com.mirilix.app.ui.working.email;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;

/**
 * The generic bound lets the same binder serve EmailWriteActivity or a subclass of it, since it
 * only touches the package-visible fields and the onClick method declared on that base type.
 */
public class EmailWriteActivity$$ViewBinder<T extends EmailWriteActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids stops binding at
     * that view instead of leaving a null field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View chooseeView = finder.findRequiredView(source, R.id.tv_choosee, "field 'tvChoosee'");
        target.tvChoosee = finder.castView(chooseeView, R.id.tv_choosee, "field 'tvChoosee'");

        // The description names both the field and the method because this view feeds the field
        // and also the click handler installed below; the text only appears in the failure
        // message.
        View emailChooseView = finder.findRequiredView(source, R.id.tv_email_choose,
                "field 'tvEmailChoose' and method 'onClick'");
        target.tvEmailChoose = finder.castView(emailChooseView, R.id.tv_email_choose, "field 'tvEmailChoose'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // its posted re-enable, so a double tap is forwarded once; each of the six listeners
        // passes the clicked view itself, which lets onClick switch on its id.
        emailChooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View addRecipientsView = finder.findRequiredView(source, R.id.write_addrecipients, "field 'writeAddrecipients'");
        target.writeAddrecipients = finder.castView(addRecipientsView, R.id.write_addrecipients,
                "field 'writeAddrecipients'");

        View imgAddView = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
        target.imgAdd = finder.castView(imgAddView, R.id.img_add, "field 'imgAdd'");
        imgAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View addCcView = finder.findRequiredView(source, R.id.write_addcc, "field 'writeAddcc'");
        target.writeAddcc = finder.castView(addCcView, R.id.write_addcc, "field 'writeAddcc'");

        View imgCcView = finder.findRequiredView(source, R.id.img_cc, "field 'imgCc' and method 'onClick'");
        target.imgCc = finder.castView(imgCcView, R.id.img_cc, "field 'imgCc'");
        imgCcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View externalLabelView = finder.findRequiredView(source, R.id.tv_email_external, "field 'tvEmailExternal'");
        target.tvEmailExternal = finder.castView(externalLabelView, R.id.tv_email_external, "field 'tvEmailExternal'");

        View externalInputView = finder.findRequiredView(source, R.id.write_email_external, "field 'writeEmailExternal'");
        target.writeEmailExternal = finder.castView(externalInputView, R.id.write_email_external,
                "field 'writeEmailExternal'");

        View themeLabelView = finder.findRequiredView(source, R.id.tv_email_theme, "field 'tvEmailTheme'");
        target.tvEmailTheme = finder.castView(themeLabelView, R.id.tv_email_theme, "field 'tvEmailTheme'");

        View themeInputView = finder.findRequiredView(source, R.id.write_email_theme, "field 'writeEmailTheme'");
        target.writeEmailTheme = finder.castView(themeInputView, R.id.write_email_theme, "field 'writeEmailTheme'");

        View contentLabelView = finder.findRequiredView(source, R.id.tv_email_content, "field 'tvEmailContent'");
        target.tvEmailContent = finder.castView(contentLabelView, R.id.tv_email_content, "field 'tvEmailContent'");

        View contentInputView = finder.findRequiredView(source, R.id.write_email_content, "field 'writeEmailContent'");
        target.writeEmailContent = finder.castView(contentInputView, R.id.write_email_content,
                "field 'writeEmailContent'");

        View cameraView = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
        target.tvCamera = finder.castView(cameraView, R.id.tv_camera, "field 'tvCamera'");
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View photoView = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
        target.tvPhoto = finder.castView(photoView, R.id.tv_photo, "field 'tvPhoto'");
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View fileView = finder.findRequiredView(source, R.id.tv_file, "field 'tvFile' and method 'onClick'");
        target.tvFile = finder.castView(fileView, R.id.tv_file, "field 'tvFile'");
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // castView casts to the field's declared type, here the app's MyGridView, so the layout
        // element with this id has to be of that class or the cast fails.
        View gridView = finder.findRequiredView(source, R.id.write_gridview, "field 'writeGridview'");
        target.writeGridview = finder.castView(gridView, R.id.write_gridview, "field 'writeGridview'");

        View layoutView = finder.findRequiredView(source, R.id.layout_weite, "field 'layoutWeite'");
        target.layoutWeite = finder.castView(layoutView, R.id.layout_weite, "field 'layoutWeite'");

        View fileListView = finder.findRequiredView(source, R.id.lv_file, "field 'lvFile'");
        target.lvFile = finder.castView(fileListView, R.id.lv_file, "field 'lvFile'");
    }

    /**
     * Clears the same eighteen fields in the same order as bind; the click listeners stay attached
     * to the views, which the activity can no longer reach through these fields.
     */
    @Override
    public void unbind(final T target) {
        target.tvChoosee = null;
        target.tvEmailChoose = null;
        target.writeAddrecipients = null;
        target.imgAdd = null;
        target.writeAddcc = null;
        target.imgCc = null;
        target.tvEmailExternal = null;
        target.writeEmailExternal = null;
        target.tvEmailTheme = null;
        target.writeEmailTheme = null;
        target.tvEmailContent = null;
        target.writeEmailContent = null;
        target.tvCamera = null;
        target.tvPhoto = null;
        target.tvFile = null;
        target.writeGridview = null;
        target.layoutWeite = null;
        target.lvFile = null;
    }
}
