/*
 * Collects a mail account: address, password, POP3 and SMTP host and port, an SSL checkbox and
 * optional forwarding recipients. The forward view opens a recipient picker, and onActivityResult
 * stores the chosen names as its text and the user IDs as its tag. Submit checks the fields in a
 * fixed order and shows only the first problem. When every field passes, MyAsyn packs the values
 * into an EmailAddEntity, sends it as JSON with the user ID and hash to the saveMailAccount web
 * service, and shows the server's message.
 */
package com.mirilix.app.ui.working.email;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.eneity.BaseBean;
import com.mirilix.app.eneity.EmailAddEntity;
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
 * 添加邮箱
 */
public class EmailAddActivity extends BaseActivity {
	/**
	 * Request code for the recipient picker, matched again in onActivityResult.
	 */
	public static final int AddUser = 80;
	@Bind(R.id.working_checkbox)
	CheckBox workingCheckbox;
	@Bind(R.id.add_ed_emailaddress)
	EditText addEdEmailaddress;// 邮箱地址
	@Bind(R.id.add_ed_emailpwd)
	EditText addEdEmailpwd;// 邮箱密码
	@Bind(R.id.add_ed_epop3add)
	EditText addEdEpop3add;// pop3地址
	@Bind(R.id.add_ed_epop3port)
	EditText addEdEpop3port;// pop3端口地址
	@Bind(R.id.add_ed_esmptadd)
	EditText addEdEsmptadd;// smtp地址
	@Bind(R.id.add_ed_esmptport)
	EditText addEdEsmptport;// smtp端口地址
	@Bind(R.id.add_ed_forward)
	TextView addEdForward;
	@Bind(R.id.email_add_submit)
	TextView emailAddSubmit;
	/**
	 * Holds the picker's last result and is replaced on every returned result.
	 */
	ArrayList<KeyMapBean> sendUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_working_email_add);
		// Must come after setContentView so the generated binder can find the layout's views.
		ButterKnife.bind(this);
		SetTitle(R.string.working_titele_emailadd);
		SetLeftTitle(R.string.working_title_emailsetting);
	}

	@OnClick({ R.id.add_ed_forward, R.id.email_add_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_ed_forward:// 选择接受人
			startActivityForResult(new Intent(this, EmailAddRecipientActivity.class).putExtra("type", "adduser"),
					AddUser);
			break;
		case R.id.email_add_submit:// 提交
			// Checks run in order (address empty, address format, password, POP3 host and port,
			// SMTP host and port), and only the first failure is shown. Ports are checked only for
			// being non-empty.
			if (StringUtils.isNullOrEmpty(addEdEmailaddress.getText().toString())) {
				showText("请输入邮箱地址");
			} else if (!StringUtils.isEmail(addEdEmailaddress.getText().toString())) {
				showText("请输入正确的邮箱地址");
			} else {
				Log.i("my Log", "addEdEmailaddress.getText().toString()----" + addEdEmailaddress.getText().toString());
				if (StringUtils.isNullOrEmpty(addEdEmailpwd.getText().toString())) {
					showText("请输入邮箱密码");
				} else if (StringUtils.isNullOrEmpty(addEdEpop3add.getText().toString())) {
					showText("请输入POP3地址");
				} else if (StringUtils.isNullOrEmpty(addEdEpop3port.getText().toString())) {
					showText("请输入POP3端口地址");
				} else if (StringUtils.isNullOrEmpty(addEdEsmptadd.getText().toString())) {
					showText("请输入SMTP地址");
				} else if (StringUtils.isNullOrEmpty(addEdEsmptport.getText().toString())) {
					showText("请输入SMTP端口地址");
				} else {
					// Starts a new task on each valid submit.
					new MyAsyn().execute();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case AddUser:
			// When the picker returns no Intent, the previous selection in text and tag is kept.
			if (data != null) {
				sendUser = new ArrayList<KeyMapBean>();
				sendUser = (ArrayList<KeyMapBean>) data.getSerializableExtra("sendUser");
				String displayNames = new String();
				String userIds = new String();
				if (sendUser != null && sendUser.size() > 0) {
					for (int z = 0; z < sendUser.size(); z++) {
						// Each entry is prepended with a trailing ";". Picking A (id 1) then B (id
						// 2) gives text "B;A;" and tag "2;1;".
						displayNames = sendUser.get(z).getValue() + ";" + displayNames;
						userIds = sendUser.get(z).getKey() + ";" + userIds;
					}
				}
				// An empty or missing list sets both text and tag to the empty string.
				addEdForward.setText(displayNames);
				addEdForward.setTag(userIds);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog in onPreExecute and dismisses it in onPreResult. doInBackground
	 * builds and sends the request, and onResult reports the reply.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			BaseActivity.showProgressDialog(EmailAddActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			BaseActivity.dismissProgressDialog(EmailAddActivity.this);
		}

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			EmailAddEntity bean = new EmailAddEntity();
			bean.setProtocol("pop3");
			bean.setHost(addEdEpop3add.getText().toString());
			bean.setPort(addEdEpop3port.getText().toString());
			bean.setSmtpHost(addEdEsmptadd.getText().toString());
			bean.setSmtpPort(addEdEsmptport.getText().toString());
			bean.setUserAccount(addEdEmailaddress.getText().toString());
			bean.setPassWord(addEdEmailpwd.getText().toString());
			// The forward text acts as the guard: IDs are read from the tag only when names are
			// shown, and an empty string is sent otherwise.
			if (!StringUtils.isNullOrEmpty(addEdForward.getText().toString())) {
				bean.setTransferUserIds(addEdForward.getTag().toString());
			} else {
				bean.setTransferUserIds("");
			}
			// Protocol is always "pop3" and status always "1". SSL follows the checkbox.
			bean.setStatus("1");
			bean.setSslFlag(workingCheckbox.isChecked());
			// The service receives three named values: mailaccount (the entity as JSON), userid
			// and hash from preferences.
			list.add(new KeyMapBean("mailaccount", BaseBean.toJson(bean)));
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(EmailAddActivity.this)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(EmailAddActivity.this)));
			return BaseApplication.mApplication.task.CommonWebService("saveMailAccount", list,
					EmailAddEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			@SuppressWarnings("unchecked")
			Result<EmailAddEntity> re = (Result<EmailAddEntity>) result;
			// Both reply types show the server's message, and the activity stays open either way.
			if (re.getType() == 0) {
				showText(re.getMsg());
			} else {
				showText(re.getMsg());
			}
		}
	}
}
