/*
 * Fills the view fields of ZgHomeStoreFragment.BottomBannerViewHolder from an inflated layout and
 * clears them again. ButterKnife.bind in that holder finds this class by the holder's binary name
 * plus "_ViewBinding" and calls its constructor. Each lookup throws IllegalStateException naming
 * the field when the id is missing or the view has the wrong type.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.HomeBottomLinearLayout;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$BottomBannerViewHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.BottomBannerViewHolder target;

    @UiThread
    public ZgHomeStoreFragment$BottomBannerViewHolder_ViewBinding(ZgHomeStoreFragment.BottomBannerViewHolder target, View source) {
        this.target = target;

        target.homeUleBanner = Utils.findRequiredViewAsType(source, R.id.homeUleBanner, "field 'homeUleBanner'", HomeBottomLinearLayout.class);
        target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
        // viewLine is looked up without a cast because the field is a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.BottomBannerViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeUleBanner = null;
        target.tvGroupTitle = null;
        target.viewLine = null;
        target.llHomeTitle = null;
    }
}
