/*
 * Shows one of four customer fragments in the frame_content container and switches between them
 * when the user taps the matching radio buttons. The activity opens on the fragment chosen by
 * clickKHXX. Each click handler builds a new fragment and replaces whatever the container holds.
 * It then checks its own radio button, so the checked tab and the shown fragment stay paired.
 * Tapping the header's left area or pressing the back key finishes the activity.
 */
package com.mirilix.app.ui.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilix.app.R;

public class FragmentCustomerMainActivity extends FragmentActivity implements View.OnClickListener {
	

	private RelativeLayout Left_Layout;
	private TextView title; 
	private RadioButton customer_khxx,customer_lxr,customer_gdxx,customer_lxjl;
	private CustomerInformationFragment informationft;
	private CustomerContactsFragment contactsft;
	private CustomerDocumentaryFragment documentaryft;
	private CustomerRecordFragment recordft;
	private long lasttime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_main_fragment);
		// initView must run before initData, because initData registers this activity as the
		// listener on the views that initView looks up; in the other order those fields are still
		// null.
		initView();
		initData();
		// This runs after initView, since it calls setChecked on customer_khxx and would throw if
		// that field were not yet assigned.
		clickKHXX();
	}
	private void initView() {
		Left_Layout = (RelativeLayout) findViewById(R.id.Left_Layout);
		// The left header area is hidden by default in the shared layout, so it is shown here so
		// that its click can close the activity.
		Left_Layout.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("客户");
		
		customer_khxx = (RadioButton) findViewById(R.id.customer_khxx);
		customer_lxr = (RadioButton) findViewById(R.id.customer_lxr);
		customer_gdxx = (RadioButton) findViewById(R.id.customer_gdxx);
		customer_lxjl = (RadioButton) findViewById(R.id.customer_lxjl);
	}
	private void initData() {
		Left_Layout.setOnClickListener(this);
		customer_khxx.setOnClickListener(this);
		customer_lxr.setOnClickListener(this);
		customer_gdxx.setOnClickListener(this);
		customer_lxjl.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Left_Layout:
			finish();
			break;
		case R.id.customer_khxx:
			clickKHXX();
			break;
		case R.id.customer_lxr:
			clickLXR();
			break;
		case R.id.customer_gdxx:
			clickGDXX();
			break;
		case R.id.customer_lxjl:
			clickLXJL();
			break;
		default:
			break;
		}
	}
	private void clickKHXX() {
		// A fresh fragment is built on every tap, even when the same tab is tapped again, so the
		// fragment's on-screen state is rebuilt and the field holds only the newest instance.
		informationft = new CustomerInformationFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		// replace drops whichever fragment occupied frame_content, and the transaction is not
		// added to the back stack. Back therefore never steps between tabs; it goes straight to
		// onKeyDown.
		fragmentTransaction.replace(R.id.frame_content, informationft);  
		fragmentTransaction.commit();
		// The button is checked explicitly because this method is also called from onCreate, where
		// no tap has checked it.
		customer_khxx.setChecked(true);
	}
	
	private void clickLXR() {
		contactsft = new CustomerContactsFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		fragmentTransaction.replace(R.id.frame_content, contactsft);  
		fragmentTransaction.commit();
		customer_lxr.setChecked(true);
	}
	
	private void clickGDXX() {
		documentaryft = new CustomerDocumentaryFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		fragmentTransaction.replace(R.id.frame_content, documentaryft);  
		fragmentTransaction.commit();
		customer_gdxx.setChecked(true);
	}
	private void clickLXJL() {
		recordft = new CustomerRecordFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();  
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
		fragmentTransaction.replace(R.id.frame_content, recordft);  
		fragmentTransaction.commit();
		customer_lxjl.setChecked(true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is then still passed to the superclass, whose
		// return value is returned unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) { //确实按下退出键
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
