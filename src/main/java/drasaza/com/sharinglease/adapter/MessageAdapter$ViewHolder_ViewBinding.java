/*
 * Exposes the holder's message TextView by looking it up once by id when the binding is built. The
 * constructor must run before the holder is used, and unbind may run only once per binding.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Fills the holder's message view from the row and clears it again on unbind.
 */
public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no view with this id or it is not a TextView, naming the field in
    // the message.
    target.itemTvMessage = Utils.findRequiredViewAsType(source, R.id.item_tv_message, "field 'itemTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A second call throws, because the first cleared the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvMessage = null;
  }
}
