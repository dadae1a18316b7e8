/*
 * Declares two POST calls that send caller-supplied headers and put every parameter from the given
 * map into the URL query string rather than a request body, answered as WholeGoodsModel and
 * ZoneIdModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.WholeGoodsModel;
import com.selrevio.poststorebase.model.ZoneIdModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WholesaleServer {

    @POST("itemservice/api/tags/yzgList")
    Flowable<WholeGoodsModel> getWholeGoods(@HeaderMap Map<String,String>headerMap,@QueryMap Map<String, Object> wholeGoodsQueryMap);

    @POST("basecfgservice/zoneOrg/findZoneByXD")
    Flowable<ZoneIdModel> getZoneId(@HeaderMap Map<String,String>headerMap, @QueryMap Map<String, String> zoneQueryMap);
}
