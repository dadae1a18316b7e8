/*
 * Works out whether the current user has enterprise share data through a chain of fallback
 * requests, records the answer per user in app preferences and can then move on to SlideActivity.
 * getEnterpriseData skips a check already saved today unless called from the main page, and it
 * marks one org province as having no data outright. Otherwise it asks for enterprise banners,
 * then the enterprise list, then wholesale zone ids and the goods in those zones, stopping at the
 * first non-empty result. Every branch past the first check ends in hasEnterpriseData; network
 * failures pass isRealReq false, so nothing is saved and a later call can retry the same day. The
 * calls use defaultTransformerWithoutLife, which takes no view context.
 */
package com.selrevio.poststorebase.presents.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.EnterpriseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.WholeGoodsModel;
import com.selrevio.poststorebase.model.ZoneIdModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.PMainPageDialogImpl;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class PBaseHasEnterpriseImpl<V extends IMvpContract.IMvpView> extends PMainPageDialogImpl<V> {

    protected void getEnterpriseData(boolean isMainPage) {
        // 当天已查询过且不强制请求时直接返回
        if (DateUtils.getDate().equals(AppManager.mAppSpUtils.get("hasEnterpriseDataTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "")) && !isMainPage) {
            return;
        }
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Province value 58093 is recorded as having no enterprise data, saved with today's date,
        // without any request.
        if ("58093".equals(userInfo.getOrgProvince())) {
            hasEnterpriseData(false,true, isMainPage);
            return;
        }
        PageModel pageModel = new PageModel();
        //获取banner数据
        getEnterpriseBannerData(userInfo)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<EnterpriseModel>() {
                    // A banner failure is not final; the enterprise list is tried next.
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        getEnterpriseListData(userInfo, pageModel, isMainPage);
                    }

                    @Override
                    public void onNext(EnterpriseModel enterpriseModel) {
                        // Any banner entry is enough to record that enterprise data exists.
                        if ("0000".equals(enterpriseModel.getCode()) && ValueUtils.isListNotEmpty(enterpriseModel.getData())) {
                            hasEnterpriseData(true,true, isMainPage);
                        } else {
                            // A non-success code or an empty banner list also falls back to the
                            // list request.
                            getEnterpriseListData(userInfo, pageModel, isMainPage);
                        }
                    }
                });
    }


    /**
     * Empty org fields are sent as the literal text "null"; the page is fixed at 1 with 15 items
     * for the given banner position code.
     */
    private Flowable<EnterpriseModel> getEnterpriseBannerData(UserInfo userInfo) {
        return Api.getYlxdStaticServer().getEnterpriseBannerData(
                TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(),
                1, 15,
                TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                "yxdstore_ee_index_1st");
    }

    private void getEnterpriseListData(UserInfo userInfo, PageModel pageModel, boolean isMainPage) {
        String orgType = userInfo.getOrgType();
        // An org type of "0" is queried as "100".
        if ("0".equals(orgType)) {
            orgType = "100";
        }
        String orgProvince = userInfo.getOrgProvince();
        // For province 58093 the referral's recommended province is used when the referral info
        // and its province id are present; otherwise 58093 is sent unchanged.
        if ("58093".equals(orgProvince)) {
            if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
                if (ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())) {
                    orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
                }
            }
        }
        //获取EnterpriseListModel数据
        Api.getYlxdStaticServer().
                getEnterpriseListData(TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                        TextUtils.isEmpty(orgProvince) ? "null" : orgProvince,
                        TextUtils.isEmpty(orgType) ? "null" : orgType,
                        pageModel.PageIndex,
                        pageModel.PageSize)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<EnterpriseListModel>() {
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        // A list failure ends the chain with no data and nothing saved.
                        hasEnterpriseData(false,false, isMainPage);
                    }

                    @Override
                    public void onNext(EnterpriseListModel enterpriseListModel) {
                        // Data counts only when the response has recommendDaily entries; anything
                        // else moves on to the zone-id lookup.
                        if ("0000".equals(enterpriseListModel.getCode()) && ValueUtils.isNotEmpty(enterpriseListModel.getData()) && ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())) {
                            hasEnterpriseData(true,true, isMainPage);
                        } else {
                            getZoneId(userInfo, isMainPage);
                        }
                    }
                });
    }


    /**
     * Wholesale calls use a different signature from the token headers: a hash of the app id, app
     * secret and timestamp, sent with the timestamp and appid.
     */
    private void getZoneId(UserInfo userInfo, boolean isMainPage) {
        //签名加密
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same timestamp goes into the hash and the header; a throw while hashing leaves
            // the header map empty and the request still runs.
            String signStr = AppManager.getAppManager().appinfo.appWholeId + AppManager.getAppManager().appinfo.appWholeSecret + timestamp;
            String sign = DESSecret.String2MD5(signStr);
            headerMap.put("timestamp", timestamp);
            headerMap.put("appid", AppManager.getAppManager().appinfo.appWholeId);
            headerMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the static-server calls, the raw org fields go out here, without the "null"
        // substitution or the "0" to "100" remap.
        HashMap<String, String> params = new HashMap<>();
        params.put("jituanId", userInfo.getOrgType());
        params.put("provinceId", userInfo.getOrgProvince());
        params.put("cityId", userInfo.getOrgCity());
        params.put("xianId", userInfo.getOrgArea());

        Api.getWholesaleServer().getZoneId(headerMap, params)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<ZoneIdModel>() {
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        // A zone-id failure ends with no data and nothing saved.
                        hasEnterpriseData(false, false, isMainPage);
                    }

                    @Override
                    public void onNext(ZoneIdModel zoneIdModel) {
                        // Integer zone ids are turned into strings for the goods query; a
                        // successful response with no zones is saved as no data.
                        if (ValueUtils.isNotEmpty(zoneIdModel) && "0000".equals(zoneIdModel.getCode()) && ValueUtils.isListNotEmpty(zoneIdModel.getData())) {
                            List<String> localZoneIds = new ArrayList<>();
                            for (Integer zoneId : zoneIdModel.getData()) {
                                localZoneIds.add(String.valueOf(zoneId));
                            }
                            getWholeGoods(localZoneIds, isMainPage);
                        } else {
                            hasEnterpriseData(false,true, isMainPage);
                        }
                    }
                });
    }


    private void getWholeGoods(List<String> zoneIds, boolean isMainPage) {
        //签名加密
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String signStr = AppManager.getAppManager().appinfo.appWholeId + AppManager.getAppManager().appinfo.appWholeSecret + timestamp;
            String sign = DESSecret.String2MD5(signStr);
            // This call adds a fixed Authorization header on top of the same wholesale signature.
            headerMap.put("Authorization", "Holder token");
            headerMap.put("timestamp", timestamp);
            headerMap.put("appid", AppManager.getAppManager().appinfo.appWholeId);
            headerMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh PageModel supplies its default first page and page size.
        PageModel pageModel = new PageModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("returnType", 1);
        params.put("isShare", true);
        // Zone ids are sent as one comma-separated string.
        params.put("zoneIds", getLocalZoneIds(zoneIds));

        Api.getWholesaleServer().getWholeGoods(headerMap, params)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<WholeGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        hasEnterpriseData(false,false, isMainPage);
                    }


                    @Override
                    public void onNext(WholeGoodsModel datas) {
                        // A response whose code is not "0000" is stored as having no
                        // enterprise data.
                        if (ValueUtils.isNotEmpty(datas) && "0000".equals(datas.getCode())) {
                            //有企业分享数据
                            if (ValueUtils.isNotEmpty(datas.getData()) && ValueUtils.isListNotEmpty(datas.getData().getList())) {
                                // A successful response with null data or an empty goods list is
                                // also saved as no data.
                                hasEnterpriseData(true,true, isMainPage);
                            } else {
                                hasEnterpriseData(false,true, isMainPage);
                            }
                        } else {
                            hasEnterpriseData(false,true, isMainPage);
                        }
                    }
                });
    }


    /**
     * 获取本地拼接zoneID数组
     */
    private String getLocalZoneIds(List<String> mZoneIds) {
        // e.g. ["3","7","12"] becomes "3,7,12" and ["5"] becomes "5"; an empty list gives null,
        // though getWholeGoods only receives lists built from a non-empty zone response.
        if (ValueUtils.isListNotEmpty(mZoneIds)) {
            StringBuilder zoneIds = new StringBuilder();
            for (int i = 0; i < mZoneIds.size(); i++) {
                zoneIds.append(mZoneIds.get(i));
                if (i != mZoneIds.size() - 1) {
                    zoneIds.append(",");
                }
            }
            Logger.d("ZoneIds: " + zoneIds.toString());
            return zoneIds.toString();
        }
        return null;
    }


    /**
     * 保存本地缓存数据 isMainPage 是否跳转到Slide页面
     *
     * @param hasEnterpriseData 是否有企业分享数据
     * @param isRealReq         是否是请求网络数据
     * @param isMainPage        是否跳转到Slide页面
     */
    private void hasEnterpriseData(boolean hasEnterpriseData, boolean isRealReq, boolean isMainPage) {
        Logger.d("是否有企业数据 hasEnterpriseData= " + hasEnterpriseData + " hasRealRequest=" + isRealReq + " needRequest=" + isMainPage);
        // Both values are keyed by user id, so users on one device keep separate results; the
        // saved date is what lets getEnterpriseData skip a second check the same day.
        if (isRealReq) {
            //保存是否有企业数据，存在为true
            AppManager.mAppSpUtils.put("hasEnterpriseData" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), hasEnterpriseData);
            //保存获取数据日期
            AppManager.mAppSpUtils.put("hasEnterpriseDataTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), DateUtils.getDate());
        }
        //跳转到Slide页面
        if (isMainPage && !currentPageFinished()) {
            // Reached whether or not a request failed, as long as isMainPage is set and
            // currentPageFinished() is false, so the main page moves on once the chain ends.
            if (getV() instanceof Activity) {
                // CLEAR_TOP removes activities above an existing SlideActivity in the task; the
                // current activity is then finished.
                Router.newIntent((Activity) getV()).to(SlideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
                ((Activity) getV()).finish();
            } else if (getV() instanceof Fragment) {
                // A fragment detached from its activity gets no navigation.
                if (((Fragment) getV()).getActivity() != null) {
                    Router.newIntent(((Fragment) getV()).getActivity()).to(SlideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
                    Objects.requireNonNull(((Fragment) getV()).getActivity()).finish();
                }
            }
        }
    }


}
