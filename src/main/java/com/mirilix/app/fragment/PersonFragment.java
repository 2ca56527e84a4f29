/*
 * Shows the user's profile page. After ButterKnife binds the inflated layout, initPhoto fills in
 * the app version, the user name and the avatar from stored preferences. It runs both when the
 * activity is created and on each resume. One onClick handles every tappable row: it opens the
 * profile, password or about screens, passes the version row to UpdateManager, or logs out. The
 * nested MyAsyn task requests update information and copies it into myUpdata.
 */
package com.mirilix.app.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.LoginActivity;
import com.mirilix.app.R;
import com.mirilix.app.UpdateManager;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.Update;
import com.mirilix.app.eneity.UpdateEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.ui.AboutActivity;
import com.mirilix.app.ui.person.ChangePwdActivity;
import com.mirilix.app.ui.person.PersonUserActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.person_img)
    RoundImageView personImg;
    @Bind(R.id.person_name)
    TextView personName;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_aboutus)
    TextView tvAboutus;
    @Bind(R.id.tv_exit)
    TextView tvExit;
    @Bind(R.id.tv_changepwd)
    TextView tvChangepwd;
    @Bind(R.id.tv_banben)
    TextView tvBanben;
    @Bind(R.id.rl_banben)
    RelativeLayout rlBanben;
    /**
     * Avatar object id read from the icon preference; it becomes the objId query value of the
     * download path.
     */
    private String userImg;
    /**
     * Set only by MyAsyn.onResult, and only when the response error code is "0".
     */
    private UpdateEntity myUpdata;
    private String fileName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_person_fragment, container, false);
        // Binding must happen here, before onActivityCreated calls initPhoto, because initPhoto
        // writes into the bound fields.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPhoto();
    }

    private void initPhoto() {

        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
            // A versionName of "1.2" is shown as "V1.2". If the package lookup fails, the label
            // keeps its layout text and only a stack trace is printed.
            tvBanben.setText("V"+packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> paramers = PreferenceHelper.getParameter(getActivity());
        userImg = paramers.get("icon");

        // isNetTyep selects the server: "1" uses url and port, and "2" uses eurl and eport. An
        // empty or other value, or a missing host or port, loads no avatar.
        if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
            if(StringUtils.isEquals(paramers.get("isNetTyep"),"1")){
                if(!StringUtils.isNullOrEmpty(paramers.get("url"))&&!StringUtils.isNullOrEmpty(paramers.get("port"))){
                    // With url U, port P and icon I, the path is U:P/attach.download?objId=I,
                    // which the shared imageLoader displays in personImg.
                    String path=(paramers.get("url"))+":"+(paramers.get("port"))+"/attach.download?objId="+userImg;
                    BaseApplication.mApplication.imageLoader.displayImage(path,personImg);
                }
            }else if(StringUtils.isEquals(paramers.get("isNetTyep"),"2")){
                if(!StringUtils.isNullOrEmpty(paramers.get("eurl"))&&!StringUtils.isNullOrEmpty(paramers.get("eport"))){
                    String path=(paramers.get("eurl"))+":"+(paramers.get("eport"))+"/attach.download?objId="+userImg;
                    BaseApplication.mApplication.imageLoader.displayImage(path,personImg);
                }
            }
        }

        
        personName.setText(paramers.get("userName"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the generated binder, so initPhoto and onClick must not
        // run again until onCreateView binds anew.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the work of onActivityCreated, since onResume follows it.
        // Later resumes reload the name and avatar when the user returns from another screen.
        initPhoto();
    }

    @Override
    @OnClick({R.id.person_img, R.id.person_name, R.id.tv_person, R.id.tv_changepwd, R.id.tv_cache, R.id.tv_aboutus,R.id.tv_exit,R.id.rl_banben})
    public void onClick(View view) {
        // Every id in the OnClick list arrives here; the profile image, the name and the tv_person
        // row all open the same profile screen.
        switch (view.getId()) {
            case R.id.person_img:
                //查看个人
                startActivity(new Intent(getActivity(), PersonUserActivity.class));
                break;
            case R.id.person_name:
                //查看个人
                startActivity(new Intent(getActivity(), PersonUserActivity.class));
                break;
            case R.id.tv_person:
                //查看个人
                startActivity(new Intent(getActivity(), PersonUserActivity.class));
                break;
            case R.id.tv_changepwd:
                //改密码
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.tv_cache:
                //清缓存
                Toast.makeText(getActivity(), "清理完成", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_aboutus:
                //关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rl_banben:
                UpdateManager.getUpdateManager().checkAppUpdate(getActivity(), true);
                break;
            case R.id.tv_exit:
                //退出登录---返回一个登录页面--设置用户未登录
                PreferenceHelper.saveOne(getActivity(),"logintype","2");
                PreferenceHelper.saveOne(getActivity(),"isLogin","2");
                getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    /**
     * doInBackground sends the updateInfo request through the shared task helper with an empty
     * parameter list. onResult receives the returned object and treats it as a Result wrapping an
     * UpdateEntity.
     */
    class MyAsyn extends AsyncTask<String,Object>{
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {

            List<KeyMapBean> list =new ArrayList<>();
            return BaseApplication.mApplication.task.CommentWebParseUpdata("updateInfo",list,UpdateEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            // Only the raw Result type is checked by this cast at runtime; the UpdateEntity type
            // is checked where getT() is used.
            Result<UpdateEntity> re= (Result<UpdateEntity>) result;
            if(re.getErro().equals("0")){
                // On error code "0", a fresh UpdateEntity is built, and only its Android update
                // fields are copied one by one from the response.
                myUpdata=new UpdateEntity();
                Update androidUpdate=new Update();
                androidUpdate.setDownloadUrl(re.getT().getAndroid().getDownloadUrl());
                androidUpdate.setUpdateLog(re.getT().getAndroid().getUpdateLog());
                androidUpdate.setVersionCode(re.getT().getAndroid().getVersionCode());
                androidUpdate.setVersionName(re.getT().getAndroid().getVersionName());
                myUpdata.setAndroid(androidUpdate);
            }

            // The toast runs whatever the error code, showing the update log after the prefix
            // "re----".
            Toast.makeText(getActivity(),"re----"+re.getT().getAndroid().getUpdateLog(),Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
        }
    }
}
