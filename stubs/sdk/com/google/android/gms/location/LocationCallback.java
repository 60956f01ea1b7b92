package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (play-services-location; the served one needs
 * Google Play services on the device): receives location updates.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
