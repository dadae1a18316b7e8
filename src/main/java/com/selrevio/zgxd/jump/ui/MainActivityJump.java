/*
 * Entry screen opened with "userOnlyId" and "orgCode" intent extras, which decides how to continue
 * based on the current login. On every onStart it takes one of three routes. If no one is logged
 * in, it runs the presenter's permission check with the incoming id. If the logged-in user matches
 * that id, it refreshes the user info. Otherwise it asks whether to switch accounts. The presenter
 * drives the rest of the flow, and the activity offers it a permission dialog, a guide pager and
 * location start-up. Location fixes are written into AppManager's static fields and preferences,
 * and the listener stays registered until a province is known or the activity is destroyed.
 */
package com.selrevio.zgxd.jump.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.model.LocationInfoModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.service.LocationService;
import com.selrevio.poststorebase.ui.fragment.GuidePagerFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.UleDialog;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.base.BaseActivityZGXD;
import com.selrevio.zgxd.jump.presents.PMainImplJump;

import java.util.ArrayList;
import java.util.List;

public class MainActivityJump extends BaseActivityZGXD<PMainImplJump> {

    //腾讯地图
    private LocationService locationService;
    /**
     * Built on the first call to showPermissionTipDialog and reused on later calls.
     */
    private Dialog permissionsDialog;
    /**
     * The "" default is replaced in onCreate by getStringExtra, which yields null when the extra
     * is absent; onStart tests for that null.
     */
    String mUserOnlyId="";
    String mOrgCode="";

