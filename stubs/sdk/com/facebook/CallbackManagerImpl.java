package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager implementation: one callback per request code.
 */
public class CallbackManagerImpl implements CallbackManager {
    /** Hands a result to a FacebookCallback: cancelled, done with what result makes of the data, or failed. */
    public abstract static class Callback<RESULT> {
        private final FacebookCallback<RESULT> callback;

        public Callback(FacebookCallback<RESULT> callback) {
            this.callback = callback;
        }

        protected abstract RESULT result(Intent data);

        void onActivityResult(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(result(data));
            } else {
                callback.onError(new FacebookException("failed with result " + resultCode));
            }
        }
    }

    private final Map<Integer, Callback<?>> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback<?> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this instance's callbacks are consulted; the SDK's manager also tries static
        // callbacks registered for the whole app.
        Callback<?> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
