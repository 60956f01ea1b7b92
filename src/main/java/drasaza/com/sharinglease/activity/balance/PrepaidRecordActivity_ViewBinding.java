/*
 * Fills PrepaidRecordActivity's toolbar, title text and XRecyclerView fields from the given view
 * tree, failing fast with an IllegalStateException when an id is absent. unbind() sets the same
 * three fields to null and nothing else. No click handling is wired in this binding.
 */
package drasaza.com.sharinglease.activity.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

/**
 * Binds the top-up records list, toolbar and title.
 */
public class PrepaidRecordActivity_ViewBinding implements Unbinder {
  private PrepaidRecordActivity target;

  @UiThread
  public PrepaidRecordActivity_ViewBinding(PrepaidRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaidRecordActivity_ViewBinding(PrepaidRecordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.recyclerBalance = Utils.findRequiredViewAsType(source, R.id.recycler_balance, "field 'recyclerBalance'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepaidRecordActivity target = this.target;
    // Because this.target is set to null on the first call, a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.recyclerBalance = null;
  }
}
