/*
 * Looks up the seven views of a consumption record row by id and stores them in the ViewHolder
 * fields: six TextViews and one ImageView, each checked against its expected class. unbind nulls
 * all seven fields and may run only once per binding.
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

public class ConsumptionRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumptionRecordAdapter.ViewHolder target;

  @UiThread
  public ConsumptionRecordAdapter$ViewHolder_ViewBinding(ConsumptionRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class, and the quoted field
    // name appears in that error message.
    target.itemTvRecordName = Utils.findRequiredViewAsType(source, R.id.item_tv_record_name, "field 'itemTvRecordName'", TextView.class);
    target.itemTvRecordTime = Utils.findRequiredViewAsType(source, R.id.item_tv_record_time, "field 'itemTvRecordTime'", TextView.class);
    target.itemTvRecordPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_record_price, "field 'itemTvRecordPrice'", TextView.class);
    target.itemTvRecordRemain = Utils.findRequiredViewAsType(source, R.id.item_tv_record_remain, "field 'itemTvRecordRemain'", TextView.class);
    target.itemTvRecordType = Utils.findRequiredViewAsType(source, R.id.item_tv_record_type, "field 'itemTvRecordType'", TextView.class);
    target.itemTvRecordId = Utils.findRequiredViewAsType(source, R.id.item_tv_record_id, "field 'itemTvRecordId'", TextView.class);
    target.itemIvRecordRight = Utils.findRequiredViewAsType(source, R.id.item_iv_record_right, "field 'itemIvRecordRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionRecordAdapter.ViewHolder target = this.target;
    // target is read and then nulled before the fields are cleared, so a repeated unbind reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the holder with no references to the row's views once unbinding
    // is done.
    target.itemTvRecordName = null;
    target.itemTvRecordTime = null;
    target.itemTvRecordPrice = null;
    target.itemTvRecordRemain = null;
    target.itemTvRecordType = null;
    target.itemTvRecordId = null;
    target.itemIvRecordRight = null;
  }
}
