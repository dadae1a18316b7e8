/*
 * Connects ShareStoreQrDialog's annotated fields and click handlers to views in its layout. The
 * one-argument constructor searches the dialog window's decor view, so it must run after
 * setContentView. A required view that is missing or of the wrong type makes Utils throw. The
 * three clickable views get DebouncingOnClickListener instances that call shareToWx,
 * shareToWxCircle and downLoadShareQrPic. They are kept in fields so unbind can detach those
 * listeners again.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;

public class ShareStoreQrDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private ShareStoreQrDialog target;

    /**
     * These three views are held only so unbind can remove their click listeners.
     */
    private View view2131427896;
    private View view2131427897;
    private View view2131427827;

    @UiThread
    public ShareStoreQrDialog_ViewBinding(ShareStoreQrDialog target) {
        // The search root is the whole window content, so every id below must exist in the
        // dialog's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareStoreQrDialog_ViewBinding(final ShareStoreQrDialog target, View source) {
        this.target = target;

        View view;
        target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
        target.uivQrHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_head_icon, "field 'uivQrHeadIcon'", UleImageView.class);
        target.llShareQrContent = Utils.findRequiredViewAsType(source, R.id.ll_share_qr_content, "field 'llShareQrContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
        // The view is found once as a plain View, so the same reference feeds both the typed field
        // and the click listener.
        target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
        view2131427896 = view;
        // A tap passes this debouncing listener first and then the handler's own isFastClick
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
        target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
        view2131427897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToWxCircle();
            }
        });
        // The download entry is wired the same way as the two share entries.
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'downLoadShareQrPic'");
        target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        view2131427827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downLoadShareQrPic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareStoreQrDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any handler that touches these fields would meet null.
        target.uivHeadIcon = null;
        target.tvStoreName = null;
        target.uivQrIcon = null;
        target.uivQrHeadIcon = null;
        target.llShareQrContent = null;
        target.llShareWx = null;
        target.llShareWxCircle = null;
        target.llDownload = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the dialog.
        view2131427896.setOnClickListener(null);
        view2131427896 = null;
        view2131427897.setOnClickListener(null);
        view2131427897 = null;
        view2131427827.setOnClickListener(null);
        view2131427827 = null;
    }
}
