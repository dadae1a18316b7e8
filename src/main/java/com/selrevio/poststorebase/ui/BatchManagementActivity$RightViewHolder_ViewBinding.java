/*
 * Binds the header TextView of BatchManagementActivity.RightViewHolder from a root view and clears
 * it on unbind. The constructor must run first, and because unbind nulls the target reference, a
 * second unbind throws instead of clearing again.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class BatchManagementActivity$RightViewHolder_ViewBinding implements Unbinder {
  private BatchManagementActivity.RightViewHolder target;

  @UiThread
  public BatchManagementActivity$RightViewHolder_ViewBinding(
      BatchManagementActivity.RightViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the root has no tv_header_right view, so the holder is
    // never left with a missing header field.
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchManagementActivity.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
