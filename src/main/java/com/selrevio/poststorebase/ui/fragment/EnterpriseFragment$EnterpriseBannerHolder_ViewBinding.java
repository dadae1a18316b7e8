/*
 * Binds the uleBanner field of an EnterpriseBannerHolder to the R.id.uleBanner view found in a
 * source view, and unbind clears that field again so the holder stops referencing the view.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class EnterpriseFragment$EnterpriseBannerHolder_ViewBinding implements Unbinder {
  private EnterpriseFragment.EnterpriseBannerHolder target;

  @UiThread
  public EnterpriseFragment$EnterpriseBannerHolder_ViewBinding(
      EnterpriseFragment.EnterpriseBannerHolder target, View source) {
    this.target = target;

    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment.EnterpriseBannerHolder target = this.target;
    // Target is nulled before the field is cleared, so a second unbind call reaches this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
