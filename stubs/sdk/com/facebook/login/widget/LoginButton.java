package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's LoginButton: a click signs in through LoginManager, or logs out
 * while a token is current; the result reaches the callback registered with registerCallback.
 */
public class LoginButton extends Button {

    /**
     * Sets no label; the SDK's button shows its own log-in or log-out text.
     */
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LoginManager.REQUEST_CODE,
                new CallbackManagerImpl.Callback<LoginResult>(callback) {
                    @Override
                    protected LoginResult result(Intent data) {
                        AccessToken accessToken = new AccessToken(
                                data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN),
                                data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
                        AccessToken.setCurrentAccessToken(accessToken);
                        return new LoginResult(accessToken);
                    }
                });
    }

    @Override
    public boolean performClick() {
        // Logs out at once; the SDK's button by default first asks in a confirmation dialog.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        } else {
            Context context = getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            LoginManager.getInstance().logIn((Activity) context);
        }
        return super.performClick();
    }
}
