/*
 * Runs the startup screen's decision flow. Once the mandatory runtime permissions are held, it
 * sends a logged-out user to the store entry screen, shows the gesture unlock, or refreshes the
 * user profile and referral data from the server and then picks a guide page to show before going
 * home. Guide pages are filtered by app version, time window, province and daily display counts,
 * and one is chosen in rotation using a record map saved per user in AppManager.mAppSpDataUtils.
 * Every exit ends in MainActivity.showGuidePager or in goByUleEvent, which holds navigation while
 * the activity is paused and replays the stored event in onResume. The activity must forward
 * onCreate, onResume, onPause and onDestroy to this presenter.
 */
package com.selrevio.poststorebase.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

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
import com.selrevio.poststorebase.model.MainJumpEvent;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ReferralInfoModel;
import com.selrevio.poststorebase.model.UpdateUserInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.poststorebase.ui.MainActivity;
import com.selrevio.poststorebase.ui.StoreEntryActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.MainServerDataUtil;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 引导界面实现类
 */
public class PMainImpl extends PBaseHasEnterpriseImpl<MainActivity> {

    /**
     * Last event passed to goByUleEvent. It is kept so onResume can replay a jump that arrived
     * while the page was in the background.
     */
    private MainJumpEvent mEvent;

    /**
     * Preference keys end with the current user's id, so each user keeps a separate guide record.
     * They are computed once when the presenter is built. guideShowRecordTime holds the day string
     * from DateUtils.timeToDay of the last guide display, and guideShowRecord holds the map from
     * guide code to GuideRecordModel.
     */
    String guideShowRecordTime = "guideShowRecordTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    String guideShowRecord = "guideShowRecordMap" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Code of the most recently displayed guide, written each time showGuidePage shows one.
     */
    private String guideShowId = "guideShowId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();

    /**
     * Starts true, so a jump requested before the first onResume is not held back. onPause and
     * onResume toggle it.
     */
    private boolean isForeground = true;
    static final String TAG = "PMainImpl";

    /**
     * Lets grantedAll run only once per presenter, even when the permission subscriber fires again
     * and the mandatory permissions are found granted again.
     */
    private boolean hasGrantedAll = false;

