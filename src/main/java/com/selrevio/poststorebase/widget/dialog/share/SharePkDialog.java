/*
 * A bottom sheet showing a PK invitation poster: header text, a QR code built from the invite's
 * URL, and footer text. From it the user can save the poster as an image, copy the invite's
 * kouling, or share the poster image to WEIXIN or WEIXIN_CIRCLE. Every action closes the sheet.
 * The share info, analytics agent and listener come through chained setters before showing,
 * because onCreate reads the share info. Poster images come from getShareQrBitmap(), and share
 * results reach the caller through wxShareListener.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.BitmapUtil;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;
import com.selrevio.zxing.utils.EncodingHandler;

/**
 * Description：分享PK二维码 Dialog
 */
public class SharePkDialog extends AlertDialog {
    /**
     * The poster area; its size and drawing become the saved or shared image.
     */
    @BindView(R.id.rl_share_pk_content)
    RelativeLayout rlSharePkContent;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    /**
     * Hidden while the poster is captured, then shown again.
     */
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_share_bottom)
    LinearLayout llShareBottom;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private Context mContext;
    private ShareInfo mShareInfo;

    /**
     * Optional; when it is null, save and copy skip their click logs.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    /**
     * Optional receiver of share results; wxShareListener forwards to it with mShareInfo.
     */
    private ShareListener shareListener;

    public SharePkDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public SharePkDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Must be set before the dialog is shown, or onCreate closes it at once.
     */
    public SharePkDialog setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        return this;
    }

    public SharePkDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public SharePkDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    @Override
    public void show() {
        // Without share info or a PK invite there is nothing to show, so the window is never added.
        if (mShareInfo == null || mShareInfo.getSharePkInvite() == null) {
            return;
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_pk);
        // Without share info or a PK invite the dialog closes straight away. Binding and initData
        // are skipped, so no handlers are wired and no views are filled.
        if (mShareInfo == null || mShareInfo.getSharePkInvite() == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        tvHeader.setText(mShareInfo.getSharePkInvite().getHeaderText() + "");
        try {
            // The QR code is 140 dp converted to pixels. If encoding throws or returns null, the
            // image view is left as laid out, and the footer is still set.
            Bitmap myQrBitmap = EncodingHandler.createQRCode(mShareInfo.getSharePkInvite().getQrCodeUrl(), ViewUtils.dp2px(mContext, 140));
            if (null != myQrBitmap) {
                uivQrIcon.setImageBitmap(myQrBitmap);
                uivQrIcon.setBackgroundColor(mContext.getResources().getColor(R.color.ffffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvFooter.setText(mShareInfo.getSharePkInvite().getFooterText() + "");
    }

    @OnClick(R.id.iv_save)
    public void savePoster() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (null != uleAnalyticsAgent) {
            uleAnalyticsAgent.onClickLog("SavePoster", "");
        }
        // The file name is the current time in milliseconds plus .png, so a time of 1234 gives
        // 1234.png. The poster is captured before dismiss() runs.
        BitmapUtil.saveShareQrPic(mContext, getShareQrBitmap(), System.currentTimeMillis() + ".png");
        dismiss();
    }

    @OnClick(R.id.iv_copy)
    public void copyKouling() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (null != uleAnalyticsAgent) {
            uleAnalyticsAgent.onClickLog("CopyToken", "");
        }
        // The sheet closes first and the kouling is copied after. dismiss() does not touch
        // mShareInfo, so the copy still has its data.
        dismiss();
        copyTextToClip("", "" + mShareInfo.getSharePkInvite().getKouling());
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // The builder gets the platform and wxShareListener, so share results flow back through
        // this dialog to shareListener.
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // The click is logged and the image shared only when the client is installed; the sheet
        // closes in either case.
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * Logs the label and text, replaces null or empty values with an empty string, and puts them
     * on the clipboard. Any failure, such as a missing clipboard service, is swallowed.
     */
    private void copyTextToClip(final String strlabel, final String strText) {
        Logger.i("copyTokenToClip {label:" + strlabel + ",text:" + strText + "}");
        String label = "";
        String text = "";
        if (!TextUtils.isEmpty(strlabel)) {
            label = strlabel;
        }
        if (!TextUtils.isEmpty(strText)) {
            text = strText;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
        }
    }

    /**
     * Draws the poster area into an ARGB_8888 bitmap of the same size: first its background, or
     * plain white when it has none, then the views themselves. The buttons are restored after the
     * try, so they come back even if drawing fails. Returns null when creation throws, for example
     * at zero width before layout.
     */
    private Bitmap getShareQrBitmap() {
        Bitmap bitmap = null;
        ivSave.setVisibility(View.INVISIBLE);
        ivCopy.setVisibility(View.INVISIBLE);
        try {
            bitmap = Bitmap.createBitmap(rlSharePkContent.getWidth(), rlSharePkContent.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = rlSharePkContent.getBackground();
            if (null != bgDrawable) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            rlSharePkContent.draw(canvas);
        } catch (Exception e) {
        }
        ivSave.setVisibility(View.VISIBLE);
        ivCopy.setVisibility(View.VISIBLE);
        return bitmap;
    }

    /**
     * Adapts share events to shareListener, adding mShareInfo, and wraps a failure in a new
     * Throwable. An event is dropped when no listener is set. shareListener is read when the event
     * arrives, so a listener set later is still used.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia ssm) {
            if (null != shareListener) {
                shareListener.onStart(ssm, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia ssm) {
            if (null != shareListener) {
                shareListener.onSuccess(ssm, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia ssm) {
            if (null != shareListener) {
                shareListener.onCancel(ssm, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia ssm) {
            if (null != shareListener) {
                shareListener.onFailure(ssm, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    /**
     * Pins the window to the bottom at full width. Unlike the other share dialogs, it sets neither
     * the height nor an animation.
     */
    private void changeWindow() {
        Window window = this.getWindow();
        if (ValueUtils.isEmpty(window)) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
