/*
 * Builds the settings center list for its fragment, then fills in live values for some entries.
 * The entry list comes from a static server URL and is cached locally. On a failure, a bad code or
 * an empty list, the cached copy or a bundled asset is used instead. The entries are filtered by
 * app version on an IO thread, grouped and ordered by group sort, prefixed with a store entry and
 * sent to the fragment. After that, each invited-person, cart and wallet entry starts its own
 * request, whose result is delivered with that entry's list position. onCreate and onDestroy pair
 * the fragment's subscription to settings-center update events.
 */
package com.selrevio.poststorebase.presents;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.MyWalletModel;
import com.selrevio.poststorebase.model.PopularizePostStoreModel;
import com.selrevio.poststorebase.model.SettingsCenterModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShoppingCartNumberModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.fragment.SettingsCenterFragment;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSettingsCenterImpl extends BaseMvpPresent<SettingsCenterFragment> {

    /**
     * False from onCreate until the first wallet response with a "0000" code. getWalletInfo passes
     * its negation to the progress-dialog transformer.
     */
    private boolean isRefresh;

    /**
     * latestVersion is recorded as the settings center version only when the server list is
     * accepted, so a failed fetch leaves the previously recorded version in place.
     */
    public void getSettingCenterData(final String latestVersion){
        Api.getYlxdStaticServer()
                .getUserCenter(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getUserCenterUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<SettingsCenterModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (!currentPageFinished()) {
                            getSettingCenterDataFromCacheOrLocal();
                        }
                    }
                    @Override
                    public void onNext(final SettingsCenterModel centerModel) {
                        if(!currentPageFinished()) {
                            // A non-"0000" code or an empty entry list is handled like a network
                            // error and falls back to cached or bundled data.
                            if(!"0000".equals(centerModel.getCode()) || !ValueUtils.isListNotEmpty(centerModel.getIndexInfo())){
                                getSettingCenterDataFromCacheOrLocal();
                                return;
                            }
                            AppManager.getAppManager().setSettingCenterVersion(latestVersion);
                            // The whole accepted model is stored as JSON under
                            // preference_center_data, the key that getSettingCenterDataFromCache
                            // reads.
                            AppManager.mAppSpDataUtils.put("preference_center_data", new Gson().toJson(centerModel));
                            filterDataByVersionCode(centerModel);
                        }
                    }
                });
    }

    /**
     * Prefers the JSON cached by an earlier successful fetch and falls back to the bundled
     * user_center_config.json asset. If the cache is empty and the page has already finished, the
     * else branch only logs the empty value and nothing is parsed.
     */
    public void getSettingCenterDataFromCacheOrLocal(){
        Logger.i("getSettingCenterDataFromCacheOrLocal");
        String settingCenterFromCache = getSettingCenterDataFromCache();
        if(TextUtils.isEmpty(settingCenterFromCache) && !currentPageFinished()){
            settingCenterFromCache = FileUtils.getAssetsData(getV().getActivity(), "user_center_config.json");
            Logger.i("本地缓存数据："+settingCenterFromCache);
        }else{
            Logger.i("sp缓存数据："+settingCenterFromCache);
        }

        // Nothing reaches the fragment when both sources are empty.
        if(ValueUtils.isStrNotEmptyAndNull(settingCenterFromCache)) {
            filterDataByVersionCode(new Gson().fromJson(settingCenterFromCache, SettingsCenterModel.class));
        }
    }

    private String getSettingCenterDataFromCache(){
        Logger.i("getSettingCenterDataFromCache");
        // Defaults to an empty string when nothing has been cached.
        return (String) AppManager.mAppSpDataUtils.get("preference_center_data", "");
    }

    /**
     * Skips the work entirely when the model has no entries. Otherwise each entry is kept only if
     * UtilTools.isVersionMatch accepts its min and max version. The kept entries are collected
     * into one list, which is then grouped on the main thread.
     */
    private void filterDataByVersionCode(SettingsCenterModel centerModel){
        if(ValueUtils.isListEmpty(centerModel.getIndexInfo())) return;
        int version = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(centerModel.getIndexInfo()).subscribeOn(Schedulers.io())
                .filter(bean -> UtilTools.isVersionMatch(bean.getMinversion(), bean.getMaxversion()))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<SettingsCenterModel.IndexInfoBean>>() {
                    @Override public void onSubscribe(Disposable d) { }
                    // If the filter chain fails, the list is still built from an empty input, so
                    // the fragment gets just the store entry.
                    @Override public void onError(Throwable e) {
                        classifyDataByGroupSort(new ArrayList<>());
                    }
                    @Override public void onSuccess(List<SettingsCenterModel.IndexInfoBean> list) {
                        if(!currentPageFinished()) {
                            classifyDataByGroupSort(list);
                        }
                    }
                });
    }

    /**
     * Builds the final display list. Entries with group id 1 collapse into one wallet entry. All
     * others are bucketed by group sort in a TreeMap, so the buckets come out in ascending order,
     * and each bucket's first and last entries are flagged. For example, wallet entries A and B
     * with group sort 2, plus entries C then D with group sort 1, give: store, C (first), D
     * (bottom), A (first and bottom, wallet list [B]).
     */
    private void classifyDataByGroupSort(List<SettingsCenterModel.IndexInfoBean> indexInfoBeanList){
        SortedMap<Integer, List<SettingsCenterModel.IndexInfoBean>> dataMap = new TreeMap<>();
        SettingsCenterModel.IndexInfoBean walletInfo = null;

        for(int i=0;i<indexInfoBeanList.size();i++){
            List<SettingsCenterModel.IndexInfoBean> tempList;
            // All entries whose group sort parses to the same number share one bucket.
            int groupSort = ValueUtils.parseInt(indexInfoBeanList.get(i).getGroupsort());
            // group 1 items are merged into a single wallet entry
            if(ValueUtils.parseInt(indexInfoBeanList.get(i).getGroupid()) == 1){
                // The Wallet_AwardAmount entry is dropped from the wallet group when the user's
                // org type is "1000".
                if("Wallet_AwardAmount".equals(indexInfoBeanList.get(i).getFunctionId())
                        && "1000".equals(AppManager.getAppManager().getUserInfo().getOrgType())){
                    continue;
                }
                // The first remaining group 1 entry becomes the wallet entry itself, starting with
                // an empty wallet list. Each later one is appended to that list, so the wallet
                // entry's own group sort decides where the whole group is placed.
                if(walletInfo == null){
                    walletInfo = indexInfoBeanList.get(i);
                    walletInfo.setWalletList(new ArrayList<>());
                }else{
                    tempList = walletInfo.getWalletList();
                    if(tempList == null){
                        tempList = new ArrayList<>();
                    }
                    tempList.add(indexInfoBeanList.get(i));
                    walletInfo.setWalletList(tempList);
                }
            }else{
                tempList = dataMap.get(groupSort);
                if(tempList == null){
                    tempList = new ArrayList<>();
                }
                tempList.add(indexInfoBeanList.get(i));
                dataMap.put(groupSort,tempList);
            }
        }

        if(walletInfo != null){
            // Putting the wallet under its group sort replaces any non-wallet bucket already
            // stored at that key.
            dataMap.put(ValueUtils.parseInt(walletInfo.getGroupsort()), Collections.singletonList(walletInfo));
        }

        List<SettingsCenterModel.IndexInfoBean> finalDataList = new ArrayList<>();
        // A synthetic store entry with group id -1 always heads the list, so it holds position 0
        // in the list the fragment receives.
        SettingsCenterModel.IndexInfoBean storeInfo = new SettingsCenterModel.IndexInfoBean();//店铺
        storeInfo.setGroupid(new BigDecimal(-1).toPlainString());
        storeInfo.setFunctionId("store");
        finalDataList.add(storeInfo);

        Set<Map.Entry<Integer, List<SettingsCenterModel.IndexInfoBean>>> entrySet = dataMap.entrySet();
        for(Map.Entry<Integer, List<SettingsCenterModel.IndexInfoBean>> entry : entrySet){
            // Empty buckets are not flagged. A bucket with a single entry gets both the first and
            // the bottom flags.
            if(entry.getValue().size()>0){
                entry.getValue().get(0).setFist(true);
                entry.getValue().get(entry.getValue().size()-1).setBottom(true);
            }
            finalDataList.addAll(entry.getValue());
        }

        setSettingsCenterData(finalDataList);
    }

    /**
     * The fragment gets the list before the follow-up requests start, so the positions those
     * requests report refer to the list it already holds.
     */
    private void setSettingsCenterData(List<SettingsCenterModel.IndexInfoBean> indexInfoBeanList){
        getV().setSettingsCenterData(indexInfoBeanList);
        getInvitedInfoAndShoppingCartNo(indexInfoBeanList);
    }

    /**
     * Scans the displayed list, matching function ids without regard to case. It starts one
     * invited-info, cart-count or wallet request per matching entry and passes that entry's index.
     * A null or empty list starts nothing.
     */
    public void getInvitedInfoAndShoppingCartNo(List<SettingsCenterModel.IndexInfoBean> infoBeanList){
        if(ValueUtils.isListNotEmpty(infoBeanList)){
            for(int i=0;i<infoBeanList.size();i++){
                if("InvitedPerson".equalsIgnoreCase(infoBeanList.get(i).getFunctionId())){
                    getInvitedInfo(i);
                }else if("Cart".equalsIgnoreCase(infoBeanList.get(i).getFunctionId())){
                    getShoppingCartNumber(i);
                }else if("Wallet".equalsIgnoreCase(infoBeanList.get(i).getFunctionId())){
                    getWalletInfo(i);
                }
            }
        }
    }

    /**
     * Does nothing when there is no user info. The cart count is shown only for a "0000" code
     * while the page is alive, and errors are ignored.
     */
    private void getShoppingCartNumber(int position){
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        if(ValueUtils.isEmpty(userInfo)){
            return;
        }
        Api.getYlxdMstationServer().getShoppingCartNumber(userInfo.getUsrOnlyid())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ShoppingCartNumberModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                    @Override
                    public void onNext(ShoppingCartNumberModel model) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().showShoppingCartNumber(model,position);
                            }
                        }
                    }
                });
    }

    /**
     * Signs the headers the same way as the other account requests, then fetches the wallet
     * summary and passes it to the fragment with the given list position. Errors and non-"0000"
     * codes are dropped without notice.
     */
    public void getWalletInfo(int position){
        SortedMap<String, String> headerMap = new TreeMap<String, String>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP",time);
            signMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key,signMap);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature",sign);
            headerMap.put("X-Emp-Timestamp",time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isRefresh is read when this chain is built and passed negated to the progress-dialog
        // transformer. Requests built before the first successful wallet response pass true, and
        // later ones pass false.
        Api.getYlxdApiServer().getWalletInfo(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(),!isRefresh))
                .subscribe(new ApiSubscriber<MyWalletModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                    @Override
                    public void onNext(MyWalletModel myWalletModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(myWalletModel.getCode())) {
                                isRefresh = true;
                                getV().setWalletInfo(myWalletModel,position);
                            }
                        }
                    }
                });
    }

    /**
     * Requests one record of invited-person data (page 1, size 1) with signed headers. It is shown
     * at the given position only for a "0000" code while the page is alive.
     */
    private void getInvitedInfo(int position){
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP",time);
            signMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key,signMap);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature",sign);
            headerMap.put("X-Emp-Timestamp",time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,String> map = new HashMap<String, String>();
        map.put("pageIndex","1");
        map.put("pageSize","1");
        Api.getYlxdApiServer().getInvitedInfo(headerMap,map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<InvitedModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                    @Override
                    public void onNext(InvitedModel model) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().showInvitedInfo(model, position);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the store invitation data for this client type, converts it to ShareInfo and asks
     * the fragment to share it. Any other code shows the server message as a toast.
     */
    public void getPopularizeLink(){
        SortedMap<String, String> headerMap = new TreeMap<String, String>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> signMap = new TreeMap<String, Object>();
            signMap.put("X-EMP-TIMESTAMP",time);
            signMap.put("X-EMP-TOKEN",AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key,signMap);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature",sign);
            headerMap.put("X-Emp-Timestamp",time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,String> bodyMap = new HashMap<>();
        bodyMap.put("clientType", Config.getClientType());
        Api.getYlxdApiServer().getPopularizeLink(headerMap,bodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                    @Override
                    public void onNext(PopularizePostStoreModel model) {
                        if ("0000".equals(model.getCode())) {
                            // The conversion runs even if the page has finished; only the share
                            // call is guarded.
                            ShareInfo tempInfo = new ShareInfo().transShareStoreInvite(model);
                            if(!currentPageFinished()) {
                                getV().shareStoreInvite(tempInfo);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Resets isRefresh, so the next wallet request again passes true to the progress-dialog
     * transformer. It also subscribes the fragment to settings-center update events, and onDestroy
     * undoes that subscription.
     */
    public void onCreate() {
        isRefresh = false;
        RxBusManager.subscribeSettingCenterUpdate(getV());
    }

    public void onDestroy() {
        RxBusManager.unSubscribeSettingCenterUpdate(getV());
    }

}
