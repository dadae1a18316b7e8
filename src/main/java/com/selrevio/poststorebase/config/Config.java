/*
 * Static access point for app configuration: keys and paths come from the ConfigConstantListener
 * registered with AppManager's component listener manager, while the package prefix, flags and
 * page addresses are fixed here, the addresses built on whatever host Domain.getMUle() or
 * Domain.getUstaticUcdn() returns.
 */
package com.selrevio.poststorebase.config;

import com.selrevio.poststorebase.myinterface.ConfigConstantListener;
import com.selrevio.poststorebase.utils.manager.AppManager;

/**
 * 应用配置：SDK 的 key、文件夹路径和 H5 页面地址。
 * 与产品有关的值来自 ComponentListenerManager 注册的 ConfigConstantListener，其余为本应用的常量。
 */
public final class Config {

    /**
     * DES 加密的向量；本工程不附带真实取值
     */
    public static final String DES_IV = "00000000";

    /**
     * Private constructor, as only static members are meant to be used.
     */
    private Config() {
    }

    /**
     * Looked up again on each call rather than cached, so every getter reflects whatever listener
     * is registered at that moment.
     */
    private static ConfigConstantListener listener() {
        return AppManager.getAppManager().getComponentListenerManager().getConfigConstantListener();
    }

    /**
     * This getter and the ones through getTencentMapKey forward one value unchanged from the
     * listener.
     */
    public static String getAppName() {
        return listener().getAppName();
    }

    public static String getClientType() {
        return listener().getClientType();
    }

    public static String getAliasType() {
        return listener().getAliasType();
    }

    public static String getDirectoryPath() {
        return listener().getDirectoryPath();
    }

    public static String getAppKey() {
        return listener().getAppKey();
    }

    public static String getAppSecret() {
        return listener().getAppSecret();
    }

    public static String getUmengAppKey() {
        return listener().getUmengAppKey();
    }

    public static String getUmengMessageSecret() {
        return listener().getUmengMessageSecret();
    }

    public static String getXMAppid() {
        return listener().getXMAppid();
    }

    public static String getXMAppkey() {
        return listener().getXMAppkey();
    }

    public static String getWXShareAppid() {
        return listener().getWXShareAppid();
    }

    public static String getWXPayAppid() {
        return listener().getWXPayAppid();
    }

    public static String getShanYanAppId() {
        return listener().getShanYanAppId();
    }

    public static String getTencentMapKey() {
        return listener().getTencentMapKey();
    }

    /**
     * 批发接口签名用的 appid 和密钥；本工程不附带真实取值
     */
    public static String getWholeAppId() {
        return "";
    }

    public static String getWholeAppSecret() {
        return "";
    }

    /**
     * 页面类名的前缀，如 getResPackageName() + ".ui.SlideActivity"
     */
    public static String getResPackageName() {
        // Prepended to a relative class name such as ".ui.SlideActivity" to form the full class
        // name of a page.
        return "com.selrevio.poststorebase";
    }

    /**
     * 是否为优选版本；本应用不是
     */
    public static boolean isYlxdyx() {
        // Fixed at false for this app, so callers branching on it always take the other path.
        return false;
    }

    /**
     * 用户协议
     */
    public static String getXieYiUrl() {
        // Each page address is https, the current host from Domain and a fixed path, so a change
        // in the host Domain returns moves every page together.
        return "https://" + Domain.getMUle() + "/app/agreement.html";
    }

    /**
     * 打开商家版应用的地址
     */
    public static String getSellerUriStr() {
        // A custom-scheme URI meant for an intent that opens the merchant app, not a web page.
        return "selrevioseller://open";
    }

    /**
     * 默认头像
     */
    public static String getUserDefIcon() {
        // Unlike the pages, the default icon is served from the static-content host.
        return "https://" + Domain.getUstaticUcdn() + "/app/default_icon.png";
    }

    public static String getCategoryUrl() {
        return "https://" + Domain.getMUle() + "/app/category.html";
    }

    public static String getStoreStandUrl() {
        return "https://" + Domain.getMUle() + "/app/store_stand.html";
    }

    public static String getStoreLinkUrl() {
        return "https://" + Domain.getMUle() + "/app/store.html";
    }

    public static String getHeadLineUrl() {
        return "https://" + Domain.getMUle() + "/app/headline.html";
    }

    public static String getWithDrawExplainUrl() {
        return "https://" + Domain.getMUle() + "/app/withdraw_explain.html";
    }

    public static String getTeamUrl() {
        return "https://" + Domain.getMUle() + "/app/team.html";
    }

    public static String getStoreVideo() {
        return "https://" + Domain.getMUle() + "/app/store_video.html";
    }

    public static String getRelationRuleUrl() {
        return "https://" + Domain.getMUle() + "/app/relation_rule.html";
    }

    public static String getRefundUrl() {
        return "https://" + Domain.getMUle() + "/app/refund.html";
    }

    public static String getRedRuleUrl() {
        return "https://" + Domain.getMUle() + "/app/red_packet_rule.html";
    }

    public static String getMessageUrl() {
        return "https://" + Domain.getMUle() + "/app/message.html";
    }

    public static String getMerchantRegUrl() {
        return "https://" + Domain.getMUle() + "/app/merchant_register.html";
    }
}
