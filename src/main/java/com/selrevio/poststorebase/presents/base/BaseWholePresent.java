/*
 * Builds a goods preview URL locally and shows it at once, with no request, from the wholesale
 * static domain, listing id, current user id and zone id. Share data is fetched with
 * caller-supplied params under the same signed token headers, and the ShareInfo returned by
 * transShareListing goes to showShareDialog. The share request is sent only when the view is an
 * Activity or Fragment, whose context drives the default and progress-dialog transformers.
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
import com.selrevio.poststorebase.config.Domain;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BaseWholePresent<V extends IMvpContract.IMvpView> extends BaseMvpPresent<V> {

    protected abstract void showGoodsPreviewUrl(String previewUrl);

    protected abstract void showShareDialog(ShareInfo shareInfo);

    //替换预览路径后的URL
    private String getRealPreviewUrl(String previewUrl, String listingId) {
        return previewUrl.replace("@@" , listingId).replace("##" , AppManager.getAppManager().getUserInfo().getUsrOnlyid());
    }

    public void getGoodsPreviewUrl(String previewType, String listingId, String zoneId) {
        String goodsPreviewUrl = "https://" + Domain.getWholeSaleStaticUle() + "/yxd/vi/" + listingId + "?storeid=" + AppManager.getAppManager().getUserInfo().getUsrOnlyid() + "&zoneId=" + zoneId;
        showGoodsPreviewUrl(goodsPreviewUrl);
    }

    public void getShareGoodsUrl(ShareInfo shareInfo, HashMap<String, Object> params) {
        //设置请求头
        SortedMap<String, String> headerMap = new TreeMap<>();
        // Headers are signed before the view check, so they are computed even when no request
        // follows; a throw while signing leaves the map empty and the request still runs.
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
        // An Activity supplies itself as context and a Fragment supplies its host context, which
        // is null when detached; any other view gets no request.
        if (getV() instanceof Activity || getV() instanceof Fragment) {
            Context context = null;
            if (getV() instanceof Context) {
                context = (Context) getV();
            }
            if (getV() instanceof Fragment) {
                context = ((Fragment) getV()).getContext();
            }
            Api.getYlxdApiServer().getWholeShareInfo(headerMap, params)
                    .compose(RxApiUtil.defaultTransformer(context))
                    .compose(RxApiUtil.progressDialogTransformer(context))
                    .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                        @Override
                        public void onError(ResponseThrowable responseThrowable) {
                            // A network failure shows a generic retry toast, whereas BasePresent's
                            // share flow stays silent on errors.
                            ToastUtil.showShort("网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(ShareGoodsModel datas) {
                            // "0000" is the success code; the dialog receives whatever
                            // transShareListing returns.
                            if ("0000".equals(datas.getCode())) {
                                showShareDialog(shareInfo.transShareListing(datas));
                            } else {
                                ToastUtil.showShort(datas.getMessage());
                            }
                        }
                    });
        }
    }
}
