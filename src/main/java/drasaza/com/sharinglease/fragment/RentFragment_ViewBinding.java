/*
 * Looks up the fragment's two views by id in the inflated layout and stores them in its fields,
 * then sets those fields back to null on unbind.
 */
package drasaza.com.sharinglease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

public class RentFragment_ViewBinding implements Unbinder {
  private RentFragment target;

  @UiThread
  public RentFragment_ViewBinding(RentFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the quoted field name goes into that
    // error.
    target.recyclerMall = Utils.findRequiredViewAsType(source, R.id.recycler_mall, "field 'recyclerMall'", XRecyclerView.class);
    target.itemTvNone = Utils.findRequiredViewAsType(source, R.id.item_tv_none, "field 'itemTvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMall = null;
    target.itemTvNone = null;
  }
}
