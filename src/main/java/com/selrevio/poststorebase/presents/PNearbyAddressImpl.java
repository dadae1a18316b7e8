/*
 * Presenter for the nearby-address screen, driving a NearbyAddressActivity view. It reads a launch
 * flag from the view's intent and the chosen address and cached location from the IndexGpsDataUtil
 * singleton, and returns the POI list held by AppManager. It sends keyword searches to the Tencent
 * address API and pushes results back to the view. It asks for location permission before the view
 * may start locating. Each path that touches the view checks currentPageFinished() first, because
 * async results can arrive after the activity has gone.
 */
package com.selrevio.poststorebase.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.AddressListModel;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.ui.NearbyAddressActivity;
import com.selrevio.poststorebase.utils.IndexGpsDataUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 附近地址 业务逻辑
 */

public class PNearbyAddressImpl extends BasePresent<NearbyAddressActivity> {

    /**
     * Intent extra key read by isNoNeedBackArrow; when the extra is absent the flag reads as
     * false.
     */
    public final static String PARAM_NONEED_BACK_ARROW = "NoNeedBackArrow";

    /**
     * 不需要显示左上角的返回箭头
     */
    public boolean isNoNeedBackArrow() {
        // The intent is read only while the page is alive; a finished page always yields false.
        if (!currentPageFinished())
            return getV().getIntent().getBooleanExtra(PARAM_NONEED_BACK_ARROW, false);
        return false;
    }

    /**
     * 获取选择地址
     */
    public String getChooseAddress() {
        // Starts as empty so a finished page, or a null or empty cached address, all return ""
        // rather than null.
        String address = "";
        if (!currentPageFinished()) {
            address = IndexGpsDataUtil.getInstance().getChooseAddress();
        }
        return TextUtils.isEmpty(address) ? "" : address;
    }

    /**
     * 获取附近地址
     */
    public ArrayList<TencentPoi> getNearPoiList() {
        // A missing list is answered with a fresh empty list that is never stored, so callers can
        // iterate without a null check.
        if (AppManager.getAppManager().getTencentPoiList() == null)
            return new ArrayList<>();
        return AppManager.getAppManager().getTencentPoiList();
    }

    /**
     * 获取腾讯地址列表
     */
    public void getAddress(String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);

        // The city from the cached chosen location narrows the search; with no cached model or an
        // empty city, only keyword, region_fix and key are sent.
        LocationInfoModel locationInfoModel = IndexGpsDataUtil.getInstance().getCacheChooseLocationInfoModel();
        if (locationInfoModel != null && !TextUtils.isEmpty(locationInfoModel.getCity())) {
            map.put("region", locationInfoModel.getCity());
        }

        map.put("region_fix", "0");
        map.put("key", Config.getTencentMapKey());
        Api.getTencentApiServer().getAddressList(map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<AddressListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any network or parse failure gets the same fixed toast; the view's list
                        // is left unchanged.
                        ToastUtil.showShort(com.selrevio.poststorebase.R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(AddressListModel data) {
                        // Status "0" means success; any other status shows the server message only
                        // if it is non-empty, otherwise it fails silently.
                        if ("0".equals(data.getStatus())) {//成功
                            if (!currentPageFinished())
                                getV().setAddressList(data.getData());
                        } else {
                            if (ValueUtils.isStrNotEmpty(data.getMessage())) {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * The Disposable returned by subscribe is discarded, so lint's unused-result check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public void checkGpsPermission() {
        RxPermissions rxPermission = new RxPermissions(getV());
        rxPermission.setLogging(true);
        rxPermission
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    Logger.i("checkGpsPermission granted is " + granted);
                    if (currentPageFinished())
                        return;
                    // Locating starts only when permission is granted and location services are
                    // on; permission granted with services off still falls through to the tip
                    // dialog.
                    if (granted && UtilTools.isLocationOpened(getV())) {//如果定位权限开启并且GPS打开
                        getV().startLocation();
                    } else {
                        getV().showPermissionTipDialog("未获取定位，请进入设置打开定位权限", view -> {
                            getV().dismissPermissionTipDialog();
                            // Checked again because the tap can come long after the dialog was
                            // shown.
                            if (currentPageFinished())
                                return;
                            // A missing permission takes precedence: when permission and location
                            // services are both off, only the app details settings page is opened.
                            if (!granted) {//如果没开启定位权限
                                Logger.i("定位权限未开启");
                                UtilTools.launchAppDetailsSettings(getV());
                            } else if (!UtilTools.isLocationOpened(getV())) {//如果不可以GPS和网络定位
                                Logger.i("不可以GPS和网络定位");
                                UtilTools.launchGpsSetting(getV());
                            }
                        }, view -> {
                            // The cancel button only closes the dialog, so no location is started.
                            getV().dismissPermissionTipDialog();
                        });
                    }
                });
    }

    /**
     * No-op: this screen has no share dialog.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    /**
     * No-op: this screen shows no goods preview.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {

    }
}
