package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Plain stand-in for the PayPal SDK's payment screen (a billing service): it answers at once,
 * RESULT_CANCELED unless a test has called setPaid(true); then RESULT_OK with a
 * PaymentConfirmation under EXTRA_RESULT_CONFIRMATION.
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    private static boolean paid;

    /** For tests only: whether payments answer paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        PayPalConfiguration config = getIntent().getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        if (paid && payment != null && config != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_CONFIRMATION,
                    new PaymentConfirmation(config.environment, payment, "PAY-" + UUID.randomUUID()));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
