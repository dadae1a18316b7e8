/*
 * Connects the store header holder to the seventeen views of the header layout and releases them
 * on unbind. The constructor looks up each view by id and casts it to the field's type. unbind
 * first drops its own reference to the holder, then nulls every field, so the header views are no
 * longer held through the holder. A binding can be unbound once; the second call throws.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class HomeStoreFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.HeaderViewHolder target;

  @UiThread
  public HomeStoreFragment$HeaderViewHolder_ViewBinding(HomeStoreFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The bound views fall into groups: the withdrawing label, mask checkbox, row and amount;
    // available income; the Uv figure and its row; the order count and its row; the no-order hint
    // with its close text; the top layout; llHomeCs, which receives the home blocks; the
    // hot-product tips; and the cancel-withdrawing text. A missing id or a wrong type throws and
    // names the field.
    target.tvHomeWithdrawingText = Utils.findRequiredViewAsType(source, R.id.tv_home_withdrawing_text, "field 'tvHomeWithdrawingText'", TextView.class);
    target.cbShowHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.cb_show_home_withdrawing, "field 'cbShowHomeWithdrawing'", CheckBox.class);
    target.llHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.ll_home_withdrawing, "field 'llHomeWithdrawing'", LinearLayout.class);
    target.tvHomeWithdrawing = Utils.findRequiredViewAsType(source, R.id.tv_home_withdrawing, "field 'tvHomeWithdrawing'", TextView.class);
    target.tvHomeStoreAvailableIncome = Utils.findRequiredViewAsType(source, R.id.tv_home_store_available_income, "field 'tvHomeStoreAvailableIncome'", TextView.class);
    target.llHomeStoreAvailableIncome = Utils.findRequiredViewAsType(source, R.id.ll_home_store_available_income, "field 'llHomeStoreAvailableIncome'", LinearLayout.class);
    target.tvHomeUv = Utils.findRequiredViewAsType(source, R.id.tv_home_uv, "field 'tvHomeUv'", TextView.class);
    target.llHomeUv = Utils.findRequiredViewAsType(source, R.id.ll_home_uv, "field 'llHomeUv'", LinearLayout.class);
    target.tvHomeOrderQuantity = Utils.findRequiredViewAsType(source, R.id.tv_home_order_quantity, "field 'tvHomeOrderQuantity'", TextView.class);
    target.llHomeOrderQuantity = Utils.findRequiredViewAsType(source, R.id.ll_home_order_quantity, "field 'llHomeOrderQuantity'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCloseHint = Utils.findRequiredViewAsType(source, R.id.tv_close_hint, "field 'tvCloseHint'", TextView.class);
    target.rlNoOrderHint = Utils.findRequiredViewAsType(source, R.id.rl_no_order_hint, "field 'rlNoOrderHint'", RelativeLayout.class);
    target.llBusinessTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_business_top_layout, "field 'llBusinessTopLayout'", LinearLayout.class);
    target.llHomeCs = Utils.findRequiredViewAsType(source, R.id.ll_home_cs, "field 'llHomeCs'", LinearLayout.class);
    target.tvHotProductTips = Utils.findRequiredViewAsType(source, R.id.tv_hot_product_tips, "field 'tvHotProductTips'", TextView.class);
    target.tvCancelWithdrawing = Utils.findRequiredViewAsType(source, R.id.tv_cancel_withdrawing, "field 'tvCancelWithdrawing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.HeaderViewHolder target = this.target;
    // A null target marks a cleared binding, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here. A view added to the binding has to be
    // added in both places.
    target.tvHomeWithdrawingText = null;
    target.cbShowHomeWithdrawing = null;
    target.llHomeWithdrawing = null;
    target.tvHomeWithdrawing = null;
    target.tvHomeStoreAvailableIncome = null;
    target.llHomeStoreAvailableIncome = null;
    target.tvHomeUv = null;
    target.llHomeUv = null;
    target.tvHomeOrderQuantity = null;
    target.llHomeOrderQuantity = null;
    target.tvHint = null;
    target.tvCloseHint = null;
    target.rlNoOrderHint = null;
    target.llBusinessTopLayout = null;
    target.llHomeCs = null;
    target.tvHotProductTips = null;
    target.tvCancelWithdrawing = null;
  }
}
