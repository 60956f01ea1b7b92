/*
 * Exposes the holder's icon ImageView and title TextView by looking each up once by id when the
 * binding is built. Both lookups must succeed before the holder can be bound, and unbind may run
 * only once per binding.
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
 * Fills the holder's icon and title views from the row and clears them again on unbind.
 */
public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when an id is missing from the row or names a view of another type, naming the field
    // in the message.
    target.itemIvMenu = Utils.findRequiredViewAsType(source, R.id.item_iv_menu, "field 'itemIvMenu'", ImageView.class);
    target.itemTvMenu = Utils.findRequiredViewAsType(source, R.id.item_tv_menu, "field 'itemTvMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    // A second call throws, because the first cleared the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvMenu = null;
    target.itemTvMenu = null;
  }
}
