/*
 * Exposes the holder's card number TextView by looking it up once by id when the binding is built.
 * The constructor must run before the holder is bound, and unbind may run only once per binding.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Fills the holder's card number view from the row and clears it again on unbind.
 */
public class CardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.ViewHolder target;

  @UiThread
  public CardsAdapter$ViewHolder_ViewBinding(CardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no view with this id or it is not a TextView, naming the field in
    // the message. A layout change therefore fails when the holder is created rather than later at
    // bind.
    target.itemTvCard = Utils.findRequiredViewAsType(source, R.id.item_tv_card, "field 'itemTvCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardsAdapter.ViewHolder target = this.target;
    // A second call throws, because the first cleared the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvCard = null;
  }
}
