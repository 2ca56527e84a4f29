/*
 * Creates the app-wide Task and ImageLoader once in onCreate and publishes the instance in the
 * static mApplication, so other code can reach them. It also holds one CookieStore that callers
 * set and read through setCookie and getCookie; it is null until first set. Network state is
 * checked fresh on each call, not cached.
 */
package com.mirilix.app.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirilix.app.net.Task;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.client.CookieStore;

/**
 * 全局 Application：网络任务、图片加载、网络状态与 Cookie
 */
public class BaseApplication extends Application {

	public static BaseApplication mApplication;
	public Task task;
	public ImageLoader imageLoader;
	private CookieStore cookieStore;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		task = new Task(this);
		// The ImageLoader singleton must be initialised before it loads images; the default
		// configuration is built from this context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageLoader = ImageLoader.getInstance();
	}

	/** 当前是否有已连接的网络 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public CookieStore getCookie() {
		return cookieStore;
	}

	public void setCookie(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}
}
