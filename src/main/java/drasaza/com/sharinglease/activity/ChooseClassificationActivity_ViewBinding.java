/*
 * ButterKnife view binding that looks up the activity's title text, toolbar and three recycler
 * views by id, assigns them to its fields, and nulls those fields again on unbind.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

public class ChooseClassificationActivity_ViewBinding implements Unbinder {
  private ChooseClassificationActivity target;

  @UiThread
  public ChooseClassificationActivity_ViewBinding(ChooseClassificationActivity target) {
    // With no explicit root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClassificationActivity_ViewBinding(ChooseClassificationActivity target,
      View source) {
    // Kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type throws instead of
    // leaving the field null.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerLarge = Utils.findRequiredViewAsType(source, R.id.recycler_large, "field 'recyclerLarge'", XRecyclerView.class);
    target.recyclerMiddle = Utils.findRequiredViewAsType(source, R.id.recycler_middle, "field 'recyclerMiddle'", XRecyclerView.class);
    target.recyclerSmall = Utils.findRequiredViewAsType(source, R.id.recycler_small, "field 'recyclerSmall'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseClassificationActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.recyclerLarge = null;
    target.recyclerMiddle = null;
    target.recyclerSmall = null;
  }
}
