/*
 * Looks up five views of the message screen under a root view and stores them in MessageActivity's
 * fields. None of them gets a listener, so unbind() only nulls those fields and forgets the
 * target, and a second call throws.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Binds the message list and the placeholder shown when it is empty.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is the search root, so setContentView must already have run, or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.recycleMessage = Utils.findRequiredViewAsType(source, R.id.recycle_message, "field 'recycleMessage'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // itemIvNone and itemTvNone are required just like the list, so the layout must contain the
    // empty placeholder even when there are messages.
    target.itemIvNone = Utils.findRequiredViewAsType(source, R.id.item_iv_none, "field 'itemIvNone'", ImageView.class);
    target.itemTvNone = Utils.findRequiredViewAsType(source, R.id.item_tv_none, "field 'itemTvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second call finds target null and throws. This check is what limits unbind() to one use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.recycleMessage = null;
    target.toolbar = null;
    target.itemIvNone = null;
    target.itemTvNone = null;
  }
}
