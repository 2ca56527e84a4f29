/*
 * Shows a searchable pull-to-refresh list and requests pages of subdirectories from the
 * listSubDirs web call. The current page number is kept as a String in the list view's tag. A
 * pull-down or an Enter key in the search box resets it to "1", and a pull-up raises it by one
 * before the request. Every request runs in MyAsyn and sends the shared search text together with
 * that page. Since search is kept between requests, paging continues within the last search.
 * onResume starts a refresh half a second after the fragment resumes.
 */
package com.mirilix.app.ui.documentcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.CustomerDocumentCenterAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.DocumentCenterEntity;
import com.mirilix.app.eneity.DocumentCenterFileEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class DocumentProjectFragment extends Fragment implements View.OnClickListener,CustomerDocumentCenterAdapter.OnClickCzType {

	SearchView customerSearch;
	TextView emailTvHint;
	PullToRefreshListView customerList;
	CustomerDocumentCenterAdapter adapter;
	TextView tvUp,tvAdd,tvDel,tvMove;
	LinearLayout llBm;
	LinearLayout llTop;
	Context context;
	/**
	 * Starts empty, so the first load asks for the unfiltered list; it is changed only when Enter
	 * is pressed in the search box.
	 */
	String search = "";

	private boolean ishowTitle = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.layout_fragment_documentcenter,
				container, false);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is set here before initView, because the key listener and MyAsyn use it; it is
		// null until this method runs.
		context=getActivity();
		initView();
	}
	
	private void initView() {
		// The views are looked up through the activity, which finds them only because by
		// onActivityCreated this fragment's inflated view is already attached to the activity's
		// view tree.
		customerSearch = (SearchView) getActivity().findViewById(
				R.id.customer_search);
		customerList = (PullToRefreshListView) getActivity().findViewById(
				R.id.customer_list);
		emailTvHint = (TextView) getActivity().findViewById(R.id.email_tv_hint);
		llTop = (LinearLayout) getActivity().findViewById(R.id.ll_top);
		tvUp = (TextView) getActivity().findViewById(R.id.tv_up);
		tvAdd = (TextView) getActivity().findViewById(R.id.tv_add);
		tvDel = (TextView) getActivity().findViewById(R.id.tv_del);
		tvMove = (TextView) getActivity().findViewById(R.id.tv_move);
		llBm = (LinearLayout) getActivity().findViewById(R.id.ll_bm);
		// emailTvHint is displayed in place of the list whenever the list has no rows.
		customerList.setEmptyView(emailTvHint);
		
		customerSearch.setOnKeyListener(onKeyListener);		// 输入框回车键搜索
		
		// 设置PullRefreshListView下拉加载的形式为同时支持上拉下拉
		customerList.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置PullListView下拉刷新的监听器
		customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 重置当前页面
				customerList.setTag("1");
				// Pull-down always restarts at page 1, and the tag is reset first so that a later
				// pull-up continues from page 2.
				new MyAsyn().execute("1");
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 加载下一页数据

				int currPage=StringUtils.toInt(customerList.getTag())+1;
				// The incremented page is stored back before the request. For example, tag "3"
				// gives currPage 4, the tag becomes "4", and the next pull-up asks for page 5.
				customerList.setTag(String.valueOf(currPage));
				new MyAsyn().execute(String.valueOf(currPage));

			}
			
		});
		
		customerList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(context, "listview的item的点击事件", Toast.LENGTH_SHORT).show();
				Log.e("My Log", "--------------listview的item的点击事件");
			}
        	
        });
		customerList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(context, "istview的item的长按事件", Toast.LENGTH_SHORT).show();
				Log.e("My Log", "---------------------istview的item的长按事件");
				// Returning false leaves the long press unconsumed.
				return false;
			}
        	
        });
	}

	@Override
	public void onResume() {
		super.onResume();
		// 延迟触发首次刷新
		customerList.postDelayed(new Runnable() {
			@Override
			public void run() {
				// setRefreshing puts the list into its refreshing state, which starts a load the
				// same way as if the user had pulled.
				customerList.setRefreshing();
			}
		}, 500L);
	}
	
	private void initLxr() {
		List<CustomerMsgEntity> entities = new ArrayList<CustomerMsgEntity>();
        entities.add(new CustomerMsgEntity("张老大","老总", "三国文化传媒公司"));
        entities.add(new CustomerMsgEntity("张飞","销售经理", "示例企业"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        entities.add(new CustomerMsgEntity("刘备", "军师", "浙江文化公司"));
        if (adapter != null)
			adapter.clear();
	}
	
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only an Enter key-down is consumed. Every other key returns false so that the search
			// box still receives normal typing.
			boolean ishandler = true;

			// 如果按下的是回车键
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// 关闭软键盘
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is hidden only while the input method is active.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				// Both branches restart at page 1. Non-empty text becomes the search filter, while
				// empty text clears search. For example, after searching "abc", deleting the text
				// and pressing Enter reloads the full list.
				if (!StringUtils.isEmptyOrNull(customerSearch
						.getText().toString())) {
					search=customerSearch
							.getText().toString();
					
					customerList.setTag("1");
					new MyAsyn().execute("1");
				} else {
					
					// 输入为空的话清空搜索关键字并重新加载第一页
					search="";
					customerList.setTag("1");
					new MyAsyn().execute("1");
				}
			} else {
				ishandler = false;
			}
			return ishandler;
		}
	};
	
	/**
	 * 同步网络数据
	 * 
	 */
	class MyAsyn extends
			AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			List<KeyMapBean> keyMapList = new ArrayList<KeyMapBean>();
			// The request always names dirId "1", sends the search text and the page asked for
			// (params[0]), and identifies the user by the stored user id and hash.
			keyMapList.add(new KeyMapBean("dirId", "1"));
			keyMapList.add(new KeyMapBean("name", search));
			keyMapList.add(new KeyMapBean("pageIndex", params[0]));
			keyMapList.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
			keyMapList.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			// The response is parsed into DocumentCenterEntity by that class's simple name. The
			// parsed object is then handed to onResult.
			return BaseApplication.mApplication.task.CommentWebParseBean(
					"listSubDirs", keyMapList,
					DocumentCenterEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}

	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	/**
	 * 设置Adapter的删除回调
	 */
	private void SetClickCzType() {
		// Registers this fragment with the adapter, so the adapter's item actions call back into
		// OnDoCheckType.
		adapter.setmOnClickCzType(this);
	}

	@Override
	public void OnDoCheckType(int position, String Type, DocumentCenterFileEntity entity) {
		// The callback only writes a log line; the position, type and entity are not used.
		Log.e("My Log", "文件夹删除------------------");
	}


}
