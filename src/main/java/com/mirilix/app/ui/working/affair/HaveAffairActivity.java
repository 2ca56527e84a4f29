/*
 * Shows a finished workflow item in a WebView after first logging that WebView in to the
 * configured server. LoadUrl builds a login address and a view address from stored preferences,
 * then queues message 100, whose handler POSTs the credentials. When the login page finishes and a
 * cookie exists for it, onPageFinished queues 101 to load the view page. The loading counter is
 * shared by onPageFinished and onKeyDown; it steps from 1 to 2 to 3 across those two loads and
 * decides whether Back walks WebView history or closes the screen.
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

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.JavaScriptinterface;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.Map;

public class HaveAffairActivity extends BaseActivity{
	WebView web_affair;
	Map<String, String> paramers;
	private GoogleApiClient client;
	String formId;
	String objId;
	private Handler myhandler;
	
	String loginUrl;
	String loginForm;  //登录的用户名、密码，放在POST内容里，不进地址
	String addressUrl;
	
	/**
	 * 1 until a login cookie is seen, 2 while the view page is loading, 3 after it finishes; it
	 * only ever increases.
	 */
	private int loading = 1;  //标记当前是第几次 访问数据的。
	
	public static HaveAffairActivity mHaveAffairActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created on the main thread, so message 100 sent from LoadUrl runs only after LoadUrl
		// returns and both WebView clients are installed.
		myhandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					//加载登录的地址
					web_affair.postUrl(loginUrl, loginForm.getBytes());
					break;
					
				case 101:
					//加载流程页面
					web_affair.loadUrl(addressUrl);
					break;

				default:
					break;
				}
				return false;
			}
		});
		
		formId = getIntent().getStringExtra("formId");
		objId = getIntent().getStringExtra("objId");
		
		setContentView(R.layout.layout_affair_new);
		SetTitle("已办流程");
		
		mHaveAffairActivity = this;
		
		initview();
		
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	private void initview() {
		web_affair = (WebView) findViewById(R.id.webaffair);
		
		LoadUrl();
	}
	
	public void LoadUrl() {
		
		paramers = PreferenceHelper.getParameter(this);

		// Only types "1" and "2" with a non-empty host and port fill loginUrl and addressUrl;
		// otherwise both stay null.
		if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){

			if(StringUtils.isEquals(paramers.get("isNetTyep"),"1")){

				if(!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port"))){

					loginUrl = paramers.get("url") + ":" + paramers.get("port") + "/mbAuto.html";
					// Uri.encode escapes each id, e.g. "a b&c" becomes "a%20b%26c", so an id
					// cannot break the query or add parameters to it.
					addressUrl = paramers.get("url") + ":" + paramers.get("port") + "/workflow/mbview.html?formId=" + Uri.encode(formId) + "&objId=" + Uri.encode(objId);

				}

			}else if(StringUtils.isEquals(paramers.get("isNetTyep"),"2")){

				if(!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport"))){

					loginUrl = paramers.get("eurl") + ":" + paramers.get("eport") + "/mbAuto.html";
					addressUrl = paramers.get("eurl") + ":" + paramers.get("eport") + "/workflow/mbview.html?formId=" + Uri.encode(formId) + "&objId=" + Uri.encode(objId);
				}
			}
		}
		
		// Encoded the same way, so a password containing "&" or "=" stays one form field.
		loginForm = "acctName=" + Uri.encode(paramers.get("acctName")) + "&password=" + Uri.encode(paramers.get("passwd"));
		
		Log.e("My Log","-----------addressUrl----------------"+addressUrl);
		
		WebSettings webSettings = web_affair.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置与js交互权限
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);// 设置支持缩放
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);

		myhandler.sendEmptyMessage(100);
		
		web_affair.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            	// Runs on each progress step: the dialog is shown while progress is below 100 and
            	// dismissed at 100.
            	if(newProgress == 100){
            		HaveAffairActivity.dismissProgressDialog(HaveAffairActivity.this);
            	}else{
            		HaveAffairActivity.showProgressDialog(HaveAffairActivity.this);
            	}
            }
        });
		
		//注册供js调用的接口
		web_affair.addJavascriptInterface(new JavaScriptinterface(this,
				"4"), "android");
		
		web_affair.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只打开本服务器的页面：别的网站的页面会拿到js接口
                if (StringUtils.isEquals(Uri.parse(url).getAuthority(), Uri.parse(loginUrl).getAuthority())) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself;
                // same-authority URLs are loaded explicitly above and all others are ignored.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                
                //检查cookie
                if(loading == 1){
                	// If no cookie exists, loading stays 1 and the next page finish is checked
                	// again.
                	CookieManager cookieManager = CookieManager.getInstance();
                    String CookieStr = cookieManager.getCookie(url);
                    Log.e("My log", "Cookies received = " + (CookieStr != null));

                    //当前cookie不为空时才跳转；登录失败时停在登录页（显示服务器的提示），不再反复登录
                    if (CookieStr != null){
                    	//通过一系列的用户名密码来获取cookie后。
                        myhandler.sendEmptyMessage(101);
                    	loading ++;
                    }
                }else if(loading == 2){
                	// The next finish after the view page is requested is taken as that page and
                	// ends the sequence.
                	loading ++;
                }
            }
        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isBack = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(web_affair.canGoBack()) {

				// Only in state 2 does Back step through history; in states 1 and 3 it closes the
				// screen, so Back from the finished view page does not return to the login page.
				// Without history, the default handling below runs.
				if (loading == 3 || loading == 1) {
					isBack = true;
					finish();
				} else {
					web_affair.goBack();
					return true;
				}

			}
		}

		if (isBack) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
