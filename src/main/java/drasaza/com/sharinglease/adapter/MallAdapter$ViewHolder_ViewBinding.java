/*
 * Ties a MallAdapter.ViewHolder to the image and four text views of one nearby-lease row. The
 * constructor looks up each view by id in the inflated source and stores it in the matching holder
 * field. unbind() sets all five fields back to null so the holder stops referring to the views.
 * The target is cleared before the fields, so only the first unbind succeeds and later calls
 * throw.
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

public class MallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallAdapter.ViewHolder target;

  @UiThread
  public MallAdapter$ViewHolder_ViewBinding(MallAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the found view is not of the
    // requested type.
    target.itemIvMall = Utils.findRequiredViewAsType(source, R.id.item_iv_mall, "field 'itemIvMall'", ImageView.class);
    target.itemTvMallName = Utils.findRequiredViewAsType(source, R.id.item_tv_mall_name, "field 'itemTvMallName'", TextView.class);
    target.itemTvMallUnit = Utils.findRequiredViewAsType(source, R.id.item_tv_mall_unit, "field 'itemTvMallUnit'", TextView.class);
    target.itemTvMallNumber = Utils.findRequiredViewAsType(source, R.id.item_tv_mall_number, "field 'itemTvMallNumber'", TextView.class);
    target.itemTvMallDistance = Utils.findRequiredViewAsType(source, R.id.item_tv_mall_distance, "field 'itemTvMallDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvMall = null;
    target.itemTvMallName = null;
    target.itemTvMallUnit = null;
    target.itemTvMallNumber = null;
    target.itemTvMallDistance = null;
  }
}
