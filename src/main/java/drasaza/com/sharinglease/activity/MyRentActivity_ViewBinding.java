/*
 * Binds MyRentActivity's title, toolbar, tab strip and pager fields to views found by id, using
 * the window's decor view as the search root unless another view is given. Each lookup throws if
 * the view is missing or of another type, naming the field in the message. unbind nulls the four
 * fields and refuses a second call.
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

public class MyRentActivity_ViewBinding implements Unbinder {
  private MyRentActivity target;

  @UiThread
  public MyRentActivity_ViewBinding(MyRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRentActivity_ViewBinding(MyRentActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabMyRent = Utils.findRequiredViewAsType(source, R.id.tab_my_rent, "field 'tabMyRent'", TabLayout.class);
    target.vpMyRent = Utils.findRequiredViewAsType(source, R.id.vp_my_rent, "field 'vpMyRent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check with
    // IllegalStateException.
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tabMyRent = null;
    target.vpMyRent = null;
  }
}
