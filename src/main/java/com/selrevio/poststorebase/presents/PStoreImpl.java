/*
 * Loads the goods list of one or more stores for the store page and forwards share and preview
 * callbacks from the base presenter to the view. The list request is signed with a key derived
 * from the stored user token and a timestamp. Paging and store IDs are sent both in the signature
 * and in the query. View updates happen only while the page is still open.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.StoreGoodsModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.StoreActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreImpl extends BasePresent<StoreActivity> {

    /**
     * Forwards the base presenter's share request to the view only while the page is still open.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished())
            getV().showShareDialog(info);
    }

    @Override
    public void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished())
            getV().setPreviewUrl(previewUrl);
    }

    /**
     * 店铺商品列表
     *
     * @param pageModel
     * @param sortType  排序类型，可选参数，"0" 表示不排序
     * @param sortOrder 排序方式，可选参数
     */
    public void getStoreGoodsList(PageModel pageModel, final String sortType, final String sortOrder, String uleStoreIds) {
        // The signature covers the timestamp, token, user ID, page size, page index and store IDs;
        // sortType and sortOrder are sent but never signed.
        String signature = "";
        String timestamp = "";

        //0.初始化公共参数
        SortedMap<String, String> header = new TreeMap<>();

        try {
            timestamp = String.valueOf(System.currentTimeMillis());//获取时间戳
            // Needs a logged-in user, because both the key and the signed values read the stored
            // UserInfo.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);//获取key
            SortedMap<String, Object> sortMap = new TreeMap<>();
            sortMap.put("X-EMP-TIMESTAMP", timestamp);
            sortMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());//token
            sortMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signed map holds the page fields as they are, while the query below sends them
            // as strings.
            sortMap.put("PAGESIZE", pageModel.PageSize);//每次传回多少条数据
            sortMap.put("PAGEINDEX", pageModel.PageIndex);//当前页数
            sortMap.put("ULESTOREIDS", uleStoreIds);//商铺ID
            signature = EncryptUtils.getFeedbackSign(key, sortMap);// 产生签名

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timestamp);


        } catch (Exception e) {
            e.printStackTrace();
        }

        //1.组装查询参数
        HashMap query = new HashMap<>();
        query.put("pageSize", String.valueOf(pageModel.PageSize));
        query.put("pageIndex", pageModel.PageIndex + "");
        query.put("uleStoreIds", uleStoreIds);

        //排序(合并 排序类型及排序方式)
        if (ValueUtils.isStrNotEmpty(sortType) && !"0".equals(sortType)) {
            query.put("sortType", sortType);
            query.put("sortOrder", sortOrder);
        }

        Api.getYlxdApiServer().getStoreGoodsList(header, query)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On failure the view still gets a call with null data and the requested
                        // sortType.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished())
                            getV().setStoreGoodsData(null, sortType);
                    }

                    @Override
                    public void onNext(StoreGoodsModel storeGoodsModel) {
                        if (!currentPageFinished()) {
                            // The view receives the model whatever its code; a code other than
                            // "0000" also shows the server's message.
                            getV().setStoreGoodsData(storeGoodsModel,sortType);
                            if (!"0000".equals(storeGoodsModel.getCode())) {
                                ToastUtil.showShort(storeGoodsModel.getMessage());
                            }
                        }
                    }
                });
    }
}
