/*
 * Shows a monthly sign-in statistics screen with the user's avatar and name, today's date, this
 * month's record list, and a map marking the device's current position. onCreate binds the views,
 * creates the MapView, then fills the title bar and avatar, starts a background request for the
 * month's records, and starts one location fix. The location callback hands the fix to mHandler,
 * which converts it to an entity, stores the coordinates and address text in fields, and centres
 * the map on a marker. The MapView and the location client follow the activity lifecycle through
 * onResume, onPause, onSaveInstanceState and onDestroy.
 */
package com.mirilix.app.ui.working.sign;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.mirilix.app.R;
import com.mirilix.app.adapter.SignMainListAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.LoctionMassageEtntity;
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
 * <p>Title:SignStatisticsActivity.java</p>
 * <p>Description:签到统计</p>
 */
public class SignStatisticsActivity extends BaseActivity implements AMapLocationListener {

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
    ListView signListStatistics;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_back)
    TextView txtBack;
    @Bind(R.id.Left_Layout)
    RelativeLayout LeftLayout;
    @Bind(R.id.txt_right)
    TextView txtRight;
    /**
     * Fetched once from the MapView in init; setUpMap relies on it being set, which holds because
     * init runs before location starts.
     */
    private AMap aMap;//定义一个地图辅助类
    private SignMainListAdapter adapter;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Most recent converted fix; the handler assigns it before calling setUpMap, which reads its
     * coordinates, so that order must be kept.
     */
    LoctionMassageEtntity entity;

    MapView map;
    /**
     * Text forms of the numeric coordinates, built by concatenating with an empty string; null
     * until the first fix arrives.
     */
    String latitude, longitude;

    String address = "";

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread creating
     * the activity and handles its messages there. Message codes: 0 logs that locating started, 1
     * carries an AMapLocation in obj, 2 logs that locating stopped.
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

                    // Converts the raw fix into the entity that setUpMap and the following
                    // assignments read.
                    entity = Utils.getLocationStr(loc);
                    String result = entity.getStr();
                    setUpMap();
                    latitude = entity.getLatitude() + "";
                    longitude = entity.getLongitude() + "";
                    // The address comes first, then a comma, then province, city, district, street
                    // and number joined with no separators; for instance address A, province P and
                    // city C begin the result as "A,PC".
                    address = entity.getAddress() + "," + entity.getProvince() + entity.getCity() + entity.getDistrict() + entity.getStreet() + entity.getStreetNum();
                    Log.e("My Log", "定位结果---------------" + result);
                    break;
                // 停止定位
                case 2:
                    Log.e("My Log", "定位停止---------------");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_statistics);
        ButterKnife.bind(this);
        // Looked up by hand because the map is not among the ButterKnife-bound fields; it must be
        // assigned before map.onCreate and before init reads it.
        map = (MapView) findViewById(R.id.map);
        try {
            // MapView needs onCreate with the saved state before use; any exception here is caught
            // and ignored so the rest of setup still runs.
            map.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
        setTitle(getString(R.string.sing_sign));
        SetTitleBarBackground(R.color.working_sraristics);
        // initPhoto and initDate write into bound views, so they must follow ButterKnife.bind;
        // initView needs the map assigned above.
        initPhoto();
        initDate();
        initView();
    }

    private void initView() {
        // The application context keeps the client from holding a reference to this activity.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 获取地图对象
        init();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // The options are filled here before the next steps hand them to the client and start it.
        initOption();
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // Message 0 only logs that locating has begun.
        mHandler.sendEmptyMessage(0);

    }

    private void initDate() {
        // Shows the current date followed by its weekday.
        signTvData.setText(StringUtils.getSysDataTime() + " " + StringUtils.getWeekOfDate(StringUtils.getSysTimedate()));
        // Starts the month list request; its results arrive in MyAsyn.onResult.
        new MyAsyn().execute();
    }

    private void initPhoto() {
        title.setText("签到");
        LeftLayout.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("设置");
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignStatisticsActivity.this.finish();
            }
        });
        // Stored parameters decide where the avatar comes from. When isNetTyep is "1", url and
        // port are used; when it is "2", eurl and eport are used; any other or missing value loads
        // no image. With url U, port P and icon I, the request is U:P/attach.download?objId=I.
        Map<String, String> paramers = PreferenceHelper.getParameter(this);
        String userImg = paramers.get("icon");
        if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {

                if (!StringUtils.isNullOrEmpty(paramers.get("url")) && !StringUtils.isNullOrEmpty(paramers.get("port"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url") + ":" + paramers.get("port") + "/attach.download?objId=" + userImg, ivImg);
                }
            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {

                if (!StringUtils.isNullOrEmpty(paramers.get("eurl")) && !StringUtils.isNullOrEmpty(paramers.get("eport"))) {
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl") + ":" + paramers.get("eport") + "/attach.download?objId=" + userImg, ivImg);
                }
            }
        }
        // The user name is set whichever avatar branch ran.
        tvUsername.setText(paramers.get("userName"));
    }

    /**
     * 定位回调方法
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored; a non-null one is wrapped as message 1 so the conversion and map
        // drawing run on mHandler's thread.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    private void init() {
        // Only the first call reads the map, so later calls keep the same AMap instance.
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    /**
     * Called from initView after locationOption is created and before it is passed to the client.
     */
    private void initOption() {
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否使用缓存定位
        locationOption.setLocationCacheEnable(true);
        //设置单次定位
        locationOption.setOnceLocation(true);
        //设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(1000l);
        //设置是否允许模拟位置, true表示允许模拟位置，false表示不允许模拟位置
        locationOption.setMockEnable(true);
        //设置开启wifi模块扫描开关
        locationOption.setWifiActiveScan(true);
        //设置请求超时时间
        locationOption.setHttpTimeOut(30000l);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置地图的放缩按钮是否可见
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        // Centres the camera on the fix at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), 15));
        MarkerOptions markerOptions = new MarkerOptions();
        // 设置Marker定位位置
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOptions.title("当前位置");
        // 设置Marker可见
        markerOptions.visible(true);
        // The marker icon is decoded from the drawable resource on each call.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sign_dw_defout));

        markerOptions.icon(bitmapDescriptor);
        // Each call adds a new marker; earlier markers are not removed.
        aMap.addMarker(markerOptions);
    }

    @OnClick(R.id.sign_changedata)
    public void onClick() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls; this and the following overrides
        // forward resume, pause, destroy and state saving.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is created in onCreate through initView, so it is set by the time this
        // runs.
        locationClient.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Requests page 1 of the current month's sign list for the stored user through the project's
     * AsyncTask, whose callbacks carry an extra what code.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // Sends the month, page index, user id and stored hash as key/value pairs for the
            // myMonthSignList call.
            List<KeyMapBean> list = new ArrayList<>();
            list.add(new KeyMapBean("monthtime", StringUtils.getSysDataTime()));
            list.add(new KeyMapBean("pageIndex", "1"));
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(SignStatisticsActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(SignStatisticsActivity.this)));
            // Passes the method name and the entity's simple class name to CommonWebService;
            // onResult treats what comes back as a Result of SignStatisticsEntity.
            return BaseApplication.mApplication.task.CommonWebService("myMonthSignList", list, SignStatisticsEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<SignStatisticsEntity> re = (Result<SignStatisticsEntity>) result;
            // Type 0 counts as success: a non-empty list fills the count text and the list
            // adapter, while an empty list leaves both untouched. Any other type shows the
            // returned message.
            if (re.getType() == 0) {
                if (re.list.size() > 0) {
                    tvQdcs.setText(re.getTotalRecord());
                    adapter = new SignMainListAdapter(SignStatisticsActivity.this, re.list);
                    signListStatistics.setAdapter(adapter);
                }
            } else {
                showText(re.getMsg());
            }

        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The progress dialog shown here is dismissed in onPreResult, whatever isSuccess is.
            showProgressDialog(SignStatisticsActivity.this);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(SignStatisticsActivity.this);
        }
    }
}
