/*
 * Supplies address strings for the static content the app loads, one getter per kind of content,
 * such as guide pages, banners, home data, wallet, orders and updates. Only getActivitiesUrl takes
 * an argument, a type string that lets one implementation return a different address per kind.
 */
package com.selrevio.poststorebase.myinterface;

public interface StaticServerListener {
    String getGuidePagerModelUrl();
    String getFirstBannerDataUrl();
    String getHeadLineDataUrl();
    String getHomeBottomBarDataUrl();
    String getHomeDataUrl();
    String getUserCenterUrl();
    String getRealNameHintUrl();
    String getIndexRefreshDataUrl();
    String getMainPageDialogConfigUrl();
    String getWalletDataUrl();
    String getActivityThemesUrl();
    String getActivitiesUrl(String type);
    String getStoreInvitedConfigUrl();
    String getShareQrTemplateUrl();
    String getOrderClassesUrl();
    String getSelfGoodsIncomeHintUrl();
    String getCancelReasonUrl();
    String getUleMoneyUrl();
    String getMedicalInsuranceUrl();
    String getWholesaleListUrl();
    String getBottomStoreyDataUrl();
    String getIndexBottomRecommendUrl();
    String getIndexTabsUrl();
    String getUpdateModelUrl();

}
