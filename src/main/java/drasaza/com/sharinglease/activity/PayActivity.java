/*
 * Shows the user's deposit and lets them pay it by Stripe card, Alipay or PayPal, or ask for a
 * refund once it is paid. onCreate starts the PayPal service and calls getDeposit; an unpaid order
 * chains into getCurrency, which shows one row per offered payment type and, for Stripe, goes on
 * to getCreditCards. Each network call runs on an io thread, its result arrives on the main
 * thread, and a shared loading dialog covers it. The chosen method is kept only as which check
 * icon is visible, and the pay button reads that choice together with order_id and card_id, which
 * the earlier loads fill in.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.widget.ProfilePictureView;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import drasaza.com.sharinglease.Pay.PaypalHepler;
import drasaza.com.sharinglease.Pay.ZfbPay;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.DepositsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 押金支付的Activity
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.toolbar)                Toolbar  toolbar;
    @BindView(R.id.layout_despoit_payed)   LinearLayout layoutDespoitPayed;
    @BindView(R.id.tv_deposit_type)        TextView tvDepositType;
    @BindView(R.id.tv_deposit_money)       TextView tvDepositMoney;
    @BindView(R.id.tv_desposit_decribe)    TextView tvDespositDecribe;
    @BindView(R.id.tv_deposit_instructions)TextView tvDepositInstructions;
    @BindView(R.id.tv_deposit_change_pay)  TextView tvDepositChangePay;
    @BindView(R.id.btn_deposit_pay)        Button btnDepositPay;
    @BindView(R.id.tv_pay_time)            TextView tvPayTime;     //付款时间
    @BindView(R.id.tv_pay_platform)        TextView tvPayPlatform; //支付状态
    @BindView(R.id.tv_middle)              TextView tvMiddle;
    @BindView(R.id.layout_pay_add)         LinearLayout layoutPayAdd;
    @BindView(R.id.layout_pay_stripe)      LinearLayout layoutPayStripe;
    @BindView(R.id.tv_pay_stripe)          TextView tvPayStripe;    //银行卡的号码
    @BindView(R.id.iv_pay_stripe)          ImageView ivPayStripe;
    @BindView(R.id.layout_deposit_zfb)     LinearLayout layoutDepositZfb;
    /**
     * Together with ivPaypalChoose and ivPayStripe, the visibility of this icon is the only record
     * of the selected payment method; payMethod shows one and hides the other two on each tap.
     */
    @BindView(R.id.iv_zfb_choose)          ImageView ivZfbChoose;
    @BindView(R.id.layout_deposit_paypal)  LinearLayout layoutDepositPaypal;
    @BindView(R.id.iv_paypal_choose)       ImageView ivPaypalChoose;
    @BindView(R.id.tv_platform_num)        TextView tvPlatformNum;
    @BindView(R.id.tv_payment_balance)     TextView tvPaymentBalance;

    private Context context;
    /**
     * Set only by getDeposit on a 0 or 200 response with data; it stays null until then, so
     * onClick checks it before starting PayPal.
     */
    private DepositsBean.DataBean dataBean;
    /**
     * String form of the deposit order's id, set in getDeposit and sent by the Stripe, Alipay and
     * result-query calls; it is null while the deposit has not loaded.
     */
    private String order_id;
    /**
     * Only getCurrency sets these three flags, and it only ever sets them to true, so a repeated
     * load can add payment methods but never remove one.
     */
    private boolean isStripe;
    private boolean isAlipay;
    private boolean isPaypal;
    /**
     * Masked card number built from the last four digits of the newest saved card; card_id is that
     * card's id and is the value sent to the Stripe charge.
     */
    private String card;
    private String card_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Started before any payment so that the PayPal flow launched from onClick has a running
        // service; onDestroy stops it.
        PaypalHepler.getInstance().startPayPalService(this);
        initUI();
        // Runs after initUI because its callback sets text on the bound views and uses the context
        // field.
        getDeposit();
    }

    private void initUI() {
        // Stored so that the anonymous subscribers and listeners below can pass the activity where
        // a Context is needed.
        context = this;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.cash_pledge));
    }

    //获取用户的押金
    private void getDeposit() {
        UIHelper.showDialogForLoading(this, "", false);
        // The emitter calls onNext exactly once and never onCompleted, so all result handling
        // lives in onNext; the blocking HTTP call runs on Schedulers.io() and the UI work on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<DepositsBean>() {
            @Override
            public void call(Subscriber<? super DepositsBean> subscriber) {
                DepositsBean bean = HttpUrls.getInstance().getDeposit(context);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<DepositsBean>() {
                    @Override
                    public void onNext(DepositsBean bean) {
                        UIHelper.hideDialogForLoading();
                        L.D("押金的code:"+bean.getCode());
                        // Codes 0 and 200 both count as success, 500 sends the user to login, and
                        // 10000 shows the no-network toast; any other code only hides the dialog.
                        switch (bean.getCode()){
                            case 0:
                            case 200:
                                if(bean.getData() != null){
                                    dataBean = bean.getData();
                                    // Appending "" turns the numeric id into text, e.g. an id of
                                    // 42 becomes "42"; getOrder() must be non-null at this point.
                                    order_id = dataBean.getOrder().getId() + "";
                                    tvDepositType.setText(bean.getData().getCurrency());
                                    tvDepositMoney.setText(String.valueOf(bean.getData().getPrice()));
                                    tvDepositInstructions.setText(bean.getData().getDescription());
                                    // Only the exact status "unpaid" shows the payment controls;
                                    // any other status, null included, takes the paid branch.
                                    if(TextUtils.equals("unpaid", bean.getData().getOrder().getPayment_status())){
                                        tvDespositDecribe.setText(getString(R.string.deposit_no_pay));
                                        tvDepositChangePay.setVisibility(View.VISIBLE);
                                        btnDepositPay.setVisibility(View.VISIBLE);
                                        layoutDepositPaypal.setVisibility(View.VISIBLE);
                                        layoutDespoitPayed.setVisibility(View.GONE);
                                        // Payment types, and after them the saved cards, are
                                        // fetched only for an unpaid deposit.
                                        getCurrency();
                                    }else {
                                        //已支付,显示押金展示页面
                                        tvDespositDecribe.setText(getString(R.string.my_deposit));
                                        tvDepositChangePay.setVisibility(View.GONE);
                                        // The button text also serves as the mode flag: onClick
                                        // compares it with cash_drawback to pick a refund over a
                                        // payment.
                                        btnDepositPay.setText(getString(R.string.cash_drawback));
                                        layoutDepositPaypal.setVisibility(View.GONE);
                                        layoutDespoitPayed.setVisibility(View.VISIBLE);
                                        tvPayTime.setText(bean.getData().getOrder().getCreated_at());
                                        tvPayPlatform.setText(bean.getData().getOrder().getPayment_status());
                                    }
                                }else {
                                    L.D("押金为空");
                                }
                                break;
                            case 500:
                                //跳转登录页面
                                LoginActivity.JumpLoginActivity(context);
                                break;
                            case 10000:
                                T.showShort(context,getString(R.string.no_network));
                                break;
                        }
                    }
                });
    }

    //获取支持的支付类型
    private void getCurrency(){
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>() {
            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                CurrencyBean currency = HttpUrls.getInstance().getCurrency(context);
                subscriber.onNext(currency);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CurrencyBean>() {
                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        UIHelper.hideDialogForLoading();
                        switch (currencyBean.getCode()){
                            case 0:
                            case 200:
                                // Only this success branch reads the list, so getData() and its
                                // payment types must be non-null for codes 0 and 200.
                                List<CurrencyBean.DataBean.PaymentTypesBean> payment_types = currencyBean.getData().getPayment_types();
                                // Each code found sets one flag, e.g. a list of "stripe" and
                                // "paypal" sets isStripe and isPaypal and leaves the Alipay row
                                // hidden below; codes with no match are ignored.
                                for (int i = 0; i < payment_types.size(); i++) {
                                    if(TextUtils.equals("stripe", payment_types.get(i).getCodeX())){
                                        isStripe = true;
                                    }else if(TextUtils.equals("alipay", payment_types.get(i).getCodeX())){
                                        isAlipay = true;
                                    }else if(TextUtils.equals("paypal", payment_types.get(i).getCodeX())){
                                        isPaypal = true;
                                    }
                                }
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                        }
                        // These row toggles run after every response code, so after an error the
                        // rows follow whatever the flags already held, which is false unless an
                        // earlier load set them.
                        if(isStripe){
                            layoutPayAdd.setVisibility(View.VISIBLE);
                            // Saved cards are looked up only when Stripe is offered, because only
                            // the Stripe row shows a card.
                            getCreditCards();
                        }else {
                            layoutPayAdd.setVisibility(View.GONE);
                            layoutPayStripe.setVisibility(View.GONE);
                        }

                        if(isAlipay){
                            layoutDepositZfb.setVisibility(View.VISIBLE);
                        }else {
                            layoutDepositZfb.setVisibility(View.GONE);
                        }

                        if(isPaypal){
                            layoutDepositPaypal.setVisibility(View.VISIBLE);
                        }else {
                            layoutDepositPaypal.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //获取已有的信用卡
    private void  getCreditCards() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                CreditCardsBean cardsBean = HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(cardsBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreditCardsBean>() {
                    @Override
                    public void onNext(CreditCardsBean creditCardsBean) {
                        UIHelper.hideDialogForLoading();
                        // Only code 0 counts as success here; 200 and every other code hide the
                        // saved-card row.
                        if(creditCardsBean.getCode() == 0){
                            List<CreditCardsBean.DataBean> data = creditCardsBean.getData();
                            if(data != null && data.size() > 0 ){
                                layoutPayStripe.setVisibility(View.VISIBLE);
                                // Takes the last card in the list, e.g. with three cards it uses
                                // index 2, and masks everything but that card's last four digits.
                                CreditCardsBean.DataBean dataBean = data.get(data.size() - 1);
                                card = "**** **** **** "+dataBean.getExtra().getLast4();
                                card_id = String.valueOf(dataBean.getId());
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

    private void payForStripe() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {
            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                // card_id is null when no saved card was loaded, and order_id is null if the
                // deposit has not loaded.
                StripeBean stripeBean = HttpUrls.getInstance().getStripe(context, order_id, card_id);
                subscriber.onNext(stripeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean stripeBean) {
                        UIHelper.hideDialogForLoading();
                        // 0 and 200 mean the charge was accepted and lead to inquireResult; every
                        // code not listed goes to default, which reads the error text from the
                        // bean.
                        switch (stripeBean.getCode()) {
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 0:
                            case 200:
                                //成功
                                inquireResult();
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            default:
                                Gson gson = new Gson();
                                String error = stripeBean.getError();
                                // Error text holding all three words "error", "json" and "status"
                                // is parsed as ErrorBean, and only a 401 status sends the user to
                                // login; any other text is parsed as NormalBean and its message is
                                // shown.
                                if (error.contains("error") && error.contains("json") && error.contains("status")) {
                                    ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
                                    if (errorBean.getStatus() == 401) {
                                        LoginActivity.JumpLoginActivity(context);
                                    }
                                } else {
                                    //否则提示错误消息
                                    NormalBean normalBean = gson.fromJson(error, NormalBean.class);
                                    T.showShort(context, normalBean.getData().getMessage());
                                }
                                break;
                        }
                    }
                });
    }

    //查询结果
    private void inquireResult() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                // Asks the server for the payments on the same order_id that the Stripe charge
                // used, so the success message appears only after this check answers 0 or 200.
                PaymentTypeBean typeBean = HttpUrls.getInstance().getPayments(context, order_id);
                subscriber.onNext(typeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                        UIHelper.hideDialogForLoading();
                        switch (paymentTypeBean.getCode()) {
                            case 0:
                            case 200:
                                //成功,跳转主页
                                T.showShort(context, getString(R.string.pay_success));
                                Intent intent = new Intent(context, MainActivity.class);
                                // With CLEAR_TOP, if MainActivity is already in the task, the
                                // activities above it, this one included, are removed rather than
                                // stacking a second copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                        }
                    }
                });
    }

    //支付宝付款
    private void payForAlipay(){
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<AliPayBean>() {
            @Override
            public void call(Subscriber<? super AliPayBean> subscriber) {
                AliPayBean alipay = HttpUrls.getInstance().getAlipay(context, order_id);
                subscriber.onNext(alipay);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        UIHelper.hideDialogForLoading();
                        switch (aliPayBean.getCode()){
                            // Only code 0 starts the Alipay flow here; 200 and other unlisted
                            // codes just close the dialog.
                            case 0:
                                //成功
                                ZfbPay.getInstance().zfbPay(context, aliPayBean.getData().getResult());
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.btn_deposit_pay)
    public void onClick() {
        // Refund mode is detected by comparing the button text with the cash_drawback string that
        // getDeposit sets for a paid order.
        if(TextUtils.equals(getString(R.string.cash_drawback),btnDepositPay.getText().toString())){
            //退款
            dialog(context,getString(R.string.refund_declaration),
                    getString(R.string.cancel),getString(R.string.refund));
        }else if(dataBean != null && dataBean.getOrder() != null && ivPaypalChoose.getVisibility() == View.VISIBLE){
            // Passes the whole order object; onActivityResult reads a PayPal confirmation extra
            // from any result that comes back to this activity.
            PaypalHepler.getInstance().doPayPalPay(this, dataBean.getOrder());
        }else if(ivZfbChoose.getVisibility() == View.VISIBLE){
            payForAlipay();
        }else if(ivPayStripe.getVisibility() == View.VISIBLE){
            payForStripe();
        }
    }

    @OnClick(R.id.layout_pay_add)
    public void addCard() {
        jumpActivity(context, AddCreditCardActivity.class);
    }

    @OnClick({R.id.layout_pay_stripe, R.id.layout_deposit_paypal, R.id.layout_deposit_zfb})
    public void payMethod(View view) {
        // Each case shows one check icon and hides the other two, so at most one method is
        // selected when onClick reads them.
        switch (view.getId()){
            case R.id.layout_pay_stripe: //使用银行卡支付
                ivPayStripe.setVisibility(View.VISIBLE);
                ivZfbChoose.setVisibility(View.GONE);
                ivPaypalChoose.setVisibility(View.GONE);
                break;
            case R.id.layout_deposit_paypal://使用PayPal支付
                ivPayStripe.setVisibility(View.GONE);
                ivZfbChoose.setVisibility(View.GONE);
                ivPaypalChoose.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_deposit_zfb://使用支付宝支付
                ivPayStripe.setVisibility(View.GONE);
                ivZfbChoose.setVisibility(View.VISIBLE);
                ivPaypalChoose.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //取消支付时没有结果
        if (data == null) {
            return;
        }
        PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
        if (confirm == null) {
            return;
        }
        try {
            JSONObject jsonObject = confirm.toJSONObject();
            // Reads the id inside the "response" object; if either key is missing, JSONException
            // is thrown and caught below, so nothing is logged.
            String paymentId = jsonObject.getJSONObject("response").getString("id");
            String paymentJson = confirm.getPayment().toJSONObject().toString();
            // The confirmation is only written to the log; nothing is sent to the server and the
            // screen does not change.
            Log.e(ProfilePictureView.TAG, "paymentId: " + paymentId + ", payment_json: " + paymentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate and hides the loading dialog, because a request
        // may still be running when the activity goes away.
        PaypalHepler.getInstance().stopPayPalService(this);
        UIHelper.hideDialogForLoading();
    }
}
