/*
 * Drives the enterprise screen of an activity. It loads a paged enterprise list and a banner from
 * the static server, adds goods to favorites on the API server, and forwards share and preview
 * requests to the view. Every network call goes through the default and progress-dialog
 * transformers. Results reach the view only while currentPageFinished() is false. The user's org
 * fields decide what the server returns, and empty ones are sent as the literal string "null".
 */
package com.selrevio.poststorebase.presents;

import android.content.Context;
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
import com.selrevio.poststorebase.ui.EnterpriseActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PEnterpriseActivityImpl extends BasePresent<EnterpriseActivity>{
    /**
     * Skipped once currentPageFinished() reports true, so nothing is shown on a finished page.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if(!currentPageFinished()){
            getV().showShareDialog(info);
        }
    }

    /**
     * Passes the url to setPreviewUrl under the same finished-page guard as showShareDialog.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if(!currentPageFinished()){
            getV().setPreviewUrl(url);
        }
    }

    /**
     * Starts the list request and then the banner request; neither waits for the other, each
     * result goes through its own view setter, and pageModel affects only the list.
     */
    public void getEnterpriseData(final UserInfo userInfo, final PageModel pageModel){
        getEnterpriseListData(userInfo,pageModel);
        getEnterpriseBannerData(userInfo);
    }

    private void getEnterpriseBannerData(final UserInfo userInfo) {
        // Asks for page 1 with 15 items under the fixed key "yxdstore_ee_index_1st". The raw org
        // type and province are used here, without the substitutions the list request makes.
        Api.getYlxdStaticServer()
                .getEnterpriseBannerData(TextUtils.isEmpty(userInfo.getOrgType())?"null":userInfo.getOrgType()
                        ,1,15,
                        TextUtils.isEmpty(userInfo.getOrgProvince())?"null":userInfo.getOrgProvince(),
                        TextUtils.isEmpty(userInfo.getOrgCity())?"null":userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea())?"null":userInfo.getOrgArea(),
                        "yxdstore_ee_index_1st")
                .compose(RxApiUtil.<EnterpriseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<EnterpriseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EnterpriseModel>() {
                    @Override
                    public void onNext(EnterpriseModel enterpriseModel) {
                        if(!currentPageFinished()){
                            // Only a code of "0000" hands the model to setEnterpriseBanner; any
                            // other code shows the server's message as a short toast.
                            if("0000".equals(enterpriseModel.getCode())){
                                getV().setEnterpriseBanner(enterpriseModel);

                            }else{
                                ToastUtil.showShort(enterpriseModel.getMessage());
                            }
                        }
                    }
                    // Errors are ignored, so a failed banner load shows nothing and leaves the
                    // view as it was.
                    @Override
                    public void onError(ResponseThrowable rt) {
                    }
                });
    }

    private void getEnterpriseListData(final UserInfo userInfo, final PageModel pageModel) {
        String orgType = userInfo.getOrgType();
        // An org type of "0" is sent to the list endpoint as "100"; for example "0" becomes "100",
        // while "3" passes unchanged.
        if("0".equals(orgType)){
            orgType = "100";
        }
        String orgProvince = userInfo.getOrgProvince();
        // When the province is exactly "58093" and the referral info has a non-empty recommended
        // province id, that id is sent instead of the user's own province.
        if("58093".equals(orgProvince) && ValueUtils.isNotEmpty(userInfo.getReferralInfo())
                && ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())){
            orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
        }
        // The argument order is city, area, province, type, page index and page size, which
        // differs from the banner call.
        Api.getYlxdStaticServer()
                .getEnterpriseListData(
                        TextUtils.isEmpty(userInfo.getOrgCity())?"null":userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea())?"null":userInfo.getOrgArea(),
                        TextUtils.isEmpty(orgProvince)?"null":orgProvince,
                        TextUtils.isEmpty(orgType)?"null":orgType,
                        pageModel.PageIndex,
                        pageModel.PageSize)
                .compose(RxApiUtil.<EnterpriseListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<EnterpriseListModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EnterpriseListModel>() {
                    @Override
                    public void onNext(EnterpriseListModel enterpriseListModel) {
                        if(!currentPageFinished()){
                            if("0000".equals(enterpriseListModel.getCode())){
                                getV().setEnterpriseList(enterpriseListModel);

                            }else{
                                ToastUtil.showShort(enterpriseListModel.getMessage());
                            }
                        }
                    }
                    // Errors are ignored here too, so a failed load leaves the list unchanged.
                    @Override
                    public void onError(ResponseThrowable rt) {
                    }
                });

    }


    /**
     * 添加收藏
     */
    public void favouriteAdd(String goodsId) {
        // If the try block throws, the stack trace is printed and the request is still sent with
        // whatever headers were added before the failure.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key, the signed params and the X-Emp-Timestamp header all use this one
            // timestamp, so the three must come from the same call.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),timeStamp);
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timeStamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, params);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timeStamp);
        }catch (Exception e){
            e.printStackTrace();
        }
        Api.getYlxdApiServer()
                .favoriteAdd(headers, goodsId)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable rt) {
                        // Any request error shows this fixed network-error toast, even after the
                        // page has finished.
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if(!currentPageFinished()){
                            if("0000".equals(baseModel.getCode())){
                                // On success the favorites event is posted on the RxBus and the
                                // tip layout is shown as a custom toast; getV() is cast to
                                // Context, so the view must be one.
                                RxBusManager.postAddToFavorites();
                                View view = LayoutInflater.from((Context) getV()).inflate(com.selrevio.poststorebase.R.layout.view_favorite_add_tip,null);
                                ToastUtil.showView((Context) getV(), view, 1);
                            }else{
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }
}
