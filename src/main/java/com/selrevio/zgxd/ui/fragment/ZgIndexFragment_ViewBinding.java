/*
 * Connects ZgIndexFragment's view fields and its goCategory click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view in source and
 * assigns it to the matching fragment field. For the five clickable views, it also attaches a
 * DebouncingOnClickListener that calls goCategory. Those five are kept in this object's own fields
 * so unbind can detach their listeners. unbind clears everything and may run only once.
 */
package com.selrevio.zgxd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.widget.DragFloatActionLayout;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.zgxd.R;

public class ZgIndexFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call sees null and throws.
     */
    private ZgIndexFragment target;
    /**
     * Holds the clickable views so unbind can remove their listeners. Three of them (ll_class,
     * ll_search_goods, ll_qr_scan) are kept only here, not on the fragment.
     */
    private View view7f0901f2;
    private View view7f090211;
    private View view7f090263;
    private View view7f090248;
    private View view7f090240;

    @UiThread
    public ZgIndexFragment_ViewBinding(final ZgIndexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // description string is used in that error message.
        target.llIndexTitle = Utils.findRequiredViewAsType(source, R.id.ll_index_title, "field 'llIndexTitle'", LinearLayout.class);
        target.slvGoodsClass = Utils.findRequiredViewAsType(source, R.id.slv_goods_class, "field 'slvGoodsClass'", ScrollIndicatorView.class);
        target.ivOpenGoodsClass = Utils.findRequiredViewAsType(source, R.id.iv_open_goods_class, "field 'ivOpenGoodsClass'", UleImageView.class);
        // Looked up untyped, then cast, because this view serves both as a field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.ll_tab_goods_class_menu, "field 'llTabGoodsClassMenu' and method 'goCategory'");
        target.llTabGoodsClassMenu = Utils.castView(view, R.id.ll_tab_goods_class_menu, "field 'llTabGoodsClassMenu'", LinearLayout.class);
        view7f090263 = view;
        // The debouncing listener drops a click that arrives before the previous bound click has
        // been released, then forwards to goCategory.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory(p0);
            }
        });
        target.vpGoodsClass = Utils.findRequiredViewAsType(source, R.id.vp_goods_class, "field 'vpGoodsClass'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_float_action, "field 'llFloatAction' and method 'goCategory'");
        target.llFloatAction = Utils.castView(view, R.id.ll_float_action, "field 'llFloatAction'", DragFloatActionLayout.class);
        view7f090211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory(p0);
            }
        });
        target.viewIndexStatusBar = Utils.findRequiredView(source, R.id.viewIndexStatusBar, "field 'viewIndexStatusBar'");
        target.viewBackgroundHeader = Utils.findRequiredView(source, R.id.view_background_header, "field 'viewBackgroundHeader'");
        // This view has only a method binding, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_class, "method 'goCategory'");
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search_goods, "method 'goCategory'");
        view7f090248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qr_scan, "method 'goCategory'");
        view7f090240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCategory(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target and then clears it before anything else, so a repeated call fails at the
        // null check above.
        ZgIndexFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llIndexTitle = null;
        target.slvGoodsClass = null;
        target.ivOpenGoodsClass = null;
        target.llTabGoodsClassMenu = null;
        target.vpGoodsClass = null;
        target.llFloatAction = null;
        target.viewIndexStatusBar = null;
        target.viewBackgroundHeader = null;

        // Removing the listeners lets the views stop holding the fragment through the anonymous
        // click handlers.
        view7f090263.setOnClickListener(null);
        view7f090263 = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f090248.setOnClickListener(null);
        view7f090248 = null;
        view7f090240.setOnClickListener(null);
        view7f090240 = null;
    }
}
