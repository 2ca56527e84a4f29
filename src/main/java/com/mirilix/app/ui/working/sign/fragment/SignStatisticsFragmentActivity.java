/*
 * Shows one user's sign-in statistics for a chosen day, with a map centred on the device's current
 * position. After the host activity is created, the views are looked up in the activity and the
 * user's photo and name are filled from stored preferences. Page 1 of the day's sign-in list is
 * then fetched through MyAsyn, and the location client is started. Each location fix reaches
 * mHandler, which moves the map and adds a marker. The selected day lives in data as yyyy-MM-dd
 * and is read by every request, and the fragment's own lifecycle callbacks are forwarded to the
 * MapView.
 */
package com.mirilix.app.ui.working.sign.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirilix.app.R;
import com.mirilix.app.adapter.SignMainList2Adapter;
import com.mirilix.app.adapter.SingGridViewDownAdapter;
import com.mirilix.app.eneity.GridViewEntity;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.gdlocation.Utils;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own location listener and click handler: onClick routes taps on the date text and
 * the summary row, and onLocationChanged feeds mHandler.
 */
public class SignStatisticsFragmentActivity extends Fragment implements AMapLocationListener, View.OnClickListener {
    TextView tvMenu;
    MapView map;
    AMap aMap;
    LinearLayout llItem;
    GridView signGridview;
    List<GridViewEntity> Glist;
    LinearLayout llSingJl;
    RoundImageView signImg;

    /**
     * Day shown when the date picker opens, parsed from data in onClick; mMonth is one-based, as
     * in data.
     */
    int mYear;
    int mMonth;
    int mDay;
    Context context;
    TextView signName;
    TextView signTime;
    TextView signAddress;
    TextView signBz;
    TextView signTvData;
    TextView tvUsername;
    TextView tvQdcs;
    TextView tvName;
    RoundImageView ivImg;
    TextView msgFmtHint;
    /**
     * Selected day as yyyy-MM-dd, the shape onClick slices by index; every MyAsyn request sends it
     * as datetime.
     */
    private String data;
    TextView signChangedata;
    PullToRefreshListView signListStatistics;
    SignMainList2Adapter adapter;
    SingGridViewDownAdapter Gadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sign_statistics1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By onActivityCreated the fragment's view is part of the activity's hierarchy, so the
        // lookups through getActivity() in initViewTB find it; the later init steps all use these
        // fields.
        initViewTB();
        context = getActivity();
        // Must be set before initDate, because initDate's first request reads data in the
        // background.
        data = StringUtils.getSysDataTime();
        try {
            // MapView needs its own onCreate before init calls getMap on it.
            map.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
        initPhoto();
        initDate();
        initView();
    }


    /**
     * Looks up every view through the activity rather than the inflated view, then routes taps on
     * the date text and the summary row to onClick.
     */
    private void initViewTB() {
        llItem = (LinearLayout) getActivity().findViewById(R.id.ll_item);
        map = (MapView) getActivity().findViewById(R.id.map);
        signTvData = (TextView) getActivity().findViewById(R.id.sign_tv_data);
        ivImg = (RoundImageView) getActivity().findViewById(R.id.iv_img);
        tvUsername = (TextView) getActivity().findViewById(R.id.tv_username);
        tvQdcs = (TextView) getActivity().findViewById(R.id.tv_qdcs);
        tvName = (TextView) getActivity().findViewById(R.id.tv_name);
        llSingJl = (LinearLayout) getActivity().findViewById(R.id.ll_sing_jl);
        signChangedata = (TextView) getActivity().findViewById(R.id.sign_changedata);
        signListStatistics = (PullToRefreshListView) getActivity().findViewById(R.id.sign_list_statistics);
        msgFmtHint = (TextView) getActivity().findViewById(R.id.msg_fmt_hint);
        tvMenu = (TextView) getActivity().findViewById(R.id.tv_menu);
        signImg = (RoundImageView) getActivity().findViewById(R.id.sign_img);
        signAddress = (TextView) getActivity().findViewById(R.id.sign_address);
        signName = (TextView) getActivity().findViewById(R.id.sign_name);
        signTime = (TextView) getActivity().findViewById(R.id.sign_time);
        signBz = (TextView) getActivity().findViewById(R.id.sign_bz);
        signGridview = (GridView) getActivity().findViewById(R.id.sign_gridview);
        signTvData.setOnClickListener(this);
        llItem.setOnClickListener(this);
    }