    @SuppressLint("CheckResult")
    public void checkEssentialPermission() {
        // All five permissions are requested together, but the combined boolean from RxPermissions
        // is ignored. Each permission is checked again below, because phone state and storage
        // decide the flow while location is handled separately.
        final RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.setLogging(true);

        rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // The result can arrive after the activity has finished, and getV() must not
                    // be used for navigation then.
                    if (currentPageFinished()) {
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(PMainImpl.this.getV(), Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PMainImpl.this.getV(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PMainImpl.this.getV(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (!hasGrantedAll) {
                            hasGrantedAll = true;
                            grantedAll();
                        }
                    } else { // permission denied, show the tip dialog
                        // If any of the three mandatory permissions is missing, the tip dialog is
                        // shown and the startup flow does not advance from here.
                        getV().showPermissionTipDialog();
                    }
                    // Location starts if either the coarse or the fine permission is granted. This
                    // check is independent of the mandatory branch above, so location can start
                    // even while the tip dialog is shown.
                    if (ContextCompat.checkSelfPermission(PMainImpl.this.getV(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(PMainImpl.this.getV(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        getV().startLocation();
                    }
                });
    }

    /**
     * Startup flow after the mandatory permissions are granted. The pending next-step model is
     * read once here and handed to whichever screen comes next. That can be the gesture unlock,
     * StoreEntryActivity, or, through updateUserInfo, NextStepJumpUtil.
     */
    private void grantedAll() {
        Logger.i("PMainImpl grantedAll");
        if (!currentPageFinished()) {
            // The update check runs for logged-in and logged-out users alike, before the login
            // branch.
            getV().checkUpdate(false);
        }
        ParseParamsModel nextStepModel = NextStepJumpUtil.getNextStepModel(getV());
        if (AppManager.getAppManager().isLogin()) {//已登录，直接进首页，判断是否需要手势密码
            Logger.i("PMainImpl " + "用户登录过");
            String key = "gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber();
            // A non-empty stored value under the key built from the user's mobile number sets
            // BaseActivity.isShowGestureUnlock. This must happen before needShowGestureUnlock is
            // asked below.
            if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get(key, ""))) {
                BaseActivity.isShowGestureUnlock = true;
            }

            //需要弹手势密码
            if (null != nextStepModel && BaseActivity.needShowGestureUnlock()) {
                Logger.i("PMainImpl " + "需要手势密码");
                if (!currentPageFinished()) {
                    // The gesture unlock screen receives the next-step model and takes over
                    // navigation, so this activity finishes right away.
                    BaseActivity.showGestureUnlock(getV(), nextStepModel);
                    getV().finish();
                }
            } else {
                Logger.i("PMainImpl " + "不需要手势密码，更新用户信息");
                // Also reached when a gesture unlock is needed but there is no next-step model.
                // The profile refresh then decides the next screen.
                updateUserInfo();
            }

        } else {
            Logger.i("PMainImpl " + "用户未登录过");
            if (!currentPageFinished()) {
                // Logged-out users go to StoreEntryActivity with the next-step model attached
                // under "jump_next_step_key". The model may be null.
                Router.newIntent(getV()).to(StoreEntryActivity.class)
                        .putParcelable("jump_next_step_key", nextStepModel)
                        .anim(-1, -1)
                        .launch();
                getV().finish();
            }
        }
    }

    /**
     * Chains two signed requests. The first fetches the encrypted profile, decrypts it and merges
     * it into the stored UserInfo. The second fetches referral data for the user as stored after
     * that merge. Both onNext and onError continue to goAfterUpdateUserInfo, so a failed profile
     * or referral call does not stop navigation.
     */
    private void updateUserInfo() {

        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            // One timestamp feeds both the key derivation and the X-Emp-Timestamp header, so the
            // signature and the header carry the same value. The same key and the token-based iv
            // are reused later to decrypt the response.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);

            // TreeMap keeps the signed fields in sorted key order for
            // EncryptUtils.getFeedbackSign. The headers actually sent use different letter case
            // from the signed names.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("X-EMP-TOKEN", token);
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signMap);

            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timeStamp);
            headMap.put("X-Emp-Token", token);

            // Both defaultTransformerWithoutLife and progressDialogTransformer are applied before
            // the chain switches to the io scheduler. Decryption, parsing and saving the user then
            // run off the main thread.
            Api.getYlxdApiServer().getUserInfo(headMap)
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .observeOn(Schedulers.io())
                    .flatMap(userInfoModel -> {
                        try {
                            // Only a non-empty response whose code equals "0000" is decrypted. The
                            // derived key bytes are turned back into a String for AESUtils.decode,
                            // together with the iv computed from the token.
                            if (ValueUtils.isNotEmpty(userInfoModel)
                                    && "0000".equals(userInfoModel.getCode())) {
                                String jsonData = AESUtils.decode(new String(key), iv, userInfoModel.getData());
                                Logger.d("decode=" + jsonData);
                                UpdateUserInfo data = new Gson()
                                        .fromJson(jsonData, UpdateUserInfo.class);
                                // update merges the server fields into the current UserInfo. It is
                                // saved back so later readers see the new organization province,
                                // city and area. These values then register the organization
                                // topic, and getEnterpriseData(false) from the base class reloads
                                // enterprise data.
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(data);
                                //重新保存UserInfo
                                AppManager.getAppManager().setUserInfo(userInfo);

                                AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());
                                getEnterpriseData(false);
                            }
                        } catch (Exception e) {
                            // Decrypt or parse failures are caught here so the chain still emits
                            // the stored user and the referral step still runs.
                            e.printStackTrace();
                        }
                        //此处不管有没有change都需要返回用户userInfo
                        return Flowable.just(AppManager.getAppManager().getUserInfo());
                    }).flatMap((Function<UserInfo, Flowable<ReferralInfoModel>>) userInfo -> {
                try {
                    // The referral request uses the token and id of the user as stored after the
                    // first stage. With no stored user the stage emits nothing.
                    if (ValueUtils.isNotEmpty(userInfo)) {
                        return getReferralByUsrId(userInfo.getToken(), userInfo.getUsrOnlyid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Flowable.empty();
            })
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        @Override
                        public void onError(ResponseThrowable t) {
                            goAfterUpdateUserInfo();
                        }

                        @Override
                        public void onNext(ReferralInfoModel referralInfoModel) {
                            // Referral data is stored on the user only when the code is "0000". In
                            // every case the flow moves on.
                            if (null != referralInfoModel && "0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                                Logger.i("referralInfoModel " + referralInfoModel.getCode());
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                                userInfo.setReferralInfo(referralInfoModel.getData());
                                AppManager.getAppManager().setUserInfo(userInfo);
                            }
                            goAfterUpdateUserInfo();
                        }
                    });
        } catch (Exception e) {
            // An exception while building the first request ends the method here. Nothing
            // subscribes, so no navigation happens from this path.
            e.printStackTrace();
        }

    }

