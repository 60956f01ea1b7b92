/*
 * The constructor fills the toolbar, title and two list fields of DeclareFaulureActivity, then
 * attaches one listener each to the background layout and the submit button. Both listeners
 * forward to the same onClick(View) with the tapped view, so that one handler receives which of
 * the two was tapped. unbind() nulls the four fields, removes both listeners and can run only
 * once.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the fault types and photo grids and wires the background and submit button to onClick.
 */
public class DeclareFaulureActivity_ViewBinding implements Unbinder {
  private DeclareFaulureActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View layoutDeclareView;
  private View btnDeclareSubmitView;

  @UiThread
  public DeclareFaulureActivity_ViewBinding(DeclareFaulureActivity target) {
    // Binds against the decor view, so every id looked up below must exist somewhere in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareFaulureActivity_ViewBinding(final DeclareFaulureActivity target, View source) {
    this.target = target;

    // view is reused for each click target, and each one is copied into its own field before the
    // variable is reassigned.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.recyclerDeclare = Utils.findRequiredViewAsType(source, R.id.recycler_declare, "field 'recyclerDeclare'", RecyclerView.class);
    target.recyclerDefaultPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_default_photo, "field 'recyclerDefaultPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_declare, "method 'onClick'");
    layoutDeclareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, passed unchanged to onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_declare_submit, "method 'onClick'");
    btnDeclareSubmitView = view;
    // ButterKnife's debounce flag is shared by all its listeners, so a tap on submit right after
    // one on the background is dropped if the main thread has not yet re-enabled clicks.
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
    DeclareFaulureActivity target = this.target;
    // A second unbind() throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.recyclerDeclare = null;
    target.recyclerDefaultPhoto = null;

    layoutDeclareView.setOnClickListener(null);
    layoutDeclareView = null;
    btnDeclareSubmitView.setOnClickListener(null);
    btnDeclareSubmitView = null;
  }
}
