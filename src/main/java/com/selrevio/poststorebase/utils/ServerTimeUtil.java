/*
 * Fetches the server clock so the app can read it later without another request. getSystemTime
 * subscribes to the server-time API and accepts a reply only when its code is "0000" and its data
 * parses to a positive number of milliseconds. It stores that value in the ServerTimeManager
 * singleton and then calls the listener; any other outcome calls onFailure. ServerTimeManager
 * keeps the time together with the elapsed realtime at which it was stored, so getRealTime
 * advances it with the device's monotonic clock.
 */
package com.selrevio.poststorebase.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.ServerTimeModel;
import com.selrevio.poststorebase.net.Api;

/**
 * 获取服务器时间。A successful reply is kept in ServerTimeManager as an offset from the elapsed
 * realtime, so getRealTime() keeps counting without asking again.
 */
public class ServerTimeUtil {
    /**
     * Optional. Every callback checks it for null, so a request without a listener only updates
     * ServerTimeManager.
     */
    private ServerTimeListener listener;

    /**
     * Returns this so the listener can be set in the same chain as getSystemTime.
     */
    public ServerTimeUtil setServerTimeListener(ServerTimeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 请求服务器时间；结果通过 listener 返回
     */
    public void getSystemTime() {
        Api.getYlxdApiServer().getServerTime()
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<ServerTimeModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onNext(ServerTimeModel model) {
                        // Stays 0 for a null model, another code, empty data or a non-numeric
                        // value. A zero or negative number is treated the same way, so all of
                        // these cases reach onFailure.
                        long time = 0;
                        if (model != null && "0000".equals(model.getCode()) && !TextUtils.isEmpty(model.getData())) {
                            try {
                                time = Long.parseLong(model.getData().trim());
                            } catch (NumberFormatException ignored) {
                                // 非数字按失败处理
                            }
                        }
                        if (time > 0) {
                            // The manager is updated before the listener runs, so onSuccess can
                            // already read the new value through getRealTime.
                            ServerTimeManager.getManager().setServerTime(time);
                            if (listener != null) {
                                listener.onSuccess(time);
                            }
                        } else if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    public interface ServerTimeListener {
        void onSuccess(long serverTime);

        void onFailure();
    }

    /**
     * 保存最近一次取得的服务器时间
     */
    public static class ServerTimeManager {
        /**
         * One eagerly created instance, shared by every ServerTimeUtil.
         */
        private static final ServerTimeManager sManager = new ServerTimeManager();
        private long serverTime;
        private long elapsedTime;

        public static ServerTimeManager getManager() {
            return sManager;
        }

        /**
         * Both fields are written under the same lock that getRealTime takes, so a reader never
         * pairs a new server time with an old elapsed time.
         */
        synchronized void setServerTime(long serverTime) {
            this.serverTime = serverTime;
            // elapsedRealtime counts from boot and is not affected by the user changing the wall
            // clock.
            this.elapsedTime = SystemClock.elapsedRealtime();
        }

        /**
         * 当前的服务器时间（毫秒）；还没取到过时用本机时间
         */
        public synchronized long getRealTime() {
            if (serverTime <= 0) {
                return System.currentTimeMillis();
            }
            // Example: 1,000,000 stored at elapsed 5,000 and read at elapsed 8,000 gives
            // 1,003,000.
            return serverTime + SystemClock.elapsedRealtime() - elapsedTime;
        }
    }
}
