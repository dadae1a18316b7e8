/*
 * Connects ShareStorePosterDialog's annotated fields and click methods to its views. The avatar,
 * name, QR and content views are only looked up, while the two share buttons, the download button
 * and the cancel text also get listeners that call the matching dialog method. The clickable views
 * are kept so unbind can detach them, and target is cleared so a repeated unbind is detected.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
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

public class ShareStorePosterDialog_ViewBinding implements Unbinder {
  private ShareStorePosterDialog target;

  private View llShareWxView;
  private View llShareWxCircleView;
  private View llDownloadView;
  private View tvCancelShareView;

  /**
   * Searches from the window's decor view, so the layout must already be set with setContentView.
   */
  @UiThread
  public ShareStorePosterDialog_ViewBinding(ShareStorePosterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStorePosterDialog_ViewBinding(final ShareStorePosterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message when the id is absent or the
    // type differs, so a layout change shows up at bind time.
    target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    // Stored only so unbind can clear the listener.
    llShareWxView = view;
    // Repeat clicks in quick succession are dropped before they reach the handler.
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
    // Bound without a listener; it is the area snapshotted for sharing and saving.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStorePosterDialog target = this.target;
    // Throws on a second call, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uivHeadIcon = null;
    target.tvStoreName = null;
    target.uivQrIcon = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llDownload = null;
    target.rlShareContent = null;
    target.tvCancelShare = null;

    // Removing the listeners stops the views from calling methods on a dialog whose fields have
    // been cleared.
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
