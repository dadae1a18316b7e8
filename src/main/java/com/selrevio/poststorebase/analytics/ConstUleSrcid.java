/*
 * Defines the srcid key forms and source-id values, together with getUrlWithSrcid, which appends a
 * srcid parameter to web links that do not already carry one.
 */
package com.selrevio.poststorebase.analytics;

import android.text.TextUtils;

public class ConstUleSrcid {
    public static final String SRCID_KEY = "srcid";//srcid非h5的key值
    public static final String SRCID_H5_KEY = "&srcid=";//srcid——H5的key值

    public static final String SRCID_APPYLXD_SCANNER = "AppYlxd_Scanner";
    public static final String SRCID_APPYLXD_INDEX_PRD = "AppYlxd_Index_Prd";
    public static final String SRCID_APPYLXD_INDEX_TABPRD = "AppYlxd_Index_TabPrd";
    public static final String SRCID_APPYLXD_ENTERPRISE_PRD = "AppYlxd_Enterprise_Prd";
    public static final String SRCID_APPYLXD_ENTERPRISE_FX_PRD = "AppYlxd_Enterprise_fxPrd";
    public static final String SRCID_APPYLXD_LOVEHELP_PRD = "AppYlxd_LoveHelp_Prd";
    public static final String SRCID_APPYLXD_COUPON = "AppYlxd_Coupon";
    public static final String SRCID_APPYLXD_COLLECT_WHOLE_PRD = "AppYlxd_Collect_Whole_Prd";
    //用户push消息
    public static final String SRCID_APPYLXD_PUSH = "AppYlxd_Push";

    /***
     * 在H5链接结尾追加 SRCID_H5_KEY + srcid
     *
     * @param oldUrl 本来的URL地址
     * @param newSrcId 新添加的srcid值
     * @return 追加srcid后的URL，不满足条件时返回原URL
     */
    public static String getUrlWithSrcid(String oldUrl, String newSrcId) {
        String newUrl = oldUrl;
        // A null or empty URL or srcid returns the URL as given, so a null oldUrl comes back as
        // null.
        if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(newSrcId)){
            return newUrl;
        }
        // Skipped when the URL already contains &srcid= or ?srcid=, does not start with http (which also
        // matches https), or starts with the ule.cn root. In each of these cases oldUrl is
        // returned unchanged.
        if (!oldUrl.contains(SRCID_H5_KEY) && !oldUrl.contains("?" + SRCID_KEY + "=")
                && (oldUrl.startsWith("http") || oldUrl.startsWith("https"))
                && !oldUrl.startsWith("http://ule.cn/") && !oldUrl.startsWith("https://ule.cn/")) {
            newUrl = oldUrl;
            if (!oldUrl.contains("?")) {
                newUrl = newUrl + "?";
            }
            newUrl = newUrl + SRCID_H5_KEY + newSrcId;
        }
        return newUrl;
    }
}
