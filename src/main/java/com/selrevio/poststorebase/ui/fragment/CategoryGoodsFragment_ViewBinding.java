/*
 * Assigns CategoryGoodsFragment's refresh layout, list and footer fields from the given root view,
 * and nulls them on unbind. There is only the two-argument constructor, so the fragment must
 * supply its inflated root view. unbind works once per binding object.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

/**
 * Binds the collected goods list with the ids the fragment names, smart_refresh_layout and
 * load_more.
 */
public class CategoryGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CategoryGoodsFragment target;

  @UiThread
  public CategoryGoodsFragment_ViewBinding(CategoryGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view or the view has another class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGoodsFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
  }
}
