/*
 * Records a location sign-in: it shows the current time and the address passed in by the caller,
 * lets the user attach photos, and submits everything to the server. Tapping a grid photo opens a
 * picker activity, whose result is encoded and uploaded through MyAsyn with the UPImage code. Each
 * returned attachment id is appended to checknum and shown in the grid. Submit sends the SIGN
 * request, whose pic value is that checknum string, and then closes the screen.
 */
package com.mirilix.app.ui.working.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.adapter.SingGridViewDelAdapter;
import com.mirilix.app.eneity.EMailViewDetailEntity;
import com.mirilix.app.eneity.EmailFileEntity;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.SingStatisticsEntity;
import com.mirilix.app.eneity.WorkingEmailSettingEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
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
import java.util.Map;

public class SignNowActivity extends BaseActivity implements SingGridViewDelAdapter.OnClickPhoto {
    @Bind(R.id.sing_time)
    TextView singTime;
    @Bind(R.id.sing_address)
    TextView singAddress;
    @Bind(R.id.et_bz)
    EditText etBz;
    @Bind(R.id.sign_gridview)
    MyGridView signGridview;
    @Bind(R.id.sing_submit)
    TextView singSubmit;
    @Bind(R.id.ll_submit)
    LinearLayout llSubmit;

    private SingGridViewDelAdapter adapter;
    File file = null;
    String address;
    String longitude;
    String latitude;
    private static final int PHOTOS = 0x17;
    String pathString = "";
    String img;
    String myheadbitmap = "";
    Bitmap bitmap;
    /**
     * Backs the grid adapter by reference, so entries appended in onResult show up after
     * notifyDataSetChanged.
     */
    private List<GridViewEntity> list = new ArrayList<GridViewEntity>();
    private List<String> imgAddresslist = new ArrayList<String>();
    private List<EmailFileEntity> fiellist=new ArrayList<EmailFileEntity>();
    /**
     * Comma-joined attachment ids of successful uploads, sent as the pic value on sign-in.
     */
    private String checknum = "";
    String fileName;
    String fileType;
    /**
     * Request codes passed to MyAsyn as what; they choose the branch in both doInBackground and
     * onResult.
     */
    static final int SIGN = 0x43;
    static final int UPImage = 0x44;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_now);
        // The extras are read before binding; address stays null if the caller did not pass it,
        // which later blocks submission.
        address = getIntent().getStringExtra("address");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        Log.e("My Log","address---------"+address+"-------longitude-------"+longitude
        +"-------latitude------"+latitude);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        OnChangeadapter();
    }

    private void initView() {
        singTime.setText(StringUtils.getSysWEEK() + StringUtils.getSysTime());
        singAddress.setText(address);
        signGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    public void OnChangeadapter() {
        // The adapter receives the same list instance that onResult later appends to, so nothing
        // needs to be copied on refresh.
        adapter = new SingGridViewDelAdapter(this, list);
        signGridview.setAdapter(adapter);
        // Registers this activity so photo taps in the grid reach OnClickPhoto.
        adapter.setmOnClickPhoto(this);
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.sing_submit)
    public void onClick() {
        // Signing in is allowed only when an address was received; otherwise the user is told to
        // locate again.
        if (!StringUtils.isNullOrEmpty(address)) {
            new MyAsyn().execute(SIGN);
        }else {
            showText("为获取到当前位置，请重新定位");
        }
    }

    @Override
    public void OnClickPhoto(int position, int listSize) {
        // position and listSize are ignored, so every tap adds a new photo instead of replacing
        // one.
        Intent intent = new Intent(this, SetPhotoActivity.class);
        intent.putExtra("type", "2");
        // Request code 64 must match the case in onActivityResult.
        startActivityForResult(intent, 64);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 64:
                // Only the presence of data is checked, not resultCode.
                if (data != null) {
                    pathString = data.getStringExtra("photo_path");
                    file = new File(pathString);
                    String fName = file + "";
                    // For a path like dir/pic.jpg this gives fileName pic.jpg and fileType jpg; a
                    // name with no dot makes lastIndexOf return -1, so fileType becomes the whole
                    // path.
                    fileName = fName.substring(fName.lastIndexOf("/") + 1);
                    fileType = fName.substring(fName.lastIndexOf(".") + 1);
                    Bitmap bm = BitmapFactory.decodeFile(pathString);
                    try {
                        // The bitmap is Base64-encoded and then URL-encoded as UTF-8 before
                        // upload; if the encoding fails, the upload is skipped and only the stack
                        // trace is printed.
                        myheadbitmap = URLEncoder.encode(Base64Util.Bitmap2StrByBase64(bm), "utf-8");
                        bitmap = StringUtils.convertToBitmap(pathString, 128, 128);
                        // The local path is recorded before the upload result is known.
                        imgAddresslist.add(file + "");
                        new MyAsyn().execute(UPImage, myheadbitmap, fileName, fileType);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            Object o = null;
            switch (what) {
                case SIGN:
                    // Builds the key/value list for saveAttend from the location extras, the
                    // remark text, checknum and the stored user id and hash.
                    List<KeyMapBean> list = new ArrayList<KeyMapBean>();
                    list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(SignNowActivity.this)));
                    list.add(new KeyMapBean("insite", address));
                    list.add(new KeyMapBean("remark", etBz.getText() + ""));
                    list.add(new KeyMapBean("longitude", longitude));
                    list.add(new KeyMapBean("latitude", latitude));
                    list.add(new KeyMapBean("pic", checknum));
                    list.add(new KeyMapBean("hash", PreferenceHelper.getHash(SignNowActivity.this)));
                    o = BaseApplication.mApplication.task.CommonWebService("saveAttend", list,
                            SingStatisticsEntity.class.getSimpleName());
                    break;
                case UPImage:
                    List<KeyMapBean> listphoto = new ArrayList<KeyMapBean>();
                    // A null or empty argument is sent as an empty value, so each of the three
                    // keys is always present.
                    if (!StringUtils.isNullOrEmpty(params[0])) {
                        listphoto.add(new KeyMapBean("basestr", params[0]));
                    } else {
                        listphoto.add(new KeyMapBean("basestr", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[1])) {
                        listphoto.add(new KeyMapBean("filename", params[1]));
                    } else {
                        listphoto.add(new KeyMapBean("filename", ""));
                    }
                    if (!StringUtils.isNullOrEmpty(params[2])) {
                        listphoto.add(new KeyMapBean("suffix", params[2]));
                    } else {
                        listphoto.add(new KeyMapBean("suffix", ""));
                    }
                    o = BaseApplication.mApplication.task.CommonWebService("uploadFile", listphoto, EMailViewDetailEntity.class.getSimpleName());
                    break;
                default:
                    break;
            }
            return o;
        }

        /**
         * What是用来标识更新查询的，用于区别进入onResult中的状态
         */
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            switch (what) {
                case SIGN:
                    // The screen is closed after showing the server message, whatever that message
                    // says.
                    Result<SingStatisticsEntity> rs = (Result<SingStatisticsEntity>) result;
                    showText(rs.getMsg());
                    finish();
                    break;
                case UPImage:
                    Result<WorkingEmailSettingEntity> results = (Result<WorkingEmailSettingEntity>)result;
                    // A type of 0 is treated as success; for any other value the upload is dropped
                    // without a message.
                    if(results.getType()==0){
                        fiellist.add(new EmailFileEntity(results.getAttachFileId().toString(),fileName,results.getMsg().toString()));
                        // Each id is prefixed with a comma, so ids 12 and then 34 give ",12,34".
                        checknum=checknum+","+results.getAttachFileId().toString();
                        Map<String, String> paramers=PreferenceHelper.getParameter(SignNowActivity.this);
                        // isNetTyep picks which stored host to build the preview link from: "1"
                        // uses url and port, "2" uses eurl and eport. With host U, port P and id 7
                        // the link is U:P/attach.download?objId=7. If the needed host or port is
                        // missing, no grid entry is added, but the id stays in checknum.
                        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
                            if(StringUtils.isEquals(paramers.get("isNetTyep"),"1")){
                                if (!StringUtils.isNullOrEmpty(paramers.get("url"))&&!StringUtils.isNullOrEmpty(paramers.get("port"))) {
                                    list.add(new GridViewEntity(""+ results.getAttachFileId().toString(),paramers.get("url") + ":" + paramers.get("port")
                                            + "/attach.download?objId=" + results.getAttachFileId().toString()));
                                }
                            }else if(StringUtils.isEquals(paramers.get("isNetTyep"),"2")){
                                if (!StringUtils.isNullOrEmpty(paramers.get("eurl"))&&!StringUtils.isNullOrEmpty(paramers.get("eport"))) {
                                    list.add(new GridViewEntity(""+ results.getAttachFileId().toString(),paramers.get("eurl") + ":" + paramers.get("eport")
                                            + "/attach.download?objId=" + results.getAttachFileId().toString()));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        showText(results.getMsg());
                    }

                    break;
                default:
                    break;
            }

        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog shown here is dismissed in onPreResult, so the two calls must stay
            // paired.
            showProgressDialog(SignNowActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(SignNowActivity.this);
        }
    }
}
