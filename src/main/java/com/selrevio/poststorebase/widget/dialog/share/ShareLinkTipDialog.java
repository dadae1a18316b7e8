/*
 * A bottom-sheet tip with two buttons: cancel just closes it, and go-to-share launches the WeChat
 * client and then closes. onCreate sets the layout, binds the click handlers, then reshapes the
 * window. Both handlers do nothing when UtilTools.isFastClick() is true.
 */
package com.selrevio.poststorebase.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;

/**
 * Description：分享到微信提示 Dialog
 */
public class ShareLinkTipDialog extends AlertDialog{

    /**
     * Kept for creating the WeChat API object in openWechat().
     */
    private Context mContext;

    public ShareLinkTipDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public ShareLinkTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_link_tip);
        // Binding has to follow setContentView, since the views are looked up in the window's
        // content.
        KnifeKit.bind(this);
        changeWindow();
    }

    private void changeWindow() {
        Window window = this.getWindow();
        // With no window there is nothing to reshape, and the theme's layout stays.
        if (ValueUtils.isEmpty(window)) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Bottom gravity, full width and wrapped height make the dialog sit as a sheet along the
        // screen's bottom edge.
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(){
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.tv_goto_share)
    public void gotoShare(){
        if (UtilTools.isFastClick()) {
            return;
        }
        openWechat();
        // The dialog closes whether or not the client was found, so a missing install shows the
        // toast and still closes the sheet.
        dismiss();
    }

    private void openWechat(){
        // The app id comes from Config; if the client is absent, a toast is shown instead of
        // launching it.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Config.getWXShareAppid(), false);
        if (!api.isWXAppInstalled()){// 判断是否安装微信客户端
            ToastUtil.showShort("微信客户端未安装，请确认");
            return;
        }
        api.openWXApp();
    }
}
