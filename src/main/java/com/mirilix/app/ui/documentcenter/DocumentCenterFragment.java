/*
 * Shows a server-side document tree in a pull-to-refresh list and lets the user browse folders,
 * search by name, open or download files and delete entries, with every server call going through
 * the nested MyAsyn task keyed by the request codes below. The current folder (dirId), the name
 * filter (search) and the list's tag, which acts as a page marker, are shared between the list
 * listeners and the task. The entry picked last is remembered in attachFile, fileName and type
 * until SeeFile or DownFile uses it. onActivityCreated must run before anything else, because it
 * finds the views and reads the connection preferences. After that, each resume starts a reload
 * whose reply rebuilds the adapter and registers this fragment for the adapter's row actions.
 */
package com.mirilix.app.ui.documentcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mirilix.app.ui.FileDirManagerMainActivity;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.util.AppException;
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

/**
 * 文档中心
 */

public class DocumentCenterFragment extends Fragment implements View.OnClickListener, CustomerDocumentCenterAdapter.OnClickCzType {

    /**
     * Rebuilt on every fresh load in onResult, and null until the first non-empty reply, so code
     * that runs earlier must check it first.
     */
    CustomerDocumentCenterAdapter adapter;
    Context context;
    PullToRefreshListView customerList;
    SearchView customerSearch;
    TextView emailTvHint, btn_sure, btn_cancel;
    TextView hintText;
    ImageView iv_del, iv_two_delete;
    Dialog mDialog;
    LinearLayout llTop, llBm;
    Button my_btn_sure, my_btn_cancel;
    EditText ed_name;
    TextView tvUp, tvAdd, tvDel, tvMove;
    /**
     * search is sent as the "name" filter of every list request, and "" means no filter.
     * attachFile and fileName describe the entry last chosen for viewing or downloading, and
     * fileurl is the download address built from them.
     */
    String search = "",attachFile, fileurl,fileName,type;
    /**
     * Preference map read once in initView; it supplies the start folder ("wdzx") and the two
     * host/port pairs that are chosen by "isNetTyep".
     */
    Map<String, String> paramers;
    String attachFileId = "";
    String isDir = "";
    /**
     * Id of the folder being listed; opening a folder row replaces it, and the list request sends
     * "1" when it is null or empty.
     */
    String dirId;
    /**
     * Request codes passed as the first argument of MyAsyn.execute; doInBackground and onResult
     * switch on them to choose the server method and how its reply is handled.
     */
    static final int UpFile = 80;
    static final int AddMenu = 81;
    static final int DelFileMU = 82;
    static final int Move = 83;
    static final int GetFile = 84;
    static final int DelFile = 85;
    static final int RenameFileName = 86;
    static final int EditDirName = 87;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_fragment_documentcenter, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The views are looked up through the activity, which only works once this fragment's view
        // is in the activity's hierarchy; onActivityCreated runs after onCreateView, so the lookup
        // is done here.
        initView();

    }


    private void initView() {
        customerSearch = (SearchView) getActivity().findViewById(R.id.customer_search);
        customerList = (PullToRefreshListView) getActivity().findViewById(R.id.customer_list);
        emailTvHint = (TextView) getActivity().findViewById(R.id.email_tv_hint);
        llTop = (LinearLayout) getActivity().findViewById(R.id.ll_top);
        tvUp = (TextView) getActivity().findViewById(R.id.tv_up);
        tvAdd = (TextView) getActivity().findViewById(R.id.tv_add);
        tvDel = (TextView) getActivity().findViewById(R.id.tv_del);
        tvMove = (TextView) getActivity().findViewById(R.id.tv_move);
        llBm = (LinearLayout) getActivity().findViewById(R.id.ll_bm);
        tvUp.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvMove.setOnClickListener(this);
        // The start folder comes from the "wdzx" preference. If it is missing, dirId stays null
        // and the first list request falls back to folder "1".
        paramers = PreferenceHelper.getParameter(getActivity());
        dirId = paramers.get("wdzx");
        initData();
    }

    private void initData() {
        customerSearch.setOnKeyListener(onKeyListener);
        customerList.setEmptyView(emailTvHint);
        // BOTH enables pull-down and pull-up. Both handlers below set the tag to "1" and request
        // page "1", so either gesture reloads the whole current folder.
        customerList.setMode(PullToRefreshBase.Mode.BOTH);
        customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Tag "1" tells onResult to throw away the old adapter and build a new one; any
                // other tag makes it append to the existing rows.
                customerList.setTag("1");
                new MyAsyn().execute(GetFile, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                int page = StringUtils.toInt(customerList.getTag()) + 1;
                customerList.setTag("1");
                new MyAsyn().execute(GetFile, "1");
            }
        });
        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one higher than adapter indices, so adapter row n arrives
                // here as position n+1, and every lookup subtracts one.
                Log.e("My Log", "adapter.getItem(position-1).getAttachType()--------------" + adapter.getItem(position - 1).getFileType());
                // Rows whose file type is the folder marker are opened in place: dirId becomes the
                // row's id and the list reloads as a fresh page. Any other row is opened or
                // downloaded through SeeFile.
                if (StringUtils.isEquals(adapter.getItem(position - 1).getFileType(), "目录")){
                    customerList.setTag("1");
                    dirId = adapter.getItem(position-1).getAttachFileId();
                    // The GetFile case reads no params, so leaving out the page argument behaves
                    // the same as passing "1".
                    new MyAsyn().execute(GetFile);
                } else {
                    attachFile = adapter.getItem(position - 1).getAttachFileId();
                    fileName = adapter.getItem(position - 1).getFileName();
                    SeeFile();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the PDF reader or the folder picker, so
        // the list is reloaded each time. The 500 ms delay lets the list finish its layout first.
        // The refresh listener then does the actual loading.
        customerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                customerList.setRefreshing();
            }
        }, 500);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is handled and consumed. The matching key-up and all
            // other keys return false, so the search view still gets normal typing.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //回车键
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                // Non-empty text becomes the filter and empty text clears it, and both then reload
                // page 1 of the current folder. For example, typing "plan" and pressing Enter
                // sends name=plan together with the current dirId.
                if (!StringUtils.isEmptyOrNull(customerSearch.getText().toString())) {
                    search = customerSearch.getText().toString();
                    customerList.setTag("1");
                    // 开始搜索事件
                    new MyAsyn().execute(GetFile, "1");
                } else {

                    search = "";
                    customerList.setTag("1");
                    new MyAsyn().execute(GetFile, "1");
                }
                return true;
            } else {
                return false;
            }
        }
    };


    /**
     * 删除
     */
    private void ShowDialog(String str, final String Type, final String id) {
        // A new dialog is built on every call and stored in mDialog, replacing the previous
        // reference. The confirm button sends DelFileMU for Type "menu" and DelFile for Type
        // "file", passing id as the request parameter. Any other Type sends nothing. Both buttons
        // and the close icon dismiss the dialog.
        mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.layout_sure_dialog);
        btn_cancel = (TextView) mDialog.findViewById(R.id.my_btn_cancel);
        iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
        btn_sure = (TextView) mDialog.findViewById(R.id.my_btn_sure);
        hintText = (TextView) mDialog.findViewById(R.id.text_hint);
        hintText.setText(str);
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
                if (!StringUtils.isNullOrEmpty(Type) && StringUtils.isEquals(Type, "menu")) {
                    //目录删除
                    new MyAsyn().execute(DelFileMU, id);

                } else if (!StringUtils.isNullOrEmpty(Type) && StringUtils.isEquals(Type, "file")) {
                    //文件删除
                    new MyAsyn().execute(DelFile, id);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 删除
     */
    private void ShowDialogRM(String str, final String Type, final String id) {
        // Builds a bottom-style dialog from layout_rm_dialog, which holds an EditText for a name,
        // and stores it in mDialog in place of any earlier dialog.
        mDialog = new Dialog(context, R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.layout_rm_dialog);
        iv_del = (ImageView) mDialog.findViewById(R.id.iv_del);
        my_btn_sure = (Button) mDialog.findViewById(R.id.my_btn_sure);
        ed_name = (EditText) mDialog.findViewById(R.id.ed_name);
        my_btn_cancel = (Button) mDialog.findViewById(R.id.my_btn_cancel);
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
                if (!StringUtils.isNullOrEmpty(Type) && StringUtils.isEquals(Type, "menu")) {
                    //目录删除
                    new MyAsyn().execute(DelFileMU, id);

                } else if (!StringUtils.isNullOrEmpty(Type) && StringUtils.isEquals(Type, "file")) {
                    //文件删除
                    new MyAsyn().execute(DelFile, id);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }



    @Override
    public void OnDoCheckType(int position, String Type, DocumentCenterFileEntity entity) {
        // Called by the adapter with an action code for a row. "xz" downloads to a folder the user
        // picks, "ck" views a file, "fileck" opens a folder, and "sc" and "filesc" delete a file
        // or a folder after confirmation. Deletion is offered only when the entity's canWrite is
        // "1"; otherwise a permission toast is shown.
        if (StringUtils.isEquals(Type, "xz")) {
            //下载文件
            fileName = entity.getFileName();
            type = entity.getFileType();
            attachFile =entity.getAttachFileId();
            // The chosen name, type and id are kept in fields because the download continues in
            // onActivityResult, after the picker returns. Request code 529 has to match the case
            // there.
            startActivityForResult(new Intent(context, FileDirManagerMainActivity.class),529);
        } else if (StringUtils.isEquals(Type, "gx")) {
        } else if (StringUtils.isEquals(Type, "ck")) {
            //查看文件
            attachFile = entity.getAttachFileId();
            fileName = entity.getFileName();
            SeeFile();

        } else if (StringUtils.isEquals(Type, "fileck")) {
            //查看
            customerList.setTag("1");
            dirId = entity.getAttachFileId();
            new MyAsyn().execute(GetFile);
        } else if (StringUtils.isEquals(Type, "gm")) {
        } else if (StringUtils.isEquals(Type, "sc")) {

            //删除

            if (StringUtils.isEquals(entity.getCanWrite(), "1")) {
                // ShowDialog overwrites mDialog, so a dialog that is still showing is closed
                // first; otherwise it would stay on screen with no reference left to dismiss it.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ShowDialog("你确定要删除该文件吗?", "file", entity.getAttachFileId());
            } else {
                Toast.makeText(context, "您没有此项操作的权限，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else if (StringUtils.isEquals(Type, "gd")) {
        } else if (StringUtils.isEquals(Type, "fileqxgl")) {
            Toast.makeText(context, "fileqxgl", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEquals(Type, "filebj")) {
            Toast.makeText(context, "filebj", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEquals(Type, "filesc")) {

            //删除目录
            if (StringUtils.isEquals(entity.getCanWrite(), "1")) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ShowDialog("删除目录将同步删除所有子目录及文件！你确定要删除吗?", "menu", entity.getAttachFileId());
            } else {
                Toast.makeText(context, "您没有此项操作的权限，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 询问是否打开文件
     */
    protected final void ifopenfile(final String pathfile) {

        // Asks before handing the path to openfile.viewFile. The negative button has no listener,
        // so it only closes the dialog.
        new AlertDialog.Builder(context)

                .setTitle("移动办公").setMessage("文件位于" + pathfile + ",是否打开该文件？")

                .setNegativeButton("取消", null)

                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        openfile.viewFile(context, pathfile);

                    }

                }).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 529:
                // data is null when the picker closes without returning a result, and then nothing
                // is downloaded.
                if (data != null){
                    // fpath is relative to the external storage root, and DownFile joins it to the
                    // root and to the file name without adding separators, so it must begin and
                    // end with "/". For example, "/Download/" with "a.pdf" gives
                    // "<root>/Download/a.pdf".
                    String fpath = data.getStringExtra("fpath");
                    DownFile(fpath);
                    Toast.makeText(context,"fpath--------"+fpath,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void DownFile(String path) {
        // A non-empty name must resolve to a location below the chosen folder before anything is
        // read or written. For example, "../a.txt" in "<root>/Download/" resolves to
        // "<root>/a.txt" and is rejected with the invalid-name toast. A null or empty name skips
        // this check.
        if (!StringUtils.isNullOrEmpty(fileName)
                && !isInsideDir(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + path, fileName)) {
            Toast.makeText(context, "文件名无效", Toast.LENGTH_SHORT).show();
            return;
        }
        //查看是否存在
        if (FileUtils.isFileExist(fileName, path)) {
            Log.e("My  Log", "-------------------------------------" + fileName);
            String filesd = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+path+fileName;
            Log.e("My Log", "-------name-----" + type);
            Log.e("My Log", "-------filesd-----" + filesd);
            // Here the type comes from the entity's file type field rather than from the name, and
            // only the exact value "pdf" opens the built-in reader. Other types go through
            // ifopenfile.
            if (StringUtils.isEquals(type, "pdf")) {
                startActivity(new Intent(context, PDFReaderActivity.class).putExtra("filepath", filesd).putExtra("fileName", fileName));
            } else {
                ifopenfile(filesd);
            }

        } else {
            Toast.makeText(context,"正在下载,请稍候.......",Toast.LENGTH_SHORT).show();
            // A download needs a server id. The host is url/port when "isNetTyep" is "1" and
            // eurl/eport otherwise. For example, host "h", port "8080" and id "42" give
            // "h:8080/attach.download?objId=42".
            if (!StringUtils.isNullOrEmpty(attachFile)){
                if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) && StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                    fileurl = paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + attachFile;

                } else {
                    fileurl = paramers.get("eurl") + ":" + paramers.get("eport") + "/attach.download?objId=" + attachFile;

                }
                HttpDownloader.downfile(context,fileurl, path, fileName);
                Log.e("My  Log", "fileurl");
            }
        }
    }

    /**
     * Canonicalizes the folder and the joined path, which resolves "..", ".", and symbolic links
     * where the platform does. It then walks up the target's parents and returns true as soon as
     * one of them equals the folder. So "sub/a.txt" passes, "../a.txt" fails, and "." fails
     * because the walk starts at the target's parent. An IOException while resolving also counts
     * as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(base)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickType() {
        // onResult creates a new adapter on every fresh load, so the row-action callback has to be
        // registered again each time.
        adapter.setmOnClickCzType(this);
    }

    /**
     * 模拟数据
     */
    private void initLxr() {

        List<CustomerMsgEntity> lxrList = new ArrayList<>();
        lxrList.add(new CustomerMsgEntity("张老大", "老总", "三国文化传媒公司"));
        lxrList.add(new CustomerMsgEntity("张飞", "销售经理", "示例软件公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        lxrList.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        // The adapter is null until the first non-empty list reply, which is why it is checked
        // before clearing.
        if (adapter != null) {
            adapter.clear();
        }
    }
    /**
     * 文件查看
     */
    private void SeeFile() {
        // Same flow as DownFile, but the folder is fixed to "/file/" under the external storage
        // root. The type is taken from the file name, and the download branch requires a non-empty
        // file name rather than a non-empty attachFile.
        if (!StringUtils.isNullOrEmpty(fileName)
                && !isInsideDir(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/", fileName)) {
            Toast.makeText(context, "文件名无效", Toast.LENGTH_SHORT).show();
            return;
        }
        //查看是否存在
        if (FileUtils.isFileExist(fileName, "file")) {
            Log.e("My  Log", "-------------------------------------" + fileName);
            String filesd = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/file/" + fileName;
            // Takes the last three characters as the extension. "report.pdf" gives "pdf" and
            // "a.docx" gives "ocx". A name shorter than three characters is taken whole.
            String type = fileName.substring(Math.max(0, fileName.length() - 3), fileName.length());
            Log.e("My Log", "-------name-----" + type);
            Log.e("My Log", "-------filesd-----" + filesd);
            if (StringUtils.isEquals(type, "pdf")) {
                startActivity(new Intent(context, PDFReaderActivity.class).putExtra("filepath", filesd).putExtra("fileName", fileName));
            } else {
                ifopenfile(filesd);
            }

        } else {
            Toast.makeText(context,"正在下载,请稍候.......",Toast.LENGTH_SHORT).show();
            if (!StringUtils.isNullOrEmpty(fileName)){
                if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) && StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                    fileurl = paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + attachFile;

                } else {
                    fileurl = paramers.get("eurl") + ":" + paramers.get("eport") + "/attach.download?objId=" + attachFile;

                }
                HttpDownloader.downfile(context,fileurl, "file", fileName);
                Log.e("My  Log", "fileurl");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                // Sends a folder delete with an empty id. The reply is only shown as a toast, and
                // the list is not reloaded.
                new MyAsyn().execute(DelFileMU, "");
                Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_up:
                Toast.makeText(context, "上传项目", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_add:
                Toast.makeText(context, "添加目录", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_move:
                Toast.makeText(context, "移动", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Background work for every request code. Each case builds a KeyMapBean list that ends with
     * the stored user id and hash, calls CommentWebParseBean with a server method name and the
     * DocumentCenterEntity type name, and returns its result. onResult then casts that result to
     * Result<DocumentCenterEntity>. A code with no case here returns null.
     */
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            Object entity = null;
            switch (what) {
                case DelFileMU:
                    //删除目录
                    List<KeyMapBean> MuList = new ArrayList<>();
                    // The cases that read params[0] need at least one parameter, or indexing
                    // fails. GetFile reads no params, so execute(GetFile) with no arguments is
                    // valid.
                    MuList.add(new KeyMapBean("docdirId", params[0]));
                    MuList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    MuList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("removeDir", MuList, DocumentCenterEntity.class.getSimpleName());
                    break;
                case Move:
                    //移动文件
                    List<KeyMapBean> MoveList = new ArrayList<>();
                    MoveList.add(new KeyMapBean("ids", params[0]));
                    MoveList.add(new KeyMapBean("destDir", params[0]));
                    MoveList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    MoveList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    // Posts to the server method "moveFileList" with the ids and target folder
                    // parameters.
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("moveFileList", MoveList, DocumentCenterEntity.class.getSimpleName());
                    break;
                case GetFile:
                    //获取文件列表
                    List<KeyMapBean> list = new ArrayList<>();

                    // A null or empty dirId lists folder "1".
                    if (!StringUtils.isNullOrEmpty(dirId)) {
                        list.add(new KeyMapBean("dirId", dirId));
                    } else {
                        list.add(new KeyMapBean("dirId", "1"));
                    }

                    Log.e("My log", paramers.get("wdzx"));
                    list.add(new KeyMapBean("name", search));
                    list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("listSubDirs", list, DocumentCenterEntity.class.getSimpleName());
                    break;
                case DelFile:
                    //删除文件
                    List<KeyMapBean> fileList = new ArrayList<>();
                    fileList.add(new KeyMapBean("attachFileId", params[0]));
                    fileList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    fileList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("removeFile", fileList, DocumentCenterEntity.class.getSimpleName());
                    break;
                case RenameFileName:
                    //重命名文件
                    List<KeyMapBean> RenameList = new ArrayList<>();
                    RenameList.add(new KeyMapBean("attachFileId", params[0]));
                    RenameList.add(new KeyMapBean("fileName", params[0]));
                    RenameList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    RenameList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("renameFile", RenameList, DocumentCenterEntity.class.getSimpleName());
                    break;
                case EditDirName:
                    //编辑目录名称
                    List<KeyMapBean> EditDirList = new ArrayList<>();
                    EditDirList.add(new KeyMapBean("docdirId", params[0]));
                    EditDirList.add(new KeyMapBean("dirName", params[0]));
                    EditDirList.add(new KeyMapBean("dispOrder", params[0]));
                    EditDirList.add(new KeyMapBean("publicRead", params[0]));
                    EditDirList.add(new KeyMapBean("fatherId", params[0]));
                    EditDirList.add(new KeyMapBean("verify", params[0]));
                    EditDirList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
                    EditDirList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
                    entity = BaseApplication.mApplication.task.CommentWebParseBean("editDir", EditDirList, DocumentCenterEntity.class.getSimpleName());
                    break;
            }
            return entity;
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            switch (what) {
                case GetFile:
                    //获取文件列表
                    com.mirilix.app.net.Result<DocumentCenterEntity> re = (com.mirilix.app.net.Result<DocumentCenterEntity>) result;
                    // A Result type of 0 is the success case. Any other type shows the server message
                    // and stops the refresh spinner.
                    if (re.getType() == 0) {
                        DocumentCenterEntity entity = re.getT();
                        // Tag 1 means a fresh load: the old rows are cleared and a new adapter is
                        // built from the reply, so a first load with 12 files shows exactly 12
                        // rows. Any other tag appends, so 5 more files would give 17. An empty
                        // fresh reply leaves the cleared list and shows a no-data toast.
                        if (StringUtils.toInt(customerList.getTag()) == 1) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                            if (entity.getFiles().size() > 0) {
                                adapter = new CustomerDocumentCenterAdapter(context, entity.getFiles());
                                customerList.setAdapter(adapter);
                                initClickType();
                                adapter.notifyDataSetChanged();
                            } else {
                                customerList.onRefreshComplete();
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (entity.getFiles().size() > 0) {
                                adapter.addAll(entity.getFiles());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The spinner is stopped after both the replace path and the append path.
                        // The empty path above stops it too, so calling it twice is harmless
                        // there.
                        customerList.onRefreshComplete();
                    } else {
                        customerList.onRefreshComplete();
                        Toast.makeText(context, re.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DelFileMU:
                    //目录删除
                    com.mirilix.app.net.Result<DocumentCenterEntity> menu = (com.mirilix.app.net.Result<DocumentCenterEntity>) result;
                    // A folder delete only shows the server message and does not reload the list.
                    Toast.makeText(context, menu.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case DelFile:
                    //删除文件
                    com.mirilix.app.net.Result<DocumentCenterEntity> file = (com.mirilix.app.net.Result<DocumentCenterEntity>) result;
                    if (file.getType() == 0) {
                        // A successful file delete reuses onResume's delayed refresh, so the list
                        // reloads about 500 ms later.
                        onResume();
                    }
                    Toast.makeText(context, file.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case RenameFileName:
                    //重命名文件
                    com.mirilix.app.net.Result<DocumentCenterEntity> Renamefile = (com.mirilix.app.net.Result<DocumentCenterEntity>) result;
                    // A rename reply only shows the server message.
                    Toast.makeText(context, Renamefile.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // A list request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isSuccess && what == GetFile) {
                customerList.onRefreshComplete();
            }
        }
    }
}
