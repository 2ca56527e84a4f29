/*
 * Offers camera, gallery or cancel and returns the chosen image's path. For the camera, the output
 * file is named before launch and kept in cameraPath, which is saved with the instance state so a
 * recreated activity can still find it. For the gallery, the returned Uri is turned into a path by
 * FileUtils.getPath. Every choice except a missing button ends in finish().
 */
package com.mirilix.app.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mirilix.app.R;
import com.mirilix.app.util.FileUtils;

import java.io.File;

/**
 * 选照片：拍照或从相册选择。
 * 成功时 setResult(RESULT_OK, Intent{"photo_path": 图片文件绝对路径})；取消时不带数据(data 为 null)。
 */
public class SetPhotoActivity extends Activity implements View.OnClickListener {

	private static final int CAMERA = 1;
	private static final int GALLERY = 2;
	private static final String KEY_CAMERA_PATH = "camera_path";

	/** 拍照输出文件 */
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set_photo);
		// The activity may be recreated while the camera runs; onActivityResult needs the restored
		// path.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
		}
		findViewById(R.id.set_photo_camera).setOnClickListener(this);
		findViewById(R.id.set_photo_gallery).setOnClickListener(this);
		findViewById(R.id.set_photo_cancel).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CAMERA_PATH, cameraPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_photo_camera:
			File dir = new File(Environment.getExternalStorageDirectory(), "photo");
			dir.mkdirs();
			// A millisecond timestamp name keeps each shot from overwriting an earlier one.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			cameraPath = file.getAbsolutePath();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// 让相机应用可写输出文件
			camera.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
			camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(camera, CAMERA);
			break;
		case R.id.set_photo_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
			break;
		case R.id.set_photo_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		if (resultCode == RESULT_OK) {
			// The camera result is read from the file named before launch, not from data; a
			// missing file counts as no picture.
			if (requestCode == CAMERA && cameraPath != null && new File(cameraPath).exists()) {
				path = cameraPath;
			} else if (requestCode == GALLERY && data != null) {
				// getPath gives null when the Uri cannot be turned into a path, which ends as
				// RESULT_CANCELED below.
				path = FileUtils.getPath(this, data.getData());
			}
		}
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
		} else {
			// A cancel in the camera or picker and a failed lookup all reach the caller the same
			// way, with no data.
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
