package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

/**
 * Plain stand-in for Stripe (a billing service): reaches no server. createToken checks the card
 * and answers, on the main thread, a token whose id is "tok_" + the card's last 4 digits + "_" +
 * 24 random hex digits, so whoever keeps the token can show the card by its last 4.
 */
public class Stripe {
    private String publishableKey;

    public Stripe(Context context) {
    }

    public void setDefaultPublishableKey(String publishableKey) throws AuthenticationException {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new AuthenticationException("No publishable key given.");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new AuthenticationException("A secret key is not a publishable key.");
        }
        this.publishableKey = publishableKey;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (publishableKey == null) {
                    callback.onError(new AuthenticationException("No publishable key set."));
                } else if (!card.validateCard()) {
                    callback.onError(new IllegalArgumentException("The card is not valid."));
                } else {
                    String random = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                    callback.onSuccess(new Token("tok_" + card.getLast4() + "_" + random));
                }
            }
        });
    }
}
