/*
 * Hosts three tabs in one container. Each of the three radio buttons puts a newly created fragment
 * into R.id.frame_content with a replace transaction, and the first tab is shown at startup.
 * onCreate must inflate the layout before initView looks up the views. initView must run before
 * initData attaches the listeners, because both use the fields it sets. The left header area and
 * the back key both close the activity.
 */
package com.mirilix.app.ui.presentation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirilix.app.R;

public class FragmentPresentationMainActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Each tab handler overwrites its field with a new fragment instance, and the replace
	 * transaction drops the old one, so a tab's fragment does not survive a switch.
	 */
	private PresentationMyFragment myft;
	private PresentationQueryFragment queryft;
	private PresentationToReadFragment toreadft;
	private RelativeLayout Left_Layout;
	private TextView title;
	private RadioButton rb_wd, rb_cx, rb_dy;
	private long lasttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_main_fragment);
		initView();
		initData();
		// Shows the first tab at startup. clickKWD also checks rb_wd, so the radio selection
		// matches the fragment shown even though no click happened.
		clickKWD();

	}

	private void initView() {
		Left_Layout = (RelativeLayout) findViewById(R.id.Left_Layout);
		Left_Layout.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("报告");
		rb_wd = (RadioButton) findViewById(R.id.rb_wd);
		rb_cx = (RadioButton) findViewById(R.id.rb_cx);
		rb_dy = (RadioButton) findViewById(R.id.rb_dy);
	}

	private void initData() {
		Left_Layout.setOnClickListener(this);
		rb_wd.setOnClickListener(this);
		rb_cx.setOnClickListener(this);
		rb_dy.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Left_Layout:
			finish();
			break;
		case R.id.rb_wd:
			clickKWD();
			break;
		case R.id.rb_cx:
			clickCX();
			break;
		case R.id.rb_dy:
			clickDY();
			break;

		}
	}

	private void clickKWD() {
		myft = new PresentationMyFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment is in frame_content, so clicking the button that is
		// already selected still builds a fresh fragment.
		fragmentTransaction.replace(R.id.frame_content, myft);
		fragmentTransaction.commit();
		rb_wd.setChecked(true);

	}

	private void clickCX() {

		queryft = new PresentationQueryFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, queryft);
		fragmentTransaction.commit();
		rb_cx.setChecked(true);
	}

	private void clickDY() {

		toreadft = new PresentationToReadFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, toreadft);
		fragmentTransaction.commit();
		rb_dy.setChecked(true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity explicitly and then still passes the event to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
