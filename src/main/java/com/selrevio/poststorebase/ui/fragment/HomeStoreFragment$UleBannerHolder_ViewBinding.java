/*
 * Connects a banner holder's single UleBanner field to the view with id uleBanner under a root,
 * and nulls it on unbind. The lookup throws if the view is missing or is not a UleBanner, and a
 * second unbind throws as well.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class HomeStoreFragment$UleBannerHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.UleBannerHolder target;

  @UiThread
  public HomeStoreFragment$UleBannerHolder_ViewBinding(HomeStoreFragment.UleBannerHolder target,
      View source) {
    this.target = target;

    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.UleBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
