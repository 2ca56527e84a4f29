/*
 * Composes an email and either sends it or stores it as a draft on the server. The sending account
 * comes from a server-loaded dropdown, recipients and cc come from a picker activity, and chosen
 * files or photos are uploaded at once, with their returned ids collected for the message. Fields
 * for people and for the account show names as text and keep the ids in the view tag, which the
 * request reads. Every server call goes through MyAsync under an int code: doInBackground builds
 * the parameters and calls the shared web service, and onResult applies the answer to the screen.
 */
package com.mirilix.app.ui.working.email;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.adapter.EmailWriteFileAdapter;
import com.mirilix.app.adapter.EmailWritePopAdapter;
import com.mirilix.app.adapter.SingGridViewAdapter;
import com.mirilix.app.eneity.BaseBean;
import com.mirilix.app.eneity.EMailViewDetailEntity;
import com.mirilix.app.eneity.EmailFileEntity;
import com.mirilix.app.eneity.EmailWriteEntity;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingEmailSettingEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.FileUtils;
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.Base64Util;
import com.mirilix.app.widget.MyGridView;
import com.mirilix.app.widget.SetPhotoActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 写邮件
 */
public class EmailWriteActivity extends BaseActivity {

    /**
     * These codes select the branch in MyAsync; EmailFile and EmailCamer also serve as
     * startActivityForResult request codes, which works because onActivityResult and MyAsync
     * dispatch them in separate switches.
     */
    private static final int SendEmail = 19; // 发送邮件信息
    private static final int GetEmailCount = 20;// 邮箱帐号集合
    private static final int EmailReply = 21; // 回复、转发邮件类型
    private static final int EmailFile = 22; // 上传邮件相关文件
    private static final int EmailCamer = 23; // 拍照传附件
    private static final int OutRemoveMail = 24;
    private static final int EmailUpImg = 25; // 图片上传

    @Bind(R.id.tv_choosee)  TextView tvChoosee;
    @Bind(R.id.tv_email_choose)  TextView tvEmailChoose;
    @Bind(R.id.write_addrecipients)  EditText writeAddrecipients;
    @Bind(R.id.img_add)  ImageView imgAdd;
    @Bind(R.id.write_addcc)  EditText writeAddcc;
    @Bind(R.id.img_cc)  ImageView imgCc;
    @Bind(R.id.tv_email_external)  TextView tvEmailExternal;
    @Bind(R.id.write_email_external)  EditText writeEmailExternal;
    @Bind(R.id.tv_email_theme)  TextView tvEmailTheme;
    @Bind(R.id.write_email_theme)  EditText writeEmailTheme;
    @Bind(R.id.tv_email_content)  TextView tvEmailContent;
    @Bind(R.id.write_email_content)  EditText writeEmailContent;
    @Bind(R.id.tv_camera)  ImageButton tvCamera;
    @Bind(R.id.tv_photo)  ImageButton tvPhoto;
    @Bind(R.id.tv_file) ImageButton tvFile;
    @Bind(R.id.write_gridview) MyGridView writeGridview;
    @Bind(R.id.layout_weite)    LinearLayout layoutWeite;
    @Bind(R.id.lv_file)     MyListView lvFile;

