/*
 * The list and the layout are each both an activity field and a click target, and the toolbar and
 * title are plain fields. Both listeners pass the tapped view to the same onViewClicked(View), so
 * the handler receives which one it was. unbind() nulls the four fields, then removes both
 * listeners and drops the two saved views.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

/**
 * Binds EditParametersActivity's views; taps on the list and on the background both go to
 * onViewClicked.
 */
public class EditParametersActivity_ViewBinding implements Unbinder {
  private EditParametersActivity target;

  private View viewRecyclerParameters;

  private View viewLayoutParameters;

  @UiThread
  public EditParametersActivity_ViewBinding(EditParametersActivity target) {
    // Lookups start at the decor view, so every id must be somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditParametersActivity_ViewBinding(final EditParametersActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // castView checks that the found view is an XRecyclerView and throws if it is not, so a plain
    // RecyclerView in the layout fails here.
    view = Utils.findRequiredView(source, R.id.recycler_parameters, "field 'recyclerParameters' and method 'onViewClicked'");
    target.recyclerParameters = Utils.castView(view, R.id.recycler_parameters, "field 'recyclerParameters'", XRecyclerView.class);
    viewRecyclerParameters = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view is reused here; the first view is already saved in viewRecyclerParameters.
    view = Utils.findRequiredView(source, R.id.layout_parameters, "field 'layoutParameters' and method 'onViewClicked'");
    target.layoutParameters = Utils.castView(view, R.id.layout_parameters, "field 'layoutParameters'", LinearLayout.class);
    viewLayoutParameters = view;
    // ButterKnife's debounce state is shared by both listeners, so a tap on one soon after a tap
    // on the other is dropped if clicks have not yet been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditParametersActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMiddle = null;
    target.recyclerParameters = null;
    target.layoutParameters = null;

    viewRecyclerParameters.setOnClickListener(null);
    viewRecyclerParameters = null;
    viewLayoutParameters.setOnClickListener(null);
    viewLayoutParameters = null;
  }
}
