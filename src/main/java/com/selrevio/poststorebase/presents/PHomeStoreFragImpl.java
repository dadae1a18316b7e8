/*
 * Presenter for the home store page. getData runs the visit count, order count and home layout
 * requests as one sequential chain, and starts three separate requests for withdrawable balance,
 * earnings and new push messages. Home layout entries pass through three filters in turn (app
 * version range, then the user's province, then grouping by groupsort) before setHomeData receives
 * a sorted map. The customer order request starts once per getData, from whichever chain callback
 * reaches it first. Almost every request carries the same signed header set, built from the user's
 * token, unique id and a millisecond timestamp.
 */
package com.selrevio.poststorebase.presents;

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
import com.selrevio.poststorebase.ui.fragment.HomeStoreFragment;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds per-load state that the concatenated callbacks share. getV() is the fragment, and every
 * view update is guarded by currentPageFinished().
 */
public class PHomeStoreFragImpl extends BasePresent<HomeStoreFragment> {

    // 订单数据在首页数据返回之后拉取; 出现异常或请求完成时若尚未拉取, 也一并拉取, 且只拉取一次
    private boolean hasRequestOrderData = false;

    // 在各个数据请求完成之后, 将访问量和订单数量传递给页面
    private OrderCountModel mOrderCountModel;
    /**
     * Both counts are cached as they arrive in onNext. They reach setPvUvData together from
     * onComplete, or from onError if any of the three chained requests errors and a visit count
     * has arrived.
     */
    private VisitCountModel mVisitCountModel;

    public void getData() {
        // Reset on each getData so the customer order request runs exactly once per load. The
        // three callbacks below all test and set this flag, and whichever fires first triggers the
        // request.
        hasRequestOrderData = false;
        // concatArrayDelayError subscribes to the sources one after another in this order and
        // holds back any error until all have finished. A visit count failure therefore still lets
        // order count and home data run, and onError then takes the place of onComplete at the
        // very end.
        Flowable.concatArrayDelayError(getVisitCount(), getOrderCount(), getHomeData())
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Covers the case where the home data request failed, so onNext never saw
                        // a HomeStoreModel and the order request was not yet started.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }

                        if (!currentPageFinished() && mVisitCountModel != null)
                            getV().setPvUvData(mVisitCountModel, mOrderCountModel);
                    }

