/*
 * Room data access for the queue of analytics log rows: logs are inserted one at a time, read back
 * all at once, then deleted or updated as a batch, and rows that have failed too often are purged
 * through deleteIfFailTimesOver.
 */
package com.selrevio.analytics.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class AnalyticsLogDao {
    /**
     * 一条日志最多允许上传失败的次数，超过后删除
     */
    public static final int MAX_FAIL_TIMES = 3;

    @Insert
    public abstract void insert(AnalyticsLog analyticsLog);

    @Query("SELECT * FROM analytics_log")
    public abstract List<AnalyticsLog> queryAllAnalyticsLogs();

    @Delete
    public abstract void delete(List<AnalyticsLog> analyticsLogs);

    @Update
    public abstract void update(List<AnalyticsLog> analyticsLogs);

    @Query("DELETE FROM analytics_log WHERE fail_times > :maxFailTimes")
    abstract void deleteFailTimesOver(int maxFailTimes);

    /**
     * Deletes the rows that failed to upload more than MAX_FAIL_TIMES times.
     */
    public void deleteIfFailTimesOver() {
        // The comparison is strictly greater, so with MAX_FAIL_TIMES 3 a row at fail_times 3 stays
        // and one at 4 is removed.
        deleteFailTimesOver(MAX_FAIL_TIMES);
    }
}
