/*
 * Fills the four views of a PostCardWrongViewHolder from a source view through
 * Utils.findRequiredViewAsType, which throws if any id is missing or has the wrong type. The
 * dialog layout must therefore contain all four ids. unbind clears every field and forgets the
 * target, and a repeated unbind throws IllegalStateException.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class WithdrawActivity$PostCardWrongViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.PostCardWrongViewHolder target;

  @UiThread
  public WithdrawActivity$PostCardWrongViewHolder_ViewBinding(
      WithdrawActivity.PostCardWrongViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.PostCardWrongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
  }
}
