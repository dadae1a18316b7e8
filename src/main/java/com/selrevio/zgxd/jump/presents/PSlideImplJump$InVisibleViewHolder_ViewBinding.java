/*
 * Binds the share-image holder's four views by id when it is built, and clears them again in
 * unbind. The constructor looks up each id in the source view and casts the result to the field's
 * declared type. A missing id or a wrong view type fails at once.
 */
package com.selrevio.zgxd.jump.presents;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.widget.CircularImageView;
import com.selrevio.zgxd.R;

public class PSlideImplJump$InVisibleViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear the holder's fields. It becomes null after the first
   * unbind.
   */
  private PSlideImplJump.InVisibleViewHolder target;

  @UiThread
  public PSlideImplJump$InVisibleViewHolder_ViewBinding(PSlideImplJump.InVisibleViewHolder target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", UleImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", UleImageView.class);
    target.ivUserStore = Utils.findRequiredViewAsType(source, R.id.iv_user_store, "field 'ivUserStore'", CircularImageView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSlideImplJump.InVisibleViewHolder target = this.target;
    // Clearing the stored target before the fields makes a second unbind call throw rather than
    // run again quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.ivQrCode = null;
    target.ivUserStore = null;
    target.tvStore = null;
  }
}
