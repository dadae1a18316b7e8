/*
 * Declares one form-encoded POST that sends caller headers and a map of String fields to the track
 * host, answered with a plain BaseModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.BaseModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdTrackServer {
    @FormUrlEncoded
    @POST("apiLog/log/act.do")
    Flowable<BaseModel> uploadGetRedPacketLog(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> getRedPacketsModel);
}
