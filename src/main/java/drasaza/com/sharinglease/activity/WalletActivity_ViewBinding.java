/*
 * Looks up the wallet screen's title, toolbar and four text fields, and gives five row views a
 * click listener that calls WalletActivity.onClick(View) with the tapped view. Only layoutDigital
 * is both a field on the activity and a click source; the other four rows are kept just in this
 * class. unbind() nulls the seven activity fields, detaches and forgets all five row views, and
 * clears the target. A second call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the wallet's counts and wires its rows to onClick.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View layoutDigitalView;
  private View layoutBalanceView;
  private View layoutDespoitView;
  private View layoutCreditCardView;
  private View layoutTravelCardView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The decor view is the root, so setContentView must already have run, or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because all five listeners capture it. Until unbind() detaches them, the rows
   * keep the activity reachable.
   */
  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_credit_card, "field 'tvCreditCard'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    // Missing id and wrong type fail separately: findRequiredView checks the id, and castView
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_digital, "field 'layoutDigital' and method 'onClick'");
    target.layoutDigital = Utils.castView(view, R.id.layout_digital, "field 'layoutDigital'", RelativeLayout.class);
    layoutDigitalView = view;
    // DebouncingOnClickListener shares one flag across instances, so a second tap on any of these
    // rows is ignored until the reset posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row. All five rows call the same onClick, so the activity tells them
        // apart only by this view.
        target.onClick(p0);
      }
    });
    // These text fields get no listener, so unbind() only nulls them.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTravelCard = Utils.findRequiredViewAsType(source, R.id.tv_travel_card, "field 'tvTravelCard'", TextView.class);
    // layout_balance, layout_despoit, layout_credit_card and layout_travel_card have no activity
    // field. Their View kept here is the only reference unbind() can detach.
    view = Utils.findRequiredView(source, R.id.layout_balance, "method 'onClick'");
    layoutBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_despoit, "method 'onClick'");
    layoutDespoitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_credit_card, "method 'onClick'");
    layoutCreditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_travel_card, "method 'onClick'");
    layoutTravelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Throws on a repeat call before reaching the row fields, which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvCreditCard = null;
    target.tvDeposit = null;
    // layoutDigital is nulled here as the activity's field and detached again below through the
    // view kept in this class.
    target.layoutDigital = null;
    target.tvBalance = null;
    target.tvTravelCard = null;

    // Clearing each listener releases its captured reference to the activity. Every row field
    // filled in the constructor needs a matching pair of lines like this.
    layoutDigitalView.setOnClickListener(null);
    layoutDigitalView = null;
    layoutBalanceView.setOnClickListener(null);
    layoutBalanceView = null;
    layoutDespoitView.setOnClickListener(null);
    layoutDespoitView = null;
    layoutCreditCardView.setOnClickListener(null);
    layoutCreditCardView = null;
    // The travel card row is the last of the five. A row added to the constructor must also be
    // detached and nulled here.
    layoutTravelCardView.setOnClickListener(null);
    layoutTravelCardView = null;
  }
}
