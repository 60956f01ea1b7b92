/*
 * Finds MiningActivity's title text, toolbar and description text in the given view tree and
 * assigns them to the activity's fields. unbind() clears the same three. No click handling is set
 * up.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds MiningActivity's title, toolbar and description text. There are no click listeners.
 */
public class MiningActivity_ViewBinding implements Unbinder {
  private MiningActivity target;

  @UiThread
  public MiningActivity_ViewBinding(MiningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiningActivity_ViewBinding(MiningActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tv_mining must exist in the layout as a TextView, or binding throws IllegalStateException.
    target.tvMining = Utils.findRequiredViewAsType(source, R.id.tv_mining, "field 'tvMining'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningActivity target = this.target;
    // Once cleared, the binding rejects a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvMining = null;
  }
}
