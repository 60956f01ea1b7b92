package com.stripe.android.exception;

/**
 * Stand-in for Stripe's AuthenticationException: a key Stripe cannot accept.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
