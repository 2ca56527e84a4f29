/*
 * Lists the user's sent mail. onCreate binds the list and hint, makes the hint the list's empty
 * view, then runs MyAsync. MyAsync calls the sentMailList service with an empty titlename, page 1
 * and the stored user id and hash. It attaches an EmailSentAdapter over the returned list.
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
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发送 Activity
 */
public class EmailSendActivity extends BaseActivity {

    @Bind(R.id.working_send_list)
    ListView workingSendList;
    private EmailSentAdapter adapter;
    @Bind(R.id.send_hint)
    TextView sendHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_email_send);
        ButterKnife.bind(this);
        // While the list has no adapter, or its adapter is empty, the list is hidden and the hint
        // shows. This covers failed and empty responses, since onResult sets no adapter in those
        // cases.
        workingSendList.setEmptyView(sendHint);
        new MyAsync().execute();

    }
    class MyAsync extends AsyncTask<String,Object>{

        @Override
        protected Object doInBackground(int i, String... strings) throws AppException {
            List<KeyMapBean> list = new ArrayList<>();
            list.add(new KeyMapBean("titlename",""));
            // Only page 1 is requested, and no later page is fetched from this screen.
            list.add(new KeyMapBean("pageIndex","1"));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailSendActivity.this)));
            list.add(new KeyMapBean("hash",PreferenceHelper.getHash(EmailSendActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("sentMailList",list,
                    EmailSentEntity.class.getSimpleName());

        }

        @Override
        protected void onResult(int what, Object o) {
            super.onResult(what, o);
            com.mirilix.app.net.Result<EmailSentEntity> re = (com.mirilix.app.net.Result<EmailSentEntity>) o;
            // The adapter is set only when type is 0 and the list has at least one entry. Any
            // other outcome shows no message and leaves the hint visible.
            if (re.getType()==0 &&re.list.size()>0) {
                adapter = new EmailSentAdapter(EmailSendActivity.this,re.list);
                for (int i=0;i<re.list.size();i++) {
                    Log.d("My Log"," re.list.size---"+re.list.get(i).getGroupname());
                }
                workingSendList.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(EmailSendActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(EmailSendActivity.this);
        }
    }
}
