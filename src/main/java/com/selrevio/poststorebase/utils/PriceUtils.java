/*
 * Fills the commission title by putting the commission in place of each "XXX" in
 * AppManager.commission_title, and returns the given title otherwise.
 */
package com.selrevio.poststorebase.utils;

import android.text.TextUtils;

import com.selrevio.poststorebase.utils.manager.AppManager;

public class PriceUtils {
    /**
     * 用佣金替换佣金标题中的占位符
     * @param originTitle 无法替换时返回的标题
     * @param commission 佣金
     */
    public static String formatCommissionTitle(String originTitle, String commission) {
        if (TextUtils.isEmpty(AppManager.commission_title) || TextUtils.isEmpty(commission)) return originTitle;
        //占位处理
        if (AppManager.commission_title.contains("XXX"))
            return AppManager.commission_title.replaceAll("XXX", commission);
        else
            return originTitle;
    }
}
