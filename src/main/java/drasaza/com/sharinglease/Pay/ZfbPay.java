/*
 * Runs an Alipay payment off the main thread and reports its outcome on the UI. zfbPay stores the
 * caller's context and starts a worker thread that calls PayTask.pay with the order string. The
 * worker posts the raw result string to a Handler, which parses it with PayResult and picks a
 * toast, plus navigation to MainActivity on success. The single shared instance keeps context and
 * activity between calls, so each new payment replaces the values an earlier one set.
 */
package drasaza.com.sharinglease.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import drasaza.com.sharinglease.Pay.zfb.PayResult;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;

public class ZfbPay {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private Activity activity;
    public Context context;

    public static ZfbPay instance;

    private ZfbPay() {

    }

    /**
     * 单例模式
     * @return
     */
    public synchronized static ZfbPay getInstance() {
        if (instance == null) {
            instance = new ZfbPay();
        }
        return instance;
    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance. That must be the main thread, because the toasts and startActivity below run
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    L.D("--支付宝返回码--"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above
                        // an existing MainActivity and brings it to the front.
                        T.showShort(context, context.getString(R.string.pay_success));
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        T.showShort(context, "支付结果确认中");
                    } else {
                        T.showShort(context, "支付失败,订单已保存");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    T.showShort(context, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };


    public void zfbPay(Context context, final String orderInfo) {
        this.context = context;
        // A context that is not an Activity leaves the previous value in place.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask is built from the stored activity, so at least one call must have passed
                // an Activity context. pay blocks until the user finishes, which is why it runs on
                // this worker thread.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);

                // The result string travels in obj under SDK_PAY_FLAG, so the Handler processes it
                // on its own thread rather than on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


}
