/*
 * Binds the poster dialog's five view fields and routes the save button and close icon to
 * savePoster and cancelShare through debounced click listeners. unbind clears the dialog's fields
 * and both listeners, and throws if the bindings were already cleared.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ShareActivityPosterDialog_ViewBinding implements Unbinder {
  private ShareActivityPosterDialog target;

  private View btnSaveView;

  private View ivCloseView;

  @UiThread
  public ShareActivityPosterDialog_ViewBinding(ShareActivityPosterDialog target) {
    // Searching from the window's decor view needs the content view set first; onCreate calls
    // setContentView before KnifeKit.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivityPosterDialog_ViewBinding(final ShareActivityPosterDialog target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error when the id is missing from the layout; the same
    // view serves as both the btnSave field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'savePoster'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePoster();
      }
    });
    // Views without click handlers are found and type-checked in one step; a view of another class
    // fails here.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'cancelShare'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShare();
      }
    });
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'tvQrCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared on the dialog after this.target is
    // nulled.
    ShareActivityPosterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.ivBackground = null;
    target.ivQrCode = null;
    target.ivClose = null;
    target.tvQrCode = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
