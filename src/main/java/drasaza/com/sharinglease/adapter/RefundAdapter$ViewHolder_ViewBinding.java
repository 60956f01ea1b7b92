/*
 * Attaches the five TextViews of one refund row to a RefundAdapter.ViewHolder and detaches them
 * again. The constructor finds each view by id in the row and writes it into the holder. unbind
 * clears the holder reference and every field. ButterKnife.bind in the holder returns this object
 * as its Unbinder.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class RefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundAdapter.ViewHolder target;

  @UiThread
  public RefundAdapter$ViewHolder_ViewBinding(RefundAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the row layout as a TextView, or the lookup fails with an exception
    // naming the field.
    target.itemTvRecordName = Utils.findRequiredViewAsType(source, R.id.item_tv_record_name, "field 'itemTvRecordName'", TextView.class);
    target.itemTvRecordTime = Utils.findRequiredViewAsType(source, R.id.item_tv_record_time, "field 'itemTvRecordTime'", TextView.class);
    target.itemTvRecordPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_record_price, "field 'itemTvRecordPrice'", TextView.class);
    target.itemTvRecordType = Utils.findRequiredViewAsType(source, R.id.item_tv_record_type, "field 'itemTvRecordType'", TextView.class);
    target.itemTvRecordId = Utils.findRequiredViewAsType(source, R.id.item_tv_record_id, "field 'itemTvRecordId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAdapter.ViewHolder target = this.target;
    // Clearing target first means a repeated unbind is caught here as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvRecordName = null;
    target.itemTvRecordTime = null;
    target.itemTvRecordPrice = null;
    target.itemTvRecordType = null;
    target.itemTvRecordId = null;
  }
}
