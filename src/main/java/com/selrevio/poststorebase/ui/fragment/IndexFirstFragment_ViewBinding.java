/*
 * Connects IndexFirstFragment to its layout with ButterKnife. The constructor stores eight views
 * in the fragment's fields, among them a MarqueeView and two GifImageViews. One floating view is
 * both stored as viewFloatJumpVi and wired to call onViewClicked without arguments, through a
 * listener that suppresses rapid repeat clicks. unbind nulls every field and removes that
 * listener. Calling it a second time throws.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;

import pl.droidsonroids.gif.GifImageView;

public class IndexFirstFragment_ViewBinding implements Unbinder {
  private IndexFirstFragment target;

  /**
   * Kept only so unbind can detach the click listener from the floating view.
   */
  private View view7f0b05b4;

  @UiThread
  public IndexFirstFragment_ViewBinding(final IndexFirstFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is of another type.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", MarqueeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_float_jump_vi, "field 'viewFloatJumpVi' and method 'onViewClicked'");
    target.viewFloatJumpVi = view;
    view7f0b05b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is dropped because the fragment's handler takes no parameters.
        target.onViewClicked();
      }
    });
    target.clFloatOrder = Utils.findRequiredViewAsType(source, R.id.cl_float_order, "field 'clFloatOrder'", ConstraintLayout.class);
    target.gifIndexRefresh = Utils.findRequiredViewAsType(source, R.id.gif_index_refresh, "field 'gifIndexRefresh'", GifImageView.class);
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFirstFragment target = this.target;
    // Guards against releasing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvOrder = null;
    target.viewFloatJumpVi = null;
    target.clFloatOrder = null;
    target.gifIndexRefresh = null;
    target.gifRefresh = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    view7f0b05b4.setOnClickListener(null);
    view7f0b05b4 = null;
  }
}
