package com.selrevio.analytics.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface AnalyticsCommonDao {

    /**
     * The table holds at most one row; null when none was written yet.
     */
    @Query("SELECT * FROM analytics_common LIMIT 1")
    AnalyticsCommon queryAnalyticsCommon();

    @Insert
    void insert(AnalyticsCommon analyticsCommon);

    @Update
    void update(AnalyticsCommon analyticsCommon);
}
