/*
 * Hosts a two-tab screen with one content frame. Tapping a tab builds a new fragment, swaps it
 * into frame_content and marks that tab selected while clearing the other. The first tab holds the
 * map-based sign-in page and the second the sign statistics page. onCreate opens the first tab. A
 * nested broadcast receiver, once registered, turns a pushed message and its extras into text for
 * msgText.
 */
package com.mirilix.app.ui.working.sign.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.adapter.PopMainAdapter;
import com.mirilix.app.eneity.PopEntity;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class FragmentSignMainActivity extends FragmentActivity implements View.OnClickListener
{

	private TextView sign_qd, sign_zj;
	private SignMainGDLocationFragmentActivity gdFragment;
	private SignStatisticsFragmentActivity qdListFragment;
	private DisplayMetrics dm;
	private MessageReceiver mMessageReceiver;
	private EditText msgText;
	private PopMainAdapter popAdapter;
	private PopupWindow popWindow;
	private ListView pop_list;
	private List<PopEntity> popdata;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign_fragment);
		initView();
		initData();
		// Showing the first tab at start keeps the frame from being empty and makes the tab states
		// match the page on screen.
		clickQD();

	}

	private void initView() {

		sign_qd = (TextView) findViewById(R.id.sign_qd);
		sign_zj = (TextView) findViewById(R.id.sign_zj);

	}

	private void initData() {
		sign_qd.setOnClickListener(this);
		sign_zj.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the two tab ids are handled; a click from any other view falls through the switch
		// and does nothing.
		switch (v.getId()) {
		case R.id.sign_qd:

			clickQD();

			break;
		case R.id.sign_zj:
			clickZJ();

			break;

		}
	}


	private void clickQD() {

		// A new instance is built on every tap, so returning to this tab rebuilds the page from
		// scratch, including its location request and sign count query, instead of restoring the
		// old one.
		gdFragment = new SignMainGDLocationFragmentActivity();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever page currently sits in frame_content before adding this one, so
		// only one tab page is ever attached there.
		fragmentTransaction.replace(R.id.frame_content, gdFragment);
		fragmentTransaction.commit();
		sign_qd.setSelected(true);
		sign_zj.setSelected(false);

	}

	private void clickZJ() {

		qdListFragment = new SignStatisticsFragmentActivity();



		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, qdListFragment);
		fragmentTransaction.commit();

		sign_qd.setSelected(false);
		sign_zj.setSelected(true);
	}





	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action is ignored, so the receiver reacts only to the single action added
			// to its filter below.
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				// With message "hi" and empty extras the text is just "message : hi\n"; a
				// non-empty extras value adds a second line.
				if (!StringUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY ranks this receiver ahead of ordinary-priority receivers when the
		// broadcast is delivered in order.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	private void setCostomMsg(String msg) {
		// When msgText is unset, the message is dropped and nothing is shown.
		if (null != msgText) {
			msgText.setText(msg);
			msgText.setVisibility(android.view.View.VISIBLE);
		}
	}
}
