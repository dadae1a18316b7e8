/*
 * Copies four toolbar views, found by id under the given root, into the fields of a
 * ToolBarRightViewHolder, and clears them again on unbind. The constructor fills the fields.
 * unbind then nulls both the stored holder and its fields, so it can run only once per binding.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class WholeCollectGoodsActivity$ToolBarRightViewHolder_ViewBinding implements Unbinder {
  private WholeCollectGoodsActivity.ToolBarRightViewHolder target;

  @UiThread
  public WholeCollectGoodsActivity$ToolBarRightViewHolder_ViewBinding(
      WholeCollectGoodsActivity.ToolBarRightViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // type, and names the field in the message.
    target.tvWhitePoint = Utils.findRequiredViewAsType(source, R.id.tv_white_point, "field 'tvWhitePoint'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", UleImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WholeCollectGoodsActivity.ToolBarRightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhitePoint = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.rlMyMessage = null;
  }
}
