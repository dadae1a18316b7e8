/*
 * Fills the six view fields of RealNameActivity.RealNameOkViewHolder from a dialog layout, and
 * later clears them. The constructor looks up each view by id under source and casts it to the
 * field's type. unbind nulls the holder's fields and may run only once per binding.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class RealNameActivity$RealNameOkViewHolder_ViewBinding implements Unbinder {
  private RealNameActivity.RealNameOkViewHolder target;

  @UiThread
  public RealNameActivity$RealNameOkViewHolder_ViewBinding(RealNameActivity.RealNameOkViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view has another type,
    // so a layout missing any of these six ids fails here rather than later with a null field.
    target.ivRealNameOk = Utils.findRequiredViewAsType(source, R.id.iv_real_name_ok, "field 'ivRealNameOk'", ImageView.class);
    target.ivRealNameFail = Utils.findRequiredViewAsType(source, R.id.iv_real_name_fail, "field 'ivRealNameFail'", ImageView.class);
    target.tvRealNameHint = Utils.findRequiredViewAsType(source, R.id.tv_real_name_hint, "field 'tvRealNameHint'", TextView.class);
    target.llRealNameDialog = Utils.findRequiredViewAsType(source, R.id.ll_real_name_dialog, "field 'llRealNameDialog'", LinearLayout.class);
    target.tvRealNameSuccess = Utils.findRequiredViewAsType(source, R.id.tv_real_name_success, "field 'tvRealNameSuccess'", TextView.class);
    target.rlPopZero = Utils.findRequiredViewAsType(source, R.id.rl_pop_zero, "field 'rlPopZero'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity.RealNameOkViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails with this exception instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRealNameOk = null;
    target.ivRealNameFail = null;
    target.tvRealNameHint = null;
    target.llRealNameDialog = null;
    target.tvRealNameSuccess = null;
    target.rlPopZero = null;
  }
}
