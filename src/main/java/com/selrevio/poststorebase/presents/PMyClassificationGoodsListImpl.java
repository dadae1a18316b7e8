/*
 * Fetches one page of goods for a collection category and hands the reply to
 * MyClassificationGoodsListActivity. getCollectionGoodsList builds signed token, signature and
 * timestamp headers, puts paging fields into the body as strings, and sends a request only when a
 * category id is given. Errors report null to the view, and a non-"0000" reply shows the server
 * message as a toast.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyClassificationGoodsListActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMyClassificationGoodsListImpl extends BaseMvpPresent<MyClassificationGoodsListActivity> {

    /**
     * When tagId is empty, no request is sent and the view is not called.
     */
    public void getCollectionGoodsList(String tagId, PageModel pageModel, boolean isFirstPage) {
        //请求头
        //标准请求头
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            // The millisecond timestamp is used with the token to derive the signing key, is
            // signed itself, and is sent unchanged as a header.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] b = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The TreeMap fixes the key order of the signed fields, so the signature is computed
            // over them in a stable order.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(b, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // A signing exception is only printed, and the request is still made with the headers
            // added so far.
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        // pageSize and pageIndex are sent as strings, and pageIndex is taken from
        // PageModel.startIndex rather than PageIndex.
        map.put("pageSize", String.valueOf(pageModel.PageSize));
        if (ValueUtils.isStrNotEmpty(tagId)) {
            map.put("categoryId", tagId);
            map.put("pageIndex", String.valueOf(pageModel.startIndex));
            // The same headers map is passed whether or not signing succeeded, and the progress
            // dialog transformer is bound to the activity.
            Api.getYlxdApiServer().getCollectionCategoryGoods(headers,map)
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {
                            // A failed request gives the view null, but only while the page is
                            // still open.
                            if (!currentPageFinished()) {
                                getV().setCollectionCategoryGoods(null);
                            }
                        }

                        @Override
                        public void onNext(CollectionGoodsListModel response) {
                            if (!currentPageFinished()) {
                                // Only a "0000" reply reaches the view; any other code shows the
                                // server message as a toast and makes no call to the view.
                                if ("0000".equals(response.getCode())) {
                                    getV().setCollectionCategoryGoods(response);
                                } else {
                                    ToastUtil.showShort(response.getMessage());
                                }
                            }
                        }
                    });
        }
    }
}
