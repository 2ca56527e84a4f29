/*
 * Shows a searchable, paged list of sale projects fetched from the web service. Pull down reloads
 * the first page and pull up appends the next one. The list view's tag holds the last requested
 * page number as a string. The pull handlers and the search key listener set that tag before
 * starting MyAsyn, and MyAsyn.onResult reads it to decide between replacing the adapter (page 1)
 * and appending to it. The search field's text is kept in search and sent with every request.
 */
package com.mirilix.app.ui.customer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerDocumentaryAdapter;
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
 * 客户－项目
 */

public class CustomerDocumentaryFragment extends Fragment implements
		View.OnClickListener {

	TextView emailTvHint;
	PullToRefreshListView customerList;
	SearchView customerSearch;
	LinearLayout llTop;
	TextView tvCustomerAdd;
	LinearLayout llBm;
	Context context;
	CustomerDocumentaryAdapter adapter;
	/**
	 * Search term sent as the name parameter. An empty string means no filter, and the term is
	 * kept across paging so later pages use the same filter.
	 */
	String search="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_fragment_cdocumentary, container, false);
		return view;
	}

	/**
	 * initView searches the activity's view hierarchy rather than the inflated fragment view, and
	 * this fragment's layout is attached to that hierarchy by this point.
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
		llTop = (LinearLayout) getActivity()
				.findViewById(R.id.ll_top);
		tvCustomerAdd = (TextView) getActivity().findViewById(R.id.tv_customer_add);
		llBm = (LinearLayout) getActivity().findViewById(R.id.ll_bm);
		customerList.setEmptyView(emailTvHint);
		customerSearch.setOnKeyListener(onKeyListener);
		tvCustomerAdd.setOnClickListener(this);
		// BOTH enables pull down and pull up, which drive the two handlers below.
		customerList.setMode(PullToRefreshBase.Mode.BOTH);
		customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting the tag to 1 makes onResult replace the list rather than append to it.
				customerList.setTag("1");
				new MyAsyn().execute(new String[] { "1" });
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page is derived from the stored tag. After a first load the tag is "1",
				// so a pull up requests page 2 and stores "2". The tag advances before the result
				// arrives.
				int page = StringUtils.toInt(customerList.getTag())+1;
				customerList.setTag("" + page);
				new MyAsyn().execute(String.valueOf(page));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 
		default:
			break;
		}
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

	/**
	 * Builds three fixed sample entries and swaps them in as a new adapter, clearing the old
	 * adapter first.
	 */
	private void initGdxx() {
		List<CustomerMsgEntity> docList = new ArrayList<CustomerMsgEntity>();
		docList.add(new CustomerMsgEntity("", "张三丰", "2016-07-29 16:23",
				"需求分析", "50%", "云南风景名胜区", "1"));
		docList.add(new CustomerMsgEntity("", "张三丰", "2016-07-29 16:23",
				"需求分析", "50%", "云南风景名胜区", "5"));
		docList.add(new CustomerMsgEntity("", "张三丰", "2016-07-29 16:23",
				"需求分析", "50%", "云南风景名胜区", "2"));
		if (adapter != null) {
			adapter.clear();
		}
		adapter = new CustomerDocumentaryAdapter(context, docList);
		customerList.setAdapter(adapter);
	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			// Acts only on the Enter key-down, so one press does not run the search twice. Other
			// keys return false and reach the view.
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)// 过滤掉up操作
					) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
							
				}
				// Either branch restarts at page 1. An empty field clears the filter so the
				// unfiltered list is fetched.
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
			// Request parameters are the search term, the page index from the caller, a fixed page
			// size of 100, and the stored user id and hash.
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("name", search));
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("pageSize", "100"));
			list.add(new KeyMapBean("userid", PreferenceHelper
					.getUserID(context)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			return BaseApplication.mApplication.task.CommonWebService(
					"crmSaleProjectList", list, CustomerMsgEntity.class
							.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			com.mirilix.app.net.Result<CustomerMsgEntity> re = (com.mirilix.app.net.Result<CustomerMsgEntity>) result;
			// Type 0 is the success branch. Any other type shows the server's message in a toast.
			if (re.getType() == 0) {
				// Page 1 replaces the content. The old adapter is cleared, and a new adapter is
				// set only when rows came back. An empty first page leaves the cleared adapter in
				// place and shows a no-data toast.
				if (StringUtils.toInt(customerList.getTag()) == 1) {
					if (adapter != null) {
						adapter.clear();
					}
					if (re.list.size() > 0) {
						adapter = new CustomerDocumentaryAdapter(context, re.list);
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
