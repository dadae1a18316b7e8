/*
 * Connects a custom-layout holder's one UleLinearLayout field to the homeUleLinearLayout view
 * under a root, and clears it on unbind. The lookup throws when that view is absent or of another
 * type, and unbind throws if the binding was already cleared.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.UleLinearLayout;

public class HomeStoreFragment$UleLinearLayoutHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.UleLinearLayoutHolder target;

  @UiThread
  public HomeStoreFragment$UleLinearLayoutHolder_ViewBinding(
      HomeStoreFragment.UleLinearLayoutHolder target, View source) {
    this.target = target;

    target.homeUleLinearLayout = Utils.findRequiredViewAsType(source, R.id.homeUleLinearLayout, "field 'homeUleLinearLayout'", UleLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.UleLinearLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeUleLinearLayout = null;
  }
}
