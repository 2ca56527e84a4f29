/*
 * Lists the user's configured mail accounts and has a title-bar button that opens
 * EmailAddActivity. The list is fetched in onResume, so it reloads each time the screen comes back
 * to the front, for example after the add screen closes. MyAsyn sends the stored user id and hash
 * to the listMyMailAccount service and sets a new adapter over the returned list. On a non-zero
 * type it shows the returned message instead.
 */
package com.mirilix.app.ui.working.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingEmailSettingAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailSettingEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件设置
 */
public class EmailSettingActivity extends BaseActivity {

    private ListView listView;
    private WorkingEmailSettingAdapter adapter;
    private TextView email_settinghint;
    private List<WorkingEmailSettingEntity> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_setting);
        SetTitle(R.string.working_title_emailsetting);
        SetRightImageAndListener(R.drawable.working_email_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EmailSettingActivity.this,EmailAddActivity.class));
            }
        });
        initview();
    }

    private void initview() {
        email_settinghint = (TextView) findViewById(R.id.email_settinghint);
        listView = (ListView) findViewById(R.id.working_setting_list);
        // The hint shows in place of the list while no adapter is set or the adapter has no rows.
        // That covers the wait before the first result and an empty account list.
        listView.setEmptyView(email_settinghint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so each visit makes one
        // request and shows one progress dialog.
        new MyAsyn().execute();
    }

    private void initdate() {
        data = new ArrayList<WorkingEmailSettingEntity>();
        data.add(new WorkingEmailSettingEntity("user@mail.example","1"));
        data.add(new WorkingEmailSettingEntity("user@mail.example","2"));
        adapter = new WorkingEmailSettingAdapter(this,data);
        listView.setAdapter(adapter);
    }
    class MyAsyn extends AsyncTask<String,Object>{

        @Override
        protected Object doInBackground(int i, String... strings) throws AppException {
            List<KeyMapBean> list = new ArrayList<>();
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailSettingActivity.this)));
            list.add(new KeyMapBean("hash",PreferenceHelper.getHash(EmailSettingActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("listMyMailAccount",list,
                    WorkingEmailSettingEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            com.mirilix.app.net.Result<WorkingEmailSettingEntity> re = (com.mirilix.app.net.Result<WorkingEmailSettingEntity>) result;
            // On success the adapter is rebuilt from re.list instead of being updated, so a reload
            // after adding an account replaces the whole list.
            if (re.getType()==0) {
                adapter = new WorkingEmailSettingAdapter(EmailSettingActivity.this,re.list);
                listView.setAdapter(adapter);
            }else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog opened here is closed in onPreResult, which also receives the success
            // flag.
            showProgressDialog(EmailSettingActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(EmailSettingActivity.this);
        }
    }
}
