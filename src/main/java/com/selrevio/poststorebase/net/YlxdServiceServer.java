/*
 * Declares the form-encoded POST calls for orders, messages, comments, scans and related lookups.
 * Every method carries @FormUrlEncoded, so each @Field or @FieldMap entry is sent as one
 * name=value pair in an application/x-www-form-urlencoded body. Most calls also take a
 * caller-built header map; getCookie, getJumpActionData and analyzeShareToken send no per-call
 * headers.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CommentUploadImageModel;
import com.selrevio.poststorebase.model.ConnectSellerModel;
import com.selrevio.poststorebase.model.CookieHelperModel;
import com.selrevio.poststorebase.model.CustomerOrderModel;
import com.selrevio.poststorebase.model.EvaluateLabelModel;
import com.selrevio.poststorebase.model.ExpressDetailModel;
import com.selrevio.poststorebase.model.KouLingModel;
import com.selrevio.poststorebase.model.OrderCancelModel;
import com.selrevio.poststorebase.model.OrderModel;
import com.selrevio.poststorebase.model.PushNewModel;
import com.selrevio.poststorebase.model.QrScanViewModel;
import com.selrevio.poststorebase.model.RedPacketsCoupon;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdServiceServer {

    /**
     * The field maps are typed Map<String, Object>, so each value is sent in its toString() form;
     * Retrofit throws at call time for a null map, a null key or a null value, so callers must
     * drop such entries first.
     */
    @FormUrlEncoded
    @POST("appxiaodian/msg/list.do")
    Flowable<PushNewModel> getPushMessages(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> pushModelMap);

    @FormUrlEncoded
    @POST("appxiaodian/order/cancelOrder.do")
    Flowable<OrderCancelModel> cancelOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> orderCancelModelMap);

    /**
     * Sends only the single escOrderId field; Retrofit leaves a null orderID out of the body
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/confirmWaitSignOrder.do")
    Flowable<BaseModel> confirmOrder(@HeaderMap Map<String, String> headerMap, @Field("escOrderId") String orderID);

    @FormUrlEncoded
    @POST("appxiaodian/order/deleteOrder.do")
    Flowable<BaseModel> deleteOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> deleteOrderModelMap);

    /**
     * The field map here holds String values, unlike most other calls in this interface.
     */
    @FormUrlEncoded
    @POST("api/user/cookiehelper.do")
    Flowable<CookieHelperModel> getCookie(@FieldMap Map<String, String> cookieHelperModelMap);

    @FormUrlEncoded
    @POST("appxiaodian/order/getCustomerOrderCount.do")
    Flowable<CustomerOrderModel> getCustomerOrderData(@HeaderMap Map<String, String> headerMap, @Field("yxdOrderFlag") String yxdOrderFlag);

    @FormUrlEncoded
    @POST("appxiaodian/order/getRefundTip.do")
    Flowable<ConnectSellerModel> getConnectSellerInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> connectSellerModelMap);

    @FormUrlEncoded
    @POST("appact/redenvelopes/lottry")
    Flowable<RedPacketsCoupon> getRedPackets(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> redPacketsMap);

    @FormUrlEncoded
    @POST("appcommon/qr/scanQr")
    Flowable<QrScanViewModel> getJumpActionData(@FieldMap Map<String, Object> qrScanModelMap);

    @FormUrlEncoded
    @POST("appact/watchword/analysis")
    Flowable<KouLingModel> analyzeShareToken(@FieldMap Map<String, String> kouLingModelMap);

    @FormUrlEncoded
    @POST("appxiaodian/order/addComment.do")
    Flowable<BaseModel> commitSingleGoodsComment(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> commitSingleGoodsModelMap);

    /**
     * The upload is still form-encoded and no multipart part is declared, so any image data must
     * already be a text value inside the field map.
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/updOrdCommentImg.do")
    Flowable<CommentUploadImageModel> startUploadImage(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> commitImageModelMap);

    /**
     * sectionKeys goes into the form body as one field, unlike getBannerList on the static host,
     * which places sectionKeys in the URL path.
     */
    @FormUrlEncoded
    @POST("api/mobile/indexFeaturedGet.do")
    Flowable<EvaluateLabelModel> getEvaluateLabels(@HeaderMap Map<String, String> headerMap, @Field("sectionKeys") String keys);

    @FormUrlEncoded
    @POST("appxiaodian/order/expressSearch.do")
    Flowable<ExpressDetailModel> getExpressData(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> expressDetailModelMap);

    @FormUrlEncoded
    @POST("appxiaodian/order/list.do")
    Flowable<OrderModel> getOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> orderModelMap);

}
