/*
 * Estimates the current server time in milliseconds from one server reading and the
 * elapsedRealtime value recorded when it was stored, so no new request is needed each time.
 * getCurrentNetTime(String) records both values, and the no-argument version adds the time elapsed
 * since then. All callers share one lazily created instance.
 */
package com.selrevio.analytics.time;

import android.os.SystemClock;

/**
 * @Description: 存储当前时间
 */

public class CurrentTimeManager {
    /**
     * volatile makes the double-checked locking in getsInstance hand other threads a fully built
     * instance.
     */
    private volatile static CurrentTimeManager sInstance;
    //从服务器获取的当前时间:毫秒
    private long mNetTime = 0L;
    // 上次获取mNetTime的系统运行时间:毫秒
    private long mElapsedTime = 0L;

    public static CurrentTimeManager getsInstance() {
        if (sInstance == null) {
            synchronized (CurrentTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new CurrentTimeManager();
                }
            }
        }
        return sInstance;
    }

    public long getNetTime() {
        return mNetTime;
    }

    public void setNetTime(long mNetTime) {
        this.mNetTime = mNetTime;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public void setElapsedTime(long mElapsedTime) {
        this.mElapsedTime = mElapsedTime;
    }

    public long getCurrentNetTime() {
        //这个并不是真正意义上的时间线上的时间,而是现在的时间加上经过的时间
        if (mNetTime == 0L || mElapsedTime == 0L) {
            return 0;
        }
        // If the reading was 1000000 at elapsed 5000, a call at elapsed 8000 returns 1003000.
        // elapsedRealtime ignores wall-clock changes and keeps counting during sleep.
        return mNetTime + SystemClock.elapsedRealtime() - mElapsedTime;
    }

    public long getCurrentNetTime(String netTime){
        try{
            // If parsing fails, nothing is assigned, so the earlier reading is kept and 0 is
            // returned.
            mNetTime=Long.parseLong(netTime);
            mElapsedTime=SystemClock.elapsedRealtime();
            return mNetTime;
        }catch (NumberFormatException e){
            return 0L;
        }
    }
}
