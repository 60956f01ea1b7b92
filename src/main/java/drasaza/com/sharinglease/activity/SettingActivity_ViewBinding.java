/*
 * Looks up the settings screen's toolbar, title, list and logout button, and wires the button to
 * SettingActivity.onClick(). The button is both a field on the activity and the listener's view,
 * so unbind() nulls the activity's reference and also detaches and forgets the view kept here. A
 * second unbind() throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the settings list and wires the logout button to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View btnLoginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view, so the layout must be set first, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.recycleSetting = Utils.findRequiredViewAsType(source, R.id.recycle_setting, "field 'recycleSetting'", RecyclerView.class);
    // findRequiredView fails on a missing id, and castView fails if the view is not a Button. The
    // same object is then kept here and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no view, which works because this button is the only source wired to it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The null check makes unbind() single-use: the target is cleared just below, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.recycleSetting = null;
    target.btnLoginOut = null;

    // Detaching breaks the listener's captured reference to the activity, and nulling drops this
    // class's own reference to the view.
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
