/*
 * Looks up the item_tv_balance_unit TextView of a BalanceCardsAdapter row and stores it in the
 * ViewHolder, then clears it again in unbind. findRequiredViewAsType throws if the id is missing
 * or the view is not a TextView.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class BalanceCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BalanceCardsAdapter.ViewHolder target;

  @UiThread
  public BalanceCardsAdapter$ViewHolder_ViewBinding(BalanceCardsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.item_tv_balance_unit, "field 'itemTvBalanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceCardsAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call always ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvBalanceUnit = null;
  }
}
