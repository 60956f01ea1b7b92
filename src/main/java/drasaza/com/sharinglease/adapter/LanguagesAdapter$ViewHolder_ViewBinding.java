/*
 * Ties a LanguagesAdapter.ViewHolder to the name text and check image of one inflated language
 * row. The constructor finds each view by id and stores it in the holder, and unbind() sets both
 * fields back to null. Since the target is cleared first, only the first unbind works.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class LanguagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguagesAdapter.ViewHolder target;

  @UiThread
  public LanguagesAdapter$ViewHolder_ViewBinding(LanguagesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another type.
    target.itemTvLanguage = Utils.findRequiredViewAsType(source, R.id.item_tv_language, "field 'itemTvLanguage'", TextView.class);
    target.itemIvChooseLanguage = Utils.findRequiredViewAsType(source, R.id.item_iv_choose_language, "field 'itemIvChooseLanguage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvLanguage = null;
    target.itemIvChooseLanguage = null;
  }
}
