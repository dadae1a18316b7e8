/*
 * Looks up the three views PostCompanySelectedActivity needs by resource id, assigns them to its
 * fields, and clears those fields again on unbind.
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

public class PostCompanySelectedActivity_ViewBinding implements Unbinder {
  private PostCompanySelectedActivity target;

  @UiThread
  public PostCompanySelectedActivity_ViewBinding(PostCompanySelectedActivity target) {
    // With only the activity, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCompanySelectedActivity_ViewBinding(PostCompanySelectedActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; the string names the field in the error
    // raised when the view is absent.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCompanySelectedActivity target = this.target;
    // The target is cleared first, so a second unbind call throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
