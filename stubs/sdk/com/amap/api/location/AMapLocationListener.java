package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (com.amap.api:location; a device and AMap's network
 * location service): receives the client's fixes and failures.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
