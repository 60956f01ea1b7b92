/*
 * Ties a DespoitAdapter.ViewHolder to the four text views of one inflated deposit row. The
 * constructor looks up each view by id and stores it in the holder. unbind() drops the target
 * reference before clearing the fields, so a second call finds it null and throws instead of
 * clearing twice.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class DespoitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DespoitAdapter.ViewHolder target;

  @UiThread
  public DespoitAdapter$ViewHolder_ViewBinding(DespoitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView; the
    // quoted text names the field in that error.
    target.tvDepositName = Utils.findRequiredViewAsType(source, R.id.tv_deposit_name, "field 'tvDepositName'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
    target.tvDepositDescription = Utils.findRequiredViewAsType(source, R.id.tv_deposit_description, "field 'tvDepositDescription'", TextView.class);
    target.tvDepositPayments = Utils.findRequiredViewAsType(source, R.id.tv_deposit_payments, "field 'tvDepositPayments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DespoitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepositName = null;
    target.tvDepositMoney = null;
    target.tvDepositDescription = null;
    target.tvDepositPayments = null;
  }
}
