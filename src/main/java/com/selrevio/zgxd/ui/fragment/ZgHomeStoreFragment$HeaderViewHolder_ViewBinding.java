/*
 * Binds the sixteen views of the store home header into ZgHomeStoreFragment.HeaderViewHolder and
 * releases them on unbind. Every lookup is required, so the header layout must contain each id
 * with a matching view class, or the constructor throws IllegalStateException naming the field.
 * The fields hold the withdrawing amount and its hide checkbox, available income, UV and order
 * count with their clickable rows, and the no-order hint with its text and close button. llHomeCs
 * is the container the fragment fills with home sections.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$HeaderViewHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.HeaderViewHolder target;

    @UiThread
    public ZgHomeStoreFragment$HeaderViewHolder_ViewBinding(ZgHomeStoreFragment.HeaderViewHolder target, View source) {
        this.target = target;

        target.tvHomeWithdrawingText = Utils.findRequiredViewAsType(source, R.id.tv_home_withdrawing_text, "field 'tvHomeWithdrawingText'", TextView.class);
        // The checkbox is typed as CheckBox, so a different view with this id fails the type check
        // here rather than at first use.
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
        // llHomeCs is later emptied and refilled by the fragment; only the container itself is
        // held here, not its children.
        target.llHomeCs = Utils.findRequiredViewAsType(source, R.id.ll_home_cs, "field 'llHomeCs'", LinearLayout.class);
        target.tvHotProductTips = Utils.findRequiredViewAsType(source, R.id.tv_hot_product_tips, "field 'tvHotProductTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.HeaderViewHolder target = this.target;
        // Each instance is single-use: target is nulled before the fields, so calling unbind twice
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        // Nulling llHomeCs drops this holder's reference to the container, but the section views
        // already added to it remain its children.
        target.llHomeCs = null;
        target.tvHotProductTips = null;
    }
}
