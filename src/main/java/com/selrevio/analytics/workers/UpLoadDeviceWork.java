/*
 * Worker that reports a device and app-open record to the track domain at most once per calendar
 * day, judged by the date saved after the last accepted upload. It copies all input data into the
 * request map. A missing latLon is filled in from the one last saved in shared preferences, and a
 * present one is saved for later runs. Only a response whose returnCode is "0000" records today's
 * date and yields success. Every other outcome, including exceptions, yields failure.
 */
package com.selrevio.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.config.Domain;
import com.selrevio.analytics.https.HttpsEntity;
import com.selrevio.analytics.utils.UleAnalyticsPrintLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadDeviceWork extends Worker {

    public UpLoadDeviceWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork");
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork doWork");
            // Passing an empty latLon skips the store inside isNeedRecordingDeviceLog; the input
            // latLon is handled just below instead.
            if (!isNeedRecordingDeviceLog(getApplicationContext(), "")) {
                UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork last and today equals true ");
                return Result.success();
            }
            // Copying into a new HashMap gives a writable map for the latLon fill-in below;
            // clientType stays in the map as well as forming the path.
            Map<String, Object> map = new HashMap<String, Object>(getInputData().getKeyValueMap());
            String clientType = getInputData().getString("clientType");
            String latLon = getInputData().getString("latLon");
            if(TextUtils.isEmpty(latLon)) {
                map.put("latLon", getApplicationContext().getSharedPreferences("ule_analytics_preference", Context.MODE_PRIVATE).getString("preferences_device_latlon", ""));
            } else {
                getApplicationContext().getSharedPreferences("ule_analytics_preference", Context.MODE_PRIVATE).edit().putString("preferences_device_latlon", latLon).apply();
            }
            // The clientType from the input becomes the last path segment, followed by ".do".
            HttpsEntity httpsEntity = new HttpsEntity(Domain.getTrackDomain(), "apiLog/app/openAndDevice/" + clientType + ".do");
            if (httpsEntity.run(map)) {
                String result = httpsEntity.getResult();
                UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork open result: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields "" when returnCode is absent, which falls through to
                    // failure.
                    String returnCode = jsonObject.optString("returnCode");
                    if ("0000".equals(returnCode)) {
                        getApplicationContext().getSharedPreferences("ule_analytics_preference", Context.MODE_PRIVATE).edit().putString("preferences_open_time", getTodayDate()).apply();
                        return Result.success();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.failure();
    }

    /**
     * Returns true unless the device log was already uploaded today; also stores a non-empty latLon.
     */
    public static boolean isNeedRecordingDeviceLog(Context context, String latLon) {
        // With no context there is no stored date to check, so the answer leans toward uploading.
        if (context == null) {
            return true;
        }
        String todayDate = getTodayDate();
        String lastOpenTime = context
                .getSharedPreferences("ule_analytics_preference", Context.MODE_PRIVATE)
                .getString("preferences_open_time", "");
        if(!TextUtils.isEmpty(latLon)) {
            context.getSharedPreferences("ule_analytics_preference", Context.MODE_PRIVATE).edit().putString("preferences_device_latlon", latLon).apply();
        }
        // The dates are compared as yyyyMMdd strings formatted in the default time zone, so the
        // first run after local midnight uploads again.
        return TextUtils.isEmpty(lastOpenTime) || !TextUtils.equals(lastOpenTime, todayDate);
    }

    private static String getTodayDate() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return simple.format(new Date());
    }
}
