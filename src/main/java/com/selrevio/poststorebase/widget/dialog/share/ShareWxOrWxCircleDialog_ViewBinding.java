/*
 * Connects ShareWxOrWxCircleDialog's three annotated views to its layout and routes their clicks
 * to shareToWx, shareToWxCircle and dismissDialog. Construction must follow setContentView,
 * because the one-argument constructor searches the dialog window's decor view and a missing
 * required view throws. unbind clears the fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ShareWxOrWxCircleDialog_ViewBinding implements Unbinder {
  private ShareWxOrWxCircleDialog target;

  /**
   * These three views are held only so unbind can detach their listeners.
   */
  private View view2131427896;

  private View view2131427897;

  private View view2131428293;

  @UiThread
  public ShareWxOrWxCircleDialog_ViewBinding(ShareWxOrWxCircleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWxOrWxCircleDialog_ViewBinding(final ShareWxOrWxCircleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    view2131427896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    view2131427897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToWxCircle();
      }
    });
    // The cancel text view gets a debounced listener too, which leads to dismissDialog.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131428293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWxOrWxCircleDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the click handlers would find these fields null.
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.tvCancel = null;

    // Clearing the listeners releases the references they hold to the dialog.
    view2131427896.setOnClickListener(null);
    view2131427896 = null;
    view2131427897.setOnClickListener(null);
    view2131427897 = null;
    view2131428293.setOnClickListener(null);
    view2131428293 = null;
  }
}
