package drasaza.com.sharinglease.util;

import android.content.Context;
import android.widget.Toast;

import drasaza.com.sharinglease.R;

/**
 * Toasts.
 */
public class T {
    /** When false, showDebug shows nothing. */
    public static boolean isDebug = true;

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message for about the given time in milliseconds (long or short toast). */
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showDebug(Context context, String message) {
        if (isDebug) {
            showShort(context, message);
        }
    }

    /** The server failed or could not be reached. */
    public static void showError(Context context) {
        showShort(context, context.getString(R.string.server_busy));
    }

    /** The device has no network. */
    public static void showNoHttp(Context context) {
        showShort(context, context.getString(R.string.no_http));
    }
}
