/*
 * Binds the popup menu holder's three text views from a layout by id, and clears them again on
 * unbind. The constructor fills the holder's fields, and unbind empties them.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class CollectionActivity$MenuViewHolder_ViewBinding implements Unbinder {
  private CollectionActivity.MenuViewHolder target;

  @UiThread
  public CollectionActivity$MenuViewHolder_ViewBinding(CollectionActivity.MenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and names the field
    // in the message.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity.MenuViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvSelf = null;
    target.tvAgent = null;
  }
}
