/*
 * Connects ShareQrDialog's annotated fields to views in its window and routes taps on five views
 * to the dialog's click methods. The constructor finds each view, casts it, stores it, and
 * attaches a debouncing click listener that calls one dialog method. unbind reverses this: it
 * nulls the dialog's view fields and detaches and releases the stored click views. The dialog can
 * only be bound after its content view is set, because lookups start from the window's decor view.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.RoundConstraintLayout;
import com.selrevio.poststorebase.widget.banner.UleBanner;

public class ShareQrDialog_ViewBinding implements Unbinder {
    private ShareQrDialog target;

    /**
     * Kept only so unbind can remove the click listeners; the download view has no matching field
     * on the dialog.
     */
    private View viewShareWx;
    private View viewShareWxCircle;
    private View viewChangeTemplate;
    private View viewCancelShare;
    private View viewDownload;

    @UiThread
    public ShareQrDialog_ViewBinding(ShareQrDialog target) {
        // Uses the window's decor view as the search root. The window must exist and hold the
        // content view, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareQrDialog_ViewBinding(final ShareQrDialog target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing from the layout or the view is not of
        // the expected type.
        target.shareImageBanner = Utils.findRequiredViewAsType(source, R.id.share_image_banner, "field 'shareImageBanner'", UleBanner.class);
        target.flShareContent = Utils.findRequiredViewAsType(source, R.id.fl_share_content, "field 'flShareContent'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'shareToWx'");
        target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", DrawableTextView.class);
        viewShareWx = view;
        // A DebouncingOnClickListener drops a tap that follows another too quickly; the dialog
        // methods add their own fast-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "field 'tvShareWxCircle' and method 'shareToWxCircle'");
        target.tvShareWxCircle = Utils.castView(view, R.id.tv_share_wx_circle, "field 'tvShareWxCircle'", DrawableTextView.class);
        viewShareWxCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWxCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_template, "field 'tvChangeTemplate' and method 'goShareImageTemplateActivity'");
        target.tvChangeTemplate = Utils.castView(view, R.id.tv_change_template, "field 'tvChangeTemplate'", DrawableTextView.class);
        viewChangeTemplate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goShareImageTemplateActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'dismissDialog'");
        target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
        viewCancelShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissDialog();
            }
        });
        target.clShareQrContent = Utils.findRequiredViewAsType(source, R.id.cl_share_qr_content, "field 'clShareQrContent'", RoundConstraintLayout.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", UleImageView.class);
        // tv_download is bound only to a method, so no dialog field is set for it.
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'downLoadShareQrPic'");
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downLoadShareQrPic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareQrDialog target = this.target;
        // Calling unbind twice throws because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareImageBanner = null;
        target.flShareContent = null;
        target.llBottom = null;
        target.tvShareWx = null;
        target.tvShareWxCircle = null;
        target.tvChangeTemplate = null;
        target.tvCancelShare = null;
        target.clShareQrContent = null;
        target.ivBanner = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the dialog.
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;
        viewShareWxCircle.setOnClickListener(null);
        viewShareWxCircle = null;
        viewChangeTemplate.setOnClickListener(null);
        viewChangeTemplate = null;
        viewCancelShare.setOnClickListener(null);
        viewCancelShare = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}
