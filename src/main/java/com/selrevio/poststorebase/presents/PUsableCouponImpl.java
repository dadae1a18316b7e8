/*
 * Fetches the signed-in user's usable coupons one page at a time and passes them to the fragment.
 * Each request carries headers signed with a key derived from the user's token and the current
 * timestamp. It sends status "1" with the page index and size, then returns either the list,
 * flagged as first page or not, or an error to the view. It also shows preview images for its base
 * presenter and ignores the share-dialog callback.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.poststorebase.model.CouponModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.fragment.MyUsableCouponFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 可使用的优惠券
 */
public class PUsableCouponImpl extends BasePresent<MyUsableCouponFragment> {

    public void getUsableCouponList(final PageModel pageModel) {
        // If signing throws, the trace is printed and the request is still sent with whatever
        // headers were added before the exception; none are added if signing itself fails.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            // One timestamp string feeds the key derivation, the signed fields and the header, so
            // all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed fields in key order.
            SortedMap<String, Object> requestSign = new TreeMap<>();
            requestSign.put("X-EMP-TIMESTAMP", timestamp);
            requestSign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            requestSign.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String requestSignature = EncryptUtils.getFeedbackSign(key, requestSign);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", requestSignature);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("userOnlyId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        // This presenter sends "1" where the used-coupon presenter sends "2"; otherwise the two
        // requests are built identically.
        params.put("status", "1");
        Api.getYlxdApiServer().getCouponList(headMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CouponModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setUsableCouponListError();
                    }

                    @Override
                    public void onNext(CouponModel mUsableCouponModel) {
                        // Only a response whose code is "0000" reaches the view; any other code
                        // shows the server message as a toast and does not call the view's error
                        // method.
                        if ("0000".equals(mUsableCouponModel.getCode())) {
                            if (currentPageFinished()) {
                                return;
                            }
                            // The flag is true only for page index 1, letting the view tell a
                            // first page from a later one.
                            getV().setUsableCouponList(mUsableCouponModel, (pageModel.PageIndex == 1));
                        } else {
                            ToastUtil.showShort(mUsableCouponModel.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    @Override
    protected void showGoodsPreviewUrl(String imgurl) {
        // Skipped once the fragment is finished, as for the list results.
        if (currentPageFinished()) {
            return;
        }
        getV().setPreviewUrl(imgurl);
    }
}
