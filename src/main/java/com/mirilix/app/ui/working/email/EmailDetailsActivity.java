/*
 * Shows one mail identified by the objId extra. onCreate binds the views, reads the saved server
 * parameters and starts MyAsync with SeeDet, whose result fills the title, send time, HTML body,
 * an attachment list and a JPEG image grid. Tapping a listed attachment opens it if it is already
 * on storage, or starts a download otherwise. The bottom buttons open the participant screen or
 * the compose screen in one of three modes with the same objId. Delete runs MyAsync with EmailDel
 * after a confirmation dialog and closes the screen on success. objId, paramers and fileAdapter
 * are shared between these callbacks.
 */
package com.mirilix.app.ui.working.email;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.adapter.FileDownListAdapter;
import com.mirilix.app.adapter.SingGridViewDownAdapter;
import com.mirilix.app.eneity.EMailViewDetailEntity;
import com.mirilix.app.eneity.EmailFileEntity;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.PDFReaderActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.FileUtils;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.HttpDownloader;
import com.mirilix.app.widget.MyGridView;
import com.mirilix.app.widget.openfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**邮件的详情页面
 */
public class EmailDetailsActivity extends BaseActivity {
    /**
     * Request codes passed to MyAsync.execute; doInBackground and onResult switch on them as what,
     * with branches for SeeDet and EmailDel.
     */
    public static final int SeeDet=33;//查看邮件详情
    public static final int EmailDel=34;//删除邮件
    public static final int EmailReply=35;//答复

    public static final int EmailWrite=36;//撰写答复任务
    /**
     * Bound fields stay package-private because the companion ViewBinder assigns them directly;
     * they are set by ButterKnife.bind in onCreate.
     */
    @Bind(R.id.datails_title)
    TextView datailsTitle;
    @Bind(R.id.detaile_data)
    TextView detaileData;
    @Bind(R.id.datails_seeman)
    TextView datailsSeeman;
    @Bind(R.id.datails_content)
    WebView datailsContent;
    @Bind(R.id.details_buttom)
    LinearLayout detailsButtom;
    @Bind(R.id.iv_write)
    TextView ivWrite;
    @Bind(R.id.iv_reply)
    TextView ivReply;
    @Bind(R.id.iv_delete)
    TextView ivDelete;
    @Bind(R.id.iv_replyall)
    TextView ivReplyall;

