/*
 * Resolves names against the external storage root, tests, creates or clears files there, and
 * turns file and content Uris into paths. sdFile is the one place that joins root, directory and
 * name, so the methods that use it agree on layout. Some methods are static and others need an
 * instance.
 */
package com.mirilix.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * SD 卡(外部存储)上的文件工具。目录参数("file"、"/Download/" 等)都相对于外部存储根目录。
 */
public class FileUtils {

	private static File sdFile(String dir, String fileName) {
		// File joins leading and trailing separators: dir "/Download/" and name "a.pdf" give
		// <root>/Download/a.pdf.
		return new File(new File(Environment.getExternalStorageDirectory(), dir), fileName);
	}

	/** <外部存储>/<dir>/<fileName> 是否存在 */
	public static boolean isFileExist(String fileName, String dir) {
		return sdFile(dir, fileName).exists();
	}

	/**
	 * 下载前检查 <外部存储>/<path>/<fileName> 是否已存在；
	 * 上次留下的空文件(0 字节)删掉并按不存在处理，以便重新下载。
	 */
	public boolean isFileExistdele(String fileName, String path) {
		File file = sdFile(path, fileName);
		// A zero-byte file counts as missing; the delete result is ignored, so false is returned
		// even if deletion fails.
		if (file.exists() && file.length() == 0) {
			file.delete();
			return false;
		}
		return file.exists();
	}

	/** 在外部存储上建目录 */
	public File creatSDDir(String dir) {
		File file = new File(Environment.getExternalStorageDirectory(), dir);
		// mkdirs also creates missing parents; its result is ignored, so the returned File may not
		// exist.
		file.mkdirs();
		return file;
	}

	/** 在外部存储的 dir 下建文件 */
	public File creatSDFile(String dir, String fileName) throws IOException {
		File file = sdFile(dir, fileName);
		// createNewFile returns false when the file already exists and the existing file is
		// returned; a missing parent makes it throw IOException, so creatSDDir must run first.
		file.createNewFile();
		return file;
	}

	/** file:// 或 content:// 的 Uri 转成文件绝对路径，取不到时为 null */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A Uri without a scheme is treated as a plain path.
		if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				// A provider without the DATA column makes getColumnIndexOrThrow throw; the catch
				// turns that into a null result.
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}
}
