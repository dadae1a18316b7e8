/*
 * Binds tv_my_category under the given view into a MyClassificationActivity.ViewHolder and fails
 * if that view is missing or is not an AppCompatTextView. unbind nulls the field.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class MyClassificationActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyClassificationActivity.ViewHolder target;

  @UiThread
  public MyClassificationActivity$ViewHolder_ViewBinding(MyClassificationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMyCategory = Utils.findRequiredViewAsType(source, R.id.tv_my_category, "field 'tvMyCategory'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity.ViewHolder target = this.target;
    // Calling unbind again throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCategory = null;
  }
}
