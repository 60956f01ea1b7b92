package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Bugly's CrashReport (a crash-report service). The served SDK reaches for its
 * upload server at every start and installs its own crash and ANR watchers, so nothing is sent
 * here: crashes stay with the platform's own handler.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        if (isDebug) {
            Log.d("CrashReport", "crash reports for " + appId + " are not sent (stand-in)");
        }
    }
}
