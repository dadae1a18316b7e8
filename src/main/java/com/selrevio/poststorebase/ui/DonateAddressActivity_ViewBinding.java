/*
 * Binds the region ListView and sends taps on the confirm view to onViewClicked. The confirm view
 * fills no field and is kept only so that unbind can remove its listener.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class DonateAddressActivity_ViewBinding implements Unbinder {
  private DonateAddressActivity target;

  private View tvConfirmView;

  @UiThread
  public DonateAddressActivity_ViewBinding(DonateAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateAddressActivity_ViewBinding(final DonateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    // onViewClicked takes no argument, so the listener ignores the clicked view it receives.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateAddressActivity target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddress = null;

    // Removing the listener stops the confirm view from calling back into the activity after
    // unbind.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
