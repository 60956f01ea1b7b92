/*
 * Exposes the holder's icon view and its three TextViews (name, introduction, hot badge) by
 * looking each up once by id when the binding is built. All four lookups must succeed before the
 * holder can be bound, and unbind may run only once per binding.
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

/**
 * Fills the feature cell holder's four view fields and clears them on unbind.
 */
public class ItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ViewHolder target;

  @UiThread
  public ItemAdapter$ViewHolder_ViewBinding(ItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row or names a view of another type,
    // naming the field in the message. So a layout missing any of the four views fails when the
    // holder is created, not when an item is shown.
    target.itemIvDigital = Utils.findRequiredViewAsType(source, R.id.item_iv_digital, "field 'itemIvDigital'", ImageView.class);
    target.itemTvDigitalName = Utils.findRequiredViewAsType(source, R.id.item_tv_digital_name, "field 'itemTvDigitalName'", TextView.class);
    target.itemTvDigitalIntrodu = Utils.findRequiredViewAsType(source, R.id.item_tv_digital_introdu, "field 'itemTvDigitalIntrodu'", TextView.class);
    target.itemTvDigitalHot = Utils.findRequiredViewAsType(source, R.id.item_tv_digital_hot, "field 'itemTvDigitalHot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapter.ViewHolder target = this.target;
    // A second call throws, because the first cleared the target to null. All four fields are
    // nulled together so none keeps a view past unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvDigital = null;
    target.itemTvDigitalName = null;
    target.itemTvDigitalIntrodu = null;
    target.itemTvDigitalHot = null;
  }
}
