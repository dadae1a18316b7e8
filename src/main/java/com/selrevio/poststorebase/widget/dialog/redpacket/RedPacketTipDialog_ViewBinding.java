/*
 * Connects the red packet tip dialog's two tappable views to its one onViewClicked handler,
 * passing the clicked view so the handler can tell them apart. The view references kept here exist
 * only so unbind can detach the listeners, and unbind may run once; a second call throws.
 */
package com.selrevio.poststorebase.widget.dialog.redpacket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class RedPacketTipDialog_ViewBinding implements Unbinder {
  private RedPacketTipDialog target;

  private View tvGoMainVenueView;

  private View tvGoUseView;

  @UiThread
  public RedPacketTipDialog_ViewBinding(RedPacketTipDialog target) {
    // Searches from the dialog window's decor view, so the window must already hold the content
    // layout or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketTipDialog_ViewBinding(final RedPacketTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_main_venue, "method 'onViewClicked'");
    tvGoMainVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_use, "method 'onViewClicked'");
    tvGoUseView = view;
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
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvGoMainVenueView.setOnClickListener(null);
    tvGoMainVenueView = null;
    tvGoUseView.setOnClickListener(null);
    tvGoUseView = null;
  }
}
