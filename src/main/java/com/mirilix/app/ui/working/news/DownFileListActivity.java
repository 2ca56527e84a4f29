/*
 * Shows a paged, searchable list of downloadable files for one menu, and opens or downloads an
 * entry when it is tapped. onCreate reads the menu id and the stored server parameters, wires up
 * the views, then fetches page 1 through MyAsyn. Pulling down, pulling up and pressing Enter in
 * the search box each start a new MyAsyn run. The list view's tag holds the current page number
 * and searcjType holds the title filter; MyAsyn reads both to build its request and to decide
 * whether to replace or append rows. A tapped row must resolve inside the external "file" folder;
 * a local copy is then opened, otherwise it is downloaded from the server.
 */
package com.mirilix.app.ui.working.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.DownFileAdapter;
import com.mirilix.app.eneity.DownFileListEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.FileUtils;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.HttpDownloader;
import com.mirilix.app.widget.SearchView;
import com.mirilix.app.widget.openfile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownFileListActivity extends BaseActivity {

	SearchView ed_down_search;
	PullToRefreshListView lv_downfile;
	TextView tv_hint;
   /**
    * Menu id from the launching intent, sent as "menuid" with every list request.
    */
   String menuid;
	DownFileAdapter adapter;
	/**
	 * Title filter sent with every request; empty means no filter. Pull-down clears it and Enter
	 * sets it from the search box.
	 */
	String searcjType = "";
	/**
	 * Server settings from preferences; "url" and "port" form the download address.
	 */
	Map<String, String> paramers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuid = getIntent().getStringExtra("menuid");
		setContentView(R.layout.layout_downfile_list);
		paramers = PreferenceHelper.getParameter(this);
		initView();
		// The first fetch asks for page "1", matching the tag that initView sets.
		new MyAsyn().execute("1");
	}

	private void initView() {
		ed_down_search = (SearchView) findViewById(R.id.ed_down_search);
		ed_down_search.setOnKeyListener(onKeyListener);
		lv_downfile = (PullToRefreshListView) findViewById(R.id.lv_downfile);
		// the list starts on page 1, so a first pull-up has a page to count from
		lv_downfile.setTag("1");
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		lv_downfile.setEmptyView(tv_hint);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_downfile.setMode(PullToRefreshBase.Mode.BOTH);
		lv_downfile.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Dropping the filter and resetting the tag to 1 makes onResult replace the rows
				// instead of appending to them.
				searcjType = "";
				lv_downfile.setTag("1");
				new MyAsyn().execute("1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The tag is the String "1" after a reset but an Integer after a pull-up, and
				// toString reads both. For example "1" gives page 2, which is stored as Integer 2,
				// so the next pull-up asks for 3.
				int page = Integer.parseInt(lv_downfile.getTag().toString()) + 1;
				lv_downfile.setTag(page);
				new MyAsyn().execute(String.valueOf(page));
			}
		});
		lv_downfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one because the list's first position is taken by its
				// header row. Names that resolve outside the file folder are ignored.
				if (!isInsideFileFolder(adapter.getItem(position - 1).getFileName())) {
					return;
				}
				if (FileUtils.isFileExist(adapter.getItem(position - 1).getFileName(), "file")) {
					Log.e("My  Log", "-------------------------------------" + adapter.getItem(position - 1).getFileName());
					// The path matches the folder that isInsideFileFolder checks and that
					// FileUtils.isFileExist is given as "file".
					String filesd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/" + adapter.getItem(position - 1).getFileName();
					String name = adapter.getItem(position - 1).getFileName();
					// The last three characters serve as the extension, so "report.pdf" gives
					// "pdf" and opens in PDFReaderActivity.
					String type = name.substring(name.length() - 3, name.length());
					Log.e("My Log", "-------name-----" + type);
					Log.e("My Log", "-------filesd-----" + filesd);
					if (StringUtils.isEquals(type, "pdf")) {
						startActivity(new Intent(DownFileListActivity.this, PDFReaderActivity.class).putExtra("filepath", filesd).putExtra("fileName", name));
					} else {
						ifopenfile(filesd);
					}
				} else {
					// The message shows even when the row has no attachment id and so nothing is
					// downloaded.
					showText("正在下载,请稍候.......");
					if (!StringUtils.isNullOrEmpty(adapter.getItem(position - 1).getAttachFileId())) {
						// For example, url "u", port "p" and id "42" give
						// "u:p/attach.download?objId=42".
						String fileurl = paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + adapter.getItem(position - 1).getAttachFileId();
						// The file is saved into the "file" folder under the row's name, so a
						// later tap finds it through isFileExist and opens it.
						HttpDownloader.downfile(DownFileListActivity.this, fileurl, "file", adapter.getItem(position - 1).getFileName());
						Log.e("My  Log", "fileurl");
					}
				}
			}
		});
	}

	/**
	 * Both paths are made canonical, so ".." parts and links are resolved before the prefix test.
	 * The base plus a separator is required, so neither the folder itself nor a sibling such as
	 * "file2" matches. For example "a.pdf" gives true and "../a.pdf" gives false. A null name or
	 * an IOException also gives false.
	 */
	private static boolean isInsideFileFolder(String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			File base = new File(Environment.getExternalStorageDirectory(), "file").getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Asks for confirmation before handing the path to openfile.viewFile. Cancel only closes the
	 * dialog.
	 */
	protected final void ifopenfile(final String pathfile) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("移动办公").setMessage("文件位于" + pathfile + ",是否打开该文件？").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openfile.viewFile(getApplicationContext(), pathfile);
			}
		}).show();
	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down of Enter acts, so its key-up does not start a second fetch.
			// Returning true consumes the key; any other key returns false.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}

				// Both branches restart from page 1. Non-empty text becomes the filter and empty
				// text clears it.
				if (!StringUtils.isEmptyOrNull(ed_down_search.getText().toString())) {
					searcjType = ed_down_search.getText().toString();
					lv_downfile.setTag("1");
					new MyAsyn().execute("1");
				} else {
					searcjType = "";
					lv_downfile.setTag("1");
					new MyAsyn().execute("1");
				}
				return true;
			}
			return false;
		}

	};

	/**
	 * params[0] is the page number as a string. Progress dialog, request and result handling run
	 * through the onPreExecute, doInBackground, onPreResult and onResult overrides.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {

			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("title", searcjType));
			list.add(new KeyMapBean("menuid", menuid));
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(DownFileListActivity.this)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(DownFileListActivity.this)));
			// Calls "fileslist" with title, menu id, page, user id and hash, and the reply is
			// parsed as DownFileListEntity.
			return BaseApplication.mApplication.task.CommonWebService("fileslist", list, DownFileListEntity.class.getSimpleName());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<DownFileListEntity> re = (Result<DownFileListEntity>) result;
			// Runs for every reply, success or error, so the pull indicator never stays spinning.
			lv_downfile.onRefreshComplete();
			if (re.getType() == 0) {
				// page 1 replaces the rows (an empty one leaves the hint), later pages append
				if (StringUtils.toInt(lv_downfile.getTag()) != 1 && adapter != null) {
					adapter.addAll(re.list);
					adapter.notifyDataSetChanged();
				} else if (re.list.size() > 0) {
					adapter = new DownFileAdapter(DownFileListActivity.this, re.list);
					lv_downfile.setAdapter(adapter);
				} else if (adapter != null) {
					// An empty page 1 clears the old rows, so the empty view tv_hint shows.
					adapter.clear();
				}
			} else {
				showText(re.getMsg());
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Each request shows a progress dialog that onPreResult dismisses.
			showProgressDialog(DownFileListActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(DownFileListActivity.this);
			// A request that failed before any reply gets no onResult, so its refresh ends here.
			if (!isSuccess) {
				lv_downfile.onRefreshComplete();
			}
		}

	}
}
