/*
 * Presenter for a wallet screen: it builds the list of wallet entries from a configuration fetched
 * from a static server, then loads wallet figures and real-name status from the API. A usable
 * configuration is stored as JSON under the key "MyWalletActivity" in AppManager.mAppSpDataUtils.
 * When the fetch fails or returns nothing usable, that stored copy is read instead, and failing
 * that the bundled asset my_wallet_config.json. Entries are filtered off the main thread by app
 * version, store type and qualification flag, then grouped and ordered by groupsort before
 * setWalletItem receives them. Wallet info and real-name status requests start once the
 * configuration request ends, whichever way it ends.
 */
package com.selrevio.poststorebase.presents;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.MyWalletModel;
import com.selrevio.poststorebase.model.RealNameModel;
import com.selrevio.poststorebase.model.WalletDataModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyWalletActivity;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class PMyWalletImpl extends BaseMvpPresent<MyWalletActivity> {

    /**
     * The configuration URL comes from the static-server listener; this call uses the transformer
     * variant without a view argument and shows no progress dialog.
     */
    public void getWalletData() {
        Api.getYlxdStaticServer().getWalletData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getWalletDataUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<WalletDataModel>() {
                    @Override
                    public void onNext(WalletDataModel walletDataModel) {
                        // The code is compared case-insensitively here, unlike the other requests;
                        // a "0000" reply with an empty list counts as unusable and falls back.
                        if ("0000".equalsIgnoreCase(walletDataModel.getCode())
                                && ValueUtils.isListNotEmpty(walletDataModel.getIndexInfo())) {
                            // Only the raw, unfiltered list is stored, so the filters run again
                            // each time it is read back.
                            AppManager.mAppSpDataUtils.put("MyWalletActivity", JSONUtil.createJsonString(walletDataModel.getIndexInfo()));
                            filterIndexTabs(walletDataModel.getIndexInfo());
                        } else {
                            getWalletDataFromCacheOrLocal();//从内存中获取、从本地json中获取
                        }
                        // The follow-up requests are started from here rather than alongside this
                        // one, and are skipped if the page has finished.
                        if (!currentPageFinished()) {
                            getWalletInfo();//获取我钱包页面信息
                            getIsRealName();//获取实名认证状态
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        getWalletDataFromCacheOrLocal();//从内存中获取、从本地json中获取
                        if (!currentPageFinished()) {
                            getWalletInfo();//获取我钱包页面信息
                            getIsRealName();//获取实名认证状态
                        }
                    }
                });
    }

    /**
     * filter数据，显示UI
     */
    private void filterIndexTabs(List<WalletDataModel.IndexInfoBean> indexInfo) {
        // The version code is read once on the calling thread and captured for the filter that
        // runs on the io scheduler.
        final int currentVersionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(indexInfo)
                .subscribeOn(Schedulers.io())

                /**
                 * filter掉版本号不匹配的tab
                 */
                .filter(new Predicate<WalletDataModel.IndexInfoBean>() {
                    @Override
                    public boolean test(@NonNull WalletDataModel.IndexInfoBean indexInfoBean) throws Exception {
                        // Bounds come from getVersionInterval and are inclusive: with minimum 100
                        // and maximum 200, version 150 or 200 is kept and 201 is dropped.
                        int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMinversion()));
                        int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMaxversion()));
                        return currentVersionCode >= minVersion && currentVersionCode <= maxVersion;
                    }
                })

                /**
                 * orgType为1000的门店不显示Wallet_AwardAmount
                 */
                .filter(new Predicate<WalletDataModel.IndexInfoBean>() {
                    @Override
                    public boolean test(@NonNull WalletDataModel.IndexInfoBean indexInfoBean) throws Exception {
                        // Drops only the Wallet_AwardAmount entry, and only when the user's
                        // orgType is "1000"; user info is read again for each entry.
                        return !("1000".equals(AppManager.getAppManager().getUserInfo().getOrgType())
                                && "Wallet_AwardAmount".equals(indexInfoBean.getFunctionId()));
                    }
                })

                /**
                 * 资质标记不为1的用户不显示Wallet_SelfGoodsAmount
                 */
                .filter(new Predicate<WalletDataModel.IndexInfoBean>() {
                    @Override
                    public boolean test(@NonNull WalletDataModel.IndexInfoBean indexInfoBean) throws Exception {
                        // Wallet_SelfGoodsAmount is kept only for qualificationFlag "1"; every
                        // other function id passes.
                        return "1".equals(AppManager.getAppManager().getUserInfo().getQualificationFlag()) || !"Wallet_SelfGoodsAmount".equals(indexInfoBean.getFunctionId());
                    }
                })

                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<WalletDataModel.IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<WalletDataModel.IndexInfoBean> indexInfoBeans) {
                        // Grouping and the view update run on the main thread after toList has
                        // collected all kept entries.
                        classifyDataByGroupId(indexInfoBeans);
                    }

                    // Errors in the filter chain are swallowed, and the wallet entries are not
                    // shown.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Groups entries by groupsort parsed as an integer; the TreeMap keeps groups in ascending key
     * order, and entries within a group keep their input order.
     */
    private void classifyDataByGroupId(List<WalletDataModel.IndexInfoBean> indexInfoBeans) {

        TreeMap<Integer, ArrayList<WalletDataModel.IndexInfoBean>> treeMap = new TreeMap<>();

        for (int i = 0; i < indexInfoBeans.size(); i++) {
            ArrayList<WalletDataModel.IndexInfoBean> beans = treeMap.get(ValueUtils.parseInt(indexInfoBeans.get(i).getGroupsort()));
            if (ValueUtils.isListEmpty(beans)) {
                beans = new ArrayList<>();
            }
            int count = beans.size();
            if(beans.size()==0){
                beans.add(indexInfoBeans.get(i));
            }else{
                // A later entry joins an existing group only if the first member's groupsort is
                // non-empty and non-null and equals this entry's groupsort as a string, not as a
                // parsed number.
                if(ValueUtils.isStrNotEmptyAndNull(beans.get(0).getGroupsort())
                        &&beans.get(0).getGroupsort().equals(indexInfoBeans.get(i).getGroupsort())){
                    beans.add(indexInfoBeans.get(i));
                }
            }

            // The map is written only when the list grew: a new list holding its first entry is
            // stored, while an entry that was not added leaves the map as it was.
            if (beans.size() != count) {
                treeMap.put(ValueUtils.parseInt(indexInfoBeans.get(i).getGroupsort()), beans);
            }
        }

        List<WalletDataModel.IndexInfoBean> models = new ArrayList<>();

        if (treeMap.size() > 0) {
            Set<Integer> keys = treeMap.keySet();
            //最后一组不加底线
            int tempCount = 0;
            for (Integer key : keys) {
                ArrayList<WalletDataModel.IndexInfoBean> indexInfoBeanArrayList = treeMap.get(key);
                if (ValueUtils.isListNotEmpty(indexInfoBeanArrayList)) {
                    tempCount++;
                    if(tempCount!=treeMap.size()){
                        indexInfoBeanArrayList.get(indexInfoBeanArrayList.size()-1).setAddBottom(true);
                    }
                    models.addAll(indexInfoBeanArrayList);
                }
            }
        }
        // An empty models list is still passed to the view when no entry survives filtering.
        if (!currentPageFinished()) {
            getV().setWalletItem(models);
        }
    }

    /*
     * 获取钱包信息
     */
    public void getWalletInfo() {
        // Same signed headers as the other requests: one timestamp, a key from token and
        // timestamp, and a signature over timestamp, token and user id.
        TreeMap<String, String> headMap = new TreeMap<>();

        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getWalletInfo(headMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MyWalletModel>() {
                    // Failures are ignored, and the view keeps what it already shows.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(MyWalletModel myWalletModel) {
                        if (!currentPageFinished()) {
                            // Wallet figures reach the view only for code "0000".
                            if ("0000".equals(myWalletModel.getCode()))
                                getV().setWalletInfo(myWalletModel);
                        }
                    }
                });
    }

    /*
     * 获取认证状态
     */
    public void getIsRealName() {
        TreeMap<String, String> headMap = new TreeMap<>();

        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            TreeMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, paramsMap);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", sign);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getWalletInfo, this request shows no progress dialog.
        Api.getYlxdApiServer().getIsRealName(headMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    // Errors are ignored, and non-"0000" codes below also leave the real-name
                    // state untouched.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(RealNameModel getIsRealNameModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(getIsRealNameModel.getCode()))
                                getV().setIsRealName(getIsRealNameModel);
                        }
                    }
                });
    }

    /**
     * 1.从内存中获取
     * 2.如果内存中获取数据失败，从本地json获取兜底
     */
    private void getWalletDataFromCacheOrLocal() {

        // The stored copy is preferred; the asset file is read only when that copy yields an empty
        // list.
        ArrayList<WalletDataModel.IndexInfoBean> indexInfoBeans = getWalletDataFromCache();
        if (ValueUtils.isListEmpty(indexInfoBeans)) {
            indexInfoBeans = getWalletDataFromLocal();//从本地fileJson中获取
        } else {
            Logger.d("已从内存缓存中获取数据");
        }

        // If both sources are empty, nothing is filtered and setWalletItem is not called.
        if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
            filterIndexTabs(indexInfoBeans);
        }
    }

    /**
     * 从内存缓存中获取数据
     */
    private ArrayList<WalletDataModel.IndexInfoBean> getWalletDataFromCache() {
        String cacheDataStr = (String) AppManager.mAppSpDataUtils.get("MyWalletActivity", "");
        ArrayList<WalletDataModel.IndexInfoBean> indexDataBeans = new ArrayList<>();
        // On a parse exception the error is logged and the empty list created above is returned.
        try {
            indexDataBeans = new Gson().fromJson(cacheDataStr, new TypeToken<ArrayList<WalletDataModel.IndexInfoBean>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return indexDataBeans;
    }

    /**
     * 从本地文件中获取数据
     */
    private ArrayList<WalletDataModel.IndexInfoBean> getWalletDataFromLocal() {
        // Reads the bundled asset using the view as context, and parses it as a whole
        // WalletDataModel rather than as a bare list like the stored copy.
        String walletDataJson = FileUtils.getAssetsData(getV(), "my_wallet_config.json");
        Logger.d("从内存缓存中获取数据：" + walletDataJson);
        WalletDataModel walletDataModel = null;
        ArrayList<WalletDataModel.IndexInfoBean> indexInfoBeans = new ArrayList<>();
        try {
            walletDataModel = new Gson().fromJson(walletDataJson, WalletDataModel.class);
            // A missing model, a missing indexInfo or a parse failure all yield an empty list,
            // never null.
            if (walletDataModel != null && walletDataModel.getIndexInfo() != null) {
                indexInfoBeans.addAll(walletDataModel.getIndexInfo());
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return indexInfoBeans;
    }
}
