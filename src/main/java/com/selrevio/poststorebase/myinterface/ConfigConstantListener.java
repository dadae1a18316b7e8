/*
 * Declares the configuration values an app hands to this shared base: platform and client
 * identifiers, logging and environment flags, app name and folder path, and keys or ids for push,
 * messaging, recognition, login, payment, sharing and map services. Every member is a
 * parameterless getter, so the implementing class decides where each value comes from.
 */
package com.selrevio.poststorebase.myinterface;

/**
 Config配置
 */
public interface ConfigConstantListener {
    /**
     * 获取当前平台
     * */
    public String getAP();

    /**
     * 获取枚举类型值
     * */
    public String getAliasType();
    /**
     * 获取客户端Type
     * */
    public String getClientType();

    /**
     * 是否打印请求数据参数
     * */
    public boolean getIsPrintLog();

    /**
     *
     * 获取是否是开发环境
     * @return true:测试环境，false:生产环境
     * */
    public boolean getIsPro();

    /**
     * 是否是正式版本
     * @return true:正式版本，false:测试版本
     * */
    public boolean getIsPublish();

    /**
     * 是否是测试环境
     * @return true:测试环境，false:现网环境
     * */
    public boolean getIsTesting();

    /**
     * 获取APP名称
     * */
    public  String getAppName();

    /**
     * 获取APP文件夹路径
     * */
    public String getDirectoryPath();

    /**
     * 友盟appkey
     * */
    public String getUmengAppKey();

    /**
     * 友盟appSecret
     * */
    public String getUmengMessageSecret();

    /**
     * 易道博识场景号
     * */
    public String getAppKey();

    /**
     * 易道博识密钥
     * */
    public String getAppSecret();

    /**
     * 小米Appkey
     * */
    public String getXMAppkey();

    /**
     * 小米Appid
     * */
    public String getXMAppid();

    /**
     * 微信Appid
     * */
    public String getWXShareAppid();

    /**
     * Separate from getWXShareAppid, so payment and sharing can use different ids, or an
     * implementation can return the same one for both.
     */
    public String getWXPayAppid();


    /**jpush的*/
    public String getScheme();

    /**闪验 ShanYanAppId*/
    public String getShanYanAppId();

    /**
     * Returns the map service key as a String; the interface sets no format or emptiness rule.
     */
    public String getTencentMapKey();



}
