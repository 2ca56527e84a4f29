/*
 * Lets the user walk the directories under external storage and return one of them. root and
 * current are shared by every handler: a row click moves current down one level, the up button
 * moves it to its parent, and each move calls showDir to refill names and redraw. The confirm
 * button returns fpath() computed from the same current.
 */
package com.mirilix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择文件夹：列出外部存储下的文件夹，点击进入，"上一级"返回，"确定"把所选文件夹
 * 以 "fpath" 交回调用方。fpath 相对外部存储根目录，前后都带分隔符 (如 "/Download/"，根目录为 "/")。
 */
public class FileDirManagerMainActivity extends BaseActivity {

	private File root;
	private File current;
	private TextView tv_fpath;
	/**
	 * Backing list of the adapter; showDir changes it in place, so the adapter keeps the same
	 * reference.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_filedir_manager);
		SetTitle("选择文件夹");
		root = Environment.getExternalStorageDirectory();
		current = root;
		tv_fpath = (TextView) findViewById(R.id.tv_fpath);
		ListView lv_dir = (ListView) findViewById(R.id.lv_dir);
		adapter = new ArrayAdapter<String>(this, R.layout.layout_downfile_item, R.id.tv_filename, names);
		lv_dir.setAdapter(adapter);
		lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows hold bare child names, so the new directory is resolved against current.
				current = new File(current, names.get(position));
				showDir();
			}
		});
		findViewById(R.id.btn_dir_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops climbing at root, so fpath never has to describe a place above external
				// storage.
				if (!current.equals(root)) {
					current = current.getParentFile();
					showDir();
				}
			}
		});
		findViewById(R.id.btn_dir_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("fpath", fpath()));
				finish();
			}
		});
		showDir();
	}

	/** 当前文件夹相对外部存储根目录的路径，前后带 "/" */
	private String fpath() {
		// Strips the root prefix. With root /storage/emulated/0 and current
		// /storage/emulated/0/Download, rel is "/Download" and becomes "/Download/"; at root rel
		// is "" and becomes "/".
		String rel = current.getAbsolutePath().substring(root.getAbsolutePath().length());
		if (!rel.endsWith("/")) {
			rel = rel + "/";
		}
		return rel.startsWith("/") ? rel : "/" + rel;
	}

	private void showDir() {
		names.clear();
		// Only directories are listed; listFiles returns null when current cannot be read, and
		// then names stays empty.
		File[] dirs = current.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory();
			}
		});
		if (dirs != null) {
			for (File d : dirs) {
				names.add(d.getName());
			}
		}
		// String order is case-sensitive, so names starting with uppercase letters come before
		// lowercase ones.
		Collections.sort(names);
		adapter.notifyDataSetChanged();
		tv_fpath.setText("当前位置：" + fpath());
	}
}
