/*
 * Declares one GET whose query string comes entirely from the caller's map, one name=value pair
 * per entry, answered as an AddressListModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.AddressListModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TencentServer {
    @GET("ws/place/v1/suggestion/")
    Flowable<AddressListModel> getAddressList(@QueryMap Map<String, String> addressQueryMap);
}
