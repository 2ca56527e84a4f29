/*
 * Shows a user's monthly sign records in a paged pull-to-refresh list and marks the device's
 * current position on a map. On create, the stored profile fills the avatar and name, a delayed
 * setRefreshing starts the first page load, and a one-shot location request begins; onResume
 * repeats that location request. Location callbacks are handed to mHandler, which stores the
 * result in entity and draws the marker. The list's tag holds the last requested page number, and
 * the data field holds the month sent with every request; picking a month in the popup replaces
 * data and reloads page one.
 */
package com.mirilix.app.ui.working.sign.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.mirilix.app.adapter.PopMainAdapter;
import com.mirilix.app.adapter.SignMainListAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.eneity.PopEntity;
import com.mirilix.app.eneity.SignStatisticsEntity;
import com.mirilix.app.gdlocation.Utils;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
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
 * Receives location results as the AMapLocationListener and handles the date label's clicks as the
 * OnClickListener.
 */
public class SignStatisticsYFListtActivity extends BaseActivity implements
        AMapLocationListener, View.OnClickListener {
    MapView map;
    AMap aMap;
    Context context;

    //声明AMapLocationClient类对象
    AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    AMapLocationClientOption locationOption = null;
    @Bind(R.id.sign_tv_data)
    TextView signTvData;
    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_qdcs)
    TextView tvQdcs;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_sing_jl)
    LinearLayout llSingJl;
    @Bind(R.id.sign_changedata)
    TextView signChangedata;
    @Bind(R.id.sign_list_statistics)
    PullToRefreshListView signListStatistics;
    private PopupWindow popWindow;// 弹出框
    private DisplayMetrics dm;
    private ListView pop_list;
    private PopMainAdapter popAdapter;
    SignMainListAdapter adapter;
    private List<PopEntity> popdata;
    /**
     * Month sent as monthtime with every list request; set once in onCreate and replaced by each
     * popup choice.
     */
    String data;
    @Bind(R.id.msg_fmt_hint)
    TextView msgFmtHint;
    /**
     * Filled as text by mHandler from each location result; latitude and longitude are the numbers
     * concatenated with an empty string.
     */
    String address = "";
    String longitude;
    String latitude;
    /**
     * Latest location result from Utils.getLocationStr; setUpMap reads its coordinates, so it has
     * to be set before that call.
     */
    LoctionMassageEtntity entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because the binder looks up every
        // bound id in it.
        setContentView(R.layout.layout_sign_statistics2);
        ButterKnife.bind(this);
        // The map view has no @Bind field, so it is looked up by hand here.
        map = (MapView) findViewById(R.id.map);
        context = this;
        // Keeps the first seven characters of the system date text, the same length as the popup
        // month names that later replace this value.
        data = StringUtils.getSysDataTime().substring(0, 7);
        //在activity执行onCreate时执行map.onCreate(savedInstanceState)，实现地图生命周期管理
        try {
            // Any exception from the map's onCreate is swallowed, so the rest of setup still runs.
            map.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
        SetTitle(getString(R.string.sing_sign));
        SetTitleBarBackground(R.color.working_sraristics);
        // initDate schedules the first list load 500 ms later and initView starts locating; both
        // rely on the views bound above.
        initPhoto();
        initDate();
        initView();
    }

    /**
     * Called from onCreate and onResume. Each call destroys the client before, builds a new client
     * and option and starts a one-shot location request.
     */
    private void initView() {
        if (locationClient != null) locationClient.onDestroy();
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // init fetches aMap only the first time; setUpMap later depends on it being set.
        init();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        initOption();
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // Message 0 only logs that locating has begun; the result arrives later as message 1
        // through onLocationChanged.
        mHandler.sendEmptyMessage(0);
    }

    private void initDate() {
        signTvData.setOnClickListener(this);
        // Shows the full current date and its weekday until a popup choice replaces the label with
        // the chosen month name.
        signTvData.setText(StringUtils.getSysDataTime() + " "
                + StringUtils.getWeekOfDate(StringUtils.getSysTimedate()));
        // BOTH enables pull-down, which reloads from page one, and pull-up, which requests the
        // next page.
        signListStatistics.setMode(PullToRefreshBase.Mode.BOTH);
        // msgFmtHint is displayed in place of the list whenever the adapter holds no rows.
        signListStatistics.setEmptyView(msgFmtHint);
        signListStatistics.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting the tag to "1" makes onResult replace the list instead of appending.
                signListStatistics.setTag("1");
                new MyAsyn().execute("1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The tag holds the last requested page as text: after page one, tag "1" gives
                // page 2 and the tag becomes "2". onResult checks the tag at reply time, not the
                // page that request carried.
                int page = StringUtils.toInt(signListStatistics.getTag()) + 1;
                signListStatistics.setTag(String.valueOf(page));
                new MyAsyn().execute(String.valueOf(page));
            }
        });
        GetData();
    }

    private void GetData() {
        // setRefreshing fires onPullDownToRefresh, so this delayed call is what loads page one
        // when the screen opens.
        signListStatistics.postDelayed(new Runnable() {
            @Override
            public void run() {
                signListStatistics.setRefreshing();
            }
        }, 500);
    }

    private void initPhoto() {
        // isNetTyep picks the host pair for the avatar URL: "1" uses url and port, "2" uses eurl
        // and eport, forming host:port/attach.download?objId= followed by the icon value. Any
        // other value, or a missing host or port, leaves the image unloaded; the user name is set
        // in every case.
        Map<String, String> paramers = PreferenceHelper.getParameter(this);
        String userImg = paramers.get("icon");
        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                if (!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port")))
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url") + ":" +
                            paramers.get("port") + "/attach.download?objId=" + userImg, ivImg);
            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
                if (!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport")))
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl") + ":" +
                            paramers.get("eport") + "/attach.download?objId=" + userImg, ivImg);
            }
        }
        tvUsername.setText(paramers.get("userName"));
    }

    /**
     * 获取定位结果
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are dropped; others go to mHandler as message 1, so entity and the map are
        // updated inside the handler's dispatch.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_tv_data:
                // An open popup is closed first and then shown again below the date label.
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                showPopupWindow(signTvData);
                break;
        }
    }

    /**
     * Depth-first search of the child views: returns the first DatePicker found, or null when
     * group is null or contains none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    private void init() {
        // The map object is fetched only once and kept for later setUpMap calls.
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    /**
     * 设置定位参数
     */
    private void initOption() {
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        // Asks for a single, latest fix; the timeout passed below is in milliseconds, so 30000
        // means 30 seconds.
        locationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        locationOption.setInterval(1000l);
        //设置是否允许模拟位置
        locationOption.setMockEnable(true);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        // 单位是毫秒
        locationOption.setHttpTimeOut(30000);
    }

    /**
     * Runs once per location result; each call recenters the camera at zoom 15 and adds another
     * marker, leaving earlier markers in place.
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        // Needs aMap from init and entity from the handler; zoom 15 is a fixed camera level.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), 15));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.sign_dw_defout));
        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
    }

    private void showPopupWindow(View parent) {
        // The window, its list and adapter are built only when popWindow is null: on the first
        // show, and again after the touch listener has dropped it.
        if (popWindow == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.popupwindow, null);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    // A touch that reaches the content view dismisses the window and nulls it, so
                    // the next show rebuilds it; returning false leaves the event to the view's
                    // own handling.
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                        popWindow = null;
                    }
                    return false;
                }
            });
            pop_list = (ListView) view.findViewById(R.id.listView);
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            popWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The twelve month entries are created once and reused whenever the window is rebuilt.
            if (popdata == null) {
                popdata = new ArrayList<PopEntity>();
                popdata.add(new PopEntity("2016-01", "1"));
                popdata.add(new PopEntity("2016-02", "2"));
                popdata.add(new PopEntity("2016-03", "3"));
                popdata.add(new PopEntity("2016-04", "4"));
                popdata.add(new PopEntity("2016-05", "5"));
                popdata.add(new PopEntity("2016-06", "6"));
                popdata.add(new PopEntity("2016-07", "7"));
                popdata.add(new PopEntity("2016-08", "8"));
                popdata.add(new PopEntity("2016-09", "9"));
                popdata.add(new PopEntity("2016-10", "10"));
                popdata.add(new PopEntity("2016-11", "11"));
                popdata.add(new PopEntity("2016-12", "12"));
            }
            popAdapter = new PopMainAdapter(context, popdata);
            pop_list.setAdapter(popAdapter);
            pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The chosen name becomes both the monthtime parameter and the label text, and
                    // the tag reset makes the reload replace the list. The window is dismissed but
                    // kept, so later shows reuse it.
                    data = popAdapter.getItem(position).getName();
                    signTvData.setText(data);
                    signListStatistics.setTag("1");
                    new MyAsyn().execute("1");
                    popWindow.dismiss();
                    Log.e("My Log", "---------------------------------------------------------------");
                }
            });
        }
        // Being focusable and outside-touchable, with a background set, lets a touch outside the
        // window or the Back key close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // 设置popwindow的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 在parent下方显示popwindow
        popWindow.showAsDropDown(parent, 0, 0);
    }

    /**
     * Runs one list request per execute, with params[0] as the page number in text form.
     * onPreExecute shows a progress dialog, onPreResult hides it, and onResult fills the list.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params)
                throws AppException {
            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            list.add(new KeyMapBean("monthtime", data));
            list.add(new KeyMapBean("pageIndex", params[0]));
            list.add(new KeyMapBean("userid", PreferenceHelper
                    .getUserID(SignStatisticsYFListtActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper
                    .getHash(SignStatisticsYFListtActivity.this)));
            // Sends the four fields to myMonthSignList, passing the entity class's simple name
            // alongside; the returned object is what onResult casts to Result.
            return BaseApplication.mApplication.task.CommonWebService("myMonthSignList", list,
                    SignStatisticsEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<SignStatisticsEntity> re = (Result<SignStatisticsEntity>) result;
            // Type 0 is the success branch; any other type shows the message returned with the
            // reply.
            if (re.getType() == 0) {
                // A tag of 1 marks a fresh load: the old rows are cleared, the total count is
                // shown, and a new adapter is set only when the page has rows.
                if (StringUtils.toInt(signListStatistics.getTag()) == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    tvQdcs.setText(re.getTotalRecord());
                    if (re.list.size() > 0) {
                        adapter = new SignMainListAdapter(
                                SignStatisticsYFListtActivity.this, re.list);
                        signListStatistics.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no rows, the cleared adapter stays attached, so the empty hint
                        // shows alongside the toast.
                        signListStatistics.onRefreshComplete();
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 首页无数据时尚未创建adapter
                    if (adapter != null) {
                        // Later pages are appended to the existing rows; when page one had no rows
                        // there is no adapter, so later pages are ignored.
                        if (re.list.size() > 0) {
                            adapter.addAll(re.list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Every success path ends the pull-to-refresh spinner, whether or not any rows
                // came back.
                signListStatistics.onRefreshComplete();
            } else {
                Toast.makeText(context, re.getMsg().toString(),
                        Toast.LENGTH_SHORT).show();
                signListStatistics.onRefreshComplete();
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            showProgressDialog(SignStatisticsYFListtActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            // Pairs with the dialog shown in onPreExecute, so it closes for both successful and
            // failed requests.
            dismissProgressDialog(SignStatisticsYFListtActivity.this);
            // A request that failed before any reply gets no onResult, so its refresh ends here.
            if (!isSuccess) {
                signListStatistics.onRefreshComplete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped and destroyed and both fields are nulled before the map
        // view is destroyed.
        if (locationClient != null) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            map.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume to the map and then rebuilding the client gives a fresh one-shot fix,
        // and so another marker, each time the screen returns.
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
        // Stops any running request; the client itself is kept until the next initView destroys
        // and replaces it.
        locationClient.stopLocation();//停止定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later hands to map.onCreate.
        map.onSaveInstanceState(outState);
    }

    /**
     * Created with the activity, so it dispatches on the activity's thread, and message 1 updates
     * the map and fields there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                //开始定位
                case 0:
                    Log.e("My Log", "正在定位---------------");
                    break;
                // 定位完成
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // getLocationStr turns the raw location into entity, and its text is kept in
                    // result for the log line below.
                    entity = Utils.getLocationStr(loc);
                    String result = entity.getStr();
                    setUpMap();
                    latitude = entity.getLatitude() + "";
                    longitude = entity.getLongitude() + "";
                    // Joins the address, a comma, then province, city, district, street and street
                    // number with no separators between them.
                    address = entity.getAddress() + "," + entity.getProvince() + entity.getCity()
                            + entity.getDistrict() + entity.getStreet() + entity.getStreetNum();

                    Log.e("My Log", "定位结果---------------" + result);
                    break;
                // 停止定位
                case 2:
                    Log.e("My Log", "定位停止---------------");
                    break;
            }
        }


    };

}
