/*
 * Wires the three balance TextViews of a MyBalanceAdapter row holder from its item view and clears
 * them again on unbind; the holder's ButterKnife.bind call creates it, and unbind may run only
 * once.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class MyBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBalanceAdapter.ViewHolder target;

  @UiThread
  public MyBalanceAdapter$ViewHolder_ViewBinding(MyBalanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into the error message.
    target.itemTvBalance = Utils.findRequiredViewAsType(source, R.id.item_tv_balance, "field 'itemTvBalance'", TextView.class);
    target.itemTvBalanceFirm = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_firm, "field 'itemTvBalanceFirm'", TextView.class);
    target.itemTvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_unit, "field 'itemTvBalanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvBalance = null;
    target.itemTvBalanceFirm = null;
    target.itemTvBalanceUnit = null;
  }
}