    /**
     * Rebuilt over fiellist after every successful file upload.
     */
    private EmailWriteFileAdapter fileadapter; // 文件适配器
    /**
     * Sent to the server as the "send" flag. The save-draft action sets it to false, so the same
     * saveMail call stores a draft instead of sending; the send button sets it back to true.
     */
    private Boolean send = true; // 是否发送邮件
    /**
     * Replaced by each non-empty listMyMailAccount answer; an empty answer leaves the previous
     * list in place.
     */
    private List<WorkingEmailSettingEntity> list_all = new ArrayList<>(); // 加载邮箱账号集合数据
    private ListView mListView01;
    /**
     * Account dropdown under tvEmailChoose; a later account load closes it if it is still showing,
     * otherwise builds and shows a new one.
     */
    private PopupWindow pop01;
    private EmailWritePopAdapter mAdapter01;
    /**
     * "new" opens a blank mail. Any other non-empty value is passed as the "action" of
     * mailEditDetail, and "reply" and "replyAll" prefill addresses from the answer.
     */
    private String type = "";// 标识转发、回复、编辑邮件
    /**
     * Read from the intent only when type is not "new", and sent as objId to mailEditDetail.
     */
    private String objid = ""; // 邮件的主键
    /**
     * Holds the base64 text of the last picked file, passed as the first argument of the EmailFile
     * upload.
     */
    private String filebase64 = ""; // 文件流编码

