/*
 * Butterknife binding for OrderSearchActivity. It fills the list, refresh, footer, tips, tag and
 * history fields from the source view, and sends clicks on the remove-record icon to
 * target.onViewClicked(). The icon is also kept in ivRemoveRecordView so unbind can detach its
 * listener. unbind nulls every bound field, and a second call throws because target is cleared
 * first.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selrevio.poststorebase.widget.TagsView;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own ivRemoveRecord field is
   * cleared separately.
   */
  private View ivRemoveRecordView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    // Looked up as a plain View first because the same reference is cast to ImageView for the
    // field and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_remove_record, "field 'ivRemoveRecord' and method 'onViewClicked'");
    target.ivRemoveRecord = Utils.castView(view, R.id.iv_remove_record, "field 'ivRemoveRecord'", ImageView.class);
    ivRemoveRecordView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks instead of passing each one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_search_records, "field 'tvSearchRecords'", TagsView.class);
    target.tvNoSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_search_records, "field 'tvNoSearchRecords'", TextView.class);
    target.llHistoryKeywords = Utils.findRequiredViewAsType(source, R.id.ll_history_keywords, "field 'llHistoryKeywords'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvSearchTips = null;
    target.ivRemoveRecord = null;
    target.tvSearchRecords = null;
    target.tvNoSearchRecords = null;
    target.llHistoryKeywords = null;

    // This relies on ivRemoveRecordView being non-null, which holds because the constructor always
    // assigns it before unbind can run.
    ivRemoveRecordView.setOnClickListener(null);
    ivRemoveRecordView = null;
  }
}
