/*
 * Looks up the scanner's toolbar, title and SurfaceView as required views, and gives the
 * btn_scan_print view a click listener that calls ScanActivity.onClick(). unbind() runs once: it
 * nulls the three fields, detaches the listener and forgets both the target and the button view.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the scanner's preview and wires the type-the-number button to onClick.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View btnScanPrintView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the root, so setContentView must come first, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listener below captures it. unbind() removes that listener so the
   * button no longer reaches the activity.
   */
  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.surfaceScan = Utils.findRequiredViewAsType(source, R.id.surface_scan, "field 'surfaceScan'", SurfaceView.class);
    // The button has no field on the activity, so the View kept here is the only handle unbind()
    // has to detach it.
    view = Utils.findRequiredView(source, R.id.btn_scan_print, "method 'onClick'");
    btnScanPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no argument, so the clicked view is not passed on; this is the only
        // click source that calls it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // Throws on a second call, before reaching btnScanPrintView, which the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.surfaceScan = null;

    btnScanPrintView.setOnClickListener(null);
    btnScanPrintView = null;
  }
}
