/*
 * Connects a toolbar button holder's red dot, icon, label and clickable row to the views under a
 * root, and releases them on unbind. Each lookup is by id and by type, and it throws when the view
 * is missing or of another type.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class HomeStoreFragment$ToolBarRightViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.ToolBarRightViewHolder target;

  @UiThread
  public HomeStoreFragment$ToolBarRightViewHolder_ViewBinding(
      HomeStoreFragment.ToolBarRightViewHolder target, View source) {
    this.target = target;

    target.tvWhitePoint = Utils.findRequiredViewAsType(source, R.id.tv_white_point, "field 'tvWhitePoint'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", UleImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.ToolBarRightViewHolder target = this.target;
    // unbind works once; the second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field.
    target.tvWhitePoint = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.rlMyMessage = null;
  }
}
