/*
 * Presents the Ule collection screen. getUleCollectionCount loads one page of the user's
 * favourites and keeps the items whose getYlxdIsSave is "1", recording each one's position across
 * pages. commitUpdateList sends those flagged items' listing ids back as one comma-separated
 * string. Each request is signed with a header built from the stored token, a fresh timestamp and
 * the given user's id. Results reach UleCollectionActivity only while currentPageFinished() is
 * false.
 */
package com.selrevio.poststorebase.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UleCollectionModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.UleCollectionActivity;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUleCollectionImpl extends BasePresent<UleCollectionActivity> {

    public void getUleCollectionCount(UserInfo userInfo, PageModel pageModel, int lastIndex) {
        // The token comes from AppManager's stored user, but X-EMP-U comes from the userInfo
        // argument, so the two differ if a caller passes another user.
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Page size and index are sent as strings from the caller's PageModel; lastIndex is not
        // sent and only offsets positions locally.
        HashMap<String, Object> requestParamsMap = new HashMap<>();
        requestParamsMap.put("pageSize", String.valueOf(pageModel.PageSize));
        requestParamsMap.put("pageIndex", String.valueOf(pageModel.PageIndex));

        Api.getYlxdApiServer().getUleCollectionCount(header, requestParamsMap)
                .compose(RxApiUtil.<UleCollectionModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<UleCollectionModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On failure both arguments are null, and the toast is shown only while
                        // the screen is still open.
                        if (!currentPageFinished()) {
                            getV().setUleCollection(null, null);
                            ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                        }
                    }

                    @Override
                    public void onNext(UleCollectionModel response) {
                        if ("0000".equals(response.getCode())) {
                            if (!currentPageFinished()) {
                                // The view receives both the raw response and the filtered list
                                // built from it, and the two share the same item objects.
                                getV().setUleCollection(response, getWorkableList(response, lastIndex));
                            }
                        } else {
                            ToastUtil.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns null when the response or its favourites list is empty, otherwise a list that may
     * still be empty. Each kept item is the response's own object, with its workable position set
     * to its index in this page plus lastIndex. For example, with lastIndex 20 and flags
     * "1","0","1", the items at 0 and 2 are kept with positions 20 and 22.
     */
    private List<UleCollectionModel.UleCollectGoodsInfo> getWorkableList(UleCollectionModel response, int lastIndex) {
        if (!ValueUtils.isEmpty(response) && !ValueUtils.isListEmpty(response.getData().getFavsListingListInfo())) {
            List<UleCollectionModel.UleCollectGoodsInfo> dataList = new ArrayList<>();
            List<UleCollectionModel.UleCollectGoodsInfo> oldList = response.getData().getFavsListingListInfo();
            for (int i = 0; i < oldList.size(); i++) {
                if ("1".equals(oldList.get(i).getYlxdIsSave())) {
                    //是优乐选的,注意首次读取时的位置
                    UleCollectionModel.UleCollectGoodsInfo selectedUleCollectionGoods = oldList.get(i);
                    selectedUleCollectionGoods.setWorkablePosition(i + lastIndex);
                    dataList.add(selectedUleCollectionGoods);
                }
            }
            return dataList;
        }
        return null;
    }

    public void commitUpdateList(UserInfo userInfo, List<UleCollectionModel.UleCollectGoodsInfo> selectedUleCollectionGoodsList) {
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signMap);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed once and final so that both callbacks pass the same id string to the success or
        // failure dialog.
        final String listingIds = getSelectedIds(selectedUleCollectionGoodsList);
        Api.getYlxdApiServer().commitUpdateList(header, listingIds)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished()) {
                            ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                        }
                    }

                    @Override
                    public void onNext(BaseModel response) {
                        // Unlike the load call, a code other than "0000" shows a failure dialog
                        // rather than a toast, and nothing reaches the view once the screen has
                        // finished.
                        if (!currentPageFinished()) {
                            if ("0000".equals(response.getCode())) {
                                getV().showUpdateSuccessDialog(listingIds);
                            } else {
                                getV().showUpdateFailDialog(listingIds);
                            }
                        }
                    }
                });
    }

    /**
     * Joins, in list order, the listing ids of items whose getYlxdIsSave is "1", then removes the
     * trailing comma. For example, ids a, b, c with flags "1","0","1" give "a,c". An empty list,
     * or one with no flagged items, yields an empty string.
     */
    private String getSelectedIds(List<UleCollectionModel.UleCollectGoodsInfo> list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (ValueUtils.isListNotEmpty(list)) {
            for (UleCollectionModel.UleCollectGoodsInfo uleCollectionGoods : list) {
                if (uleCollectionGoods.getYlxdIsSave().equals("1")) {
                    stringBuilder.append(uleCollectionGoods.getListingId());
                    stringBuilder.append(",");
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The share and preview hooks from BasePresent do nothing on this screen.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {

    }
}
