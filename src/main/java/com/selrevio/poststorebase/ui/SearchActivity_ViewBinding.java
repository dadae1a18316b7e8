/*
 * Connects SearchActivity's views to its fields and routes clicks on four of them to
 * onViewClicked. unbind undoes all of this. The two-argument constructor finds each view under
 * source by id and casts it; ButterKnife's Utils throws if a required view is missing or has the
 * wrong type. The four clickable views are also kept in this object's own fields so that unbind
 * can remove their listeners. unbind can run only once. After it runs, target and every field it
 * bound are null.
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
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.TagsView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null here means the bindings were already cleared, and unbind then
   * throws.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can detach its click listener. The same view is also stored in
   * target.ivRemoveRecord.
   */
  private View view7f0b0185;

  /**
   * Kept for unbind, like view7f0b0185. The same view is also stored in target.tvSelectAll.
   */
  private View view7f0b0510;

  /**
   * Kept for unbind. The same view is also stored in target.llDelete.
   */
  private View view7f0b01ef;

  /**
   * Kept for unbind. The same view is also stored in target.llUp.
   */
  private View view7f0b0251;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the activity's whole decor view, so the activity's content must already be in place
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    // The view is looked up untyped first so the same View can be cast into the field and also
    // given a listener. The description text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_remove_record, "field 'ivRemoveRecord' and method 'onViewClicked'");
    target.ivRemoveRecord = Utils.castView(view, R.id.iv_remove_record, "field 'ivRemoveRecord'", ImageView.class);
    view7f0b0185 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. This listener calls the no-argument
    // onViewClicked. The other three pass the clicked view instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_search_records, "field 'tvSearchRecords'", TagsView.class);
    target.tvNoSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_search_records, "field 'tvNoSearchRecords'", TextView.class);
    target.llHistoryKeywords = Utils.findRequiredViewAsType(source, R.id.ll_history_keywords, "field 'llHistoryKeywords'", LinearLayout.class);
    target.llGoodsView = Utils.findRequiredViewAsType(source, R.id.ll_goods_view, "field 'llGoodsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", DrawableTextView.class);
    view7f0b0510 = view;
    // Three listeners share the one-argument onViewClicked, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view7f0b01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "field 'llUp' and method 'onViewClicked'");
    target.llUp = Utils.castView(view, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    view7f0b0251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editMenu = Utils.findRequiredViewAsType(source, R.id.edit_menu, "field 'editMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails loudly instead of clearing the fields twice.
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
    target.llGoodsView = null;
    target.tvSelectAll = null;
    target.llDelete = null;
    target.llUp = null;
    target.editMenu = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listeners after unbind.
    view7f0b0185.setOnClickListener(null);
    view7f0b0185 = null;
    view7f0b0510.setOnClickListener(null);
    view7f0b0510 = null;
    view7f0b01ef.setOnClickListener(null);
    view7f0b01ef = null;
    view7f0b0251.setOnClickListener(null);
    view7f0b0251 = null;
  }
}
