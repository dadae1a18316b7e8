/*
 * Loads the data for the first tab of the home page from several services, merges it into ordered
 * sections and hands the flattened list to ZgIndexFirstFragment. getData concatenates seven
 * request streams so their responses arrive one at a time. Each response type goes to a handler
 * that writes a list into mSortedMap under an item-type key, and the content handler, which runs
 * first, clears the map before rebuilding it. When the chain ends, with or without errors,
 * setIndexData walks the map in key order, passes the result to the view and caches it as JSON per
 * user; getTheme then starts a theme, activity and server-time lookup that may open a web page.
 * Separately, getInsuranceShareUrl signs a request and fills a ShareInfo for the view.
 */
package com.selrevio.zgxd.Impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CurrentAreaOrderModel;
import com.selrevio.poststorebase.model.CurrentAreaOrderModel.NearByOrder;
import com.selrevio.poststorebase.model.HeadLineModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel.IndexInfoBean;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.IndexBottomStoreyModel;
import com.selrevio.poststorebase.model.IndexDataModel;
import com.selrevio.poststorebase.model.IndexModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.MainPageModel.IconsModel;
import com.selrevio.poststorebase.model.MainPageModel.MainPageBanner;
import com.selrevio.poststorebase.model.NineOneNineSessionList;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.redpacket.RedPacketActivitiesUtil;
import com.selrevio.poststorebase.redpacket.RedPacketThemeUtil;
import com.selrevio.poststorebase.ui.adapter.SparseArrayTypeAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.zgxd.model.ZgMainPageModel;
import com.selrevio.zgxd.ui.MyBusinessWebViewZGXD;
import com.selrevio.zgxd.ui.fragment.ZgIndexFirstFragment;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to ZgIndexFirstFragment through BasePresent, where getV() returns that fragment.
 * Its fields keep state between loads, and every handler of a getData run shares them.
 */
public class PZgIndexFirstImpl extends BasePresent<ZgIndexFirstFragment> {
    /**
     * Goods after handleGoodsData orders them: points goods first, then goods with a distinct
     * groupsort in ascending order, then the rest. The list is cleared at the start of each
     * non-empty content load.
     */
    private List<IndexModel.DataBean> mAllGoodsList = new ArrayList<>();
    /**
     * Sections are keyed by getItemType(). A TreeMap is used because setIndexData walks it in
     * ascending key order, so the item type decides where a section appears on the page. Loaders
     * replace or clear a key's entry; only handleBottomGoods appends, after dropping its old entry.
     */
    private SortedMap<Integer, List<ZgMainPageModel>> mSortedMap = new TreeMap<>();
    /**
     * Models for the first two goods. The same list object is stored in mSortedMap, so clearing or
     * refilling it also changes that section until the key is replaced.
     */
    private List<ZgMainPageModel> mAheadGoods = new ArrayList<>();
    /**
     * Models for goods from the third onward, shared with mSortedMap in the same way as
     * mAheadGoods.
     */
    private List<ZgMainPageModel> mBackGoods = new ArrayList<>();
    /**
     * Holds at most one headline model. The map's headline entry is this same object, so clearing
     * it empties that section even when no new headline is put.
     */
    private List<ZgMainPageModel> mHeaderLineList = new ArrayList<>(1);
    /**
     * 个险
     */
    private List<ZgMainPageModel> mInsuranceLineList = new ArrayList<>(1);
    /**
     * 更多爆款
     */
    private List<ZgMainPageModel> mMoreGoodsLineList = new ArrayList<>(1);
    /**
     * Banner-config entry with group id 13, kept from the last banner response and passed to the
     * view on each render. It stays null until one arrives.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;
    /**
     * 附近下单背景图背景图(活动开关)
     */
    private IndexInfoBean currentAreaOrderBackgroundModel;

    /**
     * Builds a ShareInfo for an insurance item and requests its share URL with signed headers
     * while a progress dialog shows. The finished ShareInfo reaches the view only on a successful
     * response; on errors the view is left untouched.
     */
    public void getInsuranceShareUrl(MainPageModel item) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("保险专区").configByIndexMedicalInsurance(userInfo, item);
        String shareJsonData = ShareRequestDataInitUtil.initIndexInsuranceJsonData(item, shareInfo.getShareTitle(), "2");

