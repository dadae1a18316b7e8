/*
 * Launch screen with no title bar; its lifecycle callbacks go to PMainImpl, which checks
 * permissions and then calls back showPermissionTipDialog, showGuidePager or startLocation.
 * startLocation registers mListener with the shared LocationService from AppManager. Each
 * successful fix writes latitude, longitude, province and city into AppManager's static fields and
 * its preferences, stores a LocationInfoModel and POI list, refreshes the common analytics fields
 * and logs the details. The listener is unregistered once a province is known, and again in
 * onDestroy. onPause uploads analytics and onRestart reports a launch event.
 */
package com.selrevio.poststorebase.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PMainImpl;
import com.selrevio.poststorebase.service.LocationService;
import com.selrevio.poststorebase.ui.fragment.GuidePagerFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class MainActivity extends BaseActivity<PMainImpl> {
    /**
     * Built lazily on the first showPermissionTipDialog call and reused on every later call.
     */
    private Dialog permissionsDialog;

    /**
     * Null until startLocation gets it from AppManager; onDestroy and the listener check for null
     * before unregistering.
     */
    private LocationService locationService;

    /**
     * 定位监听器
     */
    private TencentLocationListener mListener = new TencentLocationListener() {
        @Override
        public  void onLocationChanged(TencentLocation location, int error, String reason) {
            Logger.i("onLocationChanged error:" + error + "," + reason);
            // Only a non-null location with error 0 updates shared state; otherwise the callback
            // goes straight to the unregister check below.
            if (location != null && error == 0) {
                // Collects a readable dump of the fix solely for the debug log at the end of this
                // block.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Concatenating with "" turns the double into its decimal text, for example 31.23
                // becomes "31.23".
                AppManager.latitude = ValueUtils.isNotEmpty(Double.valueOf(location.getLatitude())) ? location.getLatitude() + "" : "";
                AppManager.longitude = ValueUtils.isNotEmpty(Double.valueOf(location.getLongitude())) ? location.getLongitude() + "" : "";
                // Province and city become the empty string when absent, and the unregister test
                // below relies on province being non-empty.
                AppManager.province = ValueUtils.isNotEmpty(location.getProvince()) ? location.getProvince() + "" : "";
                AppManager.city = ValueUtils.isNotEmpty(location.getCity()) ? location.getCity() + "" : "";
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel.setLocType("" + location.getCoordinateType())
                        .setLatitude("" + location.getLatitude())
                        .setLongitude("" + location.getLongitude())
                        .setNation(location.getNation())
                        .setProvince(location.getProvince())
                        .setCity(location.getCity())
                        .setDistrict(location.getDistrict())
                        .setTown(location.getTown())
                        .setVillage(location.getVillage())
                        .setStreet(location.getStreet())
                        .setStreetNo(location.getStreetNo())
                        .setCityCode(location.getCityCode());
                locationInfoModel.setAddress(location.getAddress());
                // Copies the POI list into a new ArrayList, or passes an empty list when it is
                // null, so AppManager is never handed null.
                AppManager.getAppManager().setTencentPoiList(location.getPoiList() != null ? new ArrayList<>(location.getPoiList()) : new ArrayList<>());
                AppManager.getAppManager().setLocationInfoModel(locationInfoModel);
                //更新定位信息到AppSp文件
                AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
                // Saved after the static fields were set, so the preferences hold the same strings
                // as AppManager.latitude and AppManager.longitude.
                AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
                //更新内置埋点公用属性信息
                AppManager.getAppManager().initAnalyticsCommon();
                sb.append(location.getTime());
                sb.append("\nlocType getCoorType : ");
                sb.append(location.getCoordinateType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nCountry : ");
                sb.append(location.getNation());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());
                sb.append("\nTown : ");
                sb.append(location.getTown());
                sb.append("\nVillage : ");
                sb.append(location.getVillage());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\nStreetNo : ");
                sb.append(location.getStreetNo());
                sb.append("\naddr : ");
                sb.append(location.getAddress());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nPoi: ");
                // Each POI address is appended followed by a semicolon.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); ++i) {
                        TencentPoi poi = location.getPoiList().get(i);
                        sb.append(poi.getAddress() + ";");
                    }
                }
                // Speed and altitude are logged only for GPS fixes; network fixes get just a
                // description line.
                if (TencentLocationUtils.isFromGps(location)) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (TencentLocationUtils.isFromNetwork(location)) {
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                }
                Logger.d(sb.toString());
            }
            //已获取到省份，不再需要定位，取消注册监听器
            if (locationService != null&& ValueUtils.isStrNotEmpty(AppManager.province)) {
                locationService.unregisterListener(mListener);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("MainActivity onCreate");
        // Forwarded after super.onCreate, so the base activity is set up before the presenter
        // starts.
        getPresenter().onCreate();
    }

    @Override
    protected void initImmersionBar() {
        // Applies the transparent status bar only when a toolbar exists.
        if (mToolBar != null) {
            //设置共同沉浸式样式
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //统计- 重启， 仅供重启调用
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String usrName = "";
        // Falls back to an empty user name when nobody is logged in or the user has no unique id.
        if (ValueUtils.isNotEmpty(userInfo) && ValueUtils.isStrNotEmpty(userInfo.getUsrOnlyid())) {
            usrName = userInfo.getUsrOnlyid();
        }
        UleMobileLog.onLaunch(this, usrName, AppManager.getAppManager().getSessionID(), "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the settings screen checks permissions again.
        getPresenter().checkEssentialPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
        //上报统计数据
        AppManager.getAppManager().upLoadAnalytics();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("MainActivity onDestroy");
        if (locationService != null) {
            // Unregisters here too, because the listener may still be registered if no province
            // was ever obtained.
            locationService.unregisterListener(mListener);
        }
        getPresenter().onDestroy();
    }

    @Override
    public View getContentLayoutById(LinearLayout rootMainLayout) {
        // The layout is attached to rootMainLayout, which inflate then returns.
        return LayoutInflater.from(this).inflate(R.layout.activity_main, rootMainLayout, true);
    }

    @Override
    public PMainImpl newPresent() {
        return new PMainImpl();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCti() {
        return "启动广告";
    }

    @Override
    public String logCur() {
        return "GuidePager";
    }

    /**
     * 显示启动页权限提示dialog
     */
    public void showPermissionTipDialog() {
        // Not cancelable, so the user must choose: the positive button opens this app's details
        // settings, and cancel finishes the activity.
        if (null == permissionsDialog) {
            permissionsDialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings,
                            (dialog, which) -> UtilTools.launchAppDetailsSettings(MainActivity.this))
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();
    }

    /**
     * 显示引导页
     *
     */
    public void showGuidePager(List<GuidePageModel.IndexInfoBean> dataList) {
        // Replaces whatever occupies fl_content_main with a guide fragment built from dataList,
        // handing it this screen's analytics agent.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content_main, GuidePagerFragment.newInstance(dataList).setUleAnalyticsAgent(uleAnalyticsAgent));
        // commitAllowingStateLoss does not throw when called after the state has been saved, at
        // the cost of losing this change if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * 开始定位
     *
     */
    public void startLocation(){
        //获取定位服务
        if(null==locationService){
            // Fetched only when still null; if AppManager returns null nothing is registered, and
            // a later call tries again.
            locationService = AppManager.getAppManager().getLocationService();
        }
        if(null!=locationService){
            //注册定位回调获取定位信息
            locationService.registerListener(mListener);
        }
    }
}
