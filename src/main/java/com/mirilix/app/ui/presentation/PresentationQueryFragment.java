/*
 * Shows a calendar or a month list depending on which radio button is checked, and fills a search
 * field from a picker screen's result. initView looks up the views in the hosting activity, wires
 * the tap, radio and filter listeners, then calls initData so the calendar starts with markers.
 * The two calendar modes share one list field, which each clears and refills before handing it to
 * the calendar view. The list mode hides the calendar and shows a ListView over twelve fixed
 * months. Tapping tv_sx starts PresentationBgQueryActivity, and onActivityResult adds the chosen
 * names to the search field's text and their keys to its tag.
 */
package com.mirilix.app.ui.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;
import com.dsw.calendar.views.CircleCalendarView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.PresentationBgListAdapter;
import com.mirilix.app.eneity.CustomerMsgEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.PresentationBgEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PresentationQueryFragment extends Fragment implements View.OnClickListener {
	Context context;
	/**
	 * Year and month are read once, when the fragment object is built, so the markers stay on that
	 * month even if the fragment outlives it.
	 */
	Calendar calendar = Calendar.getInstance();
	int currYear = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH counts from 0, so the +1 yields 1 to 12 (January reads 0 and becomes 1), the
	 * form passed to CalendarInfo below.
	 */
	int currMonth = calendar.get(Calendar.MONTH)+1;
	/**
	 * Marker list shared by initData and checkZb; each clears it before adding its own days, so
	 * switching modes never stacks markers from both.
	 */
	List<CalendarInfo> list = new ArrayList<>();
	private CircleCalendarView circleCalendarView;
	SearchView customerSearch;
	ListView bg_list;
	RadioGroup rgBg;
	RadioButton rbRz,rbYb,rbZb;
	TextView tv_sx;
	ArrayList<KeyMapBean>sendUser;
	PresentationBgListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.layout_fragment_query, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
	}

	private void initView() {
		// Every lookup goes through the activity, so these ids must not be reused by another view
		// in the same activity, or findViewById may return that one instead.
		circleCalendarView = (CircleCalendarView) getActivity().findViewById(R.id.circleMonthView);
		customerSearch= (SearchView)getActivity().findViewById(R.id.customer_search);
		bg_list = (ListView)getActivity().findViewById(R.id.bg_list);
		tv_sx = (TextView)getActivity().findViewById(R.id.tv_sx);
		rgBg = (RadioGroup)getActivity().findViewById(R.id.rg_bg);
		rbRz= (RadioButton)getActivity().findViewById(R.id.rb_rz);
		rbZb= (RadioButton)getActivity().findViewById(R.id.rb_zb);
		rbYb= (RadioButton)getActivity().findViewById(R.id.rb_yb);
		tv_sx.setOnClickListener(this);
		
		circleCalendarView.setDateClick(new MonthView.IDateClick() {
			
			@Override
			public void onClickOnDate(int year, int month, int day) {
				// The toast shows the tapped date as year-month-day, using the month value exactly
				// as the calendar view passes it.
				Toast.makeText(context, "点击了" + year + "-" + month + "-" + day,
						Toast.LENGTH_SHORT).show();
			}
		});
		rgBg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button is tested on its own instead of switching on checkedId; a RadioGroup
				// keeps at most one checked, so at most one refill runs per change.
				if(rbRz.isChecked()){
					initData();
				}
				if(rbZb.isChecked()){
					checkZb();
				}
				if(rbYb.isChecked()){
					checkYb();
				}
			}
		});
		
		// Fills the calendar once at start, before any radio change, so it is not blank on first
		// display.
		initData();
	}
	/*
	 * todo 周报
	 */
	private void checkZb() {
		// Shows the calendar and hides the list, the reverse of what checkYb does.
		circleCalendarView.setVisibility(View.VISIBLE);
		bg_list.setVisibility(View.GONE);
		if(list!=null){
			list.clear();
		}
		// Four markers seven days apart, on the 5th, 12th, 19th and 26th, the same days every
		// month whatever weekday they fall on.
		list.add(new CalendarInfo(currYear,currMonth, 5, " "));
		list.add(new CalendarInfo(currYear,currMonth, 12, " "));
		list.add(new CalendarInfo(currYear,currMonth, 19, " "));
		list.add(new CalendarInfo(currYear,currMonth, 26, " "));
		circleCalendarView.setCalendarInfos(list);
	}
	/*
	 * todo 月报
	 */
	private void checkYb() {
		circleCalendarView.setVisibility(View.GONE);
		bg_list.setVisibility(View.VISIBLE);
		
		// A new adapter over twelve fixed month entries is built on every switch to this mode,
		// replacing the previous one; each entry's boolean is passed to PresentationBgListAdapter
		// as is.
		List<PresentationBgEntity> data = new ArrayList<PresentationBgEntity>();
		data.add(new PresentationBgEntity("2016-01", true));
		data.add(new PresentationBgEntity("2016-02", false));
		data.add(new PresentationBgEntity("2016-03", true));
		data.add(new PresentationBgEntity("2016-04", false));
		data.add(new PresentationBgEntity("2016-05", true));
		data.add(new PresentationBgEntity("2016-06", false));
		data.add(new PresentationBgEntity("2016-07", false));
		data.add(new PresentationBgEntity("2016-08", false));
		data.add(new PresentationBgEntity("2016-09", false));
		data.add(new PresentationBgEntity("2016-10", true));
		data.add(new PresentationBgEntity("2016-11", true));
		data.add(new PresentationBgEntity("2016-12", false));
		adapter = new PresentationBgListAdapter(context, data);
		bg_list.setAdapter(adapter);
	}
	/*
	 * todo 日报
	 */
	private void initData() {
		
		circleCalendarView.setVisibility(View.VISIBLE);
		bg_list.setVisibility(View.GONE);
		
		if(list!=null){
			list.clear();
		}
		// The first group uses the four-argument constructor. The second group passes an extra
		// int, 1 or 2, which reaches the calendar view with the days.
		list.add(new CalendarInfo(currYear,currMonth, 4, " "));
		list.add(new CalendarInfo(currYear,currMonth, 6, " "));
		list.add(new CalendarInfo(currYear,currMonth, 12, " "));
		list.add(new CalendarInfo(currYear,currMonth, 16, "  "));
		list.add(new CalendarInfo(currYear,currMonth, 28, " "));
		
		list.add(new CalendarInfo(currYear,currMonth, 1, " ",1));
		list.add(new CalendarInfo(currYear,currMonth, 11, " ",1));
		list.add(new CalendarInfo(currYear,currMonth, 19, " ",2));
		list.add(new CalendarInfo(currYear,currMonth, 21, " ",1));
		circleCalendarView.setCalendarInfos(list);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sx:
			// onActivityResult matches this request code, and it ignores results that carry any
			// other code.
			startActivityForResult(new Intent(context, PresentationBgQueryActivity.class), 0x48);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x48:
			// A cancelled picker or one returning no Intent gives null data, and the search field
			// is then left as it was.
			if (data != null) {
				sendUser = new ArrayList<KeyMapBean>();
				sendUser = (ArrayList<KeyMapBean>) data.getSerializableExtra("sendUser");
				String nameList = new String();
				String uidList= new String();
				if (sendUser!= null && sendUser.size() > 0) {
					// Each entry is prepended, so the text comes out in reverse order with a
					// trailing separator. For example, keys 1 and 2 with values a and b give
					// nameList "b;a;" and uidList "2,1,".
					for (int i = 0; i < sendUser.size(); i++) {
						nameList = sendUser.get(i).getValue()+ ";"+ nameList;
						uidList = sendUser.get(i).getKey()+","+uidList;
						Log.e("My Log","*********************"+sendUser.get(i).getKey().toString());
					}
				}
				// When the field already has text, the new names and keys are appended to its text
				// and tag; otherwise both are replaced outright.
				if (!StringUtils.isNullOrEmpty(customerSearch.getText().toString())) {
					
					customerSearch.setText(customerSearch.getText().toString()+ nameList);
					// Text typed by hand carries no ids, so the tag may still be unset.
					customerSearch.setTag((customerSearch.getTag() != null ? customerSearch.getTag().toString() : "")+uidList);
					
				} else {
					customerSearch.setText(nameList);
					customerSearch.setTag(uidList);
				}
			}
			break;

		default:
			break;
		}
		
	}
	
	class MyAsyn extends AsyncTask<String, Object> {
		/**
		 * Builds a paged request from the page index in params[0] plus the stored user id and
		 * hash. It sends the request through the application's shared task under the method name
		 * imqueeuList, along with CustomerMsgEntity's simple class name.
		 */
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			return BaseApplication.mApplication.task.CommonWebService(
					"imqueeuList", list,
					CustomerMsgEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result<CustomerMsgEntity> response = (Result<CustomerMsgEntity>) result;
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
	
}
