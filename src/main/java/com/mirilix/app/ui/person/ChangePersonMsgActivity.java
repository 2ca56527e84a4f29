/*
 * Shows one personal field for editing and submits it to the server. The intent extra name picks
 * the mode: 性别 shows a male/female radio group, while any other label shows a text box prefilled
 * from the vlue extra. The submit button checks phone or email input, copies it into the shared
 * fields sex, mobile and email, and starts MyAsyn. MyAsyn sends all three with the stored user id
 * and hash to modifybaseinfo. On success it saves the edited value to preferences and closes the
 * screen.
 */
package com.mirilix.app.ui.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.UserEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 修改个人信息页面
 */
public class ChangePersonMsgActivity extends BaseActivity {
    @Bind(R.id.tv_changename)
    TextView tvChangename;
    @Bind(R.id.ed_change)
    EditText edChange;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.rb_woman)
    RadioButton rbWoman;
    @Bind(R.id.rb_man)
    RadioButton rbMan;
    @Bind(R.id.rb_sex)
    RadioGroup rbSex;

    /**
     * name holds the field label from the intent and drives every mode test, and vlue is its
     * current value; sex, mobile and email start empty and are set only by their own path, so a
     * request carries empty strings for the fields this screen did not edit.
     */
    String name = "";
    String vlue = "";
    String sex = "";
    String mobile = "";
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_person_changemsg);
        name = getIntent().getStringExtra("name");
        vlue = getIntent().getStringExtra("vlue");
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        SetTitle("修改"+name);
        tvChangename.setText(name);
        // Gender mode hides the text row and seeds sex from vlue, so a submit with no change still
        // sends the old value; a vlue other than 男 or 女 still seeds sex but checks no button.
        if (StringUtils.isEquals(name,"性别")){
            llName.setVisibility(View.GONE);
            rbSex.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(vlue)){
                sex = vlue;
                if (StringUtils.isEquals(vlue,"男"))
                    rbMan.setChecked(true);
                else if (StringUtils.isEquals(vlue,"女"))
                    rbWoman.setChecked(true);
            }
        }else {
            llName.setVisibility(View.VISIBLE);
            rbSex.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(vlue)){
                edChange.setText(vlue);
            }
        }

        SetRightTitleAndListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches are tried in the order gender, phone, email, and each returns after
                // starting a request; any other label, or gender with sex still empty, falls
                // through to the last submit without a check.
                String newValue = edChange.getText().toString();//修改data
                Log.e("My Log", "edChange.getText().toString()-------" + edChange.getText().toString());
                if (StringUtils.isEquals(name,"性别")&& !StringUtils.isNullOrEmpty(sex)) {
                    new MyAsyn().execute();
                    return;
                }
                if (StringUtils.isEquals(name,"电话")){
                    if (StringUtils.isNullOrEmpty(newValue)){
                        showText("请填写电话");
                        return;
                    }
                    // mobile is assigned before validation, so an invalid number stays in the
                    // field even though no request is sent; email below behaves the same way.
                    mobile = newValue;
                    if (!StringUtils.isPhoneNumberValid(mobile)){
                        showText("请填写正确的联系电话");
                        return;
                    }
                    new MyAsyn().execute();
                    return;
                }
                if (StringUtils.isEquals(name,"邮箱")){
                    if (StringUtils.isNullOrEmpty(newValue)){
                        showText("请填写邮箱");
                        return;
                    }
                    email = newValue;
                    if (!StringUtils.isEmail(email)){
                        showText("请填写正确的邮箱地址");
                        return;
                    }
                    new MyAsyn().execute();
                    return;
                }
                new MyAsyn().execute();
            }
        });
        /**
         * 点击radiogroup的监听事件
         */
        rbSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked state of the buttons decides sex, not checkedId; with
                        // neither button checked, sex keeps its previous value.
                        if (rbMan.isChecked()) {
                            sex = "男";
                        } else if (rbWoman.isChecked()) {
                            sex = "女";
                        }
                    }
        });
    }

    /*修改个人信息*/
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int i, String... strings) throws AppException {
            Log.e("My Log", "------sex----" + sex);
            Log.e("My Log", "------mobile----" + mobile);
            Log.e("My Log", "------email----" + email);

            // Every request sends sex, mobile and email together with the stored userid and hash,
            // whichever field this screen edits.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("sex", sex));
            list.add(new KeyMapBean("mobile",mobile));
            list.add(new KeyMapBean("email", email));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(ChangePersonMsgActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(ChangePersonMsgActivity.this)));

            // The response is parsed by the simple class name UserEntity, and onResult casts the
            // object it receives to Result<UserEntity>.
            return BaseApplication.mApplication.task.CommonWebService("modifybaseinfo", list, UserEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int i, Object o) {
            super.onResult(i, o);
            Result<UserEntity> re = (Result<UserEntity>) o;
            // Type 0 means success: only the preference for the edited label is updated, and an
            // empty value is never written; the server message is then shown and the screen
            // closes. Any other type only shows the message and keeps the screen open for another
            // try.
            if (re.getType() == 0) {
                if (StringUtils.isEquals(name,"性别")&& !StringUtils.isNullOrEmpty(sex)) {
                    PreferenceHelper.saveOne(ChangePersonMsgActivity.this, "sex",sex);
                }
                if (StringUtils.isEquals(name,"电话")&& !StringUtils.isNullOrEmpty(mobile)){
                    PreferenceHelper.saveOne(ChangePersonMsgActivity.this, "mobile",mobile);
                }
                if (StringUtils.isEquals(name,"邮箱")&& !StringUtils.isNullOrEmpty(email)){
                    PreferenceHelper.saveOne(ChangePersonMsgActivity.this, "email",email);
                }
                showText(re.getMsg());
                finish();
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(ChangePersonMsgActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // Closes the progress dialog opened in onPreExecute, whatever isSuccess is.
            dismissProgressDialog(ChangePersonMsgActivity.this);
        }
    }

}
