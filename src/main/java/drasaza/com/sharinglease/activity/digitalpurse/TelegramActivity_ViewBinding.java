/*
 * Binds TelegramActivity's title text, toolbar and join text, and calls add() when the join text
 * is tapped. The tapped view is kept here in viewTvTelegramAdd as well as in the activity's field.
 * That lets unbind() remove the listener after the field is nulled. unbind() may run only once.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds TelegramActivity's views and wires the join text to add.
 */
public class TelegramActivity_ViewBinding implements Unbinder {
  private TelegramActivity target;

  private View viewTvTelegramAdd;

  @UiThread
  public TelegramActivity_ViewBinding(TelegramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelegramActivity_ViewBinding(final TelegramActivity target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and method add, so a missing tv_telegram_add reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_telegram_add, "field 'tvTelegramAdd' and method 'add'");
    target.tvTelegramAdd = Utils.castView(view, R.id.tv_telegram_add, "field 'tvTelegramAdd'", TextView.class);
    viewTvTelegramAdd = view;
    // The debounced listener lets a fast double tap reach add() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TelegramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.toolbar = null;
    target.tvTelegramAdd = null;

    // Removing the listener frees the activity referenced by the listener's captured target.
    viewTvTelegramAdd.setOnClickListener(null);
    viewTvTelegramAdd = null;
  }
}
