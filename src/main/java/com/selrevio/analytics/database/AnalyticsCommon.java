/*
 * Room entity for the single common-fields row. It is built from WorkManager Data or refreshed in
 * place with setData. setData leaves id and t untouched, so updating an existing row keeps its
 * primary key, and t is stamped separately before upload.
 */
package com.selrevio.analytics.database;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.work.Data;

/**
 * 公共采集项：表中只保存一行，上传时作为 "common" 与日志一起发送。
 * The fields keep the key names AppManager.initAnalyticsCommon writes, so Gson sends them as is.
 */
@Entity(tableName = "analytics_common")
public class AnalyticsCommon {
    /**
     * With autoGenerate, an id of 0 on insert tells Room to assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String ap;
    public String mpb;
    public String mpm;
    public String osv;
    public String apn;
    public String apv;
    public String lon;
    public String lat;
    public String sr;
    public String tz;
    public String uv;
    public String xd_s_code;
    public String xd_a_code;
    public String xd_c_code;
    public String xd_p_code;
    public String xd_orgtype;
    public String xd_orgcode;
    /**
     * 上传时间，由 UpLoadLogWork 在发送前写入
     */
    public String t;

    /**
     * Room builds rows read from queries through this no-argument constructor.
     */
    public AnalyticsCommon() {
    }

    @Ignore
    public AnalyticsCommon(Data data) {
        setData(data);
    }

    /**
     * Overwrites every collected field with the value under its key; a missing key becomes null.
     */
    public void setData(Data data) {
        ap = data.getString("ap");
        mpb = data.getString("mpb");
        mpm = data.getString("mpm");
        osv = data.getString("osv");
        apn = data.getString("apn");
        apv = data.getString("apv");
        lon = data.getString("lon");
        lat = data.getString("lat");
        sr = data.getString("sr");
        tz = data.getString("tz");
        uv = data.getString("uv");
        xd_s_code = data.getString("xd_s_code");
        xd_a_code = data.getString("xd_a_code");
        xd_c_code = data.getString("xd_c_code");
        xd_p_code = data.getString("xd_p_code");
        xd_orgtype = data.getString("xd_orgtype");
        xd_orgcode = data.getString("xd_orgcode");
    }

    /**
     * Set apart from setData, so refreshing the collected fields does not clear the last upload
     * time.
     */
    public void setT(String t) {
        this.t = t;
    }
}
