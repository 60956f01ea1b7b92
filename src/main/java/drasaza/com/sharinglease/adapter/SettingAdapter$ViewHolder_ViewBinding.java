/*
 * Connects the single settings TextView of a row to SettingAdapter.ViewHolder and releases it in
 * unbind. unbind throws if called a second time, because target is already null.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class SettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.ViewHolder target;

  @UiThread
  public SettingAdapter$ViewHolder_ViewBinding(SettingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming itemTvSettings if the row lacks this id or the
    // view is not a TextView.
    target.itemTvSettings = Utils.findRequiredViewAsType(source, R.id.item_tv_settings, "field 'itemTvSettings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvSettings = null;
  }
}
