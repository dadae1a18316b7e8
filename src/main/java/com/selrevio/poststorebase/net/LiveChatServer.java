/*
 * Declares one call that posts a LiveChatModel as the request body with caller-supplied headers
 * and is answered as a LiveChatStatusModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.LiveChatModel;
import com.selrevio.poststorebase.model.LiveChatStatusModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LiveChatServer {
    @POST("uleImService/imService/custServOnlineStatu")
    Flowable<LiveChatStatusModel> getLiveChatStatus(@HeaderMap Map<String, String> headerMap, @Body LiveChatModel liveChatModel);
}
