/*
 * Loads a goods preview URL and goods share data, then passes the results to the subclass hooks
 * showGoodsPreviewUrl and showShareDialog. A preview template cached in app preferences is used
 * first, with its placeholders filled in locally; otherwise a signed request fetches the URL.
 * Sharing zips a turnover-index request with a share-info request and copies the prediction fields
 * into the share model. It then fills the ShareInfo and opens the dialog. Requests go out only
 * when the view is an Activity or Fragment, whose context drives the default and progress-dialog
 * transformers, and each request carries the same token, timestamp and signature headers.
 */
package com.selrevio.poststorebase.presents.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.CommodityTurnoverIndexModel;
import com.selrevio.poststorebase.model.PreviewUrlModel;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BasePresent<V extends IMvpContract.IMvpView> extends BaseMvpPresent<V> {

    /**
     * Receives either a filled-in cached template or the URL returned by the server, exactly as
     * received.
     */
    protected abstract void showGoodsPreviewUrl(String value);

    protected abstract void showShareDialog(ShareInfo shareInfo);


    //替换预览路径后的URL
    private String getRealPreviewUrl(String value, String listingId) {
        // String.replace swaps every occurrence, e.g. "…/p/@@?u=##" with listingId "123" and user
        // id "u9" becomes "…/p/123?u=u9"; a null listingId or user id makes replace throw.
        return value.replace("@@" , listingId).replace("##" , AppManager.getAppManager().getUserInfo().getUsrOnlyid());
    }

    public void getGoodsPreviewUrl(String previewType, String listingId) {
        // The "isGetPreviewUrl" preference holds a preview template; the empty default sends the
        // method on to the network path.
        String isGetPreviewUrl = (String) AppManager.mAppSpUtils.get("isGetPreviewUrl" , "");
        // 判断是否有缓存预览路径，替换路径内容，渲染出来
        if (ValueUtils.isStrNotEmpty(isGetPreviewUrl)) {
            showGoodsPreviewUrl(getRealPreviewUrl(isGetPreviewUrl , listingId));
            return;
        }
        //设置请求头
        SortedMap<String, String> headerMap = new TreeMap<>();
        // One timestamp feeds the key derivation, the signed map and the header, so all three
        // agree. The header puts come after the signature, so if signing throws, the trace is
        // printed and the request still goes out with no auth headers.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The TreeMap keeps the signed fields in key order (TIMESTAMP, TOKEN, U) whatever
            // order they are put in.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, signMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put("previewType", previewType);
        params.put("listingId", listingId);
        // A view that is neither an Activity nor a Fragment gets no request and no callback.
        if (getV() instanceof Activity || getV() instanceof Fragment) {
            Context context = null;
            if (getV() instanceof Context) {
                context = (Context) getV();
            }
            // An androidx Fragment is not a Context, so its host context is used instead; that is
            // null while the fragment is detached.
            if (getV() instanceof Fragment) {
                context = ((Fragment) getV()).getContext();
            }
            Api.getYlxdApiServer().getPreviewUrl(headerMap, params)
                    .compose(RxApiUtil.defaultTransformer(context))
                    .compose(RxApiUtil.progressDialogTransformer(context))
                    .subscribe(new ApiSubscriber<PreviewUrlModel>() {
                        @Override
                        public void onError(ResponseThrowable responseThrowable) {
                            // A network failure only shows a generic retry toast; the view hook is
                            // not called.
                            ToastUtil.showShort("网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(PreviewUrlModel datas) {
                            // "0000" marks success, and comparing from the literal side keeps a
                            // null code from throwing. On success the server's URL is shown
                            // without placeholder replacement and is not cached here.
                            if ("0000".equals(datas.getCode())) {
                                //显示商品预览页面
                                showGoodsPreviewUrl(datas.getData().getPreviewUrl());
                            } else {
                                ToastUtil.showShort(datas.getMessage());
                            }
                        }
                    });
        }
    }


    public void getShareGoodsUrl(ShareInfo shareInfo, String listingId) {
        // Defaults to the non-index share conversion.
        getShareGoodsUrl(shareInfo, listingId , false);
    }

    public void getShareGoodsUrl(ShareInfo shareInfo, String listingId , boolean isFromIndex) {

        if (getV() instanceof Activity || getV() instanceof Fragment) {
            Context context = null;
            if (getV() instanceof Context) {
                context = (Context) getV();
            }
            if (getV() instanceof Fragment) {
                context = ((Fragment) getV()).getContext();
            }
            // Both Flowables are built, with their headers signed, before subscription; zip pairs
            // the first item of each, and delayError true holds back an error until the other
            // source is done. The turnover index is looked up by shareInfo's list id, the share
            // data by listingId.
            Flowable.zip(getCommodityTurnoverIndexModelFlowable(shareInfo.getListId()),
                    getShareGoodsUrlFlowable(shareInfo,listingId),
                    new BiFunction<CommodityTurnoverIndexModel, ShareGoodsModel, ShareGoodsModel>() {
                        @Override
                        public ShareGoodsModel apply(CommodityTurnoverIndexModel commodityTurnoverIndexModel, ShareGoodsModel shareGoodsModel) throws Exception {
                            // A null share response yields null without merging; a missing
                            // turnover response or data leaves the share model's prediction fields
                            // untouched.
                            if (shareGoodsModel == null) {
                                return null;
                            }
                            if (commodityTurnoverIndexModel != null && commodityTurnoverIndexModel.getData() != null) {
                                shareGoodsModel.setPrediction(commodityTurnoverIndexModel.getData().getPrediction());
                                shareGoodsModel.setPredictionDesc(commodityTurnoverIndexModel.getData().getPredictionDesc());
                            }
                            return shareGoodsModel;
                        }
                    },true)
                    .compose(RxApiUtil.defaultTransformer(context))
                    .compose(RxApiUtil.progressDialogTransformer(context))
                    .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                        // Errors are dropped here, so a failed share lookup shows neither a toast
                        // nor a dialog.
                        @Override
                        public void onError(ResponseThrowable responseThrowable) {
                        }

                        @Override
                        public void onNext(ShareGoodsModel datas) {
                            if (datas == null) {
                                return;
                            }
                            if ("0000".equals(datas.getCode())) {
                                // isFromIndex picks the index conversion over the plain listing
                                // one; the same shareInfo instance then goes to the dialog.
                                if (isFromIndex) {
                                    shareInfo.transShareIndexListing(datas);
                                } else {
                                    shareInfo.transShareListing(datas);
                                }
                                showShareDialog(shareInfo);
                            } else {
                                ToastUtil.showShort(datas.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * Returns the share-info call for listingId with freshly signed headers; nothing is sent until
     * the zip subscribes.
     */
    private Flowable<ShareGoodsModel> getShareGoodsUrlFlowable(ShareInfo shareInfo, String listingId){
        //设置请求头
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, signMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Api.getYlxdApiServer().getShareInfo(headerMap, listingId);

    }

    /**
     * Signs the headers the same way as the share call; the body sends the current user id as
     * userId and goodsId as listId.
     */
    private Flowable<CommodityTurnoverIndexModel> getCommodityTurnoverIndexModelFlowable(String goodsId) {
        //设置请求头
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, signMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId" , AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        params.put("listId" , goodsId);
        return Api.getYlxdApiServer().getCommodityTurnoverIndex(headerMap , params);
    }
}