    /**
     * Shared by startLocation, the unregister step inside the callback itself, and onDestroy, so
     * the same instance must be used for registering and unregistering.
     */
    private TencentLocationListener mListener = new TencentLocationListener() {

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            //定位回调，腾讯地图会将定位的结果回调到该方法，
            //第二个参数表示返回码，即定位错误码，当定位结果出错时，通过错误码定位出错原因
            Logger.i("onLocationChanged error:" + error + "," + reason);
            // Only a successful fix updates shared state. A failed one skips straight to the
            // unregister check, which then looks at whatever province AppManager already held.
            if (location != null && error == TencentLocation.ERROR_OK) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Each coordinate or name is turned into a string, or "" when ValueUtils judges it
                // empty. For example, a latitude of 31.2304 is stored as "31.2304".
                AppManager.latitude = ValueUtils.isNotEmpty(location.getLatitude()) ? location.getLatitude() + "" : "";
                AppManager.longitude = ValueUtils.isNotEmpty(location.getLongitude()) ? location.getLongitude() + "" : "";
                AppManager.province = ValueUtils.isNotEmpty(location.getProvince()) ? location.getProvince() + "" : "";
                AppManager.city = ValueUtils.isNotEmpty(location.getCity()) ? location.getCity() + "" : "";
                LocationInfoModel locationInfoModel = new LocationInfoModel();
                locationInfoModel.setLocType(location.getCoordinateType() + "")
                        .setLatitude(location.getLatitude() + "")
                        .setLongitude(location.getLongitude() + "")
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
                // A copy of the point-of-interest list is stored, not the SDK's own list.
                AppManager.getAppManager().setTencentPoiList(new ArrayList<>(location.getPoiList()));
                AppManager.getAppManager().setLocationInfoModel(locationInfoModel);
                // Persisting the coordinates in preferences keeps them available after the static
                // fields are lost.
                AppManager.mAppSpUtils.put("preference_key_longitude" , AppManager.longitude);
                AppManager.mAppSpUtils.put("preference_key_latitude" , AppManager.latitude);
                // 初始化统计基础数据
                AppManager.getAppManager().initAnalyticsCommon();
                // The remaining appends only build a debug text that is logged below; they change
                // no state.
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
                // Each point-of-interest address is appended followed by ";".
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        TencentPoi poi = (TencentPoi)
                                location.getPoiList().get(i);
                        sb.append(poi.getAddress() + ";");
                    }
                }
                if (TencentLocationUtils.isFromGps(location)) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());  // 仅gps时有速度信息，单位m/s
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());  // 仅gps时有海拔信息，单位米
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (TencentLocationUtils.isFromNetwork(location)) {
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                }
                Logger.d(sb.toString());
            }
            // Listening stops once a province is known. A fix without a province leaves the
            // listener registered for the next update.
            if(locationService!=null && ValueUtils.isStrNotEmpty(AppManager.province)) {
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
        // Every launch of this screen sets "from_jump" to "1" and resets "changeIdSelectedNo" to
        // "0"; cancelling the switch dialog later sets it to "1".
        AppManager.mAppSpUtils.put("from_jump", "1" );
        AppManager.mAppSpUtils.put("changeIdSelectedNo", "0" );
        Intent intent = getIntent();
       mUserOnlyId  = intent.getStringExtra("userOnlyId");
       mOrgCode  = intent.getStringExtra("orgCode");
        Log.i("qz","userOnlyId: "+  mUserOnlyId);
        Log.i("qz","orgCode: "+  mOrgCode);
        Logger.i("MainActivity onCreate");
        // Called after the intent extras are read, so they are already set when the presenter
        // starts.
        getPresenter().onCreate();
    }


    @Override
    public String logCti() {
        // Page labels supplied to the base class for logging.
        return "启动广告";
    }

    @Override
    public String logCur() {
        return "GuidePager";
    }
    @Override
    protected void initImmersionBar() {
        // The status bar is made transparent only when a toolbar exists.
        if (mToolBar != null) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Reports a launch with the user's id, or "" when there is no user or the id is empty.
        UleMobileLog.onLaunch(MainActivityJump.this, ValueUtils.isNotEmpty(userInfo) && ValueUtils.isStrNotEmpty(userInfo.getUsrOnlyid()) ? userInfo.getUsrOnlyid() : "", AppManager.getAppManager().getSessionID(), "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("qz" ,"是否没登录:" + (!AppManager.getAppManager().isLogin() ? "ture":"false") );
        Log.i("qz" ,"传进来有值:" + (mUserOnlyId!=null ? "ture":"false") );
        Log.i("qz" ,"传进来的和自己本身的相等:" + (mUserOnlyId!=null && mUserOnlyId.equals(AppManager.getAppManager().getUserInfo().getUsrOnlyid()) ? "ture":"false") );
        // onStart runs each time the screen becomes visible, so this check repeats after returning
        // from other screens. For example, when logged in as "A" and launched with "B", or
        // launched with no "userOnlyId" at all, the switch dialog is shown.
        if (!AppManager.getAppManager().isLogin()) {
            getPresenter().checkEssentialPermissionJump(mUserOnlyId);
        }else if( mUserOnlyId!=null && mUserOnlyId.equals(AppManager.getAppManager().getUserInfo().getUsrOnlyid()))
        {
            getPresenter().updateUserInfo();
        }
        else
        {
            new UleDialog(MainActivityJump.this)
                    .setGravity(Gravity.CENTER)
                    .setMargin(ViewUtils.dp2px(MainActivityJump.this, 20), 0, ViewUtils.dp2px(MainActivityJump.this, 20), 0)
                    .setStrTitle("切换账号")
                    .setStrMessage("是否切换到账号： "+ mOrgCode+"?")
                    .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                        @Override
                        public void onConfirm(UleDialog dialog) {
                            if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // Clears the stored mall cookie before taking the same path as a
                            // logged-out start with the incoming id.
                            AppManager.mAppSpUserUtils.put("preference_mall_cookie_key" , "");
                            getPresenter().checkEssentialPermissionJump(mUserOnlyId);
                        }

                        @Override
                        public void onCancel(UleDialog dialog) {
                            // Records that the switch was declined, then continues with the
                            // regular permission check, which does not use the incoming id.
                            AppManager.mAppSpUtils.put("changeIdSelectedNo", "1" );
                            getPresenter().checkEssentialPermission();
                        }
                    })
                    .show();
        }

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
        // Analytics are uploaded on every pause, not only when the screen closes.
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
        // Needed when no fix with a province ever arrived, since the listener would otherwise stay
        // registered after this screen is gone.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        getPresenter().onDestroy();
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        // With attachToRoot true, the inflated layout is added to the container and the container
        // itself is returned.
        return LayoutInflater.from(this).inflate(R.layout.activity_main, container, true);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public PMainImplJump newPresent() {
        return new PMainImplJump();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void showPermissionTipDialog() {
        if (null == permissionsDialog) {
            // The dialog cannot be dismissed by back or outside taps. Its positive button opens
            // this app's settings screen, and its negative button closes the activity.
            permissionsDialog = new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.permission_message)
                    .setPositiveButton(R.string.permission_settings, (dialog, which) -> UtilTools.launchAppDetailsSettings(MainActivityJump.this))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> MainActivityJump.this.finish())
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();
    }

    /**
     * 显示引导页
     */
    public void showGuidePager(List<GuidePageModel.IndexInfoBean> imageUrlList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content_main, GuidePagerFragment.newInstance(imageUrlList).setUleAnalyticsAgent(uleAnalyticsAgent));
        // commitAllowingStateLoss does not throw when called after state has been saved, but the
        // replacement can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void startLocation() {
        // The service is fetched from AppManager only once; if AppManager returns null, no
        // listener is registered.
        if (locationService == null) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (locationService != null) {
            locationService.registerListener(mListener);
        }
    }
}
