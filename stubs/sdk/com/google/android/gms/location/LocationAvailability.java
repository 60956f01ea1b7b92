package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationAvailability (play-services-location; the served one needs
 * Google Play services on the device): whether a location is known.
 */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
