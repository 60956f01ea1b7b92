/*
 * Binds a ParameterAdapter row: two EditTexts, an add Button, the row layout, and the delete
 * ImageView, whose click goes to the holder's onViewClicked. Unbind nulls the holder fields,
 * removes the delete click listener and drops the view, and may be called only once.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class ParameterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParameterAdapter.ViewHolder target;

  /**
   * The delete view is kept here, apart from the holder, so unbind can still detach its listener
   * after the holder field has been cleared.
   */
  private View ivParameterDeletaView;

  @UiThread
  public ParameterAdapter$ViewHolder_ViewBinding(final ParameterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.edtParameterName = Utils.findRequiredViewAsType(source, R.id.edt_parameter_name, "field 'edtParameterName'", EditText.class);
    // The view is found untyped first because it serves both the field and the click binding, and
    // is then cast for the field.
    View view = Utils.findRequiredView(source, R.id.iv_parameter_deleta, "field 'ivParameterDeleta' and method 'onViewClicked'");
    target.ivParameterDeleta = Utils.castView(view, R.id.iv_parameter_deleta, "field 'ivParameterDeleta'", ImageView.class);
    ivParameterDeletaView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edtParameterContent = Utils.findRequiredViewAsType(source, R.id.edt_parameter_content, "field 'edtParameterContent'", EditText.class);
    target.btnNewParameter = Utils.findRequiredViewAsType(source, R.id.btn_new_parameter, "field 'btnNewParameter'", Button.class);
    target.layoutParamster = Utils.findRequiredViewAsType(source, R.id.layout_parameter, "field 'layoutParamster'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtParameterName = null;
    target.ivParameterDeleta = null;
    target.edtParameterContent = null;
    target.btnNewParameter = null;
    target.layoutParamster = null;

    // Detaching the listener releases the captured holder from the view.
    ivParameterDeletaView.setOnClickListener(null);
    ivParameterDeletaView = null;
  }
}
