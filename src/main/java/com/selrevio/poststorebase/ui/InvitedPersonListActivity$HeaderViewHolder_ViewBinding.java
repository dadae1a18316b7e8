/*
 * Binds the header holder's count text view from the inflated header view and clears it again on
 * unbind.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class InvitedPersonListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private InvitedPersonListActivity.HeaderViewHolder target;

  @UiThread
  public InvitedPersonListActivity$HeaderViewHolder_ViewBinding(
      InvitedPersonListActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the header layout lacks this view, rather than leaving the field null.
    target.tvHeaderCount = Utils.findRequiredViewAsType(source, R.id.tv_header_count, "field 'tvHeaderCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedPersonListActivity.HeaderViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderCount = null;
  }
}
