/*
 * Worker that keeps the stored AnalyticsCommon row in step with its input data. It looks up the
 * existing row and inserts a new one built from the input when none is found. Otherwise it
 * overwrites the found row with setData and updates it. Errors are printed and swallowed and the
 * result is always success, so WorkManager never retries this work.
 */
package com.selrevio.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.database.AnalyticsCommon;
import com.selrevio.analytics.database.AnalyticsLogDatabase;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

public class InsertCommonDBWrok extends Worker{
    public InsertCommonDBWrok(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("InsertCommonDBWrok doWork");
            AnalyticsCommon analyticsCommon = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().queryAnalyticsCommon();
            // UpLoadLogWork fails and cancels periodic uploads while this row is absent, so
            // uploading depends on this insert branch.
            if (analyticsCommon == null) {
                analyticsCommon = new AnalyticsCommon(getInputData());
                AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().insert(analyticsCommon);
            } else {
                UleAnalyticsPrintLogUtil.i("InsertCommonDBWrok analyticsCommon != null");
                analyticsCommon.setData(getInputData());
                AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().update(analyticsCommon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
