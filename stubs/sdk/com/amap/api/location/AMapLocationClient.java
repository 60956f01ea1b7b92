package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for AMap's AMapLocationClient (com.amap.api:location; a device and AMap's network
 * location service): reports from Android's LocationManager. startLocation reports the newest last
 * known location of the enabled providers, then each update of theirs at the option's interval,
 * on the main looper; a one-shot option stops after the first report. Without location permission,
 * or with no provider on, it reports a failure instead.
 */
public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        AMapLocation first = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            Location newest = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
                locationManager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
            }
            if (newest != null) {
                first = new AMapLocation(newest);
            } else if (providers.isEmpty()) {
                first = new AMapLocation(13, "no location provider is on");
            }
        } catch (SecurityException e) {
            first = new AMapLocation(12, "no location permission");
        }
        if (first != null) {
            final AMapLocation location = first;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(location);
                }
            });
        }
    }

    private void report(AMapLocation location) {
        if (option.onceLocation) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
