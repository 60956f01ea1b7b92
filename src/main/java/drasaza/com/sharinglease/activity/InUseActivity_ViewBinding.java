/*
 * Binds an InUseActivity's view fields to the views with matching ids inside a source view, and
 * routes clicks on the end button to the activity's onViewClicked. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls every bound field and removes the
 * button listener. It may run only once per binding, because a second call throws
 * IllegalStateException.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class InUseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private InUseActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View btnUserEndView;

  @UiThread
  public InUseActivity_ViewBinding(InUseActivity target) {
    // Looks up views in the whole window, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InUseActivity_ViewBinding(final InUseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, naming the field in the message.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvUserBegin = Utils.findRequiredViewAsType(source, R.id.tv_user_begin, "field 'tvUserBegin'", TextView.class);
    target.tvUserFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_user_finish_time, "field 'tvUserFinishTime'", TextView.class);
    target.tvUserFee = Utils.findRequiredViewAsType(source, R.id.tv_user_fee, "field 'tvUserFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_end, "field 'btnUserEnd' and method 'onViewClicked'");
    target.btnUserEnd = Utils.castView(view, R.id.btn_user_end, "field 'btnUserEnd'", Button.class);
    btnUserEndView = view;
    // The debouncing listener drops further clicks until the next frame, so a double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.ivFirmLogo = Utils.findRequiredViewAsType(source, R.id.iv_firm_logo, "field 'ivFirmLogo'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvFirmName = Utils.findRequiredViewAsType(source, R.id.tv_firm_name, "field 'tvFirmName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InUseActivity target = this.target;
    // A binding can be cleared only once; the target reference acts as the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvUserNum = null;
    target.tvUserBegin = null;
    target.tvUserFinishTime = null;
    target.tvUserFee = null;
    target.btnUserEnd = null;
    target.tvTimeType = null;
    target.layoutMain = null;
    target.ivFirmLogo = null;
    target.tvItemName = null;
    target.tvFirmName = null;

    // Detaching the listener stops the anonymous listener, which holds the activity, from
    // outliving it through the button.
    btnUserEndView.setOnClickListener(null);
    btnUserEndView = null;
  }
}
