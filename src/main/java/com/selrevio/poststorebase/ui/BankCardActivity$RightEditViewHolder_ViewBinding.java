/*
 * Generated ButterKnife binder that fills RightEditViewHolder.tvHeaderRight from the given view
 * when constructed and nulls it on unbind.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class BankCardActivity$RightEditViewHolder_ViewBinding implements Unbinder {
  private BankCardActivity.RightEditViewHolder target;

  @UiThread
  public BankCardActivity$RightEditViewHolder_ViewBinding(BankCardActivity.RightEditViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is not a
    // TextView.
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity.RightEditViewHolder target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
