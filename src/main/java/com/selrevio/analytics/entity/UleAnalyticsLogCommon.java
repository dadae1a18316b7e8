/*
 * Keeps four process-wide static values for building logs, with plain getters and setters; only
 * setRef has a rule, setting rpv and ref together.
 */
package com.selrevio.analytics.entity;

import android.text.TextUtils;

public class UleAnalyticsLogCommon {
    private static String u_uid;
    private static String rpv;
    private static String ref;
    private static String srcid;

    public static String getU_uid() {
        return u_uid;
    }

    public static void setU_uid(String u_uid) {
        UleAnalyticsLogCommon.u_uid = u_uid;
    }

    public static String getRpv() {
        return rpv;
    }

    public static String getRef() {
        return ref;
    }

    /**
     * Replaces rpv and ref only when pRpv is empty or differs from the stored rpv, so
     * setRef("a","x") followed by setRef("a","y") leaves ref as "x".
     */
    public static void setRef(String pRpv, String pPRef) {
        if (TextUtils.isEmpty(pRpv) || !TextUtils.equals(rpv, pRpv)) {
            rpv = pRpv;
            ref = pPRef;
        }
    }

    public static String getSrcid() {
        return srcid;
    }

    public static void setSrcid(String srcid) {
        UleAnalyticsLogCommon.srcid = srcid;
    }
}
