/*
 * Binds the views of BatchManagementActivity's layout into that activity's fields and sends clicks
 * on four of them to its onViewClicked method. The constructor looks up each id in the source view
 * with ButterKnife's Utils, which throws if a required id is missing or has the wrong type. The
 * four clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind clears every field it set and may run only once; a second call throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;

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

import pl.droidsonroids.gif.GifImageView;

/**
 * Keep each field name here in step with the activity, because the binding assigns them directly.
 */
public class BatchManagementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private BatchManagementActivity target;

  /**
   * Each of the four View fields keeps one clickable view so unbind can remove its listener. The
   * activity's own fields are nulled separately.
   */
  private View view7f0b0510;

  private View view7f0b01ef;

  private View view7f0b0251;

  private View view7f0b022c;

  @UiThread
  public BatchManagementActivity_ViewBinding(BatchManagementActivity target) {
    // Searches the whole window decor view, so every bound id must be in the activity's attached
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchManagementActivity_ViewBinding(final BatchManagementActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field description is used only in the exception text when the id is missing or
    // the view has the wrong type.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Clickable views are first found as plain Views and then cast, so the same instance gets the
    // field, the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", DrawableTextView.class);
    view7f0b0510 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before it forwards a
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, which must tell the views apart by the
        // id of p0.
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
    // This view and editMenu are bound without a click listener.
    target.llAllGoodsManage = Utils.findRequiredViewAsType(source, R.id.ll_all_goods_manage, "field 'llAllGoodsManage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_remove, "field 'llRemove' and method 'onViewClicked'");
    target.llRemove = Utils.castView(view, R.id.ll_remove, "field 'llRemove'", LinearLayout.class);
    view7f0b022c = view;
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
    BatchManagementActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the old layout's views.
    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvSelectAll = null;
    target.llDelete = null;
    target.llUp = null;
    target.llAllGoodsManage = null;
    target.llRemove = null;
    target.editMenu = null;

    // Removing each listener stops the view from holding the anonymous listener, which refers to
    // the activity.
    view7f0b0510.setOnClickListener(null);
    view7f0b0510 = null;
    view7f0b01ef.setOnClickListener(null);
    view7f0b01ef = null;
    view7f0b0251.setOnClickListener(null);
    view7f0b0251 = null;
    view7f0b022c.setOnClickListener(null);
    view7f0b022c = null;
  }
}
