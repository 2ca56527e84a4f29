/*
 * Shows a pull-to-refresh list of items fetched page by page, with a search field whose text
 * filters the request. The current page number is kept as a string in the list view's tag. Pulling
 * down or pressing Enter resets it to 1, pulling up increments it, and each of these starts a
 * MyAsyn request for that page. MyAsyn sends the page, the search text and the stored user id and
 * hash. On a successful reply it replaces the adapter for page 1 or appends to it for later pages.
 * onResume installs a fresh empty adapter each time the fragment returns.
 */
package com.mirilix.app.ui.presentation;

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
import com.mirilix.app.adapter.PresentationToReadAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.PresentationToReadEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class PresentationToReadFragment extends Fragment implements View.OnClickListener{
	Context context	;
	PullToRefreshListView customerList;
	SearchView customerSearch;
	LinearLayout llTop,llBm;
	TextView emailTvHint;
	PresentationToReadAdapter toReadAdapter;
	/**
	 * Filter text shared with MyAsyn, which sends it as the title parameter; it changes only when
	 * Enter is pressed, not as the user types.
	 */
	private String search = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.layout_fragment_ptoread, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView finds its views through the activity, so it must run after the activity's
		// layout, including this fragment's view, exists.
		context = getActivity();
		initView();
	}

	private void initView() {
		customerSearch  = (SearchView) getActivity().findViewById(R.id.customer_search);
		customerList = (PullToRefreshListView) getActivity().findViewById(R.id.customer_list);
		emailTvHint = (TextView) getActivity().findViewById(R.id.email_tv_hint);
		llTop= (LinearLayout)getActivity().findViewById(R.id.ll_top);
		llBm = (LinearLayout)getActivity().findViewById(R.id.ll_bm);
		customerSearch.setOnKeyListener(onKeyListener);
		// The list shows this hint whenever its adapter is empty, for example right after onResume
		// installs an empty one.
		customerList.setEmptyView(emailTvHint);
		// BOTH enables pull-down and pull-up, which feed the two callbacks below.
		customerList.setMode(PullToRefreshBase.Mode.BOTH);
		customerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				customerList.setTag("1");
				new MyAsyn().execute("1");

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				// The next page comes from the tag: after page 3 the tag reads "3", so this stores
				// and requests "4". The tag moves on before the reply arrives, so it advances even
				// if that request fails.
				int page = StringUtils.toInt(customerList.getTag()) + 1;
				customerList.setTag(String.valueOf(page));
				new MyAsyn().execute(String.valueOf(page));
			}
		});
	}
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-down of Enter triggers a search, so the matching key-up does not fire a
			// second request.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				// Both branches restart from page 1; an empty field clears search so the next
				// request carries no title filter.
				if (!StringUtils.isEmptyOrNull(customerSearch.getText()
						.toString())) {
					search = customerSearch.getText().toString();
					customerList.setTag("1");
					new MyAsyn().execute("1");
				} else {
					search = "";
					customerList.setTag("1");
					new MyAsyn().execute("1");
				}

				// Returning true consumes the Enter press so the field does not handle it too;
				// other keys fall through with false.
				return true;
			}
			return false;
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen clears the shown rows until the next
		// pull or search.
		initToRead();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top:
			break;
		case R.id.ll_bm:
			break;

		default:
			break;
		}
		
	}
	/**
	 * The old adapter is cleared before it is replaced, then the list is bound to a new adapter
	 * over an empty list.
	 */
	private void initToRead() {
		List<PresentationToReadEntity> tolist = new ArrayList<PresentationToReadEntity>();
		if (toReadAdapter != null) {
			toReadAdapter.clear();
		}
		toReadAdapter = new PresentationToReadAdapter(context, tolist);
		customerList.setAdapter(toReadAdapter);

	}
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Parameters go in this order: page from params[0], the title filter, then the stored
			// user id and hash. They are sent under the method name imqueeuList with the entity's
			// simple class name.
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("title", search));
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			return BaseApplication.mApplication.task.CommonWebService(
					"imqueeuList", list,
					PresentationToReadEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<PresentationToReadEntity> response = (Result<PresentationToReadEntity>) result;
			// Type 0 counts as success; any other type shows the reply's message in a toast
			// instead.
			if (response.getType() == 0) {
				// Page 1 replaces the adapter with one over the new rows, so a refresh or new
				// search drops the old rows; later pages append to the existing adapter.
				if (StringUtils.toInt(customerList.getTag()) == 1) {
					if (toReadAdapter != null) {
						toReadAdapter.clear();
					}

					if (response.list.size() > 0) {
						toReadAdapter = new PresentationToReadAdapter(context, response.list);
						customerList.setAdapter(toReadAdapter);
						toReadAdapter.notifyDataSetChanged();
					} else {
						// An empty first page leaves the cleared adapter in place and tells the
						// user with a short toast.
						customerList.onRefreshComplete();
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (response.list.size() > 0) {
						// Appending relies on an adapter already set by onResume or by page 1.
						toReadAdapter.addAll(response.list);
					}
					toReadAdapter.notifyDataSetChanged();
				}
				// Ends the refresh animation after every successful reply, whatever the page.
				customerList.onRefreshComplete();
			} else {
				Toast.makeText(context, response.getMsg().toString(),
						Toast.LENGTH_SHORT).show();
				customerList.onRefreshComplete();
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			// A request that failed before any reply gets no onResult, so its refresh ends here.
			if (!isSuccess) {
				customerList.onRefreshComplete();
			}
		}
	};
}
