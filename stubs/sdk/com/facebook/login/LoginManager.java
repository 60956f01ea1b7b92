package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

/**
 * Stand-in for the Facebook SDK's LoginManager: a sign-in opens the stand-in Facebook screen for
 * a result, which comes back through the activity's onActivityResult and its CallbackManager.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 0xFB00;
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
