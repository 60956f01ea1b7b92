package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service): no Facebook here. The account that signs in
 * is the one a test or the start sets with setAccount; with none set, a sign-in is cancelled.
 */
public final class FacebookSdk {
    static String accountId;
    static String accountName;

    public static void sdkInitialize(Context context) {
        // Nothing to set up: the stand-in reaches no server.
    }

    /** The Facebook account that signs in and shares, or none (null) to cancel both. */
    public static void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
    }
}
