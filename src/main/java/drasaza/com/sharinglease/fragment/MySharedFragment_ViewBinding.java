/*
 * Binds the list, the empty-state text and the issue button of MySharedFragment's layout to its
 * fields, and routes clicks on the button to onViewClicked. unbind reverses all of it, nulling the
 * fragment's fields and removing the click listener; a second unbind throws because target has
 * already been cleared.
 */
package drasaza.com.sharinglease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;

public class MySharedFragment_ViewBinding implements Unbinder {
  private MySharedFragment target;

  /**
   * Holds the button itself so unbind can still remove its listener after target's field has been
   * nulled.
   */
  private View btnIssuedShareView;

  @UiThread
  public MySharedFragment_ViewBinding(final MySharedFragment target, View source) {
    this.target = target;

    target.recyclerMall = Utils.findRequiredViewAsType(source, R.id.recycler_mall, "field 'recyclerMall'", XRecyclerView.class);
    target.itemTvNone = Utils.findRequiredViewAsType(source, R.id.item_tv_none, "field 'itemTvNone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_issued_share, "field 'btnIssuedShare' and method 'onViewClicked'");
    target.btnIssuedShare = Utils.castView(view, R.id.btn_issued_share, "field 'btnIssuedShare'", Button.class);
    btnIssuedShareView = view;
    // Butterknife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens the editor once.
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
    MySharedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMall = null;
    target.itemTvNone = null;
    target.btnIssuedShare = null;

    // The listener holds the fragment through target, so removing it releases the fragment from
    // the view.
    btnIssuedShareView.setOnClickListener(null);
    btnIssuedShareView = null;
  }
}
