package com.mirilix.app.ui.working.email;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirilix.app.R;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.widget.MyGridView;

public class EmailWriteActivity$$ViewBinder<T extends EmailWriteActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View chooseeView = (View) finder.findRequiredView(source, R.id.tv_choosee, "field 'tvChoosee'");
        target.tvChoosee = (TextView) finder.castView(chooseeView, R.id.tv_choosee, "field 'tvChoosee'");

        // Only the six ids listed in @OnClick get a listener. DebouncingOnClickListener ignores
        // further clicks until the main thread has handled the current one.
        View emailChooseView = (View) finder.findRequiredView(source, R.id.tv_email_choose,
                "field 'tvEmailChoose' and method 'onClick'");
        target.tvEmailChoose = (TextView) finder.castView(emailChooseView, R.id.tv_email_choose, "field 'tvEmailChoose'");
        // Every listener calls the single onClick, which tells the buttons apart by view id.
        emailChooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View addRecipientsView = (View) finder.findRequiredView(source, R.id.write_addrecipients, "field 'writeAddrecipients'");
        target.writeAddrecipients = (EditText) finder.castView(addRecipientsView, R.id.write_addrecipients,
                "field 'writeAddrecipients'");

        View imgAddView = (View) finder.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
        target.imgAdd = (ImageView) finder.castView(imgAddView, R.id.img_add, "field 'imgAdd'");
        imgAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View addCcView = (View) finder.findRequiredView(source, R.id.write_addcc, "field 'writeAddcc'");
        target.writeAddcc = (EditText) finder.castView(addCcView, R.id.write_addcc, "field 'writeAddcc'");

        View imgCcView = (View) finder.findRequiredView(source, R.id.img_cc, "field 'imgCc' and method 'onClick'");
        target.imgCc = (ImageView) finder.castView(imgCcView, R.id.img_cc, "field 'imgCc'");
        imgCcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View externalLabelView = (View) finder.findRequiredView(source, R.id.tv_email_external, "field 'tvEmailExternal'");
        target.tvEmailExternal = (TextView) finder.castView(externalLabelView, R.id.tv_email_external, "field 'tvEmailExternal'");

        View externalInputView = (View) finder.findRequiredView(source, R.id.write_email_external, "field 'writeEmailExternal'");
        target.writeEmailExternal = (EditText) finder.castView(externalInputView, R.id.write_email_external,
                "field 'writeEmailExternal'");

        View themeLabelView = (View) finder.findRequiredView(source, R.id.tv_email_theme, "field 'tvEmailTheme'");
        target.tvEmailTheme = (TextView) finder.castView(themeLabelView, R.id.tv_email_theme, "field 'tvEmailTheme'");

        View themeInputView = (View) finder.findRequiredView(source, R.id.write_email_theme, "field 'writeEmailTheme'");
        target.writeEmailTheme = (EditText) finder.castView(themeInputView, R.id.write_email_theme, "field 'writeEmailTheme'");

        View contentLabelView = (View) finder.findRequiredView(source, R.id.tv_email_content, "field 'tvEmailContent'");
        target.tvEmailContent = (TextView) finder.castView(contentLabelView, R.id.tv_email_content, "field 'tvEmailContent'");

        View contentInputView = (View) finder.findRequiredView(source, R.id.write_email_content, "field 'writeEmailContent'");
        target.writeEmailContent = (EditText) finder.castView(contentInputView, R.id.write_email_content,
                "field 'writeEmailContent'");

        View cameraView = (View) finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
        target.tvCamera = (ImageButton) finder.castView(cameraView, R.id.tv_camera, "field 'tvCamera'");
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View photoView = (View) finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
        target.tvPhoto = (ImageButton) finder.castView(photoView, R.id.tv_photo, "field 'tvPhoto'");
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View fileView = (View) finder.findRequiredView(source, R.id.tv_file, "field 'tvFile' and method 'onClick'");
        target.tvFile = (ImageButton) finder.castView(fileView, R.id.tv_file, "field 'tvFile'");
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // MyGridView and MyListView are cast directly, so the layout must declare those classes at
        // these ids.
        View gridView = (View) finder.findRequiredView(source, R.id.write_gridview, "field 'writeGridview'");
        target.writeGridview = (MyGridView) finder.castView(gridView, R.id.write_gridview, "field 'writeGridview'");

        View layoutView = (View) finder.findRequiredView(source, R.id.layout_weite, "field 'layoutWeite'");
        target.layoutWeite = (LinearLayout) finder.castView(layoutView, R.id.layout_weite, "field 'layoutWeite'");

        View fileListView = (View) finder.findRequiredView(source, R.id.lv_file, "field 'lvFile'");
        target.lvFile = (MyListView) finder.castView(fileListView, R.id.lv_file, "field 'lvFile'");
    }

    @Override
    public void unbind(final T target) {
        // Clears every bound field so the activity no longer holds its views. Any view access
        // after this meets null.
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
