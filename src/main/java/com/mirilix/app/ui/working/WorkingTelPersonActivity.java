/*
 * Shows one contact's details from the WorkingTelBookEntity passed as the intent extra "name".
 * Each text view gets its field, or a placeholder when that field is null or empty, and the avatar
 * is loaded from the stored server url and port. Tapping the telephone view opens a bottom dialog
 * that asks to confirm the number and, on confirm, passes it to StringUtils.SetPhoneCall. onCreate
 * reads the bean and the parameters and finds the views before initdata writes to them.
 */
package com.mirilix.app.ui.working;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.Map;

public class WorkingTelPersonActivity extends BaseActivity {

	private WorkingTelBookEntity bean;
	private TextView working_person_name, working_person_jobnumber, working_person_department, working_person_position,
			working_person_telephone, working_person_email, working_user_name;
	private RoundImageView working_person_img;
	Dialog mDialog;
	TextView hintText, btn_cancel, btn_sure;
	ImageView iv_two_delete;
	/**
	 * Stored connection settings; only the "url" and "port" entries are read, to build the avatar
	 * download address.
	 */
	Map<String, String> paramers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (WorkingTelBookEntity) getIntent().getSerializableExtra("name");
		setContentView(R.layout.layout_working_telperson);
		paramers = PreferenceHelper.getParameter(WorkingTelPersonActivity.this);
		initview();
		initdata();
	}

	private void initview() {
		working_person_name = (TextView) findViewById(R.id.working_person_name);
		working_person_jobnumber = (TextView) findViewById(R.id.working_person_jobnumber);
		working_person_department = (TextView) findViewById(R.id.working_person_department);
		working_person_position = (TextView) findViewById(R.id.working_person_position);
		working_person_telephone = (TextView) findViewById(R.id.working_person_telephone);
		working_person_email = (TextView) findViewById(R.id.working_person_email);
		working_user_name = (TextView) findViewById(R.id.working_user_name);
		working_person_img = (RoundImageView) findViewById(R.id.working_person_img);
	}

	private void initdata() {

		// The avatar is requested only when an icon id is present. Its address is the url, ":",
		// the port, the attach.download path, and the icon id as objId; with no icon id nothing is
		// loaded.
		if (!StringUtils.isNullOrEmpty(bean.getIcon()))
			BaseApplication.mApplication.imageLoader.displayImage(
					paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + bean.getIcon(),
					working_person_img);

		if (!StringUtils.isNullOrEmpty(bean.getUsername()))
			working_person_name.setText(bean.getUsername());
		else
			working_person_name.setText("暂无");

		if (!StringUtils.isNullOrEmpty(bean.getUsercode()))
			working_person_jobnumber.setText(bean.getUsercode());
		else
			working_person_jobnumber.setText("暂无");

		if (!StringUtils.isNullOrEmpty(bean.getOrgname()))
			working_person_department.setText(bean.getOrgname());
		else
			working_person_department.setText("暂无");

		if (!StringUtils.isNullOrEmpty(bean.getPosition()))
			working_person_position.setText(bean.getPosition());
		else
			working_person_position.setText("暂无");

		// The telephone view shows the mobile number, and the dial dialog later reads its text
		// back from this view.
		if (!StringUtils.isNullOrEmpty(bean.getMobile()))
			working_person_telephone.setText(bean.getMobile());
		else
			working_person_telephone.setText("暂无");

		if (!StringUtils.isNullOrEmpty(bean.getEmail()))
			working_person_email.setText(bean.getEmail());
		else
			working_person_email.setText("暂无");

		// The username appears twice: in the detail row and in the user name view.
		if (!StringUtils.isNullOrEmpty(bean.getUsername()))
			working_user_name.setText(bean.getUsername());
		else
			working_user_name.setText("暂无");

		working_person_telephone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The placeholder text counts as no number, so dialing is offered only for a real
				// value. A dialog already showing is dismissed before a new one replaces mDialog.
				if (!StringUtils.isNullOrEmpty(working_person_telephone.getText().toString())
						&& !StringUtils.isEquals(working_person_telephone.getText().toString(), "暂无")) {
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					ShowDialog("确认拨号：" + working_person_telephone.getText().toString());
				} else
					showText("您选着的用户暂无联系方式");
			}
		});
	}

	/**
	 * Builds a fresh dialog on each call and rebinds the button fields to its views. The close
	 * icon and cancel only dismiss it; confirm dials whatever text is in the telephone view at
	 * that moment.
	 */
	private void ShowDialog(String text) {
		mDialog = new Dialog(WorkingTelPersonActivity.this, R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.layout_call_dialog);
		btn_cancel = (TextView) mDialog.findViewById(R.id.my_btn_cancel);
		iv_two_delete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
		btn_sure = (TextView) mDialog.findViewById(R.id.my_btn_sure);
		hintText = (TextView) mDialog.findViewById(R.id.text_hint);
		hintText.setText(text);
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
				String phone = working_person_telephone.getText().toString();
				StringUtils.SetPhoneCall(WorkingTelPersonActivity.this, phone);
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
}
