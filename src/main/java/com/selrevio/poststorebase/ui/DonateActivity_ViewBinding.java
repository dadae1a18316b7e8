/*
 * Connects DonateActivity's four fields to their views and routes taps on the address and donate
 * views to onViewClicked. It keeps those two views so that unbind can remove their listeners. The
 * one-argument constructor searches the window's decor view.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  private View tvAddressView;

  private View tvDonateView;

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateActivity_ViewBinding(final DonateActivity target, View source) {
    this.target = target;

    View view;
    target.tvDonateLimit = Utils.findRequiredViewAsType(source, R.id.tv_donate_limit, "field 'tvDonateLimit'", TextView.class);
    target.etDonate = Utils.findRequiredViewAsType(source, R.id.et_donate, "field 'etDonate'", AppCompatEditText.class);
    // The same found view is cast into the field and also given the listener; castView fails if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending. It
    // then passes the view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_donate, "field 'tvDonate' and method 'onViewClicked'");
    target.tvDonate = Utils.castView(view, R.id.tv_donate, "field 'tvDonate'", TextView.class);
    tvDonateView = view;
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
    DonateActivity target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDonateLimit = null;
    target.etDonate = null;
    target.tvAddress = null;
    target.tvDonate = null;

    // The listeners are removed as well as the fields cleared, so these views no longer call back
    // into the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvDonateView.setOnClickListener(null);
    tvDonateView = null;
  }
}
