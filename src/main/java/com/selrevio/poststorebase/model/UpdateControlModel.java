/*
 * Immutable pair with no getters; the constructor sets its two fields once.
 */
package com.selrevio.poststorebase.model;

/**
 * 非强制更新的提醒记录：提醒过的版本号和日期，以 JSON 存在 update_control 中
 */
public class UpdateControlModel {

    private String version;

    private String date;

    public UpdateControlModel(String version, String date) {
        this.version = version;
        this.date = date;
    }
}
