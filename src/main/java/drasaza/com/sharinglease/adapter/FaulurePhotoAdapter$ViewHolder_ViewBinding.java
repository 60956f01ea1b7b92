/*
 * Exposes the holder's photo ImageView by looking it up once by id when the binding is built. The
 * constructor must run before the holder is bound, and unbind may run only once per binding.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

/**
 * Fills the holder's photo view from the row and clears it again on unbind.
 */
public class FaulurePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaulurePhotoAdapter.ViewHolder target;

  @UiThread
  public FaulurePhotoAdapter$ViewHolder_ViewBinding(FaulurePhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no view with this id or it is not an ImageView, naming the field in
    // the message. A layout change therefore fails when the holder is created.
    target.itemIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_iv_photo, "field 'itemIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaulurePhotoAdapter.ViewHolder target = this.target;
    // A second call throws, because the first cleared the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIvPhoto = null;
  }
}
