package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api (play-services-base; the served one needs Google Play services
 * on the device): names an API that a GoogleApiClient is built with.
 */
public final class Api {
}
