/*
 * Room entity for one queued event. The Data constructor copies each event key into the field of
 * the same name. It leaves id at 0, so Room assigns the key on insert, and fail_times at 0, so a
 * new row starts with no failed uploads. The fail_times accessors let the count rise between
 * upload attempts until the row is pruned.
 */
package com.selrevio.analytics.database;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.work.Data;

/**
 * 一条统计事件。字段名即 UleAnalyticsAgent 写入的键名，上传时由 Gson 序列化为 "data" 数组的一项。
 */
@Entity(tableName = "analytics_log")
public class AnalyticsLog {
    /**
     * An id of 0 on insert lets Room assign the next key, so rows built from Data never collide.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String te;
    public String tea;
    public String tel;
    public String tev;
    public String rl;
    public String utl;
    public String utn;
    public String rpv;
    public String ref;
    public String pt;
    public String pv;
    public String cur;
    public String cti;
    public String u_uid;
    public String srcid;
    public String s_kw;
    public String s_rx;
    public String s_rc;
    public String s_cid;
    public String s_cn;
    public String rel_type;
    public String rel_id1;
    public String rel_id2;
    public String rel_id3;
    /**
     * 事件时间
     */
    public String t;
    /**
     * 上传失败的次数，超过 AnalyticsLogDao.MAX_FAIL_TIMES 的记录被删除
     */
    public int fail_times;

    /**
     * Room uses this constructor to build rows read from queries.
     */
    public AnalyticsLog() {
    }

    @Ignore
    public AnalyticsLog(Data data) {
        te = data.getString("te");
        tea = data.getString("tea");
        tel = data.getString("tel");
        tev = data.getString("tev");
        rl = data.getString("rl");
        utl = data.getString("utl");
        utn = data.getString("utn");
        rpv = data.getString("rpv");
        ref = data.getString("ref");
        pt = data.getString("pt");
        pv = data.getString("pv");
        cur = data.getString("cur");
        cti = data.getString("cti");
        u_uid = data.getString("u_uid");
        srcid = data.getString("srcid");
        s_kw = data.getString("s_kw");
        s_rx = data.getString("s_rx");
        s_rc = data.getString("s_rc");
        s_cid = data.getString("s_cid");
        s_cn = data.getString("s_cn");
        rel_type = data.getString("rel_type");
        rel_id1 = data.getString("rel_id1");
        rel_id2 = data.getString("rel_id2");
        rel_id3 = data.getString("rel_id3");
        // Filled from the "t" that onLog adds, which is the server time when known and the device
        // clock otherwise, unless the caller supplied its own.
        t = data.getString("t");
    }

    /**
     * The accessor pair reads and bumps the failure count, for example from 2 to 3 after another
     * failed upload.
     */
    public int getFail_times() {
        return fail_times;
    }

    public void setFail_times(int fail_times) {
        this.fail_times = fail_times;
    }
}
