/*
 * Ties a FaulureAdapter.ViewHolder to the selection image and description text of one fault-type
 * row. The constructor finds each view by id and stores it in the holder, and unbind() nulls both
 * fields. Because the target is cleared first, calling unbind a second time throws.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class FaulureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaulureAdapter.ViewHolder target;

  @UiThread
  public FaulureAdapter$ViewHolder_ViewBinding(FaulureAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is of another type.
    target.itemIvFaulureSelect = Utils.findRequiredViewAsType(source, R.id.item_iv_faulure_select, "field 'itemIvFaulureSelect'", ImageView.class);
    target.itemTvFaulureDecribe = Utils.findRequiredViewAsType(source, R.id.item_tv_faulure_decribe, "field 'itemTvFaulureDecribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaulureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvFaulureSelect = null;
    target.itemTvFaulureDecribe = null;
  }
}
