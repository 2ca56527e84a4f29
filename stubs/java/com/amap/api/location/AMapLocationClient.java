// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient: each startLocation()
// takes the newest last-known fix of the phone's GPS / network providers (android LocationManager),
// adds its address from android.location.Geocoder and delivers one AMapLocation to the listener on
// the main thread. Without a fix, or with a mock fix while the option allows none, the AMapLocation
// carries a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Each startLocation posts one lookup that calls the listener once, unlike AMap, whose client
 * keeps reporting at the option's interval unless told to locate once.
 */
public class AMapLocationClient {

    /** AMap's error codes: 12 = no location permission, 13 = no fix from any source, 15 = a mock fix refused. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final int ERROR_MOCK = 15;
    /** AMap's location types: 1 = GPS, 5 = network (Wi-Fi / cell). */
    private static final int TYPE_GPS = 1;
    private static final int TYPE_NETWORK = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(locateOnce());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }

    private AMapLocation locateOnce() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only the providers' last-known fixes are read, with no fresh request, so a phone
            // that has no recent fix always gets error 13.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION, "缺少定位权限", e.getMessage());
        }
        if (best == null) {
            return failure(ERROR_NO_FIX, "定位失败，没有可用的定位结果", "GPS和网络定位都没有位置");
        }
        if (!option.mockEnable && best.isFromMockProvider()) {
            return failure(ERROR_MOCK, "定位结果被模拟导致定位失败", "模拟位置不被允许");
        }
        AMapLocation loc = new AMapLocation(best);
        if (loc.getProvider() == null) {
            loc.setProvider(LocationManager.NETWORK_PROVIDER);
        }
        // Every fix that is not from GPS gets type 5, whereas AMap tells Wi-Fi fixes (5) apart
        // from cell fixes (6).
        loc.locationType = LocationManager.GPS_PROVIDER.equals(loc.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        if (option.needAddress) {
            fillAddress(loc);
        }
        return loc;
    }

    private AMapLocation failure(int code, String info, String detail) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        loc.errorCode = code;
        loc.errorInfo = info;
        loc.locationDetail = detail == null ? "" : detail;
        return loc;
    }

    private void fillAddress(AMapLocation loc) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                line.append(a.getAddressLine(i));
            }
            loc.address = line.toString();
            loc.country = text(a.getCountryName());
            loc.province = text(a.getAdminArea());
            loc.city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
            loc.district = text(a.getSubLocality());
            loc.street = text(a.getThoroughfare());
            loc.streetNum = text(a.getSubThoroughfare());
            loc.poiName = text(a.getFeatureName());
            loc.aoiName = text(a.getPremises());
        } catch (Exception e) {
            Log.w("AMapLocationClient", "reverse geocoding failed", e);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
