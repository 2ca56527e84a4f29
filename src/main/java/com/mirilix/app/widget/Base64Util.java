/*
 * Turns a Bitmap or the bytes of a file into a single-line Base64 string; both paths hold the
 * whole data in memory before encoding.
 */
package com.mirilix.app.widget;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 图片、文件转 Base64 文本(上传用)
 */
public class Base64Util {

	/** 位图压成 JPEG 后转 Base64 (不换行) */
	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// JPEG at quality 80 drops any transparency in the bitmap.
		bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}

	/** 文件内容转 Base64 (不换行) */
	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
		} finally {
			// Closing in finally releases the file even when reading throws.
			in.close();
		}
	}
}
