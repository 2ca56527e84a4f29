/*
 * Shows who took part in one mail: sender, receivers, CC and external receivers. onCreate reads
 * the mail id from the launching intent, binds the views and then starts MyAsync. MyAsync posts
 * the id with the stored user id and hash to the mailViewUsers service and fills the four text
 * views from the first returned record. A progress dialog is shown in onPreExecute and dismissed
 * in onPreResult.
 */
package com.mirilix.app.ui.working.email;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.eneity.EMailViewDetailEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看邮件参与人
 */
public class EmailParticipantActivity extends BaseActivity {
    @Bind(R.id.tv_senderName)
    TextView tvSenderName;
    @Bind(R.id.tv_receiverdisp)
    TextView tvReceiverdisp;
    @Bind(R.id.tv_ccdisp)
    TextView tvCcdisp;
    @Bind(R.id.tv_externalreceive)
    TextView tvExternalreceive;
    /**
     * Replaced in onCreate by the "objId" intent extra, which is null when the launching intent
     * did not carry it.
     */
    private String objId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objId = getIntent().getStringExtra("objId");
        setContentView(R.layout.layout_working_email_participant);
        // Binding must follow setContentView so the ids are found in the layout. MyAsync starts
        // only after this, because onResult writes to the bound fields.
        ButterKnife.bind(this);
        SetTitle(getString(R.string.working_emailuser));
        SetLeftTitle("邮件详情");
        new MyAsync().execute();
    }

    class MyAsync extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int i, String... strings) throws AppException {
            // The request is an ordered list of key/value pairs. The entity's simple class name
            // goes with it, and onResult reads the result as a Result of that same entity type.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("objId", objId));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailParticipantActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailParticipantActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("mailViewUsers", list,
                    EMailViewDetailEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            com.mirilix.app.net.Result<EMailViewDetailEntity> re = (com.mirilix.app.net.Result<EMailViewDetailEntity>) result;
            // A type of 0 counts as success, and any other type shows the returned message. On
            // success with an empty Detail list nothing is written, so the views keep their layout
            // text.
            if (re.getType() == 0) {
                if (re.Detail.size() > 0) {
                    // Only the first record is shown, even when Detail holds more.
                    EMailViewDetailEntity bean = re.Detail.get(0);
                    if (!StringUtils.isNullOrEmpty(bean.getSenderName().toString())) {
                        tvSenderName.setText(bean.getSenderName().toString());
                    }else {
                        tvSenderName.setText("暂无");
                    }
                    if (!StringUtils.isNullOrEmpty(bean.getReceiverDisp().toString())) {
                        tvReceiverdisp.setText(bean.getReceiverDisp().toString());
                    }else {
                        tvReceiverdisp.setText("暂无");
                    }
                    // Besides empty text, the CC and external fields also treat the literal string
                    // "null" as no value. For example, a CC value of "null" shows the placeholder
                    // text.
                    if (!StringUtils.isNullOrEmpty(bean.getCcDisp().toString())&&
                            !StringUtils.isEquals(bean.getCcDisp().toString(),"null")) {
                        tvCcdisp.setText(bean.getCcDisp().toString());
                    }else {
                        tvCcdisp.setText("暂无");
                    }
                    if (!StringUtils.isNullOrEmpty(bean.getExternalReceive().toString())&&
                            !StringUtils.isEquals(bean.getExternalReceive().toString(),"null")) {
                        tvExternalreceive.setText(bean.getExternalReceive().toString());
                    }else {
                        tvExternalreceive.setText("暂无");
                    }
                }
            } else {
                showText(re.getMsg());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(EmailParticipantActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(EmailParticipantActivity.this);
        }
    }
}
