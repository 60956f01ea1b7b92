/*
 * Looks up NavigationActivity's single required ImageView when constructed, and unbind() nulls it
 * and the target, throwing if called twice.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the splash image of NavigationActivity. unbind() clears it.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Searches the decor view, so the activity's layout must already be set, or the required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // Reading target before clearing it makes a repeated unbind() throw rather than silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNavigation = null;
  }
}