    /**
     * Request codes for the recipient picker; they differ from 19 to 25 because onActivityResult
     * switches on them together with EmailFile and EmailCamer.
     */
    public static final int Recipient = 16;//添加的收件人
    public static final int Cc = 17; // 添加的抄送人
    /**
     * Overwritten by each recipient or cc pick; both cases of onActivityResult share it.
     */
    ArrayList<KeyMapBean> sendUser; // 收件人抄送人信息
    /**
     * Also read in onResult when a file upload answers, so the list entry gets the name of the
     * most recently picked file at that moment.
     */
    String fileName; //文件名称
    String fileType;
    /**
     * Draft menu opened from the cancel button; it is null after a touch or the close option
     * dismisses it, which makes the next cancel tap build it anew.
     */
    private PopupWindow popupWindow;
    /**
     * Ids of uploaded files, each prefixed with a comma, e.g. ",12,15" after two uploads.
     */
    private String checknum = "";
    private List<EmailFileEntity> fiellist = new ArrayList<>();
    private SingGridViewAdapter adapter;
    File file = null;  //照片file
    String pathString = ""; // 用户照片
    String myheadbitmap = "";
    /**
     * Ids of uploaded photos in the same comma-prefixed form as checknum.
     */
    String StrImgId = ""; // 图片上传返回数据 拼接id
    /**
     * Thumbnails shown in writeGridview; each entry's id is its index at insertion.
     */
    private List<GridViewEntity> photolist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_working_email_writeemail);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type"); // 转发类型回复类型
        if (!StringUtils.isEquals("new", type)) {
            objid = getIntent().getStringExtra("objId");
        }
        SetTitle(R.string.working_add_writ);
        SetRightTitleAndListener(getString(R.string.working_titele_sendout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs text in at least one of recipients, cc or external addresses; an
                // empty form shows a toast and nothing is sent.
                if (StringUtils.isNullOrEmpty(writeAddcc.getText().toString())
                        && StringUtils.isNullOrEmpty(writeAddrecipients.getText().toString())
                        && StringUtils.isNullOrEmpty(writeEmailExternal.getText().toString())) {
                    showText("请至少选择一个收件人");
                } else {
                    // An account must be chosen because SendEmail reads the account id from
                    // tvEmailChoose's tag, which only the dropdown sets.
                    if (!StringUtils.isNullOrEmpty("" + tvEmailChoose.getText())) {
                        send = true;
                        new MyAsync().execute(SendEmail);
                    } else {
                        showText("请选择发送邮箱的账号");
                    }
                }
            }
        });
        SetLeftTitleAndListener(getString(R.string.email_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the account dropdown first, then toggles the draft menu: a showing menu
                // is closed, otherwise a new one is built and shown.
                if (pop01 != null) {
                    pop01.dismiss();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    initPopuptWindow();
                }

            }
        });
        // Only a non-empty type other than "new" loads the existing mail; its answer prefills the
        // form in onResult.
        if (!StringUtils.isNullOrEmpty(type)) {
            if (!StringUtils.isEquals("new", type)) {
                new MyAsync().execute(EmailReply);
            }
        } else {
            if (photolist.size() > 0) {
                adapter.clear();
            }
        }
    }

    @OnClick({R.id.tv_file, R.id.tv_email_choose, R.id.img_add, R.id.img_cc, R.id.tv_camera, R.id.tv_photo})
    public void onClick(View view) {
        // Each case only starts a picker or a load; the results arrive in onActivityResult or
        // MyAsync.onResult.
        switch (view.getId()) {
            case R.id.tv_file:
                //任意类型文件
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // Asks for any openable content through the system chooser; when no app can handle
                // it, a toast is shown instead of letting the exception escape.
                intent.setType("file/");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), EmailFile);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_email_choose:
                // The account list is fetched again on every tap; the dropdown appears only when
                // the answer holds at least one account.
                new MyAsync().execute(GetEmailCount);
                break;
            case R.id.img_add:
                // The picker returns a "sendUser" list that onActivityResult handles under
                // Recipient; the cc button below does the same under Cc.
                startActivityForResult(new Intent(this, EmailAddRecipientActivity.class).putExtra("type", "recipient"), Recipient);
                break;
            case R.id.img_cc:
                startActivityForResult(new Intent(this, EmailAddRecipientActivity.class).putExtra("type", "cc"), Cc);
                break;
            /**照相*/
            case R.id.tv_camera:
                // Camera and gallery buttons start the same activity with the same extra and
                // request code, so both results go through the EmailCamer case.
                Intent cameraIntent = new Intent(this, SetPhotoActivity.class);
                cameraIntent.putExtra("type", "1");
                startActivityForResult(cameraIntent, EmailCamer);
                break;
            case R.id.tv_photo:
                Intent photoIntent = new Intent(this, SetPhotoActivity.class);
                photoIntent.putExtra("type", "1");
                startActivityForResult(photoIntent, EmailCamer);
                break;
        }
    }

    /**
     * create the Pop
     */
    protected void initPopuptWindow() {

        // 获取自定义布局文件layout_email_pop的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.layout_email_pop, null,
                false);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 在屏幕底部显示
        popupWindow.showAtLocation(layoutWeite, Gravity.BOTTOM, 0, 0);

        // 点击其他地方消失
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no option view consumes reach the root and close the menu; clearing
                // the field lets the cancel button build it again.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        TextView delete, save, close;
        delete = (TextView)popupWindow_view.findViewById(R.id.tv_delete_draft);
        save = (TextView)popupWindow_view.findViewById(R.id.tv_save_draft);
        close= (TextView)popupWindow_view.findViewById(R.id.btv_cancel_draft);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without any server call, so nothing typed is kept.
                onResume();
                popupWindow.dismiss();
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send = false;
                // Like the send button, a draft needs a chosen account; the menu stays open, and
                // on success onResult finishes the activity.
                if (!StringUtils.isNullOrEmpty("" + tvEmailChoose.getText())) {
                    new MyAsync().execute(SendEmail);
                } else {
                    showText("请选择发送邮箱的账号");
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field makes the next cancel tap build a fresh menu.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    /**
     * create the Pop
     */
    private void initPopWindow() {
        // The dropdown takes tvEmailChoose's width and opens right below it.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        pop01 = new PopupWindow(view, tvEmailChoose.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop01.showAsDropDown(tvEmailChoose);

        mListView01 = (ListView) view.findViewById(R.id.listView);
        mListView01.setBackgroundResource(R.color.color_bg_gray);
        // Only a non-empty list gets an adapter; onResult calls this method only after a non-empty
        // answer.
        if (list_all != null && list_all.size() > 0) {
            mAdapter01 = new EmailWritePopAdapter(this, list_all);
            mListView01.setAdapter(mAdapter01);
        }
        mListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Shows the account name and stores its id as the tag, which SendEmail sends as
                // mailAccountId.
                tvEmailChoose.setText(mAdapter01.getItem(position).getUserAccount());
                tvEmailChoose.setTag(mAdapter01.getItem(position).getId());
                pop01.dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the list rows closes the dropdown and clears the field.
                if (pop01 != null && pop01.isShowing()) {
                    pop01.dismiss();
                    pop01 = null;
                }
                return false;
            }
        });
    }

    /**
     * 添加收件人、添加抄送人、上传文件和照片 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 收件人
            case Recipient:
                // A result with no data leaves the recipients unchanged.
                if (data == null) {
                    break;
                }
                // The fresh list is replaced right away by the extra, which may be null; the loop
                // guard below covers that case.
                sendUser = new ArrayList<>();
                sendUser = (ArrayList<KeyMapBean>) data.getSerializableExtra("sendUser");
                String recipientNames = new String();
                String recipientIds = new String();
                if (sendUser != null && sendUser.size() > 0) {
                    // Each pick goes in front of the previous ones, every name ending in ";" and
                    // every id in ","; picking A (id 1) then B (id 2) gives text "B;A;" and tag
                    // "2,1,".
                    for (int i = 0; i < sendUser.size(); i++) {
                        recipientNames = sendUser.get(i).getValue() + ";" + recipientNames;
                        recipientIds = sendUser.get(i).getKey() + "," + recipientIds;
                        Log.e("My Log", "*********************" + sendUser.get(i).getKey());
                    }
                }
                // When the field already has text, new names and ids are appended to text and tag,
                // e.g. "A;" and "1," plus a new pick C (id 3) become "A;C;" and "1,3,".
                if (!StringUtils.isNullOrEmpty(writeAddrecipients.getText().toString())) {
                    writeAddrecipients.setText(writeAddrecipients.getText().toString() + recipientNames);
                    writeAddrecipients.setTag(writeAddrecipients.getTag().toString() + recipientIds);
                } else {
                    writeAddrecipients.setText(recipientNames);
                    writeAddrecipients.setTag(recipientIds);
                }
                break;
            // Builds names and ids the same way as for recipients, written to the cc field and its
            // tag.
            case Cc:
                if (data == null) {
                    break;
                }
                sendUser = new ArrayList<>();
                sendUser = (ArrayList<KeyMapBean>) data.getSerializableExtra("sendUser");
                String ccNames = new String();
                String ccIds = new String();
                if (sendUser != null && sendUser.size() > 0) {
                    for (int i = 0; i < sendUser.size(); i++) {
                        ccNames = sendUser.get(i).getValue() + ";" + ccNames;
                        ccIds = sendUser.get(i).getKey() + "," + ccIds;
                        Log.e("My Log", "*********************" + sendUser.get(i).getKey().toString());
                    }
                }
                if (!StringUtils.isNullOrEmpty(writeAddcc.getText().toString())) {
                    writeAddcc.setText(writeAddcc.getText().toString() + ccNames);
                    writeAddcc.setTag(writeAddcc.getTag().toString() + ccIds);
                } else {
                    writeAddcc.setText(ccNames);
                    writeAddcc.setTag(ccIds);
                }
                break;
            //文件类型上传UploadFile
            case EmailFile:
                if (data != null) {
                    // The uri is turned into a path; the name is cut after the last "/" and the
                    // type after the last ".", so "/sdcard/docs/report.pdf" gives "report.pdf" and
                    // "pdf".
                    Uri uri = data.getData();
                    String url = FileUtils.getPath(this, uri);
                    Log.i("ht", "url" + url);
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                    fileType = url.substring(url.lastIndexOf(".") + 1);
                    try {
                        // A read failure shows a toast and skips the upload.
                        filebase64 = Base64Util.encodeBase64File(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showText("读取文件失败");
                        break;
                    }
                    Log.e("My Log", "uri____________________" + uri);
                    Log.e("My Log", "filebase64____________________" + filebase64);
                    // The strings arrive in doInBackground as basestr, filename and suffix, in
                    // that order.
                    new MyAsync().execute(EmailFile, filebase64, fileName, fileType);
                }
                break;
            //相机Camera UploadPhoto
            case EmailCamer:
                if (data != null) {
                    // The photo path comes back under "photo_path"; name and type are cut from it
                    // as for files.
                    pathString = data.getStringExtra("photo_path");
                    file = new File(pathString);
                    String fName = file + "";
                    //获得文件的名称
                    fileName = fName.substring(fName.lastIndexOf("/") + 1);
                    fileType = fName.substring(fName.lastIndexOf(".") + 1);
                    Bitmap photoBitmap = BitmapFactory.decodeFile(pathString); //转化拍摄照片为Bitmap
                    Log.i("My Tag", "我的图片地址fileName-----" + fileName);
                    try {
                        // The whole photo goes up as URL-encoded UTF-8 base64, while only a 128 by
                        // 128 thumbnail is kept for the grid.
                        myheadbitmap = URLEncoder.encode(Base64Util.Bitmap2StrByBase64(photoBitmap), "utf-8");
                        Log.e("personBase64", myheadbitmap);
                        Bitmap bitmap;
                        bitmap = StringUtils.convertToBitmap(pathString, 128, 128);
                        // The id is the list size before adding, so the first photo gets "0" and
                        // the second "1".
                        photolist.add(new GridViewEntity(photolist.size() + "", bitmap));
                        Log.i("My Tag", "photolist.size()" + photolist.size());
                        // The first photo creates the adapter over photolist; later photos only
                        // call notifyDataSetChanged on that adapter.
                        if (photolist != null && photolist.size() <= 1) {
                            adapter = new SingGridViewAdapter(this, photolist);
                            writeGridview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The upload starts after the thumbnail is added, so the grid shows the
                        // photo whether or not the upload succeeds.
                        new MyAsync().execute(EmailUpImg, myheadbitmap, fileName, fileType);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Runs one server call per execute, chosen by the int code passed first; onPreExecute shows
     * the progress dialog and onPreResult dismisses it.
     */
    class MyAsync extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            Object object = null;
            // A fresh parameter list per call; every branch except the two uploads adds userid and
            // hash.
            List<KeyMapBean> Params = new ArrayList<>();
            switch (what) {
                case SendEmail:
                    EmailWriteEntity entity = new EmailWriteEntity();
                    entity.setTitle(writeEmailTheme.getText().toString());
                    entity.setExternalReceive(writeEmailExternal.getText().toString());
                    // The account id is sent only when an account name is shown.
                    if (!StringUtils.isNullOrEmpty(tvEmailChoose.getText().toString())) {
                        entity.setMailAccountId(tvEmailChoose.getTag().toString());
                    }
                    // The four branches join the file and photo id lists, an empty one counting as
                    // nothing: ",12" and ",30" give ",12,30", and both empty give "".
                    if (!StringUtils.isNullOrEmpty(checknum) && !StringUtils.isNullOrEmpty(StrImgId)) {
                        entity.setAttachFileIds(checknum + StrImgId);
                    } else if (!StringUtils.isNullOrEmpty(checknum) && StringUtils.isNullOrEmpty(StrImgId)) {
                        entity.setAttachFileIds(checknum);
                    } else if (!StringUtils.isNullOrEmpty(StrImgId) && StringUtils.isNullOrEmpty(checknum)) {
                        entity.setAttachFileIds(StrImgId);
                    } else if (StringUtils.isNullOrEmpty(StrImgId) && StringUtils.isNullOrEmpty(checknum)) {
                        entity.setAttachFileIds("");
                    }
                    // Receiver and cc ids come from the field tags, and only when the field has
                    // text; external addresses are sent as typed.
                    if (!StringUtils.isNullOrEmpty(writeAddrecipients.getText().toString())) {
                        entity.setReceiverIds(writeAddrecipients.getTag().toString());
                    }
                    entity.setContent(writeEmailContent.getText().toString());
                    if (!StringUtils.isNullOrEmpty(writeAddcc.getText().toString())) {
                        entity.setCcIds(writeAddcc.getTag().toString());
                    }
                    // The whole message travels as JSON under "mail", next to the send flag as the
                    // text "true" or "false".
                    Params.add(new KeyMapBean("mail", BaseBean.toJson(entity)));
                    Params.add(new KeyMapBean("send", String.valueOf(send)));
                    Params.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailWriteActivity.this)));
                    Params.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailWriteActivity.this)));
                    object = BaseApplication.mApplication.task.CommonWebService("saveMail", Params, EmailWriteEntity.class.getSimpleName());
                    break;
                case GetEmailCount: //邮箱账号
                    Params.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailWriteActivity.this)));
                    Params.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailWriteActivity.this)));
                    object = BaseApplication.mApplication.task.CommonWebService("listMyMailAccount", Params, WorkingEmailSettingEntity.class.getSimpleName());
                    break;
                // The action sent is the type from the intent, e.g. "reply".
                case EmailReply: //邮件 转发 回复
                    Params.add(new KeyMapBean("objId", objid));
                    Params.add(new KeyMapBean("action", type));
                    Params.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailWriteActivity.this)));
                    Params.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailWriteActivity.this)));
                    object = BaseApplication.mApplication.task.CommonWebService("mailEditDetail", Params, EMailViewDetailEntity.class.getSimpleName());
                    break;
                case EmailFile: // 邮件文件上传
                    // Each of the three arguments falls back to "" when StringUtils reports it
                    // empty, so the request always carries basestr, filename and suffix.
                    if (!StringUtils.isNullOrEmpty(params[0])) {
                        Params.add(new KeyMapBean("basestr", params[0]));
                    } else {
                        Params.add(new KeyMapBean("basestr", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[1])) {
                        Params.add(new KeyMapBean("filename", params[1]));
                    } else {
                        Params.add(new KeyMapBean("filename", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[2])) {
                        Params.add(new KeyMapBean("suffix", params[2]));
                    } else {
                        Params.add(new KeyMapBean("suffix", ""));
                    }
                    object = BaseApplication.mApplication.task
                            .CommonWebService("uploadFile", Params, EMailViewDetailEntity.class.getSimpleName());
                    break;
                // Photos use the same uploadFile call; only onResult tells them apart, putting the
                // returned id into StrImgId instead of checknum.
                case EmailUpImg: // 用户邮件图片上传
                    if (!StringUtils.isNullOrEmpty(params[0])) {
                        Params.add(new KeyMapBean("basestr", params[0]));
                    } else {
                        Params.add(new KeyMapBean("basestr", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[1])) {
                        Params.add(new KeyMapBean("filename", params[1]));
                    } else {
                        Params.add(new KeyMapBean("filename", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[2])) {
                        Params.add(new KeyMapBean("suffix", params[2]));
                    } else {
                        Params.add(new KeyMapBean("suffix", ""));
                    }
                    object = BaseApplication.mApplication.task
                            .CommonWebService("uploadFile", Params, EMailViewDetailEntity.class.getSimpleName());
                    break;
            }
            // A code without a branch returns null.
            return object;
        }

        /**
         * 返回数据
         */
        @Override
        protected void onResult(int what, Object object) {
            super.onResult(what, object);
            switch (what) {
                case SendEmail:
                    // A type of 0 counts as success: the screen closes and the server message is
                    // shown; any other type is not handled here.
                    Result<EmailWriteEntity> EmailResult = (Result<EmailWriteEntity>) object;
                    if (EmailResult.getType() == 0) {
                        finish();
                        showText(EmailResult.getMsg());
                    }
                    break;
                case GetEmailCount:
                    Result<WorkingEmailSettingEntity> emailCount = (Result<WorkingEmailSettingEntity>) object;
                    if (emailCount.getType() == 0) {
                        // Only a non-empty list replaces list_all and reaches the dropdown; the
                        // draft menu is closed first, and a dropdown that is already showing is
                        // closed instead of reopened.
                        if (emailCount.list.size() > 0) {
                            list_all = emailCount.list;
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            if (pop01 != null && pop01.isShowing()) {
                                pop01.dismiss();
                            } else {
                                initPopWindow();
                            }
                        }
                    } else {
                        showText(emailCount.getMsg());
                    }
                    break;
                case EmailReply:
                    Result<EMailViewDetailEntity> Eresult = (Result<EMailViewDetailEntity>) object;
                    // Fields are filled only when the answer carries content. "reply" fills
                    // recipients, "replyAll" also fills cc, and "forward" fills only the body.
                    if (Eresult.getType() == 0 && Eresult.Detail.size() > 0) {
                        // Only the first detail entry is used.
                        EMailViewDetailEntity Replydata = Eresult.Detail.get(0);
                        if (!StringUtils.isNullOrEmpty(Replydata.getContent())) {
                            if (StringUtils.isEquals(type, "reply")) {
                                //回复
                                writeAddrecipients.setText(Replydata.getReceiverDisp().toString());
                                writeAddrecipients.setTag(Replydata.getReceiverIds().toString());
                            }
                            if (StringUtils.isEquals(type, "replyAll")) {
                                //回复所有人
                                writeAddrecipients.setText(Replydata.getReceiverDisp().toString());
                                writeAddrecipients.setTag(Replydata.getReceiverIds().toString());
                                writeAddcc.setText(Replydata.getCcDisp().toString());
                                writeAddcc.setTag(Replydata.getCcIds().toString());
                            }
                            if (StringUtils.isEquals(type, "forward")) {
                                //转发
                            }
                            writeEmailContent.setText(Replydata.getContent());
                        }
                    }
                    break;
                case EmailFile:  // 文件
                    Result<WorkingEmailSettingEntity> result = (Result<WorkingEmailSettingEntity>) object;
                    if (result.getType() == 0) {
                        // Each uploaded file is listed with its id, the current fileName and the
                        // server message, and the adapter is rebuilt over the whole list.
                        fiellist.add(new EmailFileEntity(result.getAttachFileId().toString(), fileName, result.getMsg().toString()));
                        fileadapter = new EmailWriteFileAdapter(EmailWriteActivity.this, fiellist);
                        lvFile.setAdapter(fileadapter);
                        // The id is appended with a leading comma, so ids 12 then 15 give
                        // ",12,15".
                        checknum = checknum + "," + result.getAttachFileId().toString();
                        showText(result.getMsg());
                        fileadapter.notifyDataSetChanged();
                    }
                    break;
                case EmailUpImg: // 用户图片
                    Result<WorkingEmailSettingEntity> imgResult = (Result<WorkingEmailSettingEntity>) object;
                    if (imgResult.getType() == 0) {
                        // Photo ids gather the same way as file ids, e.g. ",30,31" after two
                        // photos.
                        StrImgId = StrImgId + "," + imgResult.getAttachFileId();
                        Log.e("My Log", "----StrImgId----" + StrImgId);
                        showText(imgResult.getMsg());
                    }
                    break;
            }
        }

        /**
         * show ProgressDilaog
         */
        @Override
        protected void onPreExecute(int what) {

            super.onPreExecute(what);
            // Paired with the dismissal in onPreResult, so each call shows the dialog while its
            // request runs.
            showProgressDialog(EmailWriteActivity.this);
        }

        /**
         * dismiss ProgressDilaog
         */
        @Override
        protected void onPreResult(boolean isSuccess, int what) {

            super.onPreResult(isSuccess, what);
            // Runs with the success flag before the answer is handled, so the dialog closes on
            // success and on failure alike.
            dismissProgressDialog(EmailWriteActivity.this);
        }
    }
}
