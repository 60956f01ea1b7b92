/*
 * Binds a ConfirmPaymentActivity's views to its fields and sends clicks on seven of them to the
 * activity's single onViewClicked method, then undoes both steps in unbind. The constructor
 * searches the given root view for each resource id and casts the result to the field's type. The
 * seven clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind may run only once: the first call clears the target reference and a second
 * call throws IllegalStateException.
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

public class ConfirmPaymentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ConfirmPaymentActivity target;

  /**
   * This field and the six like it below hold the views that received click listeners, separate
   * from the typed fields on the target, so unbind can still reach them after clearing the
   * target's fields.
   */
  private View layoutPaymentBalancePrepaidView;

  private View layoutPayStripeView;

  private View layoutAddStripeView;

  private View btnPaymentImmediateView;

  private View layoutPaymentBalanceAvailableView;

  private View layoutPaymentBalanceAlipayView;

  private View layoutPaymentBalancePaypalView;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set or the required lookups fail.
   */
  @UiThread
  public ConfirmPaymentActivity_ViewBinding(ConfirmPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast into the target field, stored
    // for unbinding and then given a listener.
    View view;
    // The quoted description is used only to build the error message when this id is absent or has
    // the wrong type.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPaymentUnit = Utils.findRequiredViewAsType(source, R.id.tv_payment_unit, "field 'tvPaymentUnit'", TextView.class);
    target.tvPaymentCompany = Utils.findRequiredViewAsType(source, R.id.tv_payment_company, "field 'tvPaymentCompany'", TextView.class);
    target.tvPaymentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_create_time, "field 'tvPaymentCreateTime'", TextView.class);
    target.tvPaymentPlatform = Utils.findRequiredViewAsType(source, R.id.tv_payment_platform, "field 'tvPaymentPlatform'", TextView.class);
    target.tvPayStripe = Utils.findRequiredViewAsType(source, R.id.tv_pay_stripe, "field 'tvPayStripe'", TextView.class);
    target.ivPayStripe = Utils.findRequiredViewAsType(source, R.id.iv_pay_stripe, "field 'ivPayStripe'", ImageView.class);
    target.tvPaymentBalance = Utils.findRequiredViewAsType(source, R.id.tv_payment_balance, "field 'tvPaymentBalance'", TextView.class);
    // The untyped lookup keeps one View reference that serves both as the cast field value and as
    // the stored handle whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_prepaid, "field 'layoutPaymentBalancePrepaid' and method 'onViewClicked'");
    target.layoutPaymentBalancePrepaid = Utils.castView(view, R.id.layout_payment_balance_prepaid, "field 'layoutPaymentBalancePrepaid'", LinearLayout.class);
    layoutPaymentBalancePrepaidView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so the activity must
        // tell the rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_stripe, "field 'layoutPayStripe' and method 'onViewClicked'");
    target.layoutPayStripe = Utils.castView(view, R.id.layout_pay_stripe, "field 'layoutPayStripe'", LinearLayout.class);
    layoutPayStripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_stripe, "field 'layoutAddStripe' and method 'onViewClicked'");
    target.layoutAddStripe = Utils.castView(view, R.id.layout_add_stripe, "field 'layoutAddStripe'", LinearLayout.class);
    layoutAddStripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPaymentBalanceAvailable = Utils.findRequiredViewAsType(source, R.id.tv_payment_balance_available, "field 'tvPaymentBalanceAvailable'", TextView.class);
    target.ivBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
    // This clickable view is cast to Button rather than LinearLayout; castView throws if the
    // layout puts another view type under this id.
    view = Utils.findRequiredView(source, R.id.btn_payment_immediate, "field 'btnPaymentImmediate' and method 'onViewClicked'");
    target.btnPaymentImmediate = Utils.castView(view, R.id.btn_payment_immediate, "field 'btnPaymentImmediate'", Button.class);
    btnPaymentImmediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_available, "field 'layoutPaymentBalanceAvailable' and method 'onViewClicked'");
    target.layoutPaymentBalanceAvailable = Utils.castView(view, R.id.layout_payment_balance_available, "field 'layoutPaymentBalanceAvailable'", LinearLayout.class);
    layoutPaymentBalanceAvailableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPaymentAlipay = Utils.findRequiredViewAsType(source, R.id.iv_payment_alipay, "field 'ivPaymentAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_alipay, "field 'layoutPaymentBalanceAlipay' and method 'onViewClicked'");
    target.layoutPaymentBalanceAlipay = Utils.castView(view, R.id.layout_payment_balance_alipay, "field 'layoutPaymentBalanceAlipay'", LinearLayout.class);
    layoutPaymentBalanceAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPaymentPaypal = Utils.findRequiredViewAsType(source, R.id.iv_payment_paypal, "field 'ivPaymentPaypal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_paypal, "field 'layoutPaymentBalancePaypal' and method 'onViewClicked'");
    target.layoutPaymentBalancePaypal = Utils.castView(view, R.id.layout_payment_balance_paypal, "field 'layoutPaymentBalancePaypal'", LinearLayout.class);
    layoutPaymentBalancePaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears every field set on the target, then removes the listeners
   * from the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before any other work, so a second call fails the
    // null check instead of clearing again.
    ConfirmPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views through these fields, and any later use of
    // them raises NullPointerException.
    target.tvMiddle = null;
    target.toolbar = null;
    target.tvPaymentUnit = null;
    target.tvPaymentCompany = null;
    target.tvPaymentCreateTime = null;
    target.tvPaymentPlatform = null;
    target.tvPayStripe = null;
    target.ivPayStripe = null;
    target.tvPaymentBalance = null;
    target.layoutPaymentBalancePrepaid = null;
    target.layoutPayStripe = null;
    target.layoutAddStripe = null;
    target.tvPaymentBalanceAvailable = null;
    target.ivBalance = null;
    target.btnPaymentImmediate = null;
    target.layoutPaymentBalanceAvailable = null;
    target.ivPaymentAlipay = null;
    target.layoutPaymentBalanceAlipay = null;
    target.ivPaymentPaypal = null;
    target.layoutPaymentBalancePaypal = null;

    // The anonymous listeners capture the target, so clearing them stops clicks reaching
    // onViewClicked after unbind and lets the views stop holding the activity.
    layoutPaymentBalancePrepaidView.setOnClickListener(null);
    layoutPaymentBalancePrepaidView = null;
    layoutPayStripeView.setOnClickListener(null);
    layoutPayStripeView = null;
    layoutAddStripeView.setOnClickListener(null);
    layoutAddStripeView = null;
    btnPaymentImmediateView.setOnClickListener(null);
    btnPaymentImmediateView = null;
    layoutPaymentBalanceAvailableView.setOnClickListener(null);
    layoutPaymentBalanceAvailableView = null;
    layoutPaymentBalanceAlipayView.setOnClickListener(null);
    layoutPaymentBalanceAlipayView = null;
    layoutPaymentBalancePaypalView.setOnClickListener(null);
    layoutPaymentBalancePaypalView = null;
  }
}
