/*
 * Connects LeaseRentActivity's annotated fields to views found under a root view, and sends clicks
 * on the rent button and on the root layout to its onViewClicked. unbind undoes both, so binding
 * and unbinding happen once per instance.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class LeaseRentActivity_ViewBinding implements Unbinder {
  private LeaseRentActivity target;

  private View btnLeaseRentView;
  private View layoutLeaseRentView;

  @UiThread
  public LeaseRentActivity_ViewBinding(LeaseRentActivity target) {
    // Without an explicit root, the activity window's decor view is used as the root for the
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaseRentActivity_ViewBinding(final LeaseRentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the error message.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLeaseRent = Utils.findRequiredViewAsType(source, R.id.tv_lease_rent, "field 'tvLeaseRent'", TextView.class);
    target.tvLeaseName = Utils.findRequiredViewAsType(source, R.id.tv_lease_name, "field 'tvLeaseName'", TextView.class);
    target.tvLeaseUnit = Utils.findRequiredViewAsType(source, R.id.tv_lease_unit, "field 'tvLeaseUnit'", TextView.class);
    target.tvLeaseIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_lease_introduction, "field 'tvLeaseIntroduction'", TextView.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'edtUserPhone'", EditText.class);
    // The two clickable views are also kept in fields so that unbind can remove their listeners
    // after clearing the target's fields.
    view = Utils.findRequiredView(source, R.id.btn_lease_rent, "field 'btnLeaseRent' and method 'onViewClicked'");
    target.btnLeaseRent = Utils.castView(view, R.id.btn_lease_rent, "field 'btnLeaseRent'", Button.class);
    btnLeaseRentView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_lease_rent, "field 'layoutLeaseRent' and method 'onViewClicked'");
    target.layoutLeaseRent = Utils.castView(view, R.id.layout_lease_rent, "field 'layoutLeaseRent'", LinearLayout.class);
    layoutLeaseRentView = view;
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
    LeaseRentActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvLeaseRent = null;
    target.tvLeaseName = null;
    target.tvLeaseUnit = null;
    target.tvLeaseIntroduction = null;
    target.edtUserName = null;
    target.edtUserPhone = null;
    target.btnLeaseRent = null;
    target.layoutLeaseRent = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    btnLeaseRentView.setOnClickListener(null);
    btnLeaseRentView = null;
    layoutLeaseRentView.setOnClickListener(null);
    layoutLeaseRentView = null;
  }
}
