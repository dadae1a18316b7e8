package com.norvavel.ule.baseframe.router;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Hooks around one route. intent is an array, so a route may carry several intents. Returning true
 * from onBefore intercepts the route, so onNext is not expected.
 */
public interface RouterCallback{

    /**
     * 路由之前执行的操作
     * @param context 上下文
     * @param intent Intent
     * @param requestCode 请求码
     * @param activityOptionsCompat compat
     * @return 如果返回TRUE将拦截此路由
     */
    boolean onBefore(Context context, Intent[] intent, int requestCode, ActivityOptionsCompat activityOptionsCompat);

    /**
     * 路由结束
     * @param context 上下文
     * @param intent Intent
     * @param requestCode 请求码
     * @param activityOptionsCompat compat
     */
    void onNext(Context context, Intent[] intent, int requestCode, ActivityOptionsCompat activityOptionsCompat);

    /**
     * 路由失败
     * @param context 上下文
     * @param intent Intent
     * @param requestCode 请求码
     * @param activityOptionsCompat compat
     * @param throwable 错误
     */
    void onError(Context context, Intent[] intent, int requestCode, ActivityOptionsCompat activityOptionsCompat, Throwable throwable);

}
