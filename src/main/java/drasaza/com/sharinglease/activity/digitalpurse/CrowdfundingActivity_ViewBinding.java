/*
 * Looks up CrowdfundingActivity's title text, toolbar and list in the given view tree and stores
 * them in the activity's fields. unbind() sets the three fields back to null. With no listeners,
 * binding only assigns fields.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds CrowdfundingActivity's title, toolbar and list. There are no click listeners.
 */
public class CrowdfundingActivity_ViewBinding implements Unbinder {
  private CrowdfundingActivity target;

  @UiThread
  public CrowdfundingActivity_ViewBinding(CrowdfundingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdfundingActivity_ViewBinding(CrowdfundingActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is typed as a plain RecyclerView, so the layout may use any RecyclerView subclass
    // for this id.
    target.recyclerCrowdfunding = Utils.findRequiredViewAsType(source, R.id.recycler_crowdfunding, "field 'recyclerCrowdfunding'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdfundingActivity target = this.target;
    // A second unbind() on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.recyclerCrowdfunding = null;
  }
}
