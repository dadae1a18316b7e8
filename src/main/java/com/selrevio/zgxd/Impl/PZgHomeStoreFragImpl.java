/*
 * Loads the data for a store home screen and hands each result to the view returned by getV().
 * getData is the entry point. It chains the visit-count, order-count and home-layout requests in
 * sequence, starts the customer-order request once, and fires the two income requests and the
 * push-message request on their own. Layout items pass through three steps in order before
 * setHomeData: a version-range filter on an io thread, a province filter on the main thread, and
 * grouping by groupsort. Every request except the layout request builds the same signed headers,
 * and view updates are made only while currentPageFinished() is false.
 */
package com.selrevio.zgxd.Impl;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CustomerOrderModel;
import com.selrevio.poststorebase.model.HomeStoreModel;
import com.selrevio.poststorebase.model.OrderCountModel;
import com.selrevio.poststorebase.model.PopularizePostStoreModel;
import com.selrevio.poststorebase.model.PushMsgCountModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShareStoreModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.VisitCountModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.ui.fragment.ZgHomeStoreFragment;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to ZgHomeStoreFragment through BasePresent; it keeps no view field of its own
 * and reaches the view through getV() on each call.
 */
public class PZgHomeStoreFragImpl extends BasePresent<ZgHomeStoreFragment> {

    /**
     * Latest visit-count response; getData does not clear it, so it keeps the value from the most
     * recent successful response until a new one arrives.
     */
    private VisitCountModel mVisitCountModel;
    /**
     * Latest order-count response, with the same lifecycle as the visit count; onError pushes
     * PV/UV data only when both are set.
     */
    private OrderCountModel mOrderCountModel;
    /**
     * Makes getCustomerOrderData run at most once per getData call, from whichever of onNext,
     * onError or onComplete reaches it first; getData resets it to false.
     */
    private boolean hasRequestOrderData = false;

    /**
     * 多个接口合并请求，统一处理loading
     */
    public void getData() {
        //重置客户订单数据的请求标记
        hasRequestOrderData = false;
        // concatArrayDelayError subscribes to the three sources one after another and holds any
        // error until all have ended, so a failed visit count does not stop the order count or the
        // layout from loading. One progress dialog wraps the whole chain. The three Flowable
        // arguments, and their signed headers, are built at the moment getData runs.
        Flowable.concatArrayDelayError(getVisitCount(), getOrderCount(), getHomeData())
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Called once, after all three sources have ended, when at least one of them
                    // failed.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // If the layout request failed, onNext never saw a HomeStoreModel, so the
                        // customer-order request is started here instead.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }
                        // Both null checks matter because a failed count request leaves its field
                        // at its previous value, which is null on a fresh presenter.
                        if (!currentPageFinished() && mVisitCountModel != null && mOrderCountModel != null) {
                            getV().setPvUvData(mVisitCountModel, mOrderCountModel);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Normally the flag was already set by onNext when the layout arrived;
                        // this covers a run where no HomeStoreModel was emitted.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }
                        // PV/UV is pushed to the view on normal completion. If any of the three
                        // requests fails, onError pushes it instead when both counts did arrive.
                        if (!currentPageFinished()) {
                            getV().setPvUvData(mVisitCountModel, mOrderCountModel);
                        }
                    }

                    // Items arrive in concat order: visit count, then order count, then layout. A
                    // failed source contributes no item.
                    @Override
                    public void onNext(BaseModel baseModel) {

                        if (baseModel instanceof HomeStoreModel) {
                            // Only a "0000" code starts layout filtering; any other code shows the
                            // server message as a toast, and setHomeData is not called.
                            if ("0000".equals(baseModel.getCode())) {

                                //业务处理耗时，平移到子线程
                                filterDataByVersionCode(((HomeStoreModel) baseModel).getIndexInfo());
                            } else {
                                //其他的直接吐司提示
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                            // Runs for either code, so the customer-order request follows the
                            // layout response whether or not it succeeded, before onComplete or
                            // onError.
                            if (!hasRequestOrderData) {
                                getCustomerOrderData();
                                hasRequestOrderData = true;
                            }
                        } else if (baseModel instanceof VisitCountModel) {
                            // Only stored here; the view receives it in onComplete or onError once
                            // the whole chain has ended.
                            mVisitCountModel = (VisitCountModel) baseModel;
                        } else if (baseModel instanceof OrderCountModel) {
                            mOrderCountModel = (OrderCountModel) baseModel;
                        }

                    }


                });

