/*
 * Gives the app's screens a shared base: it wraps each screen's layout in a common title bar,
 * shows or hides a loading dialog in response to broadcasts, and holds static helpers for sizing
 * lists and grids, rotating photos and starting calls or text messages. onCreate must run first,
 * because it builds the dialog, registers the receiver and records the screen size. setContentView
 * then wires up the title bar views that every Set* method relies on. Static fields such as
 * mContext, txt_right and Right_Layout are overwritten by each new instance, so they always point
 * at the most recently created or laid-out activity.
 */
package com.mirilix.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.app.R;

import java.io.IOException;

public class BaseActivity extends Activity {
	protected BaseApplication mApplication;
	/**
	 * Static and reassigned in every onCreate, so showText shows its toast through whichever
	 * BaseActivity was created last, not necessarily this one.
	 */
	protected static Context mContext;
	protected Activity mActivity;
	public static String ACTION_NAME = "FINISH";
	private static final String ACTIVION_SHOW_DISMISS = "com.broadcast.locationuser.show";
	private static final String ACTIVION_FLAG = "flag";
	/**
	 * A broadcast with neither flag value, including a missing flag that reads as 0, matches
	 * neither branch in the receiver and is ignored.
	 */
	private static final int ACTIVION_SHOW = 1;
	private static final int ACTIVION_DISMISS = -1;
	private static final String TAG = "MyTAG";
	/**
	 * Written by every onCreate from the default display metrics, so these hold the pixel size
	 * seen by the last activity created.
	 */
	public static int displayWidth;
	public static int displayHeight;
	public static int state_height;
	LinearLayout mStandardLayout;
	LinearLayout mTitleLayout;
	public ImageView imgLeft;
	Dialog mDialog;
	protected View mAlertDialogLayout;
	private IntentFilter mFilter;
	/**
	 * Each live BaseActivity registers its own copy of this receiver, so one show or dismiss
	 * broadcast acts on the loading dialog of every activity that has not yet been destroyed. Text
	 * sent with a show request is written into the dialog and stays there for later shows that
	 * send none.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getIntExtra(ACTIVION_FLAG, 0) == ACTIVION_SHOW) {
				String s = intent.getStringExtra("text");
				if (s != null) {
					TextView text = (TextView)mAlertDialogLayout.findViewById(R.id.text1);
					text.setText(s);
				}
				mDialog.show();
			} else if (intent != null && intent.getIntExtra(ACTIVION_FLAG, 0) == ACTIVION_DISMISS) {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title-removal features have to be requested before any content is set, so this stays
		// ahead of setContentView in subclasses.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Adds this activity to AppManager's tracked list; onDestroy removes it again with
		// finishActivity.
		AppManager.getAppManager().addActivity(this);
		mApplication = (BaseApplication) getApplication();
		mContext = this;
		mActivity = this;
		
		mDialog = new Dialog(this, R.style.Theme_Dialog);
		mAlertDialogLayout = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
		mDialog.setContentView(mAlertDialogLayout);
		mDialog.setCanceledOnTouchOutside(false);

		mFilter = new IntentFilter(ACTIVION_SHOW_DISMISS);
		// Registered for the whole life of the activity and unregistered in onDestroy, so the
		// dialog can be toggled even while the activity is in the background.
		registerReceiver(receiver, mFilter);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}
	
	
	
	/**
	 * Inflates the shared baseview container, places the subclass layout into its content area at
	 * full width and height, and installs the container as the window content. Subclasses pass
	 * their own layout id here and get the title bar added around it.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.baseview, null);
		mStandardLayout = (LinearLayout) container.findViewById(R.id.standardview_abstract);
		mTitleLayout = (LinearLayout) container.findViewById(R.id.titlelayout_abstract);
		img_right = (ImageView)container.findViewById(R.id.img_right);
		imgLeft = (ImageView)container.findViewById(R.id.imageLeft);
		View standardView = inflater.inflate(layoutResID, null);
		LinearLayout.LayoutParams params;
		if (Build.VERSION.SDK_INT > 7) {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		} else {
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		}
		params.setMargins(0, 0, 0, 0);
		mStandardLayout.addView(standardView, params);
		super.setContentView(container);
		// Runs after super.setContentView because findViewById looks inside the window's installed
		// content; calling it any earlier would return null for every title view.
		initItems();
	}
	
	/**
	 * txt_right and Right_Layout are static, so each call to setContentView repoints them at the
	 * newest activity's title bar.
	 */
	TextView title, txt_back, txt_left,txt_camera;
	public static TextView txt_right;
	RelativeLayout Left_Layout;
	ImageView imageView;
	public static RelativeLayout Right_Layout;
	ImageView img_right;

