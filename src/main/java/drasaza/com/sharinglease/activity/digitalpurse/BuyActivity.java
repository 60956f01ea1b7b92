/*
 * Runs a purchase screen that turns a typed lot count into prices in several currencies, then
 * places and pays for an order. onCreate binds the views, fills zero prices, reads rates and
 * limits from the launching Intent in getData, and loads the saved cards in getCreditCards. The
 * pay button passes the chosen route to createOrder. Its reply leads to a card charge (through
 * display, optionally getIP, then payForStripe and inquireResult), to DigitalPayActivity for BTC
 * or ETH, or to payForAlipay for CNY. The chosen route is kept only as which of the four check
 * icons is visible. Each server call runs on the io scheduler and is handled on the main thread,
 * with a loading dialog shown before it and hidden in onNext.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.Pay.ZfbPay;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.AddCreditCardActivity;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.CNBean;
import drasaza.com.sharinglease.bean.CardErrorbean;
import drasaza.com.sharinglease.bean.CoinAccountsBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.DisplayBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.ExchangeRatesBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyActivity extends BaseActivity {


    /**
     * The views below are filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_buy_amount)
    TextView tvBuyAmount;
    @BindView(R.id.tv_buy_btc_num)
    TextView tvBuyBtcNum;
    @BindView(R.id.tv_buy_etc_num)
    TextView tvBuyEtcNum;
    @BindView(R.id.edt_buy_num)
    EditText edtBuyNum;
    @BindView(R.id.iv_stripe_choose)
    ImageView ivStripeChoose;
    @BindView(R.id.layout_buy_stripe)
    LinearLayout layoutBuyStripe;
    @BindView(R.id.iv_btc_choose)
    ImageView ivBtcChoose;
    @BindView(R.id.layout_buy_btc)
    LinearLayout layoutBuyBtc;
    @BindView(R.id.iv_etc_choose)
    ImageView ivEtcChoose;
    @BindView(R.id.layout_buy_etc)
    LinearLayout layoutBuyEtc;
    @BindView(R.id.btn_buy_pay)
    Button btnBuyPay;
    @BindView(R.id.tv_buy_stripe_num)
    TextView tvBuyStripeNum;
    @BindView(R.id.tv_buy_cny_amount)
    TextView tvBuyCnyAmount;
    @BindView(R.id.tv_buy_gift)
    TextView tvBuyGift;
    @BindView(R.id.tv_buy_min)
    TextView tvBuyMin;
    @BindView(R.id.tv_buy_multiple)
    TextView tvButMultiple;
    @BindView(R.id.layout_buy_main)
    LinearLayout layoutBuyMain;
    @BindView(R.id.iv_zfb_choose)
    ImageView ivZfbChoose;
    @BindView(R.id.layout_buy_zfb)
    LinearLayout layoutBuyZfb;
    @BindView(R.id.layout_buy_new_stripe)
    LinearLayout layoutBuyNewStripe;
    @BindView(R.id.tv_buy_present_title)
    TextView tvBuyPresentTitle;
    /**
     * Rate per purchased unit for each route. A rate stays 0 when the Intent lists no entry for
     * that currency, so its price label reads zero.
     */
    private double stripeRate = 0;
    private double btcRate = 0;
    private double etcRate = 0;
    private double cnyRate = 0;
    /**
     * Source currency sent with every order, taken from the first exchange rate entry in getData.
     */
    private String from = "";
    private String gift;
    private String unit;
    /**
     * Formatter with 13 decimal places, used for the BTC and ETH amounts, which are small
     * fractions of a coin.
     */
    private DecimalFormat format;
    /**
     * Strings read from the Intent. min is the lot size, so each typed unit buys min units, and
     * max caps the resulting total in createOrder.
     */
    private String id, invite, min, max;
    /**
     * When true, card payment first asks the server for the device's region and stops with a hint
     * if the reply's isCn flag is set.
     */
    private boolean ipCheck;
    /**
     * Masked number and id of the last saved card from getCreditCards. card_id stays null until
     * that reply arrives with at least one card, and payForStripe sends it as it is.
     */
    private String card_id, card;

    /**
     * Order matters here. initUI and the toolbar need the bound views, and getData must set the
     * labels and the listener before getCreditCards runs, because that call's later reply can hide
     * the card row that getData showed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        ButterKnife.bind(this);
        initUI();
        setToolbar(toolbar, tvMiddle, getString(R.string.buy));
        getData();
        getCreditCards();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // These starting labels are shown until the first edit of the count field fires the
        // watcher.
        tvBuyAmount.setText("0" + " USD");
        tvBuyBtcNum.setText("0" + " BTC");
        tvBuyEtcNum.setText("0" + " ETH");
        tvBuyCnyAmount.setText("0.00" + " CNY");

    }

    /**
     * 获取上个页面传递的数据
     */
    private void getData() {
        // The list under "payment" supplies both the source currency, from its first entry, and
        // every rate used below.
        List<ExchangeRatesBean> exchangeRates = (List<ExchangeRatesBean>) getIntent().getSerializableExtra("payment");
        format = new DecimalFormat("0.0000000000000");
        id = getIntent().getStringExtra("id");
        from = exchangeRates.get(0).getFrom_currency();
        invite = getIntent().getStringExtra("invite");
        min = getIntent().getStringExtra("min");
        max = getIntent().getStringExtra("max");
        unit = getIntent().getStringExtra("unit");
        gift = getIntent().getStringExtra("gift");
        ipCheck = getIntent().getBooleanExtra("ip_check", false);
        String presentTitle = getIntent().getStringExtra("present_title");
        // The present title is removed from the layout when it is missing or empty, so no blank
        // line takes up space.
        if (TextUtils.isEmpty(presentTitle)) {
            tvBuyPresentTitle.setVisibility(View.GONE);
        } else {
            tvBuyPresentTitle.setVisibility(View.VISIBLE);
            tvBuyPresentTitle.setText(presentTitle);
        }
        // For unit "SIC" the bonus line reads as a total purchase, and for any other unit as a
        // gift. Both start at 0 and are refreshed by the watcher.
        if (TextUtils.equals("SIC", unit)) {
            tvBuyGift.setText(String.format(getString(R.string.total_purchase), "0"));
        } else {
            tvBuyGift.setText(String.format(getString(R.string.get_gift), "0"));
        }
        // Without a lot size from the Intent, 1000 is used, so the labels, the price math and the
        // order amount all share one value.
        if (TextUtils.isEmpty(min)) {
            min = "1000";
        }
        tvBuyMin.setText(String.format(getString(R.string.minimum_unit), min, unit, min));
        tvButMultiple.setText("x" + min);
        if (exchangeRates != null) {
            // Each rate entry reveals the row for its target currency and stores its rate. Any
            // currency other than BTC, ETH or CNY counts as the card route, like USD. When two
            // entries map to the same route, the later rate wins; for example, entries USD 0.01
            // then EUR 0.009 leave stripeRate at 0.009.
            for (int i = 0; i < exchangeRates.size(); i++) {
                if (TextUtils.equals("USD", exchangeRates.get(i).getTo_currency())) {
                    layoutBuyStripe.setVisibility(View.VISIBLE);
                    layoutBuyNewStripe.setVisibility(View.VISIBLE);
                    stripeRate = Double.parseDouble(exchangeRates.get(i).getRate());
                } else if (TextUtils.equals("BTC", exchangeRates.get(i).getTo_currency())) {
                    layoutBuyBtc.setVisibility(View.VISIBLE);
                    btcRate = Double.parseDouble(exchangeRates.get(i).getRate());
                } else if (TextUtils.equals("ETH", exchangeRates.get(i).getTo_currency())) {
                    layoutBuyEtc.setVisibility(View.VISIBLE);
                    etcRate = Double.parseDouble(exchangeRates.get(i).getRate());
                } else if (TextUtils.equals("CNY", exchangeRates.get(i).getTo_currency())) {
                    layoutBuyZfb.setVisibility(View.VISIBLE);
                    cnyRate = Double.parseDouble(exchangeRates.get(i).getRate());
                } else {
                    layoutBuyStripe.setVisibility(View.VISIBLE);
                    layoutBuyNewStripe.setVisibility(View.VISIBLE);
                    stripeRate = Double.parseDouble(exchangeRates.get(i).getRate());
                }
            }
        }
        // The watcher recomputes every price label after each edit; only afterTextChanged does any
        // work.
        edtBuyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text becomes "0", so clearing the field resets every label to zero instead
                // of leaving the old amounts.
                String count = s.toString();
                if (TextUtils.isEmpty(s)) {
                    count = "0";
                }
                // Text with a minus sign or a decimal point fails this check, and the labels keep
                // their previous values. Worked example: min "1000" and typed "3" give num 3000.
                // With btcRate 0.000001 the BTC line is built from about 0.003, and with
                // stripeRate 0.01 the USD line from about 30. new BigDecimal(double) carries the
                // double's exact binary value, so these products can differ from the decimal rate
                // in far digits, which format's 13 places round for the coin lines.
                if (TextUtils.isDigitsOnly(count)) {
                    BigDecimal num = new BigDecimal(count).multiply(new BigDecimal(min));
                    String btc = format.format(num.multiply(new BigDecimal(btcRate)));
                    String etc = format.format(num.multiply(new BigDecimal(etcRate)));
                    tvBuyAmount.setText(ToolClass.doubleToString(num.multiply(new BigDecimal(stripeRate))
                            .doubleValue()) + " USD");
                    tvBuyBtcNum.setText(ToolClass.double12toString(btc) + " BTC");
                    tvBuyEtcNum.setText(ToolClass.double12toString(etc) + " ETH");
                    tvBuyCnyAmount.setText(ToolClass.doubleToString(num.multiply(new BigDecimal(cnyRate))
                            .doubleValue()) + " CNY");
                    // The bonus is num times the gift string from the Intent. For example, 3000
                    // times "0.1" prints "300.0", since the product keeps the scale of the decimal
                    // factor.
                    if (TextUtils.equals(unit, "SIC")) {
                        tvBuyGift.setText(String.format(getString(R.string.total_purchase), num.multiply(new BigDecimal(gift)).toString()));
                    } else {
                        tvBuyGift.setText(String.format(getString(R.string.get_gift), num.multiply(new BigDecimal(gift)).toString()));
                    }
                }

            }
        });
    }

    /**
     * 获取信用卡信息
     */
    private void getCreditCards() {
        UIHelper.showDialogForLoading(BuyActivity.this, "", false);
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                CreditCardsBean cardsBean = HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(cardsBean);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<CreditCardsBean>() {
                    @Override
                    public void onNext(CreditCardsBean creditCardsBean) {
                        UIHelper.hideDialogForLoading();
                        // Code 0 with a non-empty list shows the card row for the last card. Any
                        // other code, or an empty list, hides the row, so it cannot be tapped to
                        // choose card payment.
                        if (creditCardsBean.getCode() == 0) {
                            List<CreditCardsBean.DataBean> data = creditCardsBean.getData();
                            if (data != null && data.size() > 0) {
                                layoutBuyStripe.setVisibility(View.VISIBLE);
                                // The last entry in the list is treated as the current card, and
                                // only its last four digits are shown.
                                CreditCardsBean.DataBean dataBean = data.get(data.size() - 1);
                                card = "**** **** **** " + dataBean.getExtra().getLast4();
                                card_id = String.valueOf(dataBean.getId());

                                tvBuyStripeNum.setText(card);
                            } else
                                layoutBuyStripe.setVisibility(View.GONE);
                        } else
                            layoutBuyStripe.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 生产订单
     * from 换哪种主流币
     * type 要换的是什么币
     */
    private void createOrder(String type) {
        // Only an empty field and the upper limit are checked before the order is sent.
        String num = edtBuyNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            T.showShort(context, getString(R.string.enter_quantity));
        } else {
            double total = Double.valueOf(edtBuyNum.getText().toString()) * Double.valueOf(min);
            // Example with min "1000" and max "5000": typing 5 gives 5000, which passes because
            // the test is strictly greater. Typing 6 gives 6000 and shows the allowed range
            // instead.
            if (total > Double.valueOf(max)) {
                T.showShort(context, getString(R.string.cannot_buy) + ":" + min + "——" + max);
            } else {
                // The amount sent with the order is the typed count times the lot size, as in the
                // price shown and the limit check. For example, 3 lots of "1000" become "3000".
                // Integer.valueOf throws if the text is not a whole number that fits in an int.
                int amount = Integer.valueOf(num) * Integer.valueOf(min);
                UIHelper.showDialogForLoading(BuyActivity.this, "", true);
                // The order request runs off the main thread. Its reply is acted on only when it
                // is a CoinAccountsBean; otherwise this onNext just closes the dialog.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        Object coin = HttpUrls.getInstance().createCoin(context, amount + "", id, from, type, invite);
                        subscriber.onNext(coin);
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Object>(context) {
                            @Override
                            public void onNext(Object o) {
                                UIHelper.hideDialogForLoading();
                                if (o instanceof CoinAccountsBean) {
                                    CoinAccountsBean.DataBean dataBean = ((CoinAccountsBean) o).getData();
                                    // The reply is routed by the chosen type. USD goes through
                                    // display before the card charge. BTC and ETH open
                                    // DigitalPayActivity with the shown coin text (unit suffix
                                    // included), the bank account and the QR code URL. CNY starts
                                    // the Alipay request with the order id.
                                    if (TextUtils.equals(type, "USD")) {
                                        display("" + dataBean.getCoin_account().getOrder().getId());
                                    } else if (TextUtils.equals(type, "BTC")) {
                                        DigitalPayActivity.jumpActivity(context, type,
                                                tvBuyBtcNum.getText().toString(),
                                                dataBean.getBank().getAccount(),
                                                dataBean.getBank().getQr_code_url());
                                    } else if (TextUtils.equals(type, "ETH")) {
                                        DigitalPayActivity.jumpActivity(context, type,
                                                tvBuyEtcNum.getText().toString(),
                                                dataBean.getBank().getAccount(),
                                                dataBean.getBank().getQr_code_url());
                                    } else if (TextUtils.equals(type, "CNY")) {
                                        payForAlipay("" + dataBean.getCoin_account().getOrder().getId());
                                    }
                                }
                            }
                        });
            }
        }
    }


    /**
     * 从停留页面支付
     */
    private void display(final String id) {
        // Fetches display settings whose local_ip_hint becomes the message when the region check
        // blocks card payment. The order id is passed on unchanged.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object display = HttpUrls.getInstance().display(context);
                subscriber.onNext(display);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(context) {

                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        super.onNext(o);
                        if (o instanceof DisplayBean) {
                            DisplayBean bean = (DisplayBean) o;
                            DisplayBean.DataBean data = bean.getData();
                            // Without ipCheck the card is charged at once; with it, the charge
                            // waits for the getIP reply.
                            if (ipCheck) {
                                getIP(data.getLocal_ip_hint(), id);
                            } else {
                                payForStripe(id);
                            }
                        }
                    }
                });
    }


    /**
     * 检查IP
     */
    private void getIP(final String hint, final String id) {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object ip = HttpUrls.getInstance().getIP(context);
                subscriber.onNext(ip);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(context) {

                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        super.onNext(o);
                        if (o instanceof CNBean) {
                            CNBean bean = (CNBean) o;
                            CNBean.DataBean dataBean = bean.getData();
                            // A reply marked as CN shows the hint and ends the flow with no
                            // charge; otherwise the card is charged. A reply that is not a CNBean
                            // goes no further here.
                            if (dataBean.isCn()) {
                                T.showShort(context, hint);
                            } else {
                                payForStripe(id);
                            }
                        }

                    }
                });

    }


    /**
     * 信用卡支付
     */
    private void payForStripe(final String orderId) {
        UIHelper.showDialogForLoading(BuyActivity.this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {
            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                // Charges card_id for this order; the result codes below decide what the user
                // sees.
                StripeBean stripeBean = HttpUrls.getInstance().getStripe(context, orderId, card_id);
                subscriber.onNext(stripeBean);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean stripeBean) {
                        UIHelper.hideDialogForLoading();
                        Gson gson = new Gson();
                        // Codes 0 and 200 mean the charge went through, and the payment is then
                        // confirmed by inquireResult. Code 500 carries JSON in getError, parsed as
                        // CardErrorbean for its message. Codes 8888 and 10000 show fixed busy and
                        // no-network messages.
                        switch (stripeBean.getCode()) {
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 0:
                            case 200:
                                inquireResult(orderId);
                                break;
                            case 500:
                                CardErrorbean cardErrorbean = gson.fromJson(stripeBean.getError(), CardErrorbean.class);
                                T.showShort(context, cardErrorbean.getData().getFull_messages());
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            default:
                                // For any other code, an error string containing "error", "json"
                                // and "status" is parsed as ErrorBean. Status 401 sends the user
                                // to LoginActivity, and other statuses show nothing. Any other
                                // string is parsed as NormalBean and its message is shown.
                                String error = stripeBean.getError();
                                if (error.contains("error") && error.contains("json") && error.contains("status")) {
                                    ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
                                    if (errorBean.getStatus() == 401) {
                                        jumpActivity(context, LoginActivity.class);
                                    }
                                } else {
                                    NormalBean normalBean = gson.fromJson(error, NormalBean.class);
                                    T.showShort(context, normalBean.getData().getMessage());
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * 支付宝支付
     */
    private void payForAlipay(final String orderId) {
        UIHelper.showDialogForLoading(BuyActivity.this, "", false);
        Observable.create(new Observable.OnSubscribe<AliPayBean>() {
            @Override
            public void call(Subscriber<? super AliPayBean> subscriber) {
                AliPayBean alipay = HttpUrls.getInstance().getAlipay(context, orderId);
                subscriber.onNext(alipay);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean aliPayBean) {
                        UIHelper.hideDialogForLoading();
                        // Code 0 hands the returned order string to ZfbPay to start Alipay. Codes
                        // 8888 and 10000 show standard error toasts, and any other code only
                        // closes the dialog.
                        switch (aliPayBean.getCode()) {
                            case 0:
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

    /**
     * 查询支付结果
     */
    private void inquireResult(final String id) {
        UIHelper.showDialogForLoading(BuyActivity.this, "", false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                PaymentTypeBean typeBean = HttpUrls.getInstance().getPayments(context, id);
                subscriber.onNext(typeBean);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                        UIHelper.hideDialogForLoading();
                        // A confirmed payment returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP
                        // finishes the activities above an existing MainActivity in the task,
                        // which removes this screen when MainActivity lies below it. Codes other
                        // than 8888 and 10000 give no message.
                        switch (paymentTypeBean.getCode()) {
                            case 0:
                            case 200:
                                T.showShort(context, getString(R.string.pay_success));
                                Intent intent = new Intent(context, MainActivity.class);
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


    /**
     * Hides all four check icons. Callers then show one, so at most one route is selected at a
     * time.
     */
    private void setGone() {
        ivBtcChoose.setVisibility(View.GONE);
        ivEtcChoose.setVisibility(View.GONE);
        ivStripeChoose.setVisibility(View.GONE);
        ivZfbChoose.setVisibility(View.GONE);
    }


    @OnClick({R.id.layout_buy_stripe, R.id.layout_buy_btc, R.id.layout_buy_etc, R.id.layout_buy_zfb})
    public void onViewClicked(View view) {
        // Clearing first keeps the selection exclusive. Tapping the row that is already selected
        // leaves it selected.
        setGone();
        switch (view.getId()) {
            case R.id.layout_buy_stripe:
                ivStripeChoose.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_buy_btc:
                ivBtcChoose.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_buy_etc:
                ivEtcChoose.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_buy_zfb:
                ivZfbChoose.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 添加信用卡
     */
    @OnClick(R.id.layout_buy_new_stripe)
    public void addCard() {
        // Opens the card entry screen; the card list shown on this screen is loaded in onCreate.
        jumpActivity(context, AddCreditCardActivity.class);
    }

    /**
     * 点击按钮支付
     */
    @OnClick(R.id.btn_buy_pay)
    public void pay() {
        // The check icons' visibility is the only record of the chosen route, tested in the order
        // card, BTC, ETH, Alipay. With none visible, the user is asked to choose.
        if (ivStripeChoose.getVisibility() == View.VISIBLE) {
            createOrder("USD");
        } else if (ivBtcChoose.getVisibility() == View.VISIBLE) {
            createOrder("BTC");
        } else if (ivEtcChoose.getVisibility() == View.VISIBLE) {
            createOrder("ETH");
        } else if (ivZfbChoose.getVisibility() == View.VISIBLE) {
            createOrder("CNY");
        } else {
            T.showShort(context, getString(R.string.choose_pay));
        }
    }

    @OnClick(R.id.layout_buy_main)
    public void hideKeyboard(View v) {
        // Tapping the background layout closes the soft keyboard opened by the count field.
        ToolClass.hideKeyboard(v);
    }

}
