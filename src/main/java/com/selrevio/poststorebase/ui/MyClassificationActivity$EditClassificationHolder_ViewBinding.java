/*
 * Attaches the new-category dialog's name field and its cancel and confirm buttons to an
 * EditClassificationHolder, and detaches them again. The constructor looks up et_class_name,
 * tv_cancel and tv_confirm under the given view and fails if any is missing or of the wrong type.
 * unbind nulls all three fields.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;

public class MyClassificationActivity$EditClassificationHolder_ViewBinding implements Unbinder {
  private MyClassificationActivity.EditClassificationHolder target;

  @UiThread
  public MyClassificationActivity$EditClassificationHolder_ViewBinding(MyClassificationActivity.EditClassificationHolder target,
      View source) {
    this.target = target;

    target.etClassName = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'etClassName'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity.EditClassificationHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClassName = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
