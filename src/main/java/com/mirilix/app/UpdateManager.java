package com.mirilix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mirilix.app.eneity.Update;
import com.mirilix.app.net.URLs;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 版本更新检查：向用户设置的服务器(内网 url:port 或外网 eurl:eport，按 isNetTyep)
 * 请求 URLs.UPDATE_VERSION 的路径和参数(不用常量里的主机)，与本机 versionCode 比较。
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * @param isShowMsg true 时提示"已经是最新版本"和检查失败；false 时只在有新版本时提示
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final String address = getUpdateAddress(context);
		new Thread() {
			@Override
			public void run() {
				Update update = null;
				try {
					if (address != null) {
						update = Update.parse(get(address));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Update result = update;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showResult(context, result, isShowMsg);
					}
				});
			}
		}.start();
	}

	/** 服务器未设置时为 null */
	private String getUpdateAddress(Context context) {
		Map<String, String> paramers = PreferenceHelper.getParameter(context);
		String url;
		String port;
		if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
			url = paramers.get("url");
			port = paramers.get("port");
		} else {
			url = paramers.get("eurl");
			port = paramers.get("eport");
		}
		if (StringUtils.isNullOrEmpty(url) || StringUtils.isNullOrEmpty(port)) {
			return null;
		}
		try {
			// 只取路径和参数；[] 须转义才是合法的请求地址
			String file = new URL(URLs.UPDATE_VERSION).getFile().replace("[", "%5B").replace("]", "%5D");
			return url + ":" + port + file;
		} catch (IOException e) {
			return null;
		}
	}

	private String get(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private void showResult(final Context context, final Update update, boolean isShowMsg) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (update == null) {
			if (isShowMsg) {
				Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		int curVersionCode = 0;
		try {
			curVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (update.getVersionCode() > curVersionCode) {
			new AlertDialog.Builder(context)
					.setTitle("软件版本更新")
					.setMessage("发现新版本：" + update.getVersionName() + "\n" + update.getUpdateLog())
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
						}
					})
					.setNegativeButton("以后再说", null)
					.show();
		} else if (isShowMsg) {
			Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