    /**
     * Builds a new location client each call, destroying the one before. It is called from
     * onActivityCreated and again from every onResume.
     */
    private void initView() {
        //初始化client
        if (locationClient != null) locationClient.onDestroy();
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        init();
        locationClient.setLocationListener(this);
        // 设置定位参数
        initOption();
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Shows today's date with its weekday, makes the list refreshable from both ends with
     * msgFmtHint as its empty view, and fetches page 1.
     */
    private void initDate() {
        signTvData.setText(StringUtils.getSysDataTime() + " " + StringUtils.getWeekOfDate(StringUtils.getSysTimedate()));
        signListStatistics.setMode(PullToRefreshBase.Mode.BOTH);
        signListStatistics.setEmptyView(msgFmtHint);
        signListStatistics.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                signListStatistics.setTag("1");
                new MyAsyn().execute("1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The list's tag holds the last page requested. After "1", a pull-up asks for "2";
                // a pull-down resets it to "1". The page also goes as the task's what, for onResult.
                int page = StringUtils.toInt(signListStatistics.getTag()) + 1;
                signListStatistics.setTag(String.valueOf(page));
                new MyAsyn().execute(page, String.valueOf(page));
            }
        });

        // Every row opens the same list activity whatever its position, just as a tap on the
        // summary row does.
        signListStatistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, SignStatisticsYFListtActivity.class));
            }
        });
        new MyAsyn().execute("1");
    }

    /**
     * isNetTyep picks the host: "1" uses url and port, "2" uses eurl and eport, and any other
     * value or a missing host or port shows no photo. When a host is chosen, the same URL
     * (host:port, the attach.download path and the icon id) is loaded into both avatars.
     */
    private void initPhoto() {
        Map<String, String> paramers = PreferenceHelper.getParameter(getActivity());
        String userImg = paramers.get("icon");
        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                if (!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + userImg, ivImg);
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + userImg, signImg);
                }
            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
                if (!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl") + ":" + paramers.get("eport") + "/attach.download?objId=" + userImg, ivImg);
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl") + ":" + paramers.get("eport") + "/attach.download?objId=" + userImg, signImg);
                }
            }
        }
        // The name is set whatever happened to the photo.
        tvUsername.setText(paramers.get("userName"));
        signName.setText(paramers.get("userName"));
    }

    LoctionMassageEtntity entity;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are dropped; a fix is handed to mHandler as what 1, so the map work runs on
        // the handler's thread rather than inside the listener callback.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_tv_data:
                StringUtils.getSysDataTime();
                // Slicing assumes data is yyyy-MM-dd: characters 0 to 3 give the year, 5 to 6 the
                // month and 8 to 9 the day.
                mYear = Integer.valueOf(data.substring(0, 4));
                mMonth = Integer.valueOf(data.substring(5, 7));
                mDay = Integer.valueOf(data.substring(8, 10));
                Log.e("My Log", "mYear--------" + mYear + "-----------mMonth-------" + mMonth + "-------mDay------" + mDay);
                DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        String myear = year + "";
                        String mmonth;
                        // The picker's month is zero-based, so it is raised by one, and month and
                        // day are zero-padded to keep yyyy-MM-dd: month 2 becomes "03" and day 7
                        // becomes "07".
                        if (month + 1 <= 9) {
                            mmonth = "0" + String.valueOf(month + 1);
                        } else {
                            mmonth = String.valueOf(month + 1);
                        }
                        String mday;
                        if (day <= 9) {
                            mday = "0" + String.valueOf(day);
                        } else {
                            mday = String.valueOf(day);
                        }
                        // data is replaced before the request is started, because MyAsyn reads it
                        // when building the request; page 1 of the new day is fetched.
                        data = myear + "-" + mmonth + "-" + mday;
                        new MyAsyn().execute("1");
                        signTvData.setText(data);
                    }
                }, mYear, mMonth - 1, mDay);
                datePicker.show();
                break;
            case R.id.ll_item:
                startActivity(new Intent(context, SignStatisticsYFListtActivity.class));
                break;
        }
    }

    AMapLocationClient locationClient = null;
    AMapLocationClientOption locationOption = null;
    String latitude;
    String longitude;
    String address = "";
    /**
     * Created when the fragment is built, so its messages run on that thread. what 0 is sent when
     * initView starts locating, 1 carries a fix from onLocationChanged, and 2 only logs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                //开始定位
                case 0:
                    Log.e("My Log", "正在定位---------------");
                    break;
                // 定位完成
                case 1:
                    // Utils.getLocationStr turns the fix into entity, which setUpMap reads, so
                    // entity has to be set before setUpMap runs.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    entity = Utils.getLocationStr(loc);
                    String result = entity.getStr();
                    setUpMap();
                    latitude = entity.getLatitude() + "";
                    longitude = entity.getLongitude() + "";
                    // The entity address comes first, then a comma, then province, city, district,
                    // street and number run together: address A with parts P, C, D, S and N gives
                    // "A,PCDSN".
                    address = entity.getAddress() + "," + entity.getProvince() + entity.getCity() + entity.getDistrict() + entity.getStreet() + entity.getStreetNum();
                    Log.e("My Log", "定位结果---------------" + result);
                    break;
                //停止定位
                case 2:
                    Log.e("My Log", "定位停止---------------");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * getMap is read only while aMap is null, so later initView calls keep the same AMap.
     */
    private void init() {
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    // 初始化AMapLocationClientOption对象
    private void initOption() {
        // Asks for a single high-accuracy fix with address information, preferring the latest
        // result and allowing cached positions, with a 30-second network timeout.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setNeedAddress(true);
        locationOption.setInterval(Long.valueOf(1000));
        locationOption.setMockEnable(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setHttpTimeOut(30000);
    }

    /**
     * Runs for each fix. It turns off the zoom buttons and the my-location button, keeps pinch
     * zoom, and centres the camera on the fix at zoom level 15. It then adds a marker titled 当前位置
     * with the sign_dw_defout icon.
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), 15));
        // 创建标记
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sign_dw_defout));// 设置标志物
        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            map.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Each resume rebuilds and restarts the location client, so returning to the fragment
        // requests a fresh single fix.
        super.onResume();
        map.onResume();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops locating once the fragment is no longer visible; the client object stays until the
        // next initView or onDestroy.
        locationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to the MapView so it can keep its own state across recreation.
        map.onSaveInstanceState(outState);
    }

    /**
     * Fetches one page of the day's sign list from the myDaySignList service. The app's AsyncTask
     * passes an int what to every callback, and onResult uses it to tell page 1 from later pages.
     */
    class MyAsyn extends AsyncTask<String, Object> {
        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // Sends datetime from data, pageIndex from the first string argument, and the user id
            // and hash stored in preferences.
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("datetime", data));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(getActivity())));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(getActivity())));
            return BaseApplication.mApplication.task.CommonWebService("myDaySignList", list, SignStatisticsEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            com.mirilix.app.net.Result<SignStatisticsEntity> re = (com.mirilix.app.net.Result) result;
            // Type 0 is the only case that changes the views. Any other type leaves them as they
            // were, and so does a later page (a pull-up's page 2 on), which the day's card does not
            // show.
            if (re.getType() == 0 && what <= 1) {
                // The total record count is shown as the number of sign-ins for the day.
                tvQdcs.setText(re.getTotalRecord());
                if (re.list.size() > 0 && !re.list.get(0).getAttendList().isEmpty()) {
                    signAddress.setVisibility(View.VISIBLE);
                    signBz.setVisibility(View.VISIBLE);
                    signGridview.setVisibility(View.VISIBLE);
                    // Only the first entity and its first attend record are shown. An empty attend
                    // list is shown as no records, below.
                    SignStatisticsEntity bean = re.list.get(0);
                    // When the date text already has content, it becomes data plus the first
                    // group's name; otherwise it falls back to data with today's weekday.
                    if (!StringUtils.isNullOrEmpty(signTvData.getText() + ""))
                        signTvData.setText(data + "  " + re.list.get(0).getGroupname());
                    else
                        signTvData.setText(data + " " + StringUtils.getWeekOfDate(StringUtils.getSysTimedate()));
                    Log.e("My Log", "position--------------------------------bean.getInsite()--------------" + bean.getAttendList().get(0).getInsite());
                    if (!StringUtils.isNullOrEmpty(bean.getAttendList().get(0).getInsite())) {
                        // With a site, the count is wrapped in HTML so it shows in italic colour
                        // after the attend time; without one, plain text without the time is
                        // shown.
                        String time = bean.getAttendList().get(0).getAttendTime() + "  今日你已完成签到<i><font size＝'20' color='#f4c62e'>" + re.getTotalRecord() + "</font></i>次";
                        signTime.setText(Html.fromHtml(time));
                    } else {
                        signTime.setText("  今日你已完成签到" + re.getTotalRecord() + "次");
                    }
                    // Each detail view is hidden when its field is empty, so only the filled parts
                    // of the record appear.
                    if (!StringUtils.isNullOrEmpty(bean.getAttendList().get(0).getInsite())) {
                        signAddress.setText(bean.getAttendList().get(0).getInsite() + "");
                    } else {
                        signAddress.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isNullOrEmpty(bean.getAttendList().get(0).getInremark())) {
                        signBz.setText(bean.getAttendList().get(0).getInremark() + "");
                    } else {
                        signBz.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isNullOrEmpty(bean.getAttendList().get(0).getInsitepic())) {
                        // Picture ids are comma-separated, and blank ones are skipped but keep
                        // their index as the entry id: "a,,b" yields entry "0" for a and entry "2"
                        // for b. A new adapter replaces the grid's contents on each such result.
                        Glist = new ArrayList();
                        String[] picIds = bean.getAttendList().get(0).getInsitepic().split(",");
                        if (picIds.length > 0) {
                            for (int j = 0; j < picIds.length; j++) {
                                if (!StringUtils.isNullOrEmpty(picIds[j])) {
                                    Glist.add(new GridViewEntity(j + "", picIds[j]));
                                }
                            }
                            Gadapter = new SingGridViewDownAdapter(context, Glist);
                            signGridview.setAdapter(Gadapter);
                            Gadapter.notifyDataSetChanged();
                        }
                    } else {
                        signGridview.setVisibility(View.GONE);
                    }
                } else {
                    // No records (or a first group without any): the count shows 0 and the detail
                    // views are hidden. A later non-empty result makes them visible again.
                    signTime.setText("  今日你已完成签到0次");
                    signAddress.setVisibility(View.GONE);
                    signBz.setVisibility(View.GONE);
                    signGridview.setVisibility(View.GONE);
                }
            }
            // Runs for every result, including other types and later pages, so the pull indicator
            // stops either way.
            signListStatistics.onRefreshComplete();
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog appears for every request, including pull refreshes, and onPreResult
            // closes it.
            BaseActivity.showProgressDialog(context);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            BaseActivity.dismissProgressDialog(context);
            // A request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isSuccess) {
                signListStatistics.onRefreshComplete();
            }
        }
    }
}