        //收益数据单独请求，不影响首页数据
        getWithdrawalIncome();
        // Started right after getWithdrawalIncome without waiting for it; the two income requests
        // report to different view setters, setResidualIncome and setEarningsIncome.
        getResidualIncomeInfo();
        //服务广场推送消息接口
        getPushMsgCount();
    }

    /**
     * @return 获取PV/UV等数据
     */
    private Flowable<VisitCountModel> getVisitCount() {
        // Headers are signed per request. The current millisecond timestamp and the user's token
        // give a key through CalcKeyIvUtils.getKey, and EncryptUtils.getFeedbackSign signs a map
        // of timestamp, token and user id. The same timestamp string is reused for the key, the
        // signed map and the X-Emp-Timestamp header, so all three agree.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            // TreeMap keeps the three parameters in key order, so they are iterated in the same
            // order on every call.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            // If the key or signature step throws, only the stack trace is printed. No header has
            // been added at that point, so the request below is still built, with an empty header
            // map.
            e.printStackTrace();
        }
        // Day string for the current time from DateUtils.timeToDay, sent with the request so the
        // counts are asked for that day.
        String currentDay = DateUtils.timeToDay(System.currentTimeMillis());
        return Api.getYlxdApiServer().getVisitCount(headers, currentDay)
                .compose(RxApiUtil.<VisitCountModel>defaultTransformer(getV()));
    }

    /**
     * @return 获取订单数据
     */
    private Flowable<OrderCountModel> getOrderCount() {
        // Builds the same signed headers as getVisitCount, then requests the order count for the
        // same kind of day string.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currentDay = DateUtils.timeToDay(System.currentTimeMillis());
        return Api.getYlxdApiServer().getOrderCount(headers, currentDay)
                .compose(RxApiUtil.<OrderCountModel>defaultTransformer(getV()));
    }

    /**
     * 首页装扮数据
     **/
    private Flowable<HomeStoreModel> getHomeData() {
        // Unlike the other requests, the layout call carries no signed headers; its URL comes from
        // the static-server URL listener registered with AppManager.
        return Api.getYlxdStaticServer().getHomeData(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getHomeDataUrl())
                .compose(RxApiUtil.<HomeStoreModel>defaultTransformer(getV()));
    }


    /**
     * 根据当前版本号过滤装扮数据
     */
    private void filterDataByVersionCode(List<HomeStoreModel.IndexInfoBean> indexInfo) {
        // A list that ValueUtils.isListEmpty reports as empty stops here, so setHomeData is not
        // called and the view keeps its previous layout.
        if (ValueUtils.isListEmpty(indexInfo)) {
            return;
        }
        // Read once on the calling thread and captured by the predicate, which runs on the io
        // thread.
        int currentV = AppManager.getAppManager().appinfo.versionCode;
        //io线程处理
        Flowable.fromIterable(indexInfo).subscribeOn(Schedulers.io()).filter(new Predicate<HomeStoreModel.IndexInfoBean>() {
            @Override
            public boolean test(HomeStoreModel.IndexInfoBean indexInfoBean) throws Exception {
                // Both bounds are inclusive. With currentV 25, an item whose bounds map to 20 and
                // 30 is kept, and one whose maximum maps to 24 is dropped.
                // UtilTools.getVersionInterval and ValueUtils.parseInt turn the version strings
                // into these ints.
                int minV = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMinversion()));
                int maxV = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMaxversion()));
                //当前版本在区间内的保留
                return currentV >= minV && currentV <= maxV;
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<HomeStoreModel.IndexInfoBean>>() {
            // The Disposable is not stored; later steps rely on currentPageFinished() checks
            // rather than on cancelling this chain.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<HomeStoreModel.IndexInfoBean> data) {
                // toList delivers every kept item at once on the main thread. An empty result
                // still goes on to classifyIndexDataByProvince, which then ends the chain without
                // updating the view.
                if (!currentPageFinished()) {
                    //主线程处理
                    classifyIndexDataByProvince(data);
                }
            }

            // A failure in the predicate lands here. Passing null takes the same empty path, and
            // classifyDataByGroupId checks the page state, so no check is needed here.
            @Override
            public void onError(Throwable e) {
                //处理装扮数据错误的情况。
                classifyIndexDataByProvince(null);
            }
        });

    }

    /**
     * 根据省份过滤首页装扮数据
     */
    private void classifyIndexDataByProvince(List<HomeStoreModel.IndexInfoBean> indexInfo) {
        //过滤数据为空的情况。
        if (ValueUtils.isListEmpty(indexInfo)) {
            //继续处理数据。
            classifyDataByGroupId(null);
            // Returns right after the hand-off, so the empty case skips the province loop.
            return;
        }
        // newIndexInfo keeps the input order. The grouping step relies on it, because the first
        // item seen for each groupsort fixes that group's groupid.
        ArrayList<HomeStoreModel.IndexInfoBean> newIndexInfo = new ArrayList<>();
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String orgProvince = userInfo.getOrgProvince();
        String orgType = userInfo.getOrgType();
        if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
            userInfo.getReferralInfo().getRecommendProvinceId();
        }
        for (int i = 0; i < indexInfo.size(); i++) {
            HomeStoreModel.IndexInfoBean indexInfoBean = indexInfo.get(i);
            //保存我的小店和商品导购的跳转地址
            if ("MyStore".equals(indexInfoBean.getFunctionId())) {
                // Saved for every MyStore or StoreClass item before the province test, so the
                // stored action is written even when the item itself is filtered out; if there are
                // several such items, the last one wins.
                AppManager.mAppSpUtils.put("MYSTORE", indexInfoBean.getAndroid_action());
            }else if ("StoreClass".equals(indexInfoBean.getFunctionId())) {
                AppManager.mAppSpUtils.put("goods_guide", indexInfoBean.getAndroid_action());
            }
            //这里做省市的过滤。
            //接口字段为空。不用过滤
            if (ValueUtils.isStrEmpty(indexInfoBean.getShowProvince()) ||
                    ValueUtils.isStrEmpty(orgProvince)) {
                // An item without showProvince, or a user without orgProvince, is kept with no
                // further test.
                newIndexInfo.add(indexInfoBean);
                continue;
            }
            // The tests below are String.contains substring checks on the raw showProvince text.
            // With orgType "1000" and orgProvince "31": showProvince "1000,31" is kept and
            // "1000,32" is dropped. showProvince "31" has no "1000", so it falls to the else
            // branch and is kept. An item matching no branch is simply not added.
            if (ValueUtils.isStrNotEmpty(orgProvince)) {

                //组织类型为1000且展示省份包含该类型
                if (ValueUtils.isStrNotEmpty(orgType) &&
                        orgType.equals("1000") && indexInfoBean.getShowProvince().contains(orgType)) {
                    //需同时包含1000和所属省份
                    if (indexInfoBean.getShowProvince().contains("1000") &&
                            indexInfoBean.getShowProvince().contains(orgProvince)) {
                        newIndexInfo.add(indexInfoBean);
                        continue;
                    }
                } else {
                    if (indexInfoBean.getShowProvince().contains(orgProvince)) {
                        newIndexInfo.add(indexInfoBean);
                        continue;
                    }
                }
            }
        }
        //提交装扮数据后续处理
        classifyDataByGroupId(newIndexInfo);
    }

    /**
     * 按groupsort划分数据，同一组只保留groupid一致的数据
     */
    private void classifyDataByGroupId(ArrayList<HomeStoreModel.IndexInfoBean> newIndexInfo) {
        // A null or empty list, or a finished page, ends here without calling setHomeData.
        if (currentPageFinished() || ValueUtils.isListEmpty(newIndexInfo)) {
            return;
        }
        // TreeMap orders groups by ascending groupsort, so the view receives them in that order
        // whatever the input order.
        SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> homeListMap = new TreeMap<>();
        for (int i = 0; i < newIndexInfo.size(); i++) {
            // Reuses the list already stored for this groupsort, or starts a new one the first
            // time that groupsort is seen.
            ArrayList<HomeStoreModel.IndexInfoBean> list = homeListMap.get(newIndexInfo.get(i).getGroupsort());
            if (ValueUtils.isListEmpty(list)) {
                list = new ArrayList<>();
            }
            int beginSize = list.size();
            if (list.size() == 0) {
                list.add(newIndexInfo.get(i));
            } else {
                // The first item of a group sets its groupid, and a later item with the same
                // groupsort joins only when its groupid is equal. Items (1,A), (1,B), (1,A) give
                // group 1 = [A, A]. If the first item has an empty groupid, no other item joins
                // its group.
                if (ValueUtils.isStrNotEmpty(list.get(0).getGroupid()) &&
                        list.get(0).getGroupid().equals(newIndexInfo.get(i).getGroupid())) {
                    list.add(newIndexInfo.get(i));
                }
            }
            // A new list enters the map only once it has an item. An existing list was changed in
            // place, so for it this put just stores it again.
            if (list.size() != beginSize) {
                homeListMap.put(newIndexInfo.get(i).getGroupsort(), list);
            }
        }
        //设置首页装扮数据
        getV().setHomeData(homeListMap);
    }


    /**
     * 获取二维码分享数据
     */
    public void getShareStoreInfo() {
        // Signed headers built the same way as in getVisitCount.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed shareType "5" and the store link from Config are the share parameters.
        Map<String, Object> mMapQeury = new HashMap<>();
        mMapQeury.put("shareType", "5");
        mMapQeury.put("shareLink", Config.getStoreLinkUrl());
        Api.getYlxdApiServer().shareStore(headers, mMapQeury)
                .compose(RxApiUtil.<ShareStoreModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ShareStoreModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ShareStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any failure reported to onError shows a fixed retry toast.
                        ToastUtil.showShort("请重试");
                    }

                    @Override
                    public void onNext(ShareStoreModel shareStoreModel) {
                        // On "0000", the response becomes a ShareInfo shown with false as the
                        // second argument; showShareDialog below passes true to the same view
                        // method. Any other code shows the server message.
                        if (!currentPageFinished() && ValueUtils.isNotEmpty(shareStoreModel)) {
                            if ("0000".equals(shareStoreModel.getCode())) {
                                ShareInfo shareInfo = new ShareInfo().transShareStore(shareStoreModel);
                                getV().showShareDialog(shareInfo, false);
                            } else {
                                //其他的直接吐司提示
                                ToastUtil.showShort(shareStoreModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 展示分享弹窗
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        // Override of a BasePresent hook; unlike getShareStoreInfo, it calls the view with true.
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo, true);
        }
    }

    /**
     * 显示商品预览webview
     *
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        // Override of a BasePresent hook that forwards the preview URL unless the page has
        // finished.
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }


    /**
     * 服务广场消息推送接口
     */
    private void getPushMsgCount() {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lastUpdateTime is read from shared preferences with "" as the default, so calls before
        // the first "0000" response send an empty value.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        parameters.put("version", "1");
        parameters.put("clientType", AppManager.getAppManager().appinfo.clientType);
        parameters.put("mark", "1");
        //上次拉取消息成功的时间
        parameters.put("lastUpdateTime", (String) AppManager.mAppSpUtils.get("lastUpdateTime", ""));
        Api.getYlxdApiServer().hasNewPushMsg(headers, parameters).compose(RxApiUtil.<PushMsgCountModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PushMsgCountModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PushMsgCountModel>() {
                    // Failures are ignored and lastUpdateTime is not advanced, so the next call
                    // sends the same stored time.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(PushMsgCountModel responseInfo) {
                        // The time is saved on every "0000" response, even when the page has
                        // finished or no new message is flagged, so the next call sends this
                        // moment.
                        if ("0000".equals(responseInfo.getCode())) {
                            // data is a string; Boolean.parseBoolean accepts only "true", in any
                            // case, so a value such as "1" does not set the red dot.
                            if (!currentPageFinished() && ValueUtils.isStrNotEmpty(responseInfo.data) &&
                                    Boolean.parseBoolean(responseInfo.data)) {
                                //设置小红点
                                getV().setPushCountHint();
                            }
                            AppManager.mAppSpUtils.put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
                        }
                    }
                });
    }


    /**
     * 获取推广邀请链接
     */
    public void getPopularizeLink() {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parameters = new HashMap<>();
        // clientType here comes from Config.getClientType(), while getPushMsgCount sends
        // appinfo.clientType.
        parameters.put("clientType", Config.getClientType());
        Api.getYlxdApiServer().getPopularizeLink(headers, parameters).compose(RxApiUtil.<PopularizePostStoreModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PopularizePostStoreModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(PopularizePostStoreModel popularizePostStoreModel) {
                        // On "0000", the response becomes an invite ShareInfo for
                        // shareStoreInvite; other codes show the server message.
                        if ("0000".equals(popularizePostStoreModel.getCode())) {
                            if (!currentPageFinished()) {
                                ShareInfo shareInfo = new ShareInfo().transShareStoreInvite(popularizePostStoreModel);
                                getV().shareStoreInvite(shareInfo);
                            }
                        } else {
                            //其他的直接吐司提示
                            ToastUtil.showShort(popularizePostStoreModel.getMessage());
                        }
                    }

                });
    }


    /**
     * 获取可提现收益
     */
    private void getWithdrawalIncome() {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getWithdrawalIncome(headers).compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ResidualIncomeModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel baseModel) {
                        // The response is logged as JSON and passed to the view without checking
                        // its code, unlike in getResidualIncomeInfo.
                        if (!currentPageFinished()) {
                            Logger.d(JSONUtil.createJsonString(baseModel));
                            getV().setResidualIncome(baseModel);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                });
    }


    /**
     * 获取收益数据
     */
    private void getResidualIncomeInfo() {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the two-argument progressDialogTransformer with false, as getCustomerOrderData
        // does; the other requests here use the one-argument form.
        Api.getYlxdApiServer().getResidualIncomeInfo(headers)
                .compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ResidualIncomeModel>progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel baseModel) {
                        if (!currentPageFinished()) {
                            // "0000" goes to setEarningsIncome; any other code shows its message
                            // as a toast.
                            if ("0000".equals(baseModel.getCode())) {
                                getV().setEarningsIncome(baseModel);
                            } else {
                                //其他的直接吐司提示
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * 获取客户订单数据
     */
    private void getCustomerOrderData() {
        // Checked before signing, so once the page has finished, no headers are computed and no
        // request is built.
        if (currentPageFinished()) {
            return;
        }
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String uploadTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), uploadTimestamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", uploadTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", uploadTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes to the service server with the fixed argument "3"; the other signed calls use
        // getYlxdApiServer.
        Api.getYlxdServiceServer().getCustomerOrderData(headers, "3")
                .compose(RxApiUtil.<CustomerOrderModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CustomerOrderModel>progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<CustomerOrderModel>() {
                    @Override
                    public void onNext(CustomerOrderModel baseModel) {
                        if (!currentPageFinished()) {
                            // A non-"0000" code with an empty message shows no toast here, while
                            // the other handlers toast whatever message arrives.
                            if ("0000".equals(baseModel.getCode())) {
                                getV().setCustomerOrderData(baseModel);
                            } else if (ValueUtils.isStrNotEmptyAndNull(baseModel.getMessage())) {
                                //其他的直接吐司提示
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }
}
