/*
 * Turns an update-check JSON reply into a serializable record of version code, version name,
 * download link and change log. parse trims the text, drops one leading character if the text does
 * not start with '{', and reads an object. Only when its "erro" value equals "0" does it copy four
 * fields from the nested "android" object.
 */
package com.mirilix.app.eneity;

import android.util.Log;

import com.mirilix.app.util.AppException;
import com.mirilix.app.util.StringUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Update implements Serializable {

	public final static String UTF8 = "UTF-8";
	public final static String NODE_ROOT = "oschina";

	private static final long serialVersionUID = 1L;
	private int versionCode;//版本码
	private String versionName;//版本号
	private String downloadUrl;//更新的apk路径
	private String updateLog;//更新内容

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}


	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	/**
	 * Returns null, without throwing, when "erro" is anything other than "0". Any failure inside,
	 * such as a missing key or a value that is not an object, is caught and rethrown through
	 * AppException.e.
	 */
	public static Update parse(String JSONString) throws IOException,
			AppException {

		Update update = null;
		try {
			//去除首尾空白，首字符不是'{'时去掉首字符
			String JsonS = JSONString.trim();
			Log.e("My Log", "JSONString--" + JsonS);
			// Example: "#{...}" loses the '#' and then parses. A blank input makes charAt throw,
			// which ends in the catch below.
			if (JsonS.charAt(0) != '{') {
				JsonS = JsonS.substring(1, JsonS.length());
			}
			JSONTokener jsonParser = new JSONTokener(JsonS);
			JSONObject obj = (JSONObject) jsonParser.nextValue();
			String erroCode = obj.getString("erro");
			if (StringUtils.isEquals(erroCode,"0")) {
				update = new Update();
				JSONObject android = (JSONObject) obj.get("android");
				update.setDownloadUrl(android.getString("downloadUrl"));
				update.setUpdateLog(android.getString("updateLog"));
				update.setVersionCode(android.getInt("versionCode"));
				update.setVersionName(android.getString("versionName"));
			}
			return update;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}
}
