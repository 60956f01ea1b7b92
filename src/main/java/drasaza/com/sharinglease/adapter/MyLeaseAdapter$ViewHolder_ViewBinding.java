/*
 * Finds the seven child views of a MyLeaseAdapter row and stores them in the holder's fields, then
 * nulls them all on unbind. Six are typed as TextView or ImageView, and one is a plain View used
 * as the bottom divider.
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

public class MyLeaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLeaseAdapter.ViewHolder target;

  @UiThread
  public MyLeaseAdapter$ViewHolder_ViewBinding(MyLeaseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLeaseType = Utils.findRequiredViewAsType(source, R.id.tv_lease_type, "field 'tvLeaseType'", TextView.class);
    target.tvLeaseId = Utils.findRequiredViewAsType(source, R.id.tv_lease_id, "field 'tvLeaseId'", TextView.class);
    target.tvLeaseStatus = Utils.findRequiredViewAsType(source, R.id.tv_lease_status, "field 'tvLeaseStatus'", TextView.class);
    target.ivLeasePage = Utils.findRequiredViewAsType(source, R.id.iv_lease_page, "field 'ivLeasePage'", ImageView.class);
    target.tvLeaseName = Utils.findRequiredViewAsType(source, R.id.tv_lease_name, "field 'tvLeaseName'", TextView.class);
    target.tvLeaseUnit = Utils.findRequiredViewAsType(source, R.id.tv_lease_unit, "field 'tvLeaseUnit'", TextView.class);
    // The divider is fetched without a type check because the holder field is a plain View.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLeaseAdapter.ViewHolder target = this.target;
    // Unbind may run only once: a second call throws because target is already null, and target is
    // nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
