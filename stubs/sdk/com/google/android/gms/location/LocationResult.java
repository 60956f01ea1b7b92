package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationResult (play-services-location; the served one needs Google
 * Play services on the device): a batch of location updates. No updates are requested through the
 * stand-in, so none is made.
 */
public final class LocationResult {
    private LocationResult() {
    }
}
