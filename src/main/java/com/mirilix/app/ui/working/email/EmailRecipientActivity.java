/*
 * Shows the inbox layout only: it sends no request and attaches no listeners.
 */
package com.mirilix.app.ui.working.email;

import android.os.Bundle;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

/**
 * 收件箱
 */
public class EmailRecipientActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_recipient);
    }
}
