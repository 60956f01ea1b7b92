/*
 * Assigns BalanceDetailsActivity's seven views to its fields and puts a click listener on the
 * prepaid-record row and on the consumption-record row. Both rows call the same
 * onViewClicked(View), which can tell them apart only by the view it receives. The two rows are
 * held in this binding's own fields, not the activity's, so that unbind() can detach their
 * listeners. unbind() nulls the activity's fields first, then removes the listeners, and it may
 * run only once.
 */
package drasaza.com.sharinglease.activity.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

/**
 * Binds one firm's balance and top-up cards and wires the two record links to onViewClicked.
 */
public class BalanceDetailsActivity_ViewBinding implements Unbinder {
  private BalanceDetailsActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View layoutPrepaidRecordView;
  private View layoutConsumptionRecordView;

  @UiThread
  public BalanceDetailsActivity_ViewBinding(BalanceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceDetailsActivity_ViewBinding(final BalanceDetailsActivity target, View source) {
    this.target = target;

    // One local serves each clickable row in turn; its listener is attached before the next lookup
    // overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong class, and the quoted field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_balance_unit, "field 'tvBalanceUnit'", TextView.class);
    target.recyclerBalanceCards = Utils.findRequiredViewAsType(source, R.id.recycler_balance_cards, "field 'recyclerBalanceCards'", XRecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceFirm = Utils.findRequiredViewAsType(source, R.id.tv_balance_firm, "field 'tvBalanceFirm'", TextView.class);
    target.layoutBalanceBottom = Utils.findRequiredViewAsType(source, R.id.layout_balance_bottom, "field 'layoutBalanceBottom'", LinearLayout.class);
    // If layout_prepaid_record is missing, the error names method onViewClicked, so the layout
    // must contain both record rows.
    view = Utils.findRequiredView(source, R.id.layout_prepaid_record, "method 'onViewClicked'");
    layoutPrepaidRecordView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row; its id is what distinguishes the prepaid row from the consumption
        // row.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_consumption_record, "method 'onViewClicked'");
    layoutConsumptionRecordView = view;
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
    BalanceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.tvBalanceUnit = null;
    target.recyclerBalanceCards = null;
    target.tvBalance = null;
    target.tvBalanceFirm = null;
    target.layoutBalanceBottom = null;

    // Removing the listener drops the anonymous listener's hold on the activity through the final
    // target parameter.
    layoutPrepaidRecordView.setOnClickListener(null);
    layoutPrepaidRecordView = null;
    layoutConsumptionRecordView.setOnClickListener(null);
    layoutConsumptionRecordView = null;
  }
}
