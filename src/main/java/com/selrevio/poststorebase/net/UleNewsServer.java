/*
 * Declares one parameterless GET of a fixed JSON path, answered as an ArticleModel.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.ArticleModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface UleNewsServer {

    @GET("export/youzg_m/json/show.json")
    Flowable<ArticleModel> getNews();

}
