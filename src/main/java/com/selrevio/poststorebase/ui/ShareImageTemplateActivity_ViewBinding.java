/*
 * Binds the template list and the OK button into the activity; clicking OK calls onCheckOk with no
 * arguments. The button is also kept here, so unbind can detach its listener after the target is
 * cleared.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ShareImageTemplateActivity_ViewBinding implements Unbinder {
  private ShareImageTemplateActivity target;

  private View view7f0b0071;

  @UiThread
  public ShareImageTemplateActivity_ViewBinding(ShareImageTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImageTemplateActivity_ViewBinding(final ShareImageTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvShareImageTemplate = Utils.findRequiredViewAsType(source, R.id.rv_share_image_template, "field 'rvShareImageTemplate'", RecyclerView.class);
    // One lookup supplies both the btnOk field and the click source stored in view7f0b0071.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onCheckOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view7f0b0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImageTemplateActivity target = this.target;
    // unbind may run only once; after the target is cleared, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareImageTemplate = null;
    target.btnOk = null;

    // The listener is removed through the kept view, because btnOk on the target is already null.
    view7f0b0071.setOnClickListener(null);
    view7f0b0071 = null;
  }
}
