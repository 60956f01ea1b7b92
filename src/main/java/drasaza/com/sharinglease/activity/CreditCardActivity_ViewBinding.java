/*
 * The constructor writes the title, toolbar and card-list views into CreditCardActivity and hooks
 * the add button. unbind() undoes this exactly once: it nulls the three fields, detaches the
 * listener and drops the button reference.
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
 * Binds the card list and wires the add button to onClick.
 */
public class CreditCardActivity_ViewBinding implements Unbinder {
  private CreditCardActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View btnAddCreditCardView;

  @UiThread
  public CreditCardActivity_ViewBinding(CreditCardActivity target) {
    // Uses the decor view as the search root, which covers every view the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws when recycle_credit_card is absent or is not a RecyclerView, with the quoted field
    // name in the message.
    target.recycleCreditCard = Utils.findRequiredViewAsType(source, R.id.recycle_credit_card, "field 'recycleCreditCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_credit_card, "method 'onClick'");
    btnAddCreditCardView = view;
    // The debounce drops a second tap that lands before the main thread re-enables clicks, so
    // onClick runs once for a quick double tap.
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
    CreditCardActivity target = this.target;
    // A repeated unbind() stops here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.recycleCreditCard = null;

    btnAddCreditCardView.setOnClickListener(null);
    btnAddCreditCardView = null;
  }
}
