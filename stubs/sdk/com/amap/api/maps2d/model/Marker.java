package com.amap.api.maps2d.model;

import java.util.List;

/**
 * Stand-in for AMap 2D's Marker (com.amap.api:map2d): a marker kept by its map until it is removed.
 */
public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
