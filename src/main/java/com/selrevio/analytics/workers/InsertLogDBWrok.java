/*
 * Worker that turns its input data into one AnalyticsLog and inserts it into the database, where
 * UpLoadLogWork later reads the queued logs in bulk.
 */
package com.selrevio.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.database.AnalyticsLog;
import com.selrevio.analytics.database.AnalyticsLogDatabase;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

public class InsertLogDBWrok extends Worker {
    public InsertLogDBWrok(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("InsertLogDBWrok doWork");
            AnalyticsLog log = new AnalyticsLog(getInputData());
            AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().insert(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is returned even when building or inserting the log throws, so a failed event is
        // dropped rather than retried.
        return Result.success();
    }
}
