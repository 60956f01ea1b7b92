/*
 * The constructor fills the title, toolbar and location-label fields of EditLocationActivity and
 * makes the confirm button call onViewClicked. viewBtnLocation keeps the button only so that
 * unbind() can detach its listener, and the binding is single-use.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds EditLocationActivity's views and wires the confirm button to onViewClicked.
 */
public class EditLocationActivity_ViewBinding implements Unbinder {
  private EditLocationActivity target;

  private View viewBtnLocation;

  @UiThread
  public EditLocationActivity_ViewBinding(EditLocationActivity target) {
    // The decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLocationActivity_ViewBinding(final EditLocationActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if tv_location is missing or is not a TextView; the quoted text names the field in
    // the error.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onViewClicked'");
    viewBtnLocation = view;
    // Because of debouncing, a quick second tap before clicks are re-enabled does not call
    // onViewClicked again.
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
    EditLocationActivity target = this.target;
    // Nulling target first makes a second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvLocation = null;

    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
  }
}
