/*
 * Runs the main slide screen's background work: the bottom navigation bar, the activity pop-up
 * dialog, clipboard share tokens, and a rendered share image. Bottom-bar entries are fetched
 * remotely, filtered on an io thread by the app's version code, saved to shared preferences and
 * passed to the view on the main thread. Activity dialogs start from a cached config list and wait
 * for server time. They are then filtered by time window, province and per-day show count, and one
 * entry is picked, recorded and shown. When no cache exists, nothing passes the filters or server
 * time fails, the view is asked to analyze the clipboard token instead. Share images are drawn
 * off-screen once both of their remote images finish loading, saved as a PNG and offered in a
 * share dialog. Nearly every callback first checks currentPageFinished before touching the view.
 */
package com.selrevio.zgxd.jump.presents;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.DialogRecordModel;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.KouLingModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.CircularImageView;
import com.selrevio.poststorebase.widget.dialog.KouLingDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.jump.ui.SlideActivityJump;
import com.selrevio.zgxd.jump.utils.RxBusManagerJump;
import com.selrevio.zxing.utils.EncodingHandler;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSlideImplJump extends BaseMvpPresent<SlideActivityJump> {

    /**
     * Set when a bottom-bar list was stored on an earlier run and null has already been sent to
     * the view. Later error and filter paths check it so they do not send null a second time.
     */
    private boolean hasSetData = false;
    /**
     * Guard for the off-screen share render. The first image callback that finds both loads done
     * sets it, so the bitmap is drawn and saved once per call.
     */
    private boolean saveDone = false;
    /**
     * True once the goods image load has finished, whether or not it succeeded.
     * saveShareImgWithQrCode resets it.
     */
    private boolean imageDone = false;
    //设置上次展示时间的key
    protected String dialogShowRecordTime = "dialogShowRecordTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    //设置今天已经显示过的活动id-对应已经显示过的次数
    protected String dialogShowRecord = "dialogShowRecordMap" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    //设置上次显示的活动id
    protected String dialogShowId = "dialogShowId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();

    /**
     * True once the store avatar load has finished. It works together with imageDone so that
     * whichever load finishes second triggers the render.
     */
    private boolean imgStoreDone = false;

    /**
     * Subscribes the view through RxBusManagerJump when the screen is created.
     */
    public void onCreate() {
        RxBusManagerJump.subscribeSlide(getV());
    }

    /**
     * Switches the view to the fragment named by the "fragment" extra. A missing intent, or an
     * empty or null extra, leaves the current fragment in place.
     */
    public void onNewIntent(Intent intent) {
        if(ValueUtils.isNotEmpty(intent)) {
            String str = intent.getStringExtra("fragment");
            if (ValueUtils.isStrNotEmptyAndNull(str)) {
                getV().setFragmentWithJump(str);
            }
        }
    }

    /**
     * Called on screen teardown; it unsubscribes the view through RxBusManagerJump.
     */
    public void onDestroy() {
        RxBusManagerJump.unsubscribeResetPage(getV());
    }

    /**
     * Folder for saved share PNGs under the external storage root. It ends with a separator, and
     * saveImg appends a millisecond timestamp plus ".png" to it.
     */
    protected String SAVE_REAL_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + Constant.BasePathUrl.ULE_SHARE_PIC_PATH
            + File.separator;


    /**
     * Fetches the bottom-bar config. If a filtered list was stored before, the view gets null
     * straight away and hasSetData is set. The remote result then goes through
     * filterDataByVersion, which can replace that value with the fresh list.
     */
    public void getHomeBottomBarData() {

        // filterDataByVersion writes this flag as true after it stores a filtered list, so the
        // early null path runs only from the second successful load onward.
        boolean bIsHasKey = (boolean) AppManager.mAppSpDataUtils.get("open_twice_at_last", false);
        if (bIsHasKey) {
            if (!currentPageFinished()) {
                getV().setHomeBottomBarData(null);
            }
            hasSetData = true;
        }
        Log.i("abcd", "getHomeBottomBarData: " + AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getHomeBottomBarDataUrl());
        // The request URL comes from the static server URL listener. The default transformer
        // composes the call with the view.
        Api.getYlxdStaticServer()
                .getHomeBottomBarData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getHomeBottomBarDataUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<HomeBottomBarModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Sends null only when nothing was sent earlier; a cached run already sent
                        // null before the request.
                        if (!currentPageFinished() && !hasSetData) {
                            getV().setHomeBottomBarData(null);
                        }
                    }

                    @Override
                    public void onNext(HomeBottomBarModel homeBottomBarModel) {
                        Log.i("abcd", "拿到底部数据: " + (homeBottomBarModel.getIndexInfo() == null ? 0 : homeBottomBarModel.getIndexInfo().size()));
                        filterDataByVersion(homeBottomBarModel);
                    }
                });
    }

    /**
     * Gives null to the view only when the code is not "0000", the list is empty and nothing was
     * sent before. The method stops when the list is null, or when the code is not "0000" and the
     * list is empty. With code "0000" and an empty, non-null list, it continues and stores an
     * empty JSON array.
     */
    @SuppressLint("CheckResult")
    protected void filterDataByVersion(HomeBottomBarModel model) {
        if (!currentPageFinished() && !"0000".equals(model.getCode())
                && !ValueUtils.isListNotEmpty(model.getIndexInfo()) && !hasSetData) {
            getV().setHomeBottomBarData(null);
        }
        if (model.getIndexInfo() == null || !"0000".equals(model.getCode()) && !ValueUtils.isListNotEmpty(model.getIndexInfo())) {
            return;
        }
        //版本信息
        int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(model.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(homeActivityModelInfo -> {
                    // Bounds come from getVersionInterval and then parseInt, and the check is
                    // inclusive at both ends. For example, with min 100 and max 200, version code
                    // 150 keeps the entry and 201 drops it.
                    int min = ValueUtils.parseInt(UtilTools.getVersionInterval(homeActivityModelInfo.getMinversion()));
                    int max = ValueUtils.parseInt(UtilTools.getVersionInterval(homeActivityModelInfo.getMaxversion()));
                    return versionCode >= min && versionCode <= max;
                })
                .collect(ArrayList<HomeBottomBarModel.HomeBottomInfo>::new, List::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeBottomBarInfos -> {
                    Log.i("abcd", "filterDataByVersion1: " + homeBottomBarInfos.size());
                    if (!currentPageFinished()) {
                        //保存信息
                        AppManager.mAppSpDataUtils.put("home_bottom_bar_resources", JSONUtil.createJsonString(homeBottomBarInfos));
                        Log.i("abcd", JSONUtil.createJsonString(homeBottomBarInfos));
                        AppManager.mAppSpDataUtils.put("open_twice_at_last", true);
                        if (!currentPageFinished()) {
                            Log.i("abcd", "filterDataByVersion2: " + homeBottomBarInfos.size());
                            getV().setHomeBottomBarData(homeBottomBarInfos);
                        }
                    } else  {
                        Log.i("abcd", "filterDataByVersion3: ");
                    }
                });
    }

    /**
     * Reads a share token from the clipboard and sends it to the server. It skips an empty token,
     * or one equal to the token of the user's own shared goods. On code "0000" it clears the
     * clipboard and logs the click. Type "2" then routes straight to the button's action; any
     * other type opens a KouLingDialog whose callback routes to the chosen deeplink. Errors are
     * dropped.
     */
    public void analyzeShareToken() {
        if (!currentPageFinished()) {
            String token = UtilTools.readTokenFromClip(getV());
            if (ValueUtils.isStrNotEmpty(token) && !token.equals(AppManager.getAppManager().getMyShareGoodsToken())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("clientType", "ylxd");
                params.put("version", AppManager.getAppManager().appinfo.versionCode + "");
                // The comparison above uses the raw clipboard text, but the token sent to the
                // server is trimmed.
                params.put("watchword", token.trim());
                params.put("type", "android");
                Api.getYlxdServiceServer()
                        .analyzeShareToken(params)
                        .compose(RxApiUtil.defaultTransformer(getV()))
                        .subscribe(new ApiSubscriber<KouLingModel>() {
                            @Override
                            public void onError(ResponseThrowable throwable) {

                            }

                            @Override
                            public void onNext(KouLingModel kouLingModel) {
                                if ("0000".equals(kouLingModel.getCode()) && !currentPageFinished()) {
                                    // Copying empty text over the clipboard means the same token
                                    // is not read and parsed again on a later call.
                                    UtilTools.copyTokenToClip(getV(), "", "");
                                    UleMobileLog.onClick(getV(), "","邮乐小店口令", kouLingModel.getSceneCode(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                    if ("2".equals(kouLingModel.getType())) {
                                        // Parses the action string into a target class and its
                                        // data, and Router launches them.
                                        ParseParamsModel parseParamsModel = new ParseParamsModel(getV())
                                                .splitByAndThreeChar(kouLingModel.getButtonInfo().getAndroidAction());
                                        Router.newIntent(getV())
                                                .to(parseParamsModel.getToClass())
                                                .data(parseParamsModel.getData())
                                                .launch();
                                    } else {
                                        new KouLingDialog(getV(), kouLingModel, (dialog, data, deeplink1) -> {
                                            ParseParamsModel parseParamsModel = new ParseParamsModel(getV())
                                                    .splitByAndThreeChar(deeplink1);
                                            Router.newIntent(getV())
                                                    .to(parseParamsModel.getToClass())
                                                    .data(parseParamsModel.getData())
                                                    .launch();
                                        }).show();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 处理活动弹窗：取本地数据判断是否展示，本地没有数据则检查口令
     */
    public void handleActivityDialog() {
        // Reads the JSON list cached under "dialog_show_config". An empty string goes straight to
        // token analysis instead of parsing.
        String dialogData = (String) AppManager.mAppSpDataUtils.get("dialog_show_config", "");
        Logger.d("弹窗缓存数据=======" + dialogData);
        //弹窗数据
        if (ValueUtils.isStrNotEmpty(dialogData)) {
            // A TypeToken keeps the generic element type, so Gson builds EventDialogConfigInfo
            // objects rather than plain maps.
            List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos = new Gson().fromJson(dialogData, new TypeToken<List<MainPageDialogConfigModel.EventDialogConfigInfo>>(){}.getType());
            filterDataByOrganizationAndTime(configInfos);
        } else {
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
        }
    }

    /**
     * 筛选出当前地区和当前时间满足条件的数据
     *
     * @param configInfos
     */
    @SuppressLint("CheckResult")
    protected void filterDataByOrganizationAndTime(List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos) {
        // Needs a non-empty list. Every later step runs inside the server-time callback, so a
        // server time is needed before any dialog can appear.
        Logger.d("sp中的：上次弹窗时间的key======" + dialogShowRecordTime + "  当日已经弹窗统计===" + dialogShowRecord + " 上次弹窗展示的活动id对应的key=" + dialogShowId);
        if(ValueUtils.isListNotEmpty(configInfos)) {
            // Matched by substring. A showProvince of "P1,P2" accepts a user whose province is
            // "P1"; an empty showProvince accepts any province.
            String currentProvince = AppManager.getAppManager().getUserInfo().getOrgProvince();
            // Everything below waits for server time; on failure no dialog is shown and the token
            // is parsed straight away.
            ServerTimeUtil.ServerTimeListener serverTimeListener = new ServerTimeUtil.ServerTimeListener() {

                @Override
                public void onSuccess(long serverTime) {
                    // Map of activity code to show record. When the stored day differs from today
                    // it is cleared here and the cleared map is written back to storage.
                    HashMap<String, DialogRecordModel> recordMap = (HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
                    Logger.d("上次弹窗时间=====" + AppManager.mAppSpDataUtils.get(dialogShowRecordTime, "") +
                            "  当前时间2=" + DateUtils.timeToDay(serverTime));
                    //历史弹窗记录
                    if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(dialogShowRecordTime, ""))
                            && !AppManager.mAppSpDataUtils.get(dialogShowRecordTime, "").equals(DateUtils.timeToDay(serverTime))) {
                        if (ValueUtils.isNotEmpty(recordMap)) {
                            recordMap.clear();
                            AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                        }
                    }
                    // The filter runs on an io thread and reads the recordMap captured above. That
                    // map may have just been cleared.
                    Flowable.fromIterable(configInfos)
                            .subscribeOn(Schedulers.io())
                            .filter(eventDialogConfigInfo -> {
                                boolean timeLegal = false;
                                boolean popTimes = false;
                                //判断活动时间
                                if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getActivity_time())) {
                                    timeLegal = true;
                                    popTimes = true;
                                } else {
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The time is expected as "start#end", each part in the
                                    // pattern above. Taking the min and the max lets the two parts
                                    // come in either order, and both bounds are inclusive.
                                    String[] split = eventDialogConfigInfo.getActivity_time().split("#");
                                    long startTime = df.parse(split[0]).getTime();
                                    long endTime = df.parse(split[1]).getTime();
                                    long realStartTime = Math.min(startTime, endTime);
                                    long realEndTime = Math.max(startTime, endTime);
                                    timeLegal = (serverTime >= realStartTime && realEndTime >= serverTime);
                                    if (timeLegal) {
                                        // A count limit applies only inside the time window. No
                                        // map, no record, or a record count of 0 allows the entry.
                                        // Otherwise the count must be below pop_type_param: a
                                        // count of 2 with a param of "3" passes, while a count of
                                        // 3 fails.
                                        if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                                            popTimes = true;
                                        } else {
                                            int hasShowedTimes;
                                            if (ValueUtils.isEmpty(recordMap.get(eventDialogConfigInfo.getActivity_code()))) {
                                                hasShowedTimes = 0;
                                                popTimes = true;
                                            } else if (Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount() == 0){
                                                hasShowedTimes = 0;
                                                popTimes = true;
                                            } else {
                                                hasShowedTimes = Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount();
                                                popTimes = hasShowedTimes < ValueUtils.parseInt(eventDialogConfigInfo.getPop_type_param());
                                            }
                                        }
                                    }
                                }
                                //判断地区
                                Logger.d("当前条目是否合法=====" + (ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince()) + eventDialogConfigInfo.getShowProvince()) + (timeLegal && popTimes));
                                return (ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince())
                                        || eventDialogConfigInfo.getShowProvince().contains(currentProvince)) && timeLegal && popTimes;
                            })
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(eventDialogConfigInfos -> {
                                //展示弹窗
                                showMainActivityDialog(eventDialogConfigInfos);
                            });
                }

                @Override
                public void onFailure() {
                    if (!currentPageFinished()) {
                        getV().needAnalyzeShareToken();
                    }
                }
            };
            // Starts the server time request, which ends in onSuccess or onFailure above.
            new ServerTimeUtil().setServerTimeListener(serverTimeListener).getSystemTime();
        } else {
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
        }

    }

    /**
     * 展示页面活动弹窗
     *
     * @param configInfos
     */
    protected void showMainActivityDialog(List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos) {
        // Copies each entry's stored record into its flags. hasShowed and hasLastShowed both take
        // the record's hasLastShowed, and the count is copied. For example, count 2 with
        // hasLastShowed false gives hasShowed false and count 2. A missing record or a count of 0
        // sets both flags to false. An empty list triggers token analysis.
        Logger.d("当前时间满足条件的弹窗数据总条数=====" + configInfos.size());
        if (!currentPageFinished() && ValueUtils.isListNotEmpty(configInfos)) {
            // The map is read from storage again, so it reflects any clearing done in the
            // server-time callback.
            HashMap<String, DialogRecordModel> recordMap =
                    (HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
            for(int i=0; i<configInfos.size(); i++){
                if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                    Logger.d("历史弹窗记录0=====" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : recordMap.size()));
                    Logger.d("历史弹窗记录1=====" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : JSONUtil.createJsonString(recordMap)));
                    configInfos.get(i).setHasShowed(false);
                    configInfos.get(i).setHasLastShowed(false);
                } else {
                    Logger.d("历史弹窗记录=====说明之前有展示过");
                    if (recordMap.containsKey(configInfos.get(i).getActivity_code())) {
                        DialogRecordModel record = recordMap.get(configInfos.get(i).getActivity_code());
                        if (record != null && record.getCount() > 0) {
                            configInfos.get(i).setHasShowed(record.isHasLastShowed());
                            configInfos.get(i).setHasLastShowed(record.isHasLastShowed());
                            configInfos.get(i).setHasShowedCount(record.getCount());
                        } else {
                            configInfos.get(i).setHasShowed(false);
                            configInfos.get(i).setHasLastShowed(false);
                        }
                    } else {
                        configInfos.get(i).setHasShowed(false);
                        configInfos.get(i).setHasLastShowed(false);
                    }
                }
            }
            // The map is passed on as read, which may be null; showDialog replaces a null map.
            showDialog(configInfos, recordMap);
        } else {
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
        }
    }
    /**
     * 筛选出展示的弹窗
     */
    protected void showDialog(List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos
            , HashMap<String, DialogRecordModel> recordMap) {
        // Walks the entries in order and shows the first eligible one, then returns. Showing
        // writes the updated map, the server day and the activity code to storage before the view
        // creates the dialog. With an empty map, the first entry not yet shown gets count 1.
        // Otherwise an entry needs hasShowed false, a record without hasLastShowed, and a count
        // below pop_type_param.
        if (ValueUtils.isListEmpty(configInfos)) return;
        // A fresh map lets the put calls below work when nothing was stored. It is written to
        // storage only if an entry is shown.
        if (ValueUtils.isEmpty(recordMap)) recordMap = new HashMap<>();
        for(int i=0; i<configInfos.size(); i++){
            if (currentPageFinished()) {
                return;
            }
            MainPageDialogConfigModel.EventDialogConfigInfo info = configInfos.get(i);
            int popTimes = 0;
            if (recordMap.size() == 0) {
                Logger.d("今天没有展示过======");
                if (!info.isHasShowed()) {
                    recordMap.put(info.getActivity_code(), new DialogRecordModel(1, true));
                    AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                    Logger.d("再取一次展示数据======" + JSONUtil.createJsonString((HashMap<String, DialogRecordModel>)AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                    // The stored day comes from the server time manager. The next filter pass
                    // compares this day with the current one to decide whether to reset counts.
                    long serverTime = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                    AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(serverTime));
                    AppManager.mAppSpDataUtils.put(dialogShowId, info.getActivity_code());
                    getV().createEventDialog(info);
                    return;
                }
            } else {
                DialogRecordModel currentRecord = recordMap.get(info.getActivity_code());
                if (ValueUtils.isEmpty(currentRecord)) {
                    currentRecord = new DialogRecordModel(0, false);
                }
                Logger.d("之前当前条目（弹窗）展示的次数======" + JSONUtil.createJsonString(currentRecord));
                popTimes = currentRecord.getCount();
                if (!info.isHasShowed()) {
                    Logger.d("当前数据今天没展示过======");
                    // Example: with pop_type_param "2" and a record count of 1 without
                    // hasLastShowed, the entry is shown and its count becomes 2. Next time 2 is
                    // not below 2, so it is skipped.
                    if (!currentPageFinished() && popTimes >= 0
                            && popTimes < ValueUtils.parseInt(info.getPop_type_param())
                            && !currentRecord.isHasLastShowed()) {
                        Logger.d("当前数据今天没展示过======判断展示次数之后，立即展示");
                        recordMap.put(info.getActivity_code(), new DialogRecordModel(currentRecord.getCount() + 1, true));
                        AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                        Logger.d("再取一次展示数据2======" + JSONUtil.createJsonString((HashMap<String, DialogRecordModel>)AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                        long serverTime = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                        AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(serverTime));
                        AppManager.mAppSpDataUtils.put(dialogShowId, info.getActivity_code());
                        getV().createEventDialog(info);
                        return;
                    }
                } else if (i == configInfos.size() - 1) {
                    Logger.d("所有的数据至少都展示过一遍======");
                    initLastShowMap(recordMap);
                    for(int j=0; j<configInfos.size(); j++){
                        configInfos.get(j).setHasShowed(false);
                    }
                    showDialog(configInfos, recordMap);
                    return;
                }
            }
        }
    }

    /**
     * Clears hasLastShowed on every non-null record in place and keeps the counts. A null map does
     * nothing. The change reaches storage only if the following pass shows a dialog.
     */
    protected void initLastShowMap(HashMap<String, DialogRecordModel> map) {
        if (ValueUtils.isNotEmpty(map)) {
            for (String key : map.keySet()) {
                if (ValueUtils.isNotEmpty(map.get(key))) {
                    Objects.requireNonNull(map.get(key)).setHasLastShowed(false);
                }
            }
        }
    }

    /**
     * Handles the dialog's button. Type "1" saves and shares: it fetches a share URL from the
     * server when shareUrl or listId is set, or otherwise renders the plain link with the store id
     * added. Type "0" opens the link in the web view, or failing that routes the android action.
     * Any other type does nothing but log a click with an empty action name.
     */
    public void goSaveImageAndShare(MainPageDialogConfigModel.EventDialogConfigInfo configInfo) {
        String actionName = "";
        if (ValueUtils.isEmpty(configInfo)) {
            return;
        }
        if ("1".equals(configInfo.getButton_type())) {
            actionName = "活动弹框_按钮保存";
            if (ValueUtils.isStrNotEmpty(configInfo.getShareUrl())
                    || ValueUtils.isStrNotEmpty(configInfo.getListId())) {
                getShareUrl(configInfo);
            } else if (ValueUtils.isStrNotEmpty(configInfo.getLink()) && !currentPageFinished()) {
                saveShareImgWithQrCode(configInfo, true);
            }
        } else if ("0".equals(configInfo.getButton_type())) {
            actionName = "活动弹框_按钮打开";
            if (!currentPageFinished()) {
                if (ValueUtils.isStrNotEmpty(configInfo.getLink())) {
                    Router.newIntent(getV())
                            .to(MyBusinessWebView.class)
                            .putString("load_url", configInfo.getLink())
                            .launch();
                } else if (ValueUtils.isStrNotEmpty(configInfo.getAndroid_action())) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(getV())
                            .splitByAndThreeChar(configInfo.getAndroid_action());
                    Router.newIntent(getV())
                            .to(parseParamsModel.getToClass())
                            .data(parseParamsModel.getData())
                            .launch();
                }
            }
        }
        if (!currentPageFinished()) {
            UleMobileLog.onClick(getV(), configInfo.getActivity_code(),actionName, configInfo.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
    }

    /**
     * The store name is the station name, or the user name plus a suffix when the station name is
     * empty. It goes into the request body built by ShareRequestDataInitUtil.
     */
    protected void getShareUrl(final MainPageDialogConfigModel.EventDialogConfigInfo configInfo) {
        UserInfo info = AppManager.getAppManager().getUserInfo();
        String storeName = ValueUtils.isStrNotEmpty(info.getStationName()) ?
                info.getStationName() : info.getUsrName() + "的小店";
        String jsonData = ShareRequestDataInitUtil
                .initDialogConfigInfoJsonData(configInfo, storeName,
                        "1");
        // Sorted maps give the headers and the signed fields a fixed key order. If building the
        // signature throws, the request still goes out with whatever headers were added before the
        // exception.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the user token and the same timestamp that is sent in the
            // headers, so both sides use matching inputs.
            byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timeStamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(keyBytes, signParams);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getShareInfoByDialog(headerMap, jsonData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>(){
                    @Override
                    public void onNext(ShareGoodsModel model) {
                        if ("0000".equals(model.getCode())) {
                            // shareUrl4 is preferred. Otherwise shareUrl3 is used with "&appName="
                            // and the app name appended. The copywriting gets shareUrl4 added only
                            // when both are non-empty. The image is then rendered without the
                            // store id, since the link came from the server.
                            String link = ValueUtils.isStrNotEmpty(model.getData().getShareUrl4()) ?
                                    model.getData().getShareUrl4() : (model.getData().getShareUrl3() + "&appName=" + Config.getAppName());
                            if (ValueUtils.isStrNotEmpty(model.getData().getShareUrl4()) &&
                                    ValueUtils.isStrNotEmpty(configInfo.getShareCopywriting())) {
                                configInfo.setShareCopywriting(configInfo.getShareCopywriting() + model.getData().getShareUrl4());
                            }
                            configInfo.setAdditionalShareInfo(model.getData().getAdditionalShareInfo());
                            configInfo.setLink(link);
                            saveShareImgWithQrCode(configInfo, false);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    // Server failures here show no message.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }

    //needSToreId：二维码链接是否拼接店铺id
    protected void saveShareImgWithQrCode(MainPageDialogConfigModel.EventDialogConfigInfo configInfo, boolean needSToreId) {
        // Builds the share image off-screen. All three flags are reset, and a 98dp QR code of the
        // link is made; when needSToreId is true, the link is first passed through
        // constructWithStoreId. The layout is inflated without a parent, measured at exactly 375
        // by 585 dp and laid out at the origin, so it can be drawn without being attached to a
        // window.
        if (!currentPageFinished()) {
            saveDone = false;
            imageDone = false;
            imgStoreDone = false;

            Bitmap qrBitmap = needSToreId ?
                    EncodingHandler.createQRCode(UtilTools.constructWithStoreId(configInfo.getLink()), ViewUtils.dp2px(getV(), 98F))
                    : EncodingHandler.createQRCode(configInfo.getLink(), ViewUtils.dp2px(getV(), 98F));
            View view = LayoutInflater.from(getV()).inflate(R.layout.view_main_dialog_share_image, null);
            InVisibleViewHolder viewHolder = new InVisibleViewHolder(view);
            // Shows the station name only, with no user-name fallback as in getShareUrl.
            viewHolder.tvStore.setText(AppManager.getAppManager().getUserInfo().getStationName());
            viewHolder.ivQrCode.setImageBitmap(qrBitmap);

            view.measure(
                    View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(view.getContext(), 375F), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(view.getContext(), 585F), View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // Uses shareImage when set, otherwise imgUrl. The callback sets its flag whatever
            // isSuccess is, so a failed load still lets the render go ahead with the placeholder.
            viewHolder.ivGoods.load(ValueUtils.isStrNotEmpty(configInfo.getShareImage()) ? configInfo.getShareImage() : configInfo.getImgUrl()
                    , R.drawable.image_placeholder, (isSuccess, imagePath, errorCode, imageSize) -> {
                        imageDone = true;
                        if (imgStoreDone && !saveDone) {
                            saveDone = true;
                            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            view.draw(canvas);
                            saveImg(bitmap, configInfo);
                        }
            });
            // The avatar load mirrors the goods load. Whichever callback runs second sees the
            // other flag set and saveDone false, then draws the view into an ARGB bitmap and saves
            // it.
            viewHolder.ivUserStore.load(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.icon_user_info_new
                    , (isSuccess, imagePath, errorCode, imageSize) -> {
                        imgStoreDone = true;
                        if (imageDone && !saveDone) {
                            saveDone = true;
                            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            view.draw(canvas);
                            saveImg(bitmap, configInfo);
                        }
            });

        }
    }

    /**
     * Writes the bitmap to a new file named by the current milliseconds. On success it opens a
     * share dialog limited to the two share targets listed, with share info taken from the user
     * and the dialog config. A file that cannot be created or written shows a short toast instead.
     */
    protected void saveImg(Bitmap bitmap, MainPageDialogConfigModel.EventDialogConfigInfo configInfo) {
        if (!currentPageFinished()) {
            File picFile = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".png");
            if (FileUtils.createOrExistsFile(picFile)) {
                boolean saveResult = FileUtils.saveBitmapToSd(getV(), bitmap, picFile);
                if (saveResult) {
                    if (!currentPageFinished()) {
                        ShareInfo shareInfo = new ShareInfo()
                                .configByDialogConfigInfo(AppManager.getAppManager().getUserInfo(), configInfo);
                        new ShareDialog(getV())
                                .setUleAnalyticsAgent(getV().getUleAnalyticsAgent())
                                .setShareInfo(shareInfo)
                                .setShareOptionList(ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE)
                                .show();
                    }
                } else {
                    ToastUtil.showShort("保存失败");
                }
            } else {
                ToastUtil.showShort("保存失败");
            }
        }
    }
    /**
     * Holds the views of the off-screen share layout. ButterKnife fills them in the constructor,
     * so they are ready before saveShareImgWithQrCode sets the text and images.
     */
    static class InVisibleViewHolder {
        @BindView(R.id.iv_qr_code)
        UleImageView ivQrCode;
        @BindView(R.id.iv_user_store)
        CircularImageView ivUserStore;
        @BindView(R.id.tv_store)
        TextView tvStore;
        @BindView(R.id.iv_goods)
        UleImageView ivGoods;

        InVisibleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
