/*
 * Shows a searchable, paged customer list loaded from the crmCustomerList web service, plus a
 * bottom action sheet opened from the more button. The list view's tag holds the last requested
 * page as a string. Pull down and search reset it to 1, pull up increments it, and MyAsyn.onResult
 * reads it to either replace or extend the adapter. The fragment is the click listener for the
 * header buttons and for every button in the action sheet, so onClick dispatches on view id across
 * both. search carries the current filter into each request.
 */
package com.mirilix.app.ui.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerInformationAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户－客户信息
 */

public class CustomerInformationFragment extends Fragment implements View.OnClickListener {

	TextView emailTvHint;
	PullToRefreshListView customerList;
	SearchView customerSearch;
	LinearLayout llTop;
	/**
	 * Header buttons are all routed to onClick, which acts only on the more button among them.
	 */
	TextView tvCustomerDowm, tvCustomerUp,tvCustomerAdd,tvCustomerMore;
	LinearLayout llBm;
	Context context;
	CustomerInformationAdapter adapter;
	/**
	 * Action sheet buttons, reassigned each time initDialog or initPopuptWindow inflates a fresh
	 * sheet.
	 */
	TextView tvFx, tvFp, tvLq, tvLp, tvYj, tvDx,tvQx;
	/**
	 * The current action sheet dialog, null until the more button is first tapped.
	 */
	Dialog dialog ;
	PopupWindow popupWindow ;
	/**
	 * Search term sent as the name parameter. An empty string means no filter, and the term is
	 * reused for every later page.
	 */
	String search="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_fragment_cinformaction, container, false);
		return view;
	}

	/**
	 * initView searches the activity's view hierarchy, which includes this fragment's layout by
	 * this point.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
	}

	private void initView() {
		customerSearch = (SearchView) getActivity().findViewById(
				R.id.customer_search);
		customerList = (PullToRefreshListView) getActivity().findViewById(
				R.id.customer_list);
		emailTvHint = (TextView) getActivity()
				.findViewById(R.id.email_tv_hint);
		llTop = (LinearLayout) getActivity().findViewById(R.id.ll_top);
		tvCustomerDowm = (TextView) getActivity().findViewById(
				R.id.tv_customer_dowm);
		tvCustomerUp = (TextView) getActivity().findViewById(
				R.id.tv_customer_up);
		tvCustomerAdd = (TextView) getActivity().findViewById(
				R.id.tv_customer_add);
		tvCustomerMore = (TextView) getActivity().findViewById(
				R.id.tv_customer_more);
		llBm = (LinearLayout) getActivity().findViewById(R.id.ll_bm);
		customerSearch.setOnKeyListener(onKeyListener);
		customerList.setEmptyView(emailTvHint);
		tvCustomerDowm.setOnClickListener(this);
		tvCustomerUp.setOnClickListener(this);
		tvCustomerAdd.setOnClickListener(this);
		tvCustomerMore.setOnClickListener(this);
		// BOTH enables pull down and pull up, which drive the two handlers below.
		customerList.setMode(PullToRefreshBase.Mode.BOTH);
		customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting the tag to 1 makes onResult replace the list instead of appending.
				customerList.setTag("1");
				new MyAsyn().execute(new String[] { "1" });
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page comes from the stored tag: tag "1" gives page 2 and stores "2".
				// The tag advances before the request completes.
				int page = StringUtils.toInt(customerList.getTag())+1;
				customerList.setTag("" + page);
				new MyAsyn().execute(String.valueOf(page));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The more button toggles the sheet. A visible dialog is dismissed; otherwise a new dialog
		// is built and shown.
		case R.id.tv_customer_more:
			if (dialog !=null && dialog.isShowing()) {
				dialog.dismiss() ;
			}else {
				initDialog();
			}
			
			break;
		// Dismisses the dialog built by initDialog.
		case R.id.tv_qx:// 取消
			dialog.dismiss() ;			
			break;
		// Opens the distribution screen. The sheet itself stays open.
		case R.id.tv_fp://分配
			Intent intent = new Intent(context, CustomerDistributionActivity.class);
			startActivity(intent);
			break;
		// The remaining sheet buttons, and the header buttons other than more, have no action
		// here.
		default:
			break;
		}
	}

	/**
	 * Builds a fresh bottom-styled dialog from the sheet layout on each call, wires all seven
	 * buttons back to onClick, and shows it. Cancel-on-touch-outside lets a tap off the sheet
	 * close it.
	 */
	protected void initDialog() {
		dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		View view = View.inflate(context, R.layout.layout_customer_popkhxx,
				null);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		tvFp = (TextView) view.findViewById(R.id.tv_fp);
		tvLq = (TextView) view.findViewById(R.id.tv_lq);
		tvFx = (TextView) view.findViewById(R.id.tv_fx);
		tvLp = (TextView) view.findViewById(R.id.tv_lp);
		tvYj = (TextView) view.findViewById(R.id.tv_yj);
		tvDx = (TextView) view.findViewById(R.id.tv_dx);
		tvQx = (TextView) view.findViewById(R.id.tv_qx);
		tvFp.setOnClickListener(this);
		tvLq.setOnClickListener(this);
		tvFx.setOnClickListener(this);
		tvLp.setOnClickListener(this);
		tvYj.setOnClickListener(this);
		tvDx.setOnClickListener(this);
		tvQx.setOnClickListener(this);
		dialog.show();
	}

	/**
	 * Shows the same sheet a second way, as a full-width, fading-in popup at the bottom of the
	 * screen. Touching the sheet view dismisses it and clears the field, so a later call builds a
	 * new popup.
	 */
	protected void initPopuptWindow() {
		View view = View.inflate(context, R.layout.layout_customer_popkhxx,
				null);
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.fade_in));
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		tvFp = (TextView) view.findViewById(R.id.tv_fp);
		tvLq = (TextView) view.findViewById(R.id.tv_lq);
		tvFx = (TextView) view.findViewById(R.id.tv_fx);
		tvLp = (TextView) view.findViewById(R.id.tv_lp);
		tvYj = (TextView) view.findViewById(R.id.tv_yj);
		tvDx = (TextView) view.findViewById(R.id.tv_dx);
		tvQx = (TextView) view.findViewById(R.id.tv_qx);
		tvFp.setOnClickListener(this);
		tvLq.setOnClickListener(this);
		tvFx.setOnClickListener(this);
		tvLp.setOnClickListener(this);
		tvYj.setOnClickListener(this);
		tvDx.setOnClickListener(this);
		tvQx.setOnClickListener(this);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// A PopupWindow needs a background drawable for outside touches and the back key to
		// dismiss it on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false leaves the touch unconsumed so other handlers still receive it.
				return false;
			}
		});
	}

	/**
	 * Builds five fixed sample rows and replaces the adapter with them, clearing the old adapter
	 * first.
	 */
	private void initMsg() {
		List<CustomerMsgEntity> list = new ArrayList<CustomerMsgEntity>();
		list.add(new CustomerMsgEntity("示例商贸公司", "10000", "需求变更", "张飞",
				"2016-07-29 18：33", false));
		list.add(new CustomerMsgEntity("测试测试", "500", "需求变更", "李四",
				"2016-07-29 18：33", false));
		list.add(new CustomerMsgEntity("示例商贸公司", "10000", "需求变更", "张飞",
				"2016-07-29 18：33", false));
		list.add(new CustomerMsgEntity("示例商贸公司", "10000", "需求变更", "张飞",
				"2016-07-29 18：33", false));
		list.add(new CustomerMsgEntity("示例商贸公司", "10000", "需求变更", "张飞",
				"2016-07-29 18：33", false));
		if (adapter != null) {
			adapter.clear();
		}
		adapter = new CustomerInformationAdapter(context, list);
		customerList.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume waits 500 ms, then puts the list into its refreshing state.
		customerList.postDelayed(new Runnable() {
			@Override
			public void run() {
				customerList.setRefreshing();
			}
		}, 500);
	}
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			// Acts only on the Enter key-down, so one press triggers one search. Other keys return
			// false and reach the view.
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)// 过滤掉up操作
					) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
							
				}
				// Both branches restart at page 1. An empty field clears the filter.
				if (!StringUtils.isEmptyOrNull(customerSearch.getText()
						.toString())) {
					search = customerSearch.getText()
							.toString();
					customerList.setTag("1");
					new MyAsyn().execute(new String[] { "1"});					
				}else {
					search = "";
					customerList.setTag("1");
					new MyAsyn().execute(new String[] { "1"});					
				}
				result = true;
			}
			return result;
		}
	};
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Request parameters are the search term, the page index from the caller, a page size
			// of 10, and the stored user id and hash.
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("name", search));
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("pageSize", "10"));
			list.add(new KeyMapBean("userid", PreferenceHelper
					.getUserID(context)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			return BaseApplication.mApplication.task.CommonWebService(
					"crmCustomerList", list, CustomerMsgEntity.class
							.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			com.mirilix.app.net.Result<CustomerMsgEntity> re = (com.mirilix.app.net.Result<CustomerMsgEntity>) result;
			// Type 0 is success. Any other type ends the refresh and shows the server's message.
			if (re.getType() == 0) {
				// Page 1 clears the old adapter and sets a new one only when rows arrived. An
				// empty first page keeps the cleared adapter and shows a no-data toast.
				if (StringUtils.toInt(customerList.getTag()) == 1) {
					if (adapter != null) {
						adapter.clear();
					}
					if (re.list.size() > 0) {
						adapter = new CustomerInformationAdapter(context, re.list);
						customerList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						customerList.onRefreshComplete();
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				} else if (adapter != null) {
					// Later pages are appended only when an adapter exists. An empty page leaves
					// the rows unchanged.
					if (re.list.size() > 0) {
						adapter.addAll(re.list);
					}
					adapter.notifyDataSetChanged();
				}
				customerList.onRefreshComplete();
			} else {
				customerList.onRefreshComplete();
				Toast.makeText(context, re.getMsg().toString(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// A failed request still ends the refresh so the spinner stops.
			if (!isSuccess) {
				customerList.onRefreshComplete();
			}
		}

	}
}
