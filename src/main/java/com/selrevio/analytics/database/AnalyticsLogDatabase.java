/*
 * Room database keeping the AnalyticsCommon and AnalyticsLog tables in one file, reached through a
 * process-wide singleton that hands out the two DAOs.
 */
package com.selrevio.analytics.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 统计数据的本地队列：公共采集项和待上传的日志
 */
@Database(entities = {AnalyticsCommon.class, AnalyticsLog.class}, version = 1, exportSchema = false)
public abstract class AnalyticsLogDatabase extends RoomDatabase {
    private static final String DB_NAME = "ule_analytics.db";
    private static volatile AnalyticsLogDatabase sInstance;

    public static AnalyticsLogDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each building one.
        if (sInstance == null) {
            synchronized (AnalyticsLogDatabase.class) {
                if (sInstance == null) {
                    // The application context is used so the long-lived singleton does not hold on
                    // to the caller's activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AnalyticsLogDatabase.class, DB_NAME).build();
                }
            }
        }
        return sInstance;
    }

    public abstract AnalyticsCommonDao getAnalyticsCommonDao();

    public abstract AnalyticsLogDao getAnalyticsLogDao();
}
