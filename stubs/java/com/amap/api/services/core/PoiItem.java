// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItem: one place of a POI search
// (read from the stand-in's place list, see PoiSearch).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;

import org.json.JSONObject;

public class PoiItem {

    private final JSONObject o;
    private final LatLonPoint point;
    private final IndoorData indoorData;
    private int distance = -1;

    public PoiItem(JSONObject o) {
        this.o = o;
        point = new LatLonPoint(o.optDouble("latitude"), o.optDouble("longitude"));
        indoorData = new IndoorData(o.optString("floorName"));
    }

    public String getPoiId() {
        return o.optString("poiId");
    }

    public String getTitle() {
        return o.optString("title");
    }

    public String getSnippet() {
        return o.optString("snippet");
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return o.optString("provinceName");
    }

    public String getProvinceCode() {
        return o.optString("provinceCode");
    }

    public String getCityName() {
        return o.optString("cityName");
    }

    public String getCityCode() {
        return o.optString("cityCode");
    }

    public String getAdName() {
        return o.optString("adName");
    }

    public String getAdCode() {
        return o.optString("adCode");
    }

    public String getBusinessArea() {
        return o.optString("businessArea");
    }

    public String getTypeDes() {
        return o.optString("typeDes");
    }

    public String getTel() {
        return o.optString("tel");
    }

    public String getPostcode() {
        return o.optString("postcode");
    }

    public String getWebsite() {
        return o.optString("website");
    }

    public String getEmail() {
        return o.optString("email");
    }

    public String getDirection() {
        return o.optString("direction");
    }

    public String getParkingType() {
        return o.optString("parkingType");
    }

    public IndoorData getIndoorData() {
        return indoorData;
    }

    /** Metres from the search centre (set by a bounded search), -1 otherwise. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