    /**
     * Id of the shown mail, replaced in onCreate by the objId extra. It is sent as objId for
     * details and as ids for deletion, and forwarded unchanged to the participant and compose
     * screens.
     */
    String objId="";
    /**
     * Confirmation dialog and its views, rebuilt on every delete tap by ShowDialog.
     */
    Dialog mDialog;
    TextView btn_cancel;
    ImageView iv_two_delete;
    TextView hintText;
    TextView btn_sure;
    @Bind(R.id.edetails)
    MyListView edetails;
    @Bind(R.id.emalgrid)
    MyGridView emalgrid;
    /**
     * Saved connection settings; the keys isNetTyep, url, port, eurl and eport choose and build
     * the attachment download address.
     */
    Map<String, String> paramers;
    /**
     * Each adapter is created only when the detail result has at least one attachment of its kind;
     * fileAdapter also backs the item clicks on edetails.
     */
    private SingGridViewDownAdapter imgAdapter;
    private FileDownListAdapter fileAdapter;
    /**
     * Last download address built in the item click handler.
     */
    String fileurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_details);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        SetTitle(R.string.working_titele_emaildetails);
        SetLeftTitle(R.string.working_titele_emailrecipient);
        // Read before MyAsync starts because doInBackground puts objId into the request; a missing
        // extra yields null.
        objId=getIntent().getStringExtra("objId");
        paramers = PreferenceHelper.getParameter(EmailDetailsActivity.this);

        // Details load asynchronously. Until onResult runs, the views show their layout defaults
        // and edetails has no adapter, so no row can be clicked yet.
        new MyAsync().execute(SeeDet);

        edetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after fileAdapter was set on edetails, so getItem returns one of
                // the non-JPEG attachments built in onResult. When FileUtils finds the name under
                // file, the local copy is opened; otherwise a download starts.
                if(FileUtils.isFileExist(((EmailFileEntity) fileAdapter.getItem(position)).getFileName(),"file")){
                    Log.e("My  Log","-------------------------------------"+((EmailFileEntity) fileAdapter.getItem(position)).getFileName());
                    // The local path is the external storage root, then /file/, then the
                    // attachment name; for example, report.pdf becomes <root>/file/report.pdf.
                    String filesd= Environment.getExternalStorageDirectory().getAbsolutePath()+"/file/"+((EmailFileEntity) fileAdapter.getItem(position)).getFileName();
                    String name=((EmailFileEntity) fileAdapter.getItem(position)).getFileName();
                    // Type is the last three characters of the name: report.pdf gives pdf and goes
                    // to PDFReaderActivity with path and name, while notes.docx gives ocx and goes
                    // to the open-with dialog.
                    String type=name.substring(name.length()-3,name.length());
                    Log.e("My Log","-------name-----"+type);
                    Log.e("My Log","-------filesd-----"+filesd);
                    if(StringUtils.isEquals(type,"pdf")){
                        startActivity(new Intent(EmailDetailsActivity.this, PDFReaderActivity.class).putExtra("filepath",filesd).putExtra("fileName",name));
                    }else{
                        ifopenfile(filesd);
                    }
                }else{
                    // The notice is shown before the id check, so an attachment without an id
                    // shows it but starts no download.
                    showText("正在下载,请稍候.......");
                    if(!StringUtils.isNullOrEmpty(((EmailFileEntity) fileAdapter.getItem(position)).getAttachFileId())) {
                        // isNetTyep equal to 1 selects url and port; anything else, including an
                        // empty or missing value, selects eurl and eport. Both give
                        // <host>:<port>/attach.download?objId=<attachment id>.
                        if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))&&StringUtils.isEquals(paramers.get("isNetTyep"),"1")){
                            fileurl = paramers.get("url") + ":" + paramers.get("port") +"/attach.download?objId="+ ((EmailFileEntity) fileAdapter.getItem(position)).getAttachFileId();
                        }else{
                            fileurl = paramers.get("eurl") + ":" + paramers.get("eport") +"/attach.download?objId="+ ((EmailFileEntity) fileAdapter.getItem(position)).getAttachFileId();
                        }
                        // Passes directory file and the attachment name, the same pair the
                        // existence check above uses.
                        HttpDownloader.downfile(EmailDetailsActivity.this,fileurl,"file",((EmailFileEntity) fileAdapter.getItem(position)).getFileName());
                        Log.e("My  Log","fileurl");
                    }
                }
            }
        });
    }


    /**
     * Asks before opening a non-PDF file and shows its full path; only the confirm button calls
     * openfile.viewFile, while cancel just closes the dialog.
     */
    protected final void ifopenfile(final String pathfile) {
        new AlertDialog.Builder(this).setTitle("移动办公").setMessage("文件位于" + pathfile + ",是否打开该文件？").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openfile.viewFile(EmailDetailsActivity.this, pathfile);
            }
        }).show();
    }

    /**
     * One handler for all five clickable views. iv_write sends type reply, iv_replyall sends
     * replyAll and iv_reply sends forward, each to EmailWriteActivity with objId.
     */
    @OnClick({R.id.datails_seeman, R.id.iv_write, R.id.iv_replyall, R.id.iv_reply, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.datails_seeman:
                //查看收件人
                startActivity(new Intent(EmailDetailsActivity.this,EmailParticipantActivity.class).putExtra("objId",objId));
                break;
            case R.id.iv_write:
                //回复
                Log.e("My Log","objId------------------------"+objId);
                startActivity(new Intent(EmailDetailsActivity.this,EmailWriteActivity.class).putExtra("type","reply").putExtra("objId",objId));
                break;
            case R.id.iv_replyall:
                //全部回复
                startActivity(new Intent(EmailDetailsActivity.this,EmailWriteActivity.class).putExtra("type","replyAll").putExtra("objId",objId));
                break;
            case R.id.iv_reply:
                //转发
                startActivity(new Intent(EmailDetailsActivity.this,EmailWriteActivity.class).putExtra("type","forward").putExtra("objId",objId));
                break;
            case R.id.iv_delete:
                //删除邮件
                if (mDialog!= null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                ShowDialog();
                break;
        }

    }
    //确认对话框(取消,确认)
    private void ShowDialog() {

        // Builds a fresh bottom-styled dialog on each call from layout_sure_dialog; the four
        // findViewById calls expect that layout's ids.
        mDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        mDialog.setContentView(R.layout.layout_sure_dialog);

        btn_cancel = (TextView) mDialog.findViewById(R.id.my_btn_cancel);
        iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
        btn_sure = (TextView) mDialog.findViewById(R.id.my_btn_sure);
        hintText= (TextView) mDialog.findViewById(R.id.text_hint);
        hintText.setText("您确认删除该邮件？");
        // The close icon and the cancel button only dismiss; nothing is sent.
        iv_two_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts deletion of objId and closes the dialog at once; the progress dialog from
                // onPreExecute then covers the wait.
                new MyAsync().execute(EmailDel);
                mDialog.dismiss();

            }
        });
        mDialog.show();
    }




    /**
     * Carries both requests of this screen. onPreExecute shows the shared progress dialog and
     * onPreResult hides it, while doInBackground and onResult both branch on the same what code.
     */
    class MyAsync extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // Both requests carry userid and hash from the saved preferences; they differ in the
            // call name and in whether the mail id goes as objId or as ids. A code without a
            // branch returns null.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();

            switch (what) {
                case SeeDet://查看邮件详情
                    list.add(new KeyMapBean("objId", objId));
                    list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailDetailsActivity.this)));
                    list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailDetailsActivity.this)));
                    // Passes EMailViewDetailEntity's simple name to CommonWebService, and onResult
                    // casts the returned object to Result of that entity.
                    return BaseApplication.mApplication.task.CommonWebService("mailViewDetail", list, EMailViewDetailEntity.class.getSimpleName());

                case EmailDel://删除邮件
                    list.add(new KeyMapBean("ids", objId));
                    list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailDetailsActivity.this)));
                    list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailDetailsActivity.this)));
                    // Deletion also names EMailViewDetailEntity, so onResult reads both replies as
                    // the same Result type; only getType and getMsg are used for this one.
                    return BaseApplication.mApplication.task.CommonWebService("removeMail", list, EMailViewDetailEntity.class.getSimpleName());
            }

            return null;
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<EMailViewDetailEntity> re = (Result<EMailViewDetailEntity>) result;
            switch (what) {
                case SeeDet://查看邮件详情
                    // Nothing is shown unless type is 0 and Detail has at least one entry; only
                    // the first entry is used.
                    if (re.getType() == 0&&re.Detail.size()>0) {
                        EMailViewDetailEntity bean=re.Detail.get(0);
                        datailsTitle.setText(bean.getTitle().toString());
                        detaileData.setText(bean.getSendTime().toString());
                        // An empty body leaves the WebView untouched. Otherwise the content is
                        // wrapped in a minimal page with a UTF-8 meta tag and loaded with base
                        // about:blank and JavaScript disabled. Wide viewport, overview mode and
                        // the single-column layout fit the page to the screen width, and the zoom
                        // controls let the reader enlarge it.
                        if(!StringUtils.isNullOrEmpty(bean.getContent())) {
                            String html = "<html><head><meta charset=\"UTF-8\"></head><body>" + bean.getContent() + "</body></html>";
                            datailsContent.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
                            // 1.设置自适应屏幕，两者合用
                            datailsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            datailsContent.getSettings().setLoadWithOverviewMode(true);
                            // 2.自适应屏幕
                            datailsContent.getSettings().setUseWideViewPort(true);
                            datailsContent.getSettings().setJavaScriptEnabled(false);
                            // 设置出现缩放工具
                            datailsContent.getSettings().setBuiltInZoomControls(true);
                            datailsContent.getSettings().setSupportZoom(true);
                            datailsContent.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
                        }

                        List<GridViewEntity> imgList=new ArrayList<>();
                        List<EmailFileEntity> fileList=new ArrayList<>();
                        if(bean.getFilelist().size()>0){
                            for (int i=0;i<bean.getFilelist().size();i++){
                                // Suffix is the text after the last dot: photo.jpeg gives jpeg and
                                // goes to the image grid, while scan.png gives png and goes to the
                                // file list. A name without a dot yields the whole name, since
                                // lastIndexOf returns -1 and adding 1 makes 0.
                                String suffix = bean.getFilelist().get(i).getFileName().substring(bean.getFilelist().get(i).getFileName().lastIndexOf(".") + 1);
                                if(StringUtils.isEquals(suffix,"jpg")||StringUtils.isEquals(suffix,"jpeg")){
                                    imgList.add(new GridViewEntity(bean.getFilelist().get(i).getFileName(),bean.getFilelist().get(i).getAttachFileId()));
                                }else{
                                    fileList.add(new EmailFileEntity(bean.getFilelist().get(i).getAttachFileId(),bean.getFilelist().get(i).getFileName()));
                                }
                            }
                            // Each adapter is set only when its list is non-empty, so with only
                            // images edetails keeps no adapter and its item listener never fires.
                            if(fileList!=null&&fileList.size()>0){
                                fileAdapter=new FileDownListAdapter(EmailDetailsActivity.this,fileList);
                                edetails.setAdapter(fileAdapter);
                                fileAdapter.notifyDataSetChanged();
                                Log.e("My Log","-----fileList.size() -----"+fileList.size());
                            }
                            if(imgList!=null&&imgList.size()>0){
                                Log.e("My Log","-----imgList.size() -----"+imgList.size());
                                imgAdapter=new SingGridViewDownAdapter(EmailDetailsActivity.this,imgList);
                                emalgrid.setAdapter(imgAdapter);
                                imgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // On type 0 the screen closes and the server message is shown; on any other type
                // the screen stays open with the message.
                case EmailDel://删除电子邮件
                    Result<EMailViewDetailEntity> reDelete= (Result<EMailViewDetailEntity>) result;
                    if(reDelete.getType()==0){//成功后
                        EmailDetailsActivity.this.finish();
                        showText(reDelete.getMsg());
                    }else{
                        showText(reDelete.getMsg());
                    }
                    break;
            }
        }
        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The progress dialog is static on BaseActivity and is dismissed in onPreResult
            // whatever isSuccess says.
            BaseActivity.showProgressDialog(EmailDetailsActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            BaseActivity.dismissProgressDialog(EmailDetailsActivity.this);
        }
    }


}
