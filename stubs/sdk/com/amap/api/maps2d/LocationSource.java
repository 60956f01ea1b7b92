package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for AMap 2D's LocationSource (com.amap.api:map2d): what feeds the map its own location.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
