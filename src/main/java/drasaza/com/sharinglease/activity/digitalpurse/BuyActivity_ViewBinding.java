/*
 * Binds the views of BuyActivity's layout to the activity's fields and wires their click handlers,
 * and unbind undoes both. The constructor looks up each view by resource id under a source view. A
 * required lookup throws an IllegalStateException that quotes the given description when the id is
 * missing or the view has the wrong type, so the layout must already be inflated. Clickable views
 * are also stored in this class's own fields, so unbind can still reach them to detach listeners
 * after it has nulled the activity's fields.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private BuyActivity target;

  /**
   * References to the clickable views, kept so unbind can still remove their listeners after the
   * matching fields on the activity are nulled.
   */
  private View layoutBuyBtcView;
  private View layoutBuyEtcView;
  private View layoutBuyStripeView;
  private View layoutBuyNewStripeView;
  private View btnBuyPayView;
  private View layoutBuyZfbView;
  private View layoutBuyMainView;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Searches the activity's whole window through its decor view, so this must run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtBuyNum = Utils.findRequiredViewAsType(source, R.id.edt_buy_num, "field 'edtBuyNum'", EditText.class);
    target.tvBuyAmount = Utils.findRequiredViewAsType(source, R.id.tv_buy_amount, "field 'tvBuyAmount'", TextView.class);
    target.tvBuyBtcNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_btc_num, "field 'tvBuyBtcNum'", TextView.class);
    target.ivBtcChoose = Utils.findRequiredViewAsType(source, R.id.iv_btc_choose, "field 'ivBtcChoose'", ImageView.class);
    // The rows layout_buy_btc, layout_buy_etc, layout_buy_stripe and layout_buy_zfb all forward to
    // one onViewClicked, passing the clicked view, so the handler receives which row was tapped as
    // its argument.
    view = Utils.findRequiredView(source, R.id.layout_buy_btc, "field 'layoutBuyBtc' and method 'onViewClicked'");
    // The view is fetched untyped first so the same reference can be stored for the listener and
    // then cast; castView throws if it is not a LinearLayout.
    target.layoutBuyBtc = Utils.castView(view, R.id.layout_buy_btc, "field 'layoutBuyBtc'", LinearLayout.class);
    layoutBuyBtcView = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyEtcNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_etc_num, "field 'tvBuyEtcNum'", TextView.class);
    target.ivEtcChoose = Utils.findRequiredViewAsType(source, R.id.iv_etc_choose, "field 'ivEtcChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_buy_etc, "field 'layoutBuyEtc' and method 'onViewClicked'");
    target.layoutBuyEtc = Utils.castView(view, R.id.layout_buy_etc, "field 'layoutBuyEtc'", LinearLayout.class);
    layoutBuyEtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyStripeNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_stripe_num, "field 'tvBuyStripeNum'", TextView.class);
    target.ivStripeChoose = Utils.findRequiredViewAsType(source, R.id.iv_stripe_choose, "field 'ivStripeChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_buy_stripe, "field 'layoutBuyStripe' and method 'onViewClicked'");
    target.layoutBuyStripe = Utils.castView(view, R.id.layout_buy_stripe, "field 'layoutBuyStripe'", LinearLayout.class);
    layoutBuyStripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-card row calls addCard with no argument, unlike the selectable rows above.
    view = Utils.findRequiredView(source, R.id.layout_buy_new_stripe, "field 'layoutBuyNewStripe' and method 'addCard'");
    target.layoutBuyNewStripe = Utils.castView(view, R.id.layout_buy_new_stripe, "field 'layoutBuyNewStripe'", LinearLayout.class);
    layoutBuyNewStripeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    // The pay button calls pay(); the debouncing listener keeps a fast double tap from calling it
    // twice.
    view = Utils.findRequiredView(source, R.id.btn_buy_pay, "field 'btnBuyPay' and method 'pay'");
    target.btnBuyPay = Utils.castView(view, R.id.btn_buy_pay, "field 'btnBuyPay'", Button.class);
    btnBuyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tvBuyMin = Utils.findRequiredViewAsType(source, R.id.tv_buy_min, "field 'tvBuyMin'", TextView.class);
    target.tvButMultiple = Utils.findRequiredViewAsType(source, R.id.tv_buy_multiple, "field 'tvButMultiple'", TextView.class);
    target.ivZfbChoose = Utils.findRequiredViewAsType(source, R.id.iv_zfb_choose, "field 'ivZfbChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_buy_zfb, "field 'layoutBuyZfb' and method 'onViewClicked'");
    target.layoutBuyZfb = Utils.castView(view, R.id.layout_buy_zfb, "field 'layoutBuyZfb'", LinearLayout.class);
    layoutBuyZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyCnyAmount = Utils.findRequiredViewAsType(source, R.id.tv_buy_cny_amount, "field 'tvBuyCnyAmount'", TextView.class);
    // Tapping the outer layout calls hideKeyboard with that layout as its argument.
    view = Utils.findRequiredView(source, R.id.layout_buy_main, "field 'layoutBuyMain' and method 'hideKeyboard'");
    target.layoutBuyMain = Utils.castView(view, R.id.layout_buy_main, "field 'layoutBuyMain'", LinearLayout.class);
    layoutBuyMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboard(p0);
      }
    });
    target.tvBuyGift = Utils.findRequiredViewAsType(source, R.id.tv_buy_gift, "field 'tvBuyGift'", TextView.class);
    target.tvBuyPresentTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_present_title, "field 'tvBuyPresentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    // A second unbind finds target already null and throws, rather than touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.edtBuyNum = null;
    target.tvBuyAmount = null;
    target.tvBuyBtcNum = null;
    target.ivBtcChoose = null;
    target.layoutBuyBtc = null;
    target.tvBuyEtcNum = null;
    target.ivEtcChoose = null;
    target.layoutBuyEtc = null;
    target.tvBuyStripeNum = null;
    target.ivStripeChoose = null;
    target.layoutBuyStripe = null;
    target.layoutBuyNewStripe = null;
    target.btnBuyPay = null;
    target.tvBuyMin = null;
    target.tvButMultiple = null;
    target.ivZfbChoose = null;
    target.layoutBuyZfb = null;
    target.tvBuyCnyAmount = null;
    target.layoutBuyMain = null;
    target.tvBuyGift = null;
    target.tvBuyPresentTitle = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable after unbinding.
    layoutBuyBtcView.setOnClickListener(null);
    layoutBuyBtcView = null;
    layoutBuyEtcView.setOnClickListener(null);
    layoutBuyEtcView = null;
    layoutBuyStripeView.setOnClickListener(null);
    layoutBuyStripeView = null;
    layoutBuyNewStripeView.setOnClickListener(null);
    layoutBuyNewStripeView = null;
    btnBuyPayView.setOnClickListener(null);
    btnBuyPayView = null;
    layoutBuyZfbView.setOnClickListener(null);
    layoutBuyZfbView = null;
    layoutBuyMainView.setOnClickListener(null);
    layoutBuyMainView = null;
  }
}
