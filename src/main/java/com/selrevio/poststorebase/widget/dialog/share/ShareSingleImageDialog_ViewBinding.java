/*
 * Acts as the ButterKnife Unbinder for ShareSingleImageDialog. The constructor finds the required
 * views under the given root and assigns them to the dialog's @BindView fields. It also attaches
 * click listeners that call shareToWx, shareToWxCircle and dismissDialog. The clickable views are
 * kept in view7f0b052a, view7f0b052b and view7f0b03c5 so that unbind can detach their listeners.
 * unbind clears those listeners and the dialog's fields, and it may run only once.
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
import com.selrevio.poststorebase.widget.DrawableTextView;

public class ShareSingleImageDialog_ViewBinding implements Unbinder {
  private ShareSingleImageDialog target;

  private View view7f0b052a;

  private View view7f0b052b;

  private View view7f0b03c5;

  @UiThread
  public ShareSingleImageDialog_ViewBinding(ShareSingleImageDialog target) {
    // Searches the dialog window's decor view, so it must run after setContentView has attached
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareSingleImageDialog_ViewBinding(final ShareSingleImageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'shareToWx'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", DrawableTextView.class);
    view7f0b052a = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely. This
    // comes on top of the dialog's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "field 'tvShareWxCircle' and method 'shareToWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.tv_share_wx_circle, "field 'tvShareWxCircle'", DrawableTextView.class);
    view7f0b052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0b03c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    // llShareBottom is only bound and gets no click handler, so no view reference is kept for it
    // in unbind.
    target.llShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'llShareBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSingleImageDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWx = null;
    target.tvShareWxCircle = null;
    target.tvCancel = null;
    target.llShareBottom = null;

    view7f0b052a.setOnClickListener(null);
    view7f0b052a = null;
    view7f0b052b.setOnClickListener(null);
    view7f0b052b = null;
    view7f0b03c5.setOnClickListener(null);
    view7f0b03c5 = null;
  }
}
