/*
 * Shows a bottom dialog offering to share a store as a QR code or as a link, with an optional
 * title. Callers set ShareInfo, listener, analytics agent, title and ShareStoreType through
 * chained setters before show(). Each choice dismisses this dialog and logs the choice when an
 * agent is set. It then opens a follow-up dialog that receives the same ShareInfo and listener.
 * The link path opens ShareWxOrWxCircleDialog. The QR path opens ShareStoreQrDialog for STORE. For
 * STORE_INVITE it first fetches the invite config and then opens ShareStoreInviteQrDialog with a
 * poster URL.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.StoreInvitedConfigModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareListener;

/**
 * 分享到链接或二维码
 */
public class ShareStoreDialog extends Dialog {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.ll_tilte)
    LinearLayout llTilte;
    @BindView(R2.id.rl_share_qr_code)
    RelativeLayout rlShareQrCode;
    @BindView(R2.id.rl_share_link)
    RelativeLayout rlShareLink;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    private Context mContext;
    private ShareInfo mShareInfo;
    private String title;
    protected UleAnalyticsAgent uleAnalyticsAgent;
    /**
     * Defaults to STORE, so the QR option opens the plain store QR dialog unless STORE_INVITE is
     * set.
     */
    private ShareStoreType shareStoreType = ShareStoreType.STORE;
    private ShareListener shareListener;

    public ShareStoreDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    /**
     * Lets a caller supply its own theme in place of MyDialogStyleBottomOther.
     */
    public ShareStoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Selects which QR dialog onShareQr opens.
     */
    public enum ShareStoreType {
        STORE,
        STORE_INVITE
    }

    public ShareStoreDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public ShareStoreDialog setShareStoreType(ShareStoreType shareStoreType) {
        this.shareStoreType = shareStoreType;
        return this;
    }

    public ShareStoreDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareStoreDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }
    public ShareStoreDialog setShareStoreDialogTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_store);
        // Views must be bound before initData writes the title.
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // A null title turns the text into "null". The view is still hidden, because
        // TextUtils.isEmpty(null) is true. For example, title "Share" is shown, while "" or null
        // hides the view.
        tvTitle.setText("" + title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.rl_share_qr_code)
    public void onShareQr() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // Dismissed before the follow-up dialog opens, so only one bottom sheet is visible at a
        // time.
        dismiss();
        if (uleAnalyticsAgent != null) {
            // Reads mShareInfo.getShareUrl(), so setShareInfo must be called before the user taps.
            uleAnalyticsAgent.onShareLog("QR", mShareInfo.getShareUrl());
        }
        if (ShareStoreType.STORE.equals(shareStoreType)) {
            new ShareStoreQrDialog(mContext)
                    .setShareInfo(mShareInfo)
                    .setShareListener(shareListener)
                    .show();
        } else if (ShareStoreType.STORE_INVITE.equals(shareStoreType)) {
            // Fetches the invite config from the URL supplied by the static-server listener. The
            // request passes through the default and progress-dialog transformers and is then
            // reduced to a single IndexInfoBean.
            Api.getYlxdStaticServer()
                    .getStoreInvitedConfig(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getStoreInvitedConfigUrl())
                    .compose(RxApiUtil.defaultTransformer(mContext))
                    .compose(RxApiUtil.progressDialogTransformer(mContext))
                    .map(storeInvitedConfigModel -> {
                        // 取第一个与当前版本匹配的配置
                        if (storeInvitedConfigModel != null && ValueUtils.isListNotEmpty(storeInvitedConfigModel.getIndexInfo())) {
                            // Entries are checked in list order, and the first whose min/max range
                            // passes UtilTools.isVersionMatch is returned. Later matches are
                            // ignored.
                            for (StoreInvitedConfigModel.IndexInfoBean indexInfo : storeInvitedConfigModel.getIndexInfo()) {
                                if (UtilTools.isVersionMatch(indexInfo.getMinversion(), indexInfo.getMaxversion())) {
                                    return indexInfo;
                                }
                            }
                        }
                        // Reached when the model is null, its list is empty, or no entry matches
                        // the app version.
                        return null;
                    })
                    .subscribe(new ApiSubscriber<StoreInvitedConfigModel.IndexInfoBean>() {
                        // On a request error the invite QR dialog still opens, with an empty
                        // poster URL.
                        @Override
                        public void onError(ResponseThrowable ex) {
                            //无法获取到海报图时使用空url
                            new ShareStoreInviteQrDialog(mContext)
                                    .setShareInfo(mShareInfo)
                                    .setPosterUrl("")
                                    .setShareListener(shareListener)
                                    .show();
                        }

                        @Override
                        public void onNext(StoreInvitedConfigModel.IndexInfoBean indexInfo) {
                            // Passes the selected entry's image URL to the invite dialog as its
                            // poster.
                            new ShareStoreInviteQrDialog(mContext)
                                    .setShareInfo(mShareInfo)
                                    .setPosterUrl(indexInfo.getImgUrl())
                                    .setShareListener(shareListener)
                                    .show();
                        }
                    });
        }
    }

    @OnClick(R2.id.rl_share_link)
    public void onShareLink() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onShareLog("URL", mShareInfo.getShareUrl());
        }
        // The link path has no type branch, so both STORE and STORE_INVITE open the WeChat
        // chat/Moments choice dialog.
        new ShareWxOrWxCircleDialog(mContext)
                .setShareInfo(mShareInfo)
                .setShareListener(shareListener)
                .show();

    }

    @OnClick(R2.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }


    /**
     * Makes the window bottom-aligned and full width, with height wrapping its content.
     * main_menu_animstyle supplies the window animations. Nothing changes if getWindow() yields
     * nothing.
     */
    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }
}
