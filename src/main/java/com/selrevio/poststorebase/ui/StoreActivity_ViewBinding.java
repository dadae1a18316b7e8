/*
 * Connects the store page's views to the fields of a StoreActivity and sends taps on five of them
 * to its onViewClicked method. The constructor looks up each view by id under a root view, casts
 * it to the field's declared type and assigns it. For each clickable view it also keeps the view
 * in a private field and attaches a debouncing listener. unbind undoes all of this: it clears
 * every view field on the activity and detaches the five listeners, and it may run only once per
 * binding.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.CustomRatingBar;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it; unbind's null check uses it
   * to detect a second call.
   */
  private StoreActivity target;

  /**
   * Held only so unbind can detach the header-left listener. The next four fields do the same for
   * the search text and the three nav views.
   */
  private View view2131428260;

  private View view2131428331;

  private View view2131427998;

  private View view2131427996;

  private View view2131427997;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set;
   * otherwise every required lookup fails.
   */
  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Utils throws an IllegalStateException quoting the description string
   * when an id is absent under source or the view has another type, so the layout must hold all 21
   * ids.
   */
  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. It holds the uncast view so one
    // object serves as field value and listener holder.
    View view;
    target.ivStoreTopBg = Utils.findRequiredViewAsType(source, R.id.iv_store_top_bg, "field 'ivStoreTopBg'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onViewClicked'");
    target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    view2131428260 = view;
    // The listener captures the final target parameter, so the view keeps the activity reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, which must tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    target.ivStoreSearch = Utils.findRequiredViewAsType(source, R.id.iv_store_search, "field 'ivStoreSearch'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_search, "field 'tvStoreSearch' and method 'onViewClicked'");
    target.tvStoreSearch = Utils.castView(view, R.id.tv_store_search, "field 'tvStoreSearch'", TextView.class);
    view2131428331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlStoreHeader = Utils.findRequiredViewAsType(source, R.id.rl_store_header, "field 'rlStoreHeader'", RelativeLayout.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", CustomRatingBar.class);
    target.llStoreName = Utils.findRequiredViewAsType(source, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
    target.tvStoreScoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_store_score_product, "field 'tvStoreScoreProduct'", TextView.class);
    target.tvStoreScoreService = Utils.findRequiredViewAsType(source, R.id.tv_store_score_service, "field 'tvStoreScoreService'", TextView.class);
    target.tvStoreScoreLogistics = Utils.findRequiredViewAsType(source, R.id.tv_store_score_logistics, "field 'tvStoreScoreLogistics'", TextView.class);
    target.rlStoreTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_store_top_layout, "field 'rlStoreTopLayout'", RelativeLayout.class);
    // The three navigation entries follow the same find, cast, keep and listen pattern as the
    // header views above.
    view = Utils.findRequiredView(source, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings' and method 'onViewClicked'");
    target.llStoreNavEarnings = Utils.castView(view, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings'", TopNavView.class);
    view2131427998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_sales, "field 'llStoreNavSales' and method 'onViewClicked'");
    target.llStoreNavSales = Utils.castView(view, R.id.ll_store_nav_sales, "field 'llStoreNavSales'", TopNavView.class);
    view2131427996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_price, "field 'llStoreNavPrice' and method 'onViewClicked'");
    target.llStoreNavPrice = Utils.castView(view, R.id.ll_store_nav_price, "field 'llStoreNavPrice'", TopNavView.class);
    view2131427997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, footer and refresh layout are bound as plain fields with no listeners attached
    // here.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llStoreNavTop = Utils.findRequiredViewAsType(source, R.id.ll_store_nav_top, "field 'llStoreNavTop'", TopNavLayout.class);
    target.llStoreHeader = Utils.findRequiredViewAsType(source, R.id.ll_store_header, "field 'llStoreHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method keep using the activity after this.target is nulled. A second
    // call then sees null and throws instead of nulling fields twice.
    StoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout that may no longer
    // be shown.
    target.ivStoreTopBg = null;
    target.tvHeaderLeft = null;
    target.ivStoreSearch = null;
    target.tvStoreSearch = null;
    target.rlStoreHeader = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.rbScore = null;
    target.llStoreName = null;
    target.tvStoreScoreProduct = null;
    target.tvStoreScoreService = null;
    target.tvStoreScoreLogistics = null;
    target.rlStoreTopLayout = null;
    target.llStoreNavEarnings = null;
    target.llStoreNavSales = null;
    target.llStoreNavPrice = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.llStoreNavTop = null;
    target.llStoreHeader = null;

    // Detaching each listener removes the activity reference the anonymous listener captured. The
    // holder field is then cleared so the binding keeps no view either.
    view2131428260.setOnClickListener(null);
    view2131428260 = null;
    view2131428331.setOnClickListener(null);
    view2131428331 = null;
    view2131427998.setOnClickListener(null);
    view2131427998 = null;
    view2131427996.setOnClickListener(null);
    view2131427996 = null;
    view2131427997.setOnClickListener(null);
    view2131427997 = null;
  }
}
