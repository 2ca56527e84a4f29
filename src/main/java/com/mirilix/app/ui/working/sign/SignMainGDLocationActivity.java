/*
 * Shows the user name and avatar saved in preferences and the current position on an AMap map, and
 * opens the sign, place-picker and statistics screens from there. onCreate binds the views, fills
 * the header from preferences, starts a high-accuracy AMap fix and requests a record list from the
 * myDaySignList service in the background. A successful fix reaches onLocationChanged, which posts
 * it to mHandler; on the main thread the handler stores the latitude, longitude and address
 * fields, centers the map and adds a marker. onClick passes those same fields to SignNowActivity,
 * and initUpView overwrites them with a place picked in IndoorLocationActivity. Returning from
 * SignNowActivity restarts both the fix and the list request.
 */
package com.mirilix.app.ui.working.sign;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.eneity.SingStatisticsEntity;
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

public class SignMainGDLocationActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener {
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
    @Bind(R.id.sing_tv_data)
    TextView singTvData;
    @Bind(R.id.sing_tv_time)
    TextView singTvTime;
    @Bind(R.id.tv_ddwt)
    TextView tvDdwt;
    @Bind(R.id.sing_new)
    ImageView singNew;
    @Bind(R.id.sign_qd)
    TextView signQd;
    @Bind(R.id.sign_zj)
    TextView signZj;
    @Bind(R.id.sing_check_title)
    LinearLayout singCheckTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_jtdz)
    TextView tvJtdz;

    /**
     * aMap is taken from the MapView once in init and reused by setUpMap and initUpView.
     */
    private AMap aMap;
    private MapView map;

    /**
     * Each initView call replaces this client, destroying the previous one first.
     */
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * Set from each fix in mHandler; setUpMap reads its coordinates, so it has to be assigned
     * before setUpMap runs.
     */
    LoctionMassageEtntity entity;
    /**
     * Coordinates are kept as strings built by appending "" to a double, for example 31.2 becomes
     * "31.2"; both stay null until a fix or a picked place arrives.
     */
    String latitude;
    String longitude;
    String userImg;
    /**
     * Takes two formats: after a fix it is address, a comma, then province, city, district, street
     * and number run together; after a pick it is address followed by the mph value in
     * parentheses.
     */
    String address="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sing_main);
        // Must run before any field use; the selection below and initPhoto both rely on the bound
        // views.
        ButterKnife.bind(this);
        map= (MapView) findViewById(R.id.map);
        // Any exception from map.onCreate is ignored and setup continues.
        try {
            map.onCreate(savedInstanceState);
        }catch (Exception e){

        }
        // Starts with signQd selected; onClick then keeps exactly one of signQd and signZj
        // selected.
        signQd.setSelected(true);
        initPhoto();
        initView();
        // "1" becomes the pageIndex parameter, so the first page is requested.
        new MyAsyn().execute("1");
    }

    private void initPhoto() {
        // The avatar URL is built only when isNetTyep is "1" or "2" and the matching host and port
        // values are both non-empty.
        Map<String,String> paramers=PreferenceHelper.getParameter(SignMainGDLocationActivity.this);
        userImg=paramers.get("icon");
        if(!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))){
            if(StringUtils.isEquals(paramers.get("isNetTyep"),"1")){
                if(!StringUtils.isNullOrEmpty(paramers.get("url"))&&!StringUtils.isNullOrEmpty(paramers.get("port")))
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("url")+":"+paramers.get("port")+"/attach.download?objId="+userImg,ivImg);
            }else if(StringUtils.isEquals(paramers.get("isNetTyep"),"2")){
                // Type "2" uses the eurl and eport pair instead; any other value leaves ivImg
                // unchanged.
                if(!StringUtils.isNullOrEmpty(paramers.get("eurl"))&&!StringUtils.isNullOrEmpty(paramers.get("eport")))
                    BaseApplication.mApplication.imageLoader.displayImage(paramers.get("eurl")+":"+paramers.get("eport")+"/attach.download?objId="+userImg,ivImg);
            }
        }
        tvUsername.setText(paramers.get("userName"));
        singTvData.setText(StringUtils.getSysWEEK());
        singTvTime.setText("当前时间："+StringUtils.getSysTime());
    }

    private void initView() {
        // Destroying the earlier client first means only one client reports to this listener.
        if (locationClient != null) locationClient.onDestroy();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // init has to run before a fix can arrive, because the handler's setUpMap needs aMap.
        init();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为高精度定位模式
        initOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // Message 0 only writes a log line.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    @OnClick({R.id.ll_sing_jl, R.id.sign_qd, R.id.sign_zj,R.id.map,R.id.sing_new,R.id.tv_ddwt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sing_jl:
                startActivity(new Intent(SignMainGDLocationActivity.this,SignStatisticsActivity.class));
                break;
            // sign_qd and sign_zj act as a two-way toggle; nothing in this class reads the
            // selection.
            case R.id.sign_qd:
                signQd.setSelected(true);
                signZj.setSelected(false);
                break;
            case R.id.sign_zj:
                signQd.setSelected(false);
                signZj.setSelected(true);
                break;
            // Both the map and tv_ddwt open IndoorLocationActivity with request code 65, whose
            // result is applied by initUpView.
            case R.id.map:
                startActivityForResult(new Intent(this,IndoorLocationActivity.class),65);
                break;
            case R.id.tv_ddwt:
                startActivityForResult(new Intent(this,IndoorLocationActivity.class),65);
                break;
            case R.id.sing_new:
                // Sends the current address and coordinate strings; request code 66 makes
                // onActivityResult restart the fix and the list request afterwards.
                startActivityForResult(new Intent(SignMainGDLocationActivity.this, SignNowActivity.class)
                        .putExtra("address", address)
                        .putExtra("longitude", longitude)
                        .putExtra("latitude", latitude), 66);
                break;
        }
    }

    /**
     * The handler is built while the activity is constructed on the main thread, so its messages
     * run on the UI thread, where the views can be touched.
     */
    Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
                //开始定位
                case 0:
                    Log.e("My Log","正在定位---------------");
                    break;
                // 定位完成
                case 1:
                    // Only onLocationChanged sends message 1.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // Utils.getLocationStr turns the fix into the entity whose getters are read
                    // below.
                    entity=Utils.getLocationStr(loc);
                    String result = entity.getStr();
                    // Must follow the entity assignment above. Each fix adds another marker
                    // without clearing earlier ones.
                    setUpMap();
                    latitude=entity.getLatitude()+"";
                    longitude=entity.getLongitude()+"";
                    // Address A, province P, city C, district D, street S and number N give
                    // "A,PCDSN"; tvJtdz below shows the same value without the "A," prefix.
                    address=entity.getAddress()+","+entity.getProvince()+entity.getCity()+entity.getDistrict()+entity.getStreet()+entity.getStreetNum();
                    tvAddress.setText(entity.getAddress());
                    tvJtdz.setText(entity.getProvince()+entity.getCity()+entity.getDistrict()+entity.getStreet()+entity.getStreetNum());
                    Log.e("My Log","定位结果---------------"+result);
                    break;
                // 停止定位
                case 2:
                    Log.e("My Log","定位停止---------------");
                    break;
            }
        };
    };

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Null and failed fixes (a mock one among them) are dropped. Message 1 always carries a
        // located AMapLocation.
        if (null != loc && loc.getErrorCode() == 0) {
            //交给mHandler处理定位结果
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // Every resume builds a new location client and starts a fix. Returning from another
        // screen therefore refreshes the position. onCreate also calls initView, so the first
        // start runs it twice; the second call destroys the first client before its fix comes.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop while the screen is hidden; onResume starts a new client through initView.
        locationClient.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Only the first call fetches the map; later initView calls keep the same AMap.
        if (aMap == null) {
            aMap = map.getMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); //不显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); //不显示定位按钮
        uiSettings.setZoomGesturesEnabled(true);//是否支持缩放手势
        // Centers on the fix at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), 15));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        // Fix markers use the sign_dw_defout drawable; markers from initUpView keep the default
        // icon.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sign_dw_defout));
        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
    }

    private void initOption() {
        // The client delivers a single fix per start, so a fresh position is fetched only when
        // initView runs again from onResume or after request 66.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否使用缓存定位
        locationOption.setLocationCacheEnable(true);
        //是否单次定位
        locationOption.setOnceLocation(true);
        //取最新的定位信息
        locationOption.setOnceLocationLatest(true);
        //是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(1000l);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //是否主动刷新WiFi
        locationOption.setWifiActiveScan(true);
        //网络请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(30000l);
    }
    /**
     * 销毁定位
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // map.onDestroy sits inside the same check, so it runs only if a location client was
        // created.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            map.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 65:
                // data is null when the picker finishes without setting a result; a message is
                // then shown and the current position is kept.
                if(data!=null) {
                    // A missing coordinate extra falls back to the default 10 given here.
                    // Longitude comes before latitude in initUpView's parameters.
                    initUpView(data.getDoubleExtra("Longitude",10),data.getDoubleExtra("Latitude",10),data.getStringExtra("address"),data.getStringExtra("mph"));
                }else{
                    showText("暂未获取到数据");
                }
                break;
            case 66:
                //重新考勤后 刷新定位
                initView();
                new MyAsyn().execute("1");
                break;
        }
    }

    /**
     * Replaces the position from the fix with the picked one: clears all markers, centers at zoom
     * 15 and adds a default marker. For example, address "X" with mph "12" sets both address and
     * tvAddress to "X(12)". tvJtdz is left unchanged here. LatLng takes latitude first, the
     * reverse of this method's parameter order.
     */
    private void initUpView(double Longitude, double Latitude,String myaddress,String mph) {
        Log.e("My Log","--------aaaa---Longitude---------"+Longitude+"--aaaa--Latitude-----"+Latitude);
        address=myaddress+"("+mph+")";
        latitude=Latitude+"";
        longitude=Longitude+"";
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude,Longitude), 15));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Latitude,Longitude));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        aMap.addMarker(markerOptions);
        tvAddress.setText(myaddress+"("+mph+")");
    }

    /**
     * Uses the project's AsyncTask, whose callbacks receive a what code. onPreExecute shows a
     * progress dialog and onPreResult dismisses it, while onResult handles the web-service result.
     */
    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, @SuppressWarnings("unchecked") String... params) throws AppException {
            List<KeyMapBean> list = new ArrayList<>();
            // Sends a time stamp, the page number from params[0], and the user id and hash read
            // from preferences.
            list.add(new KeyMapBean("datetime", StringUtils.getSysDataTime()));//时间戳
            list.add(new KeyMapBean("pageIndex", params[0]));//当前页数
            list.add(new KeyMapBean("userid", PreferenceHelper.getUserID(SignMainGDLocationActivity.this)));
            list.add(new KeyMapBean("hash", PreferenceHelper.getHash(SignMainGDLocationActivity.this)));
            return BaseApplication.mApplication.task.CommonWebService("myDaySignList", list, SingStatisticsEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            // Casts the result to Result without a check. Only type 0 updates tvQdcs; any other
            // type leaves it as it was.
            @SuppressWarnings("unchecked") Result<SingStatisticsEntity> re = (Result<SingStatisticsEntity>) result;
            if (re.getType() == 0) {
                tvQdcs.setText(re.getTotalRecord());
            }
        }

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            BaseActivity.showProgressDialog(SignMainGDLocationActivity.this);
        }

        @Override
        protected void onPreResult(boolean isNetSucceed, int what) {
            super.onPreResult(isNetSucceed, what);
            BaseActivity.dismissProgressDialog(SignMainGDLocationActivity.this);
        }

    }
}
