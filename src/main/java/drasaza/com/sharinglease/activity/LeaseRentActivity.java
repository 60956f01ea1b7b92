/*
 * Drives a rent-and-pay flow for one lease item. It fills the screen from intent extras, checks
 * the name and phone fields, then asks the server to create a rental order. On success it keeps
 * the order id, fetches the payment types allowed for the order's currency, and opens a
 * full-screen popup whose rows match those types. In the popup the user picks a saved card or
 * Alipay. Paying by card then queries the order's payment record and returns to MainActivity. Each
 * network call runs on an RxJava io thread, its result is handled on the main thread, and a
 * numeric code in the result bean picks a toast, a login redirect or the next step.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.Pay.ZfbPay;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.LeaseRentBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.PaymentMethodBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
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
 * Holds request state that later callbacks read: id from the extras, order_id from the rent
 * response, and card_id from the card list. The steps therefore run in order: rentLease, then
 * getPaymentMethod, then getCreditCards and one of the pay methods.
 */
public class LeaseRentActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_lease_rent)
    TextView tvLeaseRent;
    @BindView(R.id.tv_lease_name)
    TextView tvLeaseName;
    @BindView(R.id.tv_lease_unit)
    TextView tvLeaseUnit;
    @BindView(R.id.tv_lease_introduction)
    TextView tvLeaseIntroduction;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_user_phone)
    EditText edtUserPhone;
    @BindView(R.id.btn_lease_rent)
    Button btnLeaseRent;
    @BindView(R.id.layout_lease_rent)
    LinearLayout layoutLeaseRent;

    /**
     * id is read once from the extras and sent with the rent request. deposit keeps only the
     * display amount after initUI trims it.
     */
    private String id;
    private String deposit;

    /**
     * A new popupWindow is built each time payment types arrive. The Stripe views are fields
     * because getCreditCards fills them after the popup has been built, from a later callback.
     */
    private PopupWindow popupWindow;
    private TextView tvStripe;
    private ImageView ivStripe;
    private LinearLayout layoutStripe;

    /**
     * 渠道
     */
    private boolean isStripe;
    /**
     * These flags only ever change from false to true inside getPaymentMethod, so a type seen once
     * stays enabled for the rest of this activity's life.
     */
    private boolean isAlipay;
    private boolean isPaypal;

    /**
     * 支付信用卡信息
     */
    private String card;
    /**
     * card_id is the id of the last card returned by getCreditCards and is sent with the Stripe
     * payment. It stays null until that call returns at least one card.
     */
    private String card_id;

    /**
     * 订单号
     */
    private String order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_rent);
        // Binding must follow setContentView so the views exist, and must come before initUI,
        // which writes to the bound fields.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        // context is set here, and every later toast, request and callback in this class uses it.
        this.context = this;
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        String myName = bundle.getString("myName");
        if (!TextUtils.isEmpty(myName)) {
            edtUserName.setText(myName);
        }
        setToolbar(toolbar, tvMiddle, getString(R.string.lease_rent));
        // A missing key falls back to a single space, so the text view is never set from a null.
        // deposit falls back to an empty string, which contains no space and leaves the amount
        // blank.
        tvLeaseIntroduction.setText(bundle.getString("introduction", " "));
        tvLeaseName.setText(bundle.getString("name", " "));
        deposit = bundle.getString("deposit", "");
        if (deposit.contains(" ")) {
            // Keeps the text before the first space, so "100 USD" becomes "100"; a plain amount stays whole.
            deposit = deposit.substring(0, deposit.indexOf(' '));
        }
        tvLeaseRent.setText(deposit);
        tvLeaseUnit.setText(bundle.getString("rent", " "));
    }

    @OnClick({R.id.btn_lease_rent, R.id.layout_lease_rent})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_lease_rent:
                // Name is checked before phone, so only one toast shows per tap. TextUtils.isEmpty
                // does not trim, so a name made only of spaces passes and the request is sent.
                if (TextUtils.isEmpty(edtUserName.getText().toString())) {
                    T.showShort(context, getString(R.string.write_name));
                } else if (TextUtils.isEmpty(edtUserPhone.getText().toString())) {
                    T.showShort(context, getString(R.string.write_phone));
                } else {
                    rentLease();
                }
                break;
            case R.id.layout_lease_rent:
                // A tap on the root layout hides the soft keyboard for the window holding the
                // tapped view.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    /**
     * 短租
     */
    private void rentLease() {
        // The loading dialog is opened as non-cancelable and is hidden at the start of onNext,
        // before any branch on the code.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<LeaseRentBean>() {
            @Override
            public void call(Subscriber<? super LeaseRentBean> subscriber) {
                // Sends the item id together with the name and phone as entered.
                LeaseRentBean bean = HttpUrls.getInstance().getLeaseRent(context, id, edtUserName.getText().toString(), edtUserPhone.getText().toString());
                subscriber.onNext(bean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<LeaseRentBean>() {
                    @Override
                    public void onNext(LeaseRentBean bean) {
                        UIHelper.hideDialogForLoading();
                        // Code 0 is the only path that goes on to payment. Every other code ends
                        // the flow at this screen.
                        switch (bean.getCode()) {
                            case 0:
                                // The order id is stored as a string for the Alipay, Stripe and
                                // result requests. The currency from the same response chooses
                                // which payment types the server offers.
                                order_id = String.valueOf(bean.getData().getOrder().getId());
                                getPaymentMethod(bean.getData().getCurrency());
                                break;
                            case 88888:
                                try {
                                    JSONObject object = new JSONObject(bean.getError());
                                    // A message is shown only for an inner data.code of 300. Other
                                    // inner codes are dropped without a message; a body with no data
                                    // object, or no JSON, shows the error toast.
                                    if (object.getJSONObject("data").getInt("code") == 300) {
                                        T.showShort(context, object.getJSONObject("data").getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    T.showError(context);
                                }
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            case 405:
                                try {
                                    // The 405 body is read as a JSON object with an "error" key.
                                    // An empty value shows nothing, and a missing key or
                                    // unparseable body is only logged.
                                    String error = new JSONObject(bean.getError()).getString("error");
                                    if (!TextUtils.isEmpty(error)) {
                                        T.showShort(context, error);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 500:
                                // A 500 body is parsed only if its text contains "status". A
                                // status of 401 sends the user to login, and any other status
                                // shows a fixed failure message.
                                if (bean.getError().contains("status")) {
                                    try {
                                        int status = new JSONObject(bean.getError()).getInt("status");
                                        if (status == 401) {
                                            LoginActivity.JumpLoginActivity(context);
                                        } else {
                                            T.showShort(context, "\u79df\u7528\u5931\u8d25");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 获取支付渠道
     */
    private void getPaymentMethod(final String currency) {
        // No loading dialog is opened here, because rentLease has already hidden its own before
        // calling this method.
        Observable.create(new Observable.OnSubscribe<PaymentMethodBean>() {
            @Override
            public void call(Subscriber<? super PaymentMethodBean> subscriber) {
                PaymentMethodBean bean = HttpUrls.getInstance().getPaymentMethod(context, currency);
                subscriber.onNext(bean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentMethodBean>() {
                    @Override
                    public void onNext(PaymentMethodBean bean) {
                        // A code other than 0, or a null type list, leaves the flags unchanged.
                        // The popup still opens and shows rows for whatever flags are already set.
                        if (bean.getCode() == 0) {
                            if (bean.getData().getPayment_types() != null) {
                                // Each type's code is compared with three fixed strings. Unknown
                                // codes are ignored, and a repeated code just sets the same flag
                                // again. For example, the list [stripe, alipay] enables both rows.
                                for (int i = 0; i < bean.getData().getPayment_types().size(); i++) {
                                    if (TextUtils.equals(bean.getData().getPayment_types().get(i).getCode(),
                                            "stripe")) {
                                        isStripe = true;
                                    }
                                    if (TextUtils.equals(bean.getData().getPayment_types().get(i).getCode(),
                                            "alipay")) {
                                        isAlipay = true;
                                    }
                                    if (TextUtils.equals(bean.getData().getPayment_types().get(i).getCode(),
                                            "payletter")) {
                                        isPaypal = true;
                                    }
                                }
                            }
                        }
                        // The popup is built only after the loop, because initPopuptWindow reads
                        // the flags to decide which rows to show.
                        initPopuptWindow();
                        popupWindow.showAtLocation(layoutLeaseRent, Gravity.CENTER, 0, 0);
                    }
                });

    }

    private void initPopuptWindow() {
        // A new window is built on every call. Focus is off and outside touches are ignored, so in
        // this code only the cancel control dismisses it.
        popupWindow = new PopupWindow(context);
        View view = getLayoutInflater().inflate(R.layout.pop_pay, null);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);

        TextView tvCancel = view.findViewById(R.id.tv_pay_cancel);
        tvStripe = view.findViewById(R.id.tv_pay_stripe);
        ivStripe = view.findViewById(R.id.iv_pay_stripe);
        layoutStripe = view.findViewById(R.id.layout_pay_stripe);
        LinearLayout layoutNewStripe = view.findViewById(R.id.layout_pay_new_stripe);
        LinearLayout layoutAlipay = view.findViewById(R.id.layout_pay_zfb);
        final ImageView ivAlipayChoose = view.findViewById(R.id.iv_zfb_choose);
        Button btnPay = view.findViewById(R.id.btn_pay);

        // With Stripe enabled, the saved-card row is shown at once and the card list is requested.
        // getCreditCards may hide that row again if no usable card comes back.
        if (isStripe) {
            getCreditCards();
            layoutNewStripe.setVisibility(View.VISIBLE);
            layoutStripe.setVisibility(View.VISIBLE);
        } else {
            layoutNewStripe.setVisibility(View.GONE);
            layoutStripe.setVisibility(View.GONE);
        }
        if (isAlipay) {
            layoutAlipay.setVisibility(View.VISIBLE);
        } else {
            layoutAlipay.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Tapping the card row toggles its tick, and selecting it also clears the Alipay tick, so
        // at most one method is ticked at a time.
        layoutStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivStripe.getVisibility() == View.VISIBLE) {
                    ivStripe.setVisibility(View.GONE);
                } else {
                    ivStripe.setVisibility(View.VISIBLE);
                    ivAlipayChoose.setVisibility(View.GONE);
                }
            }
        });
        // Opens the add-card screen. The popup's card row is not refreshed on return.
        layoutNewStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(context, AddCreditCardActivity.class);
            }
        });
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivAlipayChoose.getVisibility()==View.VISIBLE){
                    ivAlipayChoose.setVisibility(View.GONE);
                }else {
                    ivStripe.setVisibility(View.GONE);
                    ivAlipayChoose.setVisibility(View.VISIBLE);
                }
            }
        });
        // The method is chosen by which tick is visible, and the card is checked first. With
        // neither ticked, the tap does nothing.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivStripe.getVisibility() == View.VISIBLE) {
                    payForStripe();
                } else if (ivAlipayChoose.getVisibility()==View.VISIBLE){
                    payForAlipay();
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void payForAlipay() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<AliPayBean>() {
            @Override
            public void call(Subscriber<? super AliPayBean> subscriber) {
                // Sends the stored order_id. On code 0, the result string from the response is
                // passed unchanged to ZfbPay.
                AliPayBean aliPayBean = HttpUrls.getInstance().getAlipay(context, order_id);
                subscriber.onNext(aliPayBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<AliPayBean>() {
                    @Override
                    public void onNext(AliPayBean bean) {
                        UIHelper.hideDialogForLoading();
                        switch (bean.getCode()) {
                            case 0:
                                ZfbPay.getInstance().zfbPay(context, bean.getData().getResult());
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
     * 获取信用卡List
     */
    private void getCreditCards() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                // Fetches the user's saved cards. The response is treated as usable on code 200 or
                // 0.
                CreditCardsBean creditCardsBean = HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(creditCardsBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreditCardsBean>() {
                    @Override
                    public void onNext(CreditCardsBean bean) {
                        UIHelper.hideDialogForLoading();
                        if (bean.getCode() == 200 || bean.getCode() == 0) {
                            List<CreditCardsBean.DataBean> data = bean.getData();
                            // An empty or null list, or any other code, hides the card row so it
                            // cannot be ticked.
                            if (data != null&&data.size()>0) {
                                layoutStripe.setVisibility(View.VISIBLE);
                                // Uses the last element of the list. With three cards, index 2 is
                                // taken, and a last4 of "4242" gives the label "**** **** ****
                                // 4242".
                                CreditCardsBean.DataBean cardBean = data.get(data.size() - 1);
                                card = "**** **** **** " + cardBean.getExtra().getLast4();
                                card_id = String.valueOf(cardBean.getId());
                                tvStripe.setText(card);
                            }else {
                                layoutStripe.setVisibility(View.GONE);
                            }
                        }else {
                            layoutStripe.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * stripe支付
     */
    private void payForStripe() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {
            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                // Sends the stored order_id and card_id from the earlier card lookup.
                StripeBean stripeBean = HttpUrls.getInstance().getStripe(context, order_id, card_id);
                subscriber.onNext(stripeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {
                    @Override
                    public void onNext(StripeBean bean) {
                        UIHelper.hideDialogForLoading();
                        // Codes 0 and 200 both count as success and lead to a single
                        // payment-result query. 8888 and 10000 show fixed messages.
                        switch (bean.getCode()) {
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 0:
                            case 200:
                                inquireResult();
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            default:
                                // For any other code, the error text is parsed with Gson. If it
                                // contains "error", "json" and "status", it is read as an
                                // ErrorBean and a 401 goes to login. Otherwise it is read as a
                                // NormalBean and its data message is shown.
                                Gson gson = new Gson();
                                String error = bean.getError();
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
     * 查询支付结果
     */
    private void inquireResult() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                // Queries the payment record for the stored order_id after the Stripe charge is
                // accepted.
                PaymentTypeBean paymentTypeBean = HttpUrls.getInstance().getPayments(context, order_id);
                subscriber.onNext(paymentTypeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean bean) {
                        UIHelper.hideDialogForLoading();
                        switch (bean.getCode()) {
                            case 8888:
                                T.showError(context);
                                break;
                            case 0:
                            case 200:
                                T.showShort(context, getString(R.string.pay_success));
                                Intent intent = new Intent(context, MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an
                                // existing MainActivity in the task, including this one, so back
                                // navigation cannot return to the paid order.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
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
}
