/*
 * A bottom sheet shown before a multi-image share. Going on copies text built from the list name
 * and the share link to the clipboard, then launches the WeChat client and closes. Cancelling
 * reports a cancel to the optional WXShareListener and closes. The share info comes in through the
 * constructor and the listener through setCallback(), which has to be called before the user taps.
 * Both taps are ignored when UtilTools.isFastClick() is true.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.WXShareListener;

/**
 * Description:  分享到微信提示 Dialog
 */
public class ShareMultiImgTipDialog extends Dialog {
    private Context mContext;
    /**
     * Source of the list name, the share URL and the optional extra text copied in gotoShare().
     */
    private ShareInfo shareInfo;
    /**
     * May stay null, and then onCancel() just closes; gotoShare() never calls it.
     */
    private WXShareListener mWXShareListener;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_goto_share)
    TextView tvGotoShare;

    public ShareMultiImgTipDialog(@NonNull Context context, ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.shareInfo = shareInfo;
    }

    public ShareMultiImgTipDialog(@NonNull Context context, int themeResId, ShareInfo shareInfo) {
        super(context, themeResId);
        this.mContext = context;
        this.shareInfo = shareInfo;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public ShareMultiImgTipDialog setCallback(WXShareListener wxShareListener) {
        this.mWXShareListener = wxShareListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_multiimg_tip);
        KnifeKit.bind(this);
        changeWindow();
    }

    private void changeWindow() {
        Window window = this.getWindow();
        if (ValueUtils.isEmpty(window)) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        if (UtilTools.isFastClick()) {
            return;
        }

        if (mWXShareListener != null) {
            // The cancel is always reported as ShareMedia.WEIXIN, whatever was being shared.
            mWXShareListener.onShareCancel(ShareMedia.WEIXIN);
        }

        dismiss();
    }

    @OnClick(R.id.tv_goto_share)
    public void gotoShare() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is missing, the copy is skipped but the client is still opened.
        if (ValueUtils.isNotEmpty(cmb)) {
            // The clip is the fixed bracketed prefix, then the list name, then the URL, with the
            // extra info appended only when it is non-null. For name "A", URL "u" and extra "x",
            // the text ends in "Aux". The clip label is null in both branches.
            if(shareInfo.getAdditionalShareInfo() != null) {
                cmb.setPrimaryClip(ClipData.newPlainText(null, "[打开后面链接了解更多]" + shareInfo.getListName() + shareInfo.getShareUrl() + shareInfo.getAdditionalShareInfo()));//text旨在被复制到粘贴板的文本
            } else {
                cmb.setPrimaryClip(ClipData.newPlainText(null, "[打开后面链接了解更多]" + shareInfo.getListName() + shareInfo.getShareUrl()));//text旨在被复制到粘贴板的文本
            }
        }
        // The clipboard is written before the client opens, so the text is ready to paste there.
        // dismiss() runs even when the client is missing.
        openWechat();
        dismiss();
    }

    private void openWechat(){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Config.getWXShareAppid(), false);
        if (!api.isWXAppInstalled()){// 判断是否安装微信客户端
            ToastUtil.showShort("微信客户端未安装，请确认");
            return;
        }
        api.openWXApp();
    }
}
