// Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItem: one place of a POI search
// (read from the stand-in's place list, see PoiSearch).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;

import org.json.JSONObject;

public class PoiItem {

    private final JSONObject place;
    private final LatLonPoint point;
    private final IndoorData indoorData;
    private int distance = -1;

    /**
     * This stub builds the item from one JSON place, while AMap's public constructor takes an id,
     * a LatLonPoint, a title and a snippet; a place without latitude or longitude gives NaN
     * coordinates through optDouble.
     */
    public PoiItem(JSONObject place) {
        this.place = place;
        point = new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"));
        indoorData = new IndoorData(place.optString("floorName"));
    }

    public String getPoiId() {
        return place.optString("poiId");
    }

    public String getTitle() {
        return place.optString("title");
    }

    public String getSnippet() {
        return place.optString("snippet");
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return place.optString("provinceName");
    }

    public String getProvinceCode() {
        return place.optString("provinceCode");
    }

    public String getCityName() {
        return place.optString("cityName");
    }

    public String getCityCode() {
        return place.optString("cityCode");
    }

    public String getAdName() {
        return place.optString("adName");
    }

    public String getAdCode() {
        return place.optString("adCode");
    }

    public String getBusinessArea() {
        return place.optString("businessArea");
    }

    public String getTypeDes() {
        return place.optString("typeDes");
    }

    public String getTel() {
        return place.optString("tel");
    }

    public String getPostcode() {
        return place.optString("postcode");
    }

    public String getWebsite() {
        return place.optString("website");
    }

    public String getEmail() {
        return place.optString("email");
    }

    public String getDirection() {
        return place.optString("direction");
    }

    public String getParkingType() {
        return place.optString("parkingType");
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
