/*
 * Shows one news article. The title, author and date come from intent extras, and the body is
 * fetched from "newsdetail" and rendered as HTML in a WebView. onCreate reads the extras and sets
 * the title, initView fills the author and date labels, and then MyAsync fetches the body. On
 * success onResult passes the reply text to loadingWeb.
 */
package com.mirilix.app.ui.working.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingNewsEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {

	TextView txt_title, txt_from, txt_time;
	WebView web_content;
	/**
	 * Article id from the intent, sent as "contentfileid" in the request.
	 */
	String contentfileid;
	String title;
	String writer;
	String issuetime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentfileid = getIntent().getStringExtra("contentfileid");
		title = getIntent().getStringExtra("title");
		writer = getIntent().getStringExtra("writer");
		issuetime = getIntent().getStringExtra("issuetime");
		setContentView(R.layout.layout_news_detail);
		// A missing or empty title falls back to "新闻详情".
		if (!StringUtils.isNullOrEmpty(title)) {
			SetTitle(title);
		} else {
			SetTitle("新闻详情");
		}
		initView();
		new MyAsync().execute();
	}

	private void initView() {
		web_content = (WebView) findViewById(R.id.web_content);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_from = (TextView) findViewById(R.id.txt_from);
		txt_time = (TextView) findViewById(R.id.txt_time);
		// A missing author or date still shows its label prefix, followed by blank padding.
		if (!StringUtils.isNullOrEmpty(writer)) {
			txt_from.setText("发布人：" + writer);
		} else {
			txt_from.setText("发布人：    ");
		}
		if (!StringUtils.isNullOrEmpty(issuetime)) {
			txt_time.setText("发布日期：" + issuetime);
		} else {
			txt_time.setText("发布日期：    ");
		}
	}

	/**
	 * 加载HTML源码
	 * 
	 * @param web
	 *            WebView
	 * @param content
	 *            HTML源码
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void loadingWeb(WebView web, String content) {

		WebSettings webSettings = web.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		// With the wide viewport off and headHtml's device-width meta tag, the page is laid out at
		// screen width. The style rule also caps images at 100% of that width.
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setTextSize(WebSettings.TextSize.LARGER);
		String headHtml = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\"><style type=\"text/css\">body{max-width:100%;"
				+ "} img{max-width:100%;overflow:hidden;}</style></head><body style=\"font-size:13px;\">";
		String footHtml = "</body></html>";
		// The body is wrapped between headHtml and footHtml and loaded as UTF-8 HTML with no base
		// URL.
		web.loadDataWithBaseURL(null, headHtml + content + footHtml, "text/html", "utf-8", null);
	}

	class MyAsync extends AsyncTask<String, Object> {
		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// The request carries user id, hash and article id.
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(NewsDetailActivity.this)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(NewsDetailActivity.this)));
			list.add(new KeyMapBean("contentfileid", contentfileid));
			Log.e("My Log", "-******--contentfileid---" + contentfileid);
			return BaseApplication.mApplication.task.CommonWebService("newsdetail", list, WorkingNewsEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object o) {
			super.onResult(what, o);
			Result<WorkingNewsEntity> re = (Result<WorkingNewsEntity>) o;
			if (re.getType() == 0) {
				// The article HTML arrives in the message field, not in the list, and every ";" is
				// removed before rendering, so "a;b" becomes "ab".
				loadingWeb(web_content, re.getMsg().replace(";", ""));
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The progress dialog shown here is dismissed in onPreResult.
			showProgressDialog(NewsDetailActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(NewsDetailActivity.this);
		}
	}

}
