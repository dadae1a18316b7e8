/*
 * Supplies the request paths for the app's static configuration and recommendation data by
 * implementing StaticServerListener with fixed strings. Each method returns a constant path with
 * no scheme or host, so nothing is stored or shared and the calls can come in any order. Most
 * paths share the prefix mobilead/v2/recommend/indexFeaturedGet/app/0/ and differ only in the
 * .html page name, while the activity, theme and bottom-recommend paths sit under yxdcdn/v2/.
 */
package com.selrevio.poststorebase.myinterface.impl;

import com.selrevio.poststorebase.myinterface.StaticServerListener;

public class SimpleStaticServerListenerImpl implements StaticServerListener {
    /**
     * The only path built from input: actId becomes the last path segment exactly as given, so
     * "12" yields yxdcdn/v2/act/redenvelopes/getActivityInfos/app/600000/12, and a null actId is
     * appended as the text "null" by string concatenation.
     */
    @Override
    public String getActivitiesUrl(String actId) {
        return "yxdcdn/v2/act/redenvelopes/getActivityInfos/app/600000/" + actId;
    }

    /**
     * Uses the same yxdcdn redenvelopes prefix and app/600000 segment as getActivitiesUrl, but
     * asks for getTheme and takes no id.
     */
    @Override
    public String getActivityThemesUrl() {
        return "yxdcdn/v2/act/redenvelopes/getTheme/app/600000";
    }

    @Override
    public String getBottomStoreyDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_storey_2nd.html";
    }

    @Override
    public String getCancelReasonUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/ule_cancel_reason_new.html";
    }

    @Override
    public String getFirstBannerDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_storey_1st.html";
    }

    @Override
    public String getGuidePagerModelUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_guide_page.html";
    }

    @Override
    public String getHeadLineDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_toutiao_list.html";
    }

    @Override
    public String getHomeBottomBarDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_bottom_new_1.html";
    }

    @Override
    public String getHomeDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_store.html";
    }

    /**
     * This yxdcdn path differs from the mobilead ones: it has no /0/ segment and no .html suffix,
     * so it cannot be built by swapping the page name into the shared prefix.
     */
    @Override
    public String getIndexBottomRecommendUrl() {
        return "yxdcdn/v2/recommend/qryIndexBottomRecommend/app/poststore_index_bottom_recommend";
    }

    @Override
    public String getIndexRefreshDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_refresh.html";
    }

    @Override
    public String getIndexTabsUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_tab.html";
    }

    @Override
    public String getMainPageDialogConfigUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_activity_dialog.html";
    }

    @Override
    public String getMedicalInsuranceUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_insurance.html";
    }

    @Override
    public String getOrderClassesUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_order_list.html";
    }

    @Override
    public String getRealNameHintUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_proceeds_info.html";
    }

    @Override
    public String getSelfGoodsIncomeHintUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_selfgoods_income_tips.html";
    }

    @Override
    public String getShareQrTemplateUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_share_image.html";
    }

    @Override
    public String getStoreInvitedConfigUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_store_invited.html";
    }

    /**
     * The method name and the page name differ here: the path ends in poststore_index_banner.html.
     */
    @Override
    public String getUleMoneyUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_banner.html";
    }

    @Override
    public String getUpdateModelUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_android_update.html";
    }

    @Override
    public String getUserCenterUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_usercenter_new.html";
    }

    @Override
    public String getWalletDataUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_wallet.html";
    }

    @Override
    public String getWholesaleListUrl() {
        return "mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_wholesale_list.html";
    }
}
