/*
 * Binds InitiateApplicationActivity's view fields and its submit click handler, and clears them
 * again in unbind. The constructor looks up each field by id under the given root view, which is
 * the window's decor view in the one-argument form. Each lookup fails if the view is missing or of
 * the wrong type. The submit button is wired to onViewClicked through a debouncing listener.
 * unbind may run only once: it nulls the target's fields and removes the click listener.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class InitiateApplicationActivity_ViewBinding implements Unbinder {
  private InitiateApplicationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View btnCrowdfundingSubmitView;

  @UiThread
  public InitiateApplicationActivity_ViewBinding(InitiateApplicationActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateApplicationActivity_ViewBinding(final InitiateApplicationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtCrowdfundingName = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_name, "field 'edtCrowdfundingName'", EditText.class);
    target.edtCrowdfundingUrl = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_url, "field 'edtCrowdfundingUrl'", EditText.class);
    target.edtCrowdfundingContact = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_contact, "field 'edtCrowdfundingContact'", EditText.class);
    target.edtCrowdfundingPhone = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_phone, "field 'edtCrowdfundingPhone'", EditText.class);
    target.edtCrowdfundingMail = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_mail, "field 'edtCrowdfundingMail'", EditText.class);
    target.edtCrowdfundingAmount = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_amount, "field 'edtCrowdfundingAmount'", EditText.class);
    target.edtCrowdfundingRecommender = Utils.findRequiredViewAsType(source, R.id.edt_crowdfunding_recommender, "field 'edtCrowdfundingRecommender'", EditText.class);
    // The button is looked up once as a plain View, so the same reference serves the typed field,
    // the click listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_crowdfunding_submit, "field 'btnCrowdfundingSubmit' and method 'onViewClicked'");
    target.btnCrowdfundingSubmit = Utils.castView(view, R.id.btn_crowdfunding_submit, "field 'btnCrowdfundingSubmit'", Button.class);
    btnCrowdfundingSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits double
    // submissions from fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateApplicationActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.edtCrowdfundingName = null;
    target.edtCrowdfundingUrl = null;
    target.edtCrowdfundingContact = null;
    target.edtCrowdfundingPhone = null;
    target.edtCrowdfundingMail = null;
    target.edtCrowdfundingAmount = null;
    target.edtCrowdfundingRecommender = null;
    target.btnCrowdfundingSubmit = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the
    // button no longer calls back into it.
    btnCrowdfundingSubmitView.setOnClickListener(null);
    btnCrowdfundingSubmitView = null;
  }
}
