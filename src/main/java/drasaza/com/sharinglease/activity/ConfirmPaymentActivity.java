/*
 * Shows an order's payment screen, fills it from the launching intent's extras, then asks the
 * server which payment types are offered and, when cards are offered, which saved card to show.
 * Taps on the option rows move a single tick icon through setPayType, and the pay button reads
 * which tick is visible to choose among payForStripe, payByBalance, the PayPal helper and
 * payForAlipay. Each server call runs on an IO thread and delivers its bean on the main thread,
 * where views are updated. The card and balance paths both end in inquireResult, which checks the
 * order and returns to MainActivity when the check succeeds.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import drasaza.com.sharinglease.activity.balance.BalanceDetailsActivity;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmPaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_balance)
    ImageView ivBalance;
    @BindView(R.id.iv_pay_stripe)
    ImageView ivPayStripe;
    @BindView(R.id.iv_payment_paypal)
    ImageView ivPaymentPaypal;
    @BindView(R.id.iv_payment_alipay)
    ImageView ivPaymentAlipay;
    @BindView(R.id.layout_payment_balance_paypal)
    LinearLayout layoutPaymentBalancePaypal;
    @BindView(R.id.layout_payment_balance_alipay)
    LinearLayout layoutPaymentBalanceAlipay;
    @BindView(R.id.tv_payment_company)
    TextView tvPaymentCompany;
    @BindView(R.id.tv_payment_create_time)
    TextView tvPaymentCreateTime;
    @BindView(R.id.tv_payment_platform)
    TextView tvPaymentPlatform;
    @BindView(R.id.tv_payment_unit)
    TextView tvPaymentUnit;
    @BindView(R.id.tv_payment_balance)
    TextView tvPaymentBalance;
    @BindView(R.id.tv_payment_balance_available)
    TextView tvPaymentBalanceAvailable;
    @BindView(R.id.layout_payment_balance_available)
    LinearLayout layoutPaymentBalanceAvailable;
    @BindView(R.id.layout_payment_balance_prepaid)
    LinearLayout layoutPaymentBalancePrepaid;
    @BindView(R.id.layout_add_stripe)
    LinearLayout layoutAddStripe;
    @BindView(R.id.layout_pay_stripe)
    LinearLayout layoutPayStripe;
    @BindView(R.id.tv_pay_stripe)
    TextView tvPayStripe;
    @BindView(R.id.btn_payment_immediate)
    Button btnPaymentImmediate;
    /**
     * Set to this activity in getData and passed to every HttpUrls call, dialog helper and T call,
     * including those made from background threads.
     */
    private Context context;
    private String fee;
    private String firm;
    private String note;
    private String firmId;
    private String time;
    private String uuid;
    /**
     * Pieces of fee split on spaces by initUI; element 1 is used again by the prepaid-row click to
     * prefix the balance it passes on.
     */
    private String[] split;
    private String totalBalance;
    private boolean isBalance;
    private boolean enoughBalance;
    private String order_id;
    private String price;
    private String currency;
    /**
     * Set to true by getCurrency when the server lists the matching payment type code; nothing
     * here sets them back to false.
     */
    private boolean isStripe = false;
    private boolean isAlipay = false;
    private boolean isPaypal = false;
    /**
     * Masked card text and its id, filled by getCreditCards from the last saved card; card_id is
     * sent with order_id in payForStripe and stays null until a non-empty card list arrives.
     */
    private String card;
    private String card_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment);
        ButterKnife.bind(this);
        // getData must run before initUI because initUI reads the fields it fills. getCurrency
        // comes last because its callback shows or hides views that must already be bound.
        getData();
        initUI();
        getCurrency();
    }

    /**
     * Copies the launch extras into fields. A missing string extra becomes an empty string and a
     * missing flag becomes false, so initUI compares against empty text rather than null.
     */
    private void getData() {
        context = this;
        setToolbar(toolbar, tvMiddle, getString(R.string.payment));
        Bundle bundle = getIntent().getExtras();
        fee = bundle.getString("fee", "");
        firm = bundle.getString("firm", "");
        note = bundle.getString("note", "");
        firmId = bundle.getString("firmId", "");
        time = bundle.getString("time", "");
        uuid = bundle.getString("uuid", "");
        price = bundle.getString("price", "");
        currency = bundle.getString("currency", "");
        totalBalance = bundle.getString("totalBalance", "");
        isBalance = bundle.getBoolean("isBalance", false);
        enoughBalance = bundle.getBoolean("enoughBalance", false);
        order_id = bundle.getString("order_id", "");

    }

    private void initUI() {
        tvPaymentCompany.setText(firm);
        tvPaymentCreateTime.setText(time);
        tvPaymentPlatform.setText(uuid);
        //截取前面的数字
        if (!TextUtils.isEmpty(fee)) {
            // The fee arrives as amount then unit and is shown as unit then amount, e.g. "12.50
            // USD" splits into ["12.50", "USD"] and is rebuilt as "USD 12.50".
            split = fee.split(" ");
            fee = split[1] + " " + split[0];
        }
        tvPaymentUnit.setText(fee);
        // isBalance shows the balance row at all; enoughBalance then picks between a plain balance
        // label plus an extra row with the available total formatted in, or a single prepaid label
        // that carries the total itself.
        if (isBalance) {
            layoutPaymentBalancePrepaid.setVisibility(View.VISIBLE);
            if (enoughBalance) {
                tvPaymentBalance.setText(getString(R.string.balance) + " " + getString(R.string.top_up));
                layoutPaymentBalanceAvailable.setVisibility(View.VISIBLE);
                tvPaymentBalanceAvailable.setText(String.format(getString(R.string.balance_available), totalBalance));
            } else {
                tvPaymentBalance.setText(String.format(getString(R.string.balance_prepaid), totalBalance));
                layoutPaymentBalanceAvailable.setVisibility(View.GONE);
            }
        } else {
            layoutPaymentBalancePrepaid.setVisibility(View.GONE);
        }
    }

    /*
    *
    * 获取货币数据,判断是否显示可用
    *
    * */
    private void getCurrency() {
        // The loading dialog opened here is closed first thing in onNext; the other request
        // methods follow the same pattern.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>(){

            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                // HttpUrls returns the bean directly, so the request blocks the IO thread and
                // emits one onNext without onCompleted.
                CurrencyBean currency = HttpUrls.getInstance().getCurrency(context);
                subscriber.onNext(currency);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CurrencyBean>() {
                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        UIHelper.hideDialogForLoading();
                        // Only codes 0 and 200 read the payment type list; 8888 and 10000 each get
                        // their own message via T, and other codes are ignored. The visibility
                        // block below runs in every case, so when the list is not read all three
                        // flags stay false and the card, Alipay and PayPal rows are hidden.
                        switch (currencyBean.getCode()){
                            case 0:
                            case 200:
                                List<CurrencyBean.DataBean.PaymentTypesBean> payment_types = currencyBean.getData().getPayment_types();
                                for (int i =0;i<payment_types.size();i++){
                                    // Each entry's getCodeX is compared with three fixed names;
                                    // unknown codes are skipped and a repeated code just sets the
                                    // same flag again.
                                    if (TextUtils.equals("stripe",payment_types.get(i).getCodeX())){
                                        isStripe = true;
                                    }else if (TextUtils.equals("alipay",payment_types.get(i).getCodeX())){
                                        isAlipay = true;
                                    }else if (TextUtils.equals("paypal",payment_types.get(i).getCodeX())){
                                        isPaypal = true;
                                    }
                                }
                                break;
                            case 8888:
                                T.showShort(context,getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context,getString(R.string.no_http));
                                break;

                        }

                        if (isStripe){
                            layoutAddStripe.setVisibility(View.VISIBLE);
                            // Saved cards are fetched only when card payment is offered, and only
                            // from this callback, so a card added later is not shown until this
                            // activity runs onCreate again.
                            getCreditCards();
                        }else{
                            layoutAddStripe.setVisibility(View.GONE);
                        }

                        if (isAlipay){
                            layoutPaymentBalanceAlipay.setVisibility(View.VISIBLE);
                        }else{
                            layoutPaymentBalanceAlipay.setVisibility(View.GONE);
                        }

                        if (isPaypal){
                            layoutPaymentBalancePaypal.setVisibility(View.VISIBLE);
                        }else{
                            layoutPaymentBalancePaypal.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /*
    *
    * 获取信用卡数据，默认读取最后一张数据
    *
    * */
    private void getCreditCards() {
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
                        // Only code 0 counts as success here; any other code, or an empty or null
                        // list, hides the saved-card row so it cannot be tapped.
                        if (creditCardsBean.getCode() == 0) {
                            List<CreditCardsBean.DataBean> data = creditCardsBean.getData();
                            if (data != null&&data.size()>0) {
                                layoutPayStripe.setVisibility(View.VISIBLE);
                                // The last card in the list is used, e.g. a last entry with last4
                                // "4242" shows "**** **** **** 4242" and its id becomes card_id.
                                CreditCardsBean.DataBean dataBean = data.get(data.size() - 1);
                                card = "**** **** **** " + dataBean.getExtra().getLast4();
                                card_id = String.valueOf(dataBean.getId());
                                tvPayStripe.setText(card);
                            } else {
                                layoutPayStripe.setVisibility(View.GONE);
                            }
                        } else {
                            layoutPayStripe.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /*
    *
    *提交给后台进行信用卡支付
    *
    * */
    private void payForStripe() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {

            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                StripeBean stripeBean = HttpUrls.getInstance().getStripe(context, order_id, card_id);
                subscriber.onNext(stripeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean stripeBean) {
                        UIHelper.hideDialogForLoading();
                        // Codes 0 and 200 go on to inquireResult; 8888 and 10000 get a message via
                        // T.
                        switch(stripeBean.getCode()){
                            case 8888:
                                T.showShort(context,getString(R.string.server_busy));
                                break;
                            case 0:
                            case 200:
                                inquireResult();
                                break;
                            case 10000:
                                T.showShort(context,getString(R.string.no_http));
                                break;
                            default:
                                // Any other code has its error string parsed as JSON into
                                // ErrorBean; status 401 opens LoginActivity and other statuses get
                                // no message.
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(stripeBean.getError(), ErrorBean.class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context,LoginActivity.class);
                                }
                                break;
                        }
                    }
                });
    }

    /*
    *
    * 用户余额支付
    *
    * */
    private void payByBalance() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {

            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                StripeBean stripeBean = HttpUrls.getInstance().payByBalance(context,order_id);
                subscriber.onNext(stripeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean stripeBean) {
                        UIHelper.hideDialogForLoading();
                        // Unlike payForStripe, only code 0 leads to inquireResult here, so a 200
                        // reply falls into the default error branch.
                        switch (stripeBean.getCode()){
                            case 0:
                                inquireResult();
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(stripeBean.getError(), ErrorBean.class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context,LoginActivity.class);
                                }
                                break;
                        }
                    }
                });
    }

    /*
    *
    * 查询支付结果
    *
    * */
    private void inquireResult(){
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {

            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                // Asks the server about this order_id after a card or balance payment; no retry or
                // polling is done if the first answer is not a success code.
                PaymentTypeBean typeBean = HttpUrls.getInstance().getPayments(context,order_id);
                subscriber.onNext(typeBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                        UIHelper.hideDialogForLoading();
                        // Codes 0 and 200 report success and go to MainActivity; other codes,
                        // apart from the two with messages, leave the user on this screen with no
                        // feedback.
                        switch (paymentTypeBean.getCode()){
                            case 0:
                            case 200:
                                T.showShort(context,getString(R.string.pay_success));
                                Intent intent = new Intent(context,MainActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the
                                // task the activities above it, this one included, are finished
                                // and MainActivity is brought forward.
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


    @OnClick({R.id.layout_payment_balance_available, R.id.layout_payment_balance_prepaid, R.id.layout_pay_stripe,
            R.id.layout_add_stripe, R.id.layout_payment_balance_alipay, R.id.layout_payment_balance_paypal,
            R.id.btn_payment_immediate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //用户余额支付
            case R.id.layout_payment_balance_available:
                // Tapping a row whose tick is already shown does nothing; otherwise setPayType
                // hides all four ticks first, so after a selection click only the tapped row's
                // tick is visible.
                if (ivBalance.getVisibility() == View.GONE) {
                    setPayType();
                    ivBalance.setVisibility(View.VISIBLE);
                }
                break;
            //预充值,调转充值页面
            case R.id.layout_payment_balance_prepaid:
                // Opens the top-up screen with type "pay" and a unit built from split[1] and the
                // total, e.g. split ["12.50", "USD"] and totalBalance "30.00" give "USD 30.00".
                Intent intent = new Intent(context, BalanceDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("firm", firm);
                bundle.putString("unit", split[1] + " " + totalBalance);
                bundle.putString("firmId", firmId);
                bundle.putString("note", note);
                bundle.putString("type", "pay");

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_pay_stripe:
                if (ivPayStripe.getVisibility() == View.GONE) {
                    setPayType();
                    ivPayStripe.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_add_stripe:
                // Opens the add-card screen; the card list shown here is not reloaded on return.
                jumpActivity(context,AddCreditCardActivity.class);
                break;
            case R.id.layout_payment_balance_alipay:
                if (ivPaymentAlipay.getVisibility() == View.GONE){
                    setPayType();
                    ivPaymentAlipay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_payment_balance_paypal:
                if (ivPaymentPaypal.getVisibility() == View.GONE) {
                    setPayType();
                    ivPaymentPaypal.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_payment_immediate:
                // Card wins over balance, and each of those two stops the switch after starting
                // its request. PayPal and Alipay are tested without a break between them, relying
                // on setPayType to keep at most one tick shown after a selection click. With no
                // tick shown the button does nothing.
                if (ivPayStripe.getVisibility() == View.VISIBLE) {
                    payForStripe();
                    break;
                }
                if (ivBalance.getVisibility() == View.VISIBLE) {
                    payByBalance();
                    break;
                }
                if (ivPaymentPaypal.getVisibility() == View.VISIBLE){
                    // PayPal is started with the price and currency extras rather than order_id,
                    // and no inquireResult follows on this path.
                    PaypalHepler.getInstance().payForBalance(context, price, currency, "");
                }
                if (ivPaymentAlipay.getVisibility() == View.VISIBLE){
                    payForAlipay();
                }
                break;

        }
    }

    //pay for alipay
    private void payForAlipay() {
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
                            case 0:
                                // On code 0 the server's result string is handed to ZfbPay
                                // together with the context; the outcome of that step is not
                                // checked by this activity.
                                ZfbPay.getInstance().zfbPay(context,aliPayBean.getData().getResult());
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Hides all four tick icons; each caller then shows the one tick for the row that was tapped,
     * which is the state the pay button reads.
     */
    private void setPayType() {
        ivBalance.setVisibility(View.GONE);
        ivPayStripe.setVisibility(View.GONE);
        ivPaymentPaypal.setVisibility(View.GONE);
        ivPaymentAlipay.setVisibility(View.GONE);
    }
}
