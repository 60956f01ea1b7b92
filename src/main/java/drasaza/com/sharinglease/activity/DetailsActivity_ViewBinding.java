/*
 * Connects DetailsActivity's annotated fields to views in its layout and routes clicks on the
 * details button to onViewClicked. The constructor looks up each view by id inside the given root
 * and fails with an error naming the field when a view is missing or has the wrong type. unbind
 * reverses this: it clears every field and the click listener, and it may run only once.
 */
package drasaza.com.sharinglease.activity;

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
import drasaza.com.sharinglease.view.AutoHeightListview;

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it, so a second unbind throws.
   */
  private DetailsActivity target;

  /**
   * Kept separately because unbind nulls target.btnDetails before it removes this view's click
   * listener.
   */
  private View btnDetailsView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The one-argument form searches the whole window through its decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbarDetails = Utils.findRequiredViewAsType(source, R.id.toolbar_details, "field 'toolbarDetails'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click binding, and the description names both uses
    // for the error on a missing view.
    view = Utils.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'onViewClicked'");
    target.btnDetails = Utils.castView(view, R.id.btn_details, "field 'btnDetails'", Button.class);
    btnDetailsView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivDetailsPage = Utils.findRequiredViewAsType(source, R.id.iv_details_page, "field 'ivDetailsPage'", ImageView.class);
    target.tvDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'tvDetailsName'", TextView.class);
    target.tvDetailsUnit = Utils.findRequiredViewAsType(source, R.id.tv_details_unit, "field 'tvDetailsUnit'", TextView.class);
    target.tvDetailsDeposits = Utils.findRequiredViewAsType(source, R.id.tv_details_deposits, "field 'tvDetailsDeposits'", TextView.class);
    target.tvDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_details_type, "field 'tvDetailsType'", TextView.class);
    target.lvDetailsParameters = Utils.findRequiredViewAsType(source, R.id.lv_details_parameters, "field 'lvDetailsParameters'", AutoHeightListview.class);
    target.tvDetailsIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_details_introduction, "field 'tvDetailsIntroduction'", TextView.class);
    target.ivDetailsIntroduction = Utils.findRequiredViewAsType(source, R.id.iv_details_introduction, "field 'ivDetailsIntroduction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbarDetails = null;
    target.btnDetails = null;
    target.ivDetailsPage = null;
    target.tvDetailsName = null;
    target.tvDetailsUnit = null;
    target.tvDetailsDeposits = null;
    target.tvDetailsType = null;
    target.lvDetailsParameters = null;
    target.tvDetailsIntroduction = null;
    target.ivDetailsIntroduction = null;

    // Removing the listener drops its reference to target, so the button no longer holds on to the
    // cleared activity.
    btnDetailsView.setOnClickListener(null);
    btnDetailsView = null;
  }
}
