package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap 2D's MyLocationStyle (com.amap.api:map2d; a renderer): how the my-location dot
 * looks. The plain map draws no dot, so the colours change nothing.
 */
public final class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
