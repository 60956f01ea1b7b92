/*
 * Shows one rental order passed in through Intent extras and, for an unpaid order, runs the
 * payment flow. onCreate binds views, copies the extras into String fields, then fills the order
 * and receipt views. The pay button sends a zero price straight to the payment check; otherwise it
 * loads payment types, builds a full-screen popup and, when Stripe is offered, loads the saved
 * card whose id payForStripe sends. Every server call runs on an IO thread and answers on the main
 * thread, and a successful check returns to MainActivity. The fields carry state from one of these
 * steps to the next.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NormalBean;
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

/**
 * 订单界面
 */

public class OrderActivity extends BaseActivity {

    /**
     * Set to this activity in getData and passed to the HTTP, toast and image-loading calls,
     * including those made from the subscriber callbacks.
     */
    private Context context;

    /**
     * Order details copied from the launching Intent's extras; each one defaults to an empty
     * string when its key is absent.
     */
    private String item_num;
    private String start_time;
    private String end_time;
    private String currency;
    private String price;
    private String pay_status;
    private String company;
    private String pay_time;
    private String pay_num;
    private String order_id;
    private String itemName;
    private String firmName;
    private String firmLogo;
    /**
     * Rebuilt on each initPopuptWindow call and null until the first one, which inquireResult
     * relies on when the price is zero.
     */
    private PopupWindow popupWindow;

    private TextView tvStripe;
    private ImageView ivStripe;

    /**
     * Masked label and id of the card picked by getCreditCards; card_id stays null until that call
     * has loaded a card.
     */
    private String card;
    private String card_id;

