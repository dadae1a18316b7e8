/*
 * Binds GoodsForCouponActivity's annotated view fields to views found under a source view and
 * routes clicks on the three sort tabs to onViewClicked, then undoes all of it in unbind. The
 * one-argument constructor uses the activity window's decor view as the source. Each tab view is
 * looked up once, cast into its field and also kept privately, so unbind can remove its click
 * listener. unbind may run only once: a second call throws IllegalStateException.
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

import pl.droidsonroids.gif.GifImageView;

public class GoodsForCouponActivity_ViewBinding implements Unbinder {
  private GoodsForCouponActivity target;

  /**
   * Keeps the sales tab view so unbind can remove its listener; the next two fields do the same
   * for the earning and price tabs.
   */
  private View view2131427965;

  private View view2131427963;

  private View view2131427964;

  @UiThread
  public GoodsForCouponActivity_ViewBinding(GoodsForCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsForCouponActivity_ViewBinding(final GoodsForCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Looked up as a plain View first because the view serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.nav_coupon_goods_sales, "field 'navCouponGoodsSales' and method 'onViewClicked'");
    target.navCouponGoodsSales = Utils.castView(view, R.id.nav_coupon_goods_sales, "field 'navCouponGoodsSales'", TopNavView.class);
    view2131427965 = view;
    // A DebouncingOnClickListener wraps each tab click before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_coupon_goods_earning, "field 'navCouponGoodsEarning' and method 'onViewClicked'");
    target.navCouponGoodsEarning = Utils.castView(view, R.id.nav_coupon_goods_earning, "field 'navCouponGoodsEarning'", TopNavView.class);
    view2131427963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_coupon_goods_price, "field 'navCouponGoodsPrice' and method 'onViewClicked'");
    target.navCouponGoodsPrice = Utils.castView(view, R.id.nav_coupon_goods_price, "field 'navCouponGoodsPrice'", TopNavView.class);
    view2131427964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navLayoutCouponGoods = Utils.findRequiredViewAsType(source, R.id.nav_layout_coupon_goods, "field 'navLayoutCouponGoods'", TopNavLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsForCouponActivity target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.navCouponGoodsSales = null;
    target.navCouponGoodsEarning = null;
    target.navCouponGoodsPrice = null;
    target.navLayoutCouponGoods = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131427965.setOnClickListener(null);
    view2131427965 = null;
    view2131427963.setOnClickListener(null);
    view2131427963 = null;
    view2131427964.setOnClickListener(null);
    view2131427964 = null;
  }
}
