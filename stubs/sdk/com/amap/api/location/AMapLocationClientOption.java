package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api:location; a device and AMap's network
 * location service): how often the client reports and whether it stops after one fix. The
 * stand-in makes no network lookups and reads every enabled provider in any mode, so the time-out
 * and the mode change nothing.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    long interval = 2000;
    boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
