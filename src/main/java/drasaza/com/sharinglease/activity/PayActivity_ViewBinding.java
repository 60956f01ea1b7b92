/*
 * Connects a PayActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click listeners that forward to the activity's
 * payMethod, onClick and addCard methods. The views that carry listeners are also kept in this
 * object's own fields so unbind can detach them later. unbind is meant to run once after binding:
 * it clears the activity's view references and the listeners, and a second call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * 支付方式
 */

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PayActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View layoutDepositPaypalView;
  private View layoutDepositZfbView;
  private View btnDepositPayView;
  private View layoutPayStripeView;
  private View layoutPayAddView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window. The activity's content must therefore already be set before this runs.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Each lookup is required. The quoted description is what the library reports when the id is
    // absent or the view has another type, so a layout missing any of these ids fails at bind time
    // rather than later.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDepositType = Utils.findRequiredViewAsType(source, R.id.tv_deposit_type, "field 'tvDepositType'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
    target.tvDespositDecribe = Utils.findRequiredViewAsType(source, R.id.tv_desposit_decribe, "field 'tvDespositDecribe'", TextView.class);
    target.tvDepositInstructions = Utils.findRequiredViewAsType(source, R.id.tv_deposit_instructions, "field 'tvDepositInstructions'", TextView.class);
    target.ivPaypalChoose = Utils.findRequiredViewAsType(source, R.id.iv_paypal_choose, "field 'ivPaypalChoose'", ImageView.class);
    // The view is fetched once and reused for both the field cast and the listener, so the field
    // and the listener always refer to the same view.
    View view = Utils.findRequiredView(source, R.id.layout_deposit_paypal, "field 'layoutDepositPaypal' and method 'payMethod'");
    target.layoutDepositPaypal = Utils.castView(view, R.id.layout_deposit_paypal, "field 'layoutDepositPaypal'", LinearLayout.class);
    layoutDepositPaypalView = view;
    // The debouncing listener drops rapid repeat taps. The clicked view is passed on so payMethod
    // can tell the PayPal, Alipay and Stripe rows apart, since all three route to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMethod(p0);
      }
    });
    target.ivZfbChoose = Utils.findRequiredViewAsType(source, R.id.iv_zfb_choose, "field 'ivZfbChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_deposit_zfb, "field 'layoutDepositZfb' and method 'payMethod'");
    target.layoutDepositZfb = Utils.castView(view, R.id.layout_deposit_zfb, "field 'layoutDepositZfb'", LinearLayout.class);
    layoutDepositZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMethod(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deposit_pay, "field 'btnDepositPay' and method 'onClick'");
    target.btnDepositPay = Utils.castView(view, R.id.btn_deposit_pay, "field 'btnDepositPay'", Button.class);
    btnDepositPayView = view;
    // Unlike the payment rows, the pay button calls onClick with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvDepositChangePay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_change_pay, "field 'tvDepositChangePay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_pay_platform, "field 'tvPayPlatform'", TextView.class);
    target.tvPlatformNum = Utils.findRequiredViewAsType(source, R.id.tv_platform_num, "field 'tvPlatformNum'", TextView.class);
    target.layoutDespoitPayed = Utils.findRequiredViewAsType(source, R.id.layout_despoit_payed, "field 'layoutDespoitPayed'", LinearLayout.class);
    target.tvPayStripe = Utils.findRequiredViewAsType(source, R.id.tv_pay_stripe, "field 'tvPayStripe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay_stripe, "field 'layoutPayStripe' and method 'payMethod'");
    target.layoutPayStripe = Utils.castView(view, R.id.layout_pay_stripe, "field 'layoutPayStripe'", LinearLayout.class);
    layoutPayStripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMethod(p0);
      }
    });
    target.tvPaymentBalance = Utils.findRequiredViewAsType(source, R.id.tv_payment_balance, "field 'tvPaymentBalance'", TextView.class);
    // The add row goes to addCard instead of payMethod.
    view = Utils.findRequiredView(source, R.id.layout_pay_add, "field 'layoutPayAdd' and method 'addCard'");
    target.layoutPayAdd = Utils.castView(view, R.id.layout_pay_add, "field 'layoutPayAdd'", LinearLayout.class);
    layoutPayAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    target.ivPayStripe = Utils.findRequiredViewAsType(source, R.id.iv_pay_stripe, "field 'ivPayStripe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Clearing target before anything else makes a second unbind stop at this check instead of
    // reaching the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be released along with it.
    target.tvMiddle = null;
    target.toolbar = null;
    target.tvDepositType = null;
    target.tvDepositMoney = null;
    target.tvDespositDecribe = null;
    target.tvDepositInstructions = null;
    target.ivPaypalChoose = null;
    target.layoutDepositPaypal = null;
    target.ivZfbChoose = null;
    target.layoutDepositZfb = null;
    target.btnDepositPay = null;
    target.tvDepositChangePay = null;
    target.tvPayTime = null;
    target.tvPayPlatform = null;
    target.tvPlatformNum = null;
    target.layoutDespoitPayed = null;
    target.tvPayStripe = null;
    target.layoutPayStripe = null;
    target.tvPaymentBalance = null;
    target.layoutPayAdd = null;
    target.ivPayStripe = null;

    // Listeners are removed too, because each one captures the activity and would otherwise keep
    // it reachable from the views.
    layoutDepositPaypalView.setOnClickListener(null);
    layoutDepositPaypalView = null;
    layoutDepositZfbView.setOnClickListener(null);
    layoutDepositZfbView = null;
    btnDepositPayView.setOnClickListener(null);
    btnDepositPayView = null;
    layoutPayStripeView.setOnClickListener(null);
    layoutPayStripeView = null;
    layoutPayAddView.setOnClickListener(null);
    layoutPayAddView = null;
  }
}
