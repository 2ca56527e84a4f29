// Stand-in for the AMap 3D map SDK's com.amap.api.maps.UiSettings: records the map's UI switches.
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControls = true;
    private boolean myLocationButton;
    private boolean zoomGestures = true;

    UiSettings() {
    }

    /**
     * Only stored in this stub, which draws nothing; in AMap these switches show or hide the
     * controls and gestures on the map.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }
}
