/*
 * Binds the views of EditDataActivity by id and routes their clicks to onViewClicked. The
 * two-argument constructor looks up each required view in source, casts it, and stores it on the
 * target's fields. For the four clickable views it also attaches a debouncing listener and keeps
 * the view so unbind can detach it later. unbind clears every field and listener, and a second
 * call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class EditDataActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private EditDataActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove their click listeners.
   */
  private View layoutSelectClassificationView;

  private View ivDataPageView;

  private View ivDataDetailsView;

  private View scrollDataView;

  @UiThread
  public EditDataActivity_ViewBinding(EditDataActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDataActivity_ViewBinding(final EditDataActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is absent or the view has another type.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found first as a plain View, because the same view is cast for the field, kept, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_select_classification, "field 'layoutSelectClassification' and method 'onViewClicked'");
    target.layoutSelectClassification = Utils.castView(view, R.id.layout_select_classification, "field 'layoutSelectClassification'", LinearLayout.class);
    layoutSelectClassificationView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the same
    // picker or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDataName = Utils.findRequiredViewAsType(source, R.id.edt_data_name, "field 'edtDataName'", EditText.class);
    target.edtDataDeposit = Utils.findRequiredViewAsType(source, R.id.edt_data_deposit, "field 'edtDataDeposit'", EditText.class);
    target.edtDataRent = Utils.findRequiredViewAsType(source, R.id.edt_data_rent, "field 'edtDataRent'", EditText.class);
    target.radioDataHour = Utils.findRequiredViewAsType(source, R.id.radio_data_hour, "field 'radioDataHour'", RadioButton.class);
    target.radioDataDay = Utils.findRequiredViewAsType(source, R.id.radio_data_day, "field 'radioDataDay'", RadioButton.class);
    target.radioDataOnce = Utils.findRequiredViewAsType(source, R.id.radio_data_once, "field 'radioDataOnce'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_data_page, "field 'ivDataPage' and method 'onViewClicked'");
    target.ivDataPage = Utils.castView(view, R.id.iv_data_page, "field 'ivDataPage'", ImageView.class);
    ivDataPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_details, "field 'ivDataDetails' and method 'onViewClicked'");
    target.ivDataDetails = Utils.castView(view, R.id.iv_data_details, "field 'ivDataDetails'", ImageView.class);
    ivDataDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDataIntroduction = Utils.findRequiredViewAsType(source, R.id.edt_data_introduction, "field 'edtDataIntroduction'", EditText.class);
    target.tvDataClassification = Utils.findRequiredViewAsType(source, R.id.tv_data_classification, "field 'tvDataClassification'", TextView.class);
    target.groupData = Utils.findRequiredViewAsType(source, R.id.group_data, "field 'groupData'", RadioGroup.class);
    target.tvDataUnit = Utils.findRequiredViewAsType(source, R.id.tv_data_unit, "field 'tvDataUnit'", TextView.class);
    target.tvRentUnit = Utils.findRequiredViewAsType(source, R.id.tv_rent_unit, "field 'tvRentUnit'", TextView.class);
    // scroll_data has no field in the activity, only the click method, so only the listener view
    // is kept.
    view = Utils.findRequiredView(source, R.id.scroll_data, "method 'onViewClicked'");
    scrollDataView = view;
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
    EditDataActivity target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the instance counts as unbound even while the fields below are being reset.
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.layoutSelectClassification = null;
    target.edtDataName = null;
    target.edtDataDeposit = null;
    target.edtDataRent = null;
    target.radioDataHour = null;
    target.radioDataDay = null;
    target.radioDataOnce = null;
    target.ivDataPage = null;
    target.ivDataDetails = null;
    target.edtDataIntroduction = null;
    target.tvDataClassification = null;
    target.groupData = null;
    target.tvDataUnit = null;
    target.tvRentUnit = null;

    // Removing the listeners drops their references to the target activity, so the views no longer
    // keep it reachable.
    layoutSelectClassificationView.setOnClickListener(null);
    layoutSelectClassificationView = null;
    ivDataPageView.setOnClickListener(null);
    ivDataPageView = null;
    ivDataDetailsView.setOnClickListener(null);
    ivDataDetailsView = null;
    scrollDataView.setOnClickListener(null);
    scrollDataView = null;
  }
}
