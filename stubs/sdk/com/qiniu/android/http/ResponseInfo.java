package com.qiniu.android.http;

/**
 * Stand-in for Qiniu's ResponseInfo: how an upload ended, as the upload server's HTTP status, or
 * NETWORK_ERROR when it could not be reached, or CANCELLED.
 */
public final class ResponseInfo {
    public static final int NETWORK_ERROR = -1;
    public static final int CANCELLED = -2;
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
