/*
 * Binds MyClassificationGoodsListActivity's fields to its views in the way ButterKnife does. The
 * constructor looks up each required view by id under source (the window's decor view by default),
 * casts it and assigns it to the activity. It wires both menu buttons to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners, and a second call throws.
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
import com.selrevio.poststorebase.R;

import pl.droidsonroids.gif.GifImageView;

public class MyClassificationGoodsListActivity_ViewBinding implements Unbinder {
  private MyClassificationGoodsListActivity target;

  /**
   * Left menu button, kept so that unbind can remove its click listener.
   */
  private View view2131428505;

  /**
   * Right menu button, kept for the same reason.
   */
  private View view2131428506;

  @UiThread
  public MyClassificationGoodsListActivity_ViewBinding(
      MyClassificationGoodsListActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassificationGoodsListActivity_ViewBinding(
      final MyClassificationGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail; the quoted field name appears
    // in that error.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_menu_left, "field 'tvMenuLeft' and method 'onViewClicked'");
    target.tvMenuLeft = Utils.castView(view, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    view2131428505 = view;
    // The debouncing listener forwards the tap to onViewClicked, which chooses the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMenuLeft = Utils.findRequiredViewAsType(source, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    // Same lookup, cast and listener wiring as the left button, for tv_menu_right.
    view = Utils.findRequiredView(source, R.id.tv_menu_right, "field 'tvMenuRight' and method 'onViewClicked'");
    target.tvMenuRight = Utils.castView(view, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    view2131428506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    target.rlMenuRight = Utils.findRequiredViewAsType(source, R.id.rl_menu_right, "field 'rlMenuRight'", RelativeLayout.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationGoodsListActivity target = this.target;
    // Clearing target first makes any repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvMenuLeft = null;
    target.llMenuLeft = null;
    target.tvMenuRight = null;
    target.viewRedPoint = null;
    target.rlMenuRight = null;
    target.llBottomMenu = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity.
    view2131428505.setOnClickListener(null);
    view2131428505 = null;
    view2131428506.setOnClickListener(null);
    view2131428506 = null;
  }
}
