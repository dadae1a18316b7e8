/*
 * Wraps MobclickAgent so each screen reports a named page start together with onResume, and a page
 * end together with onPause; umengPause must get the same page name as the matching umengResume.
 */
package com.selrevio.poststorebase.utils.manager;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟页面统计：页面的 resume 和 pause 成对调用，page 为页面名
 */
public class UmengPageManager {

    public static void umengResume(Activity activity, String page) {
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(activity);
    }

    public static void umengPause(Activity activity, String page) {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(activity);
    }
}
