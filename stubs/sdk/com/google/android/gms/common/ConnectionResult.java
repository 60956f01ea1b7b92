package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult (play-services-base; the served one needs Google
 * Play services on the device): why a GoogleApiClient failed to connect. The stand-in's client
 * always connects, so none is made.
 */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}
