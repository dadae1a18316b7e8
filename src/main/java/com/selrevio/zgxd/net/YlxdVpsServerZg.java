/*
 * Retrofit service with one form-encoded POST whose fields all come from the caller's map.
 * Wrapping the result in Response exposes the HTTP status and headers along with the LoginModelZG
 * body.
 */
package com.selrevio.zgxd.net;

import com.selrevio.zgxd.model.LoginModelZG;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YlxdVpsServerZg {
    @POST("vpsYzgMobile/user/yzgJump2Zgd.do")
    @FormUrlEncoded
    Flowable<Response<LoginModelZG>> getYzgJump2Zgd(@FieldMap Map<String, String> requestParams);
}
