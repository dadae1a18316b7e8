/*
 * Binds SharePosterQrDialog's views from its window by resource id to eight typed fields. It
 * attaches debounced click listeners to four views, which call shareToWx, shareToWxCircle,
 * dismissDialog and downLoadShareQrPic. The cancel and download views are bound only for their
 * clicks and get no dialog field. unbind clears the fields and listeners and may run once.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;

public class SharePosterQrDialog_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the dialog's fields; after unbind it is null.
   */
  private SharePosterQrDialog target;

  /**
   * Held so that unbind can detach the listeners. The cancel and download views are referenced
   * only through these fields.
   */
  private View tvShareWxView;
  private View tvShareWxCircleView;
  private View tvCancelShareView;
  private View tvDownloadView;

  @UiThread
  public SharePosterQrDialog_ViewBinding(SharePosterQrDialog target) {
    // Searches the decor view, so the dialog's content must be set first. Otherwise each required
    // lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePosterQrDialog_ViewBinding(final SharePosterQrDialog target, View source) {
    this.target = target;

    View view;
    // One lookup supplies the typed field and the click target. The description names both, so a
    // missing id reports which member required it.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'shareToWx'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", DrawableTextView.class);
    tvShareWxView = view;
    // Debounced, so rapid repeat taps are ignored before the dialog's own fast-click check even
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "field 'tvShareWxCircle' and method 'shareToWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.tv_share_wx_circle, "field 'tvShareWxCircle'", DrawableTextView.class);
    tvShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", ViewPager.class);
    target.ivSelectPrevious = Utils.findRequiredViewAsType(source, R.id.iv_select_previous, "field 'ivSelectPrevious'", ImageView.class);
    target.tvSelectNo = Utils.findRequiredViewAsType(source, R.id.tv_select_no, "field 'tvSelectNo'", TextView.class);
    target.ivSelectNext = Utils.findRequiredViewAsType(source, R.id.iv_select_next, "field 'ivSelectNext'", ImageView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    // Only the click handler needs this view, so no dialog field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "method 'dismissDialog'");
    tvCancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'downLoadShareQrPic'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadShareQrPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePosterQrDialog target = this.target;
    // Calling unbind a second time fails here rather than reaching listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWx = null;
    target.tvShareWxCircle = null;
    target.llBottom = null;
    target.vpImages = null;
    target.ivSelectPrevious = null;
    target.tvSelectNo = null;
    target.ivSelectNext = null;
    target.llIndicator = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer keep
    // the dialog reachable.
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareWxCircleView.setOnClickListener(null);
    tvShareWxCircleView = null;
    tvCancelShareView.setOnClickListener(null);
    tvCancelShareView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
