/*
 * Settings screen where the user enters two server address and port pairs and switches push
 * notifications on or off. onCreate inflates the layout, then initview loads the saved parameters
 * into the fields and sets the push toggle's image and tag. onClick then either checks and saves
 * the address pairs or flips the push state. The toggle ImageView's tag is the shared state: "2"
 * means on, "1" means off. initview must set it before any click reads it.
 */
package com.mirilix.app;

import android.app.Notification;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The first pair is stored under the keys url and port, the second under eurl and eport.
	 */
	private EditText ed_setting_iaddress, ed_setting_iport, ed_setting_eaddress, ed_setting_eport;
	private TextView tv_setting_submit;
	private LinearLayout setting_ll_check;
	private ImageView iv_setting_check;
	/**
	 * Loaded once in initview. onClick reuses it to read isNetTyep rather than loading the
	 * parameters again.
	 */
	Map<String, String> paramers;
	/**
	 * Scratch values for the scheme check in onClick. address holds the typed text and tol holds
	 * at most its first 7 characters.
	 */
	String address, tol;
	/**
	 * Built only when push is switched off, as an empty day set for the library.
	 */
	Set<Integer> days;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		initview();
	}

	private void initview() {
		ed_setting_iaddress = (EditText) findViewById(R.id.ed_setting_iaddress);
		ed_setting_iport = (EditText) findViewById(R.id.ed_setting_iport);
		ed_setting_eaddress = (EditText) findViewById(R.id.ed_setting_eaddress);
		ed_setting_eport = (EditText) findViewById(R.id.ed_setting_eport);
		tv_setting_submit = (TextView) findViewById(R.id.tv_setting_submit);
		setting_ll_check = (LinearLayout) findViewById(R.id.setting_ll_check);
		iv_setting_check = (ImageView) findViewById(R.id.iv_setting_check);
		paramers = PreferenceHelper.getParameter(this);
		
		// Only non-empty saved values are copied in, so an unset key leaves its field as the
		// layout defines it.
		if(!StringUtils.isNullOrEmpty(paramers.get("url"))){
			ed_setting_iaddress.setText(paramers.get("url"));
		}
		if(!StringUtils.isNullOrEmpty(paramers.get("port"))){
			ed_setting_iport.setText(paramers.get("port"));
		}
		if(!StringUtils.isNullOrEmpty(paramers.get("eurl"))){
			ed_setting_eaddress.setText(paramers.get("eurl"));
		}
		if(!StringUtils.isNullOrEmpty(paramers.get("eport"))){
			ed_setting_eport.setText(paramers.get("eport"));
		}
		
		Log.e("My Log", "paramers.get(\"isNetTyep\")----------"+paramers.get("isNetTyep"));
		Log.e("My Log", "paramers.get(\"url\")----------"+paramers.get("url"));
		Log.e("My Log", "paramers.get(\"port\")----------"+paramers.get("port"));
		Log.e("My Log", "paramers.get(\"eurl\")----------"+paramers.get("eurl"));
		Log.e("My Log", "paramers.get(\"eport\")----------"+paramers.get("eport"));
		Log.e("My Log", "paramers.get(\"push\")----------"+paramers.get("push"));
		
		// A missing or empty push value falls to the else branch and shows off with tag "1". A
		// non-empty value other than "1" or "2" sets neither the image nor the tag.
		if(!StringUtils.isNullOrEmpty(paramers.get("push"))){
			if(StringUtils.isEquals(paramers.get("push"), "2")){
				iv_setting_check.setBackgroundResource(R.drawable.login_remember_on);
				iv_setting_check.setTag("2");
			}else if(StringUtils.isEquals(paramers.get("push"), "1")){
				iv_setting_check.setBackgroundResource(R.drawable.login_remember_off);
				iv_setting_check.setTag("1");
			}
		}else{
			
			iv_setting_check.setBackgroundResource(R.drawable.login_remember_off);
			iv_setting_check.setTag("1");
		}
		
		tv_setting_submit.setOnClickListener(this);
		setting_ll_check.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_submit:
			// Rejects the form only when all four fields are blank. Any single filled field passes
			// this check.
			if (StringUtils.isNullOrEmpty(ed_setting_iaddress.getText().toString())
					&& StringUtils.isNullOrEmpty(ed_setting_iport.getText().toString())
					&& StringUtils.isNullOrEmpty(ed_setting_eaddress.getText().toString())
					&& StringUtils.isNullOrEmpty(ed_setting_eport.getText().toString())) {
				showText("请至少填写一个地址");
				return;
			} else {
				// The network type must already be saved. "1" requires the first pair to be
				// complete and "2" the second. Any other non-empty value skips both checks but
				// still saves.
				if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
					if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
						if(StringUtils.isNullOrEmpty(ed_setting_iaddress.getText().toString())
								|| StringUtils.isNullOrEmpty(ed_setting_iport.getText().toString())){
							showText("您选择的是内网，请至少填写内网地址和内网端口");
							return;
						}
					} else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
						if(StringUtils.isNullOrEmpty(ed_setting_eaddress.getText().toString())
								|| StringUtils.isNullOrEmpty(ed_setting_eport.getText().toString())){
							showText("您选择的是外网，请至少填写外网地址和外网端口");
							return;
						}
					}
					
					// A pair is stored only when both address and port are filled. A half-filled
					// pair clears both keys to "".
					if(StringUtils.isNullOrEmpty(ed_setting_iaddress.getText().toString())
							|| StringUtils.isNullOrEmpty(ed_setting_iport.getText().toString())){
						PreferenceHelper.saveOne(SettingActivity.this, "url", "");
						PreferenceHelper.saveOne(SettingActivity.this, "port", "");
					}else{
						address = ed_setting_iaddress.getText().toString();
						tol = address.length() >= 7 ? address.substring(0, 7) : address;
						if (StringUtils.isEquals(tol, "http://") || address.startsWith("https://")) {
							PreferenceHelper.saveOne(SettingActivity.this, "url", ed_setting_iaddress.getText().toString());
						}else{
							PreferenceHelper.saveOne(SettingActivity.this, "url", "http://"+ed_setting_iaddress.getText().toString());
						}
						PreferenceHelper.saveOne(SettingActivity.this, "port", ed_setting_iport.getText().toString());
					}
					
					if(StringUtils.isNullOrEmpty(ed_setting_eaddress.getText().toString())
							|| StringUtils.isNullOrEmpty(ed_setting_eport.getText().toString())){
						PreferenceHelper.saveOne(SettingActivity.this, "eurl", "");
						PreferenceHelper.saveOne(SettingActivity.this, "eport", "");
					}else{
						address = ed_setting_eaddress.getText().toString();
						tol = address.length() >= 7 ? address.substring(0, 7) : address;
						if (StringUtils.isEquals(tol, "http://") || address.startsWith("https://")) {
							PreferenceHelper.saveOne(SettingActivity.this, "eurl", ed_setting_eaddress.getText().toString());
						}else{
							PreferenceHelper.saveOne(SettingActivity.this, "eurl", "http://"+ed_setting_eaddress.getText().toString());
						}
						PreferenceHelper.saveOne(SettingActivity.this, "eport", ed_setting_eport.getText().toString());
					}
					
					// Registers the notification builder before finish closes the screen.
					setStyleBasic();
					finish();
				}else{
					showText("您选择的您要连接的网络类型，如：内网，外网...");
					return;
				}
			}
			break;
		case R.id.setting_ll_check:
			// Flips the state held in the tag and saves the new value under push. Both branches
			// pass the same 0 to 23 hour window and differ only in the days argument: null when
			// on, an empty set when off.
			if (iv_setting_check.getTag().equals("1")) {
				iv_setting_check.setBackgroundResource(R.drawable.login_remember_on);
				iv_setting_check.setTag("2");
				PreferenceHelper.saveOne(SettingActivity.this, "push", "2");
				JPushInterface.setPushTime(getApplicationContext(), null, 0, 23);
			} else {
				iv_setting_check.setBackgroundResource(R.drawable.login_remember_off);
				iv_setting_check.setTag("1");
				PreferenceHelper.saveOne(SettingActivity.this, "push", "1");
				days = new HashSet<Integer>();
				JPushInterface.setPushTime(getApplicationContext(), days, 0, 23);
			}
			break;
		default:
			break;
		}
	}

	 /**
	  * Registers builder id 1 with the launcher icon, auto-cancel on tap and the default sound.
	  */
	 private void setStyleBasic(){
		 BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		 builder.statusBarDrawable = R.drawable.ic_launcher;
		 builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;      //设置为点击后自动消失
		 builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
		 JPushInterface.setPushNotificationBuilder(1, builder);
		 Log.e("My Log", "Basic Builder - -------------------1");
	}
	 
	 /**
	  * Registers builder id 2, which draws from a custom layout whose icon, title and text views
	  * are given by id.
	  */
	 private void setStyleCustom(){
		    CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,R.layout.customer_notitfication_layout,R.id.icon, R.id.title, R.id.text);
		    builder.layoutIconDrawable = R.drawable.ic_launcher;
		    builder.developerArg0 = "developerArg2";
		    JPushInterface.setPushNotificationBuilder(2, builder);
		    Log.e("My Log", "Basic Builder - -------------------1");

		}
}
