/*
 * Shows a bottom-anchored dialog that pages through poster images, each overlaid with a QR code of
 * the share URL. The user can share the visible poster as an image to WEIXIN or WEIXIN_CIRCLE,
 * save it, or cancel. Callers must set ShareInfo through the chained setter before show, because
 * show does nothing while it is null. onCreate binds the views, resizes the pager, builds the
 * pages and reveals the share buttons listed in the share options. Sharing and saving both render
 * the current page through getShareQrBitmap, and share events are relayed to the optional
 * ShareListener together with the ShareInfo.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.ui.adapter.MyPagerAdapter;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.zxing.utils.EncodingHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分享海报二维码弹框
 */
@SuppressLint("SetTextI18n")
public class SharePosterQrDialog extends AlertDialog {
    //View
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_share_wx)
    DrawableTextView tvShareWx;
    @BindView(R.id.tv_share_wx_circle)
    DrawableTextView tvShareWxCircle;

    @BindView(R.id.vp_images)
    ViewPager vpImages;
    @BindView(R.id.iv_select_previous)
    ImageView ivSelectPrevious;
    @BindView(R.id.tv_select_no)
    TextView tvSelectNo;
    @BindView(R.id.iv_select_next)
    ImageView ivSelectNext;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    //var
    private Context mContext;
    /**
     * Set only through setShareInfo. onCreate and the click handlers read it without their own
     * null check and rely on the guards in show and onCreate.
     */
    private ShareInfo mShareInfo;
    /**
     * Holds one inflated poster page per image URL, in ViewPager item order, so a pager index
     * selects the page to render.
     */
    private List<View> imgList = new ArrayList<>();
    /**
     * Page count used by the indicator. It stays 0 when there are no images, and then
     * onPageSelected skips the label update.
     */
    private int mCount;

    /**
     * Uses the centred dialog style. The context is kept for inflating pages, measuring the screen
     * and sharing.
     */
    public SharePosterQrDialog(Context context) {
        super(context, R.style.MyDialogStyleCenter);
        mContext = context;
    }

    public SharePosterQrDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public SharePosterQrDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    /**
     * Optional; every wxShareListener callback checks it for null before forwarding.
     */
    private ShareListener shareListener;

    public SharePosterQrDialog setShareListener(ShareListener shareListener) {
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
        setContentView(R.layout.dialog_share_poster_qr);
        //无效数据，dismiss
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding has to follow setContentView, because it finds views in the window. It has to
        // precede changeWindow and showBanner, which use the bound views.
        KnifeKit.bind(this);
        changeWindow();
        //禁止点击外部消失
        setCanceledOnTouchOutside(false);
        showBanner();
        showShareType();
    }

    /**
     * For each image URL this inflates a poster page, loads the image as its background and places
     * a QR code of the share URL on it. It then fills the pager and wires the counter and arrows.
     * With an empty list the adapter gets no pages and the indicator keeps its layout visibility.
     */
    private void showBanner() {
        if (ValueUtils.isListNotEmpty(mShareInfo.getListImage2())) {
            for (int i = 0; i < mShareInfo.getListImage2().size(); i++) {
                View child = LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_poster, null);
                UleImageView ivBg = child.findViewById(R.id.iv_background);
                ivBg.load(mShareInfo.getListImage2().get(i));

                // The 60dp QR bitmap is encoded again for every page. If encoding throws or
                // returns null, the page is still added, only without a code.
                try {
                    Bitmap qrBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(), ViewUtils.dp2px(mContext, 60));
                    if (qrBitmap != null) {
                        UleImageView ivQrCode = child.findViewById(R.id.iv_qr_code);
                        ivQrCode.setImageBitmap(qrBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imgList.add(child);
            }
            // For example, three URLs give mCount 3 and the label "1/3" for the first page.
            mCount = mShareInfo.getListImage2().size();
            if (mCount > 0) {
                tvSelectNo.setText("1/" + mCount);
                llIndicator.setVisibility(View.VISIBLE);
                //下一张
                ivSelectNext.setOnClickListener(v -> {
                    // 防止快速点击
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    int index = vpImages.getCurrentItem();
                    // Next wraps around. With mCount 3, index 0 moves to 1, 1 moves to 2, and 2
                    // moves back to 0.
                    if (index < mCount - 1) {
                        vpImages.setCurrentItem(index + 1, true);
                    } else if (index == mCount - 1) {
                        vpImages.setCurrentItem(0, true);
                    }
                });
                //上一张
                ivSelectPrevious.setOnClickListener(v -> {
                    // 防止快速点击
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    int index = vpImages.getCurrentItem();
                    if (index == 0) {
                        vpImages.setCurrentItem(mCount, true);
                    } else if (index <= mCount) {
                        vpImages.setCurrentItem(index - 1, true);
                    }

                });

            }

        }
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(imgList);
        vpImages.setAdapter(pagerAdapter);

        // viewpager监听数据切换
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mCount > 0) {
                    // position is zero-based, so the second of three pages shows "2/3".
                    tvSelectNo.setText(position + 1 + "/" + mCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Splits the options on "##" and maps each token with ShareMedia.fromTypeValue. For example,
     * "a##b" yields the tokens "a" and "b". Only WEIXIN and WEIXIN_CIRCLE reveal their buttons,
     * and other or unrecognised tokens are ignored. An empty options string leaves both buttons as
     * the layout defines them.
     */
    private void showShareType() {
        //根据分享选项显示 微信好友、朋友圈
        String[] shareTypes = TextUtils.isEmpty(mShareInfo.getShareOptions()) ?
                null : mShareInfo.getShareOptions().split("##");
        if (shareTypes != null) {
            int length = shareTypes.length;
            for (int i = 0; i < length; i++) {
                ShareMedia shareMedia = ShareMedia.fromTypeValue(shareTypes[i]);
                //微信好友 微信朋友圈
                if (shareMedia != null && shareMedia.equals(ShareMedia.WEIXIN)) {
                    tvShareWx.setVisibility(View.VISIBLE);
                } else if (shareMedia != null && shareMedia.equals(ShareMedia.WEIXIN_CIRCLE)) {
                    tvShareWxCircle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //取消
    @OnClick(R.id.tv_cancel_share)
    public void dismissDialog() {
        // 防止快速点击
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    // 微信好友
    @OnClick(R.id.tv_share_wx)
    public void shareToWx() {
        // A quick repeat click returns without dismissing. Otherwise the dialog is dismissed
        // whether or not the client is installed or a bitmap could be made. The click log and the
        // share run only when the client is installed.
        if (UtilTools.isFastClick())
            return;
        //微信分享
        ShareAction shareBuilder = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        //微信客户端已安装
        if (shareBuilder.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            Bitmap shareQrBitmap = getShareQrBitmap();
            if (shareQrBitmap != null) {
                shareBuilder.shareWXImage(shareQrBitmap);
            }
        }
        dismiss();
    }

    // 微信朋友圈
    @OnClick(R.id.tv_share_wx_circle)
    public void shareToWxCircle() {
        // Same flow as shareToWx, targeting WEIXIN_CIRCLE.
        if (UtilTools.isFastClick())
            return;
        //微信分享
        ShareAction shareBuilder = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        //微信客户端已安装
        if (shareBuilder.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            Bitmap shareQrBitmap = getShareQrBitmap();
            if (shareQrBitmap != null) {
                shareBuilder.shareWXImage(shareQrBitmap);
            }
        }
        dismiss();
    }

    // 下载
    @OnClick(R.id.tv_download)
    public void downLoadShareQrPic() {
        // 防止快速点击
        if (UtilTools.isFastClick()) {
            // A repeat click inside the fast-click window shows the saving message instead of
            // starting another save.
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        BitmapUtil.saveShareQrPic(mContext,getShareQrBitmap(), mShareInfo.getListId() + System.currentTimeMillis() + ".png");
    }

    /**
     * Relays each share event to the optional shareListener, adding mShareInfo. A failure carries
     * a new Throwable with a fixed message, because this callback receives no cause.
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
                shareListener.onFailure(shareMedia, mShareInfo, new Throwable("分享失败"));
            }
        }
    };


    /**
     * Draws the page currently shown by the pager into an ARGB_8888 bitmap of its on-screen size
     * and scales it for sharing or saving. It returns null when there are no pages or the bitmap
     * cannot be created. One such case is a page with zero width or height, where
     * Bitmap.createBitmap throws and the exception is caught.
     */
    private Bitmap getShareQrBitmap() {
        if (imgList.isEmpty()) {
            return null;
        }
        View view = imgList.get(vpImages.getCurrentItem());
        Bitmap shareQrBitmap = null;
        try {
            shareQrBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareQrBitmap);
            //利用canvas将view画到bitmap中返回
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缩放为750x1334
        if (shareQrBitmap != null) {
            // The result is exactly 750x1334 whatever the page's proportions. For example, a
            // 720x1280 page is stretched very slightly, with filtering.
            return Bitmap.createScaledBitmap(shareQrBitmap, 750, 1334, true);
        }

        return null;

    }

    /**
     * 改变布局
     */

    private void changeWindow() {
        // Sizes the pager to two thirds of the screen width and to a height of screen width × 1334
        // / 1125. It centres the pager above the bottom bar with an 18dp gap. For example, a
        // 1080-pixel-wide screen gives 720 by 1280, since 1440480 / 1125 is truncated. The window
        // is then made full width, content height and bottom-aligned.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(mContext) * 2 / 3,
                ScreenUtils.getScreenWidth(mContext) * 1334 / 1125
        );
        Logger.d("ScreenUtils.getScreenWidth(mContext) * 2 / 3="+ScreenUtils.getScreenWidth(mContext) * 2 / 3+"  " +
                "ScreenUtils.getScreenWidth(mContext) * 1334 / 1125="+ ScreenUtils.getScreenWidth(mContext) * 1334 / 1125);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl.addRule(RelativeLayout.ABOVE, llBottom.getId());
        rl.setMargins(0, 0, 0, ViewUtils.dp2px(mContext, 18));
        vpImages.setLayoutParams(rl);

        // These edits to the window's layout params take effect only through the setAttributes
        // call below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Clearing the decor padding lets the full-width window reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.transparent20);
        window.setAttributes(lp);
        //弹出、关闭动画
        window.setWindowAnimations(R.style.share_qr_dialog_animstyle);
    }


}
