/*
 * Connects a grid-pager holder's pager, title text and title row to the views under a root, and
 * releases them on unbind. Every holder of this type goes through this binding, so both grid
 * blocks of the home page use it.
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
import com.selrevio.poststorebase.widget.homegrid.GridViewPager;

public class HomeStoreFragment$GridViewPagerHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.GridViewPagerHolder target;

  @UiThread
  public HomeStoreFragment$GridViewPagerHolder_ViewBinding(
      HomeStoreFragment.GridViewPagerHolder target, View source) {
    this.target = target;

    // A lookup throws when an id is missing or the view has another type, so the inflated layout
    // must contain all three views.
    target.gridViewPager = Utils.findRequiredViewAsType(source, R.id.gridViewPager, "field 'gridViewPager'", GridViewPager.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.GridViewPagerHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewPager = null;
    target.tvGroupTitle = null;
    target.llHomeTitle = null;
  }
}
