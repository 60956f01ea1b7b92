/*
 * Keeps at most one progress dialog in a static field. Showing first hides and drops any earlier
 * one, and hiding dismisses it and clears the field; BasesSubscriber.onError calls hide.
 */
package drasaza.com.sharinglease.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * The one loading dialog of the app.
 */
public class UIHelper {
    private static ProgressDialog loadingDialog;

    public static void showDialogForLoading(Context context, String message, boolean cancelable) {
        // Closes any earlier dialog first so that it is never left showing once the field is
        // overwritten.
        hideDialogForLoading();
        // A finishing activity cannot host a new window, so the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void hideDialogForLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with its activity
                }
            }
            // Cleared even when it was not showing, so the next show starts fresh.
            loadingDialog = null;
        }
    }
}
