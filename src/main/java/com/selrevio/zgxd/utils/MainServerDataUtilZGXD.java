/*
 * Fetches three home-page configurations from the static server in one doRequest call and caches
 * the entries that fit the installed app version. Each fetch checks the response code, then passes
 * the item list to a filter. The filter runs on an io thread, keeps items whose parsed min and max
 * versions bracket the app's versionCode, and stores the result as a JSON string in
 * AppManager.mAppSpDataUtils on the main thread. The three requests are independent and may finish
 * in any order. Their errors are swallowed, so a failed fetch leaves whatever the store already
 * held, except the dialog config, which is cleared before its request.
 */
package com.selrevio.zgxd.utils;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.redpacket.RedPacketNotificationManager;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every result lands in AppManager.mAppSpDataUtils, so callers read the cached
 * config from there rather than from this object.
 */
public class MainServerDataUtilZGXD {


    public MainServerDataUtilZGXD() {

    }

    /**
     * 请求首页配置数据
     */
    public void doRequest() {

        RedPacketNotificationManager.getInstance().updateH5Alarms();

        // The three requests are fired back to back without waiting for each other, so their
        // writes to the store may land in any order.
        getIndexTabs();
        getMainPageDialogConfig();
        getIndexRefreshData();
    }


    /*******************
     * 首页顶部导航栏数据
     **********************/
    private void getIndexTabs() {
        // The request URL is supplied by the static-server URL listener held by AppManager rather
        // than being fixed here.
        Api.getYlxdStaticServer()
                .getIndexTabs(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getIndexTabsUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel data) {
                        Log.i("rdd","62: ");
                        // Only a code of "0000" (compared ignoring case) with a non-empty list
                        // goes on to filtering; otherwise nothing is written and the previously
                        // stored tabs stay in place.
                        if ("0000".equalsIgnoreCase(data.getCode()) && ValueUtils.isListNotEmpty(data.getIndexInfo())) {
                            Log.i("rdd","65: ");
                            filterIndexTabs(data.getIndexInfo());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                    }
                });
    }

    /**
     * 过滤符合当前版本的数据
     * @param dataList 原始数据
     */
    private void filterIndexTabs(List<IndexFeatureModel.IndexItemInfo> dataList) {
        // Read once on the calling thread and captured by the predicate, so every item is compared
        // against the same versionCode.
        int appVersion = AppManager.getAppManager().appinfo.versionCode;

        // Filtering runs on an io thread, and toList gathers the kept items into one list that is
        // delivered on the main thread for storing.
        Flowable.fromIterable(dataList)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo bean) {
                        // Both bounds go through getVersionInterval and parseInt before the
                        // comparison. The check is inclusive at both ends: with versionCode 120,
                        // an item whose bounds parse to 100 and 120 is kept, while one with bounds
                        // 121 and 130 is dropped.
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(bean.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(bean.getMax_version()));

                        return appVersion >= minVersionCode && appVersion <= maxVersionCode;

                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> values) {
                        // An empty result is not written, so when no tab fits this version the
                        // last stored tab list is kept under poststore_index_tab.
                        if (ValueUtils.isListNotEmpty(values)) {
                            AppManager.mAppSpDataUtils.put("poststore_index_tab", JSONUtil.createJsonString(values));
                            Log.i("rdd","~~~~~~~~~~~~onSuccess: " + JSONUtil.createJsonString(values));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    private void getMainPageDialogConfig() {
        //清空首页弹窗配置
        AppManager.mAppSpDataUtils.put("dialog_show_config", "");
        // The dialog key was emptied just above. A failed request, a code other than "0000" or an
        // empty rule list therefore all leave no dialogs configured rather than stale ones.
        Api.getYlxdStaticServer()
                .getMainPageDialogConfig(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getMainPageDialogConfigUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<MainPageDialogConfigModel>() {

                    @Override
                    public void onNext(MainPageDialogConfigModel model) {
                        if (ValueUtils.isNotEmpty(model) && "0000".equals(model.getCode())) {
                            filterDataByVersionCode(model.getIndexInfo());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {

                    }
                });
    }

    private void filterDataByVersionCode(List<MainPageDialogConfigModel.EventDialogConfigInfo> ruleList) {
        // Returning here leaves dialog_show_config as the empty string written before the request.
        if (ValueUtils.isListEmpty(ruleList)) {
            return;
        }
        int appVersion = AppManager.getAppManager().appinfo.versionCode;

        Flowable.fromIterable(ruleList)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<MainPageDialogConfigModel.EventDialogConfigInfo>() {
                    @Override
                    public boolean test(MainPageDialogConfigModel.EventDialogConfigInfo bean) {
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(bean.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(bean.getMax_version()));
                        return appVersion >= minVersionCode && appVersion <= maxVersionCode;

                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MainPageDialogConfigModel.EventDialogConfigInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<MainPageDialogConfigModel.EventDialogConfigInfo> values) {
                        Logger.d("首页弹窗活动数据=" + JSONUtil.createJsonString(values));

                        // Written even when no rule matches, replacing the empty string set before
                        // the request with the serialized, possibly empty, list.
                        AppManager.mAppSpDataUtils.put("dialog_show_config", JSONUtil.createJsonString(values));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /*****获取首页刷新图片数据********/

    private void getIndexRefreshData() {
        Api.getYlxdStaticServer()
                .getIndexRefreshData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getIndexRefreshDataUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel model) {
                        // A "0000" response with no items still overwrites refreshIndexInfoBeans
                        // with a serialized empty list, clearing earlier refresh images; other
                        // codes leave the key untouched.
                        if ("0000".equals(model.getCode())) {
                            if (ValueUtils.isListNotEmpty(model.getIndexInfo())) {
                                filterIndexRefreshImage(model.getIndexInfo());
                            } else {
                                AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans", JSONUtil.createJsonString(new ArrayList<>()));
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                    }
                });
    }

    /**
     * Uses the same inclusive version check as the tab filter, but the result is stored even when
     * empty. If every item falls outside the version range, the key is also cleared.
     */
    private void filterIndexRefreshImage(List<IndexFeatureModel.IndexItemInfo> activityList) {
        int appVersion = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(activityList)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo data) {
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(data.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(data.getMax_version()));
                        return appVersion >= minVersionCode && appVersion <= maxVersionCode;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> info) {
                        AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans", JSONUtil.createJsonString(info));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    public static class Builder {
        /**
         * Takes no settings and returns a new instance on each call; since the class has no state,
         * any instance behaves the same.
         */
        public MainServerDataUtilZGXD builder() {
            return new MainServerDataUtilZGXD();
        }

    }
}
