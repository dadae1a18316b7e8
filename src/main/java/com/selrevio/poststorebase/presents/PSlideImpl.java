/*
 * Presenter for SlideActivity that drives three features: the bottom tab bar, a share token read
 * from the clipboard, and the home page event dialog with its shareable poster. Tab entries are
 * fetched, filtered by the app version code on a background thread, and cached in shared
 * preferences before the view is updated. Event dialog config cached in preferences is filtered by
 * server time, the user's province and per-day show counts. Then showDialog picks at most one
 * entry and records it before showing it. On several paths where no dialog applies, the view is
 * told to go on with needAnalyzeShareToken. A dialog's share button runs getShareUrl, then
 * saveShareImgWithQrCode, then saveImg, which renders an offscreen layout to a PNG and opens a
 * share dialog.
 */
package com.selrevio.poststorebase.presents;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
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
import com.selrevio.poststorebase.R;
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
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.FileUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.CircularImageView;
import com.selrevio.poststorebase.widget.dialog.KouLingDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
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

public class PSlideImpl extends BaseMvpPresent<SlideActivity> {

    /**
     * Set when the cached "open_twice_at_last" path has already handed the view its tab data in
     * this presenter. Later error and empty-response paths check it so they do not push null a
     * second time.
     */
    private boolean hasSetData = false;
    /**
     * saveDone, imageDone and imgStoreDone join the two asynchronous image loads in
     * saveShareImgWithQrCode. The poster is drawn once both loads report back, and saveDone stops
     * it from being drawn twice.
     */
    private boolean saveDone = false;
    private boolean imageDone = false;
    private boolean imgStoreDone = false;
    /**
     * Preference key holding the day (DateUtils.timeToDay of server time) on which an event dialog
     * was last shown. The user id suffix keeps each user's records separate.
     */
    String dialogShowRecordTime = "dialogShowRecordTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Preference key for the stored HashMap from activity code to DialogRecordModel, which holds
     * the show count and the last-shown flag.
     */
    String dialogShowRecord = "dialogShowRecordMap" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * Preference key for the activity code of the most recently shown event dialog.
     */
    private String dialogShowId = "dialogShowId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();

    /**
     * Directory under the external storage root where share posters are written; saveImg names
     * each file by the current milliseconds.
     */
    private String SAVE_REAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.BasePathUrl.ULE_SHARE_PIC_PATH + File.separator;

    /**
     * Registers the view with RxBusManager.subscribeSlide.
     */
    public void onCreate() {
        RxBusManager.subscribeSlide(getV());
    }

    /**
     * Switches the view to the fragment named by the "fragment" extra. A null intent or an empty
     * extra leaves the view unchanged.
     */
    public void onNewIntent(Intent intent) {
        if (ValueUtils.isNotEmpty(intent)) {
            String fragment = intent.getStringExtra("fragment");
            if (ValueUtils.isStrNotEmptyAndNull(fragment)) {
                getV().setFragmentWithJump(fragment);
            }
        }
    }

