/*
 * Plain holder for a package name, an activity name and a URL, with getters only and no setters or
 * constructor.
 */
package com.selrevio.zgxd.model;

/**
 * H5 传来的邮掌柜跳转参数：要打开的应用包名、页面和地址
 */
public class JumpYzgModel {

    private String packageName;

    private String activityName;

    private String url;

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getUrl() {
        return url;
    }
}
