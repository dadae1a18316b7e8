/*
 * Worker that finds a network timestamp and passes it on as output data under
 * "key_analytics_time". It first uses the value CurrentTimeManager already holds. Only when that
 * value is not positive does it fetch "clock/datetime" from the public domain and have
 * CurrentTimeManager parse the trimmed body.
 */
package com.selrevio.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.config.Domain;
import com.selrevio.analytics.https.HttpsEntity;
import com.selrevio.analytics.time.CurrentTimeManager;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

import java.util.HashMap;

public class GetTimeWork extends Worker {
    public GetTimeWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Starting at zero means an exception or a failed request leaves the value non-positive,
        // so the result becomes failure.
        long date = 0;
        try {
            date = CurrentTimeManager.getsInstance().getCurrentNetTime();
            if (date <= 0) {
                // No cached network time yet: ask the server clock
                HttpsEntity httpsEntity = new HttpsEntity(Domain.getPubDomain(),
                        "clock/datetime");
                if(httpsEntity.run(new HashMap<>())) {
                    // A null or empty body becomes "" and is still handed to the parser rather
                    // than skipped.
                    String result = !TextUtils.isEmpty(httpsEntity.getResult()) ? httpsEntity.getResult().trim() : "";
                    date = CurrentTimeManager.getsInstance().getCurrentNetTime(result);
                }
            }
            UleAnalyticsPrintLogUtil.i("GetTimeWork doWork date is " + date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date > 0 ? Result.success(new Data.Builder().putString("key_analytics_time", "" + date).build()) : Result.failure();
    }
}
