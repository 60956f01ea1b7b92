/*
 * Looks up the home screen's views under a root view and stores 18 of them in MainActivity's
 * fields. It gives 20 views a click listener, and each listener calls the activity's single
 * onClick(View). Every lookup is required, so construction fails as soon as an id is missing or
 * its view has another type. unbind() undoes the work once: it drops the target, nulls the
 * activity's view fields, and detaches and forgets each listener view. A second call to unbind()
 * throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;

import drasaza.com.sharinglease.R;

/**
 * Binds the home screen's drawer, maps and bars, and wires its entries and buttons to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind() clears it, and unbind() tests it for
   * null to detect a second call.
   */
  private MainActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View ivUserHeadView;
  private View tvUserNameView;
  private View layoutLeftView;
  private View layoutLanguageView;
  private View tvItemInUseGaodeView;
  private View tvCrowdfundGaodeView;
  private View tvItemInUseGoogleView;
  private View tvCrowdfundGoogleView;
  private View tvMallGoogleView;
  private View tvMallGaodeView;
  private View tvRecordGoogleView;
  private View tvMyrentGoogleView;
  private View tvRecordGaodeView;
  private View tvMyrentGaodeView;
  private View ivGoogleFabuView;
  private View ivGaodeFabuView;
  private View ivGaodePlacesView;
  private View ivGooglePlaceView;
  private View layoutScanGoogleView;
  private View layoutScanGaodeView;

  /**
   * The window's decor view is the search root, so the activity's content must already be set, or
   * the first required lookup (drawer_main) throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it. That capture is why
   * unbind() must detach the listeners before the activity can be released.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener. The view is looked up as a plain View, cast into
    // the target's field where there is one, remembered in a field here, and then given the
    // listener.
    View view;
    // Bound without a listener. The quoted text only ends up in the error message when the id is
    // missing or the view is not a DrawerLayout.
    target.drawerMain = Utils.findRequiredViewAsType(source, R.id.drawer_main, "field 'drawerMain'", DrawerLayout.class);
    // Two-step lookup for views that are both a field and a click source. findRequiredView fails
    // only on a missing id, castView then fails only on a wrong type, and the same View object is
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    // Kept so unbind() can clear the listener. The activity's ivUserHead field is nulled
    // separately.
    ivUserHeadView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After one click, a click on any of these views is ignored until the reset it posts to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. Every listener in this constructor calls the same onClick, so
        // the activity can only tell the sources apart by this view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without a listener, like recyclerMenu, tvMiddle, toolbar, the map and the layouts
    // below. unbind() nulls these fields but has nothing to detach from them.
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'layoutLeft' and method 'onClick'");
    target.layoutLeft = Utils.castView(view, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'recyclerMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_language, "field 'layoutLanguage' and method 'onClick'");
    target.layoutLanguage = Utils.castView(view, R.id.layout_language, "field 'layoutLanguage'", LinearLayout.class);
    layoutLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If the view under R.id.map_gaoode is not a maps2d MapView, the typed lookup throws instead
    // of returning it.
    target.mapGaoode = Utils.findRequiredViewAsType(source, R.id.map_gaoode, "field 'mapGaoode'", MapView.class);
    // Both the Gaode and the Google branches are required, so the layout must contain both sets of
    // views for binding to succeed.
    target.layoutGaode = Utils.findRequiredViewAsType(source, R.id.layout_gaode, "field 'layoutGaode'", RelativeLayout.class);
    target.layoutGoogle = Utils.findRequiredViewAsType(source, R.id.layout_google, "field 'layoutGoogle'", RelativeLayout.class);
    target.layoutGoogleMap = Utils.findRequiredViewAsType(source, R.id.layout_google_map, "field 'layoutGoogleMap'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_item_in_use_gaode, "field 'tvItemInUseGaode' and method 'onClick'");
    target.tvItemInUseGaode = Utils.castView(view, R.id.tv_item_in_use_gaode, "field 'tvItemInUseGaode'", TextView.class);
    tvItemInUseGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crowdfund_gaode, "field 'tvCrowfundGaode' and method 'onClick'");
    target.tvCrowfundGaode = Utils.castView(view, R.id.tv_crowdfund_gaode, "field 'tvCrowfundGaode'", TextView.class);
    tvCrowdfundGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_in_use_google, "field 'tvItemInUseGoogle' and method 'onClick'");
    target.tvItemInUseGoogle = Utils.castView(view, R.id.tv_item_in_use_google, "field 'tvItemInUseGoogle'", TextView.class);
    tvItemInUseGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crowdfund_google, "field 'tvCrowdfundGoogle' and method 'onClick'");
    target.tvCrowdfundGoogle = Utils.castView(view, R.id.tv_crowdfund_google, "field 'tvCrowdfundGoogle'", TextView.class);
    tvCrowdfundGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // From here on the views are only click sources. MainActivity has no field for them, so the
    // View kept in this class is the binding's only reference, and the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_mall_google, "method 'onClick'");
    tvMallGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each Google entry in this run has a Gaode twin bound the same way. Both twins are required,
    // and both forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_mall_gaode, "method 'onClick'");
    tvMallGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_google, "method 'onClick'");
    tvRecordGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myrent_google, "method 'onClick'");
    tvMyrentGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_gaode, "method 'onClick'");
    tvRecordGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myrent_gaode, "method 'onClick'");
    tvMyrentGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_fabu, "method 'onClick'");
    ivGoogleFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gaode_fabu, "method 'onClick'");
    ivGaodeFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gaode_places, "method 'onClick'");
    ivGaodePlacesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_place, "method 'onClick'");
    ivGooglePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scan_google, "method 'onClick'");
    layoutScanGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A failed lookup anywhere above aborts the constructor. No binding object is then returned,
    // and listeners already set before the failure stay on their views.
    view = Utils.findRequiredView(source, R.id.layout_scan_gaode, "method 'onClick'");
    layoutScanGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is read into a local and tested first. A second call therefore throws here, before it
    // reaches the view fields, which are already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference, together with detaching the listeners below, lets the binding stop
    // keeping the activity reachable.
    this.target = null;

    // Nulls exactly the 18 fields the constructor set. A field added to the constructor needs a
    // matching line here.
    target.drawerMain = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.layoutLeft = null;
    target.recyclerMenu = null;
    target.layoutLanguage = null;
    target.tvMiddle = null;
    target.toolbar = null;
    target.mapGaoode = null;
    target.layoutGaode = null;
    target.layoutGoogle = null;
    target.layoutGoogleMap = null;
    target.tvItemInUseGaode = null;
    target.tvCrowfundGaode = null;
    target.tvItemInUseGoogle = null;
    target.tvCrowdfundGoogle = null;
    target.tvUserId = null;

    // Detaching is what frees the activity: each listener captured target, so while a view keeps
    // its listener it keeps the activity reachable too.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    layoutLanguageView.setOnClickListener(null);
    layoutLanguageView = null;
    tvItemInUseGaodeView.setOnClickListener(null);
    tvItemInUseGaodeView = null;
    tvCrowdfundGaodeView.setOnClickListener(null);
    tvCrowdfundGaodeView = null;
    tvItemInUseGoogleView.setOnClickListener(null);
    tvItemInUseGoogleView = null;
    tvCrowdfundGoogleView.setOnClickListener(null);
    tvCrowdfundGoogleView = null;
    tvMallGoogleView.setOnClickListener(null);
    tvMallGoogleView = null;
    tvMallGaodeView.setOnClickListener(null);
    tvMallGaodeView = null;
    tvRecordGoogleView.setOnClickListener(null);
    tvRecordGoogleView = null;
    tvMyrentGoogleView.setOnClickListener(null);
    tvMyrentGoogleView = null;
    tvRecordGaodeView.setOnClickListener(null);
    tvRecordGaodeView = null;
    tvMyrentGaodeView.setOnClickListener(null);
    tvMyrentGaodeView = null;
    ivGoogleFabuView.setOnClickListener(null);
    ivGoogleFabuView = null;
    ivGaodeFabuView.setOnClickListener(null);
    ivGaodeFabuView = null;
    ivGaodePlacesView.setOnClickListener(null);
    ivGaodePlacesView = null;
    ivGooglePlaceView.setOnClickListener(null);
    ivGooglePlaceView = null;
    // Every View field filled in the constructor must be detached and nulled like this pair. The
    // order itself carries no dependency.
    layoutScanGoogleView.setOnClickListener(null);
    layoutScanGoogleView = null;
    layoutScanGaodeView.setOnClickListener(null);
    layoutScanGaodeView = null;
  }
}
