package com.stripe.android;

import com.stripe.android.model.Token;

/**
 * Stand-in for Stripe's TokenCallback: the answer to createToken.
 */
public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
