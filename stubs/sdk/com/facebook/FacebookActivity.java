package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's sign-in and share screen: answers at once, for the account set
 * with FacebookSdk.setAccount, a new access token (sign-in) or a post id (share, when the intent
 * carries EXTRA_SHARE_URL); cancelled when no account is set.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_SHARE_URL = "com.facebook.share_url";
    public static final String EXTRA_USER_ID = "com.facebook.user_id";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_POST_ID = "com.facebook.post_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FacebookSdk.accountId == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            if (getIntent().hasExtra(EXTRA_SHARE_URL)) {
                result.putExtra(EXTRA_POST_ID, FacebookSdk.accountId + "_" + UUID.randomUUID());
            } else {
                result.putExtra(EXTRA_USER_ID, FacebookSdk.accountId);
                result.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
