/*
 * Acts as the ButterKnife Unbinder for ShareStoreDialog. It finds the required views under the
 * given root and fills the dialog's @BindView fields. It hooks the QR, link and cancel views to
 * onShareQr, onShareLink and dismissDialog. Those three views are kept in view7f0b02ef,
 * view7f0b02ed and view7f0b03c5 so that unbind can remove their listeners. unbind also nulls the
 * dialog's view fields and can run only once per binding.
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

import com.selrevio.poststorebase.R;

public class ShareStoreDialog_ViewBinding implements Unbinder {
  private ShareStoreDialog target;

  private View view7f0b02ef;

  private View view7f0b02ed;

  private View view7f0b03c5;

  @UiThread
  public ShareStoreDialog_ViewBinding(ShareStoreDialog target) {
    // Uses the dialog's decor view as the search root, so it works only after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStoreDialog_ViewBinding(final ShareStoreDialog target, View source) {
    this.target = target;

    View view;
    // tvTitle and llTilte get no click handler. findRequiredViewAsType both finds and casts the
    // view, and throws if the id is missing or the type differs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTilte = Utils.findRequiredViewAsType(source, R.id.ll_tilte, "field 'llTilte'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_qr_code, "field 'rlShareQrCode' and method 'onShareQr'");
    target.rlShareQrCode = Utils.castView(view, R.id.rl_share_qr_code, "field 'rlShareQrCode'", RelativeLayout.class);
    view7f0b02ef = view;
    // Each click passes through DebouncingOnClickListener before reaching the dialog's own
    // isFastClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_link, "field 'rlShareLink' and method 'onShareLink'");
    target.rlShareLink = Utils.castView(view, R.id.rl_share_link, "field 'rlShareLink'", RelativeLayout.class);
    view7f0b02ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLink();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStoreDialog target = this.target;
    // target is cleared first, so a repeated unbind throws instead of reaching the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTilte = null;
    target.rlShareQrCode = null;
    target.rlShareLink = null;
    target.tvCancel = null;

    // Listeners are removed through the kept view references, because the dialog's own fields were
    // nulled just above.
    view7f0b02ef.setOnClickListener(null);
    view7f0b02ef = null;
    view7f0b02ed.setOnClickListener(null);
    view7f0b02ed = null;
    view7f0b03c5.setOnClickListener(null);
    view7f0b03c5 = null;
  }
}
