/*
 * Connects a member-order holder's image and cell row to the views under a root, and nulls them on
 * unbind. The image must be a UleImageView and the row a LinearLayout, or the lookup throws.
 * Unbinding twice also throws.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class HomeStoreFragment$OrderViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.OrderViewHolder target;

  @UiThread
  public HomeStoreFragment$OrderViewHolder_ViewBinding(HomeStoreFragment.OrderViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberOrder = Utils.findRequiredViewAsType(source, R.id.iv_member_order, "field 'ivMemberOrder'", UleImageView.class);
    target.llMemberOrder = Utils.findRequiredViewAsType(source, R.id.ll_member_order, "field 'llMemberOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.OrderViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberOrder = null;
    target.llMemberOrder = null;
  }
}
