/*
 * Picks host names for the app's mobile, service, API, static, wholesale, tracking, chat and
 * account endpoints, and the matching analytics environment, from the two AppManager flags. Every
 * method tests isTesting first, then sIsPrd, and otherwise falls back to beta, so testing wins
 * when both flags are set. The flags are read on each call rather than cached, so changing them
 * affects later calls only. Strings already built from an earlier result keep the old host.
 */
package com.selrevio.poststorebase.config;

import com.selrevio.analytics.config.DomainEnv;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * Each method returns a bare host name with no scheme, port or path; those must be added by the
 * caller.
 */
public class Domain {

    /**
     * Example: isTesting false and sIsPrd true gives "m.mall.example"; both false gives
     * "m.beta.mall.example".
     */
    public static String getMUle() {
        if (AppManager.isTesting) {
            return "m.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "m.mall.example";
        } else {
            return "m.beta.mall.example";
        }
    }

    /**
     * The HK methods follow the same three-way choice but over a separate host family from the
     * non-HK ones.
     */
    public static String getMUleHK() {
        if (AppManager.isTesting) {
            return "m.testing.mall-hk.example";
        } else if (AppManager.sIsPrd) {
            return "m.mall-hk.example";
        } else {
            return "m.beta.mall-hk.example";
        }
    }

    public static String getServiceULe() {
        if (AppManager.isTesting) {
            return "service.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "service.mall.example";
        } else {
            return "service.beta.mall.example";
        }
    }

    public static String getServiceUleHk() {
        if (AppManager.isTesting) {
            return "service.testing.mall-hk.example";
        } else if (AppManager.sIsPrd) {
            return "service.mall-hk.example";
        } else {
            return "service.beta.mall-hk.example";
        }
    }

    public static String getApiUle() {
        if (AppManager.isTesting) {
            return "api.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "api.mall.example";
        } else {
            return "api.beta.mall.example";
        }
    }


    /**
     * Static-content host on its own domain family, selected by the same flag order.
     */
    public static String getUstaticUcdn() {
        if (AppManager.isTesting) {
            return "static.testing.mallcdn.example";
        } else if (AppManager.sIsPrd) {
            return "static.mallcdn.example";
        } else {
            return "static.beta.mallcdn.example";
        }
    }

    public static String getWholesaleApiUle() {
        if (AppManager.isTesting) {
            return "wholesale-api.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "wholesale-api.mall.example";
        } else {
            return "wholesale-api.beta.mall.example";
        }
    }

    public static String getWholeSaleStaticUle() {
        if (AppManager.isTesting) {
            return "wholesale-static.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "wholesale-static.mall.example";
        } else {
            return "wholesale-static.beta.mall.example";
        }
    }

    public static String getTrackUle() {
        if (AppManager.isTesting) {
            return "track.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "track.mall.example";
        } else {
            return "track.beta.mall.example";
        }
    }

    public static String getUle() {
        if (AppManager.isTesting) {
            return "www.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "www.mall.example";
        } else {
            return "www.beta.mall.example";
        }
    }

    public static String getLiveChatUle() {
        if (AppManager.isTesting) {
            return "livechat.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "livechat.mall.example";
        } else {
            return "livechat.beta.mall.example";
        }
    }

    public static String getMyUle(){
        if (AppManager.isTesting) {
            return "my.testing.mall.example";
        } else if (AppManager.sIsPrd) {
            return "my.mall.example";
        }else {
            return "my.beta.mall.example";
        }
    }

    /**
     * Returns an enum instead of a host, using the same precedence, so analytics reports to
     * TESTING, PRO or BETA in step with the hosts chosen above.
     */
    public static DomainEnv getAnalyticsDomainEnv(){
        if (AppManager.isTesting){
            return DomainEnv.TESTING;
        }else if (AppManager.sIsPrd){
            return DomainEnv.PRO;
        }else {
            return DomainEnv.BETA;
        }
    }

}
