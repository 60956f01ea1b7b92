/*
 * Shows the rent details of a lease order from intent extras and lets the user pay it when the
 * order's status is 1. The pay button fetches the payment types allowed for the order's currency,
 * records which ones are offered in flags, then builds and shows a full-screen popup whose Stripe
 * and Alipay rows appear according to those flags. Stripe needs a saved card fetched from the
 * server. Paying by Stripe charges that card, then queries the order's payments and returns to
 * MainActivity, while Alipay hands a server result to ZfbPay. Each network call runs on an io
 * thread and delivers its result on the main thread, where the views are updated.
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
import android.widget.Button;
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
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.PaymentMethodBean;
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

/**
 * 租金详情
 */

public class RentDetailsActivity extends BaseActivity {
  @BindView(R.id.tv_rent_deposit)
  TextView tvRentDeposit;
  @BindView(R.id.tv_rent_type_name)
  TextView tvRentTypeName;
  @BindView(R.id.tv_rent_unit)
  TextView tvRentUnit;
  @BindView(R.id.tv_rent_name)
  TextView tvRentName;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_user_phone)
  TextView tvUserPhone;
  @BindView(R.id.layout_lease_rent)
  LinearLayout layoutLeaseRent;
  /**
   * Display values copied from the intent extras by setData and shown unchanged by initUI.
   */
  private String deposit;
  private String name;
  private String unit;
  private String introduction;
  private String myName;
  private String myPhone;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_middle)
  TextView tvMiddle;
  //pop
  private PopupWindow popupWindow;
  private Context context;
  @BindView(R.id.btn_rent_details)
  Button btnRentDetails;
  /**
   * Masked card text built from the last four digits of the card chosen in getCreditCards.
   */
  private String card;
  private ImageView ivStripe;
  private LinearLayout layoutStripe;
  private TextView tvStripe;
  /**
   * Id of that card, sent with order_id when charging through Stripe. It stays null until a card
   * list has loaded.
   */
  private String card_id;
  private String currency;
  private String order_id;
  /**
   * Set from the payment-method response and only ever set to true, so a type seen on an earlier
   * tap stays enabled for later popups.
   */
  private boolean isStripe;
  private boolean isAlipay;
  /**
   * Order status from the extras, 2 when the key is absent. Only the value 1 shows the pay button.
   */
  private int status;
  private boolean isPaypal;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rent_details);
    ButterKnife.bind(this);
    // setData must run before initUI because initUI writes the values it reads. Both run after
    // bind so the annotated views exist.
    setData();
    initUI();
  }

  private void initUI() {
    setToolbar(toolbar, tvMiddle, getString(R.string.lease_rent));
    tvRentDeposit.setText(deposit);
    tvRentTypeName.setText(String.format(getString(R.string.shared), name));
    tvRentUnit.setText(unit);
    tvRentName.setText(introduction);
    tvUserName.setText(myName);
    tvUserPhone.setText(myPhone);
    // Any other status, including the default 2, hides the pay button.
    if (status == 1) {
      btnRentDetails.setVisibility(View.VISIBLE);
    } else {
      btnRentDetails.setVisibility(View.GONE);
    }
  }

  private void setData() {
    context = this;

    Bundle bundle = getIntent().getExtras();
    deposit = bundle.getString("deposit");
    name = bundle.getString("name");
    unit = bundle.getString("unit");
    introduction = bundle.getString("introduction");
    myName = bundle.getString("myName");
    myPhone = bundle.getString("myPhone");
    order_id = bundle.getString("order_id");
    status = bundle.getInt("status", 2);
    currency = bundle.getString("currency");
  }

  @OnClick(R.id.btn_rent_details)
  public void onViewClicked() {
    getPaymentMethod(currency);
  }

  /**
   * Asks the server for the payment types valid for the given currency. The blocking HTTP call
   * runs on Schedulers.io and the result is handled on the main thread.
   */
  private void getPaymentMethod(final String currency) {
    Observable.create(new Observable.OnSubscribe<PaymentMethodBean>() {
      @Override
      public void call(Subscriber<? super PaymentMethodBean> subscriber) {
        PaymentMethodBean paymentMethodBean = HttpUrls.getInstance().getPaymentMethod(context, currency);
        subscriber.onNext(paymentMethodBean);
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<PaymentMethodBean>() {
          @Override
          public void onNext(PaymentMethodBean paymentMethodBean) {
            // Code 0 with a non-null type list means success. Each entry's code is matched exactly
            // against "stripe", "alipay" and "payletter", and any other code is ignored.
            if (paymentMethodBean.getCode() == 0 && paymentMethodBean.getData().getPayment_types() != null) {
              for (int i = 0; i < paymentMethodBean.getData().getPayment_types().size(); i++) {
                if (TextUtils.equals(paymentMethodBean.getData().getPayment_types().get(i).getCode(), "stripe")) {
                  isStripe = true;
                }
                if (TextUtils.equals(paymentMethodBean.getData().getPayment_types().get(i).getCode(), "alipay")) {
                  isAlipay = true;
                }
                if (TextUtils.equals(paymentMethodBean.getData().getPayment_types().get(i).getCode(), "payletter")) {
                  isPaypal = true;
                }
              }
            }

            // The popup is built and shown even when the request failed. In that case only flags
            // from earlier successful responses decide which rows appear.
            initPopuptWindow();
            popupWindow.showAtLocation(layoutLeaseRent, Gravity.CENTER, 0, 0);
          }
        });

  }

  /**
   * Builds a new popup on every call, so the selection state from a previous popup is not carried
   * over. The views needed later by the card callback and the payment code are kept in fields.
   */
  private void initPopuptWindow() {
    popupWindow = new PopupWindow(context);
    View view = getLayoutInflater().inflate(R.layout.pop_pay, null);

    // The transparent background and full-screen size let the layout cover the screen. With focus
    // and outside touches off, outside taps do not close it, and the cancel text dismisses it.
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(false);
    popupWindow.setOutsideTouchable(false);
    popupWindow.setContentView(view);

    final TextView tvCancel = view.findViewById(R.id.tv_pay_cancel);
    tvStripe = view.findViewById(R.id.tv_pay_stripe);
    ivStripe = view.findViewById(R.id.iv_pay_stripe);
    layoutStripe = view.findViewById(R.id.layout_pay_stripe);
    final LinearLayout layoutNewStripe = view.findViewById(R.id.layout_pay_new_stripe);
    final LinearLayout layoutAlipay = view.findViewById(R.id.layout_pay_zfb);
    final ImageView ivAlipayChoose = view.findViewById(R.id.iv_zfb_choose);
    final Button btnPay = view.findViewById(R.id.btn_pay);

    // The card lookup starts only when Stripe is offered. The row is shown now, but getCreditCards
    // hides it again if no usable card comes back.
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
    // The two choice icons act as one selection: choosing a row hides the other row's icon, and
    // tapping a chosen row clears it, leaving nothing selected.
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
    layoutAlipay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ivAlipayChoose.getVisibility() == View.VISIBLE) {
          ivAlipayChoose.setVisibility(View.GONE);
        } else {
          ivStripe.setVisibility(View.GONE);
          ivAlipayChoose.setVisibility(View.VISIBLE);
        }
      }
    });
    layoutNewStripe.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        jumpActivity(context, AddCreditCardActivity.class);
      }
    });
    // Payment follows whichever icon is visible, with Stripe checked first. When neither icon is
    // visible, the tap does nothing.
    btnPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ivStripe.getVisibility() == View.VISIBLE) {
          payForStripe();
        } else if (ivAlipayChoose.getVisibility() == View.VISIBLE) {
          payForAlipay();
        }
      }
    });
  }

  /**
   * Requests an Alipay order string for order_id and passes data.result to ZfbPay when the code is
   * 0. Codes 8888 and 10000 show the error and no-network messages, and any other code only closes
   * the loading dialog.
   */
  private void payForAlipay() {
    UIHelper.showDialogForLoading(this, "", false);
    Observable.create(new Observable.OnSubscribe<AliPayBean>() {
      @Override
      public void call(Subscriber<? super AliPayBean> subscriber) {
        AliPayBean alipay = HttpUrls.getInstance().getAlipay(context, order_id);
        subscriber.onNext(alipay);
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<AliPayBean>() {
          @Override
          public void onNext(AliPayBean aliPayBean) {
            UIHelper.hideDialogForLoading();
            switch (aliPayBean.getCode()) {
              case 0:
                ZfbPay.getInstance().zfbPay(context, aliPayBean.getData().getResult());
                break;
              case 8888:
                T.showError(context);
                break;
              case 10000:
                T.showNoHttp(context);
            }
          }
        });
  }

  /**
   * Loads the saved cards. Codes 200 and 0 both count as success, and the loading dialog is closed
   * before the result is read.
   */
  private void getCreditCards() {
    UIHelper.showDialogForLoading(this, "", false);
    Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
      @Override
      public void call(Subscriber<? super CreditCardsBean> subscriber) {
        CreditCardsBean cardsBean = HttpUrls.getInstance().getPayment(context);
        subscriber.onNext(cardsBean);
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<CreditCardsBean>() {
          @Override
          public void onNext(CreditCardsBean creditCardsBean) {
            UIHelper.hideDialogForLoading();
            if (creditCardsBean.getCode() == 200 || creditCardsBean.getCode() == 0) {
              List<CreditCardsBean.DataBean> data = creditCardsBean.getData();
              if (data != null && data.size() > 0) {
                layoutStripe.setVisibility(View.VISIBLE);
                // The last card in the list is used. For example, with three cards the one at
                // index 2 is taken and shown as "**** **** **** " followed by its last four
                // digits.
                CreditCardsBean.DataBean dataBean = data.get(data.size() - 1);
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

  /**
   * Charges the chosen card for order_id. On code 0 or 200 the charge is confirmed through
   * inquireResult rather than treated as final here.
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
              // Any other code carries an error text. If it mentions "error", "json" and "status",
              // it is read as ErrorBean and a 401 status sends the user to login. Otherwise it is
              // read as NormalBean and its message is shown.
              default:
                Gson gson = new Gson();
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
   * Fetches the payment record for order_id after a Stripe charge. Code 0 or 200 reports success,
   * and 8888 and 10000 show the error and no-network messages.
   */
  private void inquireResult() {
    UIHelper.showDialogForLoading(this, "", false);
    Observable.create(new Observable.OnSubscribe<PaymentTypeBean>() {
      @Override
      public void call(Subscriber<? super PaymentTypeBean> subscriber) {
        PaymentTypeBean typeBean = HttpUrls.getInstance().getPayments(context, order_id);
        subscriber.onNext(typeBean);
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<PaymentTypeBean>() {
          @Override
          public void onNext(PaymentTypeBean paymentTypeBean) {
            UIHelper.hideDialogForLoading();
            switch (paymentTypeBean.getCode()) {
              case 0:
              case 200:
                T.showShort(context, getString(R.string.pay_success));
                Intent intent = new Intent(context, MainActivity.class);
                // When a MainActivity is already in the task, the activities above it, including
                // this one, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
              case 8888:
                T.showError(context);
                break;
              case 10000:
                T.showNoHttp(context);
            }
          }
        });
  }
}
