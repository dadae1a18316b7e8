/*
 * Presenter for BatchManagementActivity that loads collected goods, pins selected goods to the
 * top, deletes goods and loads disabled goods through the Api server. Each public method first
 * builds signed headers from the logged-in user's token, user id and the current time, then sends
 * one request whose result passes through RxApiUtil's default and progress-dialog transformers.
 * Callbacks check currentPageFinished() before touching getV(), so no view call is made once it
 * reports true. After a successful delete, deleteCollectGoods calls getCollectionGoodsList or
 * getDisabledCollectionGoods again to fetch the goods that move up into the range already loaded.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.BatchManagementActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PBatchManagementImpl extends BaseMvpPresent<BatchManagementActivity> {

    public PBatchManagementImpl() {
    }

    /**
     * Picks the endpoint from categroyId: "all" goes to getAllCollectionGoods with a startIndex
     * parameter, any other non-empty id goes to getCollectionCategoryGoods with categoryId and
     * pageIndex. Both use model.startIndex as the offset. A null or empty categroyId sends no
     * request at all.
     */
    public void getCollectionGoodsList(String categroyId, PageModel model, boolean isProgressAll) {

        // Stays true only when model.startIndex is 0, and is passed on so the view can tell the
        // first page from a later one; for example startIndex 20 makes it false.
        boolean isFirstQuest = true;
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same timestamp string feeds the key derivation, the signed map and the
            // X-Emp-Timestamp header.
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed fields in key order (X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // X-EMP-U), so the signature input has the same order on every call.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> quest = new HashMap<>();
        // pageSize is sent as a string here, unlike getDisabledCollectionGoods, which sends
        // numbers.
        quest.put("pageSize", String.valueOf(model.PageSize));
        if (ValueUtils.isStrNotEmpty(categroyId)) {
            if (categroyId.equals("all")) {
                quest.put("startIndex", String.valueOf(model.startIndex));
                if (model.startIndex != 0) {
                    isFirstQuest = false;
                }
                getAllCollectionGoods(headerMap, quest, isProgressAll, isFirstQuest);
            } else {
                quest.put("categoryId", categroyId);
                quest.put("pageIndex", String.valueOf(model.startIndex));
                if (model.startIndex != 0) {
                    isFirstQuest = false;
                }
                getCollectionCategoryGoods(headerMap, quest, isFirstQuest);
            }
        }
    }

    /**
     * Same flow as getAllCollectionGoods, but the progress dialog always uses the transformer's
     * default form, and results go to the same view method setCollectionCategoryGoods.
     */
    private void getCollectionCategoryGoods(SortedMap<String, String> headerMap, HashMap<String, Object> quest, final boolean isFirstQuest) {
        Api.getYlxdApiServer().getCollectionCategoryGoods(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                // Only a response whose code is "0000" reaches the view; any other
                                // code just shows its message as a toast and leaves the list
                                // unchanged.
                                getV().setCollectionCategoryGoods(model, isFirstQuest);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished()) {
                            // On a network or parse failure the view gets null together with
                            // isFirstQuest, so it can handle a failed first load apart from a
                            // failed later page.
                            getV().setCollectionCategoryGoods(null, isFirstQuest);
                        }
                    }
                });
    }

    private void getAllCollectionGoods(SortedMap<String, String> headerMap, HashMap<String, Object> quest, boolean isProgressAll, final boolean isFirstQuest) {
        Api.getYlxdApiServer().getCollectionGoods(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV(), isProgressAll))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setCollectionCategoryGoods(model, isFirstQuest);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished()) {
                            getV().setCollectionCategoryGoods(null, isFirstQuest);
                        }
                    }
                });
    }

    /**
     * Sends the selected goods' list ids as one comma-joined listingId value. On success it shows
     * the server message and calls setSelectedGoodsToTopOk.
     */
    public void setSelectedGoodsToTop(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectedList) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> quest = new HashMap<>();
        quest.put("listingId", getSelectedIds(selectedList));
        Api.getYlxdApiServer().setSelectedGoodsToTop(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                ToastUtil.showShort(model.getMessage());
                                getV().setSelectedGoodsToTopOk();
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Unlike onNext, this toast is shown even after currentPageFinished()
                        // reports true.
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Joins getListId() values with commas. For example ids 11, 22, 33 build "11,22,33," and the
     * last comma is then removed to give "11,22,33".
     */
    private String getSelectedIds(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectedList) {
        StringBuilder sb = new StringBuilder();
        // Guards deleteCharAt: on a null or empty list sb is empty, and deleteCharAt(-1) would
        // throw StringIndexOutOfBoundsException, so "" is returned instead.
        if (ValueUtils.isListNotEmpty(selectedList)) {
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo goods : selectedList) {
                sb.append(goods.getListId());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Deletes deleteList, then uses lastNum and currentPageSize to update the view. If every
     * counted item was deleted the view shows its empty state; otherwise it refreshes and, when
     * more items exist beyond the loaded page, fetches enough to refill it.
     * isDisabledGoodsDeleteDialog chooses between the disabled-goods dialog and the main list.
     */
    public void deleteCollectGoods(String categoryId, int lastNum, int currentPageSize, List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteList, final boolean isDisabledGoodsDeleteDialog) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Flowable<BaseModel> baseModelFlowable;
        // An empty or null id, or "all", uses deleteGoods with the raw comma-joined id string; a
        // real category sends listingIds and categoryId as a map to deleteCollectGoods.
        if (!ValueUtils.isStrNotEmptyAndNull(categoryId) || "all".equals(categoryId)) {
            baseModelFlowable = Api.getYlxdApiServer().deleteGoods(headerMap, getSelectedIds(deleteList));
        } else {
            HashMap<String, String> quest = new HashMap<>();
            quest.put("listingIds", getSelectedIds(deleteList));
            quest.put("categoryId", categoryId);
            baseModelFlowable = Api.getYlxdApiServer().deleteCollectGoods(headerMap, quest);
        }
        baseModelFlowable
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                ToastUtil.showShort(model.getMessage());
                                // lastNum equal to the number deleted means nothing is left, so
                                // the empty view is shown and no refill is requested.
                                if (lastNum == deleteList.size()) {
                                    getV().setEmptyView();
                                } else {
                                    if (isDisabledGoodsDeleteDialog) {
                                        getV().refreshDisableDialogAfterDelete(deleteList);
                                        // A refill is needed only when lastNum exceeds
                                        // currentPageSize, meaning items exist beyond the loaded
                                        // page.
                                        if (lastNum - currentPageSize > 0) {
                                            PageModel model1 = new PageModel();
                                            // PageSize is the number deleted, capped by how many
                                            // remain, and startIndex is the count still loaded.
                                            // For example lastNum 50, currentPageSize 20 and 3
                                            // deleted give PageSize min(47, 3) = 3 and startIndex
                                            // 17, which fetches the 3 items that now follow the 17
                                            // still shown.
                                            model1.PageSize = Math.min(lastNum - deleteList.size(), deleteList.size());
                                            model1.startIndex = currentPageSize - deleteList.size();
                                            getDisabledCollectionGoods(model1);
                                        }
                                    } else {
                                        if (lastNum - currentPageSize > 0) {
                                            PageModel model1 = new PageModel();
                                            model1.PageSize = Math.min(lastNum - deleteList.size(), deleteList.size());
                                            model1.startIndex = currentPageSize - deleteList.size();
                                            getV().refreshAfterDelete();
                                            // isProgressAll is false here, and isFirstQuest turns
                                            // out true only when the whole loaded page was
                                            // deleted; for example currentPageSize 3 with 3
                                            // deleted gives startIndex 0.
                                            getCollectionGoodsList(categoryId, model1, false);
                                        } else {
                                            // With nothing beyond the loaded page, the view only
                                            // refreshes and no request is sent.
                                            getV().refreshAfterDelete();
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }
                });
    }

    /**
     * Uses the same getCollectionGoods endpoint as the "all" list, adding flag "1" to the
     * parameters. On success it stores the total record count before handing the model to the
     * view.
     */
    public void getDisabledCollectionGoods(PageModel model) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> quest = new HashMap<>();
        // A null model sends only the headers and no paging parameters.
        if (ValueUtils.isNotEmpty(model)) {
            // PageIndex 1 forces startIndex 0 whatever model.startIndex holds; any other PageIndex
            // uses model.startIndex, as the refill from deleteCollectGoods does.
            if (model.PageIndex == 1) {
                quest.put("startIndex", 0);
            } else {
                quest.put("startIndex", model.startIndex);
            }
            quest.put("pageSize", model.PageSize);
            quest.put("flag", "1");
        }
        Api.getYlxdApiServer().getCollectionGoods(headerMap, quest)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                // The count is saved under "disabledGoodsCount" followed by the
                                // user's id, so each user's count is kept under its own key.
                                AppManager.mAppSpUtils.put("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), model.getData().getTotalRecords());
                                getV().setDisabledGoods(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished()) {
                            // A failure gives the view null, the same as in the collection-list
                            // callbacks.
                            getV().setDisabledGoods(null);
                        }
                    }
                });
    }
}
