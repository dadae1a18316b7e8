/*
 * Binds the bounty list layout's views into the fields of BountyListActivity and routes clicks on
 * the three tab containers (all, in, out) to its single onViewClicked handler. The two-argument
 * constructor finds each view by id under the given root and throws if a view is missing or has
 * the wrong type. The one-argument form uses the activity window's decor view as that root. unbind
 * reverses the binding: it may run only once, nulls every bound field, and detaches the three
 * click listeners kept in rlAllView, rlInView and rlOutView.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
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
import com.selrevio.poststorebase.R;

public class BountyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it to tell whether
   * bindings are still live.
   */
  private BountyListActivity target;

  /**
   * Kept only so unbind can remove this container's click listener after the activity's own rlAll
   * field has been cleared.
   */
  private View rlAllView;

  private View rlInView;

  private View rlOutView;

  @UiThread
  public BountyListActivity_ViewBinding(BountyListActivity target) {
    // Searching from the decor view means the activity's content view must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BountyListActivity_ViewBinding(final BountyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvBountyAmount = Utils.findRequiredViewAsType(source, R.id.tv_bounty_amount, "field 'tvBountyAmount'", TextView.class);
    target.tvAvailableIncomeAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_income_amount, "field 'tvAvailableIncomeAmount'", TextView.class);
    target.tvLaterIncomeTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_later_income_title_amount, "field 'tvLaterIncomeTitleAmount'", TextView.class);
    target.tvBountyNotice = Utils.findRequiredViewAsType(source, R.id.tv_bounty_notice, "field 'tvBountyNotice'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.viewTabSelectedAll = Utils.findRequiredView(source, R.id.view_tab_selected_all, "field 'viewTabSelectedAll'");
    // The same view object fills the rlAll field and serves as the click source, so the local
    // variable is reused for each of the three tabs.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    rlAllView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs share one handler, which receives the tapped view and can tell the tabs
        // apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvIn'", TextView.class);
    target.viewTabSelectedIn = Utils.findRequiredView(source, R.id.view_tab_selected_in, "field 'viewTabSelectedIn'");
    view = Utils.findRequiredView(source, R.id.rl_in, "field 'rlIn' and method 'onViewClicked'");
    target.rlIn = Utils.castView(view, R.id.rl_in, "field 'rlIn'", RelativeLayout.class);
    rlInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.viewTabSelectedOut = Utils.findRequiredView(source, R.id.view_tab_selected_out, "field 'viewTabSelectedOut'");
    view = Utils.findRequiredView(source, R.id.rl_out, "field 'rlOut' and method 'onViewClicked'");
    target.rlOut = Utils.castView(view, R.id.rl_out, "field 'rlOut'", RelativeLayout.class);
    rlOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BountyListActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of failing later on the
    // already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBountyAmount = null;
    target.tvAvailableIncomeAmount = null;
    target.tvLaterIncomeTitleAmount = null;
    target.tvBountyNotice = null;
    target.tvAll = null;
    target.viewTabSelectedAll = null;
    target.rlAll = null;
    target.tvIn = null;
    target.viewTabSelectedIn = null;
    target.rlIn = null;
    target.tvOut = null;
    target.viewTabSelectedOut = null;
    target.rlOut = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the anonymous click handlers, which capture the activity, no longer
    // keep it reachable from the views.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlInView.setOnClickListener(null);
    rlInView = null;
    rlOutView.setOnClickListener(null);
    rlOutView = null;
  }
}
