/*
 * Drives a screen that lists the goods usable with one coupon batch. It also adds goods to
 * favorites and forwards share and preview requests. Both network calls first build signed headers
 * from the user's token, user id and a fresh timestamp, then call the API server. Results reach
 * the view only while currentPageFinished() is false. The list is paged through PageModel, and the
 * view is told whether it received the first page.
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
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.GoodsForCouponActivity;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PGoodsCouponImpl extends BasePresent<GoodsForCouponActivity> {

    /**
     * An empty sortType or "0" means no sort keys are sent; couponBatchId may be empty.
     */
    public void getCouponGoodsList(String sortType, String sortOrder, final String couponBatchId, final PageModel pageModel) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),timeStamp);
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timeStamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Unlike the favorite call, page size, page index and a non-empty coupon batch id are
            // part of the signed params, so the signature changes with the page requested.
            params.put("PAGESIZE",pageModel.PageSize);
            params.put("PAGEINDEX",pageModel.PageIndex);
            // An empty batch id is left out of the signature but is still put into the body below,
            // where it may be null or empty.
            if (ValueUtils.isStrNotEmpty(couponBatchId)) {
                params.put("COUPONBATCHID",couponBatchId);
            }
            String sign = EncryptUtils.getFeedbackSign(key, params);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timeStamp);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The body uses lower-camel keys, while the signed params use upper-case ones for the same
        // page values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex",pageModel.PageIndex);
        params.put("pageSize",pageModel.PageSize);
        params.put("couponBatchId",couponBatchId);
        // Sort keys go out only for a non-empty sortType other than "0": sortType "2" with
        // sortOrder "1" sends both keys, while "0" sends neither, even if sortOrder is set.
        if(!TextUtils.isEmpty(sortType) && !"0".equals(sortType)){
            params.put("sortType",sortType);
            params.put("sortOrder",sortOrder);
        }
        Api.getYlxdApiServer()
                .getCouponGoodsList(headers,params)
                .compose(RxApiUtil.<CouponGoodsModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CouponGoodsModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CouponGoodsModel>() {
                    @Override
                    public void onNext(CouponGoodsModel model) {
                        // The code is checked before the finished-page guard, so a non-"0000"
                        // response shows its message as a toast even after the page has finished.
                        if("0000".equals(model.getCode())){
                            if(!currentPageFinished()){
                                // The second argument is true only for the first page: PageIndex 1
                                // gives true, PageIndex 2 gives false.
                                getV().setCouponGoodsList(model,pageModel.PageIndex == 1);
                            }

                        }else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable rt) {
                        // Errors show no toast; while the page is open the view is told through
                        // setCouponGoodsListError.
                        if(!currentPageFinished()){
                            getV().setCouponGoodsListError();
                        }

                    }
                });

    }

    /**
     * 添加收藏
     */
    public void addFavorite(String goodsId) {
        // Uses the same signing as the list call, but with only the timestamp, token and user id.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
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
                        // Any request error shows this fixed network-error toast.
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if("0000".equals(baseModel.getCode())){
                            if(!currentPageFinished()){
                                // The RxBus event and the custom tip toast both happen only while
                                // the page is open; getV() is cast to Context, so the view must be
                                // one.
                                RxBusManager.postAddToFavorites();
                                View view = LayoutInflater.from((Context) getV()).inflate(com.selrevio.poststorebase.R.layout.view_favorite_add_tip,null);
                                ToastUtil.showView((Context) getV(), view,1);
                            }

                        }else{
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void showShareDialog(ShareInfo info) {
        if(!currentPageFinished()){
            getV().showShareDialog(info);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if(!currentPageFinished()){
            getV().setPreviewUrl(url);
        }
    }
}
