/*
 * Shows a centred dialog with the current user's avatar and name and a QR code that encodes the
 * share URL. The user can send a snapshot of that card as an image to WEIXIN or WEIXIN_CIRCLE, or
 * save it as a PNG. setShareInfo must be called before show(), because onCreate dismisses the
 * dialog at once when mShareInfo is null. onCreate binds the views through KnifeKit, fills them in
 * initData and styles the window in changeWindow. Every click handler captures llShareQrContent
 * through getShareQrBitmap. ShareAction reports progress to wxShareListener, which passes it on
 * with mShareInfo attached to the optional shareListener.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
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

public class ShareStoreQrDialog extends AlertDialog {

    @BindView(R2.id.uiv_head_icon)
    UleImageView uivHeadIcon;
    @BindView(R2.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R2.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R2.id.uiv_qr_head_icon)
    UleImageView uivQrHeadIcon;
    @BindView(R2.id.ll_share_qr_content)
    LinearLayout llShareQrContent;
    @BindView(R2.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R2.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R2.id.ll_download)
    LinearLayout llDownload;

    /**
     * Kept for ShareAction, for the dp-to-pixel conversion and for reading strings and colours
     * from resources.
     */
    private Context mContext;
    private ShareInfo mShareInfo;
    /**
     * Optional. When it is null, share callbacks from wxShareListener are dropped.
     */
    private ShareListener shareListener;

    public ShareStoreQrDialog(Context context) {
        super(context, R.style.MyDialogStyleCenter);
        this.mContext = context;
    }

    public ShareStoreQrDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Returns this for chaining. onCreate reads it only once, so it has to be set before the
     * dialog is first shown.
     */
    public ShareStoreQrDialog setShareInfo(ShareInfo shareInfo){
        this.mShareInfo  = shareInfo;
        return this;
    }
    public ShareStoreQrDialog setShareListener(ShareListener shareListener){
        this.shareListener = shareListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_store_qr);
        // Without share info there is no URL to encode, so the dialog closes straight away and
        // skips binding, and the bound views stay null.
        if (mShareInfo == null){
            dismiss();
            return;
        }
        // Touching outside does not close the dialog. setCancelable is not changed here, so the
        // back key can still cancel it.
        setCanceledOnTouchOutside(false);
        // Binding has to come before initData and changeWindow, because initData uses the bound
        // views.
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData(){
        // The same avatar is drawn here in the header and again in uivQrHeadIcon over the QR code,
        // with R.drawable.sidebar_user as the placeholder.
        uivHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(),R.drawable.sidebar_user);
        // Concatenating with an empty literal means a null name shows as the text "null" instead
        // of passing null to setText.
        tvStoreName.setText(""+AppManager.getAppManager().getUserInfo().getUsrName());
        try {
            // The QR side is 120dp converted to pixels, for example 360 px at density 3. If
            // encoding throws, the exception is printed and uivQrIcon keeps whatever image the
            // layout gave it.
            Bitmap qrImg = EncodingHandler.createQRCode(mShareInfo.getShareUrl(),
                    ViewUtils.dp2px(mContext,120.0F));
            if(null!=qrImg){
                uivQrIcon.setImageBitmap(qrImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        uivQrHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(),R.drawable.sidebar_user);
    }


    @OnClick(R2.id.ll_share_wx)
    public void shareToWx() {
        // If UtilTools.isFastClick reports a rapid repeat tap, the tap is ignored and the dialog
        // stays open.
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction wxShare = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // The snapshot is taken and the click is logged only when the app is installed. The dialog
        // is dismissed in either case. The bitmap is captured before dismiss(), while the card is
        // still showing.
        if (wxShare.isWXAppInstalled()){
            wxShare.shareWXImage(getShareQrBitmap());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN);
        }
        dismiss();
    }

    @OnClick(R2.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction wxCircleShare = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (wxCircleShare.isWXAppInstalled()){
            // Here the click is logged before the share call, which is the reverse of the order in
            // shareToWx.
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN_CIRCLE);
            wxCircleShare.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R2.id.ll_download)
    public void downLoadShareQrPic(){
        // For download, a fast repeat tap shows the saving_image toast instead of saving again.
        // Unlike the share handlers, this handler leaves the dialog open after saving.
        if (UtilTools.isFastClick()){
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        // The file name is the user's mobile number plus ".png", for example "12345.png", so each
        // save for the same user uses the same name.
        BitmapUtil.saveShareQrPic(mContext,getShareQrBitmap(),
                AppManager.getAppManager().getUserInfo().getMobileNumber()+".png");
    }

    // Renders the QR content layout into a bitmap, filling white when it has no background
    private Bitmap getShareQrBitmap() {
        Bitmap viewBitmap = null;
        try {
            // The size comes from the laid-out view. Before layout the width and height are 0,
            // createBitmap throws, the catch swallows it and null is returned. ARGB_8888 takes 4
            // bytes per pixel, so a 600x900 card needs about 2.1 MB.
            viewBitmap = Bitmap.createBitmap(llShareQrContent.getWidth(), llShareQrContent.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            final Drawable bg = llShareQrContent.getBackground();
            if (bg != null) {
                bg.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // Draws the layout and its children onto the same canvas, on top of the background or
            // white fill painted just before.
            llShareQrContent.draw(canvas);
        } catch (Exception e) {

        }
        return viewBitmap;
    }


    private void changeWindow() {
        Window window = getWindow();
        // With no window there is nothing to position or style.
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The transparent background lets the layout's own shape show without the default dialog
        // frame around it.
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        window.setWindowAnimations(R.style.share_qr_dialog_animstyle);
    }

    /**
     * Created with the dialog and passed to every ShareAction. Each callback reads shareListener
     * when it fires, so a listener set after construction still receives events.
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
                // The callback gives no cause, so failure is reported with a new Throwable
                // carrying a fixed message.
                shareListener.onFailure(platform,mShareInfo,new Throwable("分享失败"));
            }
        }
    };
}
