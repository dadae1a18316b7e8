/*
 * Fetches a paged goods list for a CategoryGoodsFragment and removes single goods from it. Each
 * request carries signed token headers built from the current user. getCollectionGoodsList picks
 * one of two endpoints by listingType and hands the results to the view through
 * setCollectionCategoryGoods. deleteCollectGoods removes the row locally on success and may call
 * getCollectionGoodsList again for one item. Every callback checks currentPageFinished before
 * touching getV(), and onCreate and onDestroy must be paired so the RxBus subscription held for
 * this presenter is released.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.fragment.CategoryGoodsFragment;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PCategoryGoodsImpl extends BasePresent<CategoryGoodsFragment> {
    /**
     * Refresh flag that the shown code only stores and returns through its accessors; nothing here
     * sets it or acts on it.
     */
    private boolean isNeedRefresh;

    /**
     * Share callbacks can arrive after the page is gone, so the view is touched only while
     * currentPageFinished() is false.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    /**
     * Same guard as the share dialog: a preview URL that arrives for a finished page is dropped.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    /**
     * 获得商品列表
     */
    public void getCollectionGoodsList(String listingType, PageModel pageModel, boolean isFirstLoading, boolean onlySetAdapter) {
        // Header map sent with the request. If the signing below throws, the exception is only
        // printed and the request still goes out with whatever headers were added before the
        // failure, possibly none.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            // One timestamp string feeds both the key derivation and the X-Emp-Timestamp header,
            // so the two always match for this request.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The signed fields go into a TreeMap, so EncryptUtils receives them in key order:
            // X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U.
            SortedMap<String, Object> keyMap = new TreeMap<>();
            keyMap.put("X-EMP-TIMESTAMP", timestamp);
            keyMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            keyMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, keyMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        // pageSize is sent to both endpoints, while the start position is sent as startIndex or as
        // pageIndex depending on the branch below.
        paramsMap.put("pageSize", String.valueOf(pageModel.PageSize));
        // "all", the empty string, "1" and "2" go to the general list endpoint, and any other
        // value is treated as a category id. For example, "all" sends yxdListingType "", "2" sends
        // "2", and "37" sends categoryId "37" with pageIndex.
        if ("all".equals(listingType) || "".equals(listingType) || "1".equals(listingType) || "2".equals(listingType)) {
            paramsMap.put("startIndex", String.valueOf(pageModel.startIndex));
            if ("all".equals(listingType)) {
                paramsMap.put("yxdListingType", "");
            } else {
                paramsMap.put("yxdListingType", listingType);
            }
            // isFirstLoading becomes the showDialog flag, so on this path only a first load shows
            // a progress dialog.
            getAllCollectionGoods(sortedMap, paramsMap, isFirstLoading, onlySetAdapter);
        } else {
            paramsMap.put("categoryId", listingType);
            paramsMap.put("pageIndex", String.valueOf(pageModel.startIndex));
            getCollectionCategoryGoods(sortedMap, paramsMap);
        }
    }

    /**
     * Category endpoint: it always uses the default progress dialog and always passes false as the
     * second argument to the view.
     */
    private void getCollectionCategoryGoods(SortedMap<String, String> sortedMap, HashMap<String, Object> paramsMap) {
        Api.getYlxdApiServer().getCollectionCategoryGoods(sortedMap, paramsMap)
                .compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (!currentPageFinished()) {
                            getV().setCollectionCategoryGoods(null, false);
                        }
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel data) {
                        if (!currentPageFinished()) {
                            // Only code "0000" delivers data; any other code leaves the view
                            // unchanged and at most shows the server message as a toast.
                            if ("0000".equals(data.getCode())) {
                                getV().setCollectionCategoryGoods(data, false);
                            } else if (ValueUtils.isStrNotEmpty(data.getMessage())) {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * General list endpoint: showDialog decides whether the progress dialog appears, and
     * onlySetAdapter is passed through to the view both on success and on a server failure.
     */
    private void getAllCollectionGoods(SortedMap<String, String> sortedMap, HashMap<String, Object> paramsMap, boolean showDialog, boolean onlySetAdapter) {
        Api.getYlxdApiServer().getCollectionGoods(sortedMap, paramsMap)
                .compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV().getActivity(), showDialog))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (!currentPageFinished()) {
                            // A network error always passes true here, whatever onlySetAdapter
                            // was.
                            getV().setCollectionCategoryGoods(null, true);
                        }
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel data) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(data.getCode())) {
                                getV().setCollectionCategoryGoods(data, onlySetAdapter);
                            } else {
                                getV().setCollectionCategoryGoods(null, onlySetAdapter);
                                if (ValueUtils.isStrNotEmpty(data.getMessage())) {
                                    ToastUtil.showShort(data.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 删除收藏夹商品
     */
    public void deleteCollectGoods(int lastPosition, int currentPageSize, String goodsId, final int deletePosition) {
        // Headers are signed exactly as in getCollectionGoodsList, with the same
        // print-and-continue handling of exceptions.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> keyMap = new TreeMap<>();
            keyMap.put("X-EMP-TIMESTAMP", timestamp);
            keyMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            keyMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, keyMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Api.getYlxdApiServer().deleteGoods(sortedMap, goodsId)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (!currentPageFinished()) {
                            ToastUtil.showShort("网络错误，请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(data.getCode())) {
                                // Only the row at deletePosition is removed locally; the list is
                                // not reloaded as a whole.
                                getV().deleteLocalItem(deletePosition);
                                ToastUtil.showShort(data.getMessage());
                                // When lastPosition exceeds currentPageSize - 1, one item is
                                // fetched at index currentPageSize - 1. Example: currentPageSize
                                // 10 and lastPosition 12 give 12 > 9, so a request for PageSize 1
                                // at startIndex 9 goes out with no dialog and with onlySetAdapter
                                // true.
                                if (lastPosition > currentPageSize - 1) {
                                    PageModel pageModel = new PageModel();
                                    pageModel.PageSize = 1;
                                    pageModel.startIndex = currentPageSize - 1;
                                    // The single item comes from the listing shown, as its
                                    // pages do.
                                    getCollectionGoodsList(getV().getCategoryId(), pageModel, false, true);
                                }
                            } else {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }


    /**
     * Subscribes to add-to-favourites events only while the page is alive. onDestroy unsubscribes
     * unconditionally, so it must run for every onCreate.
     */
    public void onCreate() {
        if (!currentPageFinished()) {
            RxBusManager.subscribeAddToFavorites(this);
        }
    }

    public void onDestroy() {
        RxBusManager.unsubscribeAddToFavorites(this);
    }
}
