/*
 * Looks up HomeStoreFragment's store frame, refresh animation, list, refresh layout and load-more
 * footer by resource id and assigns them to its fields. unbind nulls all five exactly once.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeStoreFragment_ViewBinding implements Unbinder {
  private HomeStoreFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout mismatch
   * fails at bind time.
   */
  @UiThread
  public HomeStoreFragment_ViewBinding(HomeStoreFragment target, View source) {
    this.target = target;

    target.flStore = Utils.findRequiredViewAsType(source, R.id.fl_store, "field 'flStore'", FrameLayout.class);
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flStore = null;
    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
  }
}
