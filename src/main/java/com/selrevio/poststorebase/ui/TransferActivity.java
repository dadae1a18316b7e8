package com.selrevio.poststorebase.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;

/**
 * 外部跳转中转页：推送点击、链接打开本应用时进入，不显示界面。
 * The jump parameter comes in the data Uri (scheme from ConfigConstantListener.getScheme) as the
 * query parameter "msgparam", in the push message format, e.g.
 * poststore://push?msgparam=HO%23%230 or ...?msgparam=ui.MyWalletActivity**from::push. It is split
 * like a push message and handed to NextStepJumpUtil.pushNotifyClick, which opens the named screen
 * (through the start screen or login when needed); a Uri without it just opens the app.
 */
public class TransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String msgParam = uri != null && uri.isHierarchical() ? uri.getQueryParameter("msgparam") : null;
        ParseParamsModel model = new ParseParamsModel(this).splitByNumberChar(msgParam);
        NextStepJumpUtil.pushNotifyClick(this, model);
        finish();
    }
}
