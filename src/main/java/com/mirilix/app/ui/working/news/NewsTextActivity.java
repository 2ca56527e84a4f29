/*
 * Fetches page 1 from the newsList service for the menu id in the launching intent, and shows the
 * reply's message text in a single text view rather than in a list.
 */
package com.mirilix.app.ui.working.news;

import android.os.Bundle;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.NewsPhotosEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻文字展示
 *
 */
public class NewsTextActivity extends BaseActivity {

    private String menuid="";
    private String viewType="";
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuid=getIntent().getStringExtra("menuid");
        viewType=getIntent().getStringExtra("viewType");
        setContentView(R.layout.layout_news_text);
        tv_content=(TextView) findViewById(R.id.tv_content);
        // The request starts only after tv_content is found, because onResult writes to it; no
        // page argument is passed, since doInBackground always asks for page 1.
        new MyAsyn().execute();
    }

    /**
     * 数据初始化
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            // Unlike the list screens, this request sends no title filter.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("menuid", menuid));
            list.add(new KeyMapBean("pageIndex", "1"));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(NewsTextActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(NewsTextActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("newsList", list, NewsPhotosEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {

            super.onResult(what, result);
            Result<NewsPhotosEntity> re = (Result<NewsPhotosEntity>) result;
            if (re.getType() == 0) {
                // On success the screen shows the reply's message rather than any list rows; a
                // non-zero type shows that message as a notice instead.
                tv_content.setText(re.getMsg());
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            BaseActivity.showProgressDialog(NewsTextActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // The dialog is dismissed on success and on failure, and a failed request leaves
            // tv_content as the layout set it.
            BaseActivity.dismissProgressDialog(NewsTextActivity.this);
        }

    }
}
