/*
 * Stores login, server and user-profile settings as strings in the app's private
 * SharedPreferences, mostly in the file named "HZKZ". Each getter returns "" when its key is
 * absent, and each saver writes one key and commits synchronously. save writes a whole profile
 * into a file the caller names, while getParameter reads a fixed key set from the HZKZ file, so
 * profile values reach that map only when save was given that name. saveOne and getParameterOne
 * read and write any single key in the HZKZ file.
 */
package com.mirilix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {
	//登陆数据
	public static final String LOGIN_PREFERENCE_NAME = "HZKZ"; // 本地存储Xml 文件名称
	private static final String URLAddress = "urladdress";
	private static final String URLPort = "urlport";
	/**
	 * The values "hash" and "userId" are the same keys save and getParameter use, so saveHash and
	 * saveUserID overwrite the matching profile entries in the HZKZ file, and the reverse.
	 */
	private static final String Hash = "hash";
	private static final String userId = "userId";
	
	/**
	 * Returns "" until saveURLAddress has run, so callers must treat an empty string as "not set".
	 */
	public static String getURLAddress(Context context) {
		return (context.getSharedPreferences(LOGIN_PREFERENCE_NAME,
				Context.MODE_PRIVATE)).getString(URLAddress, "");
	}

	/** 保存服务器地址到本地文件 */
	public static void saveURLAddress(Context context, String urladdress) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);

		// commit() writes synchronously on the calling thread; its boolean result is not checked.
		sp.edit().putString(URLAddress, urladdress).commit();

	}
	public static String getURLPort(Context context) {
		return (context.getSharedPreferences(LOGIN_PREFERENCE_NAME,
				Context.MODE_PRIVATE)).getString(URLPort, "");
	}

	/** 保存服务器端口到本地文件 */
	public static void saveURLPort(Context context, String urlport) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);

		sp.edit().putString(URLPort, urlport).commit();

	}
	/**
	 * Reads the same "userId" entry that getParameter returns.
	 */
	public static String getUserID(Context context) {
		return (context.getSharedPreferences(LOGIN_PREFERENCE_NAME,
				Context.MODE_PRIVATE)).getString(userId, "");
	}

	/** 保存登录用户到本地文件 */
	public static void saveUserID(Context context, String id) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);

		sp.edit().putString(userId, id).commit();

	}
	//Hash
	public static String getHash(Context context) {
		return (context.getSharedPreferences(LOGIN_PREFERENCE_NAME,
				Context.MODE_PRIVATE)).getString(Hash, "");
	}

	/** 保存Hash到本地文件 */
	public static void saveHash(Context context, String hash) {
		SharedPreferences sp = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Same key as the profile's "hash" entry, so the latest of saveHash, saveOne and save with
		// the HZKZ file wins.
		sp.edit().putString(Hash, hash).commit();

	}
	/*
	 * 保存东西的方法
	 */
	public static void save(Context context, String name, String userId,
			String userName, String acctName, String userCode, String passwd,
			String sex, String mobile, String workPhone, String homePhone,
			String fax, String email, String qq, String postcode,
			String address, String status, String userLogin,
			String deviceToken, String homePageStyle, String orgId,
			String roleId, String ekeyNumber, String shortCode,
			String workScheduleId, String hash, String icon) {
		// 参数一：表示保存文件的名字，参数二：表示存储方式
		SharedPreferences preference = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// 获得编辑对象
		SharedPreferences.Editor editor = preference.edit();
		// name is both the target file and a stored value: save(ctx, "HZKZ", ...) puts all 26
		// fields where getParameter reads them and stores "HZKZ" under "name"; any other name
		// creates a separate file.
		editor.putString("name", name);
		editor.putString("userId", userId);
		editor.putString("userName", userName);
		editor.putString("acctName", acctName);
		editor.putString("userCode", userCode);
		editor.putString("passwd", passwd);
		editor.putString("sex", sex);
		editor.putString("mobile", mobile);
		editor.putString("workPhone", workPhone);
		editor.putString("homePhone", homePhone);
		editor.putString("fax", fax);
		editor.putString("email", email);
		editor.putString("qq", qq);
		editor.putString("postcode", postcode);
		editor.putString("address", address);
		editor.putString("status", status);
		editor.putString("userLogin", userLogin);
		editor.putString("deviceToken", deviceToken);
		editor.putString("homePageStyle", homePageStyle);
		editor.putString("orgId", orgId);
		editor.putString("roleId", roleId);
		editor.putString("ekeyNumber", ekeyNumber);
		editor.putString("shortCode", shortCode);
		editor.putString("workScheduleId", workScheduleId);
		editor.putString("hash", hash);
		editor.putString("icon", icon);
		// One commit applies all 26 puts together, so readers see either the old profile or the
		// new one.
		editor.commit();
	}

	/*
	 * 获取的方法
	 */
	public static Map<String, String> getParameter(Context context) {
		// A fresh map each call, so callers may change it without affecting the stored data.
		Map<String, String> params = new HashMap<String, String>();

		SharedPreferences preference = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// 参数二：如果没有相关数据则返回的默认值
		params.put("name", preference.getString("name", ""));
		params.put("userId", preference.getString("userId", ""));
		params.put("userName", preference.getString("userName", ""));
		params.put("acctName", preference.getString("acctName", ""));
		params.put("userCode", preference.getString("userCode", ""));
		params.put("passwd", preference.getString("passwd", ""));
		params.put("sex", preference.getString("sex", ""));
		params.put("mobile", preference.getString("mobile", ""));
		params.put("workPhone", preference.getString("workPhone", ""));
		params.put("homePhone", preference.getString("homePhone", ""));
		params.put("fax", preference.getString("fax", ""));
		params.put("email", preference.getString("email", ""));
		params.put("qq", preference.getString("qq", ""));
		params.put("postcode", preference.getString("postcode", ""));
		params.put("address", preference.getString("address", ""));
		params.put("status", preference.getString("status", ""));
		params.put("userLogin", preference.getString("userLogin", ""));
		params.put("deviceToken", preference.getString("deviceToken", ""));
		params.put("homePageStyle", preference.getString("homePageStyle", ""));
		params.put("orgId", preference.getString("orgId", ""));
		params.put("roleId", preference.getString("roleId", ""));
		params.put("ekeyNumber", preference.getString("ekeyNumber", ""));
		params.put("shortCode", preference.getString("shortCode", ""));
		params.put("workScheduleId", preference.getString("workScheduleId", ""));
		params.put("hash", preference.getString("hash", ""));
		params.put("icon", preference.getString("icon", ""));
		// Nothing in this class writes the keys from here down except saveOne, so without it they
		// map to "".
		params.put("url", preference.getString("url", ""));
		params.put("port", preference.getString("port", ""));
		params.put("birthday", preference.getString("birthday", ""));
		params.put("push", preference.getString("push", ""));
		params.put("isLogin", preference.getString("isLogin", ""));
		params.put("isNetTyep", preference.getString("isNetTyep", ""));
		params.put("eurl", preference.getString("eurl", ""));
		params.put("eport", preference.getString("eport", ""));
		params.put("logintype", preference.getString("logintype", ""));
		params.put("xmwdzx", preference.getString("xmwdzx", ""));
		params.put("wdzx", preference.getString("wdzx", ""));
		return params;
	}

	/*
	 *
	 * 保存一个东西的方法
	 */
	public static void saveOne(Context context, String myKey, String myValue) {
		SharedPreferences preference = context.getSharedPreferences(
				LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// 获得编辑对象
		SharedPreferences.Editor editor = preference.edit();
		// myKey may be any key, so saveOne(ctx, "hash", h) has the same effect as saveHash(ctx,
		// h); a null value removes the key, as with Editor.putString.
		editor.putString(myKey, myValue);
		editor.commit();
	}

	//一个值的参数返回
		public static Map<String, String> getParameterOne(Context context,String myKey) {
			// Returns a new one-entry map keyed by myKey, whose value is "" when the key is
			// absent.
			Map<String, String> params = new HashMap<String, String>();

			SharedPreferences preference = context.getSharedPreferences(
					LOGIN_PREFERENCE_NAME, Context.MODE_PRIVATE);
			// 参数二：如果没有相关数据则返回的默认值
			params.put(myKey, String.valueOf(preference.getString(myKey, "")));
			
			return params;
		}


}
