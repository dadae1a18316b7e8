/*
 * Declares the GET calls served from the static content host; none sends a request body. Two
 * styles are mixed: methods with a bare @GET take the whole target through @Url, while the rest
 * fill fixed path templates from @Path arguments. Several @Url methods return the same
 * IndexFeatureModel, so for those the caller picks the address and the response is read into one
 * shared model shape.
 */
package com.selrevio.poststorebase.net;

import com.selrevio.poststorebase.model.CurrentAreaOrderModel;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.EnterpriseModel;
import com.selrevio.poststorebase.model.FourSAddressModel;
import com.selrevio.poststorebase.model.GoodsListModel;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.model.HeadLineModel;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.HomeStoreModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.IndexBottomStoreyModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.IndexFeaturedGetModel;
import com.selrevio.poststorebase.model.IndexModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.model.MedicalInsuranceModel;
import com.selrevio.poststorebase.model.NineOneNineSession;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.model.PickUpGoodsModel;
import com.selrevio.poststorebase.model.SettingsCenterModel;
import com.selrevio.poststorebase.model.ShareQrTemplateModel;
import com.selrevio.poststorebase.model.StoreInvitedConfigModel;
import com.selrevio.poststorebase.model.UpdateModel;
import com.selrevio.poststorebase.model.WalletDataModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface YlxdStaticServer {

    @GET
    Flowable<IndexBottomGoodsModel> getIndexBottomRecommend(@Url String url);

    @GET
    Flowable<IndexBottomBannerModel> getFirstBannerData(@Url String url);

    @GET
    Flowable<IndexBottomStoreyModel> getBottomStoreyData(@Url String url);

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/{sectionKeys}.html")
    Flowable<IndexFeatureModel> getBannerList(@Path("sectionKeys") String sectionKeys);


    @GET
    Flowable<ShareQrTemplateModel> getShareQrTemplate(@Url String url);

    @GET
    Flowable<GuidePageModel> getGuidePagerModel(@Url String url);

    @GET("yxdcdn/v2/recommend/ylxdRecommends4/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}/{provinceNameOrId}/{versionFlag}")
    Flowable<IndexModel> getContentData(@Path("orgType") String orgType, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("province") String province,
                                        @Path("city") String city, @Path("county") String county, @Path("town") String town, @Path("provinceNameOrId") String provinceNameOrId,
                                        @Path("versionFlag") String versionFlag);

    @GET("yxdcdn/v2/recommend/findRecListingAround/app/{pageIndex}/{pageSize}/{provinceId}/{categoryId}")
    Flowable<GoodsListModel> getGoodsList(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, @Path("provinceId") String provinceId, @Path("categoryId") String categoryId);

    @GET
    Flowable<IndexFeatureModel> getWholesaleList(@Url String url);

    @GET
    Flowable<HeadLineModel> getHeadLineData(@Url String url);

    @GET
    Flowable<MedicalInsuranceModel> getMedicalInsurance(@Url String url);

    @GET
    Flowable<IndexFeatureModel> getIndexTabs(@Url String url);

    @GET
    Flowable<IndexFeatureModel> getIndexRefreshData(@Url String url);

    @GET
    Flowable<IndexFeatureModel> getUleMoney(@Url String url);

    @GET
    Flowable<WalletDataModel> getWalletData(@Url String url);

    @GET
    Flowable<HomeStoreModel> getHomeData(@Url String url);

    /**
     * provinceNameOrId is the only variable segment; a name with non-ASCII characters is UTF-8
     * percent-encoded when it is substituted.
     */
    @GET("yxdcdn/v2/item/homePageScrolling/app/{provinceNameOrId}")
    Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData(@Path("provinceNameOrId") String provinceNameOrId);

    @GET
    Flowable<IndexFeatureModel> getOrderClasses(@Url String url);

    @GET
    Flowable<IndexFeatureModel> getCancelReason(@Url String url);

    /**
     * This template has no town or version segment and ends in a recommends segment, so its
     * argument list differs from getContentData even though the leading segments match.
     */
    @GET("yxdcdn/v2/recommend/ylxdRecommends/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{recommends}")
    Flowable<EnterpriseModel> getEnterpriseBannerData(@Path("orgType") String orgType, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize,
                                                      @Path("province") String province, @Path("city") String city, @Path("county") String county,
                                                      @Path("recommends") String recommends);

    @GET("yxdcdn/v2/recommend/ylxdSelfServiceListing/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}")
    Flowable<PickUpGoodsModel> getPickUpData(@Path("orgType") String orgType, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize,
                                             @Path("province") String province, @Path("city") String city, @Path("county") String county, @Path("town") String town);

    /**
     * The .html suffix stays after the last page number, e.g. pageIndex 2 and pageSize 10 end the
     * path in /2/10.html.
     */
    @GET("mobilead/v2/recommend/dgRecommend/app/{orgCity}/{orgArea}/{orgProvince}/{orgType}/{pageIndex}/{pageSize}.html")
    Flowable<EnterpriseListModel> getEnterpriseListData(@Path("orgCity") String orgCity, @Path("orgArea") String orgArea, @Path("orgProvince") String orgProvince,
                                                        @Path("orgType") String orgType, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * The email is encoded as a single path segment: "@" is left as it is, since URL rules allow
     * it in a path, while a "/" would become %2F.
     */
    @GET("yxdcdn/v2/address/get4SAddress/app/{merchantUsrEmail}")
    Flowable<FourSAddressModel> getFourSAddressInfo(@Path("merchantUsrEmail") String merchantUsrEmail);

    @GET
    Flowable<NineOneNineSession> getActivities(@Url String url);

    @GET
    Flowable<NineOneNineTheme> getActivityThemes(@Url String url);


    @GET
    Flowable<MainPageDialogConfigModel> getMainPageDialogConfig(@Url String url);

    @GET
    Flowable<SettingsCenterModel> getUserCenter(@Url String url);


    @GET
    Flowable<IndexFeatureModel> getSelfGoodsIncomeHint(@Url String url);

    @GET
    Flowable<HomeBottomBarModel> getHomeBottomBarData(@Url String url);

    @GET
    Flowable<IndexFeaturedGetModel> getRealNameHint(@Url String url);

    @GET
    Flowable<UpdateModel> getUpdateModel(@Url String url);

    @GET
    Flowable<StoreInvitedConfigModel> getStoreInvitedConfig(@Url String url);
}
