/*
 * Shows a two-level phone book: departments from the contactOrgList service and, once a department
 * is tapped, its staff from contactOrgUserList; tapping a person opens WorkingTelPersonActivity.
 * Both levels share one list and adapter. The list view's tag records the level, "1" for
 * departments and "2" for staff, and is null until the first switch. MyAsyn runs each request by
 * its code and rebuilds the adapter from the result. The back key, the count label and the search
 * box all check the tag to decide whether to go back to departments.
 */
package com.mirilix.app.ui.working;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirilix.app.R;
import com.mirilix.app.adapter.WorkingTelBookAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingTelBookEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class WorkingTelBookActivity extends BaseActivity {

	@Bind(R.id.telbook_ed_search)
	SearchView telbookEdSearch;
	@Bind(R.id.tv_count)
	TextView tvCount;
	@Bind(R.id.telbook_tv_title)
	TextView telbookTvTitle;
	@Bind(R.id.telbook_lv_list)
	ListView telbookLvList;
	@Bind(R.id.telbook_hint)
	TextView telbookHint;
	WorkingTelBookAdapter adapter;
	/**
	 * Request codes passed to MyAsyn.execute and switched on in both doInBackground and onResult;
	 * the two values only need to differ.
	 */
	private static final int GetDepartment = 33;
	private static final int GetStaff = 34;
	/**
	 * Rows handed to each new adapter; both result handlers append to it after clearing the
	 * current adapter.
	 */
	List<WorkingTelBookEntity> listtel = new ArrayList<WorkingTelBookEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_working_telbook);
		ButterKnife.bind(this);
		SetTitle(R.string.working_text_telbook);
		initview();
	}

	private void initview() {
		// The title bar shows the opened department, so it stays hidden until then; the hint view
		// appears whenever the adapter is empty.
		telbookTvTitle.setVisibility(View.GONE);
		telbookLvList.setEmptyView(telbookHint);
		telbookLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row of type "1" is a department: its name becomes the title, the tag switches
				// to staff mode, and its orgid becomes param[0] of the GetStaff request. Any other
				// row is a person and is sent whole as the serializable extra "name", which
				// WorkingTelPersonActivity reads back.
				if (StringUtils.isEquals(adapter.getItem(position).getMytpe().toString(), "1")) {
					telbookTvTitle.setText(adapter.getItem(position).getName().toString());
					telbookTvTitle.setVisibility(View.VISIBLE);
					telbookLvList.setTag("2");
					new MyAsyn().execute(GetStaff, adapter.getItem(position).getOrgid().toString());
				} else {
					Intent mIntent = new Intent(WorkingTelBookActivity.this, WorkingTelPersonActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("name", adapter.getItem(position));
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				}
			}
		});
		telbookEdSearch.setOnKeyListener(onKeyListener);
		tvCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count label works as a way back only in staff mode: it reloads departments,
				// hides the title and marks department mode.
				if (telbookLvList.getTag() != null && StringUtils.isEquals(telbookLvList.getTag().toString(), "2")) {
					new MyAsyn().execute(GetDepartment);
					telbookTvTitle.setVisibility(View.GONE);
					telbookLvList.setTag("1");
				}
			}
		});
		// The first load leaves the tag null, which the back key and the count label treat like
		// department mode.
		new MyAsyn().execute(GetDepartment);
	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only Enter key-down is handled: it hides the soft keyboard and, when the box has
			// text, reloads departments filtered by that text as orgname. Returning true consumes
			// the event; every other key event falls through with false.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				if (!StringUtils.isEmptyOrNull(telbookEdSearch.getText().toString())) {
					telbookLvList.setTag("1");
					new MyAsyn().execute(GetDepartment);
				}
				return true;
			}
			return false;
		}
	};

	/********************************
	 * 获取数据
	 ***************************************/
	class MyAsyn extends AsyncTask<String, Object> {
		@Override
		protected Object doInBackground(int what, String... param) throws AppException {
			Object obj = null;
			switch (what) {
			case GetDepartment:
				List<KeyMapBean> list = new ArrayList<KeyMapBean>();
				list.add(new KeyMapBean("orgname", telbookEdSearch.getText().toString()));
				list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(WorkingTelBookActivity.this)));
				list.add(new KeyMapBean("hash", PreferenceHelper.getHash(WorkingTelBookActivity.this)));
				obj = BaseApplication.mApplication.task.CommonWebService("contactOrgList", list,
						WorkingTelBookEntity.class.getSimpleName());
				break;
			case GetStaff:
				List<KeyMapBean> list2 = new ArrayList<KeyMapBean>();
				// The search text filters departments only; the chosen orgid's staff come unfiltered.
				list2.add(new KeyMapBean("name", ""));
				list2.add(new KeyMapBean("orgid", param[0]));
				list2.add(new KeyMapBean("userid", PreferenceHelper.getUserID(WorkingTelBookActivity.this)));
				list2.add(new KeyMapBean("hash", PreferenceHelper.getHash(WorkingTelBookActivity.this)));
				obj = BaseApplication.mApplication.task.CommonWebService("contactOrgUserList", list2,
						WorkingTelBookEntity.class.getSimpleName());
				break;
			}
			return obj;
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			switch (what) {
			case GetDepartment:
				@SuppressWarnings("unchecked")
				Result<WorkingTelBookEntity> re = (Result<WorkingTelBookEntity>) result;
				// A type of 0 counts as success; any other type shows the service message in a
				// toast and leaves the list as it was.
				if (re.getType() == 0) {
					if (adapter != null)
						adapter.clear();
					if (re.list.size() > 0) {
						for (int i = 0; i < re.list.size(); i++) {
							// Each department row is rebuilt with type "1", so onItemClick treats
							// it as a department.
							listtel.add(new WorkingTelBookEntity("1", re.list.get(i).getOrgid().toString(),
									re.list.get(i).getName().toString()));
						}
					}
					adapter = new WorkingTelBookAdapter(WorkingTelBookActivity.this, listtel);
					telbookLvList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else
					Toast.makeText(WorkingTelBookActivity.this, re.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case GetStaff:
				@SuppressWarnings("unchecked")
				Result<WorkingTelBookEntity> re1 = (Result<WorkingTelBookEntity>) result;
				if (re1.getType() == 0) {
					if (adapter != null)
						adapter.clear();
					Log.e("My Log", "re1.list----" + re1.list.size());
					if (re1.list.size() > 0) {
						for (int i = 0; i < re1.list.size(); i++) {
							// The final "2" argument marks staff rows, which onItemClick sends to
							// the person screen. The icon is copied separately onto the row just
							// appended.
							listtel.add(new WorkingTelBookEntity(re1.list.get(i).getUsercode(),
									re1.list.get(i).getUsername(), re1.list.get(i).getOrgname(),
									re1.list.get(i).getPosition(), re1.list.get(i).getMobile(),
									re1.list.get(i).getPhone(), re1.list.get(i).getEmail(), "2"));
							listtel.get(listtel.size() - 1).setIcon(re1.list.get(i).getIcon());
						}
					}
					adapter = new WorkingTelBookAdapter(WorkingTelBookActivity.this, listtel);
					telbookLvList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else
					Toast.makeText(WorkingTelBookActivity.this, re1.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			}
		}

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			// Each request shows the progress dialog, and onPreResult dismisses it whether or not
			// the request succeeded.
			showProgressDialog(WorkingTelBookActivity.this);
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(WorkingTelBookActivity.this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back in staff mode returns to the department list instead of closing; in department
			// mode, or before any switch, it finishes the activity. Either way the method returns
			// false.
			if (telbookLvList.getTag() != null
					&& !StringUtils.isEmptyOrNull(telbookLvList.getTag().toString())
					&& (StringUtils.isEquals(telbookLvList.getTag().toString(), "2"))) {
				new MyAsyn().execute(GetDepartment);
				telbookTvTitle.setVisibility(View.GONE);
				telbookLvList.setTag("1");
			} else
				finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
