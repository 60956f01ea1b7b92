/*
 * Binds each row widget of a lease list view holder by looking up its id in the row's root view
 * and storing it in the holder's matching field, then clears those fields on unbind. The
 * constructor must run first. unbind works only once, because it nulls the target reference before
 * clearing the fields.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class UserLeaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserLeaseAdapter.ViewHolder target;

  @UiThread
  public UserLeaseAdapter$ViewHolder_ViewBinding(UserLeaseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so the quoted text names the field in the error raised when
    // the id is not found in source.
    target.tvLeaseType = Utils.findRequiredViewAsType(source, R.id.tv_lease_type, "field 'tvLeaseType'", TextView.class);
    target.tvLeaseId = Utils.findRequiredViewAsType(source, R.id.tv_lease_id, "field 'tvLeaseId'", TextView.class);
    target.tvLeaseStatus = Utils.findRequiredViewAsType(source, R.id.tv_lease_status, "field 'tvLeaseStatus'", TextView.class);
    target.ivLeasePage = Utils.findRequiredViewAsType(source, R.id.iv_lease_page, "field 'ivLeasePage'", ImageView.class);
    target.tvLeaseName = Utils.findRequiredViewAsType(source, R.id.tv_lease_name, "field 'tvLeaseName'", TextView.class);
    target.tvLeaseUnit = Utils.findRequiredViewAsType(source, R.id.tv_lease_unit, "field 'tvLeaseUnit'", TextView.class);
    // The bottom view is kept as a plain View, so no type check is needed for it.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLeaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind finds it null and
    // throws at the check above.
    this.target = null;

    target.tvLeaseType = null;
    target.tvLeaseId = null;
    target.tvLeaseStatus = null;
    target.ivLeasePage = null;
    target.tvLeaseName = null;
    target.tvLeaseUnit = null;
    target.viewBottom = null;
  }
}
