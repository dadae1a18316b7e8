/*
 * Fetches home-page configuration from a static server and caches the results, filtered by app
 * version, as JSON strings in AppManager.mAppSpDataUtils. doRequest first updates the red-packet
 * H5 alarms, then issues three requests that don't depend on each other: tabs, dialog config and
 * refresh data. Each response with code "0000" and a list goes to a matching filter method. The
 * filter runs on an io thread and keeps only items whose min/max version bounds include the
 * running versionCode, then writes the kept list on the main thread. The keys are
 * "poststore_index_tab", "dialog_show_config" and "refreshIndexInfoBeans", and every request error
 * is ignored.
 */
package com.selrevio.poststorebase.utils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.redpacket.RedPacketNotificationManager;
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
 * Holds no fields, so every instance made by Builder behaves the same; all results live in the
 * shared AppManager.mAppSpDataUtils store, where screens can read them.
 */
public class MainServerDataUtil {

    //执行请求首页相关数据
    public void doRequest() {
        RedPacketNotificationManager.getInstance().updateH5Alarms();
        getIndexTabs();
        getMainPageDialogConfig();
        getIndexRefreshData();
    }

    /**
     * 按版本区间过滤首页tab，数据若为空则不保存
     */
    private void getIndexTabs() {
        // The tab URL is not fixed here; it comes from the static-server URL listener registered
        // on the component listener manager.
        Api
                .getYlxdStaticServer()
                .getIndexTabs(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getIndexTabsUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel response) {
                        // A non-"0000" code or an empty list writes nothing, so the tabs cached by
                        // an earlier run stay in place.
                        if ("0000".equalsIgnoreCase(response.getCode()) && ValueUtils.isListNotEmpty(response.getIndexInfo())) {
                            filterIndexTabs(response.getIndexInfo());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                    }
                });
    }

    private void filterIndexTabs(List<IndexFeatureModel.IndexItemInfo> data) {

        // Read once, before the work moves to the io thread, so every item is compared against the
        // same versionCode.
        final int currentAppVersionCode = AppManager.getAppManager().appinfo.versionCode;

        Flowable
                .fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo indexItemInfo) throws Exception {
                        // Both bounds are inclusive: with versionCode 120, an item with min 100
                        // and max 120 is kept, and one with min 121 is dropped.
                        int min = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                        int max = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                        return currentAppVersionCode >= min && currentAppVersionCode <= max;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemModels) {
                        // An empty filtered list is not written, so a server list where no tab
                        // matches the current version keeps the old tabs instead of clearing them.
                        if (ValueUtils.isListNotEmpty(indexItemModels)) {
                            AppManager.mAppSpDataUtils.put("poststore_index_tab", JSONUtil.createJsonString(indexItemModels));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    private void getMainPageDialogConfig() {
        //将数据重置
        AppManager.mAppSpDataUtils.put("dialog_show_config", "");

        Api.getYlxdStaticServer().getMainPageDialogConfig(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getMainPageDialogConfigUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<MainPageDialogConfigModel>() {
                    @Override
                    public void onNext(MainPageDialogConfigModel response) {
                        // A null response skips filtering, and the key keeps the empty value
                        // written above.
                        if (ValueUtils.isNotEmpty(response) && "0000".equals(response.getCode())) {
                            filterDataByVersionCode(response.getIndexInfo());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                    }
                });
    }

    private void filterDataByVersionCode(List<MainPageDialogConfigModel.EventDialogConfigInfo> data) {
        // Returns before filtering when there is no list, leaving the cleared value in place.
        if (ValueUtils.isListEmpty(data)) return;
        final int current_versionCode = AppManager.getAppManager().appinfo.versionCode;

        Flowable
                .fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<MainPageDialogConfigModel.EventDialogConfigInfo>() {
                    @Override
                    public boolean test(MainPageDialogConfigModel.EventDialogConfigInfo indexItemInfo) throws Exception {
                        int min = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                        int max = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                        return current_versionCode >= min && current_versionCode <= max;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MainPageDialogConfigModel.EventDialogConfigInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MainPageDialogConfigModel.EventDialogConfigInfo> indexItemModels) {
                        Logger.d("首页弹窗活动数据=" + JSONUtil.createJsonString(indexItemModels));
                        // Written even when no dialog matches the version, so the stored value
                        // then is the JSON of an empty list.
                        AppManager.mAppSpDataUtils.put("dialog_show_config", JSONUtil.createJsonString(indexItemModels));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void getIndexRefreshData() {
        Api.getYlxdStaticServer().getIndexRefreshData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getIndexRefreshDataUrl())
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel response) {
                        //有数据则按版本过滤后保存，数据为空则保存空列表
                        if ("0000".equals(response.getCode()))
                            if (ValueUtils.isListNotEmpty(response.getIndexInfo()))
                                filterIndexRefreshImage(response.getIndexInfo());
                            else
                                AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans", JSONUtil.createJsonString(new ArrayList<>()));
                    }

                    @Override
                    public void onError(ResponseThrowable ex) {
                    }
                });
    }

    /**
     * Unlike the tab filter, this one stores the result even when it is empty, so items that no
     * longer match the version replace the older cached list.
     */
    private void filterIndexRefreshImage(List<IndexFeatureModel.IndexItemInfo> data) {
        final int current_versionCode = AppManager.getAppManager().appinfo.versionCode;

        Flowable
                .fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo indexItemInfo) throws Exception {
                        int min = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                        int max = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                        return current_versionCode >= min && current_versionCode <= max;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemModels) {
                        AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans", JSONUtil.createJsonString(indexItemModels));

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Its builder method only returns a new MainServerDataUtil, and the instance needs no further
     * setup before doRequest.
     */
    public static class Builder {
        public MainServerDataUtil builder() {
            return new MainServerDataUtil();
        }
    }
}
