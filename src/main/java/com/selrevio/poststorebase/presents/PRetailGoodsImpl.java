/*
 * Drives the retail goods fragment: it loads enterprise banner and recommended-list data from the
 * static server, decides whether the page is empty, and adds goods to favourites through the
 * signed API server. getEnterpriseData runs the banner and list requests in sequence through one
 * stream. It routes each result to the view by its runtime type and records in two flags whether
 * either one returned content. onComplete turns those flags into the empty state. The share and
 * preview hooks forward to the fragment, and each callback that touches the view first checks
 * currentPageFinished.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.EnterpriseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.fragment.RetailGoodsFragment;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;

import java.util.SortedMap;
import java.util.TreeMap;

public class PRetailGoodsImpl extends BasePresent<RetailGoodsFragment> {
    /**
     * Set when the banner response carries a non-empty data list. It is not reset on list-only
     * reloads, so a banner seen on an earlier load still counts toward the empty-state decision.
     */
    private boolean hasBanner = false;
    /**
     * Set when the list response carries recommendDaily entries, and cleared at the start of every
     * getEnterpriseData call.
     */
    private boolean hasList = false;

    @Override
    protected void showShareDialog(ShareInfo mShareInfo) {
        if (currentPageFinished()) {
            return;
        }
        getV().showShareDialog(mShareInfo);
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (currentPageFinished()) {
            return;
        }
        getV().setPreviewUrl(url);
    }

    /**
     * needLoading goes to the progress dialog transformer, and onlyList skips the banner request.
     * Example: a list-only reload after a banner with data leaves hasBanner true, so the page
     * still reports content even if the list comes back empty.
     */
    public void getEnterpriseData(UserInfo myuserInfo, PageModel model, boolean needLoading, boolean onlyList) {
        hasList = false;
        if (!onlyList) {
            hasBanner = false;
        }
        // concatArrayDelayError subscribes to the banner source, then to the list source once the
        // first completes, and holds back any error until both have run. In list-only mode the
        // first source emits a plain BaseModel, which matches neither instanceof branch in onNext
        // and so changes nothing.
        Flowable.concatArrayDelayError(onlyList ? Flowable.just(new BaseModel()) : getEnterpriseBannerData(myuserInfo),
                getEnterpriseListData(myuserInfo, model))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), needLoading))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Errors are dropped here. Because an error ends the stream in place of
                    // onComplete, setEmptyStatus is not called when either request fails.
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Only responses with code "0000" update the view or the flags. Both
                        // sources feed one BaseModel stream, so the results are told apart by
                        // runtime type.
                        if ("0000".equals(baseModel.getCode())) {
                            if (baseModel instanceof EnterpriseModel) {
                                // The banner goes to the view even when its data list is empty;
                                // only the flag depends on the contents.
                                getV().setEnterpriseBanner((EnterpriseModel) baseModel);
                                EnterpriseModel enterpriseModel = (EnterpriseModel) baseModel;
                                if (ValueUtils.isListNotEmpty(enterpriseModel.getData())) {
                                    hasBanner = true;
                                }
                            } else if (baseModel instanceof EnterpriseListModel) {
                                getV().setEnterpriseList((EnterpriseListModel) baseModel);
                                EnterpriseListModel enterpriseListModel = (EnterpriseListModel) baseModel;
                                // Both the data object and its recommendDaily list must be
                                // non-empty before hasList is set.
                                if (ValueUtils.isNotEmpty(enterpriseListModel.getData())) {
                                    if (ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())) {
                                        hasList = true;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Reports content if either the banner or the list produced items during
                        // this load, using the flags set in onNext.
                        getV().setEmptyStatus(hasList || hasBanner);
                    }
                });
    }


    /**
     * 获取企业横幅数据，空的组织字段以 "null" 传入
     */
    private Flowable<EnterpriseModel> getEnterpriseBannerData(UserInfo myuserInfo) {
        // Goes through defaultTransformer bound to the view. The progress dialog is added once in
        // getEnterpriseData and covers both requests.
        return Api.getYlxdStaticServer().getEnterpriseBannerData(
                TextUtils.isEmpty(myuserInfo.getOrgType()) ? "null" : myuserInfo.getOrgType(),
                1,
                15,
                TextUtils.isEmpty(myuserInfo.getOrgProvince()) ? "null" : myuserInfo.getOrgProvince(),
                TextUtils.isEmpty(myuserInfo.getOrgCity()) ? "null" : myuserInfo.getOrgCity(),
                TextUtils.isEmpty(myuserInfo.getOrgArea()) ? "null" : myuserInfo.getOrgArea(),
                "yxdstore_ee_index_1st")
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    /**
     * 获取企业商品列表数据，空的组织字段以 "null" 传入
     */
    private Flowable<EnterpriseListModel> getEnterpriseListData(UserInfo myuserInfo, PageModel model) {
        // An org type of "0" is sent as "100". Any other value, including an empty one, passes on
        // unchanged to the empty check below.
        String orgType = myuserInfo.getOrgType();
        if ("0".equals(orgType)) {
            orgType = "100";
        }
        String orgProvince = myuserInfo.getOrgProvince();
        // 该省份优先使用推荐人所在省份
        if ("58093".equals(orgProvince)) {
            // The referrer's province replaces the user's own only when referral info exists and
            // its province id is non-empty; otherwise the user's province is kept.
            if (ValueUtils.isNotEmpty(myuserInfo.getReferralInfo())) {
                if (ValueUtils.isStrNotEmpty(myuserInfo.getReferralInfo().getRecommendProvinceId())) {
                    orgProvince = myuserInfo.getReferralInfo().getRecommendProvinceId();
                }
            }
        }
        // Arguments go in the order city, area, province, type, unlike the banner call, which
        // starts with type. Paging comes from the model's PageIndex and PageSize.
        return Api.getYlxdStaticServer().getEnterpriseListData(
                TextUtils.isEmpty(myuserInfo.getOrgCity()) ? "null" : myuserInfo.getOrgCity(),
                TextUtils.isEmpty(myuserInfo.getOrgArea()) ? "null" : myuserInfo.getOrgArea(),
                TextUtils.isEmpty(orgProvince) ? "null" : orgProvince,
                TextUtils.isEmpty(orgType) ? "null" : orgType,
                model.PageIndex,
                model.PageSize)
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    /***
     * 添加商品链接到收藏夹
     */
    public void favouriteAdd(String goodsUrl) {
        // Builds the signed headers. A millisecond timestamp and the user token derive the key
        // bytes, and those bytes sign a TreeMap of timestamp, token and user id; the TreeMap hands
        // its keys to getFeedbackSign in sorted order. Token, signature and timestamp are then
        // sent under mixed-case header names.
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // If signing throws, only the stack trace is printed. The request still goes out
            // carrying whatever headers were put before the failure, which may be none.
            e.printStackTrace();
        }
        // defaultTransformer is applied before the progress dialog transformer, which here
        // receives the activity and no loading flag.
        Api.getYlxdApiServer().favoriteAdd(signs, goodsUrl)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // The toast is shown without a page check because it does not touch the
                        // view.
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // On success a favourites-added event is posted on the bus before the
                            // tip view is shown; any other code shows the server message instead.
                            RxBusManager.postAddToFavorites();
                            // The tip layout is inflated with no parent and then passed to
                            // ToastUtil as a custom toast view.
                            View contentView = LayoutInflater.from(getV().getActivity()).inflate(com.selrevio.poststorebase.R.layout.view_favorite_add_tip, null);
                            ToastUtil.showView(getV().getActivity(), contentView, 1);
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

}
