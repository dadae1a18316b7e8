/*
 * Records a share click twice. UleMobileLog gets the list id, the "分享" label, the share channel's
 * option name and the current user's id. Umeng gets a shareAll event keyed by the same option
 * name.
 */
package com.selrevio.poststorebase.utils;

import android.content.Context;

import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击统计
 */
public class ClickLogUtils {

    /**
     * 分享点击：记一条 "分享" 点击（商品 id、分享渠道）并计入友盟的 shareAll 事件
     */
    public static void shareClickLog(Context context, ShareInfo shareInfo, ShareMedia shareMedia) {
        // A null shareInfo logs an empty list id. shareMedia has no such check and must not be
        // null.
        String listId = shareInfo == null ? "" : shareInfo.getListId();
        UleMobileLog.onClick(context, listId, "分享", shareMedia.getOptionName(),
                AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        MobclickAgent.onEvent(context, Constant.UmengEvent.shareAll, shareMedia.getOptionName());
    }
}
