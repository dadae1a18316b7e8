/*
 * Connects PresentRecordActivity's eight @BindView fields to the views with matching ids under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root, so it must run after the content view is set. Each lookup
 * fails at once when the id is missing or the view has another type, and the error message names
 * the field.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.poststorebase.R;

public class PresentRecordActivity_ViewBinding implements Unbinder {
  private PresentRecordActivity target;

  @UiThread
  public PresentRecordActivity_ViewBinding(PresentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentRecordActivity_ViewBinding(PresentRecordActivity target, View source) {
    // Kept only so unbind can reach the activity.
    this.target = target;

    target.tvSuccessing = Utils.findRequiredViewAsType(source, R.id.tv_successing, "field 'tvSuccessing'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentRecordActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; nulling the fields means
    // the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessing = null;
    target.tvSuccess = null;
    target.llTopOne = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
