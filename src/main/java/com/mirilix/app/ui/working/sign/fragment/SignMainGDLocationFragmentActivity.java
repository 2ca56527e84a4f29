/*
 * Runs the sign-in page: it shows the user's photo, name and date, requests a single high-accuracy
 * location fix and marks it on an embedded map, and asks a web service for today's sign count.
 * Location results arrive on the listener, go through mHandler as message 1 and fill entity plus
 * the latitude, longitude and address strings. The same fields are overwritten when
 * IndoorLocationActivity returns a picked place (request 65). Those strings are what the sign
 * button hands to SignNowActivity. When that activity returns (request 66), the fix and the count
 * are requested again.
 */
package com.mirilix.app.ui.working.sign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mirilix.app.R;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.eneity.SingStatisticsEntity;
import com.mirilix.app.gdlocation.Utils;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.ui.working.sign.IndoorLocationActivity;
import com.mirilix.app.ui.working.sign.SignNowActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignMainGDLocationFragmentActivity extends Fragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Attachment id of the user's photo, read from preferences and appended to the download URL in
     * initPhoto.
     */
    String userImg;
    Context context;
    LoctionMassageEtntity entity;
    /**
     * Kept as strings because they are passed as intent extras to SignNowActivity; latitude and
     * longitude stay null until a fix or a picked place arrives, while address starts empty.
     */
    String latitude, longitude, address = "";
    RoundImageView ivImg;
    TextView tvUsername;
    TextView tvQdcs;
    TextView tvName;
    TextView tvJtdz;
    TextView tvDdwt;
    ImageView singNew;
    LinearLayout singCheckTitle;
    LinearLayout llSingJl;
    TextView singTvData;
    TextView singTvTime;
    TextView tvAddress;
    TextView signQd, signZj;
    /**
     * The map view must receive the fragment's lifecycle calls (create, resume, pause, save,
     * destroy), which the overrides below forward to it.
     */
    private MapView map;
    private AMap aMap;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_sing_main, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The lookups in initViewTB search the host activity's view tree, so they run here, once
        // this fragment's view is attached, rather than in onCreateView.
        super.onActivityCreated(savedInstanceState);

        initViewTB();
        // context must be set before initPhoto and initView, which both read preferences or build
        // the location client from it.
        context = getActivity();
        //在使用setUpMap()之前调用很重要
        try {
            // map is only assigned inside initViewTB, so that call has to come first; the map view
            // must be created before getMap is used in init.
            map.onCreate(savedInstanceState);

        } catch (Exception e) {

        }
        initPhoto();
        initView();
        signQd.setSelected(true);
        // Page index "1" asks for the first page of today's sign records, which fills the count
        // shown in tvQdcs.
        new MyAsyn().execute("1");
    }

    private void initViewTB() {
        map = (MapView) getActivity().findViewById(R.id.map);
        ivImg = (RoundImageView) getActivity().findViewById(R.id.iv_img);
        tvUsername = (TextView) getActivity().findViewById(R.id.tv_username);
        tvQdcs = (TextView) getActivity().findViewById(R.id.tv_qdcs);
        tvName = (TextView) getActivity().findViewById(R.id.tv_name);
        llSingJl = (LinearLayout) getActivity().findViewById(R.id.ll_sing_jl);
        singTvData = (TextView) getActivity().findViewById(R.id.sing_tv_data);
        singTvTime = (TextView) getActivity().findViewById(R.id.sing_tv_time);
        tvAddress = (TextView) getActivity().findViewById(R.id.tv_address);
        tvJtdz = (TextView) getActivity().findViewById(R.id.tv_jtdz);
        tvDdwt = (TextView) getActivity().findViewById(R.id.tv_ddwt);
        singNew = (ImageView) getActivity().findViewById(R.id.sing_new);
        signQd = (TextView) getActivity().findViewById(R.id.sign_qd);
        signZj = (TextView) getActivity().findViewById(R.id.sign_zj);
        singCheckTitle = (LinearLayout) getActivity().findViewById(R.id.sing_check_title);

        // Clicks on the record row, the sign button, both tabs, the adjust-location text and the
        // map all come to onClick.
        llSingJl.setOnClickListener(this);
        singNew.setOnClickListener(this);
        signQd.setOnClickListener(this);
        signZj.setOnClickListener(this);
        tvDdwt.setOnClickListener(this);
        map.setOnClickListener(this);
    }


    private void initPhoto() {
        // 获取Preference中的用户参数
        Map<String, String> paramers = PreferenceHelper.getParameter(context);
        userImg = paramers.get("icon");

        // isNetTyep picks the server: "1" uses url and port, "2" uses eurl and eport; any other or
        // missing value loads no photo.
        if (StringUtils.isNullOrEmpty(paramers.get("isNetTyep")) == false) {

            if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
                if (StringUtils.isNullOrEmpty(paramers.get("url")) == false && StringUtils.isNullOrEmpty(paramers.get("port")) == false) {
                    // For example url "U", port "P" and icon "I" load
                    // "U:P/attach.download?objId=I" into the round image.
                    BaseApplication.mApplication.imageLoader
                            .displayImage(
                                    paramers.get("url")
                                            + ":"
                                            + paramers.get("port")
                                            + "/attach.download?objId="
                                            + userImg, ivImg);


                }
            } else if (StringUtils.isEquals(paramers.get("isNetTyep"), "2")) {
                if (StringUtils.isNullOrEmpty(paramers.get("eurl")) == false && StringUtils.isNullOrEmpty(paramers.get("eport")) == false) {

                    BaseApplication.mApplication.imageLoader
                            .displayImage(
                                    paramers.get("eurl")
                                            + ":"
                                            + paramers.get("eport")
                                            + "/attach.download?objId="
                                            + userImg, ivImg);

                }
            }

        }
        // The name, weekday and current time are set whatever the server choice, so they show even
        // when no photo loads.
        tvUsername.setText(paramers.get("userName"));

        singTvData.setText(StringUtils.getSysWEEK());
        singTvTime.setText("当前时间：" + StringUtils.getSysTime());


    }

    private void initView() {
        // Any earlier client is destroyed first, so re-running this after a sign (request 66)
        // never leaves two clients delivering fixes.
        if (locationClient != null) locationClient.onDestroy();
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // init must run before any fix arrives, because the handler's setUpMap draws on aMap.
        init();
        //设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        initOption();
        locationClient.setLocationOption(locationOption);
        // Starts one fix request; the result comes back through onLocationChanged on this
        // fragment.
        locationClient.startLocation();
        // Message 0 only logs that locating has started.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_sing_jl:
                startActivity(new Intent(context, SignStatisticsYFListtActivity.class));
                break;
            case R.id.sign_qd:
                signQd.setSelected(true);
                signZj.setSelected(false);
                break;
            case R.id.sign_zj:
                signQd.setSelected(false);
                signZj.setSelected(true);
                break;
            case R.id.map:// 跳转地图定位
                Intent mapIntent = new Intent(context, IndoorLocationActivity.class);
                // Request 65 is answered in onActivityResult, which reads the picked coordinates
                // and address and redraws the map.
                startActivityForResult(mapIntent, 65);
                break;
            case R.id.tv_ddwt:// 跳转地图定位
                Intent adjustIntent = new Intent(context, IndoorLocationActivity.class);
                startActivityForResult(adjustIntent, 65);
                break;
            case R.id.sing_new:
                Intent signIntent = new Intent(context, SignNowActivity.class);
                // Passes the last fix or picked place; before either arrives, address is "" and
                // both coordinates are null.
                signIntent.putExtra("address", address);
                signIntent.putExtra("longitude", longitude);
                signIntent.putExtra("latitude", latitude);
                // Request 66 means a sign was attempted, so onActivityResult asks for a fresh fix
                // and refreshes the count.
                startActivityForResult(signIntent, 66);

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A failed fix (a refused mock one among them) keeps the last place, or none.
        if (null != loc && loc.getErrorCode() == 0) {
            // The fix is handed to mHandler so that entity, the map and the text views are updated
            // inside its dispatchMessage.
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }


    private void init() {
        // getMap is taken once and reused, so repeated initView calls keep the same map object.
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Needs both aMap from init and entity from the latest fix; it is only called from the
        // handler after entity has been set.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 设置是否可用缩放按钮（true为可以，false为不可以）
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);//设置通过手势是否可以缩放地图
        // Zoom level 15 centres the camera on the fix before the marker is added.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity
                .getLongitude()), 15f));//设置定位圆心的位置,定位位置
        //markers
        MarkerOptions markerOptions = new MarkerOptions();
        // The map is not cleared here, so every new fix adds another marker on top of any earlier
        // ones.
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));//设置位置
        markerOptions.title("当前位置");//设置标题
        markerOptions.visible(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context
                        .getResources(), R.drawable.sign_dw_defout));

        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
    }

    /**
     * 初始化AMapLocationClientOption对象
     */
    private void initOption() {

        //高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(true);//可选，是否使用缓存定位
        // With a single-fix request and setOnceLocationLatest, each startLocation yields one
        // result, waiting for a fresh Wi-Fi scan rather than returning the first cached value.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        locationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        locationOption.setInterval(1000);//可选，设置定位间隔
        // With mock locations refused, a simulated position comes back as a failed fix, which
        // onLocationChanged discards.
        locationOption.setMockEnable(false);//可选，设置是否允许模拟位置
        locationOption.setWifiActiveScan(true);
        // Network lookups for the fix time out after 30000 ms, that is 30 seconds.
        locationOption.setHttpTimeOut(30000);
    }

    Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            AMapLocation loc;
            switch (msg.what) {
                // 发送消息开始定位
                case 0:
                    Log.e("My Log", "正在定位---------------");
                    break;
                // 定位完成
                case 1:
                    loc = (AMapLocation) msg.obj;
                    if (loc != null) {
                        // Utils.getLocationStr turns the raw fix into the entity that setUpMap and
                        // the strings below read from.
                        entity = Utils.getLocationStr(loc);
                        String result = entity.getStr();
                        setUpMap();
                        // Appending "" turns the double into its string form; 31.2 becomes "31.2",
                        // the value later sent as an extra.
                        latitude = entity.getLatitude() + "";
                        longitude = entity.getLongitude() + "";
                        // For example address "A", province "P", city "C", district "D", street
                        // "S" and number "N" give "A,PCDSN", while tvJtdz shows "PCDSN" alone.
                        address =
                                entity.getAddress() + "," + entity.getProvince() + entity.getCity()
                                        + entity.getDistrict() + entity.getStreet() + entity.getStreetNum();
                        Log.e("My Log", "entity.getAddress()---------------" + entity.getAddress());
                        tvAddress.setText(entity.getAddress() + "");
                        tvJtdz.setText(entity.getProvince() + entity.getCity()+ entity.getDistrict() + entity.getStreet() + entity.getStreetNum());
                        Log.e("My Log", "定位结果---------------" + result);

                    }
                    break;
                case 2:
                    Log.e("My Log", "定位停止---------------");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            // Location is stopped before the client is destroyed, and the fields are nulled so a
            // later initView starts from nothing.
            locationClient.stopLocation();
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            map.onDestroy();// 销毁地图
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops updates while the page is hidden; a later initView starts a new request.
        locationClient.stopLocation();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map keeps its own state in the same bundle that onActivityCreated later passes back
        // to map.onCreate.
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 65:
                if (data != null) {
                    // When an extra is missing, 10 is used for that coordinate; the result is only
                    // read when data is non-null.
                    double Longitude = data.getDoubleExtra("Longitude", 10);
                    double Latitude = data.getDoubleExtra("Latitude", 10);
                    String myaddress = data.getStringExtra("address");
                    String mph = data.getStringExtra("mph");
                    initUpView(Longitude, Latitude, myaddress, mph);
                }
                break;
            case 66:
                // The sign screen has returned, so a new fix and a fresh count replace what is
                // shown.
                initView();
                new MyAsyn().execute("1");
                break;
            default:
                break;
        }
    }

    // 高德区域
    private void initUpView(double Longitude, double Latitude, String myaddress, String mph) {

        Log.e("My Log", "--------aaaa---Longitude---------" + Longitude + "--aaaa--Latitude-----" + Latitude);
        // For example myaddress "Room" and mph "12" give "Room(12)", used both as the sign address
        // and as the text in tvAddress.
        address = myaddress + "(" + mph + ")";
        latitude = Latitude + "";
        longitude = Longitude + "";
        //清理地图中的覆盖物
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 15f));//设置定位圆心的位置,定位位置
        //markers
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Latitude, Longitude));//设置位置
        markerOptions.title("当前位置");//设置标题
        markerOptions.visible(true);
        // Unlike setUpMap, no custom icon is set, so the picked place uses the map's default
        // marker.
        aMap.addMarker(markerOptions);
        tvAddress.setText(myaddress + "(" + mph + ")");
    }

    /**
     * Runs the sign count request off the main thread; the what value is not read in
     * doInBackground.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {

            List<KeyMapBean> list = new ArrayList<KeyMapBean>();
            KeyMapBean keyMapBean = null;
            // The request carries the current date-time, the page index from params[0], and the
            // stored user id and hash.
            keyMapBean = new KeyMapBean("datetime", StringUtils.getSysDataTime());
            list.add(keyMapBean);
            keyMapBean = new KeyMapBean("pageIndex", params[0]);
            list.add(keyMapBean);
            keyMapBean = new KeyMapBean("userid",
                    PreferenceHelper.getUserID(context));
            list.add(keyMapBean);

            keyMapBean = new KeyMapBean("hash",
                    PreferenceHelper.getHash(context));
            list.add(keyMapBean);

            // CommonWebService获取远程服务的json数据流,SingStatisticsEntity.class.getSimpleName()获取格式化的名字
            return BaseApplication.mApplication.task.CommonWebService("myDaySignList", list,
                    SingStatisticsEntity.class.getSimpleName());

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);

            com.mirilix.app.net.Result<SingStatisticsEntity> re = (com.mirilix.app.net.Result<SingStatisticsEntity>) result;

            // Type 0 is the only case handled; for any other type the count text keeps its
            // previous value.
            if (re.getType() == 0) {
                tvQdcs.setText(re.getTotalRecord());
            }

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
