/*
 * Binds DigitalPayActivity's views to its fields and routes clicks on the copy text and the save
 * button to its onViewClicked, passing the clicked view. The constructor needs the layout already
 * inflated, because required lookups throw an IllegalStateException naming the field when an id is
 * missing or has the wrong type. unbind clears every bound field and both listeners, and can be
 * called only once.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class DigitalPayActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null here makes a second unbind throw.
   */
  private DigitalPayActivity target;

  /**
   * Clickable views kept here so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View tvDigitalBuyCopyView;
  private View btnDigitalBuySaveView;

  @UiThread
  public DigitalPayActivity_ViewBinding(DigitalPayActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DigitalPayActivity_ViewBinding(final DigitalPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDigitalBuyAmount = Utils.findRequiredViewAsType(source, R.id.tv_digital_buy_amount, "field 'tvDigitalBuyAmount'", TextView.class);
    target.tvDigitalBuyUnit = Utils.findRequiredViewAsType(source, R.id.tv_digital_buy_unit, "field 'tvDigitalBuyUnit'", TextView.class);
    target.tvDigitalBuyAddress = Utils.findRequiredViewAsType(source, R.id.tv_digital_buy_address, "field 'tvDigitalBuyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_digital_buy_copy, "field 'tvDigitalBuyCopy' and method 'onViewClicked'");
    target.tvDigitalBuyCopy = Utils.castView(view, R.id.tv_digital_buy_copy, "field 'tvDigitalBuyCopy'", TextView.class);
    tvDigitalBuyCopyView = view;
    // Both listeners call the same onViewClicked, which tells copy and save apart by the id of the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The account text and the QR image are bound without click handlers.
    target.tvDigitalAccount = Utils.findRequiredViewAsType(source, R.id.tv_digital_account, "field 'tvDigitalAccount'", TextView.class);
    target.ivDigitalBuy = Utils.findRequiredViewAsType(source, R.id.iv_digital_buy, "field 'ivDigitalBuy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_digital_buy_save, "field 'btnDigitalBuySave' and method 'onViewClicked'");
    target.btnDigitalBuySave = Utils.castView(view, R.id.btn_digital_buy_save, "field 'btnDigitalBuySave'", Button.class);
    btnDigitalBuySaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvDigitalBuyAmount = null;
    target.tvDigitalBuyUnit = null;
    target.tvDigitalBuyAddress = null;
    target.tvDigitalBuyCopy = null;
    target.tvDigitalAccount = null;
    target.ivDigitalBuy = null;
    target.btnDigitalBuySave = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    tvDigitalBuyCopyView.setOnClickListener(null);
    tvDigitalBuyCopyView = null;
    btnDigitalBuySaveView.setOnClickListener(null);
    btnDigitalBuySaveView = null;
  }
}
