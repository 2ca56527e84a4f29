/*
 * Shows the mail folder hub: the current user's name and address from stored preferences, four
 * rows that each open another mail screen, and a title-bar button that opens mail settings.
 * onCreate sets the layout and title bar first. Then initview looks up the views, makes this
 * activity their click listener and fills the two text fields, and initdata runs after it. All
 * folder navigation goes through the single onClick switch on the clicked view's id.
 */
package com.mirilix.app.ui.working.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.Map;

/**
 * 邮件归档
 */
public class EmailFileActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout file_emailrecipient;
    private RelativeLayout file_emailsendout;
    private RelativeLayout file_emaildraft;
    private RelativeLayout file_emaildelete;
    private LinearLayout file_name;
    private TextView file_useremail;
    private TextView file_username;
    private RoundImageView email_file_img;
    /**
     * Loaded once in initview and read by the keys "userName" and "email" to fill the two text
     * fields.
     */
    Map<String, String> paramers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_file);
        SetTitle(R.string.working_title_email);
        // The right-hand title image opens EmailSettingActivity through its own listener, not
        // through the shared onClick switch.
        SetRightImageAndListener(R.drawable.working_email_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmailFileActivity.this, EmailSettingActivity.class));
            }
        });
        // initview must follow setContentView, because findViewById only finds views of the layout
        // that is already set.
        initview();
        initdata();
    }

    private void initview() {
        file_emailrecipient = (RelativeLayout) findViewById(R.id.file_emailrecipient);
        file_emailsendout = (RelativeLayout) findViewById(R.id.file_emailsendout);
        file_emaildraft = (RelativeLayout) findViewById(R.id.file_emaildraft);
        file_emaildelete = (RelativeLayout) findViewById(R.id.file_emaildelete);
        file_username = (TextView) findViewById(R.id.file_username);
        file_useremail = (TextView) findViewById(R.id.file_useremail);
        email_file_img = (RoundImageView) findViewById(R.id.email_file_img);
        file_name = (LinearLayout) findViewById(R.id.file_name);
        file_emailrecipient.setOnClickListener(this);
        file_emailsendout.setOnClickListener(this);
        file_emaildraft.setOnClickListener(this);
        file_emaildelete.setOnClickListener(this);
        email_file_img.setOnClickListener(this);
        file_name.setOnClickListener(this);

        paramers = PreferenceHelper.getParameter(this);
        // A missing or empty userName shows the fixed placeholder text, so the field is never
        // blank. The email field below follows the same rule.
        if (!StringUtils.isNullOrEmpty(paramers.get("userName"))) {
            file_username.setText(paramers.get("userName"));
        }else {
            file_username.setText("暂无");
        }
        if (!StringUtils.isNullOrEmpty(paramers.get("email"))) {
            file_useremail.setText(paramers.get("email"));
        }else {
            file_useremail.setText("暂无");
        }
    }

    private void initdata() {

    }

    @Override
    public void onClick(View v) {
        // Only the four folder rows have cases. The recipient row opens WorkingEmailActivity, and
        // the send-out, draft and delete rows each open their own activity. Any other id falls to
        // default and starts nothing.
        switch (v.getId()) {
            case R.id.file_emailrecipient:
                startActivity(new Intent(EmailFileActivity.this, WorkingEmailActivity.class));
                break;
            case R.id.file_emailsendout:
                startActivity(new Intent(EmailFileActivity.this,EmailSendActivity.class));
                break;
            case R.id.file_emaildraft:
                startActivity(new Intent(EmailFileActivity.this,EmailDraftActivity.class));
                break;
            case R.id.file_emaildelete:
                startActivity(new Intent(EmailFileActivity.this,EmailDeleteActivity.class));
                break;
            default:
                break;
        }
    }
}
