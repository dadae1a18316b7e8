/*
 * Binds the GridViewPager, title text and title row into a
 * ZgHomeStoreFragment.GridViewPagerHolder, and unbind nulls them. The same holder type, and so
 * this class, serves two sections of the store home page, each with its own instance over its own
 * inflated layout. A missing or wrongly typed view makes the constructor throw
 * IllegalStateException.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.homegrid.GridViewPager;
import com.selrevio.zgxd.R;

public class ZgHomeStoreFragment$GridViewPagerHolder_ViewBinding implements Unbinder {
    private ZgHomeStoreFragment.GridViewPagerHolder target;

    @UiThread
    public ZgHomeStoreFragment$GridViewPagerHolder_ViewBinding(ZgHomeStoreFragment.GridViewPagerHolder target, View source) {
        this.target = target;

        target.gridViewPager = Utils.findRequiredViewAsType(source, R.id.gridViewPager, "field 'gridViewPager'", GridViewPager.class);
        target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
        target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgHomeStoreFragment.GridViewPagerHolder target = this.target;
        // unbind may run once per instance; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewPager = null;
        target.tvGroupTitle = null;
        target.llHomeTitle = null;
    }
}
