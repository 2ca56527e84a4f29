/*
 * Shows a static report screen that only sets its layout, title and the color_light_org title bar
 * background, with no data loading or listeners.
 */
package com.mirilix.app.ui.working;

import android.os.Bundle;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

public class WorkingReportActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_report);
        SetTitle(R.string.working_email_report);
        SetTitleBarBackground(R.color.color_light_org);
    }
}
