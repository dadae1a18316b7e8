/*
 * Retrofit service with one form-encoded POST. It sends the headers the caller supplies plus a
 * single data field, and it emits the parsed CookieHelperModel through an RxJava Flowable. ApiZG
 * builds it against BASE_API_URL.
 */
package com.selrevio.zgxd.net;

import com.selrevio.poststorebase.model.CookieHelperModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdServiceServerZG {

    /**
     * 获取cookie接口
     */
    @POST("ylxduser/user/cookieHelper.do")
    @FormUrlEncoded
    Flowable<CookieHelperModel> getCookie(@HeaderMap Map<String, String> requestParams, @Field("data") String data);
}
