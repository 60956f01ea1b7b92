/*
 * The constructor fills two fields of CurrencyOptionActivity and attaches the confirm button's
 * listener, and unbind() clears both in the same order. The confirm button itself is never given
 * to the activity as a field.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the currency list and wires the confirm button to onClick.
 */
public class CurrencyOptionActivity_ViewBinding implements Unbinder {
  private CurrencyOptionActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View btnConfirmCurrencyView;

  @UiThread
  public CurrencyOptionActivity_ViewBinding(CurrencyOptionActivity target) {
    // Starts the lookup at the decor view, the root of the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyOptionActivity_ViewBinding(final CurrencyOptionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if recycle_currency is missing or is not a RecyclerView.
    target.recycleCurrency = Utils.findRequiredViewAsType(source, R.id.recycle_currency, "field 'recycleCurrency'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_currency, "method 'onClick'");
    btnConfirmCurrencyView = view;
    // Debounced: a tap that arrives before the previous tap's re-enable step has run is dropped.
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
    CurrencyOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleCurrency = null;

    // Detaching the listener removes its reference to the activity, which it holds through the
    // captured target.
    btnConfirmCurrencyView.setOnClickListener(null);
    btnConfirmCurrencyView = null;
  }
}
