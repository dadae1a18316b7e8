/*
 * Presenter for LoveHelpGoodsActivity that loads a paged goods list and adds goods to favourites
 * through signed API calls. Each request first builds signed headers from the logged-in user's
 * token and a millisecond timestamp. It then sends the call through RxApiUtil transformers that
 * bind it to the view and show a progress dialog. Responses reach the activity only while
 * currentPageFinished() is false, and only a "0000" code counts as a result. The two overridden
 * hooks pass share and preview data from BasePresent straight on to the activity.
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.LoveHelpGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.LoveHelpGoodsActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Bound to LoveHelpGoodsActivity: getV() returns that activity, which is also cast to Context when
 * the favourite tip view is inflated.
 */
public class PLoveHelpGoodsImpl extends BasePresent<LoveHelpGoodsActivity> {
    public PLoveHelpGoodsImpl() {
    }

    /**
     * Hook called by BasePresent with share data; it is forwarded to the activity only while the
     * page is alive.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished()) {
            getV().showShareDialog(info);
        }
    }

    /**
     * Same guard as showShareDialog: the preview URL is dropped once the page has finished.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    /**
     * 获取爱心助农商品
     *
     * @param userInfo
     */
    public void getLoveHelpGoods(UserInfo userInfo, PageModel pageModel) {
        // A TreeMap keeps header keys sorted. The map is filled inside the try, so a failure
        // leaves it empty or partial, and the request is still sent with it.
        SortedMap<String, String> headerParamMap = new TreeMap<>();
        try {
            // One millisecond timestamp string derives the key and is also the signed and sent
            // timestamp, so all three always match.
            String tstr = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), tstr);
            // signParams is a TreeMap, so the signer sees keys in sorted order: X-EMP-TIMESTAMP,
            // X-EMP-TOKEN, then X-EMP-U.
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", tstr);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signParams);
            // The sent header names are mixed case while the signed names are upper case, but the
            // token and timestamp values sent are the same ones that were signed.
            headerParamMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParamMap.put("X-Emp-Signature", signature);
            headerParamMap.put("X-Emp-Timestamp", tstr);
        } catch (Exception e) {
            // Any exception is only printed; there is no early return.
            e.printStackTrace();
        }

        // Paging values come from pageModel and are sent as strings, e.g. PageSize 20 and
        // startIndex 40 become "20" and "40".
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageModel.PageSize));
        params.put("startIndex", String.valueOf(pageModel.startIndex));

        /**
         * 获取province索引
         * 如果存在推荐信息对象和recommendProvinceId
         * 则以recommendProvinceId为provinceId
         * 否则使用orgProvince、orgCity、orgArea
         */
        String orgProvince = userInfo.getOrgProvince();
        // If the user has referral info with a non-empty recommended province id, that id replaces
        // orgProvince and orgCity and orgArea are left out. Otherwise all three organisation
        // fields come from userInfo.
        if (ValueUtils.isNotEmpty(userInfo.getReferralInfo()) && ValueUtils.isStrNotEmptyAndNull(userInfo.getReferralInfo().getRecommendProvinceId())) {
            orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
        } else {
            params.put("orgCity", userInfo.getOrgCity());
            params.put("orgArea", userInfo.getOrgArea());
        }
        params.put("orgProvince", orgProvince);
        params.put("moduleKeys", "event_ulestorepoor_dt");
        // defaultTransformer binds the call to the activity, and progressDialogTransformer shows a
        // progress dialog while it runs.
        Api.getYlxdApiServer().getLoveHelpGoods(headerParamMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<LoveHelpGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        // A failed request hands null to the activity as the goods result.
                        getV().setLoveHelpGoods(null);
                    }

                    @Override
                    public void onNext(LoveHelpGoodsModel loveHelpGoodsModel) {
                        if (!currentPageFinished()) {
                            // Only a "0000" code passes the model on; any other code shows the
                            // server's message as a short toast.
                            if ("0000".equals(loveHelpGoodsModel.getCode())) {
                                getV().setLoveHelpGoods(loveHelpGoodsModel);
                            } else {
                                ToastUtil.showShort(loveHelpGoodsModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 添加收藏
     *
     * @param goodsId
     */
    public void favouriteAdd(String goodsId) {
        // Headers are signed exactly as in getLoveHelpGoods.
        SortedMap<String, String> headerParamMap = new TreeMap<>();
        try {
            String tstr = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), tstr);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", tstr);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signParams);
            headerParamMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerParamMap.put("X-Emp-Signature", signature);
            headerParamMap.put("X-Emp-Timestamp", tstr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the goods id is sent besides the signed headers.
        Api.getYlxdApiServer().favoriteAdd(headerParamMap, goodsId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any request error shows a fixed network-error toast.
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel favoriteInfoModel) {
                        // The code is checked before the page state, so a message for a code other
                        // than "0000" is toasted even after the page has finished.
                        if ("0000".equals(favoriteInfoModel.getCode())) {
                            if (!currentPageFinished()) {
                                // On success, an add-to-favourites event is posted on RxBusManager
                                // for its subscribers, and a custom tip view is then shown as a
                                // toast.
                                RxBusManager.postAddToFavorites();
                                // The tip layout is inflated with the activity as Context and with
                                // no parent view.
                                View addFavTipView = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), addFavTipView, 1);
                            }
                        } else {
                            ToastUtil.showShort(favoriteInfoModel.getMessage());
                        }
                    }
                });
    }
}
