/*
 * Connects the cancel and go-to-share views of a ShareLinkTipDialog to its onCancel() and
 * gotoShare() handlers, and detaches them in unbind(). No dialog fields are assigned, so only the
 * two views are remembered here, for removing their listeners later. Both ids are required, and a
 * missing view throws during construction.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.poststorebase.R;

/**
 * Description：分享到微信提示 Dialog View绑定
 */
public class ShareLinkTipDialog_ViewBinding implements Unbinder {
    private ShareLinkTipDialog target;

    private View tvCancelView;
    private View tvGotoShareView;

    @UiThread
    public ShareLinkTipDialog_ViewBinding(ShareLinkTipDialog target) {
        // Looks views up in the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareLinkTipDialog_ViewBinding(final ShareLinkTipDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_share, "method 'gotoShare'");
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
        ShareLinkTipDialog target = this.target;
        // A second unbind() throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the listeners releases the anonymous classes that capture the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvGotoShareView.setOnClickListener(null);
        tvGotoShareView = null;

    }
}
