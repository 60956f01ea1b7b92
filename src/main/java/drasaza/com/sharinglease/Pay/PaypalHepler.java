/*
 * Wraps the PayPal Android SDK behind one shared helper. A single static configuration, with the
 * live environment and the client id, is attached both to the background PayPalService that is
 * started and stopped here and to every PaymentActivity launch. Two entry points build a
 * PayPalPayment with the authorize intent: one from an order bean, one from a price string the
 * caller supplies. Both open the payment screen for result with the same request code, so the
 * calling Activity receives the outcome in its onActivityResult.
 */
package drasaza.com.sharinglease.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import drasaza.com.sharinglease.bean.DepositsBean;

import java.math.BigDecimal;

public class PaypalHepler {
    /**
     * Request code given to startActivityForResult; the caller's onActivityResult must compare
     * against 1 to recognise the PayPal result.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";//live clientID
    private static PaypalHepler payPalHelper;
    /**
     * Built once when the class loads and shared by the service start and both payment launches,
     * so all of them use the same environment and client id.
     */
    private static PayPalConfiguration config
            = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID);


    private PaypalHepler() {


    }


    /**
     * Creates the helper on the first call and returns that same object on later calls.
     */
    public static PaypalHepler getInstance() {
        if (payPalHelper == null) {
            synchronized (PaypalHepler.class) {
                payPalHelper = new PaypalHepler();
            }
        }
        return payPalHelper;
    }


    /**
     * 启动PayPal服务
     *
     * @param context
     */
    public void startPayPalService(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        context.startService(intent);
    }


    /**
     * 停止PayPal后台服务
     *
     * @param context
     */
    public void stopPayPalService(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }


    /**
     * 启动PayPal Payment
     *
     * @param context
     * @param bean    支付提交的数据
     */
    public void doPayPalPay(Context context, DepositsBean.DataBean.OrderBean bean) {
        // The context must be an Activity, because it is cast for startActivityForResult and any
        // other Context type throws ClassCastException.
        PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_AUTHORIZE, bean);
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }


    /**
     * 支付指定金额
     * @param context
     * @param price
     */
    public void payForBalance(Context context, String price, String currency, String description) {
        // new BigDecimal(price) throws NumberFormatException for input such as "" or "12,50". A
        // string like "12.50" becomes exactly 12.50, with no rounding.
        PayPalPayment payPalPayment = new PayPalPayment(new BigDecimal(price), currency, description,
                PayPalPayment.PAYMENT_INTENT_AUTHORIZE);

        Intent intent = new Intent(context,PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION,config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT,payPalPayment);
        ((Activity)context).startActivityForResult(intent,REQUEST_CODE_PAYMENT);

    }


    private PayPalPayment getThingToBuy(String paymentIntent, DepositsBean.DataBean.OrderBean bean) {
        // Maps the order bean onto a payment: subtotal becomes the amount, currency the currency
        // code, and buyer type the short description PayPal shows.
        return new PayPalPayment(new BigDecimal(bean.getSubtotal()), bean.getCurrency(), bean.getBuyer_type(), paymentIntent);
    }


}
