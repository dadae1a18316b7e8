/*
 * Binds the banner view with id uleBanner into the holder's field, and nulls that field on unbind.
 * A second unbind throws, because the first one clears the target reference.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class RetailGoodsFragment$EnterpriseBannerHolder_ViewBinding implements Unbinder {
  private RetailGoodsFragment.EnterpriseBannerHolder target;

  @UiThread
  public RetailGoodsFragment$EnterpriseBannerHolder_ViewBinding(
      RetailGoodsFragment.EnterpriseBannerHolder target, View source) {
    this.target = target;

    // Throws if the inflated header lacks this id or the view found there is not a banner.
    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailGoodsFragment.EnterpriseBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
