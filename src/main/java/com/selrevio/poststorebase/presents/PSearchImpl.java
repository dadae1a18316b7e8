/*
 * Drives the search screen over the user's collected goods: it searches them by keyword, deletes a
 * selection, and pins a selection to the top, all through signed requests to the API server. Each
 * request builds the same token and timestamp signature headers and runs through
 * defaultTransformer and a progress dialog bound to the activity. It calls SearchActivity only
 * while the page is still open. Delete and pin both use getSelectedIds to turn the chosen goods
 * into one comma-joined id string. The share and preview hooks forward to the activity.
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
import com.selrevio.poststorebase.ui.SearchActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSearchImpl extends BasePresent<SearchActivity> {
    @Override
    protected void showShareDialog(ShareInfo mShareInfo) {
        if (currentPageFinished()) {
            return;
        }
        getV().showShareDialog(mShareInfo);
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (currentPageFinished()) {
            return;
        }
        getV().setPreviewUrl(url);
    }

    /**
     * 搜索收藏商品
     */
    public void getAllSearchCollectionGoods(PageModel model, String keyWords) {
        // Signs with a fresh millisecond timestamp. Key bytes come from the token and timestamp
        // and sign a sorted map of timestamp, token and user id, and the result travels as token,
        // signature and timestamp headers.
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // A signing failure is only printed, and the search is still sent with whatever
            // headers were added before the exception.
            e.printStackTrace();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Paging uses the model's startIndex rather than PageIndex. pageSize and startIndex are
        // sent as strings, and the keyword is sent as given.
        paramsMap.put("pageSize", String.valueOf(model.PageSize));
        paramsMap.put("keyword", keyWords);
        paramsMap.put("startIndex", String.valueOf(model.startIndex));
        Api.getYlxdApiServer().getCollectionGoods(signs, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // On a network error the view receives null instead of a model, so it can
                        // leave the loading state without results.
                        getV().setSearchCollectionGoods(null);
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Only code "0000" reaches the view. Any other code toasts the server
                        // message and leaves the view as it was.
                        if ("0000".equals(model.getCode())) {
                            getV().setSearchCollectionGoods(model);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除收藏商品
     */
    public void deleteCollectGoods(String deleteIds,
                                          int allGoodsCount,
                                          int selectedGoodsCount,
                                          List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list) {
        // Builds the same three signed headers as the other requests in this class, each from a
        // newly taken timestamp.
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ids sent are rebuilt from list by getSelectedIds, so the order of list sets the
        // order of the comma-joined string.
        Api.getYlxdApiServer().deleteGoods(signs, getSelectedIds(list))
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(model.getCode())) {
                            // The server message is toasted on success as well as on failure.
                            ToastUtil.showShort(model.getMessage());
                            // When the selection size equals the total count, the selection
                            // covered every good, so showEmpty(3) is used instead of a refresh.
                            // Example: allGoodsCount 5 with 5 selected shows the empty state,
                            // while 5 with 2 selected calls refreshAfterDelete.
                            if (allGoodsCount == list.size()) {
                                getV().showEmpty(3);
                            } else {
                                getV().refreshAfterDelete();
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    // Errors are reported to the user with a toast.
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (currentPageFinished()) {
                            return;
                        }
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * 将收藏商品置顶
     */
    public void setSelectedGoodsToTop(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list) {
        // Signs the request with the same token, timestamp and user id scheme used for search and
        // delete.
        SortedMap<String, String> signs = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] keys = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keys, params);
            signs.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signs.put("X-Emp-Signature", sign);
            signs.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The comma-joined ids go into the body map under the single key listingId.
        paramsMap.put("listingId", getSelectedIds(list));
        Api.getYlxdApiServer().setSelectedGoodsToTop(signs, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // The error toast is shown whether or not the page has finished, since it
                        // does not call the view.
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort(baseModel.getMessage());
                            // On success the view is told the pin worked after the server message
                            // is toasted; on failure only the message is shown.
                            getV().setSelectedGoodsToTopOk();
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取选中的商品ID，以逗号拼接
     */
    private String getSelectedIds(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list) {
        // Appends each item's getListId followed by a comma, then drops the final comma. Example:
        // ids 11 and 12 give "11,12". When isListNotEmpty fails, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (ValueUtils.isListNotEmpty(list)) {
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo selectGood : list) {
                sb.append(selectGood.getListId()).append(",");
            }
            // Runs only inside the non-empty branch, so at least one trailing comma exists to
            // remove.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
