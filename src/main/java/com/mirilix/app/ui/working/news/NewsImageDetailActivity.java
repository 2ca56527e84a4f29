/*
 * Shows the images of a picture news item as a list. onCreate reads the article id and title,
 * loads the stored server parameters and finds the views. MyAsync then requests
 * "readImgnewsDetail". On success onResult builds one image URL per returned item from the server
 * address matching the stored network type, and hands the URLs to NewsImageAdapter.
 */
package com.mirilix.app.ui.working.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.mirilix.app.R;
import com.mirilix.app.adapter.NewsImageAdapter;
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
import java.util.Map;

public class NewsImageDetailActivity extends BaseActivity {
	String contentfileid;
	String title;
	WebView web_img;

	NewsImageAdapter adapter;
	ListView lv_img;
    /**
     * Server settings. "isNetTyep" chooses which host and port pair builds the image URLs.
     */
    Map<String, String> paramers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentfileid = getIntent().getStringExtra("contentfileid");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.layout_imgde_list);
		paramers=  PreferenceHelper.getParameter(this);
		if (!StringUtils.isNullOrEmpty(title)) {
			SetTitle(title);
		} else {
			SetTitle("新闻详情");
		}
		initview();
		new MyAsync().execute();
	}

	private void initview() {
		web_img = (WebView) findViewById(R.id.webimg);
		lv_img = (ListView) findViewById(R.id.listview);
	}

	class MyAsync extends AsyncTask<String, Object> {
		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("contentfileid", contentfileid));
			// This request sends only the article id, with no user id or hash.
			return BaseApplication.mApplication.task.CommonWebService("readImgnewsDetail", list, WorkingNewsEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object o) {
			super.onResult(what, o);
			Result<WorkingNewsEntity> re = (Result<WorkingNewsEntity>) o;
			if (re.getType() == 0) {
				List<String> urls = new ArrayList<String>();
				if (re.list.size() > 0) {
					for (int i = 0; i < re.list.size(); i++) {
						// "1" uses url and port, "2" uses eurl and eport. For example url "u",
						// port "p" and id "x.jpg" give "u:p/x.jpg". A missing or other type, or an
						// empty host or port, skips the item, so urls can be shorter than re.list.
						if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
							if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {//内网
								if(!StringUtils.isNullOrEmpty(paramers.get("url"))&&!StringUtils.isNullOrEmpty(paramers.get("port"))){
									urls.add(paramers.get("url") + ":" + paramers.get("port") + "/" + re.list.get(i).getImgFileId());
								}
							} else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {//外网
								if(!StringUtils.isNullOrEmpty(paramers.get("eurl"))&&!StringUtils.isNullOrEmpty(paramers.get("eport"))){
									urls.add(paramers.get("eurl") + ":" + paramers.get("eport") + "/" + re.list.get(i).getImgFileId());
								}
							}
						}
					}
					// The adapter is built only when the reply has items; an empty list leaves the
					// ListView unchanged.
					adapter = new NewsImageAdapter(NewsImageDetailActivity.this, urls);
					lv_img.setAdapter(adapter);
				}
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// The progress dialog shown here is dismissed in onPreResult.
			showProgressDialog(NewsImageDetailActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(NewsImageDetailActivity.this);
		}
	}

}