    /**
     * A pending next-step model takes priority over guide pages. It is read again here because the
     * profile refresh ran in between. Guide pages are checked only when there is no pending model.
     */
    private void goAfterUpdateUserInfo() {
        if (currentPageFinished()) {
            return;
        }
        if (NextStepJumpUtil.getNextStepModel(getV()) != null) {
            NextStepJumpUtil.goAfterLogin(getV(), NextStepJumpUtil.getNextStepModel(getV()));
        } else {
            Logger.i("PMainImpl 已登录，无推送等跳转");
            getGuidePages();
        }
    }

    /**
     * Builds the same kind of signed headers as updateUserInfo, with a fresh timestamp and key,
     * placed in a plain HashMap. Returns null if signing throws.
     */
    private Flowable<ReferralInfoModel> getReferralByUsrId(String token, String usrOnlyid) {
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timeStamp);
            paramsMap.put("X-EMP-TOKEN", token);
            paramsMap.put("X-EMP-U", usrOnlyid);
            String signature = EncryptUtils.getFeedbackSign(key, paramsMap);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Emp-Token", token);
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", timeStamp);
            return Api.getYlxdApiServer().getReferralByUsrId(headers);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取引导页数据
     */
    private void getGuidePages() {
        // The guide list is fetched from a URL supplied by the static-server listener registered
        // on AppManager. A request error, a code other than "0000" or an empty indexInfo all fall
        // back to the home event "event_tag_main_before_go_home".
        Api.getYlxdStaticServer()
                .getGuidePagerModel(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getGuidePagerModelUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<GuidePageModel>() {

                    @Override
                    public void onError(ResponseThrowable t) {
                        Logger.t(TAG).d("error msg :" + t.getMessage());
                        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                    }

                    @Override
                    public void onNext(GuidePageModel guidePageModel) {
                        if ("0000".equalsIgnoreCase(guidePageModel.getCode())
                                && guidePageModel.getIndexInfo() != null
                                && guidePageModel.getIndexInfo().size() > 0) {
                            filterGuidePager(guidePageModel.getIndexInfo());
                        } else {
                            goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                        }
                    }
                });
    }

