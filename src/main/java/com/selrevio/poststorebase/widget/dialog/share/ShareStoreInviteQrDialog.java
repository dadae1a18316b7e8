/*
 * Shows a bottom-styled share dialog with an optional poster image and a QR code of the share URL,
 * and lets the user send a snapshot of that layout to WeChat chat or Moments, save it, or cancel.
 * Callers configure it through the chaining setters and then show it. onCreate reads the share
 * info and poster URL once, so both must be set before that. The share and download handlers all
 * use getShareQrBitmap, which draws the rlShareContent area into a bitmap. Share results come back
 * through wxShareListener, which forwards them with the current share info to the caller's
 * ShareListener.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;
import com.selrevio.zxing.utils.EncodingHandler;

/**
 * @describe:分享二维码对话框
 */
public class ShareStoreInviteQrDialog extends Dialog{
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    /**
     * Root of the area captured by getShareQrBitmap; everything drawn inside it, including the
     * poster and QR code, ends up in the shared or saved image.
     */
    @BindView(R.id.rl_share_content)
    RelativeLayout rlShareContent;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.iv_poster)
    ImageView iv_poster;

    private Context mContext;
    private ShareInfo mShareInfo;
    /**
     * Optional caller callback; while it is null, share results are dropped.
     */
    private ShareListener shareListener;

    /**
     * When null or empty, no poster load is started and iv_poster keeps what the layout gives it.
     */
    private String posterUrl;

    public ShareStoreInviteQrDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    /**
     * Returns this so calls chain; it must run before the first show, because onCreate checks the
     * value there.
     */
    public ShareStoreInviteQrDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public ShareStoreInviteQrDialog setShareListener(ShareListener shareListener) {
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
        setContentView(R.layout.dialog_store_poster_share_invited);
        // Without share info there is no URL to encode, so the dialog closes itself; binding is
        // skipped, so bound fields and click handlers stay unset.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding must follow setContentView, since view lookups search the window's view tree.
        KnifeKit.bind(this);
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        if (ValueUtils.isStrNotEmpty(posterUrl)){
            // Glide loads asynchronously, so a snapshot taken before the load finishes shows the
            // poster view without its image.
            GlideApp.with(mContext).load(posterUrl).into(iv_poster);
        }
        try {
            // The QR edge length is 115 pt converted to pixels; any encoding exception is caught
            // and logged, leaving the QR view empty instead of failing the dialog.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(),
                    ViewUtils.pt2px(mContext, 115));
            if (qrCodeBitmap != null) {
                uivQrIcon.setImageBitmap(qrCodeBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        // A rejected fast click returns before dismiss, so the dialog stays open.
        if (UtilTools.isFastClick()) {
            return;
        }
        // The callback is set here so WeChat results reach wxShareListener.
        ShareAction action = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN).setCallback(wxShareListener);
        // If WeChat is not installed, nothing is logged or shared, but the dialog still closes.
        if (action.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            // The snapshot is taken before dismiss, while the content view still has its laid-out
            // size.
            action.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction action = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE).setCallback(wxShareListener);
        if (action.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            action.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_download)
    public void downLoadShareQrPic() {
        if (UtilTools.isFastClick()) {
            // Here a rejected fast click shows the saving message instead of returning silently,
            // and the dialog stays open.
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        // The file name is the signed-in user's mobile number plus .png, so repeated saves by one
        // user reuse the same name; unlike the share buttons, saving leaves the dialog open.
        BitmapUtil.saveShareQrPic(mContext,getShareQrBitmap() , AppManager.getAppManager().getUserInfo().getMobileNumber()+".png");
    }


    @OnClick(R.id.tv_cancel_share)
    public void cancelShare() {
        dismiss();
    }

    /**
     * Adapts WeChat share events to the caller's ShareListener and attaches mShareInfo to each
     * one; a failure is reported with a new Throwable carrying a fixed message, since no cause is
     * given.
     */
    private WXShareListener wxShareListener = new WXShareListener() {

        @Override
        public void onShareStart(ShareMedia platform) {
            if (shareListener != null) {
                shareListener.onStart(platform, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia platform) {
            if (shareListener != null) {
                shareListener.onSuccess(platform, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia platform) {
            if (shareListener != null) {
                shareListener.onCancel(platform, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia platform) {
            if (shareListener != null) {
                shareListener.onFailure(platform, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    /**
     * 获取要保存的二维码整个背景的bitmap
     */
    private Bitmap getShareQrBitmap() {
        Bitmap bitmap = null;
        try {
            // Uses the view's current laid-out size; a zero width or height makes createBitmap
            // throw, which is caught, so null is returned. ARGB_8888 takes 4 bytes per pixel, so
            // 720 x 1280 needs about 3.7 MB.
            bitmap = Bitmap.createBitmap(rlShareContent.getWidth(), rlShareContent.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rlShareContent.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Chaining setter; the value is read only in initData, so it has effect only if set before the
     * dialog is first created.
     */
    public ShareStoreInviteQrDialog setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }

}
