/*
 * Looks up the activity's tab, list, footer and refresh-layout views under a source view and
 * assigns them to its fields. It also routes clicks on the three tab views to onViewClicked
 * through ButterKnife's debouncing click listener, which drops rapid repeat clicks. unbind
 * reverses all of this: it nulls the activity's fields, removes the click listeners and forgets
 * the target, and it can succeed only once per binding.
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

public class GoodsSourceActivity_ViewBinding implements Unbinder {
  private GoodsSourceActivity target;

  private View llStoreNavEarningsView;
  private View llStoreNavSalesView;
  private View llStoreNavPriceView;

  @UiThread
  public GoodsSourceActivity_ViewBinding(GoodsSourceActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSourceActivity_ViewBinding(final GoodsSourceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the id is missing from the layout or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings' and method 'onViewClicked'");
    target.llStoreNavEarnings = Utils.castView(view, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings'", TopNavView.class);
    // The tab views are kept here as well, so unbind can still detach their listeners after
    // nulling the activity's fields.
    llStoreNavEarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_sales, "field 'llStoreNavSales' and method 'onViewClicked'");
    target.llStoreNavSales = Utils.castView(view, R.id.ll_store_nav_sales, "field 'llStoreNavSales'", TopNavView.class);
    llStoreNavSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_price, "field 'llStoreNavPrice' and method 'onViewClicked'");
    target.llStoreNavPrice = Utils.castView(view, R.id.ll_store_nav_price, "field 'llStoreNavPrice'", TopNavView.class);
    llStoreNavPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llStoreNavTop = Utils.findRequiredViewAsType(source, R.id.ll_store_nav_top, "field 'llStoreNavTop'", TopNavLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSourceActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStoreNavEarnings = null;
    target.llStoreNavSales = null;
    target.llStoreNavPrice = null;
    target.llStoreNavTop = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Clearing the listeners stops the tab views from holding listeners that capture the activity.
    llStoreNavEarningsView.setOnClickListener(null);
    llStoreNavEarningsView = null;
    llStoreNavSalesView.setOnClickListener(null);
    llStoreNavSalesView = null;
    llStoreNavPriceView.setOnClickListener(null);
    llStoreNavPriceView = null;
  }
}
