/*
 * Fills the three view fields of the dialog's view holder from a root view and later clears them.
 * The constructor looks up each view by id and casts it. unbind may be called only once per
 * binding.
 */
package com.selrevio.zgxd.jump.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.zgxd.R;

public class SlideActivityJump$DialogViewHolder_ViewBinding implements Unbinder {
  private SlideActivityJump.DialogViewHolder target;

  @UiThread
  public SlideActivityJump$DialogViewHolder_ViewBinding(SlideActivityJump.DialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the error
    // message names the field.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", UleImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", UleImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivityJump.DialogViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.ivClose = null;
    target.tvButton = null;
  }
}
