/*
 * Lists mails by calling the outMailList service once from onCreate through Async and showing the
 * returned rows with EmailSentAdapter. The list's empty view is the sendHint text. Because the
 * adapter is set only for a non-empty result, the hint stays visible whenever the call fails or
 * returns no rows. Async shows the shared progress dialog before the request and hides it in
 * onPreResult.
 */
package com.mirilix.app.ui.working.email;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.adapter.EmailSentAdapter;
import com.mirilix.app.eneity.EmailSentEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**草稿箱
 */
public class EmailDraftActivity extends BaseActivity {

    @Bind(R.id.working_draft)
    ListView workingDraft;
    @Bind(R.id.send_hint)
    TextView sendHint;
    private EmailSentAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_email_draft);
        ButterKnife.bind(this);
        SetTitle(R.string.working_title_email);
        setTitle(R.string.working_title_affair);

        // ListView shows sendHint while it has no adapter or an empty one, which covers the time
        // before the reply and any failed or empty result.
        workingDraft.setEmptyView(sendHint);

        // Started with no code, so what is not used; doInBackground always sends the same request.
        new Async().execute();
    }

    class Async extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            // Requests page 1 with an empty titlename, plus userid and hash from preferences.
            list.add(new KeyMapBean("titlename", ""));
            list.add(new KeyMapBean("pageIndex", "1"));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailDraftActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailDraftActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("outMailList", list, EmailSentEntity.class.getSimpleName());

        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<EmailSentEntity> re = (Result<EmailSentEntity>) result;
            // Only a type 0 reply with at least one row sets the adapter; otherwise the list keeps
            // showing the empty hint.
            if (re.getType() == 0&&re.list.size()>0) {
                adapter=new EmailSentAdapter(EmailDraftActivity.this,re.list);
                for(int i=0;i<re.list.size();i++){
                    Log.d("My Log"," re.list.size---"+re.list.get(i).getGroupname());
                }
                workingDraft.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            BaseActivity.showProgressDialog(EmailDraftActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            BaseActivity.dismissProgressDialog(EmailDraftActivity.this);
        }
    }


}