    /**
     * 底部tab栏信息
     * 注释：tab栏数据如果出现一次返回异常，需要立马回退
     * 回退条件：之前没有获得过数据，则立刻回退，如果获得过，直接跳过
     */
    public void getHomeBottomBarData() {
        // Once an earlier response has been stored, the view gets null right away, before the
        // request is made, and hasSetData is set. The request still runs and may replace the data
        // later.
        if ((boolean) AppManager.mAppSpDataUtils.get("open_twice_at_last", false)) {
            if (!currentPageFinished()) {
                getV().setHomeBottomBarData(null);
            }
            hasSetData = true;
        }
        // The URL comes from the static-server URL listener. defaultTransformer ties the request
        // to the view.
        Api.getYlxdStaticServer().getHomeBottomBarData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getHomeBottomBarDataUrl())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<HomeBottomBarModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failure pushes null only when the page is still alive and nothing has
                        // been set yet in this presenter.
                        if (!currentPageFinished() && !hasSetData) {
                            getV().setHomeBottomBarData(null);
                        }
                    }

                    @Override
                    public void onNext(HomeBottomBarModel homeBottomBarModel) {
                        filterDataByVersion(homeBottomBarModel);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void filterDataByVersion(HomeBottomBarModel homeBottomBarModel) {
        //code出错、列表为空且没有获得过数据时回退
        if (!currentPageFinished() && !"0000".equals(homeBottomBarModel.getCode())
                && !ValueUtils.isListNotEmpty(homeBottomBarModel.getIndexInfo()) && !hasSetData) {
            // The view gets null only when the code is not "0000", the index list is empty and no
            // data was set before. Execution then stops before the version filter.
            getV().setHomeBottomBarData(null);
            return;
        }
        if (homeBottomBarModel.getIndexInfo() == null) {
            return;
        }

        int curVersionCode = AppManager.getAppManager().appinfo.versionCode;
        // Keeps only entries whose version window contains the running versionCode, with both
        // bounds inclusive. For example, if the bounds parse to 100 and 120, version 120 is kept
        // and 121 is dropped. Filtering runs on the io scheduler and the collected list is
        // delivered on the main thread.
        Flowable.fromIterable(homeBottomBarModel.getIndexInfo()).subscribeOn(Schedulers.io())
                .filter(homeBottomBarModelIndexInfo -> {
                    int minVersionInt = ValueUtils.parseInt(UtilTools.getVersionInterval(homeBottomBarModelIndexInfo.getMinversion()));
                    int maxVersionInt = ValueUtils.parseInt(UtilTools.getVersionInterval(homeBottomBarModelIndexInfo.getMaxversion()));
                    return curVersionCode >= minVersionInt && curVersionCode <= maxVersionInt;
                })
                .collect(ArrayList<HomeBottomBarModel.HomeBottomInfo>::new, List::add)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(fList -> {
            //页面在结果返回后存在才刷新
            if (!currentPageFinished()) {
                // Compares the hash of the new list's JSON with the hash of the cached JSON
                // string. Only a difference rewrites the cache, sets "open_twice_at_last" and
                // refreshes the view, so an unchanged list causes no view update.
                if (JSONUtil.createJsonString(fList).hashCode() != ((String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources", "")).hashCode()) {
                    AppManager.mAppSpDataUtils.put("home_bottom_bar_resources", JSONUtil.createJsonString(fList));
                    //记住已经设置过数据
                    AppManager.mAppSpDataUtils.put("open_twice_at_last", true);
                    //页面在结果返回后存在才刷新
                    if (!currentPageFinished()) {
                        getV().setHomeBottomBarData(fList);
                    }
                }
            }
        });
    }

    /**
     * 解析粘贴板上的分享口令，以获得分享商品的token
     */
    public void analyzeShareToken() {
        // The clipboard is read only while the page is alive. Otherwise the token stays empty and
        // no request is sent.
        String curWatchword = "";
        if (!currentPageFinished()) {
            curWatchword = UtilTools.readTokenFromClip(getV());
        }
        // A token equal to the user's own share token is ignored, so the user's own copied share
        // does not trigger a lookup.
        if (ValueUtils.isStrNotEmpty(curWatchword) && !curWatchword.equals(AppManager.getAppManager().getMyShareGoodsToken())) {
            HashMap<String, String> data = new HashMap<>();
            data.put("clientType", Config.getAppName());
            data.put("version", "" + AppManager.getAppManager().appinfo.versionCode);
            data.put("watchword", curWatchword.trim());
            data.put("type", "android");
            Api.getYlxdServiceServer().analyzeShareToken(data)
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .subscribe(new ApiSubscriber<KouLingModel>() {
                        @Override
                        public void onError(ResponseThrowable throwable) {

                        }

                        @Override
                        public void onNext(KouLingModel kouLingModel) {
                            // On code "0000" the clipboard is cleared, so the same token is not
                            // looked up again on the next call. The scene is logged, then type "2"
                            // navigates at once and any other type shows a KouLingDialog.
                            if ("0000".equals(kouLingModel.getCode()) && !currentPageFinished()) {
                                //口令使用后置空
                                UtilTools.copyTokenToClip(getV(), "", "");
                                //口令弹框统计
                                UleMobileLog.onClick(getV(), "", "邮乐小店口令", kouLingModel.getSceneCode(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                //跳转页面
                                if ("2".equals(kouLingModel.getType())) {
                                    // ParseParamsModel turns the button's action string into a
                                    // target class and data for Router.
                                    ParseParamsModel parseParamsModel = new ParseParamsModel(getV()).splitByAndThreeChar(kouLingModel.getButtonInfo().getAndroidAction());
                                    Router.newIntent(getV())
                                            .to(parseParamsModel.getToClass())
                                            .data(parseParamsModel.getData())
                                            .launch();
                                } else {
                                    //弹窗
                                    new KouLingDialog(getV(), kouLingModel, (context, url, act_params) -> {
                                        // The dialog's callback navigates using the act_params it
                                        // is given, not the model's button info.
                                        ParseParamsModel parseParamsModel = new ParseParamsModel(getV()).splitByAndThreeChar(act_params);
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


    /**
     * 主页的弹窗逻辑
     */
    public void handleActivityDialog() {
        // The cached config is a JSON array of EventDialogConfigInfo, read back with a Gson
        // TypeToken.
        String str = (String) AppManager.mAppSpDataUtils.get("dialog_show_config", "");
        Logger.d("弹窗缓存数据=======" + str);
        if (ValueUtils.isStrNotEmpty(str)) {
            //发起时间判断请求
            List<MainPageDialogConfigModel.EventDialogConfigInfo> localList = new Gson().fromJson(str, new TypeToken<List<MainPageDialogConfigModel.EventDialogConfigInfo>>() {
            }.getType());
            filterDataByOrganizationAndTime(localList);
        } else {
            //直接需要执行接下来的逻辑，这个逻辑在执行主页弹窗逻辑之后
            if (!currentPageFinished()) {
                // With no cached config, dialogs are skipped and the view goes straight on to
                // token analysis.
                getV().needAnalyzeShareToken();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void filterDataByOrganizationAndTime(List<MainPageDialogConfigModel.EventDialogConfigInfo> list) {
        Logger.d("sp中的：上次弹窗时间的key======" + dialogShowRecordTime + "  当日已经弹窗统计===" + dialogShowRecord + " 上次弹窗展示的活动id对应的key=" + dialogShowId);
        if (ValueUtils.isListNotEmpty(list)) {
            //再进一步筛选投放的地区
            String province = AppManager.getAppManager().getUserInfo().getOrgProvince();

            //获取服务器时间后再做判断
            ServerTimeUtil serverTimeUtil = new ServerTimeUtil();
            // Filtering waits for the server time, which is fetched asynchronously. On failure no
            // dialog is shown and the view goes straight on to token analysis.
            serverTimeUtil.setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                @Override
                public void onSuccess(long serverTime) {
                    HashMap<String, DialogRecordModel> recordMap = (HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
                    //时间超过以天为单位，就实现清空sp中的数组
                    Logger.d("上次弹窗时间=====" + AppManager.mAppSpDataUtils.get(dialogShowRecordTime, "") + "  当前时间2=" + DateUtils.timeToDay(serverTime));
                    // When the stored day is set and differs from today's server day, the
                    // record map is cleared and saved. Past counts then no longer block entries in
                    // the filter below.
                    if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(dialogShowRecordTime, "")) &&
                            !AppManager.mAppSpDataUtils.get(dialogShowRecordTime, "").equals(DateUtils.timeToDay(serverTime)) && ValueUtils.isNotEmpty(recordMap)) {
                        //清空map
                        recordMap.clear();
                        AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                    }

                    //省份判断，时间判断
                    Flowable.fromIterable(list).subscribeOn(Schedulers.io())
                            .filter(eventDialogConfigInfo -> {
                                // An empty activity_time means the entry has no time limit and
                                // passes the time check.
                                boolean timePass = false;
                                //判空
                                if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getActivity_time())) {
                                    //无固定时间的情况下，全时间，时间判断通过
                                    timePass = true;
                                } else {
                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    //时间处理
                                    String[] arrTime = eventDialogConfigInfo.getActivity_time().split("#");
                                    long time1 = format.parse(arrTime[0]).getTime();
                                    long time2 = format.parse(arrTime[1]).getTime();
                                    long startTime = Math.min(time1, time2);
                                    long endTime = Math.max(time1, time2);
                                    // Inside the window, an entry passes unless its recorded count
                                    // has reached pop_type_param. For example, with pop_type_param
                                    // "3", a count of 2 passes and a count of 3 fails.
                                    if (serverTime < startTime || endTime < serverTime) {
                                        //时间判断没通过
                                        timePass = false;
                                    } else if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                                        //之前都没有展示过
                                        timePass = true;
                                    } else if (ValueUtils.isEmpty(recordMap.get(eventDialogConfigInfo.getActivity_code()))) {
                                        //之前没有该弹窗的展示信息
                                        timePass = true;
                                    } else if (Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount() == 0) {
                                        //展示次数为0
                                        timePass = true;
                                    } else if (Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount()
                                            < ValueUtils.parseInt(eventDialogConfigInfo.getPop_type_param())) {
                                        //展示次数小于最大次数
                                        timePass = true;
                                    } else {
                                        timePass = false;
                                    }
                                }
                                Logger.d("当前条目是否合法=====" + ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince()) + eventDialogConfigInfo.getShowProvince() + timePass);
                                //有投放地区限制就判断，没有就不判断
                                boolean areaPass = (ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince()) ||
                                        (province != null && eventDialogConfigInfo.getShowProvince().contains(province))) && timePass;

                                // Passing entries are collected by toList and handed to
                                // showMainActivityDialog on the main thread.
                                return areaPass;

                            }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(eventDialogConfigInfos -> {
                        //拿到满足条件的弹窗信息合集后去筛选
                        showMainActivityDialog(eventDialogConfigInfos);
                    });
                }

                @Override
                public void onFailure() {
                    if (!currentPageFinished()) {
                        getV().needAnalyzeShareToken();
                    }
                }
            }).getSystemTime();
        } else {
            //直接需要执行接下来的逻辑，这个逻辑在执行主页弹窗逻辑之后
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
        }
    }

    /**
     * @param eventDialogConfigInfos 时间判断、地区判断满足条件的所有条目合集
     *                               再结合一次本地的游览记录，来判断是否需要重新展示
     */
    final void showMainActivityDialog(List<MainPageDialogConfigModel.EventDialogConfigInfo> eventDialogConfigInfos) {
        // Reloads the stored records and marks each entry with its show state before showDialog
        // applies the selection rules. An empty list, or a page that has finished, skips
        // showDialog.
        Logger.d("当前时间满足条件的弹窗数据总条数=====" + eventDialogConfigInfos.size());
        if (!currentPageFinished()) {
            if (ValueUtils.isListNotEmpty(eventDialogConfigInfos)) {
                HashMap<String, DialogRecordModel> recordMap = (HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
                for (int i = 0; i < eventDialogConfigInfos.size(); i++) {
                    if (!ValueUtils.isEmpty(recordMap) && recordMap.size() != 0) {
                        Logger.d("历史弹窗记录=====说明之前有展示过");
                        if (recordMap.containsKey(eventDialogConfigInfos.get(i).getActivity_code())) {
                            //当日该弹窗展示过
                            DialogRecordModel record = recordMap.get(eventDialogConfigInfos.get(i).getActivity_code());
                            // A record with a positive count copies its last-shown flag into both
                            // hasShowed and hasLastShowed, and copies its count. A zero or null
                            // record marks the entry as not shown.
                            if (record != null && record.getCount() > 0) {
                                //当天已经弹窗过
                                eventDialogConfigInfos.get(i).setHasShowed(record.isHasLastShowed());
                                //最近一次是否展示
                                eventDialogConfigInfos.get(i).setHasLastShowed(record.isHasLastShowed());
                                //已经展示的次数
                                eventDialogConfigInfos.get(i).setHasShowedCount(record.getCount());
                            } else {
                                //当天没有弹窗过
                                eventDialogConfigInfos.get(i).setHasShowed(false);
                                //最近一次没有展示
                                eventDialogConfigInfos.get(i).setHasLastShowed(false);
                            }
                        } else {
                            //历史记录中没有该条目，该条目没有展示过，正常默认
                            eventDialogConfigInfos.get(i).setHasShowed(false);
                            // Entries with no record keep their default count and are marked not
                            // shown.
                            eventDialogConfigInfos.get(i).setHasLastShowed(false);
                        }
                    } else {
                        //历史弹窗记录为空，全部默认
                        Logger.d("历史弹窗记录0=====" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : recordMap.size()));
                        Logger.d("历史弹窗记录1=====" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : JSONUtil.createJsonString(recordMap)));
                        // When no records exist at all, every entry is marked not shown.
                        eventDialogConfigInfos.get(i).setHasShowed(false);
                        eventDialogConfigInfos.get(i).setHasLastShowed(false);
                    }
                }
                //将改造好的数组，和历史记录传下去，判断是否满足所有的条件
                showDialog(eventDialogConfigInfos, recordMap);
            } else {
                //直接需要执行接下来的逻辑，这个逻辑在执行主页弹窗逻辑之后
                if (!currentPageFinished()) {
                    getV().needAnalyzeShareToken();
                }
            }
        }
    }

    /**
     * 这里进一步筛选数据，
     * 数据里面，一次判断他之前有没有展示过，
     * 有的（展示时间在今天），要么就不展示，要么就判断展示次数和最近一次展示是否成功
     * 所有的策略这里决定
     * 之后按照状态筛选数据
     *
     * @param list 筛选过之后满足条件的数据
     */
    private void showDialog(List<MainPageDialogConfigModel.EventDialogConfigInfo> list, HashMap<String, DialogRecordModel> recordMap) {
        // Walks the entries in order and shows at most one, then returns. The chosen record is
        // saved before the dialog is created.
        if (ValueUtils.isListEmpty(list)) {
            return;
        }
        // A missing map is replaced with an empty one so the size checks below work. The map
        // passed down on a recursive call is this same map.
        if (ValueUtils.isEmpty(recordMap)) {
            //没有历史记录时新建
            recordMap = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (!currentPageFinished()) {


                MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo = list.get(i);
                //判断依据：map是否有数据，自己这一条是否展示过
                if (recordMap.size() == 0) {
                    Logger.d("今天没有展示过======");
                    //当天没有展示过东西，直接展示第一条没有展示过的条目
                    if (!eventDialogConfigInfo.isHasShowed()) {
                        recordMap.put(eventDialogConfigInfo.getActivity_code(), new DialogRecordModel(1, true));
                        //展示前立刻保存下来
                        AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                        Logger.d("再取一次展示数据======" + JSONUtil.createJsonString((HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                        //保存展示的日期
                        long curDate = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                        AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(curDate));
                        //保存展示过的活动id，就是展示过的弹窗id
                        AppManager.mAppSpDataUtils.put(dialogShowId, eventDialogConfigInfo.getActivity_code());
                        getV().createEventDialog(eventDialogConfigInfo);
                        return;
                    }
                } else {
                    //条目是否展示过
                    DialogRecordModel model = recordMap.get(eventDialogConfigInfo.getActivity_code());
                    if (ValueUtils.isEmpty(model)) {
                        // An entry without a record is treated as count 0 and not last shown.
                        model = new DialogRecordModel(0, false);
                    }

                    Logger.d("之前当前条目（弹窗）展示的次数======" + JSONUtil.createJsonString(model));

                    //当前条目（弹窗）展示的次数
                    int curCount = model.getCount();
                    if (!eventDialogConfigInfo.isHasShowed()) {
                        Logger.d("当前数据今天没展示过======");
                        //判断展示次数，最近一次展示过的不展示
                        if (!currentPageFinished() && curCount >= 0 && curCount < ValueUtils.parseInt(eventDialogConfigInfo.getPop_type_param())
                                && !model.isHasLastShowed()) {
                            Logger.d("当前数据今天没展示过======判断展示次数之后，立即展示");
                            recordMap.put(eventDialogConfigInfo.getActivity_code(), new DialogRecordModel(model.getCount() + 1, true));
                            //展示前立刻保存下来
                            AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                            Logger.d("再取一次展示数据2======" + JSONUtil.createJsonString((HashMap<String, DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                            long curDate = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                            AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(curDate));
                            //保存展示过的活动id，就是展示过的弹窗id
                            AppManager.mAppSpDataUtils.put(dialogShowId, eventDialogConfigInfo.getActivity_code());
                            getV().createEventDialog(eventDialogConfigInfo);
                            return;
                        }
                    } else {
                        //拿最后一个弹窗请求

                        if (i == list.size() - 1) {
                            Logger.d("所有的数据至少都展示过一遍======");
                            //所有条目都展示过一次之后，重置最近一次展示的标记

                            initLastShowMap(recordMap);

                            //重置条目的展示状态，重新筛选一次

                            for (int j = 0; j < list.size(); j++) {
                                //逐个条目的设定
                                list.get(j).setHasShowed(false);
                            }
                            showDialog(list, recordMap);
                            return;

                        }

                    }
                }
            }
        }
    }

    /**
     * Clears hasLastShowed on every record in place. The preferences are rewritten only when
     * showDialog later records a show.
     */
    private void initLastShowMap(HashMap<String, DialogRecordModel> recordMap) {

        if (ValueUtils.isNotEmpty(recordMap)) {
            for (String key : recordMap.keySet()) {
                if (ValueUtils.isNotEmpty(recordMap.get(key))) {
                    Objects.requireNonNull(recordMap.get(key)).setHasLastShowed(false);
                }
            }
        }
    }

    /**
     * Handles a tap on the event dialog's button and logs the click with an option label. The
     * label stays empty for any button_type other than "1" or "0".
     */
    public void goSaveImageAndShare(MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        if (ValueUtils.isEmpty(eventDialogConfigInfo)) {
            return;
        }
        String option = "";
        //1是分享弹窗，0是正常的跳转
        if ("1".equals(eventDialogConfigInfo.getButton_type())) {
            option = "活动弹框_按钮保存";
            //需要请求接口的情况
            if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getShareUrl()) || ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getListId())) {
                // A shareUrl or a listId means the QR link must come from the server. Otherwise a
                // non-empty link is used directly, with the store id added by
                // constructWithStoreId.
                getShareUrl(eventDialogConfigInfo);
            } else if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getLink())) {
                //link不为空，就是默认的二维码生成地址
                if (!currentPageFinished()) {
                    //拼接二维码，直接保存
                    saveShareImgWithQrCode(eventDialogConfigInfo, true);
                }
            }
        } else if ("0".equals(eventDialogConfigInfo.getButton_type())) {
            //正常跳转
            option = "活动弹框_按钮打开";
            if (!currentPageFinished()) {
                if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getLink())) {
                    // An open-type button prefers link, loaded in MyBusinessWebView, over
                    // android_action.
                    Router.newIntent(getV()).to(MyBusinessWebView.class).putString("load_url", eventDialogConfigInfo.getLink()).launch();
                } else if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getAndroid_action())) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(getV()).splitByAndThreeChar(eventDialogConfigInfo.getAndroid_action());
                    Router.newIntent(getV())
                            .to(parseParamsModel.getToClass())
                            .data(parseParamsModel.getData())
                            .launch();
                }
            }

        }
        if (!currentPageFinished()) {
            UleMobileLog.onClick(getV(), eventDialogConfigInfo.getActivity_code(),
                    option, eventDialogConfigInfo.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
    }

    /**
     * Builds the request body with the station name as the shop name, or the user name plus "的小店"
     * when the station name is empty.
     */
    private void getShareUrl(MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String str = ShareRequestDataInitUtil.initDialogConfigInfoJsonData(eventDialogConfigInfo,
                ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : (userInfo.getUsrName() + "的小店"), "1");
        // TreeMap keeps the parameters sorted for getFeedbackSign. The signing key is derived from
        // the token and the same timestamp sent in the headers.
        SortedMap<String, String> signHeadParams = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", time);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signParams);
            signHeadParams.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signHeadParams.put("X-Emp-Signature", signature);
            signHeadParams.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            // An exception while signing only prints the trace. The request below is still sent
            // with whatever headers were added before the failure.
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getShareInfoByDialog(signHeadParams, str).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        if ("0000".equals(shareGoodsModel.getCode())) {
                            // ShareUrl4 is preferred over ShareUrl3 as the QR link. ShareUrl4 is
                            // also appended to the share copy when both are present.
                            String tmp = ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4()) ?
                                    shareGoodsModel.getData().getShareUrl4() : shareGoodsModel.getData().getShareUrl3();
                            //分享文案
                            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4()) && ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getShareCopywriting())) {
                                eventDialogConfigInfo.setShareCopywriting(eventDialogConfigInfo.getShareCopywriting() + shareGoodsModel.getData().getShareUrl4());
                            }
                            //其他数据
                            eventDialogConfigInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                            //保存二维码地址
                            eventDialogConfigInfo.setLink(tmp);
                            //拼接二维码，直接保存
                            saveShareImgWithQrCode(eventDialogConfigInfo, false);
                        } else {
                            ToastUtil.showShort(shareGoodsModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Holds views of the offscreen share-poster layout, bound with ButterKnife.
     */
    static class InVisibleViewHolder {
        @BindView(R.id.iv_goods)
        UleImageView ivGoods;
        @BindView(R.id.iv_qr_code)
        UleImageView ivQrCode;
        @BindView(R.id.iv_user_store)
        CircularImageView ivUserStore;
        @BindView(R.id.tv_store)
        TextView tvStore;

        InVisibleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds a 98 dp QR bitmap, then inflates the poster layout with no parent. The layout is
     * measured at exactly 375 x 585 dp and laid out, so it can be drawn without being attached to
     * a window.
     */
    private void saveShareImgWithQrCode(MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo, boolean qrOnlyMan) {
        if (!currentPageFinished()) {
            Bitmap tmpBitmap = null;
            saveDone = false;
            imageDone = false;
            imgStoreDone = false;
            //需要时在二维码地址上拼接店铺id
            if (qrOnlyMan) {
                tmpBitmap = EncodingHandler.createQRCode(UtilTools.constructWithStoreId(eventDialogConfigInfo.getLink()), ViewUtils.dp2px(getV(), 98));
            } else {
                tmpBitmap = EncodingHandler.createQRCode(eventDialogConfigInfo.getLink(), ViewUtils.dp2px(getV(), 98));
            }

            View view = LayoutInflater.from(getV()).inflate(R.layout.view_main_dialog_share_image, null);

            InVisibleViewHolder holder = new InVisibleViewHolder(view);
            holder.tvStore.setText(AppManager.getAppManager().getUserInfo().getStationName());
            holder.ivQrCode.setImageBitmap(tmpBitmap);
            //自身测量布局大小
            view.measure(View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(view.getContext(), 375)
                    , View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(view.getContext(), 585), View.MeasureSpec.EXACTLY));
            //布局位置
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            //先加载中间图片
            holder.ivGoods.load(
                    ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getShareImage()) ? eventDialogConfigInfo.getShareImage() : eventDialogConfigInfo.getImgUrl()
                    , R.drawable.image_placeholder,
                    (b, i, s, extra) -> {
                        // The two loads may finish in either order. Whichever callback runs second
                        // draws the view into an ARGB_8888 bitmap and saves it.
                        imageDone = true;
                        if (imgStoreDone && !saveDone) {
                            saveDone = true;
                            Bitmap bmpTmp = Bitmap.createBitmap(
                                    view.getMeasuredWidth(), view.getMeasuredHeight(),
                                    Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bmpTmp));
                            saveImg(bmpTmp, eventDialogConfigInfo);
                        }
                    });

            // The user's avatar loads in parallel with the main image, using the same two-flag
            // join.
            holder.ivUserStore.load(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.icon_user_info_new, (b, i, s, extra) -> {
                imgStoreDone = true;
                if (imageDone && !saveDone) {
                    saveDone = true;
                    Bitmap bmpTmp = Bitmap.createBitmap(
                            view.getMeasuredWidth(), view.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bmpTmp));
                    saveImg(bmpTmp, eventDialogConfigInfo);
                }
            });
        }
    }

    /**
     * Writes the bitmap to a new file named by timestamp. On success it opens a ShareDialog
     * offering only ShareMedia.WEIXIN and WEIXIN_CIRCLE, and a failure to create or save the file
     * shows a toast.
     */
    private void saveImg(Bitmap bmpTmp, MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        if (!currentPageFinished()) {
            File file = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".png");
            if (FileUtils.createOrExistsFile(file)) {

                if (FileUtils.saveBitmapToSd(getV(), bmpTmp, file)) {
                    if (!currentPageFinished()) {
                        // The ShareInfo is built from the user and the dialog config, including
                        // the link and copy set by getShareUrl.
                        ShareInfo shareInfo = new ShareInfo().configByDialogConfigInfo(AppManager.getAppManager().getUserInfo(), eventDialogConfigInfo);
                        new ShareDialog(getV())
                                .setUleAnalyticsAgent(getV().getUleAnalyticsAgent())
                                .setShareInfo(shareInfo)
                                .setShareOptionList(ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE).show();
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
     * Calls RxBusManager.unsubscribeResetPage for the view.
     */
    public void onDestroy() {
        RxBusManager.unsubscribeResetPage(getV());
    }
}
