/*
 * Binds the title text, toolbar, tab layout and view pager of a ShareMall screen into its fields,
 * and nulls them again in unbind. No click listeners are attached, so unbind only clears fields; a
 * second call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class ShareMall_ViewBinding implements Unbinder {
  private ShareMall target;

  @UiThread
  public ShareMall_ViewBinding(ShareMall target) {
    // The one-argument form searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMall_ViewBinding(ShareMall target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabMall = Utils.findRequiredViewAsType(source, R.id.tab_mall, "field 'tabMall'", TabLayout.class);
    target.vpMall = Utils.findRequiredViewAsType(source, R.id.vp_mall, "field 'vpMall'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMall target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tabMall = null;
    target.vpMall = null;
  }
}