        // Headers sorted by name. The map stays empty if signing throws, and the request is sent
        // anyway.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key is derived from the token and this timestamp, and the same timestamp
            // string goes into the signed map and the timestamp header.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap keeps the signed fields ordered by name, so the order is the same on every
            // call.
            SortedMap<String, Object> signmap = new TreeMap<>();
            signmap.put("X-EMP-TIMESTAMP", timestamp);
            signmap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signmap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, signmap);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getInsuranceShareUrl(headerMap,shareJsonData).compose(RxApiUtil.defaultTransformer(getV())).compose(RxApiUtil.progressDialogTransformer(getV().getActivity())).subscribe(new ApiSubscriber<ShareGoodsModel>() {
            @Override
            public void onError(ResponseThrowable throwable) {

            }

            @Override
            public void onNext(ShareGoodsModel shareGoodsModel) {
                // The response may arrive after the page has closed; it is dropped then.
                if (currentPageFinished()){
                    return;
                }
                // Only a "0000" code with data present updates the share. Any other response
                // leaves the view untouched.
                if ( "0000".equals(shareGoodsModel.getCode()) && ValueUtils.isNotEmpty(shareGoodsModel.getData())) {


                    // The fourth URL wins when non-empty. Otherwise the third URL gets the app
                    // name appended with "&", as an extra query parameter.
                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                        shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                    } else {
                        String shareUrl = shareGoodsModel.getData().getShareUrl3() + "&appName=" + Config.getAppName();
                        shareInfo.setShareUrl(shareUrl);
                    }
                    shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                    shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());

                    if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {

                        // Picks one section at random to vary the share text; with three sections,
                        // nextInt(3) yields 0, 1 or 2. Each attribute overrides the default title
                        // or content only when non-empty.
                        int i = new Random().nextInt(shareGoodsModel.getData().getSectionList().size());
                        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(i).getAttribute1())) {
                            shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(i).getAttribute1());
                        }
                        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(i).getAttribute2())) {
                            shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(i).getAttribute2());
                        }
                    }
                    getV().setInsuranceShareUrl(shareInfo);
                }
            }
        });
    }
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (currentPageFinished()) {

        } else {
            getV().showShareDialog(shareInfo);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (currentPageFinished()) {

        } else {
            getV().setPreviewUrl(url);
        }
    }




    /**
     * Runs the sources with concatArrayDelayError. Each source is subscribed only after the
     * previous one completes, so responses arrive in the listed order, and a failing source does
     * not stop the later ones. getContentData must come first because its handler clears
     * mSortedMap. getCurrentAreaOrderData must come after it because it writes into the banner
     * section that the content handler creates. isShowBar controls the progress dialog and
     * isSetRefreshImage is handed to getTheme.
     */
    @SuppressLint("CheckResult")
    public void getData(boolean isShowBar, boolean isSetRefreshImage) {

        //页面来源
        Log.i("hoho", "我来自: " + getV().getActivity().getClass().getName());
        Log.i("hoho", "getData: ");
        Log.i("lalada1",(String) AppManager.mAppSpUtils.get("from_jump","-1"));

        // getFirstBottomBannerData runs before getCurrentAreaOrderData, so the group id 12
        // background entry is already known when the near-by orders are attached.
        Flowable.concatArrayDelayError(getContentData(),
                getHeadLineData(),
                getFirstBottomBannerData(),
                getIndexGoods(),
                getBottomStoreyData(),
                getBottomRecommendGoodsData(),
                getCurrentAreaOrderData())
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), isShowBar))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                        // Errors are delayed until every source has run. This branch still renders
                        // whatever sections the successful responses produced and starts the theme
                        // lookup, just as onComplete does.
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    @Override
                    public void onComplete() {
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //根据不同的model 处理不同的数据
                        if (baseModel instanceof IndexModel) {
                            IndexModel indexModel = (IndexModel) baseModel;

                            Logger.d("主要数据 size()=" + (indexModel.getData() == null ? 0 : indexModel.getData().size()));
                            if (ValueUtils.isListNotEmpty(indexModel.getData())) {
                                filterDataByVersionCode(indexModel.getData());

                            }
                        } else if (baseModel instanceof IndexBottomBannerModel) {
                            IndexBottomBannerModel bannerModel = (IndexBottomBannerModel) baseModel;
                            Logger.d("底部banner size()=" + (bannerModel.getIndexInfo() == null ? 0 : bannerModel.getIndexInfo().size()));
                            // Banner config is used only for a "0000" code with a non-empty list.
                            // Otherwise the brief-news and icon sections keep what they had.
                            if ("0000".equals(baseModel.getCode()) && ValueUtils.isListNotEmpty(bannerModel.getIndexInfo())) {
                                List<IndexInfoBean> indexInfo = bannerModel.getIndexInfo();
                                SparseArray<List<IconsModel>> bottomHasSortIcons = new SparseArray<>();
                                List<IndexInfoBean> briefNewsConfig = new ArrayList<>();
                                for (int i = 0; i < indexInfo.size(); i++) {
                                    // Entries outside the app's version range are skipped
                                    // entirely, including the special group ids.
                                    if (UtilTools.isVersionMatch(indexInfo.get(i).getMin_version(), indexInfo.get(i).getMax_version())) {
                                        // Group ids 6, 12, 13, 14 and 15 are not icons. 6 is
                                        // posted as the floating button, 12 and 13 are kept in
                                        // fields, 14 is collected as brief news, and 15 posts its
                                        // background URL for the header. Every other group id
                                        // becomes an icon.
                                        if (6 == indexInfo.get(i).getGroupid()) {
                                            if (currentPageFinished()) {

                                            } else {
                                                RxBusManager.postIndexFloatButton(indexInfo.get(i));
                                            }
                                        } else if (12 == indexInfo.get(i).getGroupid()) {
                                            // Kept so the later current-area order response can
                                            // attach its new background URL. If several entries
                                            // have this id, the last one wins.
                                            currentAreaOrderBackgroundModel = indexInfo.get(i);
                                        } else if (13 == indexInfo.get(i).getGroupid()) {
                                            // If several entries have this id, the last one wins.
                                            // setIndexData passes it to the view.
                                            bannerAndHeaderControl = indexInfo.get(i);
                                        } else if (14 == indexInfo.get(i).getGroupid()) {
                                            briefNewsConfig.add(indexInfo.get(i));
                                        } else if (15 == indexInfo.get(i).getGroupid()) {
                                            RxBusManager.postIndexHeaderBackgroundConfig(indexInfo.get(i).getBackground_url());
                                        } else {
                                            // Icons are grouped by groupsort, and an icon equal to
                                            // one already in its group is skipped, using
                                            // IconsModel's equals. For example, entries with
                                            // groupsort 1, 1, 2 give two groups, and the first
                                            // holds two icons unless they are equal.
                                            IconsModel iconsModel = new IconsModel(indexInfo.get(i).getGroupid(), indexInfo.get(i).getGroupsort(), indexInfo.get(i).getImgUrl(), indexInfo.get(i).getAndroid_action(), indexInfo.get(i).getLog_title(), indexInfo.get(i).getTitle(), indexInfo.get(i).getWh_rate(), indexInfo.get(i).getTitlecolor(), indexInfo.get(i).getBackground_url(), indexInfo.get(i).getBackground_url_new(), indexInfo.get(i).getBubble_titleColor(), indexInfo.get(i).getBubble_title(), indexInfo.get(i).getBubble_backImg());
                                            if (ValueUtils.isListNotEmpty(bottomHasSortIcons.get(indexInfo.get(i).getGroupsort()))) {
                                                if (!bottomHasSortIcons.get(indexInfo.get(i).getGroupsort()).contains(iconsModel)) {
                                                    bottomHasSortIcons.get(indexInfo.get(i).getGroupsort()).add(iconsModel);
                                                }
                                            } else {
                                                List<IconsModel> model = new ArrayList<>();
                                                model.add(iconsModel);
                                                bottomHasSortIcons.put(indexInfo.get(i).getGroupsort(), model);
                                            }
                                        }
                                    }

                                }
                                // An empty list is stored instead of removing the key, so a
                                // response with no brief news or icons clears these sections from
                                // an earlier load. setIndexData skips empty lists.
                                ZgMainPageModel model = new ZgMainPageModel(10, 2, briefNewsConfig);
                                mSortedMap.put(model.getItemType(), briefNewsConfig.size() > 0 ? Collections.singletonList(model) : new ArrayList<>());
                                ZgMainPageModel model1 = new ZgMainPageModel(2, 2, bottomHasSortIcons);
                                mSortedMap.put(model1.getItemType(), bottomHasSortIcons.size() > 0 ? Collections.singletonList(model1) : new ArrayList<>());
                            }
                        } else if (baseModel instanceof IndexBottomStoreyModel) {
                            // Storey icons are grouped by groupsort in the same way as the banner
                            // icons. The section is replaced whenever the list is non-empty, even
                            // if version filtering leaves no icons; the single model then carries
                            // an empty grouping.
                            if ("0000".equals(baseModel.getCode())) {
                                IndexBottomStoreyModel storeyModel = (IndexBottomStoreyModel) baseModel;
                                if (ValueUtils.isListNotEmpty(storeyModel.getIndexInfo())) {
                                    List<IndexBottomStoreyModel.IndexInfoBean> indexInfo = storeyModel.getIndexInfo();
                                    SparseArray<List<IconsModel>> sortedIcons = new SparseArray<>();
                                    for (int i = 0; i < indexInfo.size(); i++) {
                                        if (UtilTools.isVersionMatch(indexInfo.get(i).getMin_version(), indexInfo.get(i).getMax_version())) {
                                            IconsModel iconsModel = new IconsModel(indexInfo.get(i).getGroupid(), indexInfo.get(i).getGroupsort(), indexInfo.get(i).getImgUrl(), indexInfo.get(i).getAndroid_action(), indexInfo.get(i).getLog_title(), indexInfo.get(i).getTitle(), indexInfo.get(i).getWh_rate(), indexInfo.get(i).getTitlecolor(), indexInfo.get(i).getBackground_url(), indexInfo.get(i).getBackground_url_new(), indexInfo.get(i).getBubble_titleColor(), indexInfo.get(i).getBubble_title(), indexInfo.get(i).getBubble_backImg());
                                            if (ValueUtils.isListNotEmpty(sortedIcons.get(indexInfo.get(i).getGroupsort()))) {
                                                if (!sortedIcons.get(indexInfo.get(i).getGroupsort()).contains(iconsModel)) {
                                                    sortedIcons.get(indexInfo.get(i).getGroupsort()).add(iconsModel);
                                                }
                                            } else {
                                                List<IconsModel> model = new ArrayList<>();
                                                model.add(iconsModel);
                                                sortedIcons.put(indexInfo.get(i).getGroupsort(), model);
                                            }
                                        }
                                    }
                                    List<ZgMainPageModel> butBottomConfigShow = new ArrayList<>();
                                    ZgMainPageModel model = new ZgMainPageModel(9, 2, sortedIcons);
                                    butBottomConfigShow.add(model);
                                    mSortedMap.put(model.getItemType(), butBottomConfigShow);

                                }

                            }

                        } else if (baseModel instanceof HeadLineModel) {
                            // Cleared before the response is checked, so a failed or empty
                            // headline response leaves the headline section empty, because the map
                            // still holds this same list.
                            mHeaderLineList.clear();

                            HeadLineModel headLineModel = (HeadLineModel) baseModel;
                            Logger.d("有料 size()=" + (headLineModel.getIndexInfo() == null ? 0 : headLineModel.getIndexInfo().size()));
                            List<HeadLineModel.IndexInfoBean> indexInfo = headLineModel.getIndexInfo();
                            if ("0000".equals(baseModel.getCode()) && ValueUtils.isListNotEmpty(indexInfo)) {
                                // Only the first headline entry is shown.
                                ZgMainPageModel model = new ZgMainPageModel(6, 2, indexInfo.get(0).getTitle(), indexInfo.get(0).getAttribute1(), indexInfo.get(0).getImgUrl(), indexInfo.get(0).getLink(), indexInfo.get(0).getKey(), indexInfo.get(0).getKey());
                                mHeaderLineList.add(model);
                                mSortedMap.put(model.getItemType(), mHeaderLineList);
                            }


                        } else if (baseModel instanceof IndexDataModel) {
                            IndexDataModel indexDataModel = (IndexDataModel) baseModel;
                            // Index goods are handled only when getIndexGoods actually requested
                            // them and the list is non-empty. They then replace the goods sections
                            // built from the content response, since the ahead and back lists are
                            // cleared and refilled and their keys are put again.
                            if (ValueUtils.isListNotEmpty(indexDataModel.getData())) {

                                mAheadGoods.clear();
                                mBackGoods.clear();

                                for (int i = 0, size = indexDataModel.getData().size(); i < size; i++) {
                                    IndexDataModel.DataBean dataBean = indexDataModel.getData().get(i);
                                    // Same split as in handleGoodsData: indexes 0 and 1 become
                                    // ahead goods and the rest back goods, with indexes 2 and 3
                                    // also marked first line.
                                    if (i < 2) {
                                        ZgMainPageModel zgMainPageModel = new ZgMainPageModel(5, 1, dataBean.getListingId(), dataBean.getCustomTitle(), dataBean.getCustomImgUrl(), dataBean.getTotalSold(), dataBean.getSalePrice(), dataBean.getSalePrice(), dataBean.getIconImage(), dataBean.getImageList(), dataBean.getCommission(), dataBean.getSales_volume(), dataBean.isJiFenListing());
                                        zgMainPageModel.setFirstLine(true);
                                        // Points price fields are copied only for points listings.
                                        if (dataBean.isJiFenListing()) {
                                            zgMainPageModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
                                            zgMainPageModel.setJiFenPrice(dataBean.getJiFenPrice());
                                            zgMainPageModel.setJiFenTitle(dataBean.getJiFenTitle());
                                        }
                                        zgMainPageModel.setOddItem(i % 2 == 1);
                                        mAheadGoods.add(zgMainPageModel);
                                    } else {
                                        ZgMainPageModel zgMainPageModel = new ZgMainPageModel(7, 1, dataBean.getListingId(), dataBean.getCustomTitle(), dataBean.getCustomImgUrl(), dataBean.getTotalSold(), dataBean.getSalePrice(), dataBean.getSalePrice(), dataBean.getIconImage(), dataBean.getImageList(), dataBean.getCommission(), dataBean.getSales_volume(), dataBean.isJiFenListing());
                                        if (i == 2 || i == 3) {
                                            zgMainPageModel.setFirstLine(true);
                                        }
                                        if (dataBean.isJiFenListing()) {
                                            zgMainPageModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
                                            zgMainPageModel.setJiFenPrice(dataBean.getJiFenPrice());
                                            zgMainPageModel.setJiFenTitle(dataBean.getJiFenTitle());
                                        }
                                        zgMainPageModel.setOddItem(i % 2 == 1);
                                        mBackGoods.add(zgMainPageModel);
                                    }
                                }
                                // The title model is added only when there are ahead goods, so it
                                // never appears above an empty goods list.
                                if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                                    ZgMainPageModel zgMainPageModel = new ZgMainPageModel(4, 2, "优品推荐");
                                    mSortedMap.put(zgMainPageModel.getItemType(), Collections.singletonList(zgMainPageModel));
                                    mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
                                }
                                if (ValueUtils.isListNotEmpty(mBackGoods)) {
                                    mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
                                }
                            }


                        } else if (baseModel instanceof CurrentAreaOrderModel) {
                            CurrentAreaOrderModel orderModel = (CurrentAreaOrderModel) baseModel;
                            if (ValueUtils.isListNotEmpty(orderModel.getData())) {
                                // Near-by orders are attached to the model in the section under
                                // key 1, which handleGoodsData creates. If the content load
                                // produced no such section, the order data is dropped.
                                List<ZgMainPageModel> headList = mSortedMap.get(1);
                                if (ValueUtils.isListNotEmpty(headList)) {
                                    headList.get(0).setData(orderModel.getData());
                                    // The background comes from the group id 12 banner entry kept
                                    // in the field, whether from this run or an earlier one, if
                                    // any.
                                    if (currentAreaOrderBackgroundModel != null) {
                                        headList.get(0).setCurrentAreaOrderBackgroundUrl(currentAreaOrderBackgroundModel.getBackground_url_new());
                                    }
                                }
                            }
                        } else if (baseModel instanceof IndexBottomGoodsModel) {
                            IndexBottomGoodsModel goodsModel = (IndexBottomGoodsModel) baseModel;
                            if (ValueUtils.isListNotEmpty(goodsModel.getData())) {
                                handleBottomGoods(goodsModel.getData());
                            }
                        }

                    }
                });


    }

    /**
     * Turns version-matching bottom recommend entries into rows. Group id 7 and group id 8 entries
     * are bucketed by groupsort, and each groupsort that has a group 7 entry yields one row. The
     * row holds the first group 7 item and either exactly three group 8 items or none. Groupsort
     * values found only among group 8 entries produce no row, and other group ids are ignored.
     */
    private void handleBottomGoods(List<IndexBottomGoodsModel.DataBean> data) {
        Flowable.fromIterable(data).filter(dataBean -> UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version())).toList().subscribe(new SingleObserver<List<IndexBottomGoodsModel.DataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<IndexBottomGoodsModel.DataBean> dataBeans) {
                SortedMap<Integer, List<IndexBottomGoodsModel.DataBean>> oneBeans = new TreeMap<>();
                SortedMap<Integer, List<IndexBottomGoodsModel.DataBean>> twoBeans = new TreeMap<>();
                for (IndexBottomGoodsModel.DataBean dataBean : dataBeans) {
                    int sort = ValueUtils.parseInt(dataBean.getGroupsort());
                    int groupId = ValueUtils.parseInt(dataBean.getGroupid());
                    if (groupId == 7) {
                        List<IndexBottomGoodsModel.DataBean> beans = oneBeans.get(sort);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        beans.add(dataBean);
                        oneBeans.put(sort, beans);
                    } else if (groupId == 8) {
                        List<IndexBottomGoodsModel.DataBean> beans = twoBeans.get(sort);
                        if (beans == null) {
                            beans = new ArrayList<>();
                        }
                        beans.add(dataBean);
                        twoBeans.put(sort, beans);
                    }
                }
                SortedMap<Integer, ZgMainPageModel> beans = new TreeMap<>();
                for (Map.Entry<Integer, List<IndexBottomGoodsModel.DataBean>> entry : oneBeans.entrySet()) {
                    List<IndexBottomGoodsModel.DataBean> twoInts = twoBeans.get(entry.getKey());
                    List<IndexBottomGoodsModel.DataBean> oneInts = entry.getValue();
                    // Example: five group 8 items keep the first three; two items are dropped, so
                    // the row shows only the group 7 item; exactly three are used as they are.
                    if (ValueUtils.isListNotEmpty(twoInts)) {
                        if (twoInts.size() > 3) {
                            twoInts = twoInts.subList(0, 3);
                        } else if (twoInts.size() < 3) {
                            twoInts = null;
                        }
                    }
                    IndexBottomGoodsModel.DataBean oneInt = null;
                    if (ValueUtils.isListNotEmpty(oneInts)) {
                        // Only the first group 7 item per groupsort is used; later ones with the
                        // same groupsort are ignored.
                        oneInt = oneInts.get(0);
                    }
                    if (oneInt != null || ValueUtils.isListNotEmpty(twoInts)) {
                        ZgMainPageModel pageModel = new ZgMainPageModel(11, 2, oneInt, twoInts);
                        // Rows are keyed by groupsort in a TreeMap, so they are appended below in
                        // ascending groupsort order.
                        beans.put(entry.getKey(), pageModel);
                    }
                    twoBeans.remove(entry.getKey());
                }

                // Rows from a previous load are dropped first, so a refresh does not repeat them.
                mSortedMap.remove(11);
                for (Map.Entry<Integer, ZgMainPageModel> entry : beans.entrySet()) {
                    // Unlike the other sections, rows of this load are appended one by one to the
                    // list under this key.
                    List<ZgMainPageModel> curList = mSortedMap.get(entry.getValue().getItemType());
                    if (curList == null) {
                        curList = new ArrayList<>();
                    }
                    curList.add(entry.getValue());
                    mSortedMap.put(entry.getValue().getItemType(), curList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 根据 'min_version' 和 'max_version' 字段, 判断当前版本是否符合 并将符合的数据添加到 list 中
     */
    private void filterDataByVersionCode(List<IndexModel.DataBean> dataBeans) {
        // fromIterable, filter and toList run synchronously, so handleGoodsData finishes before
        // this method returns. If no entry matches, the list passed on is empty and
        // handleGoodsData changes nothing.
        Flowable.fromIterable(dataBeans)
                .filter(dataBean -> UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version()))
                .toList()
                .subscribe(new SingleObserver<List<IndexModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexModel.DataBean> dataBeans) {
                        Logger.d("dataBeans.size()=" + dataBeans.size());
                        handleGoodsData(dataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Rebuilds the content-driven sections from scratch. It classifies each entry, orders the
     * goods, and stores the banner, goods, insurance and more sections in mSortedMap. Nothing is
     * cleared when data is empty, so the previous sections stay then.
     */
    private void handleGoodsData(List<IndexModel.DataBean> data) {
        List<IndexModel.DataBean> scoreGoods = new ArrayList<>();//积分商品
        List<IndexModel.DataBean> normalGoods = new ArrayList<>();//非积分商品
        SortedMap<Integer, IndexModel.DataBean> sortGoods = new TreeMap<>();//排序商品
        Logger.d("dataBeans.size() = [" + data.size() + "]");
        if (ValueUtils.isListNotEmpty(data)) {
            mAllGoodsList.clear();
            // Clearing the whole map also drops sections from the previous load that later
            // responses of this run will write again. This relies on the content source running
            // first in getData.
            mSortedMap.clear();
            mBackGoods.clear();
            mAheadGoods.clear();
            mInsuranceLineList.clear();
            mMoreGoodsLineList.clear();

            ArrayList<MainPageBanner> topBanner = new ArrayList<>();
            ArrayList<NearByOrder> nearByOrders = new ArrayList<>();
            // The banner section is always created, even with no banner entries, because the
            // near-by order response later looks it up. Its aspect ratio starts from the first
            // entry and is overwritten by each banner entry, so the last banner's wh_rate wins.
            ZgMainPageModel bannerModel = new ZgMainPageModel(1, 2, data.get(0).getWh_rate(), topBanner, nearByOrders);
            List<ZgMainPageModel> firstList = new ArrayList<>();
            firstList.add(bannerModel);
            mSortedMap.put(bannerModel.getItemType(), firstList);
            for (int i = 0; i < data.size(); i++) {
                IndexModel.DataBean item = data.get(i);
                // Classification is first match wins, in this order: module key containing
                // "banner", points listing, module key containing the insurance key, both more
                // title and more URL present, an unseen groupsort, and otherwise normal. A second
                // entry with an already used groupsort falls through to normal goods.
                if (ValueUtils.isStrNotEmpty(item.getModuleKey()) && item.getModuleKey().contains("banner")) {
                    Logger.d("数据类型=首页顶部banner  " + i);
                    //首页顶部banner
                    MainPageBanner banner = new MainPageBanner(item.getCustomImgUrl(), item.getAndroid_action(), item.getLog_title(), item.getTitle(), item.getId());
                    // A banner equal to one already added, by MainPageBanner's equals, is added
                    // only once.
                    if (!bannerModel.getBanners().contains(banner)) {
                        bannerModel.getBanners().add(banner);
                    }
                    bannerModel.setWh_rate(item.getWh_rate());
                } else if (item.isJiFenListing()) {
                    //积分商品
                    Logger.d("数据类型=积分商品");
                    scoreGoods.add(item);
                } else if (ValueUtils.isStrNotEmpty(item.getModuleKey()) && item.getModuleKey().contains("poststore_index_insurance")) {
                    //个险 保险商品
                    Logger.d("数据类型=保险商品  " + i);
                    ZgMainPageModel zgMainPageModel = new ZgMainPageModel(3, 2, item.getWh_rate(), item.getMInsuranceListingId(), item.getSalePrice(), item.getCommission(), item.getCustomTitle(), item.getCustomDesc(), item.getCustomImgUrl(), item.getAndroid_action(), item.getImageList());
                    mInsuranceLineList.add(zgMainPageModel);
                } else if (ValueUtils.isStrNotEmptyAndNull(item.getMore_title()) && ValueUtils.isStrNotEmptyAndNull(item.getMore_url())) {
                    //更多爆款
                    Logger.d("数据类型=更多爆款  " + i);
                    ZgMainPageModel zgMainPageModel = new ZgMainPageModel(8, 2, item.getMore_title(), item.getMore_url());
                    mMoreGoodsLineList.add(zgMainPageModel);
                } else if (ValueUtils.isStrNotEmpty(item.getGroupsort()) && !sortGoods.keySet().contains(ValueUtils.parseInt(item.getGroupsort()))) {
                    //排序商品
                    Logger.d("数据类型=排序商品  " + i);
                    sortGoods.put(ValueUtils.parseInt(item.getGroupsort()), item);
                } else {
                    Logger.d("数据类型=一般商品  " + i);
                    normalGoods.add(item);
                }
            }

            // Final order is points goods, then groupsort goods in ascending groupsort, then
            // normal goods in arrival order. Example: a points item, groupsort 3, groupsort 1 and
            // a normal item give points, groupsort 1, groupsort 3, normal.
            if (ValueUtils.isListNotEmpty(scoreGoods)) {
                mAllGoodsList.addAll(scoreGoods);
            }
            if (sortGoods.size() > 0) {
                for (Integer key : sortGoods.keySet()) {
                    if (ValueUtils.isNotEmpty(sortGoods.get(key))) {
                        mAllGoodsList.add(sortGoods.get(key));
                    }
                }
            }
            if (ValueUtils.isListNotEmpty(normalGoods)) {
                mAllGoodsList.addAll(normalGoods);
            }
            Logger.d("商品总数：" + mAllGoodsList.size());
            // Example with five goods: indexes 0 and 1 become ahead goods, and index 1 is marked
            // odd. Indexes 2, 3 and 4 become back goods, 2 and 3 are marked first line, and 3 is
            // marked odd.
            for (int i = 0; i < mAllGoodsList.size(); i++) {
                IndexModel.DataBean item = mAllGoodsList.get(i);
                if (i < 2) {
                    ZgMainPageModel zgMainPageModel = new ZgMainPageModel(5, 1, item.getListingId(), item.getCustomTitle(), item.getCustomImgUrl(), item.getTotalSold(), item.getSalePrice(), item.getSalePrice(), item.getIconImage(), item.getImageList(), item.getCommission(), item.getSales_volume(), item.isJiFenListing());
                    zgMainPageModel.setFirstLine(true);
                    if (item.isJiFenListing()) {
                        zgMainPageModel.setJiFenCahsPrice(item.getJiFenCahsPrice());
                        zgMainPageModel.setJiFenPrice(item.getJiFenPrice());
                        zgMainPageModel.setJiFenTitle(item.getJiFenTitle());
                    }
                    zgMainPageModel.setOddItem(i % 2 == 1);
                    mAheadGoods.add(zgMainPageModel);
                } else {
                    ZgMainPageModel zgMainPageModel = new ZgMainPageModel(7, 1, item.getListingId(), item.getCustomTitle(), item.getCustomImgUrl(), item.getTotalSold(), item.getSalePrice(), item.getSalePrice(), item.getIconImage(), item.getImageList(), item.getCommission(), item.getSales_volume(), item.isJiFenListing());

                    if (i == 2 || i == 3) {
                        zgMainPageModel.setFirstLine(true);
                    }
                    if (item.isJiFenListing()) {
                        zgMainPageModel.setJiFenCahsPrice(item.getJiFenCahsPrice());
                        zgMainPageModel.setJiFenPrice(item.getJiFenPrice());
                        zgMainPageModel.setJiFenTitle(item.getJiFenTitle());
                    }
                    zgMainPageModel.setOddItem(i % 2 == 1);
                    mBackGoods.add(zgMainPageModel);
                }
            }
            if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                ZgMainPageModel zgMainPageModel = new ZgMainPageModel(4, 2, "优品推荐");
                mSortedMap.put(zgMainPageModel.getItemType(), Collections.singletonList(zgMainPageModel));
                mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
            }
            if (ValueUtils.isListNotEmpty(mBackGoods)) {
                mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
            }

            // Insurance and more sections are stored under the item type of their first model;
            // each model in a list is built with the same constant.
            if (ValueUtils.isListNotEmpty(mInsuranceLineList)) {
                mSortedMap.put(mInsuranceLineList.get(0).getItemType(), mInsuranceLineList);
            }
            if (ValueUtils.isListNotEmpty(mMoreGoodsLineList)) {
                mSortedMap.put(mMoreGoodsLineList.get(0).getItemType(), mMoreGoodsLineList);
            }

        }
        Logger.d("商品 保险 头条总共 mSortedMap.size() = [" + mSortedMap.size() + "]");
    }

    /**
     * Flattens the sections in ascending key order and skips null or empty lists, so the numeric
     * item type fixes the order on screen. While the page is alive, the result goes to the view
     * together with the header control entry. It is then cached as JSON under a key that includes
     * the user's id, so each user's cache is separate.
     */
    private void setIndexData(SortedMap<Integer, List<ZgMainPageModel>> sortedMap, IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl) {
        Logger.d("sortedMap.size()==" + sortedMap.size());
        List<ZgMainPageModel> mainPageModels = new ArrayList<>();
        for (Integer key : sortedMap.keySet()) {
            List<ZgMainPageModel> itemModels = sortedMap.get(key);
            if (ValueUtils.isListNotEmpty(itemModels)) {
                mainPageModels.addAll(itemModels);
            }
            if (key == 8) {
                Logger.d("itemModels.size()==" + JSONUtil.createJsonString(itemModels));
            }
        }
        Logger.d("mainPageModels.size()=" + mainPageModels.size());
        if (currentPageFinished()) {

        } else {
            getV().setIndexData(mainPageModels, bannerAndHeaderControl);
            //新建Gson对象;
            Type itemType = new TypeToken<SparseArray<List<MainPageModel.IconsModel>>>() {
            }.getType();
            Type itemType1 = new TypeToken<List<MainPageModel.IconsModel>>(){}.getType();
            // The adapter is registered for the SparseArray of icon lists that icon sections
            // carry, with the list type as the element type it reads and writes.
            Gson gson = new GsonBuilder().registerTypeAdapter(itemType, new SparseArrayTypeAdapter<>(itemType1)).create();
            AppManager.mAppSpDataUtils.put("index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), gson.toJson(mainPageModels));
        }
    }


    /**
     * The province is the user's org province unless that is empty or equals "58093". The fallback
     * is the app-wide province if non-empty, and otherwise the literal string "null".
     */
    private Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String province = ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince()) ? userInfo.getOrgProvince() : ValueUtils.isStrNotEmpty(AppManager.province) ? AppManager.province : "null";
        return Api.getYlxdStaticServer().getCurrentAreaOrderData(province).compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexModel> getContentData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Same province fallback as getCurrentAreaOrderData. Each empty org field is sent as the
        // string "null" instead of being left out.
        String province = ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince()) ? userInfo.getOrgProvince() : ValueUtils.isStrNotEmpty(AppManager.province) ? AppManager.province : "null";
        return Api.getYlxdStaticServer().getContentData(TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(), 1, 15, TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(), TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(), TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(), TextUtils.isEmpty(userInfo.getOrgTown()) ? "null" : userInfo.getOrgTown(), province, "1").compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<HeadLineModel> getHeadLineData() {
        // This source and the three below request URLs supplied by the static-server URL listener,
        // so their endpoints come from outside this class.
        return Api.getYlxdStaticServer().getHeadLineData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getHeadLineDataUrl()).compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomBannerModel> getFirstBottomBannerData() {
        return Api.getYlxdStaticServer().getFirstBannerData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getFirstBannerDataUrl()).compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomStoreyModel> getBottomStoreyData() {
        return Api.getYlxdStaticServer().getBottomStoreyData(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getBottomStoreyDataUrl()).compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomGoodsModel> getBottomRecommendGoodsData() {
        return Api.getYlxdStaticServer().getIndexBottomRecommend(AppManager.getAppManager().getComponentListenerManager().getStaticServerUrlListener().getIndexBottomRecommendUrl()).compose(RxApiUtil.defaultTransformer(getV()));
    }

    /**
     * Runs after each load. With isSetRefreshImage the theme only updates the refresh image;
     * otherwise it starts the activity lookup that may open a web page.
     */
    public void getTheme(boolean isSetRefreshImage) {
        if (currentPageFinished()) {

        } else {
            new RedPacketThemeUtil().setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
                @Override
                public void onGetThemeSuccess(NineOneNineTheme theme) {
                    // Each asynchronous callback checks currentPageFinished again, since the page
                    // may close while it waits.
                    if (currentPageFinished()) {

                    } else {
                        if (isSetRefreshImage) {
                            getV().setRefreshImage(theme);
                        } else {
                            getActivities(theme);
                        }
                    }
                }

                @Override
                public void onFailure() {
                }
            }).getTheme(true);
        }
    }

    private void getActivities(NineOneNineTheme theme) {
        RedPacketActivitiesUtil redPacketActivitiesUtil = new RedPacketActivitiesUtil().setListener(new RedPacketActivitiesUtil.RedPacketActivitiesListener() {
            @Override
            public void onGetActivitiesSuccess(NineOneNineSessionList nineOneNineSessionList) {
                if (currentPageFinished()) {

                } else {
                    // The time check runs only when the session list has both a default URL and an
                    // activity URL.
                    if (ValueUtils.isNotEmpty(nineOneNineSessionList) && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getDefaultUrl()) && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getActivityUrl())) {
                        judgeActivityPage(nineOneNineSessionList, nineOneNineSessionList.getDefaultUrl(), nineOneNineSessionList.getActivityUrl());
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
        redPacketActivitiesUtil.getActivityAndField(theme, "4");
    }

    /**
     * Fetches server time, then opens the activity page for the first session whose start-to-end
     * window contains that time, bounds included, and appends that session's activity code as
     * codeid. When no session matches, the default URL opens instead. Example: for a session from
     * 1000 to 2000, server time 2000 opens the activity URL and 2001 opens the default URL.
     */
    private void judgeActivityPage(NineOneNineSessionList nineOneNineSessionList, String defaultUrl, String url) {
        ServerTimeUtil serverTimeUtil = new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @Override
            public void onSuccess(long serverTime) {
                if (currentPageFinished()) {

                } else {
                    Logger.e("serverTime==" + serverTime);
                    boolean gotoSpecifiedPage = false;
                    for (int i = 0; i < nineOneNineSessionList.getContent().size(); i++) {
                        Long endTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getEndTime());
                        Long startTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getStartTime());
                        if (serverTime <= endTime && serverTime >= startTime) {
                            gotoSpecifiedPage = true;
                            // A matching window ends the search even if url is empty, and the
                            // default page is then not opened either.
                            if (ValueUtils.isStrNotEmpty(url)) {
                                Router.newIntent(getV())
                                        .to(MyBusinessWebViewZGXD.class)
                                        .putString("load_url", url + "?codeid=" + nineOneNineSessionList.getContent().get(i).getActivityCode())
                                        .putBoolean("isFromGame", true)
                                        .putString("needTitle", "false")
                                        .launch();
                            }
                            break;
                        }
                    }
                    if (!gotoSpecifiedPage) {
                        if (ValueUtils.isStrNotEmpty(defaultUrl)) {
                            Router.newIntent(getV())
                                    .to(MyBusinessWebViewZGXD.class)
                                    .putString("load_url", defaultUrl)
                                    .putString("needTitle", "false")
                                    .launch();
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // The time request starts here, after the listener has been set.
        serverTimeUtil.getSystemTime();
    }

    /**
     * Requests index goods with signed headers only when the index flag is "1". Otherwise it
     * returns an empty Flowable that completes at once, so the concat chain moves on and no
     * IndexDataModel is handled.
     */
    private Flowable<IndexDataModel> getIndexGoods() {
        if ("1".equals(AppManager.getAppManager().getIndexFlag())) {
            SortedMap<String, String> headerMap = new TreeMap<>();
            try {
                String timestamp = String.valueOf(System.currentTimeMillis());
                byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
                SortedMap<String, Object> signmap = new TreeMap<>();
                signmap.put("X-EMP-TIMESTAMP", timestamp);
                signmap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
                signmap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                String sign = EncryptUtils.getFeedbackSign(key, signmap);
                headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
                headerMap.put("X-Emp-Signature", sign);
                headerMap.put("X-Emp-Timestamp", timestamp);

                Log.i("yun","getUsrOnlyid: " + AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return Api.getYlxdApiServer().getIndexGoods(headerMap).compose(RxApiUtil.defaultTransformer(getV()));
        } else {
            return Flowable.empty();
        }
    }
}
