/*
 * Shows a bottom dialog that shares one image to WeChat chat or WeChat Moments. Callers configure
 * it with chained setters for share info, listener, image URL or bitmap, and then call show(). If
 * no ShareInfo was set, onCreate dismisses the dialog at once. Each share button builds a
 * ShareAction with the chosen ShareMedia and the inner wxShareListener. That listener forwards
 * start, success, cancel and failure to the caller's ShareListener, along with mShareInfo. A
 * static helper separately builds a directory path on external storage for share images.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.ClickLogUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareAction;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;
import com.selrevio.poststorebase.widget.DrawableTextView;

import java.io.File;

/**
 * 分享单个图片的对话框
 */

public class ShareSingleImageDialog extends AlertDialog {
    @BindView(R2.id.tv_share_wx)
    DrawableTextView tvShareWx;
    @BindView(R2.id.tv_share_wx_circle)
    DrawableTextView tvShareWxCircle;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.ll_share_bottom)
    LinearLayout llShareBottom;
    private Context mContext;
    private ShareListener shareListener;
    private ShareInfo mShareInfo;
    private String imageUrl;
    private Bitmap imageBitmap;

    /**
     * Adapts the share platform callbacks to the caller's ShareListener. Every callback does
     * nothing when no listener was set. A failure is reported with a new Throwable because
     * WXShareListener supplies no cause.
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
     * Uses the MyDialogStyleBottomOther theme. The context is kept for building ShareAction and
     * for click logging.
     */
    public ShareSingleImageDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public ShareSingleImageDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareSingleImageDialog setSingleImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareSingleImageDialog setSingleImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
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
        setContentView(R.layout.dialog_share_single_image);
        // The ShareInfo check runs before KnifeKit.bind, so a dialog without share info is
        // dismissed before its views are bound or its window is adjusted.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        changeWindow();
    }

    public ShareSingleImageDialog setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        return this;
    }

    @OnClick(R2.id.tv_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // The click is logged and the image shared only when WeChat is installed. The dialog is
        // dismissed in either case.
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            // A set bitmap takes priority over imageUrl. The URL is shared only when
            // ValueUtils.isEmpty reports no bitmap.
            if (ValueUtils.isEmpty(imageBitmap)) {
                shareAction.shareWXImage(imageUrl);
            } else {
                shareAction.shareWXImage(imageBitmap);
            }
        }
        dismiss();
    }

    @OnClick(R2.id.tv_share_wx_circle)
    public void shareToWxCircle() {
        // Follows the same flow as shareToWx, except that WEIXIN_CIRCLE is used for both the
        // action and the click log.
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            if (ValueUtils.isEmpty(imageBitmap)) {
                shareAction.shareWXImage(imageUrl);
            } else {
                shareAction.shareWXImage(imageBitmap);
            }
        }
        dismiss();
    }

    @OnClick(R2.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * 获取分享图片的存储目录
     */
    public static String getShareSinglePicDirPath() {
        // Returns the absolute external storage path followed by ULE_WEB_IMAGE_PATH and a trailing
        // separator. If storage is not mounted or the directory is null, the initial sdPath value
        // comes back unchanged, so callers must check the result before building file paths.
        String sdPath = "";
        String state = Environment.getExternalStorageState();
        //判断sd卡是否存在
        boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return sdPath;
        }
        File storageDirectory = Environment.getExternalStorageDirectory();
        if (storageDirectory == null) {
            return sdPath;
        }
        sdPath = storageDirectory.getAbsolutePath() + Constant.BasePathUrl.ULE_WEB_IMAGE_PATH + (File.separator);
        return sdPath;
    }

    /**
     * Places the window at the bottom edge and stretches it to full width. Nothing changes if
     * getWindow() yields nothing.
     */
    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }
}
