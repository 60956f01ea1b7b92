/*
 * Finds the grid view by id in the inflated layout, assigns it to the fragment's recyclerMall
 * field, and nulls that field again on unbind.
 */
package drasaza.com.sharinglease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.recyclerMall = Utils.findRequiredViewAsType(source, R.id.recycler_mall, "field 'recyclerMall'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMall = null;
  }
}
