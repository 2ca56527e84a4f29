/*
 * Hosts the main screen: a bottom bar of four tabs, each swapping a newly created fragment into
 * frame_content, and an add button that opens a popup with two shortcuts. Each tab handler
 * replaces the content and sets the selected flag on that tab's layout, image and text while
 * clearing the other tabs and the add button; the add button instead clears every tab and selects
 * itself. The back key finishes the activity only on a second press within two seconds. A
 * broadcast receiver, once registered, formats pushed messages for msgText.
 */
package com.mirilix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.adapter.PopMainAdapter;
import com.mirilix.app.eneity.PopEntity;
import com.mirilix.app.ui.working.WorkingAffairActivity;
import com.mirilix.app.ui.working.WorkingNewAffairActivity;
import com.mirilix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentMainActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout layout_massage, layout_working, layout_telbook,
			layout_person; //主导航栏相应的布局
	private MessageFragment messageft; //消息
	private WorkingFragment workingft; //工作界面
	private ContactsFragment contactft; //联系人界面
	private PersonFragment personft; //个人中心界面
	private TextView tv_msg, tv_working, tv_telbook, tv_person; //导航栏文字
	private EditText msgText; //极光推送的内容
	private ListView pop_list; //主界面新建流程和代办流程
	private ImageView bg_btn, btn_add;
	private ImageView image_massage, image_working, image_telbook,
			image_person; //导航栏图片
	/**
	 * Created lazily by showPopupWindow and reused across shows until a touch on its root view
	 * sets it back to null.
	 */
	private PopupWindow popWindow; //弹出框
	private DisplayMetrics dm;
	private PopMainAdapter popAdapter;
	/**
	 * Built on the first popup and kept even when the popup itself is rebuilt.
	 */
	private List<PopEntity> popdata;
	/**
	 * Time in milliseconds of the last back press that only showed the exit hint; 0 at first, so
	 * the first press never exits.
	 */
	private long lasttime;

	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);
		// The layout must be set before initView looks up the bar's views, and the listeners are
		// attached before clickMessage selects the first tab.
		initView();
		initData();
		clickMessage();  //默认加载消息界面
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		layout_massage = (LinearLayout) findViewById(R.id.layout_massage);
		layout_working = (LinearLayout) findViewById(R.id.layout_working);
		layout_telbook = (LinearLayout) findViewById(R.id.layout_telbook);
		layout_person = (LinearLayout) findViewById(R.id.layout_person);

		image_massage = (ImageView) findViewById(R.id.image_massage);
		image_working = (ImageView) findViewById(R.id.image_working);
		image_telbook = (ImageView) findViewById(R.id.image_telbook);
		image_person = (ImageView) findViewById(R.id.image_person);

		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_working = (TextView) findViewById(R.id.tv_working);
		tv_telbook = (TextView) findViewById(R.id.tv_telbook);
		tv_person = (TextView) findViewById(R.id.tv_person);

		bg_btn = (ImageView) findViewById(R.id.bg_btn);
		btn_add = (ImageView) findViewById(R.id.btn_add);
	
	}

	/**
	 * 添加点击监听器
	 */
	private void initData() {
		layout_massage.setOnClickListener(this);
		layout_working.setOnClickListener(this);
		layout_telbook.setOnClickListener(this);
		layout_person.setOnClickListener(this);
		btn_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_massage:
			clickMessage();
			break;
		case R.id.layout_working:
			clickWorking();
			break;
		case R.id.layout_telbook:
			clickTelBook();
			break;
		case R.id.layout_person:
			clickPerson();
			break;
		case R.id.btn_add:
			clickAddBtn();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击消息界面
	 */
	private void clickMessage() {

		// A new fragment is made on every tap, even on the tab already shown, so replace destroys
		// the old view and the new fragment starts over; ContactsFragment, for example, reloads
		// its organisations.
		messageft = new MessageFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, messageft);
		fragmentTransaction.commit();
		// Exactly one tab's layout, image and text are left selected and the add button is
		// cleared; the other three tab handlers repeat this for their own tab.
		layout_massage.setSelected(true);
		image_massage.setSelected(true);
		//底部导航栏文字
		tv_msg.setSelected(true);
		tv_working.setSelected(false);
		tv_telbook.setSelected(false);
		tv_person.setSelected(false);
		//底部导航栏图片
		layout_working.setSelected(false);
		image_working.setSelected(false);
		layout_telbook.setSelected(false);
		image_telbook.setSelected(false);
		layout_person.setSelected(false);
		image_person.setSelected(false);
		btn_add.setSelected(false);
	}

	/**
	 * 点击工作界面
	 */
	private void clickWorking() {
		workingft = new WorkingFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, workingft);
		fragmentTransaction.commit();
		layout_massage.setSelected(false);
		image_massage.setSelected(false);
		layout_working.setSelected(true);
		image_working.setSelected(true);
		layout_telbook.setSelected(false);
		image_telbook.setSelected(false);
		layout_person.setSelected(false);
		image_person.setSelected(false);
		btn_add.setSelected(false);
		//底部导航栏文字
		tv_msg.setSelected(false);
		tv_working.setSelected(true);
		tv_telbook.setSelected(false);
		tv_person.setSelected(false);
	}

	/**
	 * 点击联系人界面
	 */
	private void clickTelBook() {
		contactft = new ContactsFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, contactft);
		fragmentTransaction.commit();
		layout_massage.setSelected(false);
		image_massage.setSelected(false);
		layout_working.setSelected(false);
		image_working.setSelected(false);
		layout_telbook.setSelected(true);
		image_telbook.setSelected(true);
		layout_person.setSelected(false);
		image_person.setSelected(false);
		btn_add.setSelected(false);
		//底部导航栏文字
		tv_msg.setSelected(false);
		tv_working.setSelected(false);
		tv_telbook.setSelected(true);
		tv_person.setSelected(false);
	}

	/**
	 * 点击个人中心界面
	 */
	private void clickPerson() {
		personft = new PersonFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.frame_content, personft);
		fragmentTransaction.commit();
		layout_massage.setSelected(false);
		image_massage.setSelected(false);
		layout_working.setSelected(false);
		image_working.setSelected(false);
		layout_telbook.setSelected(false);
		image_telbook.setSelected(false);
		layout_person.setSelected(true);
		image_person.setSelected(true);
		btn_add.setSelected(false);
		//底部导航栏文字
		tv_msg.setSelected(false);
		tv_working.setSelected(false);
		tv_telbook.setSelected(false);
		tv_person.setSelected(true);
	}

	/**
	 * 点击加号图片
	 */
	private void clickAddBtn() {
		// The popup opens over the current content without replacing it; the tab flags stay
		// cleared until a tab is tapped again.
		showPopupWindow(bg_btn);
		btn_add.setSelected(true);
		layout_massage.setSelected(false);
		image_massage.setSelected(false);
		layout_working.setSelected(false);
		image_working.setSelected(false);
		layout_telbook.setSelected(false);
		image_telbook.setSelected(false);
		layout_person.setSelected(false);
		image_person.setSelected(false);
		//底部导航栏文字
		tv_msg.setSelected(false);
		tv_working.setSelected(false);
		tv_telbook.setSelected(false);
		tv_person.setSelected(false);
	}

	/**
	 * 恢复加号button选中状态
	 */
	private void changeButtonImage() {
		// Clears only the add button's flag; the tab flags stay as clickAddBtn left them.
		btn_add.setSelected(false);
	}


	/**
	 * 显示加号popWindow
	 */
	private void showPopupWindow(View parent) {
		// The popup and its list are inflated only when no popup exists; later calls just show the
		// kept instance.
		if (popWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popwindow_layout, null);
			// A touch that reaches the popup's root view dismisses it and drops the reference, so
			// the next call inflates a new one; returning false lets the view still handle the
			// touch.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popWindow != null && popWindow.isShowing()) {
						popWindow.dismiss();
						popWindow = null;
					}
					return false;
				}
			});
			pop_list = (ListView) view.findViewById(R.id.pop_list);
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			popWindow = new PopupWindow(view, dm.widthPixels,
					ViewGroup.LayoutParams.MATCH_PARENT);

			if (popdata == null) {
				popdata = new ArrayList<PopEntity>();
				popdata.add(new PopEntity("新建流程", "1"));
				popdata.add(new PopEntity("待办流程", "2"));
			}

			popAdapter = new PopMainAdapter(FragmentMainActivity.this, popdata);
			pop_list.setAdapter(popAdapter);

			pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Ids "1" and "2" come from popdata and each opens its activity; any other id
					// only closes the popup. Dismissing here keeps the instance, so the next tap
					// on the add button reuses it.
					if (StringUtils.isEquals("1", popAdapter.getItem(position)
							.getId())) { //新建页面
						startActivity(new Intent(FragmentMainActivity.this,
								WorkingNewAffairActivity.class));
					} else if (StringUtils.isEquals("2", popAdapter
							.getItem(position).getId())) { //待办界面
						startActivity(new Intent(FragmentMainActivity.this,
								WorkingAffairActivity.class));
					}
					popWindow.dismiss();
					Log.e("My Log","---------------------------------------------------------------");

				}
			});

		}
		// Applied on every show; the background drawable is set alongside setOutsideTouchable
		// because PopupWindow depends on a background to dismiss on outside touches on older
		// platforms.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		popWindow.showAsDropDown(parent, 0, 0);
	}

	/**
	 * 再按一次退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currenttime = Calendar.getInstance().getTimeInMillis();
			// Integer division means any gap under 2000 ms exits: 1999 ms gives 1 and finishes,
			// 2000 ms gives 2 and only shows the hint again, moving lasttime forward.
			if ((currenttime - lasttime) / 1000 < 2) {
				// After finish() the key still reaches super.onKeyDown, as do all non-back keys.
				finish();
			} else {
				Toast.makeText(FragmentMainActivity.this, "再按一次返回键退出",
						Toast.LENGTH_SHORT).show();
				lasttime = currenttime;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 极光推送的接收消息
	 */

	public void registerMessageReceiver() {
		// Each call registers a new receiver for one custom action at SYSTEM_HIGH_PRIORITY.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the registered action is handled; an extras line is added only when extras is
			// non-empty, so message "hi" with no extras becomes "message : hi\n".
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!StringUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
		// Writes only when msgText is non-null; otherwise the formatted text is dropped.
		if (null != msgText) {
			msgText.setText(msg);
			msgText.setVisibility(android.view.View.VISIBLE);
		}
	}

}
