/*
 * Shows a bottom-styled dialog with the signed-in user's avatar, station name and a QR code of the
 * share URL. It offers sharing a snapshot of that layout to WeChat chat or Moments, saving it, or
 * cancelling. The share info is fixed at construction and checked in onCreate, and the user info
 * is read from AppManager during initialisation. All three actions go through getShareQrBitmap,
 * which draws the rlShareContent area into a bitmap. Unlike the invite dialog, no share callback
 * is attached, so share results are not reported to any caller.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.zxing.utils.EncodingHandler;

public class ShareStorePosterDialog extends AlertDialog {


    @BindView(R.id.uiv_head_icon)
    UleImageView uivHeadIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.rl_share_content)
    RelativeLayout rlShareContent;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;

    /**
     * Final and set only by the constructor; a null value makes onCreate dismiss the dialog
     * without binding views.
     */
    private final ShareInfo mShareInfo;
    private Context context;

    public ShareStorePosterDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.context = context;
        mShareInfo = shareInfo;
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
        setContentView(R.layout.dialog_store_poster_share);
        // Closing before KnifeKit.bind leaves every bound field and click handler unset.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
    }

    private void initData() {
        // The avatar is shown cropped to a circle, with R.drawable.sidebar_user passed as the
        // default image.
        uivHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user);
        // Formatting with %s turns a null station name into the text "null" instead of throwing.
        tvStoreName.setText(String.format("%s",AppManager.getAppManager().getUserInfo().getStationName()));
        try {
            // The QR edge is 112 dp converted to pixels; an encoding exception is logged and
            // leaves the QR view empty.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(),
                    ViewUtils.dp2px(context, 112));
            if (qrCodeBitmap != null) {
                uivQrIcon.setImageBitmap(qrCodeBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        // A rejected fast click returns without dismissing.
        if (UtilTools.isFastClick()) {
            return;
        }
        // No callback is set, so WeChat results are not forwarded anywhere.
        ShareAction action = new ShareAction(context).setPlatform(ShareMedia.WEIXIN);
        if (action.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(context, mShareInfo, ShareMedia.WEIXIN);
            // The snapshot is taken before dismiss, while the content still has its laid-out size;
            // if WeChat is not installed, the dialog still closes.
            action.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction action = new ShareAction(context).setPlatform(ShareMedia.WEIXIN_CIRCLE);
        if (action.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(context, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            action.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_download)
    public void downLoadShareQrPic() {
        if (UtilTools.isFastClick()) {
            // A rejected fast click shows the saving message and keeps the dialog open.
            ToastUtil.showShort(context.getString(R.string.saving_image));
            return;
        }
        // The file name carries DateUtils.getDate(), so saves are told apart by that value rather
        // than by user; the dialog stays open after saving.
        BitmapUtil.saveShareQrPic(context,getShareQrBitmap() , "postStore_poster_"+ DateUtils.getDate()+".png");
    }


    @OnClick(R.id.tv_cancel_share)
    public void cancelShare() {
        dismiss();
    }

    /**
     * 获取要保存的二维码整个背景的bitmap
     */
    private Bitmap getShareQrBitmap() {
        Bitmap bitmap = null;
        try {
            // A zero width or height, as before layout, makes createBitmap throw; the exception is
            // caught and null is returned, and that null is what the share and save calls then
            // receive.
            bitmap = Bitmap.createBitmap(rlShareContent.getWidth(), rlShareContent.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rlShareContent.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
