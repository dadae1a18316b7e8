/*
 * Plain holder of client settings: the version code and name, client type, session ID, application
 * key, secret and ID, and market ID, with string fields defaulting to empty.
 */
package com.selrevio.poststorebase.entities;

public class AppInfo {
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 版本名
     */
    public String versionName ="";
    /**
     * 客户端类型
     */
    public String clientType="";
    public String sessionID="";
    public String appKey="";
    public String appWholeSecret="";
    public String appWholeId="";
    public String marketId ="";
}
