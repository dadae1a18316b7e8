/*
 * Wires the activity's bound fields and click handlers when constructed and clears them in unbind.
 * The one-argument constructor uses the window's decor view as the lookup root. Every lookup is
 * required, so a missing id fails at bind time. Both clickable views route to onViewClicked, and
 * their references are kept only so unbind can detach the listeners.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class NearbyAddressActivity_ViewBinding implements Unbinder {
  private NearbyAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view2131428494;

  private View view2131427887;

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyAddressActivity_ViewBinding(final NearbyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rvAdressRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_address_recycler_view, "field 'rvAdressRecycleView'", RecyclerView.class);
    target.rvSearchRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_search_recycler_view, "field 'rvSearchRecycleView'", RecyclerView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location_again, "method 'onViewClicked'");
    view2131428494 = view;
    // DebouncingOnClickListener filters repeat clicks before onViewClicked, which also applies its
    // own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_address, "method 'onViewClicked'");
    view2131427887 = view;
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
    NearbyAddressActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rvAdressRecycleView = null;
    target.rvSearchRecycleView = null;
    target.tvLocationAddress = null;
    target.etSearchAddress = null;

    view2131428494.setOnClickListener(null);
    view2131428494 = null;
    view2131427887.setOnClickListener(null);
    view2131427887 = null;
  }
}
