/*
 * Binds the type label and the selection icon of one row to SmallTypeAdapter.ViewHolder, and
 * unbind nulls them again. The constructor looks up both views by id. unbind clears target before
 * the fields, so a second call throws IllegalStateException.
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

public class SmallTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallTypeAdapter.ViewHolder target;

  @UiThread
  public SmallTypeAdapter$ViewHolder_ViewBinding(SmallTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTvType = Utils.findRequiredViewAsType(source, R.id.item_tv_type, "field 'itemTvType'", TextView.class);
    // This id must belong to an ImageView in the row, or the lookup fails with an exception naming
    // the field.
    target.itemIvChooseType = Utils.findRequiredViewAsType(source, R.id.item_iv_choose_type, "field 'itemIvChooseType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvType = null;
    target.itemIvChooseType = null;
  }
}
