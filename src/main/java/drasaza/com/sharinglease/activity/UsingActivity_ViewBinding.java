/*
 * Finds five required views under a root view, casts each to its expected widget type and stores
 * it in the matching field of a UsingActivity, so the activity can use them after construction.
 * unbind later sets those fields to null and drops the target reference, so it must come after
 * construction, and a second unbind is refused.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class UsingActivity_ViewBinding implements Unbinder {
  private UsingActivity target;

  @UiThread
  public UsingActivity_ViewBinding(UsingActivity target) {
    // Passing the window's decor view searches the whole activity layout, so this constructor must
    // run after the content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsingActivity_ViewBinding(UsingActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerUsing = Utils.findRequiredViewAsType(source, R.id.recycler_using, "field 'recyclerUsing'", RecyclerView.class);
    target.itemIvNone = Utils.findRequiredViewAsType(source, R.id.item_iv_none, "field 'itemIvNone'", ImageView.class);
    target.itemTvNone = Utils.findRequiredViewAsType(source, R.id.item_tv_none, "field 'itemTvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a later unbind sees null at the check above and throws
    // instead of clearing the fields again.
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.recyclerUsing = null;
    target.itemIvNone = null;
    target.itemTvNone = null;
  }
}
