/*
 * Finds the wallet message screen's GIF view, list, load-more footer and refresh layout by id and
 * assigns them to the activity's fields. When given only the activity, it starts the lookup at the
 * window's decor view. unbind sets those fields back to null. A required lookup fails at bind time
 * if the id is missing or the view has a different type.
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

public class WalletMessageActivity_ViewBinding implements Unbinder {
  private WalletMessageActivity target;

  @UiThread
  public WalletMessageActivity_ViewBinding(WalletMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletMessageActivity_ViewBinding(WalletMessageActivity target, View source) {
    this.target = target;

    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
