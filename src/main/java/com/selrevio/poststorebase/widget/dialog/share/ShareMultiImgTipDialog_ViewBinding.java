/*
 * Binds the cancel and go-to-share views of a ShareMultiImgTipDialog. Each view is stored in the
 * dialog's field and given a debounced listener that calls onCancel() or gotoShare(). unbind()
 * reverses both steps, nulling the dialog's fields and removing the listeners, and may run only
 * once.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

/**
 * Description： 多图分享提示 绑定
 */
public class ShareMultiImgTipDialog_ViewBinding implements Unbinder {
    private ShareMultiImgTipDialog target;

    /**
     * The bound views are also kept here, so unbind() can clear their listeners after the dialog's
     * fields are nulled.
     */
    private View tvCancelView;
    private View tvGotoShareView;

    @UiThread
    public ShareMultiImgTipDialog_ViewBinding(ShareMultiImgTipDialog target) {
        // Uses the decor view, which holds the content only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMultiImgTipDialog_ViewBinding(final ShareMultiImgTipDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not a TextView, throws with a message naming the field
        // and method.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_share, "field 'tvGotoShare' and method 'gotoShare'");

        target.tvGotoShare = Utils.castView(view, R.id.tv_goto_share, "field 'tvGotoShare'", TextView.class);
        tvGotoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareMultiImgTipDialog target = this.target;
        // Guards against a second unbind(), since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvGotoShare = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvGotoShareView.setOnClickListener(null);
        tvGotoShareView = null;

    }
}
