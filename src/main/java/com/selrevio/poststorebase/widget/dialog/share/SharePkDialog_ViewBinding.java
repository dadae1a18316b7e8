/*
 * Binds the views of SharePkDialog's window by resource id to ten of the dialog's fields. It
 * attaches debounced click listeners to five of those views, which call savePoster, copyKouling,
 * shareToWx, shareToWxCircle and dismissDialog. unbind reverses all of this and may run only once
 * per binding.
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

public class SharePkDialog_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the dialog's fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private SharePkDialog target;

  /**
   * The clickable views are held here apart from the dialog's typed fields. This lets unbind
   * detach their listeners after it has nulled those fields.
   */
  private View ivSaveView;
  private View ivCopyView;
  private View llShareWxView;
  private View llShareWxCircleView;
  private View tvCancelView;

  @UiThread
  public SharePkDialog_ViewBinding(SharePkDialog target) {
    // Looks views up from the window's decor view, so the dialog's content must already be set.
    // Otherwise the required-view lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePkDialog_ViewBinding(final SharePkDialog target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
    // One lookup supplies both the field and the click target. The description names both members,
    // so a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'savePoster'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    // The debouncing listener ignores clicks that arrive in quick succession and forwards the
    // remaining ones to the dialog method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'copyKouling'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyKouling();
      }
    });
    target.rlSharePkContent = Utils.findRequiredViewAsType(source, R.id.rl_share_pk_content, "field 'rlSharePkContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    llShareWxView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    // The last of the ten field assignments; this view has no click handler.
    target.llShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'llShareBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePkDialog target = this.target;
    // A second unbind fails fast here, before it could dereference listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.uivQrIcon = null;
    target.tvFooter = null;
    target.ivSave = null;
    target.ivCopy = null;
    target.rlSharePkContent = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.tvCancel = null;
    target.llShareBottom = null;

    // Each listener is removed before the view reference is dropped, so the views stop holding
    // anonymous classes that point back to the dialog.
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareWxCircleView.setOnClickListener(null);
    llShareWxCircleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
