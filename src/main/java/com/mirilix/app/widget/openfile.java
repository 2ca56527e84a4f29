/*
 * Opens a local file in an installed app that handles its MIME type, guessed from the file
 * extension.
 */
package com.mirilix.app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开本地文件
 */
public class openfile {

	/** 按扩展名取 MIME 类型发 ACTION_VIEW，未知扩展名按任意类型 */
	public static void viewFile(Context context, String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "*/*");
		// 调用方可能传 Application 的 Context
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// startActivity throws ActivityNotFoundException when no app handles the intent; it is not
		// caught here.
		context.startActivity(intent);
	}
}
