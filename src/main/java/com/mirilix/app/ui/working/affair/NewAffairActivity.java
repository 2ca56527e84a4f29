/*
 * Opens a server-side workflow form in a WebView after first logging in through the same WebView.
 * onCreate reads the form and activity IDs from the intent and creates a Handler: message 100
 * posts the login form and message 101 loads the form page. LoadUrl builds both URLs and the login
 * body from stored preferences, configures the WebView, queues message 100 and installs the
 * WebViewClient. The `loading` field, 1 to 2 to 3, tracks login page, form page and later pages.
 * onPageFinished advances it, and onKeyDown uses it to decide whether Back goes back or finishes.
 */
package com.mirilix.app.ui.working.affair;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.JavaScriptinterface;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.Map;

public class NewAffairActivity extends BaseActivity {
	WebView web_affair;
	/**
	 * Static handle to the running instance, reassigned in every onCreate.
	 */
	public static NewAffairActivity mNewAffairActivity = null;
	/**
	 * Page-state counter: 1 until a finished page has cookies, 2 while the form page is loading,
	 * then 3.
	 */
	private int loading = 1;
	/**
	 * Preference map that supplies isNetTyep, url/port, eurl/eport, acctName and passwd.
	 */
	Map<String, String> paramers;
	/**
	 * 设置的地址
	 */
	String loginUrl, addressUrl;
	/**
	 * 登录的用户名、密码，放在POST内容里，不进地址
	 */
	String loginForm;
	/**
	 * 流程活动定义ID，表单ID
	 */
	String activityDefId, formId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler uses the main thread's looper, so its messages run after the current
		// onCreate pass has finished.
		myhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Sends the login body as a POST to the login page.
				case 100:
					web_affair.postUrl(loginUrl, loginForm.getBytes());
					break;
				// Sent only from onPageFinished once the login page has left cookies.
				case 101:
					web_affair.loadUrl(addressUrl);
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Read before initview, because LoadUrl embeds both values in addressUrl.
		activityDefId = getIntent().getStringExtra("activityDefId");
		formId = getIntent().getStringExtra("formId");
		setContentView(R.layout.layout_affair_new);
		SetTitle("新建流程");
		mNewAffairActivity = this;
		initview();
	}

	/**
	 * 初始化
	 */
	private void initview() {
		web_affair = (WebView) findViewById(R.id.webaffair);
		LoadUrl();
	}

	/**
	 * 加载URL页面
	 */
	public void LoadUrl() {
		paramers = PreferenceHelper.getParameter(this);
		// Both URLs stay unset when isNetTyep is empty or neither "1" nor "2", or when the
		// matching address or port is empty.
		if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
			if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
				// 内网
				if (!StringUtils.isNullOrEmpty(paramers.get("url"))
						&& !StringUtils.isNullOrEmpty(paramers.get("port"))) {
					loginUrl = paramers.get("url") + ":"
							+ paramers.get("port") + "/mbAuto.html";
					addressUrl = paramers.get("url")
							+ ":"
							+ paramers.get("port")
							+ "/workflow/mbform.html?formId="
							+ Uri.encode(formId)
							+ "&activityDefId=" + Uri.encode(activityDefId);
				}
			} else {
				// 外网
				if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
					if (!StringUtils.isNullOrEmpty(paramers.get("eurl"))
							&& !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
						loginUrl = paramers.get("eurl") + ":"
								+ paramers.get("eport")
								+ "/mbAuto.html";
						addressUrl = paramers.get("eurl")
								+ ":"
								+ paramers.get("eport")
								+ "/workflow/mbform.html?formId="
								+ Uri.encode(formId)
								+ "&activityDefId="
								+ Uri.encode(activityDefId);
					}
				}
			}
		}
		// Uri.encode escapes reserved characters, so an "&" or "=" in the password cannot split
		// the form fields.
		loginForm = "acctName=" + Uri.encode(paramers.get("acctName"))
				+ "&password=" + Uri.encode(paramers.get("passwd"));
		// 只记录登录地址是否已设置
		Log.e("My Log", "-----------loginUrl set----------------" + (loginUrl != null)
				+ "-------------loading----------" + loading);
		Log.e("My Log", "-----------addressUrl----------------" + addressUrl
				+ "-------------loading----------" + loading);

		WebSettings webSettings = web_affair.getSettings();
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAllowFileAccess(true);
		web_affair.setVerticalScrollBarEnabled(false);
		web_affair.setHorizontalScrollBarEnabled(false);
		web_affair.onWindowFocusChanged(true);
		// Skips the cache so each login and form load goes to the server.
		web_affair.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// Safe to queue before the clients are set: the message runs only after LoadUrl returns,
		// so the WebViewClient and JS interface are already installed when the login POST starts.
		myhandler.sendEmptyMessage(100);
		web_affair.setWebChromeClient(new WebChromeClient());
		// 添加JS监听
		web_affair.addJavascriptInterface(
				new JavaScriptinterface(this, "3"), "android");
		web_affair.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只打开本服务器的页面：别的网站的页面会拿到JS接口
				if (StringUtils.isEquals(Uri.parse(url).getAuthority(),
						Uri.parse(loginUrl).getAuthority())) {
					view.loadUrl(url);
				}
				// Returning true for every URL means the WebView never navigates on its own, so
				// links to other authorities are dropped.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// CookieManager.getCookie returns null when no cookie exists for the URL, so
				// loading stays 1 and no second load is queued.
				if (loading == 1) {
					CookieManager cookieManager = CookieManager.getInstance();
					String CookieStr = cookieManager.getCookie(url);
					Log.e("My log", "Cookies = " + CookieStr);
					// 登录失败时停在登录页（显示服务器的提示），不再反复登录
					if (CookieStr != null) {
						myhandler.sendEmptyMessage(101);
						loading = 2;
					}
				} else if (loading == 2) {
					// Any page finished after the form page leaves the counter at 3.
					loading = 3;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back in the WebView only while loading is 2. At 1 or 3 the activity finishes
		// and the key is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web_affair.canGoBack()) {
			if (loading != 3 && loading != 1) {
				web_affair.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Assigned in onCreate before initview, so LoadUrl always finds it set.
	 */
	private Handler myhandler;
}
