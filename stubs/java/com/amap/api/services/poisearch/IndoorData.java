// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.IndoorData: indoor facts of a POI.
package com.amap.api.services.poisearch;

public class IndoorData {

    private final String floorName;

    public IndoorData(String floorName) {
        this.floorName = floorName;
    }

    public String getFloorName() {
        return floorName;
    }
}
