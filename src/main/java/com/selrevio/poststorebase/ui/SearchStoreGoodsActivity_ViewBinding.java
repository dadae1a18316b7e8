/*
 * Connects the search activity's layout to its fields and sends clicks on the three sort tabs to
 * the activity's onViewClicked, then undoes all of it in unbind. The constructor finds each
 * required view under a root view, casts it to the field's type and stores it on the target. For
 * the three clickable tabs it also keeps its own reference, so unbind can still detach their
 * listeners after the target's fields are cleared. unbind works once per instance, because it
 * clears the target before anything else.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;

public class SearchStoreGoodsActivity_ViewBinding implements Unbinder {
  private SearchStoreGoodsActivity target;

  private View view7f0b0242;

  private View view7f0b0244;

  private View view7f0b0243;

  @UiThread
  public SearchStoreGoodsActivity_ViewBinding(SearchStoreGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStoreGoodsActivity_ViewBinding(final SearchStoreGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    // The tab is found once as a plain View and then cast for the field; the same instance goes
    // into view7f0b0242 for unbind.
    view = Utils.findRequiredView(source, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings' and method 'onViewClicked'");
    target.llStoreNavEarnings = Utils.castView(view, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings'", TopNavView.class);
    view7f0b0242 = view;
    // All three tabs share one handler, which has to tell them apart by the view it receives; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_sales, "field 'llStoreNavSales' and method 'onViewClicked'");
    target.llStoreNavSales = Utils.castView(view, R.id.ll_store_nav_sales, "field 'llStoreNavSales'", TopNavView.class);
    view7f0b0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_price, "field 'llStoreNavPrice' and method 'onViewClicked'");
    target.llStoreNavPrice = Utils.castView(view, R.id.ll_store_nav_price, "field 'llStoreNavPrice'", TopNavView.class);
    view7f0b0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so unbind only has to null their fields.
    target.llStoreNavTop = Utils.findRequiredViewAsType(source, R.id.ll_store_nav_top, "field 'llStoreNavTop'", TopNavLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreGoodsActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStoreNavEarnings = null;
    target.llStoreNavSales = null;
    target.llStoreNavPrice = null;
    target.llStoreNavTop = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Listeners are removed through the kept references, because the target fields were already
    // set to null above.
    view7f0b0242.setOnClickListener(null);
    view7f0b0242 = null;
    view7f0b0244.setOnClickListener(null);
    view7f0b0244 = null;
    view7f0b0243.setOnClickListener(null);
    view7f0b0243 = null;
  }
}
