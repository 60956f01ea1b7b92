package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap 2D's CameraPosition (com.amap.api:map2d): where the camera points, and its
 * zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
