/*
 * Binds the order section's image and its item row into ZgHomeStoreFragment.OrderViewHolder and
 * nulls both on unbind; ButterKnife.bind in the holder finds this class by name.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$OrderViewHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.OrderViewHolder target;

    @UiThread
    public ZgHomeStoreFragment$OrderViewHolder_ViewBinding(ZgHomeStoreFragment.OrderViewHolder target, View source) {
        this.target = target;

        target.ivMemberOrder = Utils.findRequiredViewAsType(source, R.id.iv_member_order, "field 'ivMemberOrder'", UleImageView.class);
        // llMemberOrder is the row whose children the fragment replaces and tags; only the row
        // itself is bound here.
        target.llMemberOrder = Utils.findRequiredViewAsType(source, R.id.ll_member_order, "field 'llMemberOrder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.OrderViewHolder target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMemberOrder = null;
        target.llMemberOrder = null;
    }
}
