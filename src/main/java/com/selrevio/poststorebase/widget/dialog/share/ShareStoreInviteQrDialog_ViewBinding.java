/*
 * Connects ShareStoreInviteQrDialog's annotated fields and click methods to its views. Each field
 * is looked up by resource id under the given root view, and the four clickable views get
 * listeners that call the dialog's handler methods. The object keeps the target and the clickable
 * views so that unbind can later clear the fields, detach the listeners and refuse to run a second
 * time.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class ShareStoreInviteQrDialog_ViewBinding implements Unbinder {
  private ShareStoreInviteQrDialog target;

  private View llShareWxView;
  private View llShareWxCircleView;
  private View llDownloadView;
  private View tvCancelShareView;

  /**
   * Uses the dialog window's decor view as the search root, so views are found only after
   * setContentView has run.
   */
  @UiThread
  public ShareStoreInviteQrDialog_ViewBinding(ShareStoreInviteQrDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStoreInviteQrDialog_ViewBinding(final ShareStoreInviteQrDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has the wrong type, and the
    // message names the field, so a layout missing any of these views fails at bind time rather
    // than later in a handler.
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    // Kept only so unbind can remove the listener from this view.
    llShareWxView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, on top of the
    // isFastClick check inside the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    llShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'downLoadShareQrPic'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadShareQrPic();
      }
    });
    // Bound without a listener; it is the area the dialog snapshots.
    target.rlShareContent = Utils.findRequiredViewAsType(source, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'cancelShare'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    tvCancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShare();
      }
    });
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStoreInviteQrDialog target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uivQrIcon = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llDownload = null;
    target.rlShareContent = null;
    target.tvCancelShare = null;
    target.iv_poster = null;

    // Detaching the listeners keeps the views from holding the dialog reachable and from calling
    // handlers on a dialog whose fields were cleared.
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareWxCircleView.setOnClickListener(null);
    llShareWxCircleView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    tvCancelShareView.setOnClickListener(null);
    tvCancelShareView = null;
  }
}
