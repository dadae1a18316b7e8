/*
 * Binds the header, list, footer and refresh views of RelationCustomerListActivity to its fields
 * and sends taps on iv_state_help to onViewClicked. The one-argument constructor searches the
 * window's decor view, and each lookup throws if the id is missing or the view has the wrong type.
 * The help icon has no field in the activity, so its view is kept only here, which lets unbind
 * remove its listener. unbind clears the five fields and that listener and can run only once.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.FrameLayout;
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

public class RelationCustomerListActivity_ViewBinding implements Unbinder {
  private RelationCustomerListActivity target;

  private View view2131428075;

  @UiThread
  public RelationCustomerListActivity_ViewBinding(RelationCustomerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationCustomerListActivity_ViewBinding(final RelationCustomerListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTobTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTobTitle'", TextView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The description names only the method because iv_state_help is bound for clicks, not to a
    // field.
    view = Utils.findRequiredView(source, R.id.iv_state_help, "method 'onViewClicked'");
    view2131428075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationCustomerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTobTitle = null;
    target.flTop = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Removing the listener drops the anonymous class that captures the activity.
    view2131428075.setOnClickListener(null);
    view2131428075 = null;
  }
}
