/*
 * Shows either a calendar or a list, depending on which of three radio buttons in rg_bg is
 * checked. Once the host activity is created, initView looks the views up through the activity,
 * not the fragment's own view. It then installs a toast for date clicks and a listener on the
 * radio group, and draws the first option's marks. The first and second options both clear the
 * shared list, add fixed day marks for the current month and pass the list to the calendar. The
 * third option hides the calendar and shows a fixed list of entries in bg_list.
 */
package com.mirilix.app.ui.presentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.mirilix.app.util.MyListView;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.widget.SearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PresentationMyFragment extends Fragment implements View.OnClickListener {
	private CircleCalendarView circleCalendarView;

	SearchView customerSearch;// 搜索框

	PresentationBgListAdapter adapter;
	MyListView bg_list;
	RadioGroup rgBg;
	RadioButton rbRz,rbZb,rbYb;


	Context context;
	/**
	 * The year and month are read once, when the fragment is constructed. Marks stay in that month
	 * even if the fragment is still alive after the month ends.
	 */
	Calendar calendar = Calendar.getInstance();
	int currYear = calendar.get(Calendar.YEAR);
	/**
	 * Calendar.MONTH counts from 0, so 1 is added. March gives 2 + 1 = 3.
	 */
	int currMonth = calendar.get(Calendar.MONTH) + 1;
	/**
	 * Shared by initData and checkZb. Each clears it before adding marks, so switching options
	 * replaces the marks instead of adding to them.
	 */
	List<CalendarInfo> list = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_pmy, container, false);

		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView finds views through getActivity(), so it needs both the activity and this
		// fragment's inflated layout to be in place. That is true here but not inside
		// onCreateView.
		context = getActivity();
		initView();



	}


	private void initView() {
		// getActivity().findViewById returns the first matching view anywhere in the window. These
		// ids must therefore be unique across the host layout and any other fragment it shows.
		circleCalendarView = (CircleCalendarView) getActivity().findViewById(R.id.circleMonthView);
		customerSearch = (SearchView) getActivity().findViewById(R.id.customer_search);
		bg_list = (MyListView) getActivity().findViewById(R.id.bg_list);
		rgBg = (RadioGroup) getActivity().findViewById(R.id.rg_bg);
		rbRz= (RadioButton) getActivity().findViewById(R.id.rb_rz);
		rbZb= (RadioButton) getActivity().findViewById(R.id.rb_zb);
		rbYb= (RadioButton) getActivity().findViewById(R.id.rb_yb);


		circleCalendarView.setDateClick(new MonthView.IDateClick() {
			@Override
			public void onClickOnDate(int year, int month, int day) {
				Toast.makeText(context, "点击了" + year + "-" + month + "-" + day, Toast.LENGTH_SHORT).show();
			}
		});



		rgBg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The three checks are separate ifs, not else-ifs. With the buttons in one
				// RadioGroup only one is checked, so one branch runs for each change.
				if (rbRz.isChecked()){
					initData();
				}
				if (rbZb.isChecked()){
					checkZb();
				}
				if (rbYb.isChecked()){
					checkYb();
				}
			}
		});

		// Draws the first option's marks straight away, because the change listener fires only
		// when the checked button changes.
		initData();

	}

	private void checkZb() {
		circleCalendarView.setVisibility(View.VISIBLE);
		bg_list.setVisibility(View.GONE);
		if (list != null) {
			list.clear();
		}

		// Marks four fixed days of the current month, each with a single-space label.
		list.add(new CalendarInfo(currYear, currMonth, 5, " "));
		list.add(new CalendarInfo(currYear, currMonth, 12, " "));
		list.add(new CalendarInfo(currYear, currMonth, 19, " "));
		list.add(new CalendarInfo(currYear, currMonth, 26, " "));

		circleCalendarView.setCalendarInfos(list);

	}

	private void checkYb() {
		circleCalendarView.setVisibility(View.GONE);
		bg_list.setVisibility(View.VISIBLE);
		// Each selection builds a new adapter over a fixed list of twelve entries. Each entry has
		// a month label and a boolean flag.
		List<PresentationBgEntity> data=new ArrayList<>();
		data.add(new PresentationBgEntity("2016-01",true));
		data.add(new PresentationBgEntity("2016-02",false));
		data.add(new PresentationBgEntity("2016-03",true));
		data.add(new PresentationBgEntity("2016-04",false));
		data.add(new PresentationBgEntity("2016-05",true));
		data.add(new PresentationBgEntity("2016-06",false));
		data.add(new PresentationBgEntity("2016-07",false));
		data.add(new PresentationBgEntity("2016-08",false));
		data.add(new PresentationBgEntity("2016-09",false));
		data.add(new PresentationBgEntity("2016-10",true));
		data.add(new PresentationBgEntity("2016-11",true));
		data.add(new PresentationBgEntity("2016-12",false));


		adapter=new PresentationBgListAdapter(context,data);
		bg_list.setAdapter(adapter);

	}

	private void initData() {

		// Shows the calendar and hides the list, reversing the visibility that checkYb sets.
		circleCalendarView.setVisibility(View.VISIBLE);
		bg_list.setVisibility(View.GONE);
		if (list != null) {
			list.clear();
		}

		// Five marks for fixed days of the current month. The fourth one's label is two spaces
		// instead of one.
		list.add(new CalendarInfo(currYear, currMonth, 4, " "));
		list.add(new CalendarInfo(currYear, currMonth, 6, " "));
		list.add(new CalendarInfo(currYear, currMonth, 12, " "));
		list.add(new CalendarInfo(currYear, currMonth, 16, "  "));
		list.add(new CalendarInfo(currYear, currMonth, 28, " "));

		// These four marks pass an extra int argument, 1 or 2, which the five above leave out.
		list.add(new CalendarInfo(currYear, currMonth, 1, " ", 1));
		list.add(new CalendarInfo(currYear, currMonth, 11, " ", 1));
		list.add(new CalendarInfo(currYear, currMonth, 19, " ", 2));
		list.add(new CalendarInfo(currYear, currMonth, 21, " ", 1));

		circleCalendarView.setCalendarInfos(list);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}



	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			// Builds the request from pageIndex (params[0]) and the stored user id and hash, then
			// calls the "imqueeuList" method with the CustomerMsgEntity class name.
			List<KeyMapBean> list = new ArrayList<>();
			list.add(new KeyMapBean("pageIndex", params[0]));
			list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(context)));
			list.add(new KeyMapBean("hash", PreferenceHelper.getHash(context)));
			return BaseApplication.mApplication.task.CommonWebService("imqueeuList", list, CustomerMsgEntity.class.getSimpleName());
		}

		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			Result re = (Result) result;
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
