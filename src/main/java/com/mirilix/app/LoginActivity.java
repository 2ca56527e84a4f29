/*
 * Shows the login screen and signs a user in against a server chosen as intranet ("1") or external
 * network ("2"). initview restores saved credentials and that choice from preferences, then skips
 * straight to FragmentMainActivity if a successful login was saved earlier. Submitting checks that
 * the chosen network has an address and port, then runs MyAsyn, which calls the login web service
 * off the UI. On success the user profile, login flag and hash are saved to preferences and a push
 * alias is registered through mHandler. The paramers map is shared state, reloaded before each
 * decision that needs current settings.
 */
package com.mirilix.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mirilix.app.adapter.PopAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.PopEntity;
import com.mirilix.app.eneity.UserEntity;
import com.mirilix.app.fragment.FragmentMainActivity;
import com.mirilix.app.myreceiver.ExampleUtil;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LoginActivity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 设置服务器地址 */
    private static final int Setting = 1;
    /**
     * Account name input; prefilled from the saved "acctName" preference when one exists.
     */
    private EditText login_user;
    /**
     * Password input; prefilled only when a password was kept by the remember toggle on a previous
     * login.
     */
    private EditText login_pwd;
    /** 提交 ,设置*/
    private TextView login_submit, login_tv_choose, login_tv_setting;
    /* 外网内网 PopupWindow 开始*/
    private PopupWindow pop01;
    private ListView mListView01;
    /**
     * Options for the network popup; filled once on first display so reopening the popup does not
     * add duplicate entries.
     */
    private List<PopEntity> list_all = new ArrayList<PopEntity>();
    private PopAdapter mAdapter01;
    /* 外网内网 PopupWindow 结束*/
    
    private LinearLayout login_ll_check;
    /**
     * Remember-password toggle whose tag holds its state: "2" means on (password kept after
     * login), "1" means off (saved password cleared after login).
     */
    private ImageView login_check_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview so its findViewById lookups resolve.
        setContentView(R.layout.layout_login);
        // 隐藏标题栏
        SetTitleBarHide();
        initview();
    }

    /**
     * Skips the login form when an earlier successful login left "logintype" as "1" and a
     * non-empty "hash", both written by MyAsyn.onResult.
     */
    private void checkLogin() {
        if (!StringUtils.isNullOrEmpty(paramers.get("logintype"))
                && StringUtils.isEquals(paramers.get("logintype"), "1")
                && !StringUtils.isNullOrEmpty(paramers.get("hash"))) {
            Log.e("My Log", "logintype---" + paramers.get("logintype"));
            Intent i = new Intent(this, FragmentMainActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void initview() {

        login_user = (EditText) findViewById(R.id.login_user);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        login_submit = (TextView) findViewById(R.id.login_submit);
        login_tv_choose = (TextView) findViewById(R.id.login_tv_choose);
        login_tv_setting = (TextView) findViewById(R.id.login_tv_setting);
        login_ll_check = (LinearLayout) findViewById(R.id.login_ll_check);
        login_check_bg = (ImageView) findViewById(R.id.login_check_bg);
        
        login_submit.setOnClickListener(this);
        login_tv_choose.setOnClickListener(this);
        login_tv_setting.setOnClickListener(this);
        login_ll_check.setOnClickListener(this);

        // Reads the saved settings once; all prefills below and checkLogin use this map.
        paramers = PreferenceHelper.getParameter(this);
        // With no saved network choice, the external network ("2") becomes the stored default.
        if(StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
            PreferenceHelper.saveOne(this, "isNetTyep", "2");
        }
        Log.e("My Log", "paramers.get(\"isNetTyep\")----------"
                + paramers.get("isNetTyep"));
        Log.e("My Log", "paramers.get(\"isLogin\")----------"
                + paramers.get("isLogin"));
        if (!StringUtils.isNullOrEmpty(paramers.get("acctName")))
            login_user.setText(paramers.get("acctName"));
        if (!StringUtils.isNullOrEmpty(paramers.get("passwd")))
            login_pwd.setText(paramers.get("passwd"));
        // Any saved password means the user had chosen to remember it, so the toggle starts on.
        if(!StringUtils.isNullOrEmpty(paramers.get("passwd")) && !StringUtils.isNullOrEmpty(paramers.get("passwd"))){
            login_check_bg.setTag("2");
            login_check_bg.setBackgroundResource(R.drawable.login_remember_on);
        }
            

        // The label shows the stored choice; a value other than "1" or "2" leaves the layout's
        // text unchanged.
        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                login_tv_choose.setText("内网");
            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
                login_tv_choose.setText("外网");
            }
        }
        // Runs last so the fields and labels are already filled if the screen stays.
        checkLogin();
    }

    /* 初始化PopupWindow 开始*/
    private void initPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow,
                null);
        // Width matches the chooser label so the dropdown lines up under it; the true flag makes
        // the popup focusable so it takes touches before the screen behind it.
        pop01 = new PopupWindow(view, login_tv_choose.getWidth(),
                LayoutParams.WRAP_CONTENT, true);
        pop01.showAsDropDown(login_tv_choose);

        mListView01 = (ListView) view.findViewById(R.id.listView);
        
        if (list_all.size() <= 0) {
            list_all.add(new PopEntity("内网", "1"));
            list_all.add(new PopEntity("外网", "2"));
        }

        if (list_all != null && list_all.size() > 0) {
            mAdapter01 = new PopAdapter(this, list_all);
            mListView01.setAdapter(mAdapter01);
        }
        mListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Picking an entry updates the label and stores its id ("1" or "2") as the network
                // choice that onClickSubmit reads.
                login_tv_choose.setText(mAdapter01.getItem(position).getName());
                PreferenceHelper.saveOne(LoginActivity.this, "isNetTyep", mAdapter01.getItem(position).getId());
                pop01.dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's root view closes it and drops the reference, so the next
                // tap on the chooser builds a fresh popup; returning false lets the list still
                // handle the touch.
                if (pop01 != null && pop01.isShowing()) {
                    pop01.dismiss();
                    pop01 = null;
                }
                return false;
            }
        });
    }
    /* 初始化PopupWindow 结束*/

    private void onClickSubmit() {
        if (StringUtils.isEmptyOrNull(login_user.getText().toString())) {
            Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmptyOrNull(login_pwd.getText().toString())) {
            Toast.makeText(this, "用户密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reloaded because the network popup or the settings screen may have changed the stored
        // values since initview.
        paramers = PreferenceHelper.getParameter(this);

        if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
            
            // Intranet needs "url" and "port", external needs "eurl" and "eport"; if the choice is
            // empty or another value, no address check is made.
            if(StringUtils.isEquals(paramers.get("isNetTyep"), "1")){
                if(StringUtils.isNullOrEmpty(paramers.get("url")) || StringUtils.isNullOrEmpty(paramers.get("port"))){
                    showText("未设置服务器地址，请在设置中填写");
                    return ;
                }
            }else if(StringUtils.isEquals(paramers.get("isNetTyep"), "2")){
                if(StringUtils.isNullOrEmpty(paramers.get("eurl")) || StringUtils.isNullOrEmpty(paramers.get("eport"))){
                    showText("未设置服务器地址，请在设置中填写");
                    return ;
                }
            }  
        }
        Log.e("My Log", "paramers.get(url)--------------------"+paramers.get("url"));
        Log.e("My Log", "paramers.get(port)--------------------"+paramers.get("port"));

        new MyAsyn().execute();
    }

    /**
     * Snapshot of saved preferences, replaced by initview and onClickSubmit before it is read.
     */
    Map<String, String> paramers;
    /**
     * Shows connection error toasts; within this class only code 1 is posted, by MyAsyn when the
     * login call throws.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                Toast.makeText(LoginActivity.this, "服务器无响应请检查服务器地址端口是否正确",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(LoginActivity.this, "服务器无响应请检查服务器地址端口是否正确",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(LoginActivity.this, "请检查服务器地址端口是否设置正确",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    class MyAsyn extends AsyncTask<String, Object> {
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog shown here is closed in onPreResult.
            showProgressDialog(mContext, "正在登录…");
        }

        ;

        @Override
        protected Object doInBackground(int what, String... param)
                throws AppException {
            handler.obtainMessage();
            // Request parameters for the "login" service: the typed account as "name" and the
            // typed password as "Pwd".
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("name", login_user.getText().toString()));
            list.add(new KeyMapBean("Pwd", login_pwd.getText().toString()));
            Object o = null;
            try {
                o = BaseApplication.mApplication.task.CommonWebServiceLogin("login",list,LoginActivity.this);
            } catch (Exception e) {
                // On failure the user sees the toast and null is returned as the result.
                handler.sendEmptyMessage(1);
            }
            return o;
        }

        ;

        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(mContext);
        }

        ;

        /**
         * A result type of 0 means success, and the first entry of users is the signed-in account.
         */
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<UserEntity> response = (Result<UserEntity>) result;
            if (response.getType() == 0) {
                UserEntity userEntity = response.users.get(0);
                PreferenceHelper.saveOne(LoginActivity.this, "userId",userEntity.getUserId());
                PreferenceHelper.saveOne(LoginActivity.this, "userName",userEntity.getUserName());
                PreferenceHelper.saveOne(LoginActivity.this, "acctName",userEntity.getAcctName());
                PreferenceHelper.saveOne(LoginActivity.this, "passwd",userEntity.getPasswd());
                PreferenceHelper.saveOne(LoginActivity.this, "sex",userEntity.getSex());
                PreferenceHelper.saveOne(LoginActivity.this, "mobile",userEntity.getMobile());
                PreferenceHelper.saveOne(LoginActivity.this, "workPhone",userEntity.getWorkPhone());
                PreferenceHelper.saveOne(LoginActivity.this, "homePhone",userEntity.getHomePhone());
                PreferenceHelper.saveOne(LoginActivity.this, "fax",userEntity.getFax());
                PreferenceHelper.saveOne(LoginActivity.this, "email",userEntity.getEmail());
                PreferenceHelper.saveOne(LoginActivity.this, "qq",userEntity.getQq());
                PreferenceHelper.saveOne(LoginActivity.this, "address",userEntity.getAddress());
                PreferenceHelper.saveOne(LoginActivity.this, "shortCode",userEntity.getShortCode());
                PreferenceHelper.saveOne(LoginActivity.this, "hash",userEntity.getHash());
                PreferenceHelper.saveOne(LoginActivity.this, "icon",userEntity.getIcon());
                PreferenceHelper.saveOne(LoginActivity.this, "alias",userEntity.getAlias());
                // "logintype" = "1" together with the saved "hash" is what lets checkLogin bypass
                // this screen next time.
                PreferenceHelper.saveOne(LoginActivity.this, "logintype","1");
                PreferenceHelper.saveOne(LoginActivity.this, "hash",userEntity.getHash());
                PreferenceHelper.saveOne(LoginActivity.this, "isLogin","1");
                if(!StringUtils.isNullOrEmpty(userEntity.getBirthday())){
                    // The birthday is saved as yyyy-MM-dd text, and only when the server sent a
                    // non-empty value.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(userEntity.getBirthday());
                    PreferenceHelper.saveOne(LoginActivity.this, "birthday",df.format(date));
                }
                
                // This overwrites the "passwd" saved just above from the server: with the toggle
                // off ("1") the stored password becomes empty, otherwise it becomes the typed
                // password, so the next launch prefills it.
                if(login_check_bg.getTag().equals("1")){
                    PreferenceHelper.saveOne(LoginActivity.this, "passwd","");
                }else{
                    PreferenceHelper.saveOne(LoginActivity.this, "passwd",login_pwd.getText().toString());
                }
                
                PreferenceHelper.saveUserID(LoginActivity.this, response.users.get(0).getUserId());
                PreferenceHelper.saveHash(LoginActivity.this, response.getHash());
                // 启动极光push
                Log.e("MyAsyn", "userEntity.getAlias()----" + userEntity.getAlias());
                // Registers the account's alias with JPush through mHandler, which also receives
                // the retries on timeout.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userEntity.getAlias()));
                Intent i = new Intent(LoginActivity.this, FragmentMainActivity.class);
                // CLEAR_TOP removes activities above an existing main screen in the task, and
                // finish removes this screen so Back does not return to login.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else {
                showText(response.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_ll_check:
            // Flips the remember state between "1" and "2", changing the icon to match; any other
            // tag value is left as is.
            if(StringUtils.isEquals(login_check_bg.getTag().toString(), "1")){
                login_check_bg.setTag("2");
                login_check_bg.setBackgroundResource(R.drawable.login_remember_on);
            }else if(StringUtils.isEquals(login_check_bg.getTag().toString(), "2")){
                login_check_bg.setTag("1");
                login_check_bg.setBackgroundResource(R.drawable.login_remember_off);
            }  
            break;

        case R.id.login_tv_choose:
            // A second tap on the chooser closes an open popup rather than stacking another one.
            if (pop01 != null && pop01.isShowing()) {
                pop01.dismiss();
                return;
            } else {
                initPopWindow();
            }
            break;
        case R.id.login_tv_setting:
            // 启动设置服务器
            startActivityForResult(new Intent(this, SettingActivity.class),
                    Setting);
            break;
        case R.id.login_submit:
            // 提交登录
            onClickSubmit();
            break;
        default:
            break;
        }

    }

    /**
     * Time of the last Back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long lasttime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Calendar cal = Calendar.getInstance();
            long currenttime = cal.getTimeInMillis();
            // Whole seconds since the last hint, rounded down by integer division: presses 1999 ms
            // apart give 1 and close the screen, while 2000 ms apart give 2 and show the hint
            // again.
            long timedown = (currenttime - lasttime) / 1000;
            if (timedown >= 2) {
                Toast.makeText(LoginActivity.this, "再按一次返回键退出",
                        Toast.LENGTH_SHORT).show();
                lasttime = currenttime;
                return true;
            } else {
                // After finish the press also goes on to the default key handling below.
                finish();

            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        // Lets JPush track this screen's resume and pause.
        JPushInterface.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }
    
    /**
     * Performs JPush alias and tag registration on the main thread; the callbacks below post
     * delayed messages here to retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.e("My Log", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.e("My Log", "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.e("My Log", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Message codes for mHandler only; they do not share a queue with handler's codes 1 to 3.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Result of alias registration: 0 is success, 6002 is a timeout retried after 1000 * 60 =
     * 60000 ms when a network is connected, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("My Log", logs);
                break;
                
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("My Log", logs);
                if (ExampleUtil.isConnected(getApplicationContext())) {
                    // The retry resends the same alias through mHandler, so a lasting timeout
                    // retries once a minute for as long as the device stays connected.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                } else {
                    Log.i("My Log", "No network");
                }
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
                Log.e("My Log", logs);
            }
        }
        
    };
    
    /**
     * Same handling as mAliasCallback, but a timeout resends the tag set through MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("My Log", logs);
                break;
                
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("My Log", logs);
                if (ExampleUtil.isConnected(getApplicationContext())) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                } else {
                    Log.i("My Log", "No network");
                }
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
                Log.e("My Log", logs);
            }
        }
        
    };
}
