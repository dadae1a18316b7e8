/*
 * Wires GuidePagerFragment's pager, skip text and skip container by resource id, and routes skip
 * taps to onViewClicked. unbind reverses this once and clears the listener.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class GuidePagerFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private GuidePagerFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View skipView;

  @UiThread
  public GuidePagerFragment_ViewBinding(final GuidePagerFragment target, View source) {
    this.target = target;

    View view;
    // Throws when a required view is missing or has another type, so a layout change fails fast
    // here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'mTvSkip'", TextView.class);
    // One lookup serves both the mLlSkip field and the click handler.
    view = Utils.findRequiredView(source, R.id.ll_guide_skip, "field 'mLlSkip' and method 'onViewClicked'");
    target.mLlSkip = Utils.castView(view, R.id.ll_guide_skip, "field 'mLlSkip'", LinearLayout.class);
    skipView = view;
    // The debouncing listener drops repeat clicks that arrive close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagerFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvSkip = null;
    target.mLlSkip = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
