// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: an android.location.Location
// with an error code and the reverse-geocoded address parts.
package com.amap.api.location;

import android.location.Location;

/**
 * Address fields start empty, and only AMapLocationClient in this package fills them.
 * getSatellites reads the "satellites" extra of the copied fix, so a fix without that extra gives
 * 0.
 */
public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String locationDetail = "";
    int locationType;
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";
    String poiName = "";
    String aoiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    /** Satellites used for a GPS fix (the "satellites" extra), 0 otherwise. */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
