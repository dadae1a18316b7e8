/*
 * Fills the four view fields of PSlideImpl.InVisibleViewHolder from an inflated layout, and nulls
 * them again on unbind, as a ButterKnife Unbinder.
 */
package com.selrevio.poststorebase.presents;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.CircularImageView;

public class PSlideImpl$InVisibleViewHolder_ViewBinding implements Unbinder {
  private PSlideImpl.InVisibleViewHolder target;

  @UiThread
  public PSlideImpl$InVisibleViewHolder_ViewBinding(PSlideImpl.InVisibleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the given type. The quoted field label is
    // used in the error raised when the view is missing or of another type.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", UleImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", UleImageView.class);
    target.ivUserStore = Utils.findRequiredViewAsType(source, R.id.iv_user_store, "field 'ivUserStore'", CircularImageView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSlideImpl.InVisibleViewHolder target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.ivQrCode = null;
    target.ivUserStore = null;
    target.tvStore = null;
  }
}
