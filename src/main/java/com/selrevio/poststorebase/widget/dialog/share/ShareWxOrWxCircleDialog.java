/*
 * Shows a full-width bottom sheet for sharing a web page link to WEIXIN and/or WEIXIN_CIRCLE, and
 * hides whichever platform is not in the option list. The list comes from setShareOptionList or
 * from the "##"-separated options string in ShareInfo. Whichever of the two is called later wins,
 * but only if it supplies any options. An empty list falls back to both platforms when the dialog
 * is created. setShareInfo must be called before show(), since onCreate dismisses immediately
 * without it. Each tap logs to the optional analytics agent, starts a ShareAction whose progress
 * is relayed through wxShareListener to the optional shareListener, and then closes the dialog.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareWxOrWxCircleDialog extends AlertDialog {

    @BindView(R2.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R2.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;

    private Context mContext;
    private ShareInfo mShareInfo;

    /**
     * Only membership is checked, through contains, so order and duplicates have no effect.
     */
    private List<ShareMedia> mShareOptionList = new ArrayList<>();
    /**
     * Optional. When it is null, no share log is sent.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public ShareWxOrWxCircleDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public ShareWxOrWxCircleDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * A null or empty argument keeps the current list. Otherwise the arguments replace it, so
     * passing only WEIXIN hides the circle entry.
     */
    public ShareWxOrWxCircleDialog setShareOptionList(ShareMedia... shareOptions) {
        if (shareOptions == null || shareOptions.length <= 0) {
            return this;
        }
        mShareOptionList.clear();
        mShareOptionList.addAll(Arrays.asList(shareOptions));

        return this;
    }

    public ShareWxOrWxCircleDialog setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;

        // mShareInfo is dereferenced here, so setShareInfo must not receive null.
        Logger.i("setShareInfo ShareOptions is " + mShareInfo.getShareOptions());

        // Options are separated by "##"
        String[] shareOptions = TextUtils.isEmpty(mShareInfo.getShareOptions()) ? null : mShareInfo.getShareOptions().split("##");
        // An empty options string leaves the list as it is, so an earlier setShareOptionList still
        // applies.
        if (shareOptions != null) {
            mShareOptionList.clear();
            for (String option : shareOptions) {
                // Parts that fromTypeValue does not recognise are dropped. A string of two parts
                // with one unknown gives a list of one, and if every part is unknown the list ends
                // up empty and the defaults apply.
                ShareMedia platform = ShareMedia.fromTypeValue(option);
                if (platform != null) {
                    mShareOptionList.add(platform);
                }
            }
            Logger.i("setShareInfo count is " + mShareOptionList.size());
        }
        return this;
    }

    public ShareWxOrWxCircleDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    /**
     * Optional. wxShareListener checks it on every callback.
     */
    private ShareListener shareListener;

    public ShareWxOrWxCircleDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    @Override
    public void show() {
        // Without share info there is nothing to show, so the window is never added.
        if (mShareInfo == null) {
            return;
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_wx_or_wxcicle);
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding must come before showShareOptions, which sets the visibility of the bound
        // layouts.
        KnifeKit.bind(this);
        showShareOptions();
        changeWindow();
    }


    private void showShareOptions() {
        if (mShareOptionList.size() == 0) {//默认只显示微信和朋友圈
            mShareOptionList.add(ShareMedia.WEIXIN);
            mShareOptionList.add(ShareMedia.WEIXIN_CIRCLE);
        }

        // Platforms other than these two do not affect visibility. A non-empty list containing
        // neither hides both entries and leaves only cancel.
        llShareWx.setVisibility(mShareOptionList.contains(ShareMedia.WEIXIN) ? View.VISIBLE : View.GONE);
        llShareWxCircle.setVisibility(mShareOptionList.contains(ShareMedia.WEIXIN_CIRCLE) ? View.VISIBLE : View.GONE);
    }


    @OnClick(R2.id.ll_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick()) {
            return;
        }

        // The analytics log is sent before the installation check, so it is recorded even when no
        // share follows.
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onShareLog("WX", mShareInfo.getShareUrl());
        }

        ShareAction wxShare = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        if (wxShare.isWXAppInstalled()){
            // Shares a web page card built from the title, content, URL and image URL in
            // mShareInfo.
            wxShare.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), mShareInfo.getShareUrl(), mShareInfo.getShareImageUrl());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN);
        }
        dismiss();
    }

    @OnClick(R2.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }

        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onShareLog("WXF", mShareInfo.getShareUrl());
        }

        ShareAction wxCircleShare = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        // Circle sharing also needs supportWeiXinCircleShare. When that fails nothing is shared,
        // but the dialog still closes.
        if (wxCircleShare.isWXAppInstalled() && wxCircleShare.supportWeiXinCircleShare()){
            wxCircleShare.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), mShareInfo.getShareUrl(), mShareInfo.getShareImageUrl());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN_CIRCLE);
        }
        dismiss();
    }

    @OnClick(R2.id.tv_cancel)
    public void dismissDialog() {
        // Cancel uses the same fast-click guard as the share entries.
        if (UtilTools.isFastClick()) {
            return;
        }

        dismiss();
    }

    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom, full width and as tall as its content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    /**
     * Relays events exactly as in ShareStoreQrDialog and attaches mShareInfo to each one.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia platform) {
            if (shareListener != null){
                shareListener.onStart(platform,mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia platform) {
            if (shareListener != null){
                shareListener.onSuccess(platform,mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia platform) {
            if (shareListener !=null){
                shareListener.onCancel(platform,mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia platform) {
            if (shareListener != null){
                shareListener.onFailure(platform,mShareInfo,new Throwable("分享失败"));
            }
        }


    };

}
