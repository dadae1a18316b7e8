/*
 * Shows a bottom dialog that renders a product share card (image banner, price, store name and a
 * QR code for the share link) and lets the user send a snapshot of that card to WeChat friends or
 * Moments, save it to storage, or open the template picker. Callers set the share info, and
 * optionally a listener, before show(). onCreate then binds views, sizes the window and card,
 * fills the banner, and lays out a card template. The template is read from a JSON preference. A
 * rendered snapshot of the card, scaled to a fixed size, is what every share and save action
 * sends. Share results from the WeChat callback are passed on to the caller's listener together
 * with the same share info.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.ui.ShareImageTemplateActivity;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.HintDialog;
import com.selrevio.poststorebase.widget.RoundConstraintLayout;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.banner.UleBannerImageLoader;
import com.selrevio.zxing.utils.EncodingHandler;

/**
 * 分享二维码弹窗
 */

public class ShareQrDialog extends AlertDialog {
    @BindView(R2.id.share_image_banner)
    UleBanner shareImageBanner;
    @BindView(R2.id.fl_share_content)
    FrameLayout flShareContent;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.tv_share_wx)
    DrawableTextView tvShareWx;
    @BindView(R2.id.tv_share_wx_circle)
    DrawableTextView tvShareWxCircle;
    @BindView(R2.id.tv_change_template)
    DrawableTextView tvChangeTemplate;
    @BindView(R2.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R2.id.cl_share_qr_content)
    RoundConstraintLayout clShareQrContent;
    @BindView(R2.id.iv_banner)
    UleImageView ivBanner;

    /**
     * Must be set through setShareInfo before the dialog is shown; every render and click path
     * reads it without a null check.
     */
    private ShareInfo mShareInfo;

    private Context mContext;

    private ShareListener shareListener;

    public ShareQrDialog(Context context) {
        super(context, R.style.MyDialogStyleCenter);
        this.mContext = context;
    }

    public ShareQrDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Returns this so it can be chained with setShareListener before show().
     */
    public ShareQrDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public ShareQrDialog setShareListener(ShareListener shareListener) {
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
        // The content view is set before the null check, so even a dialog that closes at once has
        // a layout.
        setContentView(R.layout.dialog_share_qr);
        // Without share info there is nothing to render, so the dialog closes and none of the
        // later steps run.
        if (mShareInfo == null) {
            this.dismiss();
            return;
        }
        // Binding fills the annotated view fields, so it has to come before every step below that
        // touches a view.
        KnifeKit.bind(this);
        setBusListener();
        changeWindow();
        setCanceledOnTouchOutside(false);
        showBanner();
        // Runs after the share-type step's neighbours are bound because the hint is anchored to
        // tvChangeTemplate.
        showShareQrTipDialog();
        showShareType();

        try {
            // Falls back to an empty string when no template was saved; Gson turns that into null,
            // and showTemplate then uses template one.
            String tempStr = (String) AppManager.mAppSpUtils.get("preference_shareqr_template", "");
            ShareQrTemplateModel.IndexInfoBean indexInfoBean = new Gson().fromJson(tempStr, ShareQrTemplateModel.IndexInfoBean.class);
            showTemplate(indexInfoBean);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册RxBus接收器，弹窗关闭时注销
     */
    private void setBusListener() {
        // The subscription is removed in the dismiss listener, so each subscribe made here is
        // paired with exactly one unregister when the dialog closes.
        RxBusManager.subscribeShareQrDialog(this);
        final ShareQrDialog shareQrDialog = this;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxBusManager.unregisterShareQrDialog(shareQrDialog);
            }
        });
    }

    private void showBanner() {
        shareImageBanner.setImages(mShareInfo.getListImage())
                .setScaleType(6)
                .setImageLoader(new UleBannerImageLoader())
                .setBannerStyle(UleBanner.STYLE_NUM_INDICATOR)
                .isAutoPlay(false)
                .start();
    }

    /**
     * 显示指定样式模板及分享二维码
     */
    public void showTemplate(ShareQrTemplateModel.IndexInfoBean model) {
        Logger.i("showTemplate");
        //模板1 默认第一种
        if (model == null || TextUtils.equals("1", model.getModelNo())) {
            flShareContent.removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_qr_template_one, null);
            TemplateViewHolder holder = new TemplateViewHolder(view);
            showContent(holder);
            flShareContent.addView(view);
            return;
        }
        //模板2 无上传图片时
        if (TextUtils.equals("2", model.getModelNo()) && TextUtils.isEmpty(model.getShareImagelFirst())) {
            flShareContent.removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_qr_template_two_first, null);
            TemplateViewHolder holder = new TemplateViewHolder(view);

            showContent(holder);
            flShareContent.addView(view);
            return;
        }
        //模板2 有上传图片时
        if (TextUtils.equals("2", model.getModelNo()) && !TextUtils.isEmpty(model.getShareImagelFirst())) {
            flShareContent.removeAllViews();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_qr_template_two_second, null);
            TemplateViewHolder holder = new TemplateViewHolder(view);
            // Checked because the background view is optional in the holder and is null in layouts
            // that lack it.
            if (holder.uivTemplateBg != null) {
                holder.uivTemplateBg.load(model.getShareImagelFirst());
            }
            showContent(holder);
            flShareContent.addView(view);
            return;

        }
    }

    @SuppressLint("SetTextI18n")
    private void showContent(TemplateViewHolder holder) {
        holder.tvListName.setText(mShareInfo.getListName() + "");
        // The trailing empty string turns a null result into the text "null" rather than passing
        // null to setText.
        holder.tvSalePrice.setText(ValueUtils.format2Percentile(mShareInfo.getSharePrice()) + "");
        holder.tvMarketPrice.setText("¥ " + ValueUtils.format2Percentile(mShareInfo.getMarketPrice()));
        holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The struck-through market price is hidden but keeps its space when it adds nothing.
        // Examples are a market price equal to the sale price ("9.90" and "9.90"), an empty one,
        // or one that parses to 0 or less.
        if (TextUtils.equals(mShareInfo.getSharePrice(), mShareInfo.getMarketPrice()) || ValueUtils.isStrEmpty(mShareInfo.getMarketPrice()) || ValueUtils.parseDouble(mShareInfo.getMarketPrice()) <= 0) {
            holder.tvMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.tvMarketPrice.setVisibility(View.VISIBLE);
        }
        holder.uivHeadIcon.load(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user, 4);
        // Store name prefers the station name, then the user name with a shop suffix, and
        // otherwise stays blank.
        if (ValueUtils.isStrNotEmpty(AppManager.getAppManager().getUserInfo().getStationName())) {
            holder.tvStoreName.setText(AppManager.getAppManager().getUserInfo().getStationName());
        } else if (ValueUtils.isStrNotEmpty(AppManager.getAppManager().getUserInfo().getUsrName())) {
            holder.tvStoreName.setText(AppManager.getAppManager().getUserInfo().getUsrName() + "的小店");
        } else {
            holder.tvStoreName.setText("");
        }
        try {

            // The QR code encodes the share URL at 48dp. A failure only leaves the QR image unset,
            // so the card still renders.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(), ViewUtils.dp2px(mContext, 48));
            if (qrCodeBitmap != null) {
                holder.uivQrIcon.setImageBitmap(qrCodeBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareType() {
        // Share options arrive as one string joined by "##". An empty string means no buttons are
        // made visible here.
        String[] options = TextUtils.isEmpty(mShareInfo.getShareOptions()) ? null : mShareInfo.getShareOptions().split("##");
        if (options != null) {
            for (String shareType : options) {
                // Types that map to no known media, or to media other than the two WeChat targets,
                // are ignored.
                ShareMedia media = ShareMedia.fromTypeValue(shareType);
                if ((null != media) && (media.equals(ShareMedia.WEIXIN))) {
                    tvShareWx.setVisibility(View.VISIBLE);
                } else if ((null != media) && (media.equals(ShareMedia.WEIXIN_CIRCLE))) {
                    tvShareWxCircle.setVisibility(View.VISIBLE);
                }
            }
        }
        tvChangeTemplate.setVisibility(mShareInfo.isMultiImage() ? View.GONE : View.VISIBLE); //图文多图，不支持模板替换
    }

    @OnClick(R2.id.tv_cancel_share)
    public void dismissDialog() {
        // Rapid repeat taps are dropped here in addition to the debouncing on the click listener.
        if (UtilTools.isFastClick())
            return;
        dismiss();
    }

    @OnClick(R2.id.tv_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick())
            return;
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // The snapshot is taken and the click logged only when WeChat is installed. The dialog is
        // dismissed in either case.
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R2.id.tv_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick())
            return;
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }


    /**
     * Forwards each WeChat share callback to the caller's listener with the current share info.
     * Every callback is a no-op when no listener was set.
     */
    private WXShareListener wxShareListener = new WXShareListener() {

        @Override
        public void onShareStart(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onStart(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onSuccess(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onCancel(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia shareMedia) {
            if (shareListener != null) {
                // The WeChat callback carries no error, so a fixed message is wrapped in a
                // Throwable for the listener.
                shareListener.onFailure(shareMedia, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    @OnClick(R2.id.tv_download)
    public void downLoadShareQrPic() {
        // A rapid repeat tap shows the saving-image toast instead of starting another save.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        // The file name is built from the list id, the current time in milliseconds and ".png",
        // which keeps repeated saves of the same item apart.
        BitmapUtil.saveShareQrPic(mContext, getShareQrBitmap(), mShareInfo.getListId() + System.currentTimeMillis() + ".png");
    }

    @OnClick(R2.id.tv_change_template)
    public void goShareImageTemplateActivity() {
        if (UtilTools.isFastClick()) {
            return;
        }
        Intent intent = new Intent(mContext, ShareImageTemplateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 首次弹窗提示
     */
    private void showShareQrTipDialog() {
        // The key is the user's mobile number plus a suffix, so each account sees the tip once. A
        // missing value defaults to 0, which counts as not yet shown.
        int isShowHint = (int) AppManager.mAppSpUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "isShowHint", 0);
        //首次进入弹窗提示
        if (isShowHint <= 0) {
            new HintDialog(mContext).setLayoutResourceId(R.layout.dialog_share_qr_tip)
                    .setBackgroundColor(mContext.getResources().getColor(R.color.f31389f7))
                    .setLocationByAttachedView(tvChangeTemplate)
                    .setGravity(0)
                    .setAnimationAlphaShow(800, 0.0f, 1.0f)
                    .setAnimationAlphaDismiss(800, 1.0f, 0.0f)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMatchParentSize(0, ViewUtils.dp2px(mContext, 190))
                    .setOutsideColor(mContext.getResources().getColor(R.color.transparent))
                    .show();
            // The flag is written as soon as the tip is shown, not when it is closed.
            AppManager.mAppSpUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "isShowHint", 1); //已经提示过一次

        }
    }

    /**
     * 获得分享二维码模板视图的截图
     */
    private Bitmap getShareQrBitmap() {
        // The banner indicator is hidden and the card's round mode is switched to 0 only while
        // drawing, then restored. The indicator comes back only when there is more than one image.
        // Any exception leaves the result null; for example, a card with zero width or height
        // before layout makes createBitmap throw. Callers then get null instead of a snapshot.
        shareImageBanner.setIndicatorVisible(View.GONE);
        clShareQrContent.setRoundMode(0);
        Bitmap qrBitmap = null;
        try {
            qrBitmap = Bitmap.createBitmap(clShareQrContent.getWidth(), clShareQrContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(qrBitmap);
            Drawable bgDrawable = clShareQrContent.getBackground();
            if (bgDrawable != null) {
                // The background is drawn first, or white when there is none, because the view's
                // own draw may leave areas transparent.
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            clShareQrContent.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clShareQrContent.setRoundMode(1);

        if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 1) {
            shareImageBanner.setIndicatorVisible(View.VISIBLE);
        }
        if (qrBitmap != null) {
            // Every snapshot is scaled to 750x1334 whatever the card's on-screen size, so the
            // output size does not depend on the device.
            return Bitmap.createScaledBitmap(qrBitmap, 750, 1334, true);
        } else {
            return null;
        }

    }

    private void changeWindow() {
        if (ValueUtils.isNotEmpty(mShareInfo) && ValueUtils.isStrNotEmpty(mShareInfo.getImageBanner())) {
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.load(mShareInfo.getImageBanner());
        } else {
            ivBanner.setVisibility(View.GONE);
        }
        // Round mode 1 is the value getShareQrBitmap restores after each snapshot.
        clShareQrContent.setRoundMode(1);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Card size comes from the screen width only. For a 1080px-wide screen, width is
        // ceil(756.0) = 756 and height is ceil(1341.36) = 1342.
        int width = (int) Math.ceil(ScreenUtils.getScreenWidth(mContext) * 0.7);
        int height = (int) Math.ceil(ScreenUtils.getScreenWidth(mContext) * 1.242);
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Anchoring above the bottom bar with an 8dp gap keeps the card clear of the share
        // buttons.
        relativeLayoutLp.addRule(RelativeLayout.ABOVE, llBottom.getId());
        relativeLayoutLp.setMargins(0, 0, 0, ViewUtils.dp2px(mContext, 8));
        clShareQrContent.setLayoutParams(relativeLayoutLp);
        // The window spans the full width and sits at the bottom; removing the decor padding lets
        // the content reach the screen edges.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.transparent20);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.share_qr_dialog_animstyle); //弹窗动画
    }

    /**
     * Holds the views of whichever template layout was inflated. All fields are required except
     * the background image, which is present only in layouts that have it.
     */
    static class TemplateViewHolder {

        @BindView(R2.id.tv_list_name)
        TextView tvListName;
        @BindView(R2.id.tv_sale_price)
        TextView tvSalePrice;
        @BindView(R2.id.ll_sale_price)
        LinearLayout llSalePrice;
        @BindView(R2.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R2.id.uiv_head_icon)
        UleImageView uivHeadIcon;
        @BindView(R2.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R2.id.uiv_qr_icon)
        UleImageView uivQrIcon;
        @Nullable
        @BindView(R2.id.uiv_template_bg)
        UleImageView uivTemplateBg;

        TemplateViewHolder(View view) {
            KnifeKit.bind(this, view);
        }
    }
}
