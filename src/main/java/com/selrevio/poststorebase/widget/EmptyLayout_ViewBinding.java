/*
 * Connects EmptyLayout's child views to its fields and routes clicks on three of them to
 * EmptyLayout.onClick through DebouncingOnClickListener. The constructor looks up each id under
 * source. It keeps the three clickable views in fields so that unbind can detach their listeners
 * later. unbind clears the target's fields and listeners and may run only once.
 */
package com.selrevio.poststorebase.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.selrevio.poststorebase.R;

public class EmptyLayout_ViewBinding implements Unbinder {
  private EmptyLayout target;

  private View view2131427870;

  private View view2131428523;

  private View view2131427506;

  @UiThread
  public EmptyLayout_ViewBinding(EmptyLayout target) {
    // Uses the layout as both the target and the root to search, which matches
    // ButterKnife.bind(this) being called after inflate.
    this(target, target);
  }

  @UiThread
  public EmptyLayout_ViewBinding(final EmptyLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_net_error, "field 'llNetError' and method 'onClick'");
    target.llNetError = Utils.castView(view, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    view2131427870 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards to
    // onClick, in addition to the isFastClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNetError = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'mTvNetError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onClick'");
    target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view2131428523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.btn_no_data, "field 'btnNoData'", Button.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tvNoData2'", TextView.class);
    // This field is typed as a plain View, so no cast is needed.
    target.mRlEmptyContainer = Utils.findRequiredView(source, R.id.rl_empty_container, "field 'mRlEmptyContainer'");
    target.mEmptyLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mEmptyLoading'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    view2131427506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyLayout target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNetError = null;
    target.mTvNetError = null;
    target.tvNoData = null;
    target.btnNoData = null;
    target.tvNoData2 = null;
    target.mRlEmptyContainer = null;
    target.mEmptyLoading = null;
    target.mEmptyLayout = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    view2131427870.setOnClickListener(null);
    view2131427870 = null;
    view2131428523.setOnClickListener(null);
    view2131428523 = null;
    view2131427506.setOnClickListener(null);
    view2131427506 = null;
  }
}
