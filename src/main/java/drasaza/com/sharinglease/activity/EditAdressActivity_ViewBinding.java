/*
 * The address row is both an activity field and a click target that calls onViewClicked, alongside
 * four plain view fields. unbind() clears all five fields, then detaches the listener through
 * viewLayoutAddress, which is the same view the field held.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds EditAdressActivity's views and wires the location row to onViewClicked.
 */
public class EditAdressActivity_ViewBinding implements Unbinder {
  private EditAdressActivity target;

  private View viewLayoutAddress;

  @UiThread
  public EditAdressActivity_ViewBinding(EditAdressActivity target) {
    // Searches from the decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAdressActivity_ViewBinding(final EditAdressActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAddressLocation = Utils.findRequiredViewAsType(source, R.id.tv_address_location, "field 'tvAddressLocation'", TextView.class);
    target.edtAddressDetails = Utils.findRequiredViewAsType(source, R.id.edt_address_details, "field 'edtAddressDetails'", EditText.class);
    // One lookup serves both the field and the click: findRequiredView gets the view, and castView
    // then checks that it is a LinearLayout, throwing if it is not.
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    viewLayoutAddress = view;
    // Debounced, so a double tap on the row calls onViewClicked only once when the second tap
    // comes before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAdressActivity target = this.target;
    // target is nulled before the views, so repeating unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvAddressLocation = null;
    target.edtAddressDetails = null;
    target.layoutAddress = null;

    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
  }
}
