/*
 * Connects the views of a BalancePayActivity's layout to its fields and routes clicks on five of
 * them to its onViewClicked. The constructor finds each view by id under the given root, casts it
 * to the field's type, and keeps the clickable ones so unbind can detach their listeners. unbind
 * clears every field and listener, and a second call throws IllegalStateException because target
 * is already null.
 */
package drasaza.com.sharinglease.activity.balance;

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

public class BalancePayActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are already released.
   */
  private BalancePayActivity target;

  /**
   * These clickable views are kept only so unbind can remove the listeners set on them.
   */
  private View viewPayStripe;
  private View viewAddStripe;
  private View viewPaymentImmediate;
  private View viewPaymentBalancePaypal;
  private View viewPaymentBalanceAlipay;

  @UiThread
  public BalancePayActivity_ViewBinding(BalancePayActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancePayActivity_ViewBinding(final BalancePayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_balance_unit, "field 'tvBalanceUnit'", TextView.class);
    target.tvBalanceCompany = Utils.findRequiredViewAsType(source, R.id.tv_balance_company, "field 'tvBalanceCompany'", TextView.class);
    target.tvBalanceCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_balance_create_time, "field 'tvBalanceCreateTime'", TextView.class);
    target.tvBalancePlatform = Utils.findRequiredViewAsType(source, R.id.tv_balance_platform, "field 'tvBalancePlatform'", TextView.class);
    target.tvPayStripe = Utils.findRequiredViewAsType(source, R.id.tv_pay_stripe, "field 'tvPayStripe'", TextView.class);
    target.ivPayStripe = Utils.findRequiredViewAsType(source, R.id.iv_pay_stripe, "field 'ivPayStripe'", ImageView.class);
    // Each view that is both a field and a click target is found once, cast for its field and
    // given a listener; the local view variable is reused for every one of them.
    View view = Utils.findRequiredView(source, R.id.layout_pay_stripe, "field 'layoutPayStripe' and method 'onViewClicked'");
    target.layoutPayStripe = Utils.castView(view, R.id.layout_pay_stripe, "field 'layoutPayStripe'", LinearLayout.class);
    viewPayStripe = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the rest
    // to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_stripe, "field 'layoutAddStripe' and method 'onViewClicked'");
    target.layoutAddStripe = Utils.castView(view, R.id.layout_add_stripe, "field 'layoutAddStripe'", LinearLayout.class);
    viewAddStripe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment_immediate, "field 'btnPaymentImmediate' and method 'onViewClicked'");
    target.btnPaymentImmediate = Utils.castView(view, R.id.btn_payment_immediate, "field 'btnPaymentImmediate'", Button.class);
    viewPaymentImmediate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPaymentPaypal = Utils.findRequiredViewAsType(source, R.id.tv_payment_paypal, "field 'tvPaymentPaypal'", TextView.class);
    target.tvPaymentAlipay = Utils.findRequiredViewAsType(source, R.id.tv_payment_alipay, "field 'tvPaymentAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_paypal, "field 'layoutPaymentBalancePaypal' and method 'onViewClicked'");
    target.layoutPaymentBalancePaypal = Utils.castView(view, R.id.layout_payment_balance_paypal, "field 'layoutPaymentBalancePaypal'", LinearLayout.class);
    viewPaymentBalancePaypal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payment_balance_alipay, "field 'layoutPaymentBalanceAlipay' and method 'onViewClicked'");
    target.layoutPaymentBalanceAlipay = Utils.castView(view, R.id.layout_payment_balance_alipay, "field 'layoutPaymentBalanceAlipay'", LinearLayout.class);
    viewPaymentBalanceAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPaymentPaypal = Utils.findRequiredViewAsType(source, R.id.iv_payment_paypal, "field 'ivPaymentPaypal'", ImageView.class);
    target.ivPaymentAlipay = Utils.findRequiredViewAsType(source, R.id.iv_payment_alipay, "field 'ivPaymentAlipay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePayActivity target = this.target;
    // Stops a second unbind; target is set to null before the fields are cleared, so any later
    // call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to its views.
    target.tvMiddle = null;
    target.toolbar = null;
    target.tvBalanceUnit = null;
    target.tvBalanceCompany = null;
    target.tvBalanceCreateTime = null;
    target.tvBalancePlatform = null;
    target.tvPayStripe = null;
    target.ivPayStripe = null;
    target.layoutPayStripe = null;
    target.layoutAddStripe = null;
    target.btnPaymentImmediate = null;
    target.tvPaymentPaypal = null;
    target.tvPaymentAlipay = null;
    target.layoutPaymentBalancePaypal = null;
    target.layoutPaymentBalanceAlipay = null;
    target.ivPaymentPaypal = null;
    target.ivPaymentAlipay = null;

    // Removing the listeners means these views can no longer call back into the activity.
    viewPayStripe.setOnClickListener(null);
    viewPayStripe = null;
    viewAddStripe.setOnClickListener(null);
    viewAddStripe = null;
    viewPaymentImmediate.setOnClickListener(null);
    viewPaymentImmediate = null;
    viewPaymentBalancePaypal.setOnClickListener(null);
    viewPaymentBalancePaypal = null;
    viewPaymentBalanceAlipay.setOnClickListener(null);
    viewPaymentBalanceAlipay = null;
  }
}
