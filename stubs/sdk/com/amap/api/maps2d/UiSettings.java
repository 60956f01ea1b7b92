package com.amap.api.maps2d;

/**
 * Stand-in for AMap 2D's UiSettings (com.amap.api:map2d; a renderer): the plain map shows no
 * controls, so the settings change nothing.
 */
public class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
