/*
 * Entry point of the analytics module. Each call turns a map into WorkManager input data and
 * enqueues named unique work, so database writes and uploads run in background workers. A new
 * common-fields write replaces one still pending. Events join one ordered chain. Device info is
 * enqueued only when UpLoadDeviceWork reports it is needed, and only if no upload is already
 * pending. An upload first fetches the server time and then sends. The environment, log printing
 * and srcid are static settings that other classes read when they run.
 */
package com.selrevio.analytics;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.selrevio.analytics.config.DomainEnv;
import com.selrevio.analytics.entity.UleAnalyticsConsts;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.analytics.time.CurrentTimeManager;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;
import com.selrevio.analytics.workers.GetTimeWork;
import com.selrevio.analytics.workers.InsertCommonDBWrok;
import com.selrevio.analytics.workers.InsertLogDBWrok;
import com.selrevio.analytics.workers.PeriodicWork;
import com.selrevio.analytics.workers.UpLoadDeviceWork;
import com.selrevio.analytics.workers.UpLoadLogWork;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 统计入口：把公共项、事件和设备信息交给 WorkManager 写库和上传。
 * WorkManager must be initialised before any method that enqueues work (AppManager does it by
 * hand in initUleAnalytics).
 */
public class UleAnalyticsManager {
    /**
     * volatile makes a thread that sees the reference also see the object fully built, which the
     * double-checked locking below relies on.
     */
    private static volatile UleAnalyticsManager sInstance;

    public static UleAnalyticsManager getsInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (sInstance == null) {
            synchronized (UleAnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new UleAnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置统计服务的环境
     */
    public UleAnalyticsManager setDomainEnv(DomainEnv domainEnv) {
        // Static, and Domain reads it on every call, so a change affects every request built
        // afterwards, including work already queued.
        UleAnalyticsConsts.sDomainEnv = domainEnv;
        return this;
    }

    /**
     * 是否打印log信息
     */
    public UleAnalyticsManager setIsPrintLog(boolean isPrintLog) {
        UleAnalyticsConsts.isPrintLog = isPrintLog;
        return this;
    }

    /**
     * 设置来源id，之后的事件都带上它
     */
    public UleAnalyticsManager setSrcid(String srcid) {
        // onLog copies this value into each later event that has no srcid of its own.
        UleAnalyticsLogCommon.setSrcid(srcid);
        return this;
    }

    /**
     * 写入公共采集项（表中只保留一行）
     */
    public void onCommonLog(Map map) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(InsertCommonDBWrok.class)
                .setInputData(toData(map))
                .build();
        // REPLACE cancels a common write that has not run yet, so only the newest map is written,
        // which matches the single-row table.
        WorkManager.getInstance().enqueueUniqueWork(UleAnalyticsConsts.UNIQUE_INSERT_COMMON_DB_WORK_NAME,
                ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * 写入一条事件。The current srcid and the event time ("t") are added unless the map has them.
     */
    public void onLog(Map<String, Object> map) {
        // Copied so that adding srcid and t never changes the caller's map.
        Map<String, Object> params = new HashMap<>(map);
        if (!params.containsKey("srcid")) {
            params.put("srcid", UleAnalyticsLogCommon.getSrcid());
        }
        if (!params.containsKey("t")) {
            params.put("t", String.valueOf(getNetTime()));
        }
        UleAnalyticsPrintLogUtil.i("onLog " + params);
        // With APPEND_OR_REPLACE, if the chain holds failed or cancelled work, it is dropped and
        // this write starts a new chain, so one failure does not block later events.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(InsertLogDBWrok.class)
                .setInputData(toData(params))
                .build();
        // Appended to one chain, so the rows are written in the order the events came.
        WorkManager.getInstance().enqueueUniqueWork(UleAnalyticsConsts.UNIQUE_INSERT_DB_WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }

    /**
     * 上传设备信息，每天一次：nothing is enqueued once today's upload succeeded.
     */
    public void onDevice(Context context, Map<String, Object> map) {
        Object latLon = map.get("latLon");
        // A null latLon is passed as "". When the check says no record is needed today, nothing is
        // enqueued.
        if (!UpLoadDeviceWork.isNeedRecordingDeviceLog(context, latLon == null ? "" : latLon.toString())) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UpLoadDeviceWork.class)
                .setConstraints(networkConstraints())
                .setInputData(toData(map))
                .build();
        // KEEP ignores this call while a device upload is pending or running. The network
        // constraint holds the work until a connection exists.
        WorkManager.getInstance(context).enqueueUniqueWork(UleAnalyticsConsts.UNIQUE_UPLOAD_DEVICE_WORK_NAME,
                ExistingWorkPolicy.KEEP, request);
    }

    /**
     * 上传统计数据：GetTimeWork 取得时间后 UpLoadLogWork 上传（时间经 "key_analytics_time" 传递）
     */
    public void upLoadAnalytics() {
        // Runs first in the chain below, so the upload sees the fetched time. Both steps wait for
        // a connection.
        OneTimeWorkRequest timeWork = new OneTimeWorkRequest.Builder(GetTimeWork.class)
                .setConstraints(networkConstraints())
                .build();
        OneTimeWorkRequest upLoadWork = new OneTimeWorkRequest.Builder(UpLoadLogWork.class)
                .setConstraints(networkConstraints())
                .build();
        // KEEP drops this call while an earlier upload chain is unfinished, so repeated triggers
        // do not stack uploads.
        WorkManager.getInstance().beginUniqueWork(UleAnalyticsConsts.UNIQUE_UPLOAD_ANALYTICS_WORK_NAME,
                ExistingWorkPolicy.KEEP, timeWork).then(upLoadWork).enqueue();
    }

    /**
     * 定时上传：PERIODIC_TIME 秒后 PeriodicWork 再上传一次
     */
    public void startPeriodicWork(ExistingWorkPolicy policy) {
        // The caller's policy decides what happens to a pending timer: KEEP leaves it running and
        // REPLACE starts the delay over.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PeriodicWork.class)
                .setInitialDelay(UleAnalyticsConsts.PERIODIC_TIME, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance().enqueueUniqueWork(UleAnalyticsConsts.UNIQUE_PERIODIC_WORK_NAME, policy, request);
    }

    public void cancelPeriodicWork() {
        // Cancels the pending timer by its unique name. Uploads already queued are not touched.
        WorkManager.getInstance().cancelUniqueWork(UleAnalyticsConsts.UNIQUE_PERIODIC_WORK_NAME);
    }

    /**
     * 网络时间（毫秒）；until a server time has been fetched, the device clock is used.
     */
    public long getNetTime() {
        long netTime = CurrentTimeManager.getsInstance().getCurrentNetTime();
        // A value of 0 or less means no server time yet. For example, 0 falls back to
        // System.currentTimeMillis().
        return netTime > 0 ? netTime : System.currentTimeMillis();
    }

    private static Constraints networkConstraints() {
        // Any connected network counts; metered networks are not excluded.
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    /**
     * Values are stored as strings; a null value stays null.
     */
    private static Data toData(Map<?, ?> map) {
        // For example, {"pv": 3, "x": null} becomes "pv" → "3" and "x" → null. WorkManager limits
        // the total size of Data, so very large maps fail at build time.
        Data.Builder builder = new Data.Builder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            builder.putString(String.valueOf(entry.getKey()), value == null ? null : String.valueOf(value));
        }
        return builder.build();
    }
}
