/*
 * Declares one parameterless GET of a fixed JSON path, answered as a SettingsCenterModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.SettingsCenterModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface YlxdServer {

    @GET("app/yxd/data/userCenterList.json")
    Flowable<SettingsCenterModel> getUserCenterList();
}
