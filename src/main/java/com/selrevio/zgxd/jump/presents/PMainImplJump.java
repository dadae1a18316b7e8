/*
 * Runs the start-up flow of the main jump screen: it asks for runtime permissions, then either
 * signs in with a given user id through jumpZGXD or, through grantedAll, refreshes the stored user
 * or sends a logged-out user to StoreEntryActivity. After user data is refreshed, referral info is
 * fetched and goAfterUpdateUserInfo either follows a pending next-step model or loads guide pages.
 * Guide pages are filtered by server time, app version, daily show count and province; an image is
 * picked to match the screen, and at most one guide is shown, with its show count kept in
 * shared-preference storage under per-user keys. Every exit to the home flow goes through
 * goByUleEvent, which keeps the event in mEvent so onResume can replay it when the page returns to
 * the foreground.
 */
package com.selrevio.zgxd.jump.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.model.GuidePageModel;
import com.selrevio.poststorebase.model.GuideRecordModel;
import com.selrevio.poststorebase.model.LoginModel;
import com.selrevio.poststorebase.model.MainJumpEvent;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ReferralInfoModel;
import com.selrevio.poststorebase.model.UpdateUserInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.zgxd.jump.ui.MainActivityJump;
import com.selrevio.zgxd.jump.utils.NextStepJumpUtilJump;
import com.selrevio.zgxd.jump.utils.RxBusManagerJump;
import com.selrevio.zgxd.model.LoginModelZG;
import com.selrevio.zgxd.net.ApiZG;
import com.selrevio.zgxd.utils.MainServerDataUtilZGXD;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;

/**
 * Presenter for MainActivityJump; getV() is used both as the Android context and as the screen, so
 * most async callbacks first check currentPageFinished() because a request can finish after the
 * page has closed.
 */
public class PMainImplJump extends PBaseHasEnterpriseImpl<MainActivityJump> {

    /**
     * Tag passed to Logger.t for the guide-page logs.
     */
    static final String TAG = "PMainImplJump";
    /**
     * The user id is read when the presenter is built, and the three record keys are rebuilt when
     * jumpZGXD stores a new user.
     */
    protected String guideShowRecordTime = "guideShowRecordTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Key for the saved map from guide_code to GuideRecordModel, which holds a show count and a
     * hasLastShowed flag.
     */
    protected String guideShowRecord = "guideShowRecordMap" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Key under which the guide_code of the most recently shown guide is saved; this class only
     * writes it.
     */
    protected String guideShowId = "guideShowId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Last event given to goByUleEvent; each call overwrites it, even with null, and onResume
     * passes it back in.
     */
    protected MainJumpEvent mEvent;
    /**
     * Starts true, so a jump requested before the first onPause runs at once; onPause and onResume
     * switch it.
     */
    protected boolean isForeground = true;
    /**
     * Shared by both permission methods so that grantedAll or jumpZGXD runs at most once per
     * presenter, even if a permission request is repeated and its callback fires again.
     */
    protected boolean hasGrantedAll = false;



    @SuppressLint("CheckResult")
    public void checkEssentialPermission(){
        // RxPermissions emits one boolean that is true only when all five permissions are granted;
        // b is ignored because a refused location permission would make it false even when the
        // three required permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(b -> {
                    // The system permission dialog can stay open long enough for the page to
                    // close, so nothing touches the activity after that.
                    if (currentPageFinished()) {
                        return;
                    }

                    //只要有一项没有允许权限，弹权限提示框
                    if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // hasGrantedAll stays false on this path, so a later request that succeeds
                        // can still start the flow.
                        getV().showPermissionTipDialog();
                    } else {
                        // Only the first callback in which phone state and both storage
                        // permissions are granted starts grantedAll.
                        if (!hasGrantedAll) {
                            hasGrantedAll = true;
                            grantedAll();
                        }
                    }

