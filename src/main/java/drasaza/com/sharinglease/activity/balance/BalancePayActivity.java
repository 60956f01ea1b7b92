/*
 * Shows a deposit payment screen. It reads the order details passed in the launching Intent, asks
 * the server which payment codes the currency accepts, and reveals only those options. A
 * check-mark ImageView on each option serves as the selection state, and the pay button dispatches
 * on whichever check is visible. Server calls run in RxJava Observables on the io scheduler and
 * report on the main thread, each wrapped in the shared loading dialog. A card charge is followed
 * by a second request that checks the order result before returning to MainActivity. The toolbar
 * menu offers abandoning the deposit, which deletes it on the server.
 */
package drasaza.com.sharinglease.activity.balance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.Pay.PaypalHepler;
import drasaza.com.sharinglease.Pay.ZfbPay;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.AddCreditCardActivity;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.PaymentMethodBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalancePayActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_balance_unit)
    TextView tvBalanceUnit;
    @BindView(R.id.tv_balance_company)
    TextView tvBalanceCompany;
    @BindView(R.id.tv_balance_create_time)
    TextView tvBalanceCreateTime;
    @BindView(R.id.tv_balance_platform)
    TextView tvBalancePlatform;
    @BindView(R.id.tv_pay_stripe)
    TextView tvPayStripe;
    @BindView(R.id.iv_pay_stripe)
    ImageView ivPayStripe;
    @BindView(R.id.layout_pay_stripe)
    LinearLayout layoutPayStripe;
    @BindView(R.id.layout_add_stripe)
    LinearLayout layoutAddStripe;
    @BindView(R.id.btn_payment_immediate)
    Button btnPaymentImmediate;
    @BindView(R.id.tv_payment_paypal)
    TextView tvPaymentPaypal;
    @BindView(R.id.tv_payment_alipay)
    TextView tvPaymentAlipay;
    @BindView(R.id.layout_payment_balance_paypal)
    LinearLayout layoutPaymentBalancePaypal;
    @BindView(R.id.layout_payment_balance_alipay)
    LinearLayout layoutPaymentBalanceAlipay;
    @BindView(R.id.iv_payment_paypal)
    ImageView ivPaymentPaypal;
    @BindView(R.id.iv_payment_alipay)
    ImageView ivPaymentAlipay;

    /**
     * Values copied from the Intent extras by getData; each defaults to an empty string when its
     * extra is absent, and currency and orderId are the keys the server requests use.
     */
    private String currency;
    private String price;
    private String firm;
    private String time;
    private String uuid;
    private String orderId;
    /**
     * Id and masked number of the card shown in the saved-card row; getCreditCards sets them from
     * the server list, and payForStripe sends card_id with the order.
     */
    private String card_id;
    private String card;
    /**
     * 是否支持支付宝
     */
    private boolean isAlipay;
    /**
     * 是否支持paypal
     */
    private boolean isPaypal;
    /**
     * 是否支持stripe
     */
    private boolean isStripe;
    /**
     * Sent to deleteBanlance when the user confirms abandoning; unlike the other extras it is
     * never displayed.
     */
    private String balanceId;//保证金id
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_pay);
        // Binding must come before initUI and getPayment, because both write to the bound views.
        ButterKnife.bind(this);
        context=BalancePayActivity.this;
        // getData fills the fields before initUI displays them and before getPayment sends
        // currency.
        getData();
        initUI();
        getPayment();
        // The PayPal service started here is stopped in onDestroy, so it lives as long as this
        // activity.
        PaypalHepler.getInstance().startPayPalService(BalancePayActivity.this);
    }

    private void getData() {
        // The two-argument getString returns the given default when a key is missing from the
        // Bundle.
        Bundle bundle = getIntent().getExtras();
        currency = bundle.getString("currency", "");
        price = bundle.getString("price", "");
        firm = bundle.getString("firm", "");
        time = bundle.getString("time", "");
        uuid = bundle.getString("uuid", "");
        orderId = bundle.getString("orderId", "");
        balanceId=bundle.getString("balanceId","");
    }

    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.payment));
        // The amount is the currency code and the price joined by one space; for example "USD" and
        // "20.00" give "USD 20.00".
        tvBalanceUnit.setText(currency + " " + price);
        tvBalanceCompany.setText(firm);
        // The raw time extra is converted by ToolClass before it is shown.
        tvBalanceCreateTime.setText(ToolClass.chargeSecondsToTime(time));
        tvBalancePlatform.setText(uuid);

        // Every item from menu_abandon, which onCreateOptionsMenu inflates, opens the abandon
        // confirmation; returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                dialog();
                return true;
            }
        });
    }

    private void getPayment() {
        // onNext hides this loading dialog. getCreditCards is started only after that, so their
        // two dialogs never overlap.
        UIHelper.showDialogForLoading(BalancePayActivity.this,"",false);
        Observable.create(new Observable.OnSubscribe<PaymentMethodBean>() {
            @Override
            public void call(Subscriber<? super PaymentMethodBean> subscriber) {
                // The blocking HTTP call runs on the io scheduler chosen below, and its result,
                // whatever its code, reaches onNext on the main thread.
                PaymentMethodBean paymentMethodBean= HttpUrls.getInstance().getPaymentMethod(context,currency);
                subscriber.onNext(paymentMethodBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentMethodBean>() {
                    @Override
                    public void onNext(PaymentMethodBean paymentMethodBean) {
                        UIHelper.hideDialogForLoading();
                        // Code 8888 shows a server error, 10000 shows no network and 0 scans the
                        // accepted payment types; any other code shows nothing.
                        switch (paymentMethodBean.getCode()) {
                            case 8888://服务器异常
                                T.showError(context);
                                break;
                            case 0:// 请求成功
                                List<PaymentMethodBean.DataBean.PaymentTypesBean> typesBeans = paymentMethodBean.getData().getPayment_types();
                                // Each entry's code is compared with three fixed strings. This
                                // loop only ever sets the flags to true, and it ignores unknown
                                // codes.
                                for (int i = 0; i<typesBeans.size();i++) {
                                    if (TextUtils.equals("stripe", typesBeans.get(i).getCode())) {
                                        isStripe = true;
                                    }
                                    if (TextUtils.equals("paypal", typesBeans.get(i).getCode())) {
                                        isPaypal = true;
                                    }
                                    if (TextUtils.equals("alipay", typesBeans.get(i).getCode())) {
                                        isAlipay = true;
                                    }
                                }
                                break;
                            case 10000://没有网络
                                T.showNoHttp(context);
                                break;
                        }
                     // This block runs for every response code. getPayment runs once, from
                     // onCreate, and the flags start false, so a failed lookup hides all three
                     // options.
                     if(isStripe){
                         // Only the add-card row is shown here; getCreditCards then decides
                         // whether the saved-card row appears.
                         layoutAddStripe.setVisibility(View.VISIBLE);
                         getCreditCards();
                     }else {
                         layoutPayStripe.setVisibility(View.GONE);
                         layoutAddStripe.setVisibility(View.GONE);
                     }
                     if(isPaypal){
                         layoutPaymentBalancePaypal.setVisibility(View.VISIBLE);
                     }else {
                         layoutPaymentBalancePaypal.setVisibility(View.GONE);
                     }
                     if(isAlipay){
                         layoutPaymentBalanceAlipay.setVisibility(View.VISIBLE);
                     }else {
                         layoutPaymentBalanceAlipay.setVisibility(View.GONE);
                     }
                    }
                });
    }

    private void getCreditCards() {
        UIHelper.showDialogForLoading(BalancePayActivity.this,"",false);
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                // Fetches the user's saved cards; the request carries no currency or order.
                CreditCardsBean cardsBean= HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(cardsBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreditCardsBean>() {
                    @Override
                    public void onNext(CreditCardsBean creditCardsBean) {
                        UIHelper.hideDialogForLoading();
                        if(creditCardsBean.getCode()==0){
                            List<CreditCardsBean.DataBean> dataBeen=creditCardsBean.getData();
                            // A null or empty list hides the saved-card row, and so does any
                            // non-zero code.
                            if(dataBeen!=null&&dataBeen.size()>0){
                                layoutPayStripe.setVisibility(View.VISIBLE);
                                // The last entry is the one offered; with three cards, the card at
                                // index 2 is shown, and its id is what payForStripe sends.
                                CreditCardsBean.DataBean dataBean=dataBeen.get(dataBeen.size()-1);
                                // For example, a last4 of "4242" becomes "**** **** **** 4242".
                                card="**** **** **** "+dataBean.getExtra().getLast4();
                                card_id=String.valueOf(dataBean.getId());
                                tvPayStripe.setText(card);
                            }else {
                                layoutPayStripe.setVisibility(View.GONE);
                            }
                        }else {
                            layoutPayStripe.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Tapping an option row shows its check image and hides the other two. The pay button reads
     * these images to choose the method.
     */
    @OnClick({R.id.layout_payment_balance_paypal, R.id.layout_payment_balance_alipay, R.id.layout_pay_stripe, R.id.layout_add_stripe, R.id.btn_payment_immediate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_payment_balance_paypal:
                // Tapping PayPal again while it is checked clears the check, leaving no method
                // chosen; the Alipay and card rows have no else branch.
                if(ivPaymentPaypal.getVisibility()==View.GONE){
                    ivPaymentPaypal.setVisibility(View.VISIBLE);
                    ivPaymentAlipay.setVisibility(View.GONE);
                    ivPayStripe.setVisibility(View.GONE);
                }else {
                    ivPaymentPaypal.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_payment_balance_alipay:
                if(ivPaymentAlipay.getVisibility()==View.GONE){
                    ivPaymentAlipay.setVisibility(View.VISIBLE);
                    ivPaymentPaypal.setVisibility(View.GONE);
                    ivPayStripe.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_pay_stripe:
                if(ivPayStripe.getVisibility()==View.GONE){
                    ivPayStripe.setVisibility(View.VISIBLE);
                    ivPaymentAlipay.setVisibility(View.GONE);
                    ivPaymentPaypal.setVisibility(View.GONE);
                }
                    break;
            case R.id.layout_add_stripe:
                // Opens the add-card screen; this screen fetches the card list only from
                // getPayment, which onCreate calls.
                jumpActivity(context, AddCreditCardActivity.class);
                break;
            case R.id.btn_payment_immediate:
                // The checks are tested in the order Alipay, PayPal, card, so Alipay wins if more
                // than one is visible; with none visible, a toast shows the deposit_change text.
                if (ivPaymentAlipay.getVisibility() == View.VISIBLE) {
                    payForAlipay();
                } else if (ivPaymentPaypal.getVisibility() == View.VISIBLE) {
                    payForPaypal();
                } else if (ivPayStripe.getVisibility() == View.VISIBLE) {
                    payForStripe();
                } else {
                    T.showShort(context,getString(R.string.deposit_change));
                }
                break;
        }
    }

    private void payForPaypal() {
        // Hands price and currency to the PayPal helper with an empty final argument; orderId is
        // not sent on this path.
        PaypalHepler.getInstance().payForBalance(context, price, currency,"");
    }

    private void payForAlipay() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<AliPayBean>() {
            @Override
            public void call(Subscriber<? super AliPayBean> subscriber) {
                // The server returns a result string for orderId, and on code 0 it is passed to
                // ZfbPay to start the payment.
                AliPayBean aliPayBean = HttpUrls.getInstance().getAlipay(context, orderId);
                subscriber.onNext(aliPayBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        UIHelper.hideDialogForLoading();
                        switch (aliPayBean.getCode()) {
                            case 8888://服务器异常
                                T.showError(context);
                                break;
                            case 0:// 请求成功
                                ZfbPay.getInstance().zfbPay(context, aliPayBean.getData().getResult());
                                break;
                            case 10000://没有网络
                                T.showNoHttp(context);
                                break;
                        }
                    }
                });
    }

    private void payForStripe() {
        UIHelper.showDialogForLoading(this,"",false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {
            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                // Charges the order with the card that getCreditCards chose, identified by
                // card_id.
                StripeBean stripeBean= HttpUrls.getInstance().getStripe(context,orderId,card_id);
                subscriber.onNext(stripeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean stripeBean) {
                    UIHelper.hideDialogForLoading();
                         // Codes 0 and 200 both count as success and lead to the result check;
                         // 10000 and 8888 show toasts, and any other code is handled from the
                         // error body.
                         switch (stripeBean.getCode()){
                             case 10000:
                                 T.showShort(context,getString(R.string.no_http));
                                 break;
                             case 8888:
                                 T.showShort(context, getString(R.string.server_busy));
                                 break;
                             case 0:
                             case 200:
                                 inquireResult();
                                 break;
                             default:
                                 Gson gson=new Gson();
                                 String errorString=stripeBean.getError();
                                 // A body containing all of "error", "json" and "status" is read
                                 // as an ErrorBean, and status 401 sends the user to login; any
                                 // other body is read as a NormalBean and its message is shown in
                                 // a toast.
                                 if(errorString.contains("error")&&errorString.contains("json")&&errorString.contains("status")){
                                     ErrorBean errorBean=gson.fromJson(errorString,ErrorBean.class);
                                     if(errorBean.getStatus()==401){
                                         jumpActivity(context,LoginActivity.class);
                                     }
                                 }else {
                                     NormalBean normalBean=gson.fromJson(errorString,NormalBean.class);
                                     T.showShort(context,normalBean.getData().getMessage());
                                 }
                                 break;
                         }
                    }
                });
    }

    private void inquireResult() {
        UIHelper.showDialogForLoading(this,"",false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                // Asks the server for the payment state of orderId after the card charge.
                PaymentTypeBean typeBean= HttpUrls.getInstance().getPayments(context,orderId);
                subscriber.onNext(typeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                    UIHelper.hideDialogForLoading();
                        // Only 10000, 8888, 0 and 200 are handled; any other code closes the
                        // loading dialog and shows nothing.
                        switch (paymentTypeBean.getCode()){
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 0:
                            case 200:
                                T.showShort(context, getString(R.string.pay_success));
                                Intent intent = new Intent(context, MainActivity.class);
                                // If MainActivity is already in the task, CLEAR_TOP finishes the
                                // activities above it, this one included, instead of stacking a
                                // new copy on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }

    /**
     * 对话框
     */
    public void dialog() {
        // Asks the user to confirm abandoning; the positive button calls abandonPay, and the
        // negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.abandon_sure));
        builder.setTitle("");
        builder.setPositiveButton(getString(R.string.abandon),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        abandonPay();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void abandonPay(){
        UIHelper.showDialogForLoading(BalancePayActivity.this,"",false);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Deletes the deposit by balanceId and returns an HTTP-style status as an Integer.
                Integer status=HttpUrls.getInstance().deleteBanlance(context,balanceId);
                subscriber.onNext(status);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer status) {
                    UIHelper.hideDialogForLoading();
                        // Any status whose decimal text starts with "2", such as 200 or 204,
                        // closes the screen; 500 goes to login; any other status leaves the screen
                        // open with no message.
                        if(String.valueOf(status).startsWith("2")){
                            finish();
                        }else if(status==500){
                            LoginActivity.JumpLoginActivity(context);
                        }
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu items whose clicks initUI routes to dialog.
        getMenuInflater().inflate(R.menu.menu_abandon,menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the startPayPalService call in onCreate.
        PaypalHepler.getInstance().stopPayPalService(this);
    }
}
