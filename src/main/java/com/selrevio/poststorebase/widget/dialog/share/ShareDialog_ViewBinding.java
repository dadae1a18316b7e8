/*
 * Binds the views of a ShareDialog to its fields and wires its cancel button, then undoes it all
 * in unbind(). The constructor looks up each view by id in the given source, which defaults to the
 * dialog's window decor view, so the dialog's content must already be set. Every lookup is
 * required: a missing id or a view of the wrong type throws an exception whose message names the
 * field. unbind() may run only once; after it the dialog's fields are null and the cancel view no
 * longer holds a listener.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings are already gone.
     */
    private ShareDialog target;

    /**
     * Kept so unbind() can remove the click listener from the same view it was set on.
     */
    private View tvCancelShareView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Looks views up in the decor view, so this works only once the dialog has a window and
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        target.tvAddOk = Utils.findRequiredViewAsType(source, R.id.tv_add_ok, "field 'tvAddOk'", TextView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvCommissionTip = Utils.findRequiredViewAsType(source, R.id.tv_commission_tip, "field 'tvCommissionTip'", TextView.class);
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.llClip = Utils.findRequiredViewAsType(source, R.id.ll_clip, "field 'llClip'", LinearLayout.class);
        target.llTextArea = Utils.findRequiredViewAsType(source, R.id.ll_text_area, "field 'llTextArea'", LinearLayout.class);
        target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
        target.llShareTo = Utils.findRequiredViewAsType(source, R.id.ll_share_to, "field 'llShareTo'", LinearLayout.class);
        // The cancel view is found once and used twice: it is cast into the tvCancelShare field
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'onViewClicked'");
        target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
        tvCancelShareView = view;
        // The debouncing listener filters rapid repeat taps before calling onViewClicked() on the
        // captured target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tvRuleTitle'", TextView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind() throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddOk = null;
        target.tvIndex = null;
        target.tvCommissionTip = null;
        target.tvCommission = null;
        target.rlTop = null;
        target.tvContent = null;
        target.tvTips = null;
        target.llClip = null;
        target.llTextArea = null;
        target.rvShare = null;
        target.llShareTo = null;
        target.tvCancelShare = null;
        target.tvRule = null;
        target.tvRuleTitle = null;
        target.llRule = null;

        // Removing the listener drops the anonymous class, which holds the dialog through the
        // captured target.
        tvCancelShareView.setOnClickListener(null);
        tvCancelShareView = null;
    }
}
