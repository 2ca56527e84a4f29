/*
 * Lets the user pick mail recipients from groups of users fetched from the "userList" web service,
 * then returns the picks to the screen that launched it. onCreate binds the views, hooks up the
 * confirm button and the search box's key listener, and initData starts the first fetch. Each
 * fetch runs through MyAsync, whose onResult appends the response groups to list_one and sets a
 * fresh adapter over that list. The confirm handler reads every user's chosen flag from list_one,
 * collects the chosen users into sendUser, and sets a result whose code depends on the "type"
 * extra.
 */
package com.mirilix.app.ui.working.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.adapter.EmailAddRecipientAdapter;
import com.mirilix.app.eneity.EmailAddRecipienEntity;
import com.mirilix.app.eneity.EmailAddRecipientUserEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class EmailAddRecipientActivity extends BaseActivity {

    @Bind(R.id.email_department)
    TextView emailDepartment;
    @Bind(R.id.email_position)
    TextView emailPosition;
    @Bind(R.id.email_serach)
    SearchView emailSerach;

    /**
     * Groups from every successful fetch are appended here. The adapter is built over this list,
     * and the confirm handler scans it.
     */
    List<EmailAddRecipienEntity> list_one = new ArrayList<EmailAddRecipienEntity>();

    @Bind(R.id.list_recipient)
    ListView listRecipient;
    @Bind(R.id.email_tv_hint)
    TextView emailTvHint;

    private EmailAddRecipientAdapter adapter;

    private Intent in;

    /**
     * Filled on confirm with one id/name pair per chosen user.
     */
    private ArrayList<KeyMapBean> sendUser = new ArrayList<>();
    /**
     * Read from the launching intent's "type" extra; it decides which result code confirm sets.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_addrecipient);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type").toString();
        SetTitle(getString(R.string.working_email_add));
        // While the adapter is unset or empty, the hint view shows instead of the list, so the
        // hint is visible until a fetch returns groups.
        listRecipient.setEmptyView(emailTvHint);
        emailSerach.setOnKeyListener(onKeyListener);

        SetRightTitleAndListener("确定", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first means sendUser holds only the choices made at this press.
                if (sendUser.size() > 0) {
                    sendUser.clear();
                }
                // Walks the groups in order, and the users within each group in order. With groups
                // [A chosen, B] and [C chosen], sendUser becomes [A, C].
                for (int i = 0; i < list_one.size()
                        && (list_one.get(i).getUserList() != null || list_one.get(i).getUserList().size() > 0); i++) {
                    for (int j = 0; j < list_one.get(i).getUserList().size(); j++) {
                        if (list_one.get(i).getUserList().get(j).isChoose()) {
                            sendUser.add(
                                    new KeyMapBean(list_one.get(i).getUserList().get(j).getUserid(), list_one.get(i).getUserList().get(j).getUsername()));

                            Log.e("My Log", "list_one.get(i).getUserList().get(j).getMail()------------------------" + list_one.get(i).getUserList().get(j).getMail());
                        }
                    }
                }
                // The three known types each set a result code with sendUser as the "sendUser"
                // extra. Any other type finishes without setResult, so the caller gets the default
                // canceled result.
                if (type != null) {

                    if (StringUtils.isEquals(type, "recipient")) {
                        in = new Intent(EmailAddRecipientActivity.this, EmailWriteActivity.class);
                        in.putExtra("sendUser", sendUser);
                        setResult(EmailWriteActivity.Recipient, in);
                    } else if (StringUtils.isEquals(type, "cc")) {
                        in = new Intent(EmailAddRecipientActivity.this, EmailWriteActivity.class);
                        in.putExtra("sendUser", sendUser);
                        setResult(EmailWriteActivity.Cc, in);
                    } else if (StringUtils.isEquals(type, "adduser")) {
                        in = new Intent(EmailAddRecipientActivity.this, EmailAddActivity.class);
                        in.putExtra("sendUser", sendUser);
                        setResult(EmailAddActivity.AddUser, in);
                    }
                }

                Log.e("My Log", "sendUser.size()--------------" + sendUser.size());
                // The screen finishes after every confirm press, whether or not any user was
                // chosen.
                finish();

            }
        });
        initData();
    }

    /**
     * Marks the department tab as selected, installs the group tap handler, then requests page "1"
     * using whatever text the search box holds.
     */
    private void initData() {
        department();
        listRecipient.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Toggle the expanded state of the clicked group
                Log.e("My Tag", "list_one.get(position).isHide()----------------------" + list_one.get(position).isHide());
                // Flips the flag on the group entity itself in list_one, and notifyDataSetChanged
                // makes the adapter redraw from it.
                list_one.get(position).setHide(!list_one.get(position).isHide());
                adapter.notifyDataSetChanged();
            }
        });
        new MyAsync().execute("1");
    }


    /**
     * Only the selected state of the two tabs changes; neither tab triggers a fetch.
     */
    private void department() {
        emailDepartment.setSelected(true);
        emailPosition.setSelected(false);
    }

    private void position() {
        emailDepartment.setSelected(false);
        emailPosition.setSelected(true);
    }

    @OnClick({R.id.email_department, R.id.email_position})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_department:
                department();
                break;
            case R.id.email_position:
                position();
                break;
            default:
                break;
        }
    }


    /**
     * Holds the last submitted search text, or empty when Enter is pressed on an empty box. The
     * request itself reads the box's text directly.
     */
    String searcjType = "";

    // Runs the search when Enter is pressed in the search box
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking ACTION_DOWN runs the search once per press, not again on key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Hides the soft keyboard, when it is active, before the search starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Both branches tag the list with "1" and fetch page "1"; they differ only in what
                // searcjType stores.
                if (!StringUtils.isEmptyOrNull(emailSerach.getText().toString())) {
                    searcjType = emailSerach.getText().toString();
                    // The "1" tag tells onResult to clear the existing adapter before the new
                    // groups are added.
                    listRecipient.setTag("1");
                    new MyAsync().execute("1");
                } else {
                    searcjType = "";
                    listRecipient.setTag("1");
                    new MyAsync().execute("1");
                }
                // Returning true consumes the Enter press; every other key returns false and
                // reaches the search box normally.
                return true;
            }
            return false;
        }
    };


    /**
     * Fetches one page of user groups and fills the list. The progress dialog is shown in
     * onPreExecute and dismissed in onPreResult.
     */
    class MyAsync extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<>();
            // The parameters are the current search text as "name", the requested page, and the
            // user id and hash stored in preferences.
            list.add(new KeyMapBean("name", emailSerach.getText().toString()));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailAddRecipientActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailAddRecipientActivity.this)));
            // The entity class's simple name tells the shared web service call which type to parse
            // the response into.
            return BaseApplication.mApplication.task.CommonWebService("userList", list, EmailAddRecipienEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<EmailAddRecipienEntity> re = (Result<EmailAddRecipienEntity>) result;
            // A type of 0 is treated as success. Any other type shows the server's message and
            // leaves the list unchanged.
            if (re.getType() == 0) {
                // On the first fetch the adapter is still null, so getTag is never evaluated.
                // After a search the tag is "1", and the old rows are cleared.
                if (adapter != null && listRecipient.getTag().equals("1")) {
                    adapter.clear();
                }
                if (re.list.size() > 0) {
                    for (int i = 0; i < re.list.size(); i++) {
                        // Each user is copied into a new entity carrying its id, the group's index
                        // i in this response, false, its name and its mail.
                        List<EmailAddRecipientUserEntity> new_list = new ArrayList<EmailAddRecipientUserEntity>();
                        if (re.list.get(i).getUserList() != null && re.list.get(i).getUserList().size() > 0) {
                            for (int j = 0; j < re.list.get(i).getUserList().size(); j++) {
                                new_list.add(new EmailAddRecipientUserEntity(re.list.get(i).getUserList().get(j).getUserid(), i, false, re.list.get(i).getUserList().get(j).getUsername(), re.list.get(i).getUserList().get(j).getMail()));
                            }
                        }
                        // Each group is added with its two false flags and its copied users. A
                        // group with no users gets an empty list, not null.
                        list_one.add(new EmailAddRecipienEntity(re.list.get(i).getGroupname(), false, new_list, false));
                    }
                    // A new adapter is set only when the response has groups; an empty response
                    // keeps the previous adapter.
                    adapter = new EmailAddRecipientAdapter(EmailAddRecipientActivity.this, list_one);
                    listRecipient.setAdapter(adapter);
                }
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(EmailAddRecipientActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // The dialog is dismissed regardless of isSuccess.
            dismissProgressDialog(EmailAddRecipientActivity.this);
        }
    }

}
