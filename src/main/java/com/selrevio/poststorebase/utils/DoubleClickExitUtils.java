/*
 * Tracks the last back press for each instance and finishes the activity only when a second press
 * comes within 2000 ms. onKeyDown filters for the back key and hands it to onBackKeyDown.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 再按一次返回键退出：两次返回键间隔不超过 2 秒时结束页面
 */
public class DoubleClickExitUtils {
    private static final long EXIT_INTERVAL = 2000L;
    private final Activity mActivity;
    /**
     * Starts at 0, so the first press is always far outside the interval and only shows the toast.
     */
    private long lastBackTime;

    public DoubleClickExitUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 处理返回键，总是返回 true（事件已消费）
     */
    public boolean onBackKeyDown() {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms is recorded. A press at 11500 ms is 1500 apart and finishes
        // the activity, while a press at 12500 ms is 2500 apart and starts a new round.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtil.showShort("再按一次退出程序");
        } else {
            mActivity.finish();
        }
        return true;
    }

    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackKeyDown();
        }
        // Other keys return false so the activity can handle them normally.
        return false;
    }
}
