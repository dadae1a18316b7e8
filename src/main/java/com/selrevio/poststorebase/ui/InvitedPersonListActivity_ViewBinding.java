package com.selrevio.poststorebase.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrevio.poststorebase.R;

/**
 * Binds the invited-person list and its refresh layout by the ids the activity names,
 * rvCommonRecyclerView and view_smart_refresh.
 */
public class InvitedPersonListActivity_ViewBinding implements Unbinder {
  private InvitedPersonListActivity target;

  @UiThread
  public InvitedPersonListActivity_ViewBinding(InvitedPersonListActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedPersonListActivity_ViewBinding(InvitedPersonListActivity target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvCommonRecyclerView, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedPersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
