/*
 * Binds the banner holder's uleBanner field to the required view with id uleBanner inside the
 * given source view. unbind clears that field and throws if the bindings were already cleared.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class EnterpriseActivity$EnterpriseBannerHolder_ViewBinding implements Unbinder {
private EnterpriseActivity.EnterpriseBannerHolder target;

  @UiThread
  public EnterpriseActivity$EnterpriseBannerHolder_ViewBinding(EnterpriseActivity.EnterpriseBannerHolder target, View source) {
    this.target = target;

    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseActivity.EnterpriseBannerHolder target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
