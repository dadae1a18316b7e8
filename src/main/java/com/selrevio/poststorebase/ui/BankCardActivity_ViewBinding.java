/*
 * Generated ButterKnife binder for BankCardActivity. On construction it looks up the GIF view,
 * recycler view, footer and refresh layout by id in the source view and assigns them to the
 * activity's fields. Every view is required, so a layout without one of these ids fails at bind
 * time. unbind nulls the fields once and throws if it is called again.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

import pl.droidsonroids.gif.GifImageView;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // With no source given, the window's decor view is searched, so the content layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the
    // exception above.
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
