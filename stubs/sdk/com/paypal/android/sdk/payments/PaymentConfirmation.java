/*
 * toJSONObject builds less than PayPal's: client has only the environment (no SDK version,
 * platform or product name), response has no create_time, and state is always approved.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the PayPal SDK's PaymentConfirmation: the approved payment and its id.
 */
public class PaymentConfirmation implements Parcelable {
    private final String environment;
    private final PayPalPayment payment;
    private final String paymentId;

    PaymentConfirmation(String environment, PayPalPayment payment, String paymentId) {
        this.environment = environment;
        this.payment = payment;
        this.paymentId = paymentId;
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("client", new JSONObject().put("environment", environment));
            json.put("response", new JSONObject().put("id", paymentId).put("state", "approved")
                    .put("intent", payment.getPaymentIntent()));
            json.put("response_type", "payment");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(environment);
        out.writeParcelable(payment, flags);
        out.writeString(paymentId);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString(),
                    (PayPalPayment) in.readParcelable(PayPalPayment.class.getClassLoader()), in.readString());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
