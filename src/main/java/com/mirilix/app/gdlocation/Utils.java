/*
 * Turns an AMap location result into a LoctionMassageEtntity and a multi-line readable summary,
 * and formats timestamps for that summary. getLocationStr fills the entity and the summary text,
 * then calls formatUTC for the location time and the callback time. formatUTC reuses one static
 * SimpleDateFormat and swaps its pattern on each call. Both methods are static synchronized, so
 * they lock on the class and never use that shared formatter at the same time.
 */
package com.mirilix.app.gdlocation;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.mirilix.app.eneity.LoctionMassageEtntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 定位结果处理的工具类
 */
public class Utils {

    /**
     * Shared formatter. It is created lazily on the first formatUTC call and its pattern is
     * overwritten on every later call, so it must only be touched while holding the class lock.
     */
    private static SimpleDateFormat sdf = null;
    /**
     * 此处存储网页版的地址
     */
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";
    public static final String KEY_URL = "URL";

    /**
     * Distinct message codes 0, 1 and 2 for the start, finish and stop states.
     */
    public final static int MSG_LOCATION_START = 0;
    public final static int MSG_LOCATION_FINISH = 1;
    public final static int MSG_LOCATION_STOP = 2;

    /**
     * 把定位结果转换成实体，并拼接可读的描述文本；loc 为空时返回 null
     */
    public synchronized static LoctionMassageEtntity getLocationStr(AMapLocation loc) {
        // The entity is created before the null check, so a null input discards it and the method
        // returns null.
        LoctionMassageEtntity msg = new LoctionMassageEtntity();
        if (null == loc) {
            msg = null;
        } else {
            StringBuffer sb = new StringBuffer();
            // Only error code 0 counts as success; any other code goes to the failure branch,
            // which fills just the error code, error info and detail.
            if (loc.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");

                msg.setLatitude(loc.getLatitude());
                msg.setLongitude(loc.getLongitude());
                msg.setAccuracy(loc.getAccuracy());
                msg.setAltitude(loc.getAltitude());
                msg.setBearing(loc.getBearing());

                msg.setAddress(loc.getAddress());
                msg.setCountry(loc.getCountry());
                msg.setProvince(loc.getProvince());
                msg.setCity(loc.getCity());
                msg.setDistrict(loc.getDistrict());
                msg.setStreet(loc.getStreet());
                msg.setStreetNum(loc.getStreetNum());
                msg.setCityCode(loc.getCityCode());
                msg.setAdCode(loc.getAdCode());
                msg.setPoiName(loc.getPoiName());
                msg.setAoiName(loc.getAoiName());

                msg.setLocationType(loc.getLocationType());
                msg.setLocationDetail(loc.getLocationDetail());
                msg.setErrorInfo(loc.getErrorInfo());
                msg.setErrorCode(loc.getErrorCode() + "");

                sb.append("定位类型: " + loc.getLocationType() + "\n");
                sb.append("经    度    : " + loc.getLongitude() + "\n");
                sb.append("纬    度    : " + loc.getLatitude() + "\n");
                sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + loc.getProvider() + "\n");

                sb.append("地    址   : " + loc.getAddress() + "\n");
                sb.append("街    道   : " + loc.getStreet() + "\n");
                sb.append("门牌号   : " + loc.getStreetNum() + "\n");
                sb.append("aoiName: " + loc.getAoiName() + "\n");
                sb.append("POI名称: " + loc.getPoiName() + "\n");
                // The branch choice decides which extra fields reach the entity and text: GPS adds
                // speed, bearing and satellite count, while any other provider adds the
                // administrative address fields.
                if (loc.getProvider().equalsIgnoreCase(
                        android.location.LocationManager.GPS_PROVIDER)) {
                    // 以下信息只有提供者是GPS时才会有
                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : "
                            + loc.getSatellites() + "\n");
                    msg.setSpeed(loc.getSpeed());
                    msg.setBearing(loc.getBearing());
                    msg.setSatellites(loc.getSatellites());
                } else {
                    // 提供者是GPS时是没有以下信息的
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    msg.setCountry(loc.getCountry());
                    msg.setProvince(loc.getProvince());
                    msg.setCity(loc.getCity());
                    msg.setCityCode(loc.getCityCode());
                    msg.setDistrict(loc.getDistrict());
                    msg.setAdCode(loc.getAdCode());
                    msg.setAddress(loc.getAddress());
                    msg.setPoiName(loc.getPoiName());
                    msg.setLoacltionTime(formatUTC(
                            loc.getTime(), "yyyy-MM-dd HH:mm:ss:sss"));
                    // 定位完成的时间
                    sb.append("定位时间: " + formatUTC(
                            loc.getTime(), "yyyy-MM-dd HH:mm:ss:sss") + "\n");
                }
            } else {
                // 定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + loc.getErrorCode() + "\n");
                sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                msg.setErrorCode(loc.getErrorCode() + "");
                msg.setErrorInfo(loc.getErrorInfo());
                msg.setLocationDetail(loc.getLocationDetail());
            }
            // Set for every non-null input, success or failure, so it replaces any time set
            // earlier in the success branch. A time of 0 or less falls back to the current time
            // inside formatUTC.
            msg.setLoacltionTime(formatUTC(
                    loc.getTime(), "yyyy-MM-dd HH:mm:ss:sss"));
            // 定位之后的回调时间
            sb.append("回调时间: " + formatUTC(
                    System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss:sss")
                    + "\n");
            msg.setStr(sb.toString());
        }
        return msg;
    }

    /**
     * 按给定格式格式化时间，时间不大于 0 时使用当前时间
     */
    public synchronized static String formatUTC(long l, String strPattern) {
        // A null or empty pattern falls back to a date-and-seconds pattern.
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        // The first call builds the formatter with the given pattern and Locale.CHINA. If
        // construction throws, sdf stays null and the next call tries again.
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            // Later calls reuse the single instance and only change its pattern. In the pattern
            // used above, the lowercase "sss" is a second seconds field padded to three digits, so
            // 5 seconds prints as ":05:005".
            sdf.applyPattern(strPattern);
        }
        // A time of 0 or any negative value is replaced by the current time, so callers never get
        // an epoch-zero string.
        if (l <= 0) {
            l = System.currentTimeMillis();
        }
        // The long is boxed and formatted as epoch milliseconds. "NULL" is returned only while the
        // formatter could not be built.
        return sdf == null ? "NULL" : sdf.format(l);
    }

}
