/*
 * Binds the views of the rent details screen into fields of a RentDetailsActivity, wires its
 * detail button to onViewClicked, and clears all of them again in unbind. The constructor must run
 * after the activity's layout is set, because each lookup requires its view to exist. unbind may
 * run once; a further call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class RentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RentDetailsActivity target;

  /**
   * Held only so unbind can detach the click listener from the button.
   */
  private View rentDetailsView;

  @UiThread
  public RentDetailsActivity_ViewBinding(RentDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentDetailsActivity_ViewBinding(final RentDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRentDeposit = Utils.findRequiredViewAsType(source, R.id.tv_rent_deposit, "field 'tvRentDeposit'", TextView.class);
    target.tvRentTypeName = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_name, "field 'tvRentTypeName'", TextView.class);
    target.tvRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_rent_unit, "field 'tvRentUnit'", TextView.class);
    target.tvRentName = Utils.findRequiredViewAsType(source, R.id.tv_rent_name, "field 'tvRentName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rent_details, "field 'btnRentDetails' and method 'onViewClicked'");
    target.btnRentDetails = Utils.castView(view, R.id.btn_rent_details, "field 'btnRentDetails'", Button.class);
    rentDetailsView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutLeaseRent = Utils.findRequiredViewAsType(source, R.id.layout_lease_rent, "field 'layoutLeaseRent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentDetailsActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvRentDeposit = null;
    target.tvRentTypeName = null;
    target.tvRentUnit = null;
    target.tvRentName = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.btnRentDetails = null;
    target.layoutLeaseRent = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // button would otherwise keep.
    rentDetailsView.setOnClickListener(null);
    rentDetailsView = null;
  }
}
