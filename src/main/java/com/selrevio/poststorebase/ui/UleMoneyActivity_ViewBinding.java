/*
 * Assigns UleMoneyActivity's seven view fields from views found by id, and nulls them all again on
 * unbind. The one-argument constructor uses the window's decor view as the root and delegates to
 * the two-argument form, which does the lookups. unbind can run only once per binding object.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

/**
 * Binds the reward page's logo, totals, last-reward row, tips and bottom image.
 */
public class UleMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the binding as already cleared.
   */
  private UleMoneyActivity target;

  @UiThread
  public UleMoneyActivity_ViewBinding(UleMoneyActivity target) {
    // Looks up the views from the decor view, so the content must be attached to the window first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UleMoneyActivity_ViewBinding(UleMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and names
    // the field in the message. A layout that drops one of these ids therefore fails at bind time,
    // not on first use.
    target.ivLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLauncher'", UleImageView.class);
    target.tvMyReward = Utils.findRequiredViewAsType(source, R.id.tv_my_rewards, "field 'tvMyReward'", TextView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    target.tvLastReward = Utils.findRequiredViewAsType(source, R.id.tv_last_reward, "field 'tvLastReward'", TextView.class);
    target.llLastReward = Utils.findRequiredViewAsType(source, R.id.ll_last_reward, "field 'llLastReward'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", UleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UleMoneyActivity target = this.target;
    // Makes unbind one-shot: a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLauncher = null;
    target.tvMyReward = null;
    target.tvLastDate = null;
    target.tvLastReward = null;
    target.llLastReward = null;
    target.tvTips = null;
    target.ivBottom = null;
  }
}
