/*
 * Shows one page of mail from the "mailList" service for folder id "4", and opens a mail's details
 * when the adapter reports a tap. onCreate binds the views, sets the hint as the list's empty
 * view, and starts MyAsync for page "1". onResult builds the adapter only when the response
 * succeeds with at least one entry, so an empty or failed response leaves the hint showing.
 */
package com.mirilix.app.ui.working.email;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.adapter.EmailAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class EmailDeleteActivity extends BaseActivity {
    @Bind(R.id.email_delete)
    ListView emailDelete;
    @Bind(R.id.send_hint)
    TextView sendHint;

    /**
     * Created for each successful, non-empty response; it carries the click callback that opens
     * the details screen.
     */
    private EmailAdapter weadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_email_datele);
        ButterKnife.bind(this);

        SetTitle(R.string.working_titele_emaildelete);
        // Until an adapter with rows is set, the hint is shown in place of the list.
        emailDelete.setEmptyView(sendHint);

        new MyAsync().execute("1");
    }

    class MyAsync extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<>();
            // An empty "titlename" is sent along with the fixed folder id "4" and the requested
            // page.
            list.add(new KeyMapBean("titlename", ""));
            list.add(new KeyMapBean("imailFolderId", "4"));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailDeleteActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailDeleteActivity.this)));
            // The entity class's simple name tells the shared web service call which type to parse
            // the response into.
            return BaseApplication.mApplication.task.CommonWebService("mailList", list, WorkingEmailEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<WorkingEmailEntity> re = (Result<WorkingEmailEntity>) result;
            // Only type 0 is handled. Any other type shows nothing beyond the dialog being
            // dismissed.
            if (re.getType() == 0) {
                if (re.list.size() > 0) {
                    // The response list is handed straight to the adapter.
                    weadapter = new EmailAdapter(EmailDeleteActivity.this, re.list);

                    for (int i = 0; i < re.list.size(); i++) {
                        Log.d("My Log", " re.list.size---" + re.list.get(i).getGroupname());
                    }
                    emailDelete.setAdapter(weadapter);
                    // The callback gets the tapped mail's objId, which is passed to the details
                    // screen under the "objId" extra.
                    weadapter.setmOnClickEmail(new EmailAdapter.OnClickEmail() {
                        @Override
                        public void OnClickEmain(String objId) {
                            startActivity(new Intent(EmailDeleteActivity.this, EmailDetailsActivity.class).putExtra("objId", objId));
                        }
                    });
                }

            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog is shown before the request.
            showProgressDialog(EmailDeleteActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // The dialog is dismissed regardless of isSuccess.
            dismissProgressDialog(EmailDeleteActivity.this);
        }
    }

}