                    @Override
                    public void onComplete() {
                        // Normally the flag is already set by onNext; this branch covers a
                        // completed chain that emitted no HomeStoreModel.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }

                        if (!currentPageFinished())
                            getV().setPvUvData(mVisitCountModel, mOrderCountModel);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        // Type checks route each emission, since the stream mixes three model
                        // types under BaseModel. A home response with a code other than "0000"
                        // shows its message instead of building the layout, but it still triggers
                        // the order request.
                        if (o instanceof HomeStoreModel) {
                            if ("0000".equals(o.getCode()))
                                filterDataByVersionCode(((HomeStoreModel) o).getIndexInfo());
                            else
                                ToastUtil.showShort(o.getMessage());

                            if (!hasRequestOrderData) {
                                getCustomerOrderData();
                                hasRequestOrderData = true;
                            }
                        } else if (o instanceof VisitCountModel) {
                            mVisitCountModel = (VisitCountModel) o;
                        } else if (o instanceof OrderCountModel) {
                            mOrderCountModel = (OrderCountModel) o;
                        }
                    }
                });

        // These three are started independently of the chain above and never touch
        // hasRequestOrderData or the cached counts.
        getWithdrawalIncome(); // 获取可提现余额
        getResidualIncomeInfo(); // 获取收益信息
        getPushMsgCount(); // 获取推送数量信息
    }

    /**
     * Builds signed headers and a day string from the current time, then returns the request
     * without subscribing, so getData can concatenate it.
     */
    private Flowable<VisitCountModel> getVisitCount() {
        SortedMap<String, String> headerMap = new TreeMap<>();

        // The same time string feeds the key derivation, the signed map and the X-Emp-Timestamp
        // header, so all three agree. The TreeMap keeps its keys sorted (X-EMP-TIMESTAMP,
        // X-EMP-TOKEN, X-EMP-U) whatever order they are put in. If any step throws, the trace is
        // printed and the request still goes out with the headers put before the failure, which is
        // none if signing fails.
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] feedBacksign_key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", time);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String feedback_signature = EncryptUtils.getFeedbackSign(feedBacksign_key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedback_signature);
            headerMap.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The day comes from a fresh currentTimeMillis call, separate from the signing timestamp.
        String currentTime = DateUtils.timeToDay(System.currentTimeMillis());
        return Api.getYlxdApiServer()
                .getVisitCount(headerMap, currentTime).compose(RxApiUtil.<VisitCountModel>defaultTransformer(getV()));
    }

    /**
     * Same signing steps and day argument as getVisitCount, for the order count endpoint; also
     * returned unsubscribed for the chain.
     */
    private Flowable<OrderCountModel> getOrderCount() {
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] feedBacksign_key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", time);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String feedback_signature = EncryptUtils.getFeedbackSign(feedBacksign_key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedback_signature);
            headerMap.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String currentTime = DateUtils.timeToDay(System.currentTimeMillis());
        return Api.getYlxdApiServer()
                .getOrderCount(headerMap, currentTime).compose(RxApiUtil.<OrderCountModel>defaultTransformer(getV()));
    }

    /**
     * The URL comes from the static server URL listener held by AppManager's component listener
     * manager, and no signed headers are sent.
     */
    private Flowable<HomeStoreModel> getHomeData() {
        return Api.getYlxdStaticServer().getHomeData(
                AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getHomeDataUrl()).compose(RxApiUtil.<HomeStoreModel>defaultTransformer(getV()));
    }

    /**
     * Null or empty input returns at once, so the view gets no setHomeData call for that load.
     */
    private void filterDataByVersionCode(List<HomeStoreModel.IndexInfoBean> data) {
        if (ValueUtils.isListEmpty(data)) return;

        // Read once and captured by the anonymous Predicate, which is why it is final.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;

        // Filtering runs on the io scheduler and the collected list is delivered on the main
        // thread. An entry is kept when versionCode lies in the inclusive range from its
        // minversion to its maxversion. With versionCode 120, a range of 100 to 130 keeps the
        // entry; a range of 100 to 119 drops it.
        Flowable.fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<HomeStoreModel.IndexInfoBean>() {
                    @Override
                    public boolean test(HomeStoreModel.IndexInfoBean indexInfoBean) throws Exception {
                        int min = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMinversion()));
                        int max = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMaxversion()));
                        return versionCode >= min && versionCode <= max;
                    }
                })
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<HomeStoreModel.IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<HomeStoreModel.IndexInfoBean> value) {
                        // On a finished page the province step is skipped entirely.
                        if (!currentPageFinished())
                            classifyIndexDataByProvince(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error here goes through the null path of
                        // classifyIndexDataByProvince, so classifyDataByGroupId returns early and
                        // no layout is set.
                        classifyIndexDataByProvince(null);
                    }
                });
    }

    /**
     * Records the MyStore and StoreClass actions in preferences, keeps the entries the user's
     * orgProvince and orgType allow, and passes the survivors on in input order.
     */
    private void classifyIndexDataByProvince(List<HomeStoreModel.IndexInfoBean> data) {
        // Empty input still goes to classifyDataByGroupId, which returns without touching the
        // view.
        if (ValueUtils.isListEmpty(data)) {
            classifyDataByGroupId(null);
            return;
        }

        ArrayList<HomeStoreModel.IndexInfoBean> classifyData = new ArrayList<>();

        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String orgProvince = userInfo.getOrgProvince();
        String orgType = userInfo.getOrgType();

        //获取省份id(推荐人 地址)
        String recommendProvinceId = "-1";
        if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
            recommendProvinceId = userInfo.getReferralInfo().getRecommendProvinceId();
        }

        for (int i = 0; i < data.size(); i++) {
            HomeStoreModel.IndexInfoBean indexInfoBean = data.get(i);
            // These actions are saved before the province check, so they are stored even when the
            // entry is then dropped. A later entry with the same functionId overwrites the earlier
            // value.
            if ("MyStore".equals(indexInfoBean.getFunctionId())) {
                AppManager.mAppSpUtils.put("MYSTORE", indexInfoBean.getAndroid_action());
            } else if ("StoreClass".equals(indexInfoBean.getFunctionId())) {
                AppManager.mAppSpUtils.put("goods_guide", indexInfoBean.getAndroid_action());
            }
            if (ValueUtils.isStrEmpty(indexInfoBean.getShowProvince()) || ValueUtils.isStrEmpty(orgProvince)) {
                // 如果该模块对所有人都进行显示, 或者是用户并没有省份信息, 则直接显示
                classifyData.add(indexInfoBean);
            } else {
                // 该模块在对某个省份进行显示, 先检查当前用户是否有省份信息
                if (ValueUtils.isStrNotEmpty(orgProvince)) {
                    // Matching uses String.contains, a substring test on showProvince. For
                    // orgProvince "31" with orgType "1000": "1000,31" is kept and "1000,32" is
                    // dropped. A showProvince of "31" lacks "1000", so it falls to the else branch
                    // and is kept there. For any other orgType only the orgProvince test applies.
                    if (ValueUtils.isStrNotEmpty(orgType) && orgType.equals("1000")
                            && indexInfoBean.getShowProvince().contains(orgType)) {
                        // 如果当前用户的身份类型为总公司, 则模块需同时面向总公司和当前用户省份
                        if (indexInfoBean.getShowProvince().contains("1000")
                                && indexInfoBean.getShowProvince().contains(orgProvince)) {
                            classifyData.add(indexInfoBean);
                        }
                    } else if (indexInfoBean.getShowProvince().contains(orgProvince)) {
                        // 否则检查该模块是否针对当前用户省份显示
                        classifyData.add(indexInfoBean);
                    }
                }
            }
        }
        classifyDataByGroupId(classifyData);
    }

    /**
     * Groups entries by groupsort in a TreeMap, so setHomeData receives the groups in ascending
     * groupsort order.
     */
    private void classifyDataByGroupId(ArrayList<HomeStoreModel.IndexInfoBean> data) {
        if (currentPageFinished() || ValueUtils.isListEmpty(data)) return;

        SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> dataMap = new TreeMap<>();
        for (int i = 0; i < data.size(); i++) {
            // A missing or empty entry is replaced by a new list. An existing list is the same
            // object held by the map, so adding to it updates the map in place.
            ArrayList<HomeStoreModel.IndexInfoBean> infoBeans = dataMap.get(data.get(i).getGroupsort());
            if (ValueUtils.isListEmpty(infoBeans))
                infoBeans = new ArrayList<>();

            int localSize = infoBeans.size(); // 记录分类之前的数量

            // The first entry for a groupsort fixes that group's groupid. Later entries with the
            // same groupsort join only if that groupid is non-empty and equal to theirs; otherwise
            // they are dropped. For example, (sort 1, id A), (sort 1, id A), (sort 1, id B), (sort
            // 2, empty id) gives {1: [A, A], 2: [the last entry]}.
            if (infoBeans.size() == 0) {
                infoBeans.add(data.get(i));
            } else if (ValueUtils.isStrNotEmpty(infoBeans.get(0).getGroupid()) && infoBeans.get(0).getGroupid().equals(data.get(i).getGroupid())) { // 只有属于同一组的时候, 才会将模块放入这个组
                infoBeans.add(data.get(i));
            }

            // The put matters only for a newly created list; for an existing list it stores the
            // same object again.
            if (infoBeans.size() != localSize) // 判断分类之后的结果和分类之前的结果是不是一样的
                dataMap.put(data.get(i).getGroupsort(), infoBeans);
        }
        getV().setHomeData(dataMap);
    }

    /**
     * Fetches share data for the store link with shareType "5" and opens the share dialog with
     * false as the second argument; the override below passes true instead.
     */
    public void getShareStoreInfo() {
        SortedMap<String, String> map = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> signatureMap = new TreeMap<String, Object>();
            signatureMap.put("X-EMP-TIMESTAMP", time);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, signatureMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareType", "5");
        params.put("shareLink", Config.getStoreLinkUrl());
        Api.getYlxdApiServer().shareStore(map, params)
                .compose(RxApiUtil.<ShareStoreModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ShareStoreModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ShareStoreModel>() {
                    // Any request failure ends in this fixed toast, while a response whose code is
                    // not "0000" shows its own message.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort("请重试");
                    }

                    @Override
                    public void onNext(ShareStoreModel s) {
                        // A null model or a finished page produces neither a dialog nor a toast.
                        if (!currentPageFinished() && ValueUtils.isNotEmpty(s)) {
                            if ("0000".equals(s.getCode())) {
                                ShareInfo shareInfo = new ShareInfo().transShareStore(s);
                                getV().showShareDialog(shareInfo, false);
                            } else {
                                ToastUtil.showShort(s.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Overrides an inherited hook; it calls the same view method as getShareStoreInfo but passes
     * true, and only while the page is live.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished())
            getV().showShareDialog(shareInfo, true);
    }

    /**
     * Overrides an inherited hook; the preview URL reaches the page only while it is not finished.
     */
    @Override
    protected void showGoodsPreviewUrl(String s) {
        if (!currentPageFinished())
            getV().setPreviewUrl(s);
    }

    /**
     * Asks whether push messages exist since the lastUpdateTime saved in preferences. The very
     * first call sends an empty string because of the default.
     */
    private void getPushMsgCount() {
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] feedBacksign_key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", time);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String feedback_signature = EncryptUtils.getFeedbackSign(feedBacksign_key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedback_signature);
            headerMap.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // userId is the same unique id that is signed as X-EMP-U.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        param.put("version", "1");
        param.put("clientType", Config.getClientType());
        param.put("mark", "1");
        param.put("lastUpdateTime", (String) AppManager.mAppSpUtils.get("lastUpdateTime", ""));

        Api.getYlxdApiServer().hasNewPushMsg(headerMap, param).compose(RxApiUtil.<PushMsgCountModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PushMsgCountModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PushMsgCountModel>() {
                    @Override
                    public void onNext(PushMsgCountModel o) {
                        if ("0000".equals(o.getCode())) {
                            // The hint appears only when data parses as true; Boolean.parseBoolean
                            // accepts "true" in any case and treats every other value as false.
                            if (!currentPageFinished() && ValueUtils.isStrNotEmpty(o.data) && Boolean.parseBoolean(o.data)) {
                                getV().setPushCountHint();
                            }
                            // Saved on every "0000" response, even with nothing new or on a
                            // finished page, so the next query starts from this moment. A failed
                            // or non-"0000" response keeps the old value for the next call.
                            AppManager.mAppSpUtils.put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * Fetches the invite link for the current clientType and hands the converted ShareInfo to
     * shareStoreInvite; request errors are ignored.
     */
    public void getPopularizeLink() {
        SortedMap<String, String> map = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> signatureMap = new TreeMap<String, Object>();
            signatureMap.put("X-EMP-TIMESTAMP", time);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, signatureMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("clientType", Config.getClientType());
        Api.getYlxdApiServer().getPopularizeLink(map, params)
                .compose(RxApiUtil.<PopularizePostStoreModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PopularizePostStoreModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onNext(PopularizePostStoreModel o) {
                        if ("0000".equals(o.getCode())) {
                            if (!currentPageFinished()) {
                                ShareInfo shareInfo = new ShareInfo().transShareStoreInvite(o);
                                getV().shareStoreInvite(shareInfo);
                            }
                        } else {
                            // Unlike the success path, this toast also shows after the page is
                            // finished.
                            ToastUtil.showShort(o.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * Loads the withdrawable balance with the shared signed headers. The response code is not
     * checked, so any emitted model is logged as JSON and passed to the page while it is live.
     */
    private void getWithdrawalIncome() {
        SortedMap<String, String> map = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> signatureMap = new TreeMap<String, Object>();
            signatureMap.put("X-EMP-TIMESTAMP", time);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, signatureMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getWithdrawalIncome(map)
                .compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ResidualIncomeModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel o) {
                        if (!currentPageFinished()) {
                            Logger.d(JSONUtil.createJsonString(o));
                            getV().setResidualIncome(o); // 设置当前可提现余额
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * Loads earnings with the shared signed headers; as in getCustomerOrderData,
     * progressDialogTransformer gets false as a second argument here.
     */
    private void getResidualIncomeInfo() {
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] feedBacksign_key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", time);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String feedback_signature = EncryptUtils.getFeedbackSign(feedBacksign_key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedback_signature);
            headerMap.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer()
                .getResidualIncomeInfo(headerMap).compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ResidualIncomeModel>progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onNext(ResidualIncomeModel o) {
                        // Without braces, the page check guards the whole if-else, so neither the
                        // earnings update nor the toast happens on a finished page.
                        if (!currentPageFinished())
                            if ("0000".equals(o.getCode())) {
                                getV().setEarningsIncome(o); // 设置收益信息
                            } else {
                                ToastUtil.showShort(o.getMessage());
                            }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    /**
     * Called only from getData's callbacks under the hasRequestOrderData flag. It returns before
     * building headers if the page is already finished.
     */
    private void getCustomerOrderData() {
        if (currentPageFinished()) return;

        SortedMap<String, String> map = new TreeMap<>();

        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);

            SortedMap<String, Object> signatureMap = new TreeMap<String, Object>();
            signatureMap.put("X-EMP-TIMESTAMP", time);
            signatureMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signatureMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, signatureMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the service server rather than the api server, with "3" as the second argument.
        Api.getYlxdServiceServer().getCustomerOrderData(map, "3")
                .compose(RxApiUtil.<CustomerOrderModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CustomerOrderModel>progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<CustomerOrderModel>() {
                    @Override
                    public void onNext(CustomerOrderModel o) {
                        if (!currentPageFinished()) {
                            // For a code other than "0000", a toast shows only when
                            // isStrNotEmptyAndNull accepts the message, so an empty message stays
                            // silent.
                            if ("0000".equals(o.getCode()))
                                getV().setCustomerOrderData(o);
                            else if (ValueUtils.isStrNotEmptyAndNull(o.getMessage()))
                                ToastUtil.showShort(o.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }
}
