/*
 * Looks up StoreActivity's list, toolbar and title under a root view and stores them in its
 * fields. unbind() clears them and the target, throwing if called twice.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

/**
 * Binds StoreActivity's list, toolbar and title. There are no click listeners, so unbind() only
 * nulls fields.
 */
public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // The decor view is searched, so the activity's content must already be in place, or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Typed as XRecyclerView, so a plain RecyclerView under recycler_store would fail the required
    // lookup.
    target.recyclerStore = Utils.findRequiredViewAsType(source, R.id.recycler_store, "field 'recyclerStore'", XRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // target is tested before anything is cleared, so a second call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerStore = null;
    target.toolbar = null;
    target.tvMiddle = null;
  }
}
