/*
 * Constructing the binding fills three DespoitActivity fields and hooks the pay button. unbind()
 * first nulls those fields, then detaches the button's listener and forgets the button, after
 * which the binding cannot be reused.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the deposit list and wires the pay button to onClick.
 */
public class DespoitActivity_ViewBinding implements Unbinder {
  private DespoitActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View btnPayView;

  @UiThread
  public DespoitActivity_ViewBinding(DespoitActivity target) {
    // The decor view is the root that is searched, so the views may be anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DespoitActivity_ViewBinding(final DespoitActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // A missing recycle_deposit id, or a view there that is not a RecyclerView, makes this throw.
    target.recycleDeposit = Utils.findRequiredViewAsType(source, R.id.recycle_deposit, "field 'recycleDeposit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    // A second tap before the main thread re-enables clicks is dropped, so onClick runs once for a
    // quick double tap on pay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DespoitActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.recycleDeposit = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
