/*
 * Connects LeaseDetailActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the rent, back, share and store views to its onViewClicked. The views that get
 * click listeners are kept so that unbind can detach them. unbind nulls the activity's view fields
 * and can run only once.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.view.AutoHeightListview;

public class LeaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private LeaseDetailActivity target;

  /**
   * This and the next three fields keep the clicked views only so unbind can remove their
   * listeners.
   */
  private View viewBtnLeaseUse;

  private View viewIvDetailsBack;

  private View viewIvDetailsShare;

  private View viewBtnLeaseStore;

  @UiThread
  public LeaseDetailActivity_ViewBinding(LeaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaseDetailActivity_ViewBinding(final LeaseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The rent button is both a field and a click target, so it is found once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_lease_use, "field 'btnLeaseUse' and method 'onViewClicked'");
    target.btnLeaseUse = Utils.castView(view, R.id.btn_lease_use, "field 'btnLeaseUse'", Button.class);
    viewBtnLeaseUse = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // reset has run on the main thread, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLease = Utils.findRequiredViewAsType(source, R.id.iv_lease, "field 'ivLease'", ImageView.class);
    target.tvLeaseName = Utils.findRequiredViewAsType(source, R.id.tv_lease_name, "field 'tvLeaseName'", TextView.class);
    target.tvLeaseUnit = Utils.findRequiredViewAsType(source, R.id.tv_lease_unit, "field 'tvLeaseUnit'", TextView.class);
    target.tvLeaseIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_lease_introduction, "field 'tvLeaseIntroduction'", TextView.class);
    target.tvLeaseDeposit = Utils.findRequiredViewAsType(source, R.id.tv_lease_deposit, "field 'tvLeaseDeposit'", TextView.class);
    target.tvLeaseExplain = Utils.findRequiredViewAsType(source, R.id.tv_lease_explain, "field 'tvLeaseExplain'", TextView.class);
    target.layoutItemDetails = Utils.findRequiredViewAsType(source, R.id.layout_item_details, "field 'layoutItemDetails'", RelativeLayout.class);
    target.ivLeaseDetails = Utils.findRequiredViewAsType(source, R.id.iv_lease_details, "field 'ivLeaseDetails'", ImageView.class);
    target.lvLeaseParameters = Utils.findRequiredViewAsType(source, R.id.lv_lease_parameters, "field 'lvLeaseParameters'", AutoHeightListview.class);
    // The back, share and store views are bound only for clicks and have no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_details_back, "method 'onViewClicked'");
    viewIvDetailsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_details_share, "method 'onViewClicked'");
    viewIvDetailsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lease_store, "method 'onViewClicked'");
    viewBtnLeaseStore = view;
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
    LeaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.btnLeaseUse = null;
    target.ivLease = null;
    target.tvLeaseName = null;
    target.tvLeaseUnit = null;
    target.tvLeaseIntroduction = null;
    target.tvLeaseDeposit = null;
    target.tvLeaseExplain = null;
    target.layoutItemDetails = null;
    target.ivLeaseDetails = null;
    target.lvLeaseParameters = null;

    viewBtnLeaseUse.setOnClickListener(null);
    viewBtnLeaseUse = null;
    viewIvDetailsBack.setOnClickListener(null);
    viewIvDetailsBack = null;
    viewIvDetailsShare.setOnClickListener(null);
    viewIvDetailsShare = null;
    viewBtnLeaseStore.setOnClickListener(null);
    viewBtnLeaseStore = null;
  }
}
