/*
 * Collects the old, new and repeated passwords and checks them locally. Only when every check
 * passes does it start MyAsyn, which posts pwd and newpwd with the stored userid and hash to
 * modifypwd. On success it overwrites the stored userId, logintype and isLogin preferences and
 * opens LoginActivity. On failure it shows the server message and stays on this screen.
 */
package com.mirilix.app.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.LoginActivity;
import com.mirilix.app.R;
import com.mirilix.app.eneity.BaseBean;
import com.mirilix.app.eneity.KeyMapBean;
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
 * Function: 个人中心-修改密码页面
 */
public class ChangePwdActivity extends BaseActivity {
    @Bind(R.id.ed_person_oldpwd)
    EditText edPersonOldpwd;
    @Bind(R.id.ed_person_newpwd)
    EditText edPersonNewpwd;
    @Bind(R.id.ed_person_anginpwd)
    EditText edPersonAnginpwd;
    @Bind(R.id.tv_person_submit)
    TextView tvPersonSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_person_changepwd);
        ButterKnife.bind(this);
        SetTitle(getString(R.string.person_changepwd_title));
    }

    /**
     * Checks run in a fixed order and the first one that fails shows its message: empty old
     * password, empty new one, empty repeat, repeat differing from new, then new equal to old.
     * Only after that is strength tested. The request starts when checkPassword returns false and
     * the new password has at least 6 characters, so a 5-character one such as a1234 gets the
     * strength message.
     */
    @OnClick(R.id.tv_person_submit)
    public void onClick() {
        if (StringUtils.isNullOrEmpty(edPersonOldpwd.getText().toString())) {
            showText("请填写原密码");
        } else if (StringUtils.isNullOrEmpty(edPersonNewpwd.getText().toString())) {
            showText("请填写新密码");
        } else if (StringUtils.isNullOrEmpty(edPersonAnginpwd.getText().toString())) {
            showText("请填写重复密码");
        } else if (!StringUtils.isEquals(edPersonAnginpwd.getText().toString(), edPersonNewpwd.getText().toString())) {
            showText("您两次填写的新密码不一致，请重新填写");
        } else if (StringUtils.isEquals(edPersonOldpwd.getText().toString(), edPersonNewpwd.getText().toString())) {
            showText("您的新密码不能与旧密码相同");
        } else if (!StringUtils.checkPassword(edPersonNewpwd.getText().toString())&& edPersonNewpwd.getText().toString().length() >= 6) {
            new MyAsyn().execute();
        } else {
            showText("密码强度低，请使用字母加数字(不小于六位)，如：a123456");
        }

    }

    /*修改密码*/
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int i, String... strings) throws AppException {
            // The boxes are read again at this point rather than captured at click time, so the
            // request sends whatever they hold when this runs.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("pwd", edPersonOldpwd.getText().toString()));
            list.add(new KeyMapBean("newpwd", edPersonNewpwd.getText().toString()));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(ChangePwdActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(ChangePwdActivity.this)));

            return BaseApplication.mApplication.task.CommonWebService("modifypwd", list, BaseBean.class.getSimpleName());
        }

        @Override
        protected void onResult(int i, Object o) {
            super.onResult(i, o);
            Result<BaseBean> re = (Result<BaseBean>) o;
            // On success the user is logged out as 退出 does and the login screen opened. finish
            // drops this screen so Back does not return to it.
            if (re.getType() == 0) {
                showText(re.getMsg());
                /*修改成功之后将本地保存的userid清空*/
                PreferenceHelper.saveOne(ChangePwdActivity.this,"userId","");
                PreferenceHelper.saveOne(ChangePwdActivity.this,"logintype","2");
                PreferenceHelper.saveOne(ChangePwdActivity.this,"isLogin","2");
                startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                finish();
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(ChangePwdActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // Closes the progress dialog opened in onPreExecute, whatever isSuccess is.
            dismissProgressDialog(ChangePwdActivity.this);
        }
    }

}
