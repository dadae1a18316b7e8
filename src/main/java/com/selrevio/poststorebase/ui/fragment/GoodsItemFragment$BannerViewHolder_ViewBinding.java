/*
 * Attaches the uleBanner field of a GoodsItemFragment.BannerViewHolder to the R.id.ule_banner view
 * and detaches it on unbind.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class GoodsItemFragment$BannerViewHolder_ViewBinding implements Unbinder {
  private GoodsItemFragment.BannerViewHolder target;

  @UiThread
  public GoodsItemFragment$BannerViewHolder_ViewBinding(GoodsItemFragment.BannerViewHolder target,
      View source) {
    this.target = target;

    // The id here is ule_banner, unlike the uleBanner id used by the enterprise holder's binding.
    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.ule_banner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemFragment.BannerViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call nulls it before
    // clearing the banner field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
