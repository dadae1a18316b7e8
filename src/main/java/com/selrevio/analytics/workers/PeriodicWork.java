/*
 * Worker that hands each run to UleAnalyticsManager.upLoadAnalytics. It reports success whatever
 * happens and only prints any exception, so WorkManager never marks the run failed or retries it.
 */
package com.selrevio.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

public class PeriodicWork extends Worker {
    public PeriodicWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("PeriodicWork doWork");
            UleAnalyticsManager.getsInstance().upLoadAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