                    //任一定位权限允许即开始定位
                    if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Checked separately from the branch above, so location can start even
                        // while the permission tip dialog is shown, and it starts again on every
                        // callback where either location permission is granted.
                        getV().startLocation();
                    }

                });
    }

    /**
     * 权限全部允许后再跳转
     */
    @SuppressLint("CheckResult")
    public void checkEssentialPermissionJump(String usrOnlyId){
        // Same permission handling as checkEssentialPermission, but a full grant calls jumpZGXD
        // with the given id instead of grantedAll; both methods share hasGrantedAll, so only the
        // first to succeed moves on.
        Log.i("bb","checkEssentialPermissionJump: ");
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(b -> {
                    if (currentPageFinished()) {
                        return;
                    }
                    //只要有一项没有允许权限，弹权限提示框
                    if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        getV().showPermissionTipDialog();
                    } else {
                        if (!hasGrantedAll) {
                            hasGrantedAll = true;
                            //权限获取成功后才进行跳转操作
                            Log.i("qz", "checkEssentialPermissionJump:调用了~~~~~~~~~~ ");
                            jumpZGXD(usrOnlyId);
                        }
                    }

                    //任一定位权限允许即开始定位
                    if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getV().startLocation();
                    }
                });
    }

    /**
     * 新基地跳转中校
     * @param usrOnlyId
     */
    public void jumpZGXD(String usrOnlyId){
        Log.i("bb","jumpZGXD: ");
        // A TreeMap keeps the request parameters in key order, here deviceId, deviceToken,
        // usrOnlyId.
        SortedMap<String, String> map = new TreeMap<>();

        map.put("usrOnlyId", usrOnlyId);
        map.put("deviceId", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        // deviceToken is filled from the app session id, not from the user token.
        map.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        Log.i("rdd", "start: ");

        Log.i("qz", usrOnlyId);
        Log.i("qz", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        // The request runs with a progress dialog; observeOn(io) moves the following flatMap
        // steps, which write to AppManager and start the referral request, onto an io thread.
        ApiZG.getYlxdVpsServerZg().getYzgJump2Zgd(map)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .observeOn(Schedulers.io())
                .flatMap(new Function<Response<LoginModelZG>, Flowable<LoginModelZG>>() {
                    @Override
                    public Flowable<LoginModelZG> apply(Response<LoginModelZG> response) throws Exception {
                        // The token arrives in the X-Emp-Token response header, not in the body;
                        // it is kept in a field so the next flatMap can attach it to the user, and
                        // it is null when the header is missing.
                        headerToken = response.headers().get("X-Emp-Token");
                        // A null body makes Flowable.just throw, which sends the chain to onError,
                        // and onError still continues with goAfterUpdateUserInfo.
                        return Flowable.just(response.body());
                    }
                })
                .flatMap(new Function<LoginModelZG, Flowable<UserInfo>>() {
                    @Override
                    public Flowable<UserInfo> apply(LoginModelZG loginModelZG) throws Exception {
                        try {
                            // Only a non-empty result with code "0000" and non-empty data replaces
                            // the stored user; in every other case, and when any step throws, the
                            // user already held by AppManager is passed on unchanged.
                            if (ValueUtils.isNotEmpty(loginModelZG) && "0000".equals(loginModelZG.getCode())) {
                                UserInfo userInfo = loginModelZG.getData();
                                if (ValueUtils.isNotEmpty(userInfo)) {
                                    userInfo.setToken(headerToken);
                                    AppManager.getAppManager().setUserInfo(userInfo);
                                    // The guide record keys are rebuilt from the new user's id so
                                    // later show counts are kept per user; the field initializers
                                    // used whichever user was stored when the presenter was built.
                                    guideShowRecordTime = "guideShowRecordTime" + userInfo.getUsrOnlyid();
                                    guideShowRecord = "guideShowRecordMap" + userInfo.getUsrOnlyid();
                                    guideShowId = "guideShowId" + userInfo.getUsrOnlyid();
                                    AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());

                                    getEnterpriseData(false);
                                    // The new user's mobile number is saved under "user_name".
                                    AppManager.mAppSpUserUtils.put("user_name", userInfo.getMobileNumber());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Emits whatever user AppManager now holds, new or old, so the referral
                        // step always has a user to work with when one is stored.
                        return Flowable.just(AppManager.getAppManager().getUserInfo());
                    }
                })
                .flatMap(new Function<UserInfo, Flowable<ReferralInfoModel>>() {
                    @Override
                    public Flowable<ReferralInfoModel> apply(UserInfo userInfo) throws Exception {
                        try {
                            if (ValueUtils.isNotEmpty(userInfo)) {
                                // Uses the stored user's own token and id, so after a successful
                                // login this is the header token set above.
                                return getReferralByUsrId(userInfo.getToken(), userInfo.getUsrOnlyid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With no stored user, no referral request is made.
                        return Flowable.empty();
                    }
                })
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any failure in the chain, including the login request itself, still
                        // continues to the next step, leaving the referral info as it was.
                        goAfterUpdateUserInfo();
                    }

                    @Override
                    public void onNext(ReferralInfoModel referralInfoModel) {

                        // This code check ignores case, unlike the "0000" check on the login
                        // result; the changed user is set again so AppManager stores it.
                        if (referralInfoModel != null && "0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                            Logger.i("referralInfoModel " + referralInfoModel.getCode());
                            UserInfo info = AppManager.getAppManager().getUserInfo();
                            info.setReferralInfo(referralInfoModel.getData());
                            AppManager.getAppManager().setUserInfo(info);
                        }
                        goAfterUpdateUserInfo();
                    }
                });
    }

    /**
     * Start flow after the required permissions are granted: the update check runs first, then the
     * flow splits on whether a user is logged in.
     */
    protected void grantedAll() {
        Logger.i("PMainImpl grantedAll");
        if (!currentPageFinished()) {
            getV().checkUpdate(false);
        }
        // The pending next-step model from NextStepJumpUtil may be null, and both branches below
        // pass it on.
        ParseParamsModel paramsModel = NextStepJumpUtil.getNextStepModel(getV());
        if (AppManager.getAppManager().isLogin()) {
            Logger.i("PMainImpl 用户登录过");
            // A saved non-empty gesture key for this user's mobile number turns the static gesture
            // flag on; nothing here ever turns it off.
            if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))) {
                BaseActivity.isShowGestureUnlock = true;
            }
            // The gesture-unlock screen is shown only when there is also a next-step model, which
            // it receives so it can continue the flow; with no model the user info is refreshed
            // even if a gesture is set.
            if (paramsModel != null && BaseActivity.needShowGestureUnlock()) {
                Logger.i("PMainImpl 需要手势密码");
                if (!currentPageFinished()) {
                    //有可能过程中关闭此页面
                    BaseActivity.showGestureUnlock(getV(), paramsModel);
                    getV().finish();
                }
            } else {
                Logger.i("PMainImpl 不需要手势密码，更新用户信息");
                updateUserInfo();
            }
        } else {
            Logger.i("PMainImpl 用户未登录过");
            if (!currentPageFinished()) {
                // A logged-out user goes to StoreEntryActivity with the next-step model under
                // "jump_next_step_key", with both animation ids set to -1, and this page then
                // closes.
                Router.newIntent(getV())
                        .to(StoreEntryActivity.class)
                        .putParcelable("jump_next_step_key", paramsModel)
                        .anim(-1, -1)
                        .launch();
                getV().finish();
            }
        }

    }

    /**
     * Written by the first flatMap in jumpZGXD on the io thread and read by the second; it starts
     * empty.
     */
    String headerToken = "";

    /**
     * Fetches the current user's details with signed headers; the timestamp feeds the key, so the
     * same key must be used both to sign and to decode the reply, and it is captured here for the
     * flatMap below.
     */
    public void updateUserInfo() {
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, ts);
            // The IV depends on the token only, while the key depends on both the token and the
            // timestamp.
            byte[] iv = CalcKeyIvUtils.getIv(token);
            // The TreeMap fixes the signed order as X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U, since
            // "TI" sorts before "TO" and U comes last; the user id is signed but not sent as a
            // header.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", ts);
            map.put("X-EMP-TOKEN", token);
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String mSignatures = EncryptUtils.getFeedbackSign(key, map);
            SortedMap<String, Object> newmap = new TreeMap<>();
            newmap.put("X-Emp-Signature", mSignatures);
            newmap.put("X-Emp-Timestamp", ts);
            newmap.put("X-Emp-Token", token);

            Api.getYlxdApiServer().getUserInfo(newmap)
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<LoginModel, Flowable<UserInfo>>() {
                        @Override
                        public Flowable<UserInfo> apply(LoginModel updateUserInfoModel) throws Exception {
                            try {
                                if (ValueUtils.isNotEmpty(updateUserInfoModel) && "0000".equals(updateUserInfoModel.getCode())) {
                                    // The data field is AES text decoded with the key bytes turned
                                    // into a String with the platform charset and the token-based
                                    // IV.
                                    String s = AESUtils.decode(new String(key), iv, updateUserInfoModel.getData());
                                    Logger.d("decode=" + s);
                                    Gson gson = new Gson();
                                    //获取用户信息成功
                                    UpdateUserInfo updateUserInfo = gson.fromJson(s, UpdateUserInfo.class);
                                    Log.i("oo","二方法得到的用户是: "+ JSONUtil.createJsonString(updateUserInfo));
                                    UserInfo info = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                    AppManager.getAppManager().setUserInfo(info);
                                    AppManager.getAppManager().addOrganizationTopic(info.getOrgProvince(), info.getOrgCity(), info.getOrgArea());
                                    // The organization topic and enterprise data are refreshed
                                    // only after a successful decode; on failure the old user goes
                                    // on.
                                    getEnterpriseData(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Always emits the stored user, so the referral request runs even when
                            // the refresh failed.
                            return Flowable.just(AppManager.getAppManager().getUserInfo());
                        }
                    })
                    .flatMap(new Function<UserInfo, Flowable<ReferralInfoModel>>() {
                        @Override
                        public Flowable<ReferralInfoModel> apply(UserInfo userInfo) throws Exception {
                            try {
                                if (ValueUtils.isNotEmpty(userInfo)) {
                                    return getReferralByUsrId(userInfo.getToken(), userInfo.getUsrOnlyid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return Flowable.empty();
                        }
                    })
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {
                            // As in jumpZGXD, an error still continues the flow without touching
                            // referral info.
                            goAfterUpdateUserInfo();
                        }

                        @Override
                        public void onNext(ReferralInfoModel referralInfoModel) {
                            // Referral data is attached only for code "0000", compared without
                            // case.
                            if (referralInfoModel != null && "0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                                Logger.i("referralInfoModel " + referralInfoModel.getCode());
                                UserInfo info = AppManager.getAppManager().getUserInfo();
                                info.setReferralInfo(referralInfoModel.getData());
                                AppManager.getAppManager().setUserInfo(info);
                            }

                            goAfterUpdateUserInfo();
                        }
                    });
        } catch (Exception e) {
            // If building the signed headers throws, no request starts and goAfterUpdateUserInfo
            // is not reached from here.
            e.printStackTrace();
        }
    }



    /**
     * Last step after user data is refreshed; it does nothing once the page is finished.
     */
    protected void goAfterUpdateUserInfo() {
        Log.i("abcd","goAfterUpdateUserInfo: ");
        if (currentPageFinished()) {
            return;
        }
        // A pending next-step model takes priority and skips the guide pages entirely;
        // getNextStepModel is read twice, once to test and once to pass on.
        if (NextStepJumpUtil.getNextStepModel(getV()) != null) {
            NextStepJumpUtil.goAfterLogin(getV(), NextStepJumpUtil.getNextStepModel(getV()));
        } else {
            Logger.i("PMainImpl 已登录，无推送等跳转");
            //无推送等跳转时判断引导页
            getGuidePages();
        }
    }

    /**
     * Signs the referral request the same way as updateUserInfo but needs only the key, since the
     * reply is not decoded here; it returns null if building the signature throws.
     */
    protected Flowable<ReferralInfoModel> getReferralByUsrId(String token, String usrOnlyid) {
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, ts);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", ts);
            map.put("X-EMP-TOKEN", token);
            map.put("X-EMP-U", usrOnlyid);
            String mSignatures = EncryptUtils.getFeedbackSign(key, map);
            Map<String, String> newmap = new HashMap<>();
            newmap.put("X-Emp-Token", token);
            newmap.put("X-Emp-Signature", mSignatures);
            newmap.put("X-Emp-Timestamp", ts);
            return Api.getYlxdApiServer().getReferralByUsrId(newmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /*
     *  获取引导页信息
     * */
    protected void getGuidePages() {
        // The guide list URL comes from the static-server listener in AppManager; unlike the user
        // requests, this one uses defaultTransformer bound to the activity.
        Api.getYlxdStaticServer()
                .getGuidePagerModel(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getGuidePagerModelUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<GuidePageModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        Logger.t(TAG).d("error msg :" + throwable.getMessage());
                        //出错直接跳转首页
                        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                    }

                    @Override
                    public void onNext(GuidePageModel guidePageModel) {
                        // Only code "0000" with a non-empty index list goes on to filtering; the
                        // else branch sends a home event with no action.
                        if ("0000".equalsIgnoreCase(guidePageModel.getCode()) && guidePageModel.getIndexInfo() != null && guidePageModel.getIndexInfo().size() > 0) {
                            filterGuidePager(guidePageModel.getIndexInfo());
                        } else {
                            //请求成功，但无引导页面信息，直接跳转首页
                            goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                        }
                    }
                });

    }
    /*
     *  根据省，版本号，自定义要求过滤引导页
     * */
    protected void filterGuidePager(final List<GuidePageModel.IndexInfoBean> indexInfoBeans) {
        // Province and version code are read before the async server-time call, so the filters use
        // the values held at this moment.
        final String provinceCode = AppManager.getAppManager().getUserInfo().getOrgProvince();
        final int currentAppVersionCode = AppManager.getAppManager().appinfo.versionCode;

        // All date checks use the timestamp from ServerTimeUtil rather than the device clock; a
        // failed time request goes straight to home.
        ServerTimeUtil.ServerTimeListener serverTimeListener = new ServerTimeUtil.ServerTimeListener(){

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(final long timeStamp) {
                // The saved record map is read once and used by the count filter below; it may be
                // null.
                HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);
                Logger.d("上次展示广告时间=" + AppManager.mAppSpDataUtils.get(guideShowRecordTime, "") + "  当前时间2=" + DateUtils.timeToDay(timeStamp));
                // Daily reset: when a day was saved and differs from today's server day, the map
                // is cleared and saved, so every guide's count restarts at 0. The saved day itself
                // is only rewritten when a guide is shown.
                if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(guideShowRecordTime, "")) && !AppManager.mAppSpDataUtils.get(guideShowRecordTime, "").equals(DateUtils.timeToDay(timeStamp))) {
                    //需要清空一份记录map,存入新的展示记录
                    if (ValueUtils.isNotEmpty(recordMap)) {
                        recordMap.clear();
                        AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);
                    }
                }

                // Filtering runs on an io thread: version range, then time window with show count
                // and province, then image choice, collected into one list and handed back to the
                // main thread.
                Flowable.fromIterable(indexInfoBeans)
                        .subscribeOn(Schedulers.io())
                        .filter(new Predicate<GuidePageModel.IndexInfoBean>() {
                            @Override
                            public boolean test(GuidePageModel.IndexInfoBean indexInfoBean) {
                                //版本号过滤
                                int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMin_version()));
                                int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMax_version()));
                                Logger.t(TAG).i("{minVersion:" + minVersion + ",maxVersion:" + maxVersion + ",versionCode:" + currentAppVersionCode + ",}");
                                return currentAppVersionCode >= minVersion && currentAppVersionCode <= maxVersion;
                            }
                        })
                        .filter(new Predicate<GuidePageModel.IndexInfoBean>() {
                            @Override
                            public boolean test(GuidePageModel.IndexInfoBean indexInfoBean) throws ParseException {
                                boolean isTime = true;
                                // guide_time holds a start and an end split by "#"; min and max
                                // make the order of the two irrelevant, and both ends are
                                // inclusive. An empty guide_time leaves isTime true and skips the
                                // count check entirely.
                                if (!ValueUtils.isStrEmpty(indexInfoBean.getGuide_time())) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String[] date = indexInfoBean.getGuide_time().split("#");
                                    // A ParseException here makes the filter throw, which ends in
                                    // onError and goes home.
                                    long starDate = format.parse(date[0]).getTime();
                                    long endDate = format.parse(date[1]).getTime();
                                    long startDate = Math.min(starDate, endDate);
                                    long finallyEndDate = Math.max(starDate, endDate);
                                    isTime = timeStamp >= startDate && finallyEndDate >= timeStamp;
                                    if (isTime) {
                                        // Passes when there is no record at all, no record for
                                        // this guide_code, a count of 0, or a count below
                                        // guide_count; for guide_count "3", counts 0, 1 and 2 pass
                                        // and 3 is blocked.
                                        if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                                            //对应的记录表为空，可展示，为第一次展示
                                            isTime = true;
                                        } else if (ValueUtils.isEmpty(recordMap.get(indexInfoBean.getGuide_code()))) {
                                            //没有展示过该id的广告，可展示，为第一次展示
                                            isTime = true;
                                        } else if (Objects.requireNonNull(recordMap.get(indexInfoBean.getGuide_code())).getCount() == 0) {
                                            //没有展示过该id的广告，可展示，为第一次展示
                                            isTime = true;
                                        } else if (Objects.requireNonNull(recordMap.get(indexInfoBean.getGuide_code())).getCount() < ValueUtils.parseInt(indexInfoBean.getGuide_count())) {
                                            //没到最大展示次数，继续展示
                                            isTime = true;
                                        } else {
                                            //达到最大展示次数，封停
                                            isTime = false;
                                        }
                                    }
                                }

                                Logger.d("Guide当前条目是否合法=====" + ValueUtils.isStrEmpty(indexInfoBean.getShowProvince()) + indexInfoBean.getShowProvince() + isTime);
                                // The province check passes when the user has no province, the
                                // guide has no showProvince, or showProvince contains the user's
                                // province code as a substring; it is combined with the time and
                                // count result.
                                return (ValueUtils.isStrEmpty(provinceCode) || ValueUtils.isStrEmpty(indexInfoBean.getShowProvince()) || indexInfoBean.getShowProvince().contains(provinceCode)) && isTime;
                            }
                        })
                        .map(new Function<GuidePageModel.IndexInfoBean, GuidePageModel.IndexInfoBean>() {
                            @Override
                            public GuidePageModel.IndexInfoBean apply(GuidePageModel.IndexInfoBean indexInfoBean) throws Exception {
                                //这里就筛选出当前需要展示的图片
                                setResolutionImage(indexInfoBean);

                                return indexInfoBean;
                            }
                        })
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<List<GuidePageModel.IndexInfoBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(List<GuidePageModel.IndexInfoBean> indexInfoBeans) {
                                // An empty result, or a page that closed during filtering, goes
                                // home instead.
                                if (!currentPageFinished() && ValueUtils.isListNotEmpty(indexInfoBeans)) {
                                    Logger.i("筛选版本号之后数据总条数 " + indexInfoBeans.size());
                                    //展示对应页面的广告
                                    beforeShowGuidePage(indexInfoBeans);
                                } else {
                                    //请求成功，但无引导页面信息，直接跳转首页
                                    goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e("筛选版本号失败：" + e.getMessage());
                                //筛选失败，直接跳转首页
                                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                            }
                        });

            }
            @Override
            public void onFailure() {
                //服务器时间获取失败，直接跳转首页
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }
        };
        ServerTimeUtil serverTimeUtil = new ServerTimeUtil();
        serverTimeUtil.setServerTimeListener(serverTimeListener);
        serverTimeUtil.getSystemTime();
    }


    /*
     *  在展示广告页之前，先对数据进行处理
     * */
    protected void beforeShowGuidePage(List<GuidePageModel.IndexInfoBean> indexInfoBeans) {
        // Marks each guide with its state in the current round before showGuidePage picks one; it
        // reads the record map again after the daily reset may have cleared it.
        Logger.d("当前时间满足条件的广告数据总条数=" + indexInfoBeans.size());
        if (!currentPageFinished() && ValueUtils.isListNotEmpty(indexInfoBeans)) {
            //获取展示记录表
            HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);
            for(int i = 0;i<indexInfoBeans.size();i++){
                //过滤一遍已经展示过且没有轮序完成的数据
                if(!ValueUtils.isEmpty(recordMap) && recordMap.size() != 0){
                    Logger.d("历史广告记录=说明之前有展示过");
                    if(recordMap.containsKey(indexInfoBeans.get(i).getGuide_code())){
                        GuideRecordModel oldRecordModel = recordMap.get(indexInfoBeans.get(i).getGuide_code());
                        // A guide with a count above 0 copies hasLastShowed into both hasShowed
                        // and hasLastShowed, so hasShowed means shown in the current round, and
                        // its count is kept in hasShowedCount.
                        if(oldRecordModel != null && oldRecordModel.getCount() > 0){
                            //列表中这条广告有展示记录/次数大于0
                            indexInfoBeans.get(i).setHasShowed(oldRecordModel.isHasLastShowed());
                            indexInfoBeans.get(i).setHasLastShowed(oldRecordModel.isHasLastShowed());
                            //把历史展示次数记录下来
                            indexInfoBeans.get(i).setHasShowedCount(oldRecordModel.getCount());
                        }else{
                            // A record with count 0 or null counts as not shown in this round.
                            indexInfoBeans.get(i).setHasShowed(false);
                            indexInfoBeans.get(i).setHasLastShowed(false);
                        }
                    }else{
                        // A guide with no record at all also counts as not shown.
                        indexInfoBeans.get(i).setHasShowed(false);
                        indexInfoBeans.get(i).setHasLastShowed(false);
                    }
                }else{
                    Logger.d("历史广告记录0=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : recordMap.size()));
                    Logger.d("历史广告记录1=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : JSONUtil.createJsonString(recordMap)));
                    // With no records for today, every guide starts unshown.
                    indexInfoBeans.get(i).setHasShowed(false);
                    indexInfoBeans.get(i).setHasLastShowed(false);
                }

            }
            Logger.i("筛选版本号之后数据总条数 " + indexInfoBeans.size());
            //依次对广告数据进行展示
            showGuidePage(indexInfoBeans, recordMap);

        } else {
            //无可展示的引导页信息，直接跳转首页
            if (!currentPageFinished()) {
                // Only goes home if the page is still open.
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }
        }
    }


    /*
     *  对广告数据进行展示
     * */
    protected void showGuidePage(final List<GuidePageModel.IndexInfoBean> indexInfoBeans, HashMap<String, GuideRecordModel> recordMap) {
        // An empty list returns without going home; beforeShowGuidePage never passes an empty
        // list.
        if (ValueUtils.isListEmpty(indexInfoBeans)) {
            return;
        }
        // A null map is replaced so the put calls below have a map to write to.
        if (ValueUtils.isEmpty(recordMap)) {
            recordMap = new HashMap<>();
        }
        for (int i = 0; i < indexInfoBeans.size(); i++) {
            // Stops without going home once the page has closed.
            if (currentPageFinished()) {
                //如果当前页面已经销毁了，不展示了
                return;
            }
            GuidePageModel.IndexInfoBean item = indexInfoBeans.get(i);
            // An empty map means nothing was shown today; beforeShowGuidePage then set hasShowed
            // false on every item, so this branch fires at i = 0 and subList(0,1) is the item just
            // recorded.
            if (recordMap.size() == 0) {
                //当天第一次展示
                Logger.d("今天没有展示过=");
                //判断是否已经展示过
                if (!item.isHasShowed()) {
                    // The first show of the day is saved as count 1 with hasLastShowed true.
                    recordMap.put(item.getGuide_code(), new GuideRecordModel(1, true));
                    AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);
                    Logger.d("再取一次展示数据=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord)));
                    ServerTimeUtil.ServerTimeManager serverTimeManager = ServerTimeUtil.ServerTimeManager.getManager();
                    long nowServerTime = serverTimeManager.getRealTime();
                    // The saved day comes from the server-time manager and is compared with the
                    // next day's server time in filterGuidePager.
                    AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(nowServerTime));
                    AppManager.mAppSpDataUtils.put(guideShowId, item.getGuide_code());
                    List<GuidePageModel.IndexInfoBean> infoBeans = indexInfoBeans.subList(0,1);
                    //通知进行展示
                    ((MainActivityJump) getV()).showGuidePager(infoBeans);
                    return;
                }
            } else {
                //今天存在展示过1个或多个
                //先从记录表中根据唯一id获取记录，如果有记录，并且未展示，那就进行展示
                GuideRecordModel guideRecordModelOld = recordMap.get(item.getGuide_code());
                if (ValueUtils.isEmpty(guideRecordModelOld)) {
                    guideRecordModelOld = new GuideRecordModel(0, false);
                }
                Logger.d("之前当前条目（广告）展示的次数=" + JSONUtil.createJsonString(guideRecordModelOld));
                int count = guideRecordModelOld.getCount();
                //因为是对记录数据进行操作，所以要判断当前数据今天是否展示过
                if (!item.isHasShowed()) {
                    Logger.d("当前数据今天没展示过=");
                    //说明当前数据今天没展示过，那就判断是否满足每日展示次数，在次数范围内展示
                    if (!currentPageFinished() && count >= 0 && count < ValueUtils.parseInt(item.getGuide_count())) {
                        if (!guideRecordModelOld.isHasLastShowed()) {
                            Logger.d("当前数据今天没展示过=判断展示次数之后，立即展示");
                            //更新记录将count+1
                            recordMap.put(item.getGuide_code(), new GuideRecordModel(guideRecordModelOld.getCount() + 1, true));
                            AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);
                            Logger.d("再取一次展示数据2=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord)));
                            ServerTimeUtil.ServerTimeManager serverTimeManager = ServerTimeUtil.ServerTimeManager.getManager();
                            long nowServerTime = serverTimeManager.getRealTime();

                            AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(nowServerTime));
                            AppManager.mAppSpDataUtils.put(guideShowId, item.getGuide_code());
                            List<GuidePageModel.IndexInfoBean> infoBeans = new ArrayList<>();
                            infoBeans.add(item);
                            //通知进行展示
                            ((MainActivityJump) getV()).showGuidePager(infoBeans);
                            return;
                        }
                    }
                } else {
                    //当前数据今天展示过
                    if (i == indexInfoBeans.size() - 1) {
                        Logger.d("所有的数据至少都展示过一遍=");
                        //重置当日展示过字段
                        initLastShowMap(recordMap);
                        for (int j = 0; j < indexInfoBeans.size(); j++) {
                            indexInfoBeans.get(j).setHasShowed(false);
                        }
                        HashMap<String, GuideRecordModel> finalRecordMap = recordMap;
                        //重置后重新筛选展示
                        showGuidePage(indexInfoBeans, finalRecordMap);
                        return;
                    }
                }
            }


        }
        //没有可展示的引导页，直接跳转首页
        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
    }

    /*
     *  对当日已展示的广告记录清理重置为false
     * */
    protected void initLastShowMap(HashMap<String, GuideRecordModel> recordMap) {
        // Clears hasLastShowed on each non-null record while keeping its count; the map changes in
        // place and is saved only if showGuidePage then shows a guide.
        if (ValueUtils.isNotEmpty(recordMap)) {
            for (String key : recordMap.keySet()) {
                if (ValueUtils.isNotEmpty(recordMap.get(key))) {
                    Objects.requireNonNull(recordMap.get(key)).setHasLastShowed(false);
                }
            }
        }
    }

    /*
     *  根据屏幕手机分辨率，适配合适的引导页广告
     * */
    protected void setResolutionImage(GuidePageModel.IndexInfoBean item) {
        // Returns without setting an image when the item is null, the page is finished or there is
        // no resolution list.
        if (item == null || TextUtils.isEmpty(item.getResolution()) || currentPageFinished()) {
            return;
        }
        DisplayMetrics dm = getV().getResources().getDisplayMetrics();
        //获取屏幕的宽高
        int phoneWidth = dm.widthPixels;
        int phoneHeight = dm.heightPixels;
        //算出手机的比率
        float rateScreen = (float) phoneHeight / phoneWidth;
        int index = 0;
        //比率差
        float diffRateMin = Float.MAX_VALUE;
        //宽度差
        int diffWidthMin = Integer.MAX_VALUE;
        // Resolutions are "&"-separated WxH entries, and each position matches imageN; an entry
        // that does not split into two parts is skipped but keeps its position.
        String[] allRes = item.getResolution().split("&");
        for (int i = 0; i < allRes.length; i++) {
            String str = allRes[i];
            String[] res = str.split("x");
            if (res.length == 2) {
                int width = ValueUtils.parseInt(res[0]);
                int height = ValueUtils.parseInt(res[1]);
                float rate = (float) height / width;
                float diffRate = Math.abs(rateScreen - rate);
                //计算出最合适的图
                if (diffRate < diffRateMin) {
                    //比率差比之前小
                    diffRateMin = diffRate;
                    diffWidthMin = Math.abs(phoneWidth - width);
                    index = i;
                } else if (diffRate == diffRateMin) {
                    //比较宽度差，取宽度最接近的
                    int diffWidth = Math.abs(phoneWidth - width);
                    if (diffWidth < diffWidthMin) {
                        diffWidthMin = diffWidth;
                        index = i;
                    }
                }

            }
        }
        Logger.t(TAG).i("setResolutionImage {i:" + index + ",resolution:" + allRes[index] + ",screenResolution:" + phoneWidth + "x" + phoneHeight + "}");
        // Positions 0 to 9 map to image0 through image9; any other position falls back to image0.
        switch (index) {
            case 0:
                item.setResolutionImage(item.getImage0());
                break;
            case 1:
                item.setResolutionImage(item.getImage1());
                break;
            case 2:
                item.setResolutionImage(item.getImage2());
                break;
            case 3:
                item.setResolutionImage(item.getImage3());
                break;
            case 4:
                item.setResolutionImage(item.getImage4());
                break;
            case 5:
                item.setResolutionImage(item.getImage5());
                break;
            case 6:
                item.setResolutionImage(item.getImage6());
                break;
            case 7:
                item.setResolutionImage(item.getImage7());
                break;
            case 8:
                item.setResolutionImage(item.getImage8());
                break;
            case 9:
                item.setResolutionImage(item.getImage9());
                break;
            default:
                item.setResolutionImage(item.getImage0());
                break;
        }
    }





    /*
     *  根据事件进行跳转，页面不在前台时保存事件，回到前台后再处理
     * */
    public void goByUleEvent(MainJumpEvent event) {
        // The event is saved before any check, so a jump requested while paused is kept and run
        // from onResume.
        Logger.i("goByUleEvent " + (event != null));
        mEvent = event;
        if (!isForeground || currentPageFinished()) {
            return;
        }
        // A null event, including a replayed empty mEvent, does nothing.
        if (event == null) {
            return;
        }
        ParseParamsModel paramsModel = null;
        // With no android_action the model stays null and NextStepJumpUtilJump.goAfterLogin is
        // called with null, as for the home events sent by the guide-page code.
        if (!TextUtils.isEmpty(event.getAndroid_action())) {
            ParseParamsModel model = new ParseParamsModel(getV());
            paramsModel = model.splitByAndThreeChar(event.getAndroid_action());
        }
        NextStepJumpUtilJump.goAfterLogin(getV(), paramsModel);
    }

    /**
     * Resets the saved update-check time to 0, registers the activity with RxBusManagerJump, and
     * starts the configuration request.
     */
    public void onCreate() {
        Log.i("rdd", "~~~~~~~~~~~~~~~PMainImplJump:onCreate");
        AppManager.mAppSpUtils.put("check_update_catche_time_key", 0L);
        RxBusManagerJump.subscribeMainActivity(getV());
        //此处加载配置相关数据
        new MainServerDataUtilZGXD.Builder().builder().doRequest();

    }

    /**
     * Replays the last saved event each time the page returns to the foreground.
     */
    public void onResume() {
        isForeground = true;
        goByUleEvent(mEvent);
    }

    /**
     * While false, goByUleEvent only saves the event.
     */
    public void onPause() {
        isForeground = false;
    }

    /**
     * Pairs with the registration in onCreate.
     */
    public void onDestroy() {
        RxBusManagerJump.unregisterMainActivity(getV());
    }
}
