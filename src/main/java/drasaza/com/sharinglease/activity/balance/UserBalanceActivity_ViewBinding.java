/*
 * Binds UserBalanceActivity's view fields to views in its layout and wires both buttons' clicks to
 * its onViewClicked, and undoes all of that in unbind. The constructor looks up every view by id,
 * failing with an exception when one is missing or has the wrong type. It keeps the two button
 * views so unbind can detach their listeners, then clears each field and the target.
 */
package drasaza.com.sharinglease.activity.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class UserBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private UserBalanceActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btnBalanceRefundView;
  private View btnBalanceRecordsView;

  @UiThread
  public UserBalanceActivity_ViewBinding(UserBalanceActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBalanceActivity_ViewBinding(final UserBalanceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is absent or the
    // type doesn't match.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_balance_name, "field 'tvBalanceName'", TextView.class);
    target.tvBalanceConsumption = Utils.findRequiredViewAsType(source, R.id.tv_balance_consumption, "field 'tvBalanceConsumption'", TextView.class);
    target.tvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_balance_unit, "field 'tvBalanceUnit'", TextView.class);
    target.itemTvBalanceCompany = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_company, "field 'itemTvBalanceCompany'", TextView.class);
    target.itemTvPayTime = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_time, "field 'itemTvPayTime'", TextView.class);
    target.itemTvPayPlatform = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_platform, "field 'itemTvPayPlatform'", TextView.class);
    target.itemTvPlatformNum = Utils.findRequiredViewAsType(source, R.id.item_tv_platform_num, "field 'itemTvPlatformNum'", TextView.class);
    // The refund button is found once, then both stored in its field and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_balance_refund, "field 'btnBalanceRefund' and method 'onViewClicked'");
    target.btnBalanceRefund = Utils.castView(view, R.id.btn_balance_refund, "field 'btnBalanceRefund'", Button.class);
    btnBalanceRefundView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The records button has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_balance_records, "method 'onViewClicked'");
    btnBalanceRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBalanceActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvBalanceName = null;
    target.tvBalanceConsumption = null;
    target.tvBalanceUnit = null;
    target.itemTvBalanceCompany = null;
    target.itemTvPayTime = null;
    target.itemTvPayPlatform = null;
    target.itemTvPlatformNum = null;
    target.btnBalanceRefund = null;

    // Detaching the listeners drops their references to the activity.
    btnBalanceRefundView.setOnClickListener(null);
    btnBalanceRefundView = null;
    btnBalanceRecordsView.setOnClickListener(null);
    btnBalanceRecordsView = null;
  }
}
