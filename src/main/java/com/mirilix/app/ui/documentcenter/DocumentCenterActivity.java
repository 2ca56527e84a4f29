/*
 * Shows a server-side document tree as a pull-to-refresh list, lets the user browse into and back
 * out of directories, opens or downloads files, and deletes files or directories after a
 * confirmation. Every server call goes through the inner MyAsyn task: execute takes an operation
 * code, doInBackground maps it to a named web method, and onResult handles the parsed reply by the
 * same code. Shared fields carry state between the steps: dirId is the directory being listed,
 * listDirId and backNum track the way back, and the list's tag "1" tells onResult to replace rows
 * rather than append them. Files already on external storage are opened at once; others are
 * downloaded from a URL built from stored parameters.
 */
package com.mirilix.app.ui.documentcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerDocumentCenterAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.DocumentCenterEntity;
import com.mirilix.app.eneity.DocumentCenterFileEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.FileDirManagerMainActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's OnClickCzType so that row action buttons report back through
 * OnDoCheckType, and View.OnClickListener for the four toolbar buttons.
 */
public class DocumentCenterActivity extends BaseActivity implements View.OnClickListener, CustomerDocumentCenterAdapter.OnClickCzType {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_documentcenter);
		SetTitle("文档中心");
		initView();
	}


	SearchView customerSearch; // 搜索
	/**
	 * The list's tag holds a page string, and onResult reads it to choose between a fresh load and
	 * an append.
	 */
	PullToRefreshListView customerList;
	TextView emailTvHint,hintText;

	LinearLayout llTop, llBm;
	TextView tvUp, tvAdd, tvDel, tvMove;

	CustomerDocumentCenterAdapter adapter;
	/**
	 * Name filter sent with every listing request, where an empty string lists everything; only
	 * the search key listener changes it.
	 */
	String search = "";


	/**
	 * Details of the selected item shared by the click handlers, SeeFile and DownFile: attachFile
	 * is the server id put in the download URL, fileName the local file name, and type the
	 * entity's file type used by DownFile.
	 */
	String attachFile, fileName ,fileurl, type;

	/**
	 * Stored settings, read once in initView, that supply the starting directory under key wdzx
	 * and the host and port pairs for downloads.
	 */
	Map<String, String> paramers;

	private void initView() {
		customerSearch = (SearchView) findViewById(R.id.customer_search);
		customerList = (PullToRefreshListView) findViewById(R.id.customer_list);
		emailTvHint = (TextView) findViewById(R.id.email_tv_hint);

		llTop = (LinearLayout) findViewById(R.id.ll_top);
		tvUp = (TextView) findViewById(R.id.tv_up);
		tvAdd = (TextView) findViewById(R.id.tv_add);
		tvDel = (TextView) findViewById(R.id.tv_del);
		tvMove = (TextView) findViewById(R.id.tv_move);
		llBm = (LinearLayout) findViewById(R.id.ll_bm);

		tvUp.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		tvDel.setOnClickListener(this);
		tvMove.setOnClickListener(this);

		// dirId must be set before the first listing, which onResume starts.
		paramers = PreferenceHelper.getParameter(this);
		dirId = paramers.get("wdzx");
		initData();

	}

	private void initData() {
		customerSearch.setOnKeyListener(onKeyListener);
		customerList.setEmptyView(emailTvHint);
		// BOTH enables pulling from the top and from the bottom, and both callbacks below reload
		// the first page.
		customerList.setMode(PullToRefreshBase.Mode.BOTH);
		customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Tag "1" makes onResult rebuild the adapter instead of appending. The extra "1"
				// argument is not read by the GetFile branch, which takes dirId and search from
				// fields.
				customerList.setTag("1");
				new MyAsyn().execute(GetFile,"1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				int page = StringUtils.toInt(customerList.getTag()) + 1;
				// The tag stays "1", so the reply replaces the rows just as it does for a
				// pull-down.
				customerList.setTag("1");
				new MyAsyn().execute(GetFile,"1");
			}
		});
		// The code reads adapter item position-1, so list position 0 is treated as not belonging
		// to the adapter.
		customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("My Log", "adapter.getItem(position-1).getAttachType()--------------"+adapter.getItem(position-1).getFileType());
				// An entry whose file type equals the directory marker is opened as a folder, and
				// any other entry is viewed as a file.
				if (StringUtils.isEquals(adapter.getItem(position-1).getFileType(), "目录")) {
					customerList.setTag("1");
					// The current directory is pushed before dirId is overwritten, so that the
					// back key can return to it.
					listDirId.add(dirId);
					dirId = adapter.getItem(position-1).getAttachFileId();
					Log.e("My Log", "listDirId------------111111111");
					// No page argument is needed because the tag was set to "1" just above.
					new MyAsyn().execute(GetFile);
					// Each directory entered from the list raises backNum by one, and onKeyDown
					// lowers it by one per back press. Every entry pushes the directory being left
					// onto listDirId, and back pops it to reload the parent.
					backNum = backNum+1;
				}else{
					// The id and sanitised name must both be set before SeeFile, which uses them
					// for the local path and the download URL.
					attachFile = adapter.getItem(position-1).getAttachFileId();
					fileName= localFileName(adapter.getItem(position-1).getFileName());
					SeeFile();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the list half a second after each resume. The delete handlers in onResult also
		// call onResume to reload the current directory this way.
		customerList.postDelayed(new Runnable() {
			@Override
			public void run() {
				customerList.setRefreshing();
			}
		}, 500L);
	}


	TextView btn_cancel,btn_sure;
	ImageView iv_two_delete;
	Dialog mDialog;
	/**
	 * Builds a fresh confirmation dialog into mDialog. On confirm, Type "menu" runs DelFileMU and
	 * "file" runs DelFile with id, while any other Type only closes the dialog.
	 */
	private void ShowDialog(String message,final String Type,final String id){
		mDialog = new Dialog(this,R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.layout_sure_dialog);
		btn_cancel =(TextView) mDialog.findViewById(R.id.my_btn_cancel);
		iv_two_delete =(ImageView) mDialog.findViewById(R.id.iv_two_delete);
		btn_sure =(TextView) mDialog.findViewById(R.id.my_btn_sure);
		hintText = (TextView) mDialog.findViewById(R.id.text_hint);
		hintText.setText(message);
		iv_two_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isNullOrEmpty(Type)&&StringUtils.isEquals(Type, "menu")) {
					//删除目录
					new MyAsyn().execute(DelFileMU,id);
				}else if(!StringUtils.isNullOrEmpty(Type)&&StringUtils.isEquals(Type, "file")){
					//删除文件
					new MyAsyn().execute(DelFile,id);
				}
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	private void ShowDialogRM(String message,final String Type,final String id){
		mDialog = new Dialog(this,R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.layout_rm_dialog);
		iv_del =(ImageView) mDialog.findViewById(R.id.iv_del);
		my_btn_sure =(Button) mDialog.findViewById(R.id.my_btn_sure);
		ed_name = (EditText) mDialog.findViewById(R.id.ed_name);
		my_btn_cancel =(Button) mDialog.findViewById(R.id.my_btn_cancel);
		iv_two_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_name.setText("");
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isNullOrEmpty(Type)&&StringUtils.isEquals(Type, "menu")) {
					//删除目录
					new MyAsyn().execute(DelFileMU,id);
				}else if(!StringUtils.isNullOrEmpty(Type)&&StringUtils.isEquals(Type, "file")){
					//删除文件
					new MyAsyn().execute(DelFile,id);
				}
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	/**
	 * Handles a row action code sent by the adapter. "xz" remembers the item and asks
	 * FileDirManagerMainActivity for a target folder under request 529; "ck" views a file;
	 * "fileck" enters a directory just as a list click does; "sc" and "filesc" ask for delete
	 * confirmation only when canWrite is "1". Other codes show a toast or do nothing.
	 */
	@Override
	public void OnDoCheckType(int position, String Type,DocumentCenterFileEntity entity) {
		if(StringUtils.isEquals(Type, "xz")){
			fileName = localFileName(entity.getFileName());
			type = entity.getFileType();
			attachFile =  entity.getAttachFileId();
			//选择目录
			Intent intent = new Intent(this,FileDirManagerMainActivity.class);
			// The chosen folder comes back in onActivityResult, which passes it to DownFile
			// together with the fields set above.
			startActivityForResult(intent,529);
		}else if(StringUtils.isEquals(Type, "gx")){
			// 暂不处理
		}else if(StringUtils.isEquals(Type, "ck")){
			attachFile =  entity.getAttachFileId();
			fileName =  localFileName(entity.getFileName());
			//查看文件
			SeeFile();
		}else if(StringUtils.isEquals(Type, "fileck")){
			//目录查看
			customerList.setTag("1");
			listDirId.add(dirId);
			backNum = backNum+1;
			dirId = entity.getAttachFileId();
			new MyAsyn().execute(GetFile);
		}else if(StringUtils.isEquals(Type, "gm")){
			// 暂不处理
		}else if(StringUtils.isEquals(Type, "sc")){
			//删除
			if (StringUtils.isEquals(entity.getCanWrite(), "1")) {
				// Closes any dialog still showing before ShowDialog replaces mDialog, so the old
				// one is not left on screen with no reference to it.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				ShowDialog("你确定要删除该文件吗?", "file",entity.getAttachFileId());
			}else{
				Toast.makeText(this, "您没有此项操作的权限，请联系管理员", Toast.LENGTH_SHORT).show();
			}
		}else if(StringUtils.isEquals(Type, "gd")){
			// 暂不处理
		}else if(StringUtils.isEquals(Type, "fileqxgl")){//目录权限管理
			Toast.makeText(this, "fileqxgl", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.isEquals(Type, "filebj")){//目录编辑
			Toast.makeText(this, "filebj", Toast.LENGTH_SHORT).show();
		}else if(StringUtils.isEquals(Type, "filesc")){//目录删除
			//删除
			if (StringUtils.isEquals(entity.getCanWrite(), "1")) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				ShowDialog("删除目录将同步删除所有子目录及文件！你确定要删除吗?", "menu",entity.getAttachFileId());
			}else{
				Toast.makeText(this, "您没有此项操作的权限，请联系管理员", Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 529 is handled. The picker returns the chosen folder in the extra fpath,
		// and a null data intent is ignored.
		switch (requestCode) {
		case 529:  //选择目录
			if (data!=null) {
				String fpath = data.getStringExtra("fpath");
				DownFile(fpath);
				Toast.makeText(this,"fpath--------"+fpath, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Opens the selected file from path under the external storage root if it exists there, and
	 * otherwise downloads it into that folder. path is joined directly between the root and the
	 * name, so it needs separators at both ends: root /storage/emulated/0, path /docs/ and name
	 * a.pdf give /storage/emulated/0/docs/a.pdf.
	 */
	private void DownFile(String path){
		if (FileUtils.isFileExist(fileName, path)) {
			Log.e("My  Log","-------------------------------------"+fileName);
			String filesd = Environment.getExternalStorageDirectory().getAbsolutePath() +  path + fileName;
			Log.e("My Log", "-------name-----"+type);
			Log.e("My Log", "-------filesd-----"+filesd);
			// Here the PDF check uses the entity type saved by the "xz" action, not the name
			// suffix as in SeeFile.
			if (StringUtils.isEquals(type, "pdf")) {
				startActivity(new Intent(this,PDFReaderActivity.class).putExtra("filepath", filesd).putExtra("fileName", fileName));
			}else{
				ifopenfile(filesd);
			}
		}else{
			Toast.makeText(this,"正在下载,请稍候.......", Toast.LENGTH_SHORT).show();
			if (!StringUtils.isNullOrEmpty(attachFile)) {
				// isNetTyep "1" selects url and port, and any other value selects eurl and eport.
				// The result has the form <url>:<port>/attach.download?objId=<attachFile>.
				if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) && StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
					fileurl = paramers.get("url") +  ":" +paramers.get("port")  +"/attach.download?objId="+attachFile;
				}else{
					fileurl = paramers.get("eurl") +  ":" +paramers.get("eport")  +"/attach.download?objId="+attachFile;
				}
				// The download uses the same folder and name that isFileExist checked above.
				HttpDownloader.downfile(this, fileurl,path,fileName);
				Log.e("My  Log","fileurl");
			}
		}
	}
	private void initClickType(){
		adapter.setmOnClickCzType(this);
	}

	/**
	 * Replaces both kinds of slash with underscores so the server name stays a single path
	 * segment. For example, "a/b\c.pdf" becomes "a_b_c.pdf", and null stays null.
	 */
	private static String localFileName(String name) {
		if (name == null) {
			return null;
		}
		return name.replace('/', '_').replace('\\', '_');
	}

	private void initLxr() {
		List<CustomerMsgEntity> lxrList = new ArrayList<CustomerMsgEntity>();
		lxrList.add(new CustomerMsgEntity("张老大", "老总", "三国文化传媒公司"));
		lxrList.add(new CustomerMsgEntity("张飞", "销售经理", "示例企业"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
		if (adapter != null) {
			adapter.clear();
		}
	}
	/**
	 * The first execute argument is the operation code that doInBackground and onResult switch on,
	 * and the remaining strings arrive as params.
	 */
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Each task shows the progress dialog here, and onPreResult dismisses it before the
			// result is handled.
			showProgressDialog(DocumentCenterActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(DocumentCenterActivity.this);
			// A list request that failed before any reply gets no onResult, so its refresh ends here.
			if (!isSuccess && what == GetFile) {
				customerList.onRefreshComplete();
			}
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case GetFile://列表
				Result<DocumentCenterEntity> re = (Result<DocumentCenterEntity>) result;
				// Type 0 is success. Any other type shows the server message and stops the refresh
				// spinner.
				if (re.getType() == 0) {
					DocumentCenterEntity entity = re.getT();
					// Tag 1 means a fresh listing: old rows are cleared and a new adapter is built
					// from the reply. Any other tag appends to the current adapter.
					if (StringUtils.toInt(customerList.getTag()) == 1) {
						if (adapter != null) {
							adapter.clear();
						}
						// For an empty folder the old adapter is only cleared, not replaced, and a
						// toast reports that there is no data.
						if (entity.getFiles().size() > 0) {
							adapter = new CustomerDocumentCenterAdapter(
									DocumentCenterActivity.this, entity.getFiles());
							customerList.setAdapter(adapter);
							// The listener must be set on each new adapter, because row actions
							// reach OnDoCheckType only through it.
							initClickType(); 
							adapter.notifyDataSetChanged();
						} else {
							customerList.onRefreshComplete();
							Toast.makeText(DocumentCenterActivity.this,"暂无数据", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (entity.getFiles().size() > 0) {
							// This append branch needs an adapter created by an earlier fresh
							// load.
							adapter.addAll(entity.getFiles());
						}
						adapter.notifyDataSetChanged();
					}
					customerList.onRefreshComplete();
				}else{
					customerList.onRefreshComplete();
					Toast.makeText(DocumentCenterActivity.this,re.getMsg().toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			case UpFile://上传
				break;
			case DelFile://删除
				Result<DocumentCenterEntity> file = (Result<DocumentCenterEntity>) result;
				// Type 0 reloads the current directory through onResume's delayed refresh, and the
				// server message is shown in either case.
				if (file.getType() == 0) {
					onResume();
				}
				Toast.makeText(DocumentCenterActivity.this,file.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case DelFileMU://删除目录
				Result<DocumentCenterEntity> menu = (Result<DocumentCenterEntity>) result;
				// Same handling as a file delete, so the listing reloads after a directory is
				// removed.
				if (menu.getType() == 0) {
					onResume();
				}
				Toast.makeText(DocumentCenterActivity.this,menu.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case Move://移动
				break;
			case AddMenu://添加目录
				break;
			case RenameFileName://重命名文件名称
				Result<DocumentCenterEntity> Renamefile = (Result<DocumentCenterEntity>) result;
				Toast.makeText(DocumentCenterActivity.this,Renamefile.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case EditDirName://修改目录
				break;
			}
		}

		/**
		 * Builds the key/value list for the web method that matches what, with userid and hash
		 * from preferences, and returns what CommentWebParseBean parses for DocumentCenterEntity.
		 * Codes without a case, such as UpFile and AddMenu, return null. An AppException from the
		 * call propagates to the task.
		 */
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			Object result;
			switch (what) {
			case RenameFileName://重命名文件名称
				List<KeyMapBean> RenameList = new ArrayList<KeyMapBean>();
				RenameList.add(new KeyMapBean("attachFileId", params[0]));
				RenameList.add(new KeyMapBean("fileName", params[0]));
				RenameList.add(new KeyMapBean("userid",
						PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				RenameList.add(new KeyMapBean("hash",
						PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("renameFile",
						RenameList, DocumentCenterEntity.class.getSimpleName());
				break;
			case EditDirName://修改目录
				List<KeyMapBean> EditDirList = new ArrayList<KeyMapBean>();
				EditDirList.add(new KeyMapBean("docdirId", params[0]));
				EditDirList.add(new KeyMapBean("dirName", params[0]));
				EditDirList.add(new KeyMapBean("dispOrder", params[0]));
				EditDirList.add(new KeyMapBean("publicRead", params[0]));
				EditDirList.add(new KeyMapBean("fatherId", params[0]));
				EditDirList.add(new KeyMapBean("verify", params[0]));
				EditDirList.add(new KeyMapBean("userid",
						PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				EditDirList.add(new KeyMapBean("hash",
						PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("editDir",
						EditDirList, DocumentCenterEntity.class.getSimpleName());
				break;
			case Move://移动
				List<KeyMapBean> MoveList = new ArrayList<KeyMapBean>();
				MoveList.add(new KeyMapBean("ids", params[0]));
				MoveList.add(new KeyMapBean("destDir", params[0]));
				MoveList.add(new KeyMapBean("userid",
						PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				MoveList.add(new KeyMapBean("hash",
						PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("moveFileList",
						MoveList, DocumentCenterEntity.class.getSimpleName());
				break;
			case DelFile://删除文件
				List<KeyMapBean> fileList = new ArrayList<KeyMapBean>();
				// params[0] is the attachFileId that ShowDialog passed on confirm.
				fileList.add(new KeyMapBean("attachFileId", params[0]));
				fileList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				fileList.add(new KeyMapBean("hash", PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("removeFile",
						fileList, DocumentCenterEntity.class.getSimpleName());
				break;
			case DelFileMU://删除目录
				List<KeyMapBean> MuList = new ArrayList<KeyMapBean>();
				// params[0] is the directory id; from ShowDialog it is the entity's attachFileId.
				MuList.add(new KeyMapBean("docdirId", params[0]));
				MuList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				MuList.add(new KeyMapBean("hash", PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("removeDir",
						MuList, DocumentCenterEntity.class.getSimpleName());
				break;
			case GetFile://列表
				List<KeyMapBean> list = new ArrayList<KeyMapBean>();
				// A missing or empty dirId falls back to directory "1".
				if (!StringUtils.isNullOrEmpty(dirId)) {
					list.add(new KeyMapBean("dirId", dirId));
				}else{
					list.add(new KeyMapBean("dirId", "1"));
				}	
				Log.e("My log", paramers.get("wdzx"));
				list.add(new KeyMapBean("name", search));
				list.add(new KeyMapBean("userid",
						PreferenceHelper.getUserID(DocumentCenterActivity.this)));
				list.add(new KeyMapBean("hash",
						PreferenceHelper.getHash(DocumentCenterActivity.this)));
				result = BaseApplication.mApplication.task.CommentWebParseBean("listSubDirs", list,
						DocumentCenterEntity.class.getSimpleName());
				break;
			default:
				result = null;
				break;
			}
			return result;
		}

	}

	//打开文件
	protected final void ifopenfile(final String pathfile) {
		// Asks before opening: only the confirm button passes the path to openfile.viewFile, and
		// cancel just closes the dialog.
		new AlertDialog.Builder(this).setTitle("移动办公")
				.setMessage("文件位于" + pathfile + ",是否打开该文件？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openfile.viewFile(DocumentCenterActivity.this,pathfile);
					}
				}).show();
	}
	/**
	 * Works like DownFile but always uses the fixed folder "file" under external storage, and
	 * decides PDF from the name suffix. fileName and attachFile must be set first, as the list
	 * click and the "ck" action do.
	 */
	private void SeeFile(){
		if (FileUtils.isFileExist(fileName, "file")) {
			Log.e("My  Log","-------------------------------------"+fileName);
			String filesd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/" + fileName;
			// The type is the last three characters of the name, e.g. "report.pdf" gives "pdf" and
			// "a.docx" gives "ocx", which goes to the generic opener. A shorter name is taken whole.
			String type = fileName.substring(Math.max(0, fileName.length() - 3), fileName.length());
			Log.e("My Log", "-------name-----"+type);
			Log.e("My Log", "-------filesd-----"+filesd);
			if (StringUtils.isEquals(type, "pdf")) {
				startActivity(new Intent(this,PDFReaderActivity.class).putExtra("filepath", filesd).putExtra("fileName", fileName));
			}else{
				ifopenfile(filesd);
			}
		}else{
			Toast.makeText(this,"正在下载,请稍候.......", Toast.LENGTH_SHORT).show();
			// A download starts only when a name is present, and its URL is built as in DownFile.
			if (!StringUtils.isNullOrEmpty(fileName)) {
				if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) && StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
					fileurl = paramers.get("url") +  ":" +paramers.get("port")  +"/attach.download?objId="+attachFile;
				}else{
					fileurl = paramers.get("eurl") +  ":" +paramers.get("eport")  +"/attach.download?objId="+attachFile;
				}
				HttpDownloader.downfile(this, fileurl,"file",fileName);
				Log.e("My  Log","fileurl");
			}
		}
	}
	/**
	 * Id of the directory being listed. It starts from preference wdzx and changes when a folder
	 * is entered or the back key pops a parent.
	 */
	String dirId;
	/**
	 * Operation codes passed to MyAsyn.execute and switched on in doInBackground and onResult, so
	 * each must be distinct.
	 */
	static final int UpFile = 80;// 文件上传
	static final int AddMenu = 81; // 添加目录
	static final int DelFileMU = 82;// 删除目录

	static final int Move = 83; // 文件移动
	static final int GetFile = 84;// 获取文件列表

	static final int DelFile = 85;// 删除文件

	static final int RenameFileName = 86;// 重命名文件名称
	static final int EditDirName = 87;// 修改目录

	EditText ed_name;
	ImageView iv_del;
	Button my_btn_sure,my_btn_cancel;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_up:
			Toast.makeText(DocumentCenterActivity.this,"上传项目", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_add:
			Toast.makeText(DocumentCenterActivity.this,"添加目录", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_del:
			new MyAsyn().execute(DelFileMU,"");
			Toast.makeText(DocumentCenterActivity.this,"删除", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_move:
			Toast.makeText(DocumentCenterActivity.this,"移动", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	/**
	 * Stack of parent directory ids, where the last element is the directory that back returns to.
	 */
	List<String> listDirId = new ArrayList<String>();
	int backNum = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Log.e("My Log", "backNum------"+backNum);
			if (backNum==0) {
				finish();
				Log.e("My Log", "listDirId.size()------"+listDirId.size());
			}else{
				backNum = backNum-1;
				if (listDirId.size() > 0) {
					Log.e("My Log", "listDirId.size()---s5555555555555---");
					customerList.setTag("1");
					dirId = listDirId.get(listDirId.size()-1);
					listDirId.remove(listDirId.size()-1);
					new MyAsyn().execute(GetFile);
				}else{
					Log.e("My Log", "listDirId.size()---66666666666666---");
					finish();
				}
				// Returning here without calling super keeps the activity open while the parent
				// directory loads.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private android.view.View.OnKeyListener onKeyListener = new android.view.View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter key-down is consumed, and every other key returns false so the view handles it
			// normally.
			boolean handled = true;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) getSystemService(DocumentCenterActivity.this.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// Stores the typed text, or an empty string when the box is blank, and reloads
				// from tag 1, so a search always replaces the rows.
				if (!StringUtils.isEmptyOrNull(customerSearch.getText()
						.toString())) {
					search = customerSearch.getText().toString();
					customerList.setTag("1");
					new MyAsyn().execute(GetFile,"1");
				} else {
					search = "";
					customerList.setTag("1");
					new MyAsyn().execute(GetFile,"1");
				}
			} else {
				handled = false;
			}
			return handled;
		}
	};
}
