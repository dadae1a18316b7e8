/*
 * Declares one GET that sends yxdId as a query parameter and is answered as a
 * ShoppingCartNumberModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.ShoppingCartNumberModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YlxdMstationServer {

    @GET("mxiaodian/cart/getCartCount.html?")
    Flowable<ShoppingCartNumberModel> getShoppingCartNumber(@Query("yxdId") String yxdId);
}
