/*
 * Lets the user pick a precise location: it takes one high-accuracy location fix, centres the map
 * on it with a marker, and lists points of interest within 1000 metres. The AMap location client
 * reports to onLocationChanged, which posts the fix to mHandler. The handler converts it into
 * entity and calls setUpMap, which starts an asynchronous POI search whose results onPoiSearched
 * loads into the list. Tapping a row reaches OnChoosePoi, which moves the marker and stores that
 * row in mpoi. The title-bar confirm button then returns mpoi's name, coordinates and address
 * through setResult and closes the activity.
 */
package com.mirilix.app.ui.working.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mirilix.app.R;
import com.mirilix.app.adapter.LocNearAddressAdapter;
import com.mirilix.app.eneity.LoctionMassageEtntity;
import com.mirilix.app.gdlocation.Utils;
import com.mirilix.app.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位微调模块
 */
public class IndoorLocationActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, LocNearAddressAdapter.OnClickChoosePoi {

    @Bind(R.id.bmapView)
    MapView bmapView;
    /**
     * Latest fix as converted by Utils.getLocationStr; written only in mHandler case 1 and read by
     * setUpMap for coordinates and city.
     */
    LoctionMassageEtntity entity;
    @Bind(R.id.button1)
    Button button1;
    /**
     * Map controller taken from bmapView in initView; setUpMap and OnChoosePoi draw markers and
     * move the camera on it.
     */
    private AMap aMap;
    @Bind(R.id.lv_location_nearby)
    ListView lvLocationNearby;
    /**
     * Created in initView and released in onDestroy, which sets it and locationOption back to
     * null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    PoiSearch.Query query;
    List mList;
    LocNearAddressAdapter adapter;
    /**
     * Set only in OnChoosePoi. The confirm button reads its title, coordinates and address parts,
     * and does nothing until a row has been chosen.
     */
    PoiItem mpoi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        //创建地图
        bmapView.onCreate(savedInstanceState);
        // Confirm button on the right of the title bar; it hands the chosen POI back to the
        // calling activity.
        SetRightTitleAndListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mpoi == null) return;
                Intent in = new Intent(IndoorLocationActivity.this, SignMainGDLocationActivity.class);
                in.putExtra("address", mpoi.getTitle());
                in.putExtra("Longitude", mpoi.getLatLonPoint().getLongitude());//所选地点的经度
                in.putExtra("Latitude", mpoi.getLatLonPoint().getLatitude());//所选地点的纬度
                // Province, city, district and snippet are joined with no separator, so parts "A",
                // "B", "C" and "D" give "ABCD".
                in.putExtra("mph", mpoi.getProvinceName() + mpoi.getCityName() + mpoi.getAdName() + mpoi.getSnippet());
                // The caller gets this intent under result code 65; when no row was chosen the
                // early return skips this, so no result is set.
                setResult(65, in);
                IndoorLocationActivity.this.finish();
            }
        });

        // Runs after ButterKnife.bind and bmapView.onCreate, because initView reads
        // bmapView.getMap().
        initView();
        SetTitle("地点微调");

    }

    private void initView() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();

        if (aMap == null) {
            aMap = bmapView.getMap();
        }
        // Listener and options are set before startLocation so the first fix already uses them and
        // reaches onLocationChanged.
        locationClient.setLocationListener(this);
        initOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // Message 0 only logs that locating has started.
        mHandler.sendEmptyMessage(0);

    }


    /**
     * Needs entity to be set, so it runs only from mHandler case 1; each call adds another marker
     * and starts another search.
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        // Zoom level 20 is very close, so the camera frames a small area around the fix.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), 20));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(entity.getLatitude(), entity.getLongitude()));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        aMap.addMarker(markerOptions);
        // The query is limited to entity's city; page size 20 and page 0 ask for the first page of
        // up to 20 results.
        query = new PoiSearch.Query("", "", entity.getCity());
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Search circle of radius 1000 metres centred on the fix, so only nearby places are
        // listed.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(entity.getLatitude(), entity.getLongitude()), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索

    }

    /**
     * Must run before setLocationOption in initView, since the client takes the option as
     * configured at that moment.
     */
    private void initOption() {
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        locationOption.setLocationCacheEnable(true);//缓存策略
        // Single-shot mode: the client delivers one fix rather than a stream, so the interval
        // below matters only outside this mode.
        locationOption.setOnceLocation(true);//单次定位
        locationOption.setOnceLocationLatest(true);//返回最近的位置信息，在单次定位时生效
        locationOption.setNeedAddress(true);//是否显示地址
        // Interval of 1000 ms, that is one second between fixes in continuous mode.
        locationOption.setInterval(1000l);
        locationOption.setMockEnable(false);
        locationOption.setWifiActiveScan(true);
        // Network timeout of 30000 ms, that is 30 seconds.
        locationOption.setHttpTimeOut(30000);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // Null fixes are dropped; a non-null one goes to mHandler as message 1 with the location
        // in obj, and the map work runs in dispatchMessage.
        if (location != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = location;
            msg.what = 1;
            mHandler.sendMessage(msg);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopLocation precedes the client's onDestroy, and nulling both fields lets them be
        // released with the activity.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            //在activity执行onDestroy时执行bmapView.onDestroy()，实现地图生命周期管理
            bmapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行bmapView.onResume ()，实现地图生命周期管理
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行bmapView.onPause ()，实现地图生命周期管理
        bmapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onResume does not restart locating, so no new fix arrives after the activity returns to
        // the foreground.
        locationClient.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行bmapView.onSaveInstanceState(outState)，实现地图生命周期管理
        bmapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        //得到搜索结果集合，配置Adapter后显示到listview中
        // 1000 is AMap's code for a successful search; a failed one leaves the list as it is.
        if (rCode != 1000) return;
        // Holds the first page only, at most 20 items given the page size set in setUpMap.
        ArrayList<PoiItem> pois = poiResult.getPois();
        Log.e("My Log", "poiResult.getPois().size()------------------" + poiResult.getPois().size());
        ArrayList<String> address = new ArrayList<>();
        for (int k = 0; k < pois.size(); k++) {
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getAdCode()------" + poiResult.getPois().get(k).getAdCode());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getAdName()----" + poiResult.getPois().get(k).getAdName());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getBusinessArea()-----" + poiResult.getPois().get(k).getBusinessArea());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getCityCode()-------" + poiResult.getPois().get(k).getCityCode());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getCityName()--------------" + poiResult.getPois().get(k).getCityName());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getDirection()------------" + poiResult.getPois().get(k).getDirection());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getEmail()-------" + poiResult.getPois().get(k).getEmail());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getParkingType()-----------------" + poiResult.getPois().get(k).getParkingType());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getPoiId()-------------" + poiResult.getPois().get(k).getPoiId());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getPostcode()----------" + poiResult.getPois().get(k).getPostcode());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getProvinceCode()------------" + poiResult.getPois().get(k).getProvinceCode());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getProvinceName()----------------" + poiResult.getPois().get(k).getProvinceName());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getSnippet()------------" + poiResult.getPois().get(k).getSnippet());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getIndoorData()----------" + poiResult.getPois().get(k).getIndoorData());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getLatitude()-----------" + poiResult.getPois().get(k).getLatLonPoint().getLatitude());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getLongitude()------" + poiResult.getPois().get(k).getLatLonPoint().getLongitude());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getWebsite()---------" + poiResult.getPois().get(k).getWebsite());
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getTypeDes()----------" + poiResult.getPois().get(k).getTypeDes());
            // getIndoorData may return null, so the floor name is read only when it is non-null.
            Log.e("My Log()-----", " poiResult.getPois().get(k).getIndoorData().getFloorName()---------" + (poiResult.getPois().get(k).getIndoorData() == null ? null : poiResult.getPois().get(k).getIndoorData().getFloorName()));
            Log.e("result.getPois()-----", "" + poiResult.getPois().get(k).getTel());
            address.add(poiResult.getPois().get(k).toString());
        }

        // The adapter is built over the full POI list, and this activity is registered as its
        // choice listener so row taps reach OnChoosePoi.
        LocNearAddressAdapter adapter = new LocNearAddressAdapter(this, pois);
        lvLocationNearby.setAdapter(adapter);
        adapter.setmOnClickChoosePoi(this);
        adapter.notifyDataSetChanged();
    }

    /**
     * A field initializer runs during construction, so the handler exists before onCreate sends
     * message 0; the no-argument Handler binds to the looper of the thread that creates the
     * activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Messages are handled directly in dispatchMessage; codes other than 0, 1 and 2 are
            // ignored.
            switch (msg.what) {
                case 0:
                    Log.e("My Log", "正在定位---------------");
                    break;
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // entity is replaced on every message 1, so setUpMap always works from the
                    // newest fix.
                    entity = Utils.getLocationStr(loc);
                    String result = entity.getStr();
                    setUpMap();
                    Log.e("My Log", "定位结果---------------" + result);
                    break;
                case 2:
                    Log.e("My Log", "定位停止---------------");
                    break;
            }
        }
    };


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        //检索到的POI 列表中的某一项时，回调该方法。

    }

    /**
     * The coordinates passed in only move the camera and marker; the confirm button reads its
     * coordinates from poi itself.
     */
    @Override
    public void OnChoosePoi(int position, double Longitude, double Latitude, PoiItem poi) {
        // clear removes every marker, including the one setUpMap placed at the current fix, so
        // only the chosen spot stays marked.
        aMap.clear();
        Log.e("My Log", "-----------Longitude---------" + Longitude + "----Latitude-----" + Latitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 20));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Latitude, Longitude));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        aMap.addMarker(markerOptions);
        // Storing the row last means the confirm button acts only after the map has been updated
        // for this choice.
        mpoi = poi;
    }
}
