/*
 * Binds AddressActivity's toolbar, title, two address texts and copy button, and calls Copy() when
 * the button is tapped. The button is stored both in the activity's btnAddressCopy field and here
 * in viewBtnAddressCopy. That way unbind() can null the field and still remove the listener.
 * Copy() takes no argument, so this button is the only way the binding reaches it.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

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
 * Binds AddressActivity's views and wires the copy button to Copy.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View viewBtnAddressCopy;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_address_details, "field 'tvAddressDetails'", TextView.class);
    // A single lookup serves both the field and the click handler; the description names both, so
    // a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_address_copy, "field 'btnAddressCopy' and method 'Copy'");
    // castView throws if btn_address_copy is not a Button, for example if the layout declares it
    // as a plain TextView.
    target.btnAddressCopy = Utils.castView(view, R.id.btn_address_copy, "field 'btnAddressCopy'", Button.class);
    viewBtnAddressCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Copy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.tvAddress = null;
    target.tvAddressDetails = null;
    target.btnAddressCopy = null;

    // Detaching the listener drops the reference that the anonymous listener keeps to the
    // activity.
    viewBtnAddressCopy.setOnClickListener(null);
    viewBtnAddressCopy = null;
  }
}