    /**
     * Needs the server time before filtering, so all work happens in the ServerTimeUtil callback.
     * On success the daily record is reset if needed and the guides are filtered on an io thread,
     * then the result is handed to beforeShowGuidePage on the main thread. On failure the flow
     * goes home.
     */
    private void filterGuidePager(final List<GuidePageModel.IndexInfoBean> indexInfo) {
        final String orgProvince = AppManager.getAppManager().getUserInfo().getOrgProvince();
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;

        ServerTimeUtil serverTimeUtil = new ServerTimeUtil();
        serverTimeUtil.setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(final long realTime) {
                final HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);
                Logger.d("上次展示广告时间=" + AppManager.mAppSpDataUtils.get(guideShowRecordTime, "") +
                        "  当前时间2=" + DateUtils.timeToDay(realTime));
                // Clears the display record once per day. This happens when a previous display day
                // is stored, differs from the day of the server time, and the map is non-empty.
                // For example, a stored day one day earlier than today's server day empties the
                // map and saves it, so every guide's count restarts at zero.
                if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(guideShowRecordTime, ""))
                        && !AppManager.mAppSpDataUtils.get(guideShowRecordTime, "").equals(DateUtils.timeToDay(realTime))
                        && ValueUtils.isNotEmpty(recordMap)) {
                    recordMap.clear();
                    AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);
                }
                Flowable.fromIterable(indexInfo)
                        .subscribeOn(Schedulers.io())
                        .filter(indexInfoBean -> {
                            boolean contains = false;
                            // Each version bound string goes through UtilTools.getVersionInterval
                            // and then parseInt, and the installed versionCode must lie inside
                            // both bounds inclusive. For example, with min 100 and max 120,
                            // versionCode 120 passes and 121 is filtered out.
                            int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMin_version()));
                            int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMax_version()));
                            Logger.t(TAG).i("{minVersion:" + minVersion + ",maxVersion:" + maxVersion + ",versionCode:" + versionCode + ",}");
                            if (versionCode >= minVersion && versionCode <= maxVersion) {
                                contains = true;
                            }
                            return contains;
                        })
                        .filter(guidePageBean -> {
                            boolean canShow = false;
                            //未设置时间  表示设置为无时间限制
                            if (ValueUtils.isStrEmpty(guidePageBean.getGuide_time())) {
                                canShow = true;
                            } else {// 字符串需要先分割再格式化
                                // guide_time holds "start#end" in yyyy-MM-dd HH:mm:ss. The min and
                                // max below accept the two halves in either order. A parse error
                                // thrown here reaches onError below, which goes home.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String[] split = guidePageBean.getGuide_time().split("#");
                                long startTime = simpleDateFormat.parse(split[0]).getTime();
                                long endTime = simpleDateFormat.parse(split[1]).getTime();

                                long startL = Math.min(startTime, endTime);
                                long endL = Math.max(startTime, endTime);
                                if (realTime >= startL && endL >= realTime) {
                                    // Inside the time window, a guide passes if there is no record
                                    // map, no record for its code, a count of zero, or a count
                                    // below guide_count. For example, guide_count "3" with a
                                    // stored count of 2 passes, while a count of 3 is filtered
                                    // out. Guides with no guide_time skip this count check
                                    // entirely.
                                    if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {//recordMap为空显示
                                        canShow = true;
                                    } else if (ValueUtils.isEmpty(recordMap.get(guidePageBean.getGuide_code()))) {
                                        canShow = true;
                                    } else if (Objects.requireNonNull(recordMap.get(guidePageBean.getGuide_code())).getCount() == 0) {
                                        canShow = true;
                                    } else if (Objects.requireNonNull(recordMap.get(guidePageBean.getGuide_code())).getCount() < ValueUtils.parseInt(guidePageBean.getGuide_count())) {
                                        canShow = true;
                                    }
                                }
                            }
                            Logger.d("Guide当前条目是否合法=====" + ValueUtils.isStrEmpty(guidePageBean.getShowProvince()) +
                                    guidePageBean.getShowProvince() + canShow);

                            // The province check passes when the user has no organization
                            // province, when the guide lists no province, or when the guide's
                            // showProvince string contains the user's province as a substring.
                            return (ValueUtils.isStrEmpty(orgProvince) || ValueUtils.isStrEmpty(guidePageBean.getShowProvince())
                                    || guidePageBean.getShowProvince().contains(orgProvince))
                                    && canShow;
                        }).map(bean -> {
                    // Fills resolutionImage on each guide that survives the filters, choosing the
                    // image that best matches the screen's aspect ratio.
                    setResolutionImage(bean);
                    return bean;
                }).toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<List<GuidePageModel.IndexInfoBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(List<GuidePageModel.IndexInfoBean> indexInfos) {
                                // A finished page or an empty filtered list falls back to the home
                                // event instead of showing guides.
                                if (currentPageFinished() || !ValueUtils.isListNotEmpty(indexInfos)) {
                                    goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                                } else {
                                    Logger.i("筛选版本号之后数据总条数 " + indexInfos.size());
                                    beforeShowGuidePage(indexInfos);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e("筛选版本号失败：" + e.getMessage());
                                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                            }
                        });

            }

            @Override
            public void onFailure() {
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }
        });
        // Starts the server-time request. The listener must already be set above, because the
        // result is delivered only to it.
        serverTimeUtil.getSystemTime();
    }


    /**
     * 判断是否应该走推荐位
     *
     * @param guidePagers 条件筛选之后的
     */
    final void beforeShowGuidePage(List<GuidePageModel.IndexInfoBean> guidePagers) {
        Logger.d("当前时间满足条件的广告数据总条数=" + guidePagers.size());
        if (currentPageFinished()) {
            return;
        }
        if (!ValueUtils.isListNotEmpty(guidePagers)) {
            goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            return;
        }
        // Reads the record map from storage again instead of reusing filterGuidePager's copy, so
        // it reflects any daily clear made there.
        final HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);

        // Copies each guide's saved state onto its bean. hasShowed and hasLastShowed both take the
        // stored hasLastShowed flag, and the stored count is copied, only when a record exists
        // with a count above zero. In every other case both flags are cleared.
        for (int i = 0; i < guidePagers.size(); i++) {
            if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                Logger.d("历史广告记录0=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : recordMap.size()));
                Logger.d("历史广告记录1=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : JSONUtil.createJsonString(recordMap)));
                guidePagers.get(i).setHasShowed(false);
                guidePagers.get(i).setHasLastShowed(false);
            } else {
                Logger.d("历史广告记录=说明之前有展示过");
                if (recordMap.containsKey(guidePagers.get(i).getGuide_code())) {
                    GuideRecordModel guideRecordModel = recordMap.get(guidePagers.get(i).getGuide_code());
                    if (guideRecordModel != null && guideRecordModel.getCount() > 0) {
                        guidePagers.get(i).setHasShowed(guideRecordModel.isHasLastShowed());
                        guidePagers.get(i).setHasLastShowed(guideRecordModel.isHasLastShowed());
                        guidePagers.get(i).setHasShowedCount(guideRecordModel.getCount());
                    } else {
                        guidePagers.get(i).setHasShowed(false);
                        guidePagers.get(i).setHasLastShowed(false);
                    }
                } else {
                    guidePagers.get(i).setHasShowed(false);
                    guidePagers.get(i).setHasLastShowed(false);
                }
            }
        }
        Logger.i("筛选版本号之后数据总条数 " + guidePagers.size());
        showGuidePage(guidePagers, recordMap);
    }

    /**
     * Shows at most one guide per call, scanning in list order. With an empty record map, the
     * first guide not yet shown is saved with count 1. Otherwise the first guide that is not
     * flagged shown, is under its guide_count and is not marked last shown is saved with count
     * plus one. Each display also stores the display day and the guide code before calling
     * showGuidePager.
     */
    private void showGuidePage(List<GuidePageModel.IndexInfoBean> indexInfoBeans, HashMap<String, GuideRecordModel> recordMap) {
        if (ValueUtils.isListEmpty(indexInfoBeans)) {
            return;
        }
        if (ValueUtils.isEmpty(recordMap)) {
            recordMap = new HashMap<>();
        }
        for (int i = 0; i < indexInfoBeans.size(); i++) {
            if (currentPageFinished()) {
                return;
            }
            GuidePageModel.IndexInfoBean guidePageBean = indexInfoBeans.get(i);
            // An empty map means nothing was shown today, or the daily reset in filterGuidePager
            // just ran.
            if (recordMap.size() == 0) {
                Logger.d("今天没有展示过=");
                if (!guidePageBean.isHasShowed()) {
                    recordMap.put(guidePageBean.getGuide_code(), new GuideRecordModel(1, true));
                    //保存当前展示的记录
                    AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);

                    Logger.d("再取一次展示数据=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>)
                            AppManager.mAppSpDataUtils.getObject(guideShowRecord)));

                    long timeStamp = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                    AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(timeStamp));
                    AppManager.mAppSpDataUtils.put(guideShowId, guidePageBean.getGuide_code());

                    // With an empty map, beforeShowGuidePage cleared every hasShowed flag, so this
                    // branch runs at i == 0 and subList(0, 1) holds exactly guidePageBean.
                    List<GuidePageModel.IndexInfoBean> listData = indexInfoBeans.subList(0, 1);
                    ((MainActivity) getV()).showGuidePager(listData);
                    return;
                }
            } else {
                GuideRecordModel recordModel = recordMap.get(guidePageBean.getGuide_code());
                if (ValueUtils.isEmpty(recordModel)) {
                    // A guide with no record is treated as count 0 and not last shown, so it is
                    // eligible if guide_count is above zero.
                    recordModel = new GuideRecordModel(0, false);
                }
                Logger.d("之前当前条目（广告）展示的次数=" + JSONUtil.createJsonString(recordModel));
                int alreadyShowedCount = recordModel.getCount();

                //当前数据今天没有展示
                if (!guidePageBean.isHasShowed()) {
                    Logger.d("当前数据今天没展示过=");
                    // For example, with guide_count "2", a stored count of 1 and hasLastShowed
                    // false, the guide is shown and saved as count 2 with hasLastShowed true. The
                    // next launch on the same day sees it flagged and moves on to another guide.
                    if (!currentPageFinished() && (alreadyShowedCount >= 0 &&
                            alreadyShowedCount < ValueUtils.parseInt(guidePageBean.getGuide_count()))
                            && !recordModel.isHasLastShowed()) {
                        Logger.d("当前数据今天没展示过=判断展示次数之后，立即展示");
                        recordMap.put(guidePageBean.getGuide_code(), new GuideRecordModel(recordModel.getCount() + 1, true));
                        //保存当前展示的记录
                        AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);

                        Logger.d("再取一次展示数据2=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>)
                                AppManager.mAppSpDataUtils.getObject(guideShowRecord)));

                        long timeStamp = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                        AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(timeStamp));
                        AppManager.mAppSpDataUtils.put(guideShowId, guidePageBean.getGuide_code());

                        List<GuidePageModel.IndexInfoBean> listData = new ArrayList<>();
                        listData.add(guidePageBean);
                        ((MainActivity) getV()).showGuidePager(listData);
                        return;
                    }
                } else if (i == indexInfoBeans.size() - 1) {
                    Logger.d("所有的数据至少都展示过一遍=");
                    initLastShowMap(recordMap);
                    for (int j = 0; j < indexInfoBeans.size(); j++) {
                        indexInfoBeans.get(j).setHasShowed(false);
                    }
                    showGuidePage(indexInfoBeans, recordMap);
                    return;
                }
            }
        }
        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
    }

    /**
     * Clears hasLastShowed on every stored record so each guide is eligible again in the new
     * round. Counts are kept, so the daily guide_count limits still apply.
     */
    private void initLastShowMap(HashMap<String, GuideRecordModel> recordMap) {
        if (ValueUtils.isNotEmpty(recordMap)) {
            for (String key : recordMap.keySet()) {
                if (ValueUtils.isNotEmpty(recordMap.get(key))) {
                    Objects.requireNonNull(recordMap.get(key)).setHasLastShowed(false);
                }
            }
        }
    }

    /**
     * 设置分辨率图片
     */
    final void setResolutionImage(GuidePageModel.IndexInfoBean indexInfoBean) {
        // The resolution string is "WxH&WxH&...", and entry index j maps to getImage0 through
        // getImage9. For example, a 1080x2340 screen has a ratio of about 2.167. For
        // "1080x1920&1080x2340" the ratios are about 1.778 and 2.167, so i is 1 and image1 is
        // used. An index above 9 falls back to image0.
        if (indexInfoBean == null || TextUtils.isEmpty(indexInfoBean.getResolution())) {
            return;
        }
        // Checked before getResources, because the display metrics come from the activity.
        if (currentPageFinished()) {//当前页面是否已经结束
            return;
        }
        DisplayMetrics dm = getV().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;           //屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;         //屏幕高（像素，如：800p）
        float screenRatio = (float) screenHeight / (float) screenWidth;     //屏幕宽高比

        String[] resolutions = indexInfoBean.getResolution().split("&");

        int i = 0;//最终使用的分辨率索引
        float min = Float.MAX_VALUE;
        int dDiff = Integer.MAX_VALUE;

        //循环获取到与屏幕分辨率最接近的下标 i

        for (int j = 0; j < resolutions.length; j++) {
            String[] resolution = resolutions[j].split("x");
            if (resolution.length == 2) {
                int _w = ValueUtils.parseInt(resolution[0]);
                int _h = ValueUtils.parseInt(resolution[1]);
                float res = (float) _h / (float) _w;
                // The entry whose height-to-width ratio is closest to the screen's wins. Entries
                // not in WxH form are skipped but keep their index, and if none parses, i stays 0.
                float res2 = Math.abs(screenRatio - res);//屏幕宽高比 与 资源 分辨率宽高比 差值的绝对值
                if (res2 < min) {
                    i = j;
                    min = res2;
                    dDiff = Math.abs(screenWidth - _w);
                } else if (res2 == min) {
                    int dWidth = Math.abs(screenWidth - _w);
                    if (dWidth < dDiff) {
                        i = j;
                        dDiff = dWidth;
                    }
                }

            }
        }
        Logger.t(TAG).i("setResolutionImage {" +
                "i:" + i + "," +
                "resolution:" + resolutions[i] +
                ",screenResolution:" + (screenWidth + "x" + screenHeight) + "}");

        switch (i) {
            case 0:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage0());
                break;
            case 1:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage1());
                break;
            case 2:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage2());
                break;
            case 3:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage3());
                break;
            case 4:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage4());
                break;
            case 5:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage5());
                break;
            case 6:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage6());
                break;
            case 7:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage7());
                break;
            case 8:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage8());
                break;
            case 9:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage9());
                break;
            default:
                indexInfoBean.setResolutionImage(indexInfoBean.getImage0());
                break;
        }

    }

    /**
     * The event is always recorded first, so a call made while paused is replayed by onResume. A
     * null event is recorded too and clears any pending one. A non-empty android_action is parsed
     * by splitByAndThreeChar; otherwise goAfterLogin receives a null model.
     */
    public void goByUleEvent(MainJumpEvent event) {
        Logger.i("goByUleEvent " + (event != null));
        this.mEvent = event;
        if (!isForeground) {
            return;
        }
        if (currentPageFinished()) return;//当前页面是否已经结束
        if (event == null) return;
        ParseParamsModel model = null;
        if (!TextUtils.isEmpty(event.getAndroid_action())) {
            model = new ParseParamsModel(getV()).splitByAndThreeChar(event.getAndroid_action());
        }
        NextStepJumpUtil.goAfterLogin(getV(), model);

    }

    /**
     * Resets the stored value under "check_update_catche_time_key" to 0 and registers MainActivity
     * with RxBusManager, which onDestroy undoes. It then fires the main server data request.
     */
    public void onCreate() {
        AppManager.mAppSpUtils.put("check_update_catche_time_key", 0L);
        RxBusManager.subscribeMainActivity(getV());
        new MainServerDataUtil.Builder().builder().doRequest();
    }

    /**
     * Marks the page as in the foreground and replays whatever event was recorded, including one
     * that arrived while paused.
     */
    public void onResume() {
        isForeground = true;
        goByUleEvent(mEvent);
    }

    public void onPause() {
        // While isForeground is false, goByUleEvent only records events and does not navigate.
        isForeground = false;
    }

    public void onDestroy() {
        // Pairs with the RxBusManager registration made in onCreate.
        RxBusManager.unregisterMainActivity(getV());
    }


}
