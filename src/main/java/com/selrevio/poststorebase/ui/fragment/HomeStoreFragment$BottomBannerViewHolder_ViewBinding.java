/*
 * Connects a bottom-banner holder to the views under a given root and releases them again, in the
 * Unbinder form ButterKnife uses. The constructor fills all four holder fields at once. unbind
 * nulls them and may run only once for each binding.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.HomeBottomLinearLayout;

public class HomeStoreFragment$BottomBannerViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.BottomBannerViewHolder target;

  @UiThread
  public HomeStoreFragment$BottomBannerViewHolder_ViewBinding(
      HomeStoreFragment.BottomBannerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view has another type. The
    // quoted field name goes into the error message.
    target.homeUleBanner = Utils.findRequiredViewAsType(source, R.id.homeUleBanner, "field 'homeUleBanner'", HomeBottomLinearLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.BottomBannerViewHolder target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeUleBanner = null;
    target.tvGroupTitle = null;
    target.viewLine = null;
    target.llHomeTitle = null;
  }
}
