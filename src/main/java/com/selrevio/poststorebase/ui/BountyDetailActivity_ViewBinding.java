/*
 * Binds the nine display views of BountyDetailActivity's layout into that activity's fields and
 * clears them again in unbind. None of these views gets a listener. Each lookup throws if its id
 * is missing from the source view or the view has the wrong type, so the layout must contain all
 * nine ids.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

/**
 * Field names and types here must match the activity's bound fields, because the binding assigns
 * them directly.
 */
public class BountyDetailActivity_ViewBinding implements Unbinder {
  private BountyDetailActivity target;

  @UiThread
  public BountyDetailActivity_ViewBinding(BountyDetailActivity target) {
    // Searches the activity's whole decor view, so the content layout must already be inflated
    // into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BountyDetailActivity_ViewBinding(BountyDetailActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message when the lookup fails.
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", UleImageView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
    target.tvTransMoneyRmb = Utils.findRequiredViewAsType(source, R.id.tv_trans_money_rmb, "field 'tvTransMoneyRmb'", TextView.class);
    target.tvTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_trans_money, "field 'tvTransMoney'", TextView.class);
    target.tvTransId = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tvTransId'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvTransTime = Utils.findRequiredViewAsType(source, R.id.tv_trans_time, "field 'tvTransTime'", TextView.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BountyDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the guard above.
    this.target = null;

    // Nulling the activity's fields releases its references to the old views.
    target.ivStatusIcon = null;
    target.tvStatusText = null;
    target.tvTransMoneyRmb = null;
    target.tvTransMoney = null;
    target.tvTransId = null;
    target.tvTimeType = null;
    target.tvTransTime = null;
    target.tvRemarkTitle = null;
    target.tvRemark = null;
  }
}
