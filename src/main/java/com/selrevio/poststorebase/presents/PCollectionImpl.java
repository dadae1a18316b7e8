/*
 * Presenter for the collection screen: it loads the category list, the collection count and the
 * disabled collected goods, deletes goods, and passes the results to the CollectionActivity view
 * it gets from getV(). Every request builds the same signed headers from a millisecond timestamp
 * and the user token: both derive a key, and the timestamp, token and user id are signed in sorted
 * order. Token, signature and timestamp are then sent as headers. Results reach the view only
 * while currentPageFinished() is false, and a reply counts as a success only when its code is
 * "0000". Shared preferences keyed by the user id hold the daily collection count, the
 * disabled-goods total and the last time the disabled dialog was shown, and a successful delete
 * fetches more disabled goods to refill the list.
 */
package com.selrevio.poststorebase.presents;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UleCollectionModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.CollectionActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PCollectionImpl extends BaseMvpPresent<CollectionActivity> {
    //获取分类
    public void getCategoryList( ) {
        // The TreeMap keeps headers in sorted order. If key derivation or signing throws, the
        // exception is only printed and the request below still goes out with whatever headers
        // were added before the failure.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // Params use a TreeMap so the signature is computed over the keys in sorted order. The
            // key comes from the same token and timestamp that are sent.
            SortedMap<String, Object> params = new TreeMap<>();
            //获取头部相关的参数
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //生成签名
            String sign = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress-dialog transformer is applied here and in the goods and delete requests,
        // but not in the count request.
        Api.getYlxdApiServer().getCategoryCacheList(headers)
                .compose(RxApiUtil.<CategoryModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CategoryModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CategoryModel>() {

                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        // A failure shows a retry toast and clears the categories. Unlike onNext,
                        // this path does not check currentPageFinished().
                        ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                        getV().setCategory(null);

                    }

                    @Override
                    public void onNext(CategoryModel categoryModel) {
                        if (!currentPageFinished()) {

                            // A code other than "0000", or a reply without data, also passes null
                            // to the view, so the categories are cleared.
                            if ("0000".equals(categoryModel.getCode())) {
                                if (ValueUtils.isNotEmpty(categoryModel.getData())) {
                                    getV().setCategory(categoryModel.getData().getCategoryItems());
                                } else {
                                    getV().setCategory(null);
                                }
                            } else {
                                getV().setCategory(null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取收藏数量，每天只请求一次，其余使用缓存
     */
    public void getUleCollectionCount(final UserInfo userInfo, PageModel model) {
        // The last fetch date and the count are stored under keys built from the user id. When the
        // stored date equals today's, the cached count is shown (an empty string if none was
        // stored) and no request is made.
        Object day = AppManager.mAppSpUtils.get("GET_ULECOLLECTION" + userInfo.getUsrOnlyid() + "day", "");
        String today = DateUtils.getDate();
        if (today.equals (day)) {
            if (!currentPageFinished()) {
                getV().setUleCollectionNo((String) AppManager.mAppSpUtils.get(userInfo.getUsrOnlyid() + "collectnumber", ""));
            }
            return;
        }
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            //获取头部相关的参数
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // Here the signed user id comes from the userInfo argument, while the token still
            // comes from AppManager's current user.
            params.put("X-EMP-U", userInfo.getUsrOnlyid());
            //生成签名
            String sign = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging values are sent as strings here, while the disabled-goods request puts integers
        // in its map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", String.valueOf(model.PageSize));
        map.put("pageIndex", String.valueOf(model.PageIndex));
        Api.getYlxdApiServer().getUleCollectionCount(headers, map)
                .compose(RxApiUtil.<UleCollectionModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<UleCollectionModel>() {

                    @Override
                    public void onNext(UleCollectionModel uleCollectionModel) {
                        if ("0000".equals(uleCollectionModel.getCode())) {
                            // The date is written on any "0000" reply, so later calls that day use
                            // the cache. The count itself is stored and shown only when data is
                            // present.
                            AppManager.mAppSpUtils.put("GET_ULECOLLECTION" + userInfo.getUsrOnlyid() + "day", DateUtils.getDate());
                            if (ValueUtils.isNotEmpty(uleCollectionModel.getData())) {
                                AppManager.mAppSpUtils.put(userInfo.getUsrOnlyid() + "collectnumber", uleCollectionModel.getData().getTotal());
                                if (!currentPageFinished()) {
                                    getV().setUleCollectionNo(uleCollectionModel.getData().getTotal());
                                }
                            }
                        }
                    }

                    // Errors are ignored and no date is written, so the next call makes the
                    // request again.
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }
                });
    }

    /**
     * 获取失效的收藏商品
     */
    public void getDisabledCollectionGoods(PageModel pageModel) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            //获取头部相关的参数
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //生成签名
            String sign = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // When pageModel fails ValueUtils.isNotEmpty, the request is sent with an empty parameter
        // map.
        if (ValueUtils.isNotEmpty(pageModel)) {
            //第一页时startIndex从零开始传
            if (pageModel.PageIndex == 1) {
                stringObjectHashMap.put("startIndex",0);
            } else {
                // Any page other than the first uses the startIndex the caller set, as the refill
                // after a delete does.
                stringObjectHashMap.put("startIndex", pageModel.startIndex);
            }

            stringObjectHashMap.put("pageSize", pageModel.PageSize);
            stringObjectHashMap.put("flag", "1");
        }


        Api.getYlxdApiServer().getCollectionGoods(headers, stringObjectHashMap)
                .compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {

                    @Override
                    public void onError(ResponseThrowable responseThrowable) {
                        if (!currentPageFinished()) {
                            getV().setDisabledGoods(null);
                        }

                    }

                    @Override
                    public void onNext(CollectionGoodsListModel collectionGoodsListModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(collectionGoodsListModel.getCode())) {
                                Logger.d("collectionGoodsListModel.getData().getTotalRecords()="+collectionGoodsListModel.getData().getTotalRecords());
                                // The total is cached per user. showDisabledGoodsDialog reads it,
                                // so without a successful call here the cached count stays 0 and
                                // the dialog never shows. It is stored only while the page is not
                                // finished.
                                AppManager.mAppSpUtils.put("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), collectionGoodsListModel.getData().getTotalRecords());
                                getV().setDisabledGoods(collectionGoodsListModel);
                            }
                        }
                    }
                });
    }

    /**
     * 批量删除收藏商品
     * @param beforeDeleteCount 删除前总数
     * @param deletelist 要删除的商品
     */
    public void deleteCollectGoods(final int totalsize,final int beforeDeleteCount,final List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deletelist) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            //获取头部相关的参数
            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //生成签名
            String sign = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The goods to delete are sent as one comma-separated string of list ids.
        Api.getYlxdApiServer().deleteGoods(headers, getSelectedIds(deletelist))
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel cancleCollectionModel) {
                        if (!currentPageFinished()) {

                            if ("0000".equals(cancleCollectionModel.getCode())) {
                                ToastUtil.showShort( cancleCollectionModel.getMessage());
                                // The view removes the deleted goods before any refill request
                                // starts.
                                getV().refreshDisableDialogAfterDelete(deletelist);
                                // When totalsize exceeds beforeDeleteCount, a follow-up fetch is
                                // made to fill the gap. With totalsize 10, beforeDeleteCount 6 and
                                // 2 deleted, PageSize is 2 (8 >= 2) and startIndex is 6 - 2 = 4.
                                if (totalsize - beforeDeleteCount > 0){
                                    PageModel pageModel = new PageModel();
                                    // The ternary gives the smaller of the deleted count and
                                    // totalsize minus the deleted count. With totalsize 5 and 3
                                    // deleted, 2 >= 3 is false, so PageSize becomes 2.
                                    pageModel.PageSize =totalsize-deletelist.size()>=deletelist.size()?deletelist.size():totalsize-deletelist.size();
                                    // The start moves back by the number deleted, because the
                                    // goods that remain shift down into the freed positions.
                                    pageModel.startIndex =beforeDeleteCount-deletelist.size();
                                    getDisabledCollectionGoods(pageModel);
                                }
                            }else{
                                // A non-"0000" code only shows the server message, and the view is
                                // left unchanged.
                                ToastUtil.showShort(cancleCollectionModel.getMessage());
                            }
                        }
                    }
                    // Errors are ignored: no toast, no view update and no refill.
                    @Override
                    public void onError(ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * 获取删除的Ids，以逗号分隔
     */
    private String getSelectedIds( List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deletelist)
    {
        // Ids 12 and 34 give "12,34". An empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        if (ValueUtils.isListNotEmpty(deletelist)){
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo: deletelist){
                ids.append(collectGoodsInfo.getListId());
                ids.append(",");
            }
            // This drops the trailing comma. It runs only inside the non-empty branch, so the
            // index is never -1.
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * 判断是否需要显示失效弹框
     */
    public void judgeShowDisabledGoodsDialog(CollectionGoodsListModel data){
        // The current time is stored only when the dialog is actually shown, which restarts the
        // one-week wait.
        if (!currentPageFinished() && showDisabledGoodsDialog()) {
            getV().setDisabledGoodsDialog(data);
            AppManager.mAppSpUtils.put("disabledGoodsTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), System.currentTimeMillis());
        }
    }

    /**
     * 1.失效商品数量大于3个
     * 2.距离上次显示失效商品时间超过一周
     */
    private boolean showDisabledGoodsDialog(){
        // Both reads fall back to 0 when nothing is stored, so a user who was never shown the
        // dialog counts as due.
        Long disabledTime = (Long) AppManager.mAppSpUtils.get("disabledGoodsTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), 0L);
        int disabledCount = (int) AppManager.mAppSpUtils.get("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), 0);
        if (disabledCount>3){
            // 1000*60*60*24*7 is 604,800,000 ms, or seven days, which still fits in an int. With 5
            // disabled goods and the dialog last shown 8 days ago, this returns true. With only 3
            // disabled goods it returns false, whatever the time.
            if (disabledTime==0L||System.currentTimeMillis()-disabledTime>1000*60*60*24*7){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
