/*
 * Loads the wholesale item list from a URL supplied by the static-server listener, keeps only the
 * items whose version range and province list match the running app and the signed-in user, and
 * hands the result to the MyGoodsListActivity view. getWholesaleList fetches the list,
 * filterDataByVersionAndOrgCode filters it off the main thread, and bindData is the single point
 * that writes to the view. Each of these steps skips its work once currentPageFinished reports
 * true. A failed fetch or a failed filter binds null, while a non-"0000" code or an empty list
 * leaves the view untouched.
 */
package com.selrevio.poststorebase.presents;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyGoodsListActivity;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsListImpl extends BaseMvpPresent<MyGoodsListActivity> {
    public MyGoodsListImpl() {
    }

    /**
     * Entry point for loading the list. The URL is read from the component listener at call time,
     * so the request goes to whatever URL the listener returns then.
     */
    public void getWholesaleList() {
        Api.getYlxdStaticServer().getWholesaleList(AppManager.getAppManager()
                .getComponentListenerManager().getStaticServerUrlListener().getWholesaleListUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A network or response failure reaches the view as a null list.
                        bindData(null);
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if (currentPageFinished())
                            return;

                        // Only a "0000" code is processed. Any other code returns without calling
                        // bindData, so the view keeps whatever it showed before.
                        if ("0000".equals(indexFeatureModel.getCode())) {
                            ArrayList<IndexFeatureModel.IndexItemInfo> wholesaleList = indexFeatureModel.getIndexInfo();
                            // An empty or missing list also returns here, before filtering, so
                            // nothing is bound for it.
                            if (ValueUtils.isListEmpty(wholesaleList))
                                return;

                            filterDataByVersionAndOrgCode(wholesaleList);
                        }
                    }
                });
    }

    private void filterDataByVersionAndOrgCode(ArrayList<IndexFeatureModel.IndexItemInfo> wholesaleList) {
        if (ValueUtils.isListEmpty(wholesaleList))
            return;

        // Version and user are read once, before the Flowable starts, so every item is compared
        // against the same values even though the filter runs on the io scheduler.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        Flowable.fromIterable(wholesaleList)
                .filter(item -> {
                    // Both bounds go through getVersionInterval and then parseInt. An item is kept
                    // only when minVersion <= versionCode <= maxVersion: versionCode 120 with
                    // bounds 100 and 130 passes, while 131 fails.
                    int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(item.getMin_version()));
                    int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(item.getMax_version()));

                    // A non-empty showProvince restricts the item by substring match. With
                    // showProvince "11,31", a user in "31" keeps the item, while a user in "44" or
                    // with no province loses it. An empty showProvince never filters.
                    boolean needFilter = (ValueUtils.isStrNotEmptyAndNull(item.getShowProvince())
                            && (userInfo.getOrgProvince() == null || !item.getShowProvince().contains(userInfo.getOrgProvince())));
                    Logger.d("versionCode=" + versionCode + "; minVersion=" + minVersion
                            + "; maxVersion=" + maxVersion + "; needFilter=" + needFilter);

                    // An item survives only if it passes both the version range check and the
                    // province check.
                    if (versionCode < minVersion || versionCode > maxVersion || needFilter) {
                        return false;
                    }
                    return true;
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The surviving items arrive here on the main thread. The list can be empty if
                    // every item was dropped, and an empty list is still bound.
                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
                        if (currentPageFinished())
                            return;

                        bindData(indexItemInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the filter lambda ends up here and binds
                        // null.
                        bindData(null);
                    }
                });
    }

    /**
     * Single path to the view. A null argument means the load or the filter failed, and a non-null
     * one may still be empty.
     */
    private void bindData(List<IndexFeatureModel.IndexItemInfo> datas) {
        if (currentPageFinished())
            return;

        getV().setWholesaleList(datas);
    }
}
