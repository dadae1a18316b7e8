/*
 * Shows a poster preview with a background image and a QR code built from the share URL; on save
 * it renders a larger off-screen copy of the poster to a PNG and then tries to open WeChat.
 * Nothing is built without share info: show skips, and onCreate dismisses before binding. Views
 * are bound in onCreate before initData fills them. savePoster works on its own inflated layout
 * rather than the bound views, and its background arrives through an asynchronous Glide callback,
 * so the file is written only after that load succeeds.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.zxing.utils.EncodingHandler;

import java.io.File;

public class ShareActivityPosterDialog extends Dialog {
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_qr_code)
    TextView tvQrCode;

    private ShareInfo mShareInfo;
    private Context mContext;
    private ShareListener shareListener;
    /**
     * Computed once at construction from the external storage root plus the app's share picture
     * folder; saveImg puts every poster file in this folder.
     */
    private String SAVE_REAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.BasePathUrl.ULE_SHARE_PIC_PATH + File.separator;

    public ShareActivityPosterDialog(Context context,  ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.mShareInfo = shareInfo;
    }

    public ShareActivityPosterDialog setShareListener(ShareListener shareListener){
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
        setContentView(R.layout.dialog_activity_poster);
        // Checked again because binding and initData both read share info; returning before
        // KnifeKit.bind leaves the bound fields null.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        GlideApp.with(mContext)
                .load(mShareInfo.getPosterImageUrl())
                .into(ivBackground);
        try {
            // The on-screen QR side is 128 pt converted to pixels for this device; if encoding
            // throws or returns null the QR view stays empty while the rest of the dialog still
            // shows.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(
                    mShareInfo.getShareUrl(), ViewUtils.pt2px(mContext, 128));
            if (qrCodeBitmap != null) {
                ivQrCode.setImageBitmap(qrCodeBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mShareInfo.getPosterTips() != null) {
            tvQrCode.setText(mShareInfo.getPosterTips());
        }
    }

    @OnClick(R.id.btn_save)
    public void savePoster() {
        // A tap inside the fast-click window shows the same toast but returns without starting a
        // second render and save.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        ToastUtil.showShort(mContext.getString(R.string.saving_image));
        final View posterLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_activity_poster_large, null);
        // Exact measure specs make the poster 750 by 1334 pixels on any screen, and laying it out
        // at the origin gives draw valid bounds; this layout is not attached to any window.
        posterLayout.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1334, View.MeasureSpec.EXACTLY));
        posterLayout.layout(0, 0, posterLayout.getMeasuredWidth(), posterLayout.getMeasuredHeight());
        // These locals shadow the bound fields and point into the large off-screen layout, not the
        // visible dialog.
        ImageView ivBackground = posterLayout.findViewById(R.id.iv_background);
        ImageView ivQrCode = posterLayout.findViewById(R.id.iv_qr_code);
        try {
            // 190 is a raw pixel size matched to the fixed 750-wide canvas, unlike the
            // pt-converted size on screen; a null or failing QR ends the save before any image
            // load starts.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(
                    mShareInfo.getShareUrl(), 190);
            if (qrCodeBitmap == null) {
                ToastUtil.showShort("保存失败");
                return;
            }
            ivQrCode.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败");
            return;
        }
        GlideApp.with(mContext)
                .load(mShareInfo.getPosterImageUrl())
                .override(750, 1334)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivBackground.setImageDrawable(resource);
                        // The bitmap takes the layout's measured size, 750 by 1334 here; at four
                        // bytes per ARGB_8888 pixel that is 750*1334*4 = 4,002,000 bytes, about 4
                        // MB.
                        Bitmap bitmap = Bitmap.createBitmap(posterLayout.getMeasuredWidth(), posterLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        posterLayout.draw(canvas);
                        saveImg(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtil.showShort("保存失败");
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void cancelShare() {
        dismiss();
    }

    private void saveImg(Bitmap loadedImage) {
        // The name is the current time in milliseconds plus .png, so saves made in different
        // milliseconds do not overwrite each other.
        File file = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".png");
        if (FileUtils.createOrExistsFile((file))) {
            if (FileUtils.saveBitmapToSd(mContext, loadedImage, file)) {
                ToastUtil.showShort("海报已保存，正在跳转微信...");
                // After a successful save the dialog is dismissed whether or not WeChat is
                // installed; on either save failure it stays open so the user can retry.
                IWXAPI mWeixinApi = WXAPIFactory.createWXAPI(mContext, Config.getWXShareAppid(), false);
                if (mWeixinApi.isWXAppInstalled()) {
                    mWeixinApi.openWXApp();
                } else {
                    ToastUtil.showShort("微信客户端未安装，请确认");
                }
                dismiss();
            } else {
                ToastUtil.showShort("保存失败");
            }
        } else {
            ToastUtil.showShort("保存失败");
        }
    }
}
