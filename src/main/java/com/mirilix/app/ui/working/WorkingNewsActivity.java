/*
 * Shows the news menu list returned by the "newsMenuList" web service, requested once during
 * creation with the stored user id and hash. A progress dialog covers the request and is dismissed
 * in onPreResult whether or not it succeeded. A successful reply with rows sets a
 * WorkingEmailNewsListAdapter on the list view, and the news_hint text view serves as the empty
 * view until then.
 */
package com.mirilix.app.ui.working;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingEmailNewsListAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailNewsListEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WorkingNewsActivity extends BaseActivity {
    private SearchView mEdMsgSearchView;
    private ListView lvNews;
    private WorkingEmailNewsListAdapter newsAdapter;
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_news);
        ButterKnife.bind(this);
        SetTitleBarBackground(R.color.news_red);
        SetTitle(R.string.msg_text_news);
        initView();
    }

    private void initView() {
        mEdMsgSearchView = (SearchView) findViewById(R.id.ed_msg_search);
        lvNews = (ListView) findViewById(R.id.lv_news);

        hint = (TextView) findViewById(R.id.news_hint);
        // The hint stays visible while no adapter is set, which covers both the loading period and
        // an empty reply.
        lvNews.setEmptyView(hint);
        // The request starts only after the views are bound, because onResult writes to lvNews.
        new MyAsyn().execute();
    }

    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("userid", PreferenceHelper
                    .getUserID(WorkingNewsActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper
                    .getHash(WorkingNewsActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService(
                    "newsMenuList", list, WorkingEmailNewsListEntity.class
                            .getSimpleName());
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            com.mirilix.app.net.Result<WorkingEmailNewsListEntity> re = (com.mirilix.app.net.Result<WorkingEmailNewsListEntity>) result;
            if (re.getType() == 0) {
                // An empty successful reply sets no adapter, so the hint remains instead of an
                // empty list.
                if (re.list.size() > 0) {
                    newsAdapter = new WorkingEmailNewsListAdapter(WorkingNewsActivity.this,
                            re.list);
                    lvNews.setAdapter(newsAdapter);
                }

            } else {
                // A non-zero type means the request failed on the server side, and its message is
                // shown as a toast.
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            BaseActivity.showProgressDialog(WorkingNewsActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            BaseActivity.dismissProgressDialog(WorkingNewsActivity.this);
        }
    }
}
