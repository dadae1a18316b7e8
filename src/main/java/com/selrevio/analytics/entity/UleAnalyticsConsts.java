/*
 * Holds the shared constants of the analytics code: API path fragments, unique work names, the
 * preference file name, a date-time pattern and two nested groups of key strings. sDomainEnv,
 * isPrintLog and PERIODIC_TIME are not final, so other code can change them at runtime, and every
 * class that reads them afterwards sees the new value.
 */
package com.selrevio.analytics.entity;

import com.selrevio.analytics.config.DomainEnv;

public class UleAnalyticsConsts {
    public static final String v = "1.0.0";
    public static DomainEnv sDomainEnv = DomainEnv.PRO;
    /**
     * 是否打印log信息
     */
    public static boolean isPrintLog = false;
    /**
     * sharedpreference name
     */
    public static final String SHARED_PREFERENCE_NAME = "ule_analytics_preference";
    /**
     * 获取时间接口
     */
    public static final String API_GET_TIME = "clock/datetime";

    /**
     * 上传日志
     */
    public static final String API_OPENANDDEVICE = "apiLog/app/openAndDevice/";
    /**
     * 上传日志
     */
    public static final String API_ANALYTICS_LOG = "track2/batchv2";
    /**
     * 定时上传
     */
    public static final String UNIQUE_PERIODIC_WORK_NAME = "unique_periodic_work_name";

    /**
     * 插入数据库
     */
    public static final String UNIQUE_INSERT_COMMON_DB_WORK_NAME = "unique_insert_common_db_work_name";
    /**
     * 上传统计数据
     */
    public static final String UNIQUE_UPLOAD_ANALYTICS_WORK_NAME = "unique_upload_analytics_work_name";
    /**
     * 上传设备信息
     */
    public static final String UNIQUE_UPLOAD_DEVICE_WORK_NAME = "unique_analytics_work_name";
    /**
     * 定时任务的间隔时间
     */
    public static int PERIODIC_TIME = 30;
    /**
     * 时间格式化
     */
    public static final String TIME_FORMATE = "yyyy-MM-dd HH:mm:ss";
    /**
     * insertDBWorker
     */
    public static final String UNIQUE_INSERT_DB_WORK_NAME = "unique_insert_db_work_name";


    /**
     * Holds only compile-time constants, so callers read them as
     * UleAnalyticsConsts.Preferences.PREFERENCES_OPEN_TIME without creating any instance, even
     * though the nested class is not static.
     */
    public class Preferences {
        public static final String PREFERENCES_OPEN_TIME = "preferences_open_time";
        public static final String PREFERENCES_DEVICE_LATLON = "preferences_device_latlon";
    }

    /**
     * Like Preferences, this is used only for its constant key strings and needs no instance.
     */
    public class DataKey {
        public static final String KEY_ANALYTICS_TIME = "key_analytics_time";
        public static final String KEY_ANALYTICS_LOG = "key_analytics_log";

    }
}
