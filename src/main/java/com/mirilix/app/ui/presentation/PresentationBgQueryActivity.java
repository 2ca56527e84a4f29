/*
 * Lets the user choose recipients from groups and hands the chosen ones back to the caller.
 * onCreate binds the views with ButterKnife, then initData starts MyAsync with page index "1".
 * onResult copies the response into list_one and shows it through EmailAddRecipientAdapter.
 * Tapping a group row flips its hide flag. Tapping tv_sure collects every chosen user as a
 * KeyMapBean id/name pair in sendUser, returns the list as the "sendUser" extra with result code
 * 80 and finishes. If tv_sure is tapped before the load completes, sendUser comes back empty.
 */
package com.mirilix.app.ui.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

public class PresentationBgQueryActivity extends BaseActivity {
    @Bind(R.id.list_recipient)
    ListView listRecipient;
    @Bind(R.id.email_tv_hint)
    TextView emailTvHint;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.ll_sure)
    LinearLayout llSure;

    private EmailAddRecipientAdapter adapter;
    /**
     * Group rows filled by MyAsync.onResult and read by both the row click handler and
     * submitQuery.
     */
    List<EmailAddRecipienEntity> list_one = new ArrayList<>();
    private Intent in;
    /**
     * Recipients collected by submitQuery. The list is cleared at the start of each submit, so a
     * repeated submit does not add the same users twice.
     */
    private ArrayList<KeyMapBean> sendUser = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_presentation_bgquery);
        // bind must run after setContentView so the ids resolve, and before initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        SetTitle(getString(R.string.presentationr_bgcx));
        llSure.setVisibility(View.VISIBLE);
        // The ListView shows the hint instead of the rows while its adapter is unset or empty,
        // which covers the time before the first load.
        listRecipient.setEmptyView(emailTvHint);

    }

    private void initData() {
        listRecipient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("My Tag", "list_one.get(position).isHide()----------------------" + list_one.get(position).isHide());
                // Flips the group's hide flag, then notifyDataSetChanged redraws the rows with the
                // new state.
                list_one.get(position).setHide(!list_one.get(position).isHide());
                adapter.notifyDataSetChanged();
            }
        });

        // Requests the first page. The argument arrives as params[0] and is sent as pageIndex.
        new MyAsync().execute("1");
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                submitQuery();
                break;
        }
    }

    private void submitQuery() {
        if (sendUser.size() > 0) {
            sendUser.clear();
        }
        for (int i = 0; i < list_one.size(); i++) {
            if (list_one.get(i).getUserList() != null || list_one.get(i).getUserList().size() > 0) {
                for (int j = 0; j < list_one.get(i).getUserList().size(); j++) {
                    // Only users whose choose flag is set become recipients. Each pair stores the
                    // user id as the key and the user name as the value.
                    if (list_one.get(i).getUserList().get(j).isChoose()) {
                        sendUser.add(new KeyMapBean(
                                list_one.get(i).getUserList().get(j).getUserid(), list_one.get(i)
                                .getUserList().get(j).getUsername()));
                        Log.e("My Log", "list_one.get(i).getUserList().get(j).getMail()------------------------" + list_one.get(i).getUserList().get(j).getMail());
                    }

                }
            }
        }
        in = new Intent(this, FragmentPresentationMainActivity.class);
        in.putExtra("sendUser", sendUser);
        // The caller reads the chosen list through this result code and the "sendUser" extra. The
        // class named in the intent plays no part in setResult.
        setResult(80, in);
        Log.e("My Log", "sendUser.size()--------------" + sendUser.size());
        finish();
    }

    /**
     * Loads the recipient groups. A progress dialog is shown from onPreExecute and dismissed in
     * onPreResult.
     */
    class MyAsync extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {

            // Parameters go to the service as key/value pairs. The user id and hash are read from
            // stored preferences.
            List<KeyMapBean> list = new ArrayList<>();
            list.add(new KeyMapBean("name", ""));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(PresentationBgQueryActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(PresentationBgQueryActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("userList", list, EmailAddRecipienEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<EmailAddRecipienEntity> re = (Result<EmailAddRecipienEntity>) result;
            // A type of 0 counts as success. Any other type shows the message returned with the
            // result.
            if (0 == re.getType()) {
                // Existing rows are cleared only when an adapter already exists and the list's tag
                // equals "1".
                if (adapter != null && listRecipient.getTag().equals("1")) {
                    adapter.clear();
                }

                if (re.list.size() > 0) {
                    for (int i = 0; i < re.list.size(); i++) {
                        // Each group's users are rebuilt as new entities tagged with the group
                        // index i. A group whose user list is null or empty gets an empty list
                        // instead of null.
                        List<EmailAddRecipientUserEntity> new_list = new ArrayList<>();
                        if (re.list.get(i).getUserList() != null && re.list.get(i).getUserList().size() > 0) {
                            for (int j = 0; j < re.list.get(i).getUserList().size(); j++) {
                                new_list.add(new EmailAddRecipientUserEntity(re.list.get(i).getUserList().get(j).getUserid(),
                                        i, false, re.list.get(i).getUserList().get(j).getUsername(), re.list.get(i).getUserList().get(j).getMail()));
                            }
                        }
                        // Rows are appended to list_one, so unless the clear above runs, a second
                        // load adds the groups a second time.
                        list_one.add(new EmailAddRecipienEntity(re.list.get(i)
                                .getGroupname(), false, new_list,false));
                    }

                    // A new adapter is built for every non-empty response. An empty response
                    // leaves the previous adapter, or the empty view, unchanged.
                    adapter = new EmailAddRecipientAdapter(
                            PresentationBgQueryActivity.this, list_one);
                    listRecipient.setAdapter(adapter);
                }
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(PresentationBgQueryActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // Closes the dialog opened in onPreExecute. isSuccess is not checked, so the dialog
            // also closes on failure.
            dismissProgressDialog(PresentationBgQueryActivity.this);
        }
    }
}
