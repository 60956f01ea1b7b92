/*
 * Binds MyShareDetailsActivity's rental and user texts, toolbar and title, and calls
 * onViewClicked() when the btn_rent_details button is tapped. The button is stored in the
 * activity's btnRentDetails field and also held here, so unbind() can detach its listener after
 * nulling the field. Nine fields are assigned in the constructor and the same nine are cleared in
 * unbind(), which throws if called twice.
 */
package drasaza.com.sharinglease.activity.myshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds MyShareDetailsActivity's views and wires the return button to onViewClicked.
 */
public class MyShareDetailsActivity_ViewBinding implements Unbinder {
  private MyShareDetailsActivity target;

  private View viewBtnRentDetails;

  @UiThread
  public MyShareDetailsActivity_ViewBinding(MyShareDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareDetailsActivity_ViewBinding(final MyShareDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvRentTypeName = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_name, "field 'tvRentTypeName'", TextView.class);
    target.tvRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_rent_unit, "field 'tvRentUnit'", TextView.class);
    target.tvRentName = Utils.findRequiredViewAsType(source, R.id.tv_rent_name, "field 'tvRentName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // One lookup provides both the button field and the click source; the button must be a Button
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_rent_details, "field 'btnRentDetails' and method 'onViewClicked'");
    target.btnRentDetails = Utils.castView(view, R.id.btn_rent_details, "field 'btnRentDetails'", Button.class);
    viewBtnRentDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onViewClicked takes no argument, so it cannot tell which view was tapped; the
        // button is its only caller here.
        target.onViewClicked();
      }
    });
    // The toolbar and title are looked up after the button; each lookup stands alone, so the order
    // only decides which missing id is reported first.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRentDeposit = Utils.findRequiredViewAsType(source, R.id.tv_rent_deposit, "field 'tvRentDeposit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRentTypeName = null;
    target.tvRentUnit = null;
    target.tvRentName = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.btnRentDetails = null;
    target.toolbar = null;
    target.tvMiddle = null;
    target.tvRentDeposit = null;

    // The listener is detached last, releasing its captured reference to the activity.
    viewBtnRentDetails.setOnClickListener(null);
    viewBtnRentDetails = null;
  }
}