	private void initItems() {
		txt_left = (TextView) findViewById(R.id.txt_left);
		title = (TextView) findViewById(R.id.title);// 中间
		Left_Layout = (RelativeLayout) findViewById(R.id.Left_Layout);// 左边
		txt_back = (TextView) findViewById(R.id.txt_back);
		Right_Layout = (RelativeLayout) findViewById(R.id.Right_Layout);// 右标题
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_camera = (TextView) findViewById(R.id.txt_camera);
		// By default a tap on the left area closes the screen; SetLeftTitleAndListener replaces
		// this listener.
		Left_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
	

	/**
	 * 动态设置 listview 的高度
	 * 
	 * @param listView
	 * @param num
	 */
	public static void setListViewHeightAndNum(ListView listView, int num) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = num;
			for (int i = 0; i < len; i++) {
				// Builds a throwaway view for each of the first num positions and measures it with
				// an unspecified size, so it reports its natural height. num must not exceed the
				// adapter's count.
				View listItem = listAdapter.getView(i, null, listView);
				// 粗略计算listItem 高度
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider for each gap counted over the adapter's full item count. For
			// example, with 3 items, a num of 3, 50px rows and 2px dividers the height is 150 +
			// 2×2 = 154.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 动态设置 listview 的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) 
		{
			int totalHeight = 0;
			// Sums the measured height of every item, so the ListView can be sized to show all
			// rows without scrolling of its own.
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// 粗略计算listItem 高度
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * 动态设置 GridView的高度
	 * 
	 * @param gridview
	 * @param horizontal_num 横着显示几项
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridview, int horizontal_num) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter != null) 
		{
			int totalHeight = 0;
			// Converts the item count into a row count and then adds up the heights of that many
			// items from the start of the adapter, one item for each row. With 7 items and 3 per
			// row it measures items 0–2 and adds the top and bottom padding.
			int len = GetLength(listAdapter.getCount(),horizontal_num);
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, gridview);
				// 粗略计算listItem 高度
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();
			params.height = totalHeight
					+ gridview.getPaddingBottom() + gridview.getPaddingTop();
			gridview.setLayoutParams(params);
		}
	}
	
	/**
	 * Rounds len / num upward: 6 and 3 give 2, and 7 and 3 give 3. A num of 0 throws
	 * ArithmeticException.
	 */
	public static int GetLength(int len, int num)
	{
		int r=0;
		if (len % num == 0)
		{
			r = len / num;
		}
		else
		{
			r = len / num + 1;
		}
		return r;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onCreate registered; unregistering it a second time would
		// throw.
		unregisterReceiver(receiver);
		AppManager.getAppManager().finishActivity(this);
	}
	
	public void showText(String txt) {
		Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
	}
	
	public void showText(int resId) {
		showText(getText(resId).toString());
	}

	/**
	 * Sends a global broadcast rather than touching a dialog directly, so any context can call it
	 * and every live BaseActivity reacts.
	 */
	public static void showProgressDialog(Context context) {
		Intent intent = new Intent(ACTIVION_SHOW_DISMISS).putExtra(ACTIVION_FLAG, ACTIVION_SHOW);
		context.sendBroadcast(intent);
	}
	
	public static void showProgressDialog(Context context, String text) {
		Intent intent = new Intent(ACTIVION_SHOW_DISMISS).putExtra(ACTIVION_FLAG, ACTIVION_SHOW).putExtra("text", text);
		context.sendBroadcast(intent);
	}

	public static void dismissProgressDialog(Context context) {
		Intent intent = new Intent(ACTIVION_SHOW_DISMISS).putExtra(ACTIVION_FLAG, ACTIVION_DISMISS);
		context.sendBroadcast(intent);
	}
	

	/**
	 * These title setters dereference views that are only found in initItems, so setContentView
	 * must have been called first.
	 */
	public final void SetTitle(int strId) {
		title.setText(strId);
	}

	public final void SetTitle(CharSequence leftText) {
		title.setText(leftText);
	}

	public final void SetLeftTitle(int strId) {
		txt_back.setText(strId);
	}

	public final void SetLeftTitle(CharSequence leftText) {
		txt_back.setText(leftText);
	}

	/**
	 * 
	 * 描述 初始化左侧文本信息和左侧监听器
	 * 
	 * @param strId
	 * @param listener
	 *            监听器
	 */
	public final void SetLeftTitleAndListener(int strId, View.OnClickListener listener) {
		// Hides the default back text and shows the caller's text in txt_left instead.
		txt_back.setVisibility(View.GONE);
		txt_left.setText(strId);
		Left_Layout.setOnClickListener(listener);
	}

	/**
	 * 
	 * 描述初始化左侧文本信息和左侧监听器
	 * 
	 * @param leftText
	 * @param listener
	 */
	public final void SetLeftTitleAndListener(CharSequence leftText, View.OnClickListener listener) {
		txt_back.setVisibility(View.GONE);
		txt_left.setText(leftText);
		Left_Layout.setOnClickListener(listener);
	}
	
	/**
	 * 
	 * 描述初始化右侧文本信息和右侧监听器
	 * 
	 * @param strId
	 * @param listener
	 *            监听器
	 */
	public final void SetRightTitleAndListener(int strId, View.OnClickListener listener) {
		Right_Layout.setVisibility(View.VISIBLE);
		txt_right.setText(strId);
		Right_Layout.setOnClickListener(listener);
	}

	/**
	 * 
	 * 描述 初始化右侧文本信息和右侧监听器
	 * 
	 * @param leftText
	 * @param listener
	 */
	public final void SetRightTitleAndListener(CharSequence leftText, View.OnClickListener listener) {
		Right_Layout.setVisibility(View.VISIBLE);
		// The text variant hides the right image and SetRightImageAndListener shows it again, so
		// the last of the two calls decides which one appears.
		img_right.setVisibility(View.GONE);
		txt_right.setText(leftText);
		Right_Layout.setOnClickListener(listener);
	}

	/**
	 * 
	 * 描述 初始化右侧图片和右侧监听器
	 * 
	 * @param res
	 * @param listener
	 */
	public final void SetRightImageAndListener(int res, View.OnClickListener listener) {
		Right_Layout.setVisibility(View.VISIBLE);
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(res);
		Right_Layout.setOnClickListener(listener);
	}

	/**
	 * 
	 * 描述右侧图片监听
	 * 
	 * @param listener
	 */
	public final void SetRightTitleImageAndListener(View.OnClickListener listener) {
		Right_Layout.setVisibility(View.VISIBLE);
		txt_camera.setVisibility(View.VISIBLE);
		Right_Layout.setOnClickListener(listener);
	}

	public final void SetTitleBarHide() {
		mTitleLayout.setVisibility(View.GONE);
	}

	public final void SetTitleBarBackground(int id) {
		mTitleLayout.setBackgroundResource(id);
	}

	public final void SetLeftHide() {
		Left_Layout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 根据EXIF信息获取图片的旋转角度
	 * 
	 */
	public int getBitmapDegree(String path) {
		// Returns 0 when the EXIF orientation is normal, missing, any value other than the three
		// rotations, or when the file cannot be read.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Rotates the bitmap through a matrix. If createBitmap runs out of memory, the original is
	 * returned unchanged.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		// bm is recycled only when a separate bitmap was produced; createBitmap can hand back the
		// same instance, for example at 0 degrees, and that one must stay usable.
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}

	// 注册广播
	public void registerBoradcastReceiver() {
		// Listens for the FINISH action, so any broadcast carrying it closes each activity that
		// has registered; callers must pair this with unregisterBoradcastReceiver.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播

		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 解除广播
	public void unregisterBoradcastReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				finish();
			}
		}
	};

	/**
	 * 调用电话
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param context
	 */
	public static void Call(String phoneNumber, Context context) {
		// Uses the direct-call action rather than the dialer, so the call starts immediately and
		// needs the phone-call permission.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}
	
	/**
	 * 调用短信
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param context
	 * @param msg 信息
	 */
	public static void Massage(String phoneNumber, Context context, String msg) {
		// Opens an SMS composer addressed to the number, with the message prefilled through the
		// sms_body extra.
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", msg);
		context.startActivity(it);
	}
	
	public void setLeftImageShow(boolean isShow) {
		if (isShow) {
			imgLeft.setVisibility(View.VISIBLE);
		} else {
			imgLeft.setVisibility(View.GONE);
		}
	}
	
}
