package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap 2D's MarkerOptions (com.amap.api:map2d): a marker's position and icon.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
