/*
 * Worker that sends every queued AnalyticsLog to the track domain in one batch. It needs the
 * stored AnalyticsCommon row and stamps it with the time passed in under "key_analytics_time", the
 * key GetTimeWork writes its output under. It then posts a body with a "common" object and a
 * "data" array to "track2/batchv2". On success the sent rows are deleted. On failure each row's
 * fail count rises, and the rows that deleteIfFailTimesOver selects are removed. Periodic work is
 * cancelled when there is no common row or no log, and is otherwise scheduled again with REPLACE.
 */
package com.selrevio.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.analytics.config.Domain;
import com.selrevio.analytics.database.AnalyticsCommon;
import com.selrevio.analytics.database.AnalyticsLog;
import com.selrevio.analytics.database.AnalyticsLogDatabase;
import com.selrevio.analytics.https.HttpsEntity;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

import java.util.List;

public class UpLoadLogWork extends Worker {
    public UpLoadLogWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("UpLoadLogWork doWork date is " + getInputData().getString("key_analytics_time"));
            AnalyticsCommon analyticsCommon = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().queryAnalyticsCommon();
            // Without the common header no batch can be built, so the cycle stops here; this is
            // the only path that returns failure, since exceptions still end in success.
            if (analyticsCommon == null) {
                UleAnalyticsPrintLogUtil.e("UpLoadLogWork analyticsCommon is null");
                UleAnalyticsManager.getsInstance().cancelPeriodicWork();
                return Result.failure();
            }
            List<AnalyticsLog> analyticsLogList = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().queryAllAnalyticsLogs();
            if (analyticsLogList != null && analyticsLogList.size() > 0) {
                UleAnalyticsPrintLogUtil.i("UpLoadLogWork analyticsLogList size is " + analyticsLogList.size());
                analyticsCommon.setT(getInputData().getString("key_analytics_time"));
                // disableHtmlEscaping keeps characters such as <, > and & literal in the JSON
                // instead of turning them into unicode escapes.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                builder.append("\"common\":");
                builder.append(gson.toJson(analyticsCommon));
                builder.append(",");
                builder.append("\"data\":");
                builder.append(gson.toJson(analyticsLogList));
                builder.append("}");
                String sEntity = builder.toString();
                UleAnalyticsPrintLogUtil.i(builder.toString());
                if (!TextUtils.isEmpty(sEntity)) {
                    boolean isSuccess = new HttpsEntity(Domain.getTrackDomain(), "track2/batchv2").run(sEntity);
                    UleAnalyticsPrintLogUtil.i("UpLoadLogWork isSuccess is " + isSuccess);
                    if (isSuccess) {
                        // Only the list read before sending is passed for deletion.
                        AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().delete(analyticsLogList);
                    } else {
                        for (AnalyticsLog log :
                                analyticsLogList) {
                            // For example, a row read with 2 failures is saved with 3. The update
                            // on the next line persists the new counts before the purge runs, so
                            // the purge sees them.
                            log.setFail_times(log.getFail_times() + 1);
                        }
                        AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().update(analyticsLogList);
                        AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().deleteIfFailTimesOver();
                    }
                }
                // This is reached after both success and failure, so the next cycle is scheduled
                // either way; REPLACE drops any pending unique work it would collide with.
                UleAnalyticsManager.getsInstance().startPeriodicWork(ExistingWorkPolicy.REPLACE);
            } else {
                UleAnalyticsManager.getsInstance().cancelPeriodicWork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
