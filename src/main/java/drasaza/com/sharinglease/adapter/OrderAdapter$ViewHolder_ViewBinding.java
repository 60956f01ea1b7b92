/*
 * Binds the six TextViews of an OrderAdapter row holder from its item view and clears them on
 * unbind; the holder's constructor starts it through ButterKnife.bind.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every field is required: a missing id or a view that is not a TextView throws, and the
    // message names the field.
    target.itemTvBikeNum = Utils.findRequiredViewAsType(source, R.id.item_tv_bike_num, "field 'itemTvBikeNum'", TextView.class);
    target.itemTvPayStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_status, "field 'itemTvPayStatus'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.itemTvPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_price, "field 'itemTvPrice'", TextView.class);
    target.itemTvEndTime = Utils.findRequiredViewAsType(source, R.id.item_tv_end_time, "field 'itemTvEndTime'", TextView.class);
    target.itemTvUserTime = Utils.findRequiredViewAsType(source, R.id.item_tv_user_time, "field 'itemTvUserTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed. Target is nulled before the fields, so a repeated call fails at
    // once instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvBikeNum = null;
    target.itemTvPayStatus = null;
    target.tvBeginTime = null;
    target.itemTvPrice = null;
    target.itemTvEndTime = null;
    target.itemTvUserTime = null;
  }
}
