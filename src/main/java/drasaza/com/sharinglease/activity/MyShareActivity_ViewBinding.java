/*
 * Binds MyShareActivity's title, toolbar, tab strip and pager fields to views looked up by id. The
 * one-argument constructor searches the window's decor view, and each lookup throws, naming the
 * field, when the view is absent or of the wrong type. unbind releases all four fields and may be
 * called only once.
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

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabMyShare = Utils.findRequiredViewAsType(source, R.id.tab_my_share, "field 'tabMyShare'", TabLayout.class);
    target.vpMyShare = Utils.findRequiredViewAsType(source, R.id.vp_my_share, "field 'vpMyShare'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind throws IllegalStateException
    // instead of running again.
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tabMyShare = null;
    target.vpMyShare = null;
  }
}
