/*
 * Binds DigitalWalletActivity's text, list, edit and layout views to its fields and puts a
 * debounced click listener on eleven views: the submit text, the address row and nine feature
 * rows. Each listener calls the same onViewClicked(View) with the tapped view. The handler
 * therefore has to tell the sources apart by that view. Three of the clickable views also become
 * activity fields; the other nine rows are reachable only through this binding. unbind() nulls the
 * twelve activity fields and then detaches all eleven listeners, each exactly once.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds DigitalWalletActivity's views and routes the submit text, the address row and the nine
 * feature rows to onViewClicked.
 */
public class DigitalWalletActivity_ViewBinding implements Unbinder {
  private DigitalWalletActivity target;

  /**
   * Each View field here keeps one clickable view so that unbind() can remove its listener; there
   * is one field per listener set in the constructor.
   */
  private View viewTvDigitalSubmit;

  private View viewLayoutDigital;

  private View viewLayoutDigitalTransfer;

  private View viewLayoutDigitalReceipt;

  private View viewLayoutDigitalInvite;

  private View viewLayoutDigitalTransaction;

  private View viewLayoutDigitalCrowfund;

  private View viewLayoutDigitalFriends;

  private View viewLayoutDigitalPayment;

  private View viewLayoutDigitalTelegraph;

  private View viewLayoutDigitalMining;

  @UiThread
  public DigitalWalletActivity_ViewBinding(DigitalWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DigitalWalletActivity_ViewBinding(final DigitalWalletActivity target, View source) {
    this.target = target;

    // A single local is reused for every clickable lookup; each listener is attached before the
    // next findRequiredView replaces it.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvDigitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_digital_address, "field 'tvDigitalAddress'", TextView.class);
    target.recyclerDigital = Utils.findRequiredViewAsType(source, R.id.recycler_digital, "field 'recyclerDigital'", RecyclerView.class);
    // The submit text is both a field and a click source, so one lookup feeds castView and
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_digital_submit, "field 'tvDigitalSubmit' and method 'onViewClicked'");
    target.tvDigitalSubmit = Utils.castView(view, R.id.tv_digital_submit, "field 'tvDigitalSubmit'", TextView.class);
    viewTvDigitalSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked gets the same method for all eleven sources and has
        // only this argument to choose an action.
        target.onViewClicked(p0);
      }
    });
    // Field lookups and listener setup alternate in an order where each step stands alone;
    // reordering only changes which missing id is reported first.
    target.tvDigitalName = Utils.findRequiredViewAsType(source, R.id.tv_digital_name, "field 'tvDigitalName'", TextView.class);
    target.tvDigitalInform = Utils.findRequiredViewAsType(source, R.id.tv_digital_inform, "field 'tvDigitalInform'", TextView.class);
    target.tvDigitalAmount = Utils.findRequiredViewAsType(source, R.id.tv_digital_amount, "field 'tvDigitalAmount'", TextView.class);
    // layoutDigital must be a RelativeLayout, otherwise castView throws.
    view = Utils.findRequiredView(source, R.id.layout_digital, "field 'layoutDigital' and method 'onViewClicked'");
    target.layoutDigital = Utils.castView(view, R.id.layout_digital, "field 'layoutDigital'", RelativeLayout.class);
    viewLayoutDigital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edtDigitalUrl and the two views after it are bound as fields without listeners.
    target.edtDigitalUrl = Utils.findRequiredViewAsType(source, R.id.edt_digital_url, "field 'edtDigitalUrl'", EditText.class);
    target.layoutDigitalNonactivated = Utils.findRequiredViewAsType(source, R.id.layout_digital_nonactivated, "field 'layoutDigitalNonactivated'", LinearLayout.class);
    target.tvShareCurrency = Utils.findRequiredViewAsType(source, R.id.tv_share_currency, "field 'tvShareCurrency'", TextView.class);
    // From here on each feature row gets a listener but no activity field, so the activity cannot
    // reach these rows except through the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_digital_transfer, "method 'onViewClicked'");
    viewLayoutDigitalTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_receipt, "method 'onViewClicked'");
    viewLayoutDigitalReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_invite, "method 'onViewClicked'");
    viewLayoutDigitalInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_transaction, "method 'onViewClicked'");
    viewLayoutDigitalTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_crowfund, "method 'onViewClicked'");
    viewLayoutDigitalCrowfund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_friends, "method 'onViewClicked'");
    viewLayoutDigitalFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_payment, "method 'onViewClicked'");
    viewLayoutDigitalPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_digital_telegraph, "method 'onViewClicked'");
    viewLayoutDigitalTelegraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last row follows the same pattern; adding a row means a new View field here, a lookup
    // with listener, and a matching detach in unbind().
    view = Utils.findRequiredView(source, R.id.layout_digital_mining, "method 'onViewClicked'");
    viewLayoutDigitalMining = view;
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
    // Clearing this.target first makes a repeated unbind() throw instead of dereferencing the
    // views a second time.
    DigitalWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The twelve nulled fields are exactly those assigned in the constructor; the nine
    // listener-only rows have no activity field to clear.
    target.toolbar = null;
    target.tvMiddle = null;
    target.tvDigitalAddress = null;
    target.recyclerDigital = null;
    target.tvDigitalSubmit = null;
    target.tvDigitalName = null;
    target.tvDigitalInform = null;
    target.tvDigitalAmount = null;
    target.layoutDigital = null;
    target.edtDigitalUrl = null;
    target.layoutDigitalNonactivated = null;
    target.tvShareCurrency = null;

    // Each clickable view gets a null listener, which releases the anonymous listener's hold on
    // the activity before the view reference is dropped.
    viewTvDigitalSubmit.setOnClickListener(null);
    viewTvDigitalSubmit = null;
    viewLayoutDigital.setOnClickListener(null);
    viewLayoutDigital = null;
    viewLayoutDigitalTransfer.setOnClickListener(null);
    viewLayoutDigitalTransfer = null;
    viewLayoutDigitalReceipt.setOnClickListener(null);
    viewLayoutDigitalReceipt = null;
    viewLayoutDigitalInvite.setOnClickListener(null);
    viewLayoutDigitalInvite = null;
    viewLayoutDigitalTransaction.setOnClickListener(null);
    viewLayoutDigitalTransaction = null;
    viewLayoutDigitalCrowfund.setOnClickListener(null);
    viewLayoutDigitalCrowfund = null;
    viewLayoutDigitalFriends.setOnClickListener(null);
    viewLayoutDigitalFriends = null;
    viewLayoutDigitalPayment.setOnClickListener(null);
    viewLayoutDigitalPayment = null;
    viewLayoutDigitalTelegraph.setOnClickListener(null);
    viewLayoutDigitalTelegraph = null;
    viewLayoutDigitalMining.setOnClickListener(null);
    viewLayoutDigitalMining = null;
  }
}
