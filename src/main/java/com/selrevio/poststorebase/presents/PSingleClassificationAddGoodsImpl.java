/*
 * Loads one page of the user's collected goods for the add-goods fragment and marks which items
 * are already collected or are being added. getCollectionGoodsList builds signed request headers
 * from the current user's token and a timestamp. It then uses showAllClassification to choose
 * between two endpoints. Both response paths end in matchGoodsById, which sets each item's check
 * flags and hands the model to the view through getV().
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
import com.selrevio.poststorebase.ui.fragment.SingleClassificationAddGoodsFragment;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Description 获取收藏的单品分类中是否存在当前商品
 */
public class PSingleClassificationAddGoodsImpl extends BaseMvpPresent<SingleClassificationAddGoodsFragment> {

    /**
     * Entry point. pageModel supplies both the page size and the index, and the two id lists pass
     * unchanged to matchGoodsById.
     */
    public void getCollectionGoodsList(boolean showAllClassification, PageModel pageModel,
                                       boolean isShowDialog, final ArrayList<String> addedGoodsIds,
                                       final ArrayList<String> addingGoodsIds) {
        // The header map is created before the try block, so the request still goes out with
        // whatever entries were added before any exception.
        SortedMap<String, String> requestHeader = new TreeMap<>();
        try {
            // The same timestamp string feeds the key, the signed map and the header, so all three
            // carry one value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap orders the signature entries by key, so the signing input does not depend
            // on the order of the put calls.
            SortedMap<String, Object> signatureMap = new TreeMap<>();
            signatureMap.put("X-EMP-TIMESTAMP", timestamp);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signatureMap);
            requestHeader.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeader.put("X-Emp-Signature", signature);
            requestHeader.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // A failure while signing is only printed, and the method continues to build and send
            // the request.
            e.printStackTrace();
        }

        HashMap<String, Object> requestParams = new HashMap<>();
        // Paging values are sent as strings.
        requestParams.put("pageSize", String.valueOf(pageModel.PageSize));
        if (showAllClassification) {
            // The all-classification endpoint takes the index as startIndex and the other endpoint
            // takes it as pageIndex, but both read pageModel.startIndex.
            requestParams.put("startIndex", String.valueOf(pageModel.startIndex));
            getAllCollectionGoods(requestHeader, requestParams, isShowDialog, addedGoodsIds, addingGoodsIds);
        } else {
            requestParams.put("pageIndex", String.valueOf(pageModel.startIndex));
            // This path does not receive isShowDialog and uses the progress transformer overload
            // that has no flag.
            getCollectionNotCategoryGoods(requestHeader, requestParams, addedGoodsIds, addingGoodsIds);
        }
    }

    /**
     * 获取所有收藏分类下的商品列表
     */
    private void getAllCollectionGoods(SortedMap<String, String> requestHeader, HashMap<String, Object> requestParams,
                                       boolean isShowDialog,
                                       final ArrayList<String> addedGoodsIds, final ArrayList<String> addingGoodsIds) {
        // The response passes through the default transformer bound to the view, then through a
        // progress dialog that depends on isShowDialog.
        Api.getYlxdApiServer().getCollectionGoods(requestHeader, requestParams)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), isShowDialog))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // Nothing happens once currentPageFinished() returns true. Otherwise an
                        // error tells the view to refresh with no data.
                        if (!currentPageFinished()) {
                            getV().setCollectionCategoryGoods(null, true);
                        }
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel response) {
                        if (!currentPageFinished()) {
                            // Only the code "0000" leads to matching. Any other code shows the
                            // server message as a short toast and leaves the view unchanged.
                            if ("0000".equals(response.getCode())) {
                                // Both callers always pass true for isRefresh.
                                matchGoodsById(response, addedGoodsIds, addingGoodsIds, true);
                            } else {
                                ToastUtil.showShort(response.getMessage());
                            }
                        }
                    }
                });
    }

    private void getCollectionNotCategoryGoods(SortedMap<String, String> requestHeader, HashMap<String, Object> requestParams,
                                               final ArrayList<String> addedGoodsIds, final ArrayList<String> addingGoodsIds) {
        Api.getYlxdApiServer().getNotCollectionGoods(requestHeader, requestParams)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // This has the same guard as the other path, so a failure clears the view
                        // unless currentPageFinished() is true.
                        if (!currentPageFinished()) {
                            getV().setCollectionCategoryGoods(null, true);
                        }

                    }

                    @Override
                    public void onNext(CollectionGoodsListModel response) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(response.getCode())) {
                                matchGoodsById(response, addedGoodsIds, addingGoodsIds, true);
                            } else {
                                ToastUtil.showShort(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Every item's flags are reset before the lists are applied, so flags from an earlier match
     * never carry over. Example: with added [A] and adding [B], item A becomes collected and
     * checked, B only checked, and C neither. An id in both lists ends up collected and checked.
     */
    public void matchGoodsById(CollectionGoodsListModel collectionGoodsListModel, ArrayList<String> addedGoodsIds, ArrayList<String> addingGoodsIds, boolean isRefresh) {
        // A null model, null data or an empty result list all send null to the view with the given
        // isRefresh.
        if (!ValueUtils.isEmpty(collectionGoodsListModel) && !ValueUtils.isEmpty(collectionGoodsListModel.getData())
                && !ValueUtils.isListEmpty(collectionGoodsListModel.getData().getResult())) {
            List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> goodsInfos = collectionGoodsListModel.getData().getResult();
            if (ValueUtils.isListNotEmpty(goodsInfos)) {
                for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item : goodsInfos) {
                    item.setItemCollectedChecked(false);
                    item.setItemChecked(false);
                    //正式收藏
                    if (addedGoodsIds.contains(item.getListId())) {
                        item.setItemCollectedChecked(true);
                        item.setItemChecked(true);

                    }
                    //新增的
                    if (ValueUtils.isListNotEmpty(addingGoodsIds) && addingGoodsIds.contains(item.getListId())) {
                        item.setItemChecked(true);
                    }
                }
            }
            // The same model object is passed on, with its items' flags changed in place.
            getV().setCollectionCategoryGoods(collectionGoodsListModel, isRefresh);
        } else {
            getV().setCollectionCategoryGoods(null, isRefresh);
        }
    }
}
