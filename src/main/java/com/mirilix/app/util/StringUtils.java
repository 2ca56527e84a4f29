/*
 * Static helpers for empty and equality tests, number parsing, current date and time text, scaled
 * image loading, phone calls and input checks. Date text uses Locale.CHINA and the device's
 * default time zone; each call builds its own SimpleDateFormat, so no formatter is shared between
 * calls.
 */
package com.mirilix.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串、日期与常用小工具
 */
public class StringUtils {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/**
	 * Mobile: 1, a digit 3 to 9, then nine digits, 11 in all. Landline: optional area code of 0
	 * plus 2 or 3 digits with an optional hyphen, then 7 or 8 digits, so "010-12345678" matches.
	 */
	private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8})$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** null 或 "" (不把文字 "null" 当空) */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null、"" 或只有空白 */
	public static boolean isEmptyOrNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Same test as isEmptyOrNull: a whitespace-only string counts as empty.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 两个都为 null 时相等 */
	public static boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** null 或无法转换时为 0 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		// Parses toString(), so Integer 5 and String " 5 " both give 5, while Double 5.0 becomes
		// "5.0", fails to parse and gives 0.
		return toInt(obj.toString(), 0);
	}

	public static int toInt(String s, int defValue) {
		if (s == null) {
			return defValue;
		}
		try {
			// trim allows surrounding spaces; text outside int range throws NumberFormatException
			// and yields defValue.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/** yyyy-MM-dd */
	public static String getSysDataTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	public static Date getSysTimedate() {
		return new Date();
	}

	/** 星期一..星期日 */
	public static String getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1 to index WEEK, which
		// starts with Sunday.
		return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 日期加星期，如 2016年05月04日 星期三 */
	public static String getSysWEEK() {
		Date now = new Date();
		// The result ends with a space after the weekday.
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now) + " " + getWeekOfDate(now) + " ";
	}

	/** HH:mm */
	public static String getSysTime() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}

	/** 按 w*h 缩小读取图片文件，读不出时返回 null */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass only reads the size into opts; no pixels are decoded and the return value is
		// null.
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		if (width <= 0 || height <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles sample while one more halving still meets the target in both axes: 4000x3000
		// with target 1000x1000 stops at sample 2, decoding 2000x1500, because halving again would
		// give a height of 750.
		while (width / (sample * 2) >= w && height / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// Fits the result inside w by h keeping the aspect ratio: 2000x1500 into 1000x1000 gives
		// scale 0.5 and 1000x750. A bitmap already small enough is returned as decoded.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/** 直接拨打电话 */
	public static void SetPhoneCall(Context context, String phone) {
		// ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE permission;
		// the number is appended as given.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	/** 手机号(11位)或座机号(可带区号) */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** 密码强度低(全是数字或全是字母)时返回 true */
	public static boolean checkPassword(String pwd) {
		// Returns false for null, for "" (each pattern needs at least one character), and for any
		// mix of digits, letters or other characters.
		return pwd != null && (pwd.matches("^[0-9]+$") || pwd.matches("^[a-zA-Z]+$"));
	}
}
