/*
 * Wires a RecordAdapter.ViewHolder to the views inside one inflated record row and later detaches
 * them. The constructor looks up six TextViews by id in the row and stores each in the matching
 * holder field. unbind then drops both the holder reference and those fields. It implements
 * ButterKnife's Unbinder, which ButterKnife.bind in the holder's constructor locates by this class
 * name.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts to TextView and fails with an exception naming the field if the id is
    // missing from the row layout, so every id here must exist in that layout.
    target.itemTvRecordName = Utils.findRequiredViewAsType(source, R.id.item_tv_record_name, "field 'itemTvRecordName'", TextView.class);
    target.itemTvRecordTime = Utils.findRequiredViewAsType(source, R.id.item_tv_record_time, "field 'itemTvRecordTime'", TextView.class);
    target.itemTvRecordPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_record_price, "field 'itemTvRecordPrice'", TextView.class);
    target.itemTvRecordRemain = Utils.findRequiredViewAsType(source, R.id.item_tv_record_remain, "field 'itemTvRecordRemain'", TextView.class);
    target.itemTvRecordType = Utils.findRequiredViewAsType(source, R.id.item_tv_record_type, "field 'itemTvRecordType'", TextView.class);
    target.itemTvRecordId = Utils.findRequiredViewAsType(source, R.id.item_tv_record_id, "field 'itemTvRecordId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    // Clearing target first lets a second unbind call throw here rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvRecordName = null;
    target.itemTvRecordTime = null;
    target.itemTvRecordPrice = null;
    target.itemTvRecordRemain = null;
    target.itemTvRecordType = null;
    target.itemTvRecordId = null;
  }
}
