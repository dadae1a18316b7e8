/*
 * Connects RedPacketsResultActivity to its layout. The constructor looks up each view by id in the
 * source view, casts it, and writes it into the activity's fields. Five of the views also get a
 * click listener that forwards to onViewClicked, and each of those views is kept here so unbind
 * can detach its listener. unbind may run once, after the activity is done with its views. It
 * clears the activity's fields and these references, and a second call throws.
 */
package com.selrevio.poststorebase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

/**
 * 红包结果页
 */
public class RedPacketsResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value here means unbinding has already happened.
     */
    private RedPacketsResultActivity target;

    /**
     * Clickable views kept for unbind, in this order: win go-index, win bounty, unwin go-index,
     * rules and close.
     */
    private View view2131427761;
    private View view2131428731;
    private View view2131427753;
    private View view2131428610;
    private View view2131427644;

    @UiThread
    public RedPacketsResultActivity_ViewBinding(RedPacketsResultActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketsResultActivity_ViewBinding(final RedPacketsResultActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: it fails with an exception whose text names the field if the id is
        // not in the layout.
        target.rlvWinCoupon = Utils.findRequiredViewAsType(source, R.id.rlv_win_coupon, "field 'rlvWinCoupon'", RecyclerView.class);
        // One lookup serves both the field and the click binding, so the description names both
        // uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_win_go_index, "field 'ivWinGoIndex' and method 'onViewClicked'");
        target.ivWinGoIndex = Utils.castView(view, R.id.iv_win_go_index, "field 'ivWinGoIndex'", ImageView.class);
        view2131427761 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // then passes the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_win_go_bounty, "field 'tvWinGoBounty' and method 'onViewClicked'");
        target.tvWinGoBounty = Utils.castView(view, R.id.tv_win_go_bounty, "field 'tvWinGoBounty'", TextView.class);
        view2131428731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that take no clicks are only looked up and cast.
        target.clWin = Utils.findRequiredViewAsType(source, R.id.cl_win, "field 'clWin'", ConstraintLayout.class);
        target.ivUnwinBg = Utils.findRequiredViewAsType(source, R.id.iv_unwin_bg, "field 'ivUnwinBg'", ImageView.class);
        target.tvUnwinInterval = Utils.findRequiredViewAsType(source, R.id.tv_unwin_interval, "field 'tvUnwinInterval'", TextView.class);
        target.ivUnwinPig = Utils.findRequiredViewAsType(source, R.id.iv_unwin_pig, "field 'ivUnwinPig'", ImageView.class);
        target.tvUnwinTip1 = Utils.findRequiredViewAsType(source, R.id.tv_unwin_tip1, "field 'tvUnwinTip1'", TextView.class);
        target.tvUnwinTip2 = Utils.findRequiredViewAsType(source, R.id.tv_unwin_tip2, "field 'tvUnwinTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_unwin_go_index, "field 'ivUnwinGoIndex' and method 'onViewClicked'");
        target.ivUnwinGoIndex = Utils.castView(view, R.id.iv_unwin_go_index, "field 'ivUnwinGoIndex'", ImageView.class);
        view2131427753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clUnwin = Utils.findRequiredViewAsType(source, R.id.cl_unwin, "field 'clUnwin'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_result_rules, "field 'tvResultRules' and method 'onViewClicked'");
        target.tvResultRules = Utils.castView(view, R.id.tv_result_rules, "field 'tvResultRules'", TextView.class);
        view2131428610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131427644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketsResultActivity target = this.target;
        // Guards against a second call; the target is copied to a local before the field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be released along with the activity.
        target.rlvWinCoupon = null;
        target.ivWinGoIndex = null;
        target.tvWinGoBounty = null;
        target.clWin = null;
        target.ivUnwinBg = null;
        target.tvUnwinInterval = null;
        target.ivUnwinPig = null;
        target.tvUnwinTip1 = null;
        target.tvUnwinTip2 = null;
        target.ivUnwinGoIndex = null;
        target.clUnwin = null;
        target.tvResultRules = null;
        target.ivClose = null;

        // Each kept view has its listener removed, so it no longer refers back to the activity.
        view2131427761.setOnClickListener(null);
        view2131427761 = null;
        view2131428731.setOnClickListener(null);
        view2131428731 = null;
        view2131427753.setOnClickListener(null);
        view2131427753 = null;
        view2131428610.setOnClickListener(null);
        view2131428610 = null;
        view2131427644.setOnClickListener(null);
        view2131427644 = null;
    }
}
