package com.selrevio.analytics.config;

import com.selrevio.analytics.entity.UleAnalyticsConsts;

/**
 * Hosts of the analytics services, chosen by UleAnalyticsConsts.sDomainEnv on every call. Each
 * value ends with "/", because HttpsEntity appends the path to "https://" + host directly.
 */
public class Domain {

    /**
     * 获取时间接口的域名
     */
    public static String getPubDomain() {
        switch (UleAnalyticsConsts.sDomainEnv) {
            case TESTING:
                return "pub.testing.analytics.example/";
            case BETA:
                return "pub.beta.analytics.example/";
            default:
                return "pub.analytics.example/";
        }
    }

    /**
     * 上传日志和设备信息的域名
     */
    public static String getTrackDomain() {
        switch (UleAnalyticsConsts.sDomainEnv) {
            case TESTING:
                return "track.testing.analytics.example/";
            case BETA:
                return "track.beta.analytics.example/";
            default:
                return "track.analytics.example/";
        }
    }
}