    /**
     * Becomes true once any payment type from getCurrency has code stripe and is never set back to
     * false here; it decides whether the popup loads cards and whether the pay button does
     * anything.
     */
    private boolean isStripe = false;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_tv_user_num)
    TextView itemTvUserNum;
    @BindView(R.id.item_tv_user_begin)
    TextView itemTvUserBegin;
    @BindView(R.id.item_tv_user_finish_time)
    TextView itemTvUserFinishTime;
    @BindView(R.id.item_tv_user_fee)
    TextView itemTvUserFee;
    @BindView(R.id.item_btn_user_end)
    Button itemBtnUserEnd;
    @BindView(R.id.item_tv_pay_company)
    TextView itemTvPayCompany;
    @BindView(R.id.item_tv_pay_time)
    TextView itemTvPayTime;
    @BindView(R.id.item_tv_pay_platform)
    TextView itemTvPayPlatform;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.item_layout_pay)
    LinearLayout itemLayoutPay;
    @BindView(R.id.item_iv_user_firm_logo)
    ImageView itemIvUserFirmLogo;
    @BindView(R.id.item_tv_user_firm_name)
    TextView itemTvUserFirmName;
    @BindView(R.id.item_tv_user_item_name)
    TextView itemTvUserItemName;
    /**
     * Not bound by ButterKnife: it lives in the popup layout and is found in initPopuptWindow, so
     * it is null before the popup is first built.
     */
    private LinearLayout layoutStripe;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    /**
     * Finish time in seconds, derived in initUI from start_time and end_time.
     */
    private String ending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_order);
        ButterKnife.bind(this);

        // getData must run before initUI because initUI reads the fields it fills, and both run
        // after binding so the view fields are already set.
        getData();

        initUI();
    }

    /**
     * Requires the Intent to carry extras, since getExtras is used without a null check. The
     * currency arrives under the key getCurrency, not currency.
     */
    private void getData() {
        context = this;

        Bundle bundle = getIntent().getExtras();
        item_num = bundle.getString("item_num", "");
        start_time = bundle.getString("start_time", "");
        end_time = bundle.getString("end_time", "");
        currency = bundle.getString("getCurrency", "");
        price = bundle.getString("price", "");
        pay_status = bundle.getString("pay_status", "");
        company = bundle.getString("company", "");
        pay_time = bundle.getString("pay_time", "");
        pay_num = bundle.getString("pay_num", "");
        order_id = bundle.getString("order_id", "");
        itemName = bundle.getString("itemName", "");
        firmName = bundle.getString("firmName", "");
        firmLogo = bundle.getString("firmLogo", "");
    }

    /**
     * Fills the header, times, fee and firm views, then shows either the pay button or the receipt
     * block depending on pay_status.
     */
    private void initUI() {

        setToolbar(toolbar, tvMiddle, pay_status);

        itemTvUserNum.setText(item_num);
        itemTvUserBegin.setText(ToolClass.chargeSecondsToTime(start_time));

        // 结束时间 = 开始时间（秒）+ 时长（分钟）
        ending = String.valueOf(Integer.valueOf(start_time) + Integer.valueOf(end_time) * 60);
        // For start_time 3600 and end_time 90 this gives 3600 + 90 * 60 = 9000 seconds; both
        // strings must parse as int, and the sum uses int arithmetic.
        itemTvUserFinishTime.setText(ToolClass.chargeSecondsToTime(ending));

        // price becomes part of the format pattern and currency fills %s, so price 12.50 with
        // currency EUR reads 12.50 EUR.
        itemTvUserFee.setText(String.format(price + " %s", currency));

        itemTvUserItemName.setText(itemName);
        itemTvUserFirmName.setText(firmName);
        // The logo is cropped to 140 by 140, and R.drawable.ic_logo is shown if loading fails.
        Picasso.with(context)
                .load(firmLogo)
                .centerCrop()
                .resize(140, 140)
                .error(R.drawable.ic_logo)
                .into(itemIvUserFirmLogo);

        // pay_status is compared with the localized to_pay string, so the sender must pass that
        // same text for the pay button to appear; any other value, including empty, shows the
        // receipt block.
        if (TextUtils.equals(getString(R.string.to_pay), pay_status)) {
            itemBtnUserEnd.setVisibility(View.VISIBLE);
            itemLayoutPay.setVisibility(View.GONE);
        } else {
            itemBtnUserEnd.setVisibility(View.GONE);
            itemLayoutPay.setVisibility(View.VISIBLE);

            itemTvPayCompany.setText(company);
            // An empty pay_time leaves the field blank instead of being passed to
            // chargeSecondsToTime.
            if (TextUtils.isEmpty(pay_time)) {
                itemTvPayTime.setText("");
            } else {
                itemTvPayTime.setText(ToolClass.chargeSecondsToTime(pay_time));
            }
            itemTvPayPlatform.setText(pay_num);
        }


    }

    /**
     * A price that parses to zero, such as 0 or 0.00, skips the popup and goes straight to
     * inquireResult; any other price loads payment types first. price must parse as a double.
     */
    @OnClick(R.id.item_btn_user_end)
    public void onViewClicked() {
        if (Double.valueOf(price) == 0.0) {
            inquireResult();
        } else {
            getCurrency();
        }
    }

    /**
     * Fetches payment types and, on code 0 or 200, records whether stripe is among them before
     * building the popup and showing it centered over layoutMain.
     */
    private void getCurrency() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>() {
            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                // Runs on an IO thread through subscribeOn; observeOn delivers the result to
                // onNext on the main thread so it can touch views.
                CurrencyBean currencyBean = HttpUrls.getInstance().getCurrency(context);
                subscriber.onNext(currencyBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CurrencyBean>() {

                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        // The dialog is closed before the switch, so it closes for every code;
                        // codes other than 0, 200, 8888 and 10000 show nothing else.
                        UIHelper.hideDialogForLoading();
                        switch (currencyBean.getCode()) {
                            case 0:
                            case 200:
                                List<CurrencyBean.DataBean.PaymentTypesBean> paymentTypesBeanList = currencyBean.getData().getPayment_types();
                                // The loop only ever sets isStripe, so one stripe entry anywhere
                                // in the list is enough, and an empty list leaves the flag as it
                                // was.
                                for (int i = 0; i < paymentTypesBeanList.size(); i++) {
                                    if (TextUtils.equals("stripe", paymentTypesBeanList.get(i).getCodeX())) {
                                        isStripe = true;
                                    }
                                }
                                // initPopuptWindow reads isStripe, so the loop must finish before
                                // it is called.
                                initPopuptWindow();
                                popupWindow.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a new full-screen popup from pop_pay and stores it in popupWindow, replacing any
     * earlier instance. When isStripe is true it starts getCreditCards, whose answer fills
     * tvStripe and card_id after the popup is already on screen.
     */
    private void initPopuptWindow() {
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_pay, null);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置宽度
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置高度
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // With focus and outside touches off, the code shown dismisses the popup only through the
        // cancel text or a successful inquireResult.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        //设置显示内容
        popupWindow.setContentView(view);

        TextView tvCancel = view.findViewById(R.id.tv_pay_cancel);
        // Reassigned on every build so getCreditCards writes into the current popup's views.
        tvStripe = view.findViewById(R.id.tv_pay_stripe);
        ivStripe = view.findViewById(R.id.iv_pay_stripe);
        layoutStripe = view.findViewById(R.id.layout_pay_stripe);

        LinearLayout layoutNewStripe = view.findViewById(R.id.layout_pay_new_stripe);
        Button btnPay = view.findViewById(R.id.btn_pay);

        if (isStripe) {
            getCreditCards();
            layoutNewStripe.setVisibility(View.VISIBLE);
        } else {
            layoutNewStripe.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        layoutStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the check mark on each tap; payForStripe sends card_id whatever this
                // visibility is.
                if (ivStripe.getVisibility() == View.VISIBLE) {
                    ivStripe.setVisibility(View.GONE);
                } else {
                    ivStripe.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutNewStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 增加新卡
                jumpActivity(context, AddCreditCardActivity.class);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stripe payment type the pay button does nothing.
                if (isStripe) {
                    payForStripe();
                }
            }
        });
    }

    /**
     * Charges order_id to card_id and, on code 0 or 200, calls inquireResult to confirm the
     * payment.
     */
    private void payForStripe() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<StripeBean>() {
            @Override
            public void call(Subscriber<? super StripeBean> subscriber) {
                StripeBean stripeBean = HttpUrls.getInstance().getStripe(context, order_id, card_id);
                subscriber.onNext(stripeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<StripeBean>() {

                    @Override
                    public void onNext(StripeBean stripeBean) {
                        UIHelper.hideDialogForLoading();
                        switch (stripeBean.getCode()) {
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
                            // Any other code carries a JSON error string: one containing error,
                            // json and status is read as ErrorBean, and status 401 calls
                            // LoginActivity.JumpLoginActivity; anything else is read as NormalBean
                            // and its message is shown.
                            default:
                                Gson gson = new Gson();
                                String error = stripeBean.getError();
                                if (error.contains("error") && error.contains("json") && error.contains("status")) {
                                    ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
                                    if (errorBean.getStatus() == 401) {
                                        LoginActivity.JumpLoginActivity(context);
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
     * Asks the server for the payment state of order_id; on code 0 or 200 it shows pay_success,
     * closes the popup if one exists and starts MainActivity.
     */
    private void inquireResult() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                PaymentTypeBean paymentTypeBean = HttpUrls.getInstance().getPayments(context, order_id);
                subscriber.onNext(paymentTypeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {

                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                        UIHelper.hideDialogForLoading();
                        switch (paymentTypeBean.getCode()) {
                            case 8888:
                                T.showError(context);
                                break;
                            case 0:
                            case 200:
                                T.showShort(context, getString(R.string.pay_success));
                                // A zero price comes here without the payment popup.
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                Intent intent = new Intent(context, MainActivity.class);
                                // If MainActivity is already in the task, CLEAR_TOP finishes the
                                // activities above it, including this one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                        }
                    }
                });
    }

    /**
     * Loads the saved cards and shows the last one in the list, or hides the card row when the
     * code is not 0 or 200 or the list is null or empty.
     */
    private void getCreditCards() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                CreditCardsBean creditCardsBean = HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(creditCardsBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreditCardsBean>() {

                    @Override
                    public void onNext(CreditCardsBean creditCardsBean) {
                        UIHelper.hideDialogForLoading();
                        if (creditCardsBean.getCode() == 200 || creditCardsBean.getCode() == 0) {
                            List<CreditCardsBean.DataBean> dataBeanList = creditCardsBean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                layoutStripe.setVisibility(View.VISIBLE);
                                // The last entry is used: with last4 4242 the label becomes ****
                                // **** **** 4242, and card_id becomes that entry's id as a string.
                                CreditCardsBean.DataBean dataBean = dataBeanList.get(dataBeanList.size() - 1);
                                card = "**** **** **** " + dataBean.getExtra().getLast4();
                                card_id = String.valueOf(dataBean.getId());
                                tvStripe.setText(card);
                            } else {
                                layoutStripe.setVisibility(View.GONE);
                            }
                        } else {
                            layoutStripe.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
