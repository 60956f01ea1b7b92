/*
 * Debug logging gate: both D methods write to Logcat only while the static flag all is true, and
 * the one-argument form uses the app tag.
 */
package drasaza.com.sharinglease.util;

import android.util.Log;

/**
 * Logging, on only while all is true.
 */
public class L {
    public static boolean all = false;
    private static final String TAG = "sharinglease";

    public static void D(String message) {
        D(TAG, message);
    }

    public static void D(String tag, String message) {
        if (all) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
