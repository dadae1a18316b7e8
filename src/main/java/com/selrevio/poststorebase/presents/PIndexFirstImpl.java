/*
 * Presents the first index page by loading seven feeds one after another, folding each response
 * into a TreeMap keyed by list item type, and handing the flattened result to the fragment.
 * getData subscribes the feeds through concatArrayDelayError, so each source starts only after the
 * previous one ends, and the onNext branch for each response class writes into mSortedMap. The
 * content feed must come first because its handler clears that map. The nearby-order feed must
 * come last because it decorates the banner entry the content handler built and uses a background
 * saved by the banner feed. When every feed has finished or failed, setIndexData shows the items
 * in ascending item-type order and caches them as JSON per user, and getTheme may then chain into
 * theme, session and server-time lookups that open a web page; getInsuranceShareUrl is a separate
 * signed request that fills a ShareInfo for the view.
 */
package com.selrevio.poststorebase.presents;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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
import com.selrevio.poststorebase.model.BaseModel;
import com.selrevio.poststorebase.model.CurrentAreaOrderModel;
import com.selrevio.poststorebase.model.HeadLineModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.IndexBottomStoreyModel;
import com.selrevio.poststorebase.model.IndexDataModel;
import com.selrevio.poststorebase.model.IndexModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.NineOneNineSessionList;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.model.ShareGoodsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.presents.base.BasePresent;
import com.selrevio.poststorebase.redpacket.RedPacketActivitiesUtil;
import com.selrevio.poststorebase.redpacket.RedPacketThemeUtil;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.adapter.SparseArrayTypeAdapter;
import com.selrevio.poststorebase.ui.fragment.IndexFirstFragment;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.RxBusManager;
import com.selrevio.poststorebase.utils.ServerTimeUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;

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
 * Every view call is guarded by currentPageFinished() because responses arrive asynchronously and
 * the fragment may already be gone. The fields carry state between the onNext branches of one
 * getData run; handleGoodsData and the individual branches each reset only their own part of it.
 */
public class PIndexFirstImpl extends BasePresent<IndexFirstFragment> {

    /**
     * Content-feed goods in display order: points listings first, then one goods per groupsort in
     * ascending order, then the rest. Rebuilt by handleGoodsData.
     */
    private List<IndexModel.DataBean> mAllGoodsList = new ArrayList<>();
    /**
     * Item type to items. TreeMap iteration order is the on-screen section order, since
     * setIndexData concatenates the lists by ascending key. Several values are the very list
     * fields below, so clearing a field also empties that section in the map.
     */
    private SortedMap<Integer, List<MainPageModel>> mSortedMap = new TreeMap<>();
    /**
     * Items stored under type 5. When the index-goods feed has data it refills this list with its
     * first two goods, replacing what the content feed put there.
     */
    private List<MainPageModel> mAheadGoods = new ArrayList<>();
    /**
     * Type-7 items from the index-goods feed: every goods after the second.
     */
    private List<MainPageModel> mBackGoods = new ArrayList<>();
    /**
     * Holds at most the first headline entry, stored under type 6.
     */
    private List<MainPageModel> mHeaderLineList = new ArrayList<>(1);
    /**
     * Insurance items, stored under type 3 when non-empty.
     */
    private List<MainPageModel> mInsuranceLineList = new ArrayList<>(1);
    /**
     * More-goods link items, stored under type 8 when non-empty.
     */
    private List<MainPageModel> mMoreGoodsLineList = new ArrayList<>(1);
    /**
     * The banner-config entry with groupid 12. It is saved so the nearby-order response, emitted
     * later in the same concat, can take its background_url_new.
     */
    private IndexBottomBannerModel.IndexInfoBean currentAreaOrderBackgroundModel;
    /**
     * The banner-config entry with groupid 13, passed to the view together with the items in
     * setIndexData. It stays null until the banner feed supplies one and is never reset
     * afterwards.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;

    /**
     * Forwards to the view only while the page is alive; otherwise the share data is dropped.
     */
    @Override
    protected void showShareDialog(ShareInfo shareView) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareView);
        }
    }

    /**
     * Same page-alive guard as showShareDialog, for the preview URL.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    /**
     * Builds an insurance share for one item and asks the server for share links. The partly
     * filled ShareInfo is captured by the subscriber and completed there, so the view only
     * receives it after a successful response.
     */
    public void getInsuranceShareUrl(MainPageModel mainPageModel) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Title and base fields come from the logged-in user and the item. The request body built
        // next reuses the share title just set.
        final ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("保险专区")
                .configByIndexMedicalInsurance(userInfo, mainPageModel);
        String requestParam = ShareRequestDataInitUtil.initIndexInsuranceJsonData(mainPageModel, shareInfo.getShareTitle(), "2");
        // The headers map starts empty. If signing throws, the exception is only printed and the
        // request still goes out with whichever headers were set before it.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            // One timestamp value is used for the key, the signed field and the header, so all
            // three must come from this single variable.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap keeps the signed fields in sorted key order when handed to the signing
            // helper.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(secretKey, signMap);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default transformer and a progress dialog tied to the fragment's activity wrap the
        // request.
        Api.getYlxdApiServer()
                .getInsuranceShareUrl(headers, requestParam)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    // Failures are swallowed: the view gets neither share info nor a message.
                    @Override
                    public void onError(ResponseThrowable e) {

                    }

                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        // Besides the presenter's page check, the activity must exist and not be
                        // finishing, so nothing is delivered to a closing screen.
                        if (!currentPageFinished()
                                && ValueUtils.isNotEmpty(getV().getActivity())
                                && !getV().getActivity().isFinishing()) {
                            // Only a response whose code is "0000" and that carries data updates
                            // the share; anything else leaves the view untouched.
                            if ("0000".equals(shareGoodsModel.getCode())
                                    && ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
                                // shareUrl4 wins when non-empty; otherwise shareUrl3 is used as
                                // is, even if it is empty.
                                if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                                } else {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3());
                                }
                                shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
                                if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
                                    // One section is picked at random to vary the share text; with
                                    // three sections nextInt(3) yields 0, 1 or 2. Its attribute1
                                    // replaces the title and attribute2 the content, each only
                                    // when non-empty, so the values from
                                    // configByIndexMedicalInsurance survive blank attributes.
                                    Random r = new Random();
                                    int randomValue = r.nextInt(shareGoodsModel.getData().getSectionList().size());
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(randomValue).getAttribute1())) {
                                        shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(randomValue).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(randomValue).getAttribute2())) {
                                        shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(randomValue).getAttribute2());
                                    }
                                }
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }
                });
    }

    /**
     * Reloads the whole index. progressDialog decides whether a dialog is shown during the loads;
     * isSetRefreshImage is passed on to getTheme after all feeds have settled.
     */
    @SuppressLint("CheckResult")
    public void getData(boolean progressDialog, boolean isSetRefreshImage) {
        // concatArrayDelayError subscribes the sources strictly one after another and postpones
        // any error until all have run, so one failed feed does not stop the rest. The order is
        // required: the content handler clears mSortedMap, and the banner feed's groupid-12 entry
        // and the content feed's type-1 banner must exist before the nearby-order result is
        // attached to them. The version filters and grouping run synchronously inside onNext, so
        // each result is fully merged before the next source starts.
        Flowable.concatArrayDelayError(
                getContentData(),
                getHeadLineData(),
                getFirstBottomBannerData(),
                getIndexGoods(),
                getBottomStoreyData(),
                getBottomRecommendGoodsData(),
                getCurrentAreaOrderData()
        )
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), progressDialog))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // With delayed errors this runs once, after every feed has finished. Whatever
                    // the successful feeds merged is still shown, so a partial page is rendered
                    // rather than none.
                    @Override
                    public void onError(ResponseThrowable e) {
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    // Normal end: the same rendering and theme lookup as the error path.
                    @Override
                    public void onComplete() {
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    @Override
                    public void onNext(BaseModel o) {

                        // Each response is recognised by its model class; a result of any other
                        // class is ignored.
                        if (o instanceof IndexModel) {
                            IndexModel model = (IndexModel) o;
                            Logger.d("主要数据 size()=" + (model.getData() == null ? 0 : model.getData().size()));
                            if (ValueUtils.isListNotEmpty(model.getData())) {
                                // Only a non-empty content feed triggers the rebuild, so an empty
                                // content response leaves the previous map contents in place.
                                filterDataByVersionCode(model.getData());
                            }

                        } else if (o instanceof IndexBottomBannerModel) {
                            IndexBottomBannerModel mIndexBottomBannerModel = (IndexBottomBannerModel) o;
                            Logger.d("底部banner size()=" + (mIndexBottomBannerModel.getIndexInfo() == null ? 0 : mIndexBottomBannerModel.getIndexInfo().size()));

                            // Banner config is applied only for code "0000" with a non-empty list;
                            // otherwise types 2 and 10 keep whatever they held.
                            if ("0000".equals(o.getCode())
                                    && ValueUtils.isListNotEmpty(mIndexBottomBannerModel.getIndexInfo())) {
                                List<IndexBottomBannerModel.IndexInfoBean> mIndexInfoBeans = mIndexBottomBannerModel.getIndexInfo();

                                // Icons grouped by groupsort. SparseArray keys are the groupsort
                                // values, so the groups are held in ascending groupsort order.
                                SparseArray<List<MainPageModel.IconsModel>> iconsModelSort = new SparseArray<>();
                                // Entries with groupid 14, gathered into one type-10 item below.
                                List<IndexBottomBannerModel.IndexInfoBean> serviceBackgrounds = new ArrayList<>();
                                // For groupid 12 or 13, a later matching entry overwrites an
                                // earlier one, so the last one in list order wins.
                                for (int index = 0; index < mIndexInfoBeans.size(); index++) {
                                    //满足版本标识的广告位才显示过滤
                                    if (UtilTools.isVersionMatch(mIndexInfoBeans.get(index).getMin_version(), mIndexInfoBeans.get(index).getMax_version())) {
                                        //groupid: 6悬浮按钮, 12上方推荐模块背景, 13服务背景, 14金刚区背景, 15头部背景, 其余为图标
                                        if (6 == mIndexInfoBeans.get(index).getGroupid()) {
                                            // The float button goes out on the bus immediately
                                            // rather than through the item map, so listeners get
                                            // it before setIndexData renders the page.
                                            if (!currentPageFinished()) {
                                                //发送悬浮按钮配置
                                                RxBusManager.postIndexFloatButton(mIndexInfoBeans.get(index));
                                            }
                                        } else if (12 == mIndexInfoBeans.get(index).getGroupid()) {
                                            //将上方推荐背景存起来，随上方推荐一并发出
                                            currentAreaOrderBackgroundModel = mIndexInfoBeans.get(index);
                                        } else if (13 == mIndexInfoBeans.get(index).getGroupid()) {
                                            //保存服务背景
                                            bannerAndHeaderControl = mIndexInfoBeans.get(index);
                                        } else if (14 == mIndexInfoBeans.get(index).getGroupid()){
                                            //保存金刚区背景
                                            serviceBackgrounds.add(mIndexInfoBeans.get(index));
                                        } else if (15 == mIndexInfoBeans.get(index).getGroupid()){
                                            //发送头部背景配置
                                            RxBusManager.postIndexHeaderBackgroundConfig(mIndexInfoBeans.get(index).getBackground_url());
                                        } else {
                                            // Each icon copies the entry's display fields,
                                            // including the bubble title, colour and background
                                            // image.
                                            MainPageModel.IconsModel iconsModel = new MainPageModel.IconsModel(mIndexInfoBeans.get(index).getGroupid(), mIndexInfoBeans.get(index).getGroupsort(), mIndexInfoBeans.get(index).getImgUrl(),
                                                    mIndexInfoBeans.get(index).getAndroid_action(), mIndexInfoBeans.get(index).getLog_title(), mIndexInfoBeans.get(index).getTitle(),
                                                    mIndexInfoBeans.get(index).getWh_rate(), mIndexInfoBeans.get(index).getTitlecolor(), mIndexInfoBeans.get(index).getBackground_url(),mIndexInfoBeans.get(index).getBackground_url_new(),
                                                    mIndexInfoBeans.get(index).getBubble_titleColor(),mIndexInfoBeans.get(index).getBubble_title(),mIndexInfoBeans.get(index).getBubble_backImg());
                                            // A groupsort seen for the first time gets a new
                                            // one-element list. A new icon is appended to an
                                            // existing non-empty group only when that group does
                                            // not already contain an equal icon.
                                            if (ValueUtils.isListNotEmpty(iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()))) {
                                                if (!iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()).contains(iconsModel)) {
                                                    iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()).add(iconsModel);
                                                }
                                            } else {
                                                List<MainPageModel.IconsModel> iconsModels = new ArrayList<>();
                                                iconsModels.add(iconsModel);
                                                iconsModelSort.put(mIndexInfoBeans.get(index).getGroupsort(), iconsModels);
                                            }
                                        }
                                    }
                                }

                                //装入服务背景
                                MainPageModel mainPageModelServiceBackground = new MainPageModel(10, 2, serviceBackgrounds);
                                // Type 10 always gets an entry, either one item holding all
                                // groupid-14 entries or an empty list. This overwrites an earlier
                                // run's service backgrounds; setIndexData skips empty lists.
                                mSortedMap.put(mainPageModelServiceBackground.getItemType(), serviceBackgrounds.size() > 0 ? Collections.singletonList(mainPageModelServiceBackground) : new ArrayList<>());

                                // Type 2 holds a single item that carries every icon group.
                                MainPageModel itemModels = new MainPageModel(2, 2, iconsModelSort);
                                //没有图标数据时放入空列表
                                mSortedMap.put(itemModels.getItemType(), iconsModelSort.size() > 0 ? Collections.singletonList(itemModels) : new ArrayList<>());
                            }

                        } else if (o instanceof IndexBottomStoreyModel) {
                            // The storey feed is used only for code "0000" with a non-empty list;
                            // otherwise type 9 keeps its earlier value.
                            if ("0000".equals(o.getCode())) {
                                IndexBottomStoreyModel mIndexBottomStoreyModel = (IndexBottomStoreyModel) o;
                                if (ValueUtils.isListNotEmpty(mIndexBottomStoreyModel.getIndexInfo())) {
                                    List<IndexBottomStoreyModel.IndexInfoBean> mIndexInfoBeans = mIndexBottomStoreyModel.getIndexInfo();
                                    // Grouped by groupsort exactly like the icon branch above, but
                                    // with no special groupids.
                                    SparseArray<List<MainPageModel.IconsModel>> iconsModelSort = new SparseArray<>();
                                    for (int index = 0; index < mIndexInfoBeans.size(); index++) {
                                        //满足版本标识的广告位才显示过滤
                                        if (UtilTools.isVersionMatch(mIndexInfoBeans.get(index).getMin_version(), mIndexInfoBeans.get(index).getMax_version())) {
                                            MainPageModel.IconsModel iconsModel =
                                                    new MainPageModel.IconsModel(mIndexInfoBeans.get(index).getGroupid(), mIndexInfoBeans.get(index).getGroupsort(), mIndexInfoBeans.get(index).getImgUrl(), mIndexInfoBeans.get(index).getAndroid_action(), mIndexInfoBeans.get(index).getLog_title(), mIndexInfoBeans.get(index).getTitle(), mIndexInfoBeans.get(index).getWh_rate(),
                                                            mIndexInfoBeans.get(index).getTitlecolor(), mIndexInfoBeans.get(index).getBackground_url(), mIndexInfoBeans.get(index).getBackground_url_new(),
                                                            mIndexInfoBeans.get(index).getBubble_titleColor(),mIndexInfoBeans.get(index).getBubble_title(),mIndexInfoBeans.get(index).getBubble_backImg());
                                            if (ValueUtils.isListNotEmpty(iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()))) {
                                                if (!iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()).contains(iconsModel)) {
                                                    iconsModelSort.get(mIndexInfoBeans.get(index).getGroupsort()).add(iconsModel);
                                                }
                                            } else {
                                                List<MainPageModel.IconsModel> iconsModels = new ArrayList<>();
                                                iconsModels.add(iconsModel);
                                                iconsModelSort.put(mIndexInfoBeans.get(index).getGroupsort(), iconsModels);
                                            }
                                        }
                                    }

                                    List<MainPageModel> itemModels = new ArrayList<>();
                                    // Unlike types 2 and 10, type 9 gets its single item even when
                                    // every entry failed the version check, in which case the
                                    // SparseArray is empty.
                                    MainPageModel storeyModel = new MainPageModel(9, 2, iconsModelSort);
                                    itemModels.add(storeyModel);
                                    mSortedMap.put(storeyModel.getItemType(), itemModels);
                                }
                            }

                        } else if (o instanceof HeadLineModel) {
                            // Cleared before the code check. The map may hold this same list under
                            // type 6, so a failed or empty headline response also removes the
                            // headline from the page.
                            mHeaderLineList.clear();
                            HeadLineModel model = (HeadLineModel) o;
                            Logger.d("有料 size()=" + (model.getIndexInfo() == null ? 0 : model.getIndexInfo().size()));
                            List<HeadLineModel.IndexInfoBean> list = model.getIndexInfo();
                            if ("0000".equals(o.getCode())) {
                                if (ValueUtils.isListNotEmpty(list)) {
                                    // Only the first headline is used, and its key is passed for
                                    // two constructor arguments.
                                    MainPageModel mainPageModel = new MainPageModel(6, 2,
                                            list.get(0).getTitle(), list.get(0).getAttribute1(), list.get(0).getImgUrl(),
                                            list.get(0).getLink(), list.get(0).getKey(), list.get(0).getKey());
                                    mHeaderLineList.add(mainPageModel);
                                    mSortedMap.put(mainPageModel.getItemType(), mHeaderLineList);
                                }
                            }

                        } else if (o instanceof IndexDataModel) {
                            IndexDataModel model = (IndexDataModel) o;
                            // An empty index-goods result, including the Flowable.empty case when
                            // the flag is off, leaves the content-feed goods under type 5
                            // untouched.
                            if (ValueUtils.isListNotEmpty(model.getData())) {
                                // The map holds this list object under type 5, so clearing it also
                                // empties that section. The index feed's goods therefore replace
                                // the content goods.
                                mAheadGoods.clear();
                                mBackGoods.clear();
                                int size = model.getData().size();
                                for (int index = 0; index < size; index++) {
                                    IndexDataModel.DataBean dataBean = model.getData().get(index);
                                    // Goods are split by position; with five goods, indices 0 and
                                    // 1 become type 5 and 2, 3, 4 become type 7. Odd indices (1,
                                    // 3) get the odd flag, so the alternation continues across
                                    // both sections.
                                    if (index < 2) {
                                        MainPageModel mainPageModel
                                                = new MainPageModel(5, 1, dataBean.getListingId(), dataBean.getCustomTitle(),
                                                dataBean.getCustomImgUrl(), dataBean.getTotalSold(),
                                                dataBean.getSalePrice(), dataBean.getSalePrice(),
                                                dataBean.getIconImage(), dataBean.getImageList(),
                                                dataBean.getCommission(), dataBean.getSales_volume(), dataBean.isJiFenListing());
                                        mainPageModel.setFirstLine(true);
                                        // Points prices and title are copied only for points
                                        // listings.
                                        if(dataBean.isJiFenListing()){
                                            mainPageModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
                                            mainPageModel.setJiFenPrice(dataBean.getJiFenPrice());
                                            mainPageModel.setJiFenTitle(dataBean.getJiFenTitle());
                                        }
                                        mainPageModel.setOddItem(index % 2 == 1);
                                        mAheadGoods.add(mainPageModel);
                                    } else {
                                        MainPageModel mainPageModel = new MainPageModel(7, 1, dataBean.getListingId(), dataBean.getCustomTitle(),
                                                dataBean.getCustomImgUrl(), dataBean.getTotalSold(),
                                                dataBean.getSalePrice(), dataBean.getSalePrice(),
                                                dataBean.getIconImage(), dataBean.getImageList(),
                                                dataBean.getCommission(), dataBean.getSales_volume(),
                                                dataBean.isJiFenListing());
                                        // Indices 2 and 3 open the type-7 section, so they are
                                        // flagged first line as well.
                                        if (index == 2 || index == 3) {
                                            mainPageModel.setFirstLine(true);
                                        }
                                        if(dataBean.isJiFenListing()){
                                            mainPageModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
                                            mainPageModel.setJiFenPrice(dataBean.getJiFenPrice());
                                            mainPageModel.setJiFenTitle(dataBean.getJiFenTitle());
                                        }
                                        mainPageModel.setOddItem(index % 2 == 1);
                                        mBackGoods.add(mainPageModel);
                                    }
                                }
                                // The type-4 heading is added only when type-5 goods exist,
                                // keeping the heading and its goods together.
                                if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                                    MainPageModel mainPageModel =
                                            new MainPageModel(4, 2, "优品推荐");
                                    mSortedMap.put(mainPageModel.getItemType(), Collections.singletonList(mainPageModel));

                                    mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
                                }
                                // Type 7 is written only when there are more than two goods;
                                // otherwise it keeps any earlier value.
                                if (ValueUtils.isListNotEmpty(mBackGoods)) {
                                    mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
                                }
                            }

                        } else if (o instanceof CurrentAreaOrderModel) {
                            // Attaches nearby orders to the type-1 banner item created by
                            // handleGoodsData. If the content feed did not build it, the orders
                            // are dropped.
                            CurrentAreaOrderModel currentAreaOrderModel = (CurrentAreaOrderModel) o;
                            if (ValueUtils.isListNotEmpty(currentAreaOrderModel.getData())) {
                                //附加到前面存好的顶部banner模型上
                                List<MainPageModel> list = mSortedMap.get(1);
                                if (ValueUtils.isListNotEmpty(list)) {
                                    list.get(0).setData(currentAreaOrderModel.getData());
                                    // currentAreaOrderBackgroundModel is set by the banner feed,
                                    // which the concat order runs before this one; without it only
                                    // the orders are attached.
                                    if (currentAreaOrderBackgroundModel != null) {
                                        list.get(0).setCurrentAreaOrderBackgroundUrl(currentAreaOrderBackgroundModel.getBackground_url_new());
                                    }
                                }
                            }

                        } else if (o instanceof IndexBottomGoodsModel) {
                            // Bottom recommendation goods are merged into type 11 by
                            // handleBottomGoods.
                            IndexBottomGoodsModel model = (IndexBottomGoodsModel) o;
                            if (ValueUtils.isListNotEmpty(model.getData())) {
                                handleBottomGoods(model.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Pairs bottom recommendation goods by groupsort into type-11 items and appends them to
     * mSortedMap. The version filter and toList run synchronously on the calling thread, so the
     * map is updated before onNext returns.
     */
    private void handleBottomGoods(List<IndexBottomGoodsModel.DataBean> data) {
        Flowable.fromIterable(data)
                .filter(dataBean -> UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version()))
                .toList()
                .subscribe(new SingleObserver<List<IndexBottomGoodsModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexBottomGoodsModel.DataBean> dataBeans) {
                        /* groupSort代表组合推荐
                         * 不用考虑版本号的问题，已经在外层过滤
                         * */
                        SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> twoGoods = new TreeMap<>();
                        SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> threeGoods = new TreeMap<>();
                        for (IndexBottomGoodsModel.DataBean dataBean : dataBeans) {
                            int groupSort = ValueUtils.parseInt(dataBean.getGroupsort());
                            int groupId = ValueUtils.parseInt(dataBean.getGroupid());
                            if (groupId == 7) {
                                ArrayList<IndexBottomGoodsModel.DataBean> goodsBeans = twoGoods.get(groupSort);
                                if (goodsBeans == null) {
                                    goodsBeans = new ArrayList<>();
                                }
                                goodsBeans.add(dataBean);
                                twoGoods.put(groupSort, goodsBeans);
                            } else if (groupId == 8) {
                                ArrayList<IndexBottomGoodsModel.DataBean> goodsBeans = threeGoods.get(groupSort);
                                if (goodsBeans == null) {
                                    goodsBeans = new ArrayList<>();
                                }
                                goodsBeans.add(dataBean);
                                threeGoods.put(groupSort, goodsBeans);
                            }
                        }

                        SortedMap<Integer, MainPageModel> storeyGoodsPair = new TreeMap<>();
                        //按groupSort组合：groupid 7 取第一个商品，groupid 8 取三个商品
                        for (Map.Entry<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> entry : twoGoods.entrySet()) {
                            // Only groupsorts present among the groupid-7 buckets produce items; a
                            // groupsort that has only groupid-8 goods never appears.
                            List<IndexBottomGoodsModel.DataBean> threeGoodsList = threeGoods.get(entry.getKey());
                            ArrayList<IndexBottomGoodsModel.DataBean> twoGoodsList = entry.getValue();
                            //三个商品取前三个，不足三个不显示
                            if (ValueUtils.isListNotEmpty(threeGoodsList)) {
                                // Four groupid-8 goods at one groupsort become a subList view of
                                // the first three; exactly three are kept whole; two become null,
                                // so that item shows no triple.
                                if (threeGoodsList.size() > 3) {
                                    threeGoodsList = threeGoodsList.subList(0, 3);
                                } else if (threeGoodsList.size() < 3) {
                                    threeGoodsList = null;
                                }
                            }
                            // The first groupid-7 goods is the single featured one; further
                            // groupid-7 goods in the same groupsort are ignored.
                            IndexBottomGoodsModel.DataBean dataBean = null;
                            if (ValueUtils.isListNotEmpty(twoGoodsList)) {
                                dataBean = twoGoodsList.get(0);
                            }
                            // Every twoGoods bucket holds at least one goods, so each of those
                            // groupsorts yields an item, with or without a triple.
                            if (dataBean != null || ValueUtils.isListNotEmpty(threeGoodsList)) {
                                MainPageModel model = new MainPageModel(11, 2, dataBean, threeGoodsList);
                                storeyGoodsPair.put(entry.getKey(), model);
                            }
                            threeGoods.remove(entry.getKey());
                        }
                        // Items are appended under type 11 in ascending groupsort. The list is
                        // rebuilt here on each call, so items of an earlier run are dropped.
                        mSortedMap.remove(11);
                        for (Map.Entry<Integer, MainPageModel> entry : storeyGoodsPair.entrySet()) {
                            if (mSortedMap.get(entry.getValue().getItemType()) == null) {
                                ArrayList<MainPageModel> mainPageModels = new ArrayList<>();
                                mainPageModels.add(entry.getValue());
                                mSortedMap.put(entry.getValue().getItemType(), mainPageModels);
                            } else {
                                mSortedMap.get(entry.getValue().getItemType()).add(entry.getValue());
                            }
                        }
                    }

                    // A failure in filtering or grouping leaves the map without new type-11 items.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //过滤不符合当前版本号的数据
    private void filterDataByVersionCode(List<IndexModel.DataBean> data) {
        // Drops content entries outside the app's version range, then rebuilds the page sections
        // from the rest. It runs synchronously, before the next concat source starts.
        Flowable.fromIterable(data)
                .filter(dataBean -> UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version()))
                .toList()
                .subscribe(new SingleObserver<List<IndexModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexModel.DataBean> dataBeans) {
                        Logger.d("dataBeans.size()=" + dataBeans.size());
                        // If every entry was filtered out, handleGoodsData receives an empty list
                        // and changes nothing.
                        handleGoodsData(dataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Rebuilds mSortedMap from the filtered content feed: banners, insurance, the more-goods link
     * and the goods sections. It clears the map and every section list first, so it must run
     * before any other feed's result is merged in a getData run.
     */
    private void handleGoodsData(List<IndexModel.DataBean> data) {
        List<IndexModel.DataBean> jiFenList = new ArrayList<>();
        List<IndexModel.DataBean> goodsList = new ArrayList<>();
        SortedMap<Integer, IndexModel.DataBean> sortGoodsMap = new TreeMap<>();//map按照key即商品是几号位来排序
        Logger.d("dataBeans.size() = [" + data.size() + "]");
        // An empty list leaves every field and map entry as it was.
        if (ValueUtils.isListNotEmpty(data)) {
            mAllGoodsList.clear();
            mSortedMap.clear();
            mBackGoods.clear();
            mAheadGoods.clear();
            mInsuranceLineList.clear();
            mMoreGoodsLineList.clear();

            //顶部轮播图；即使没有banner，也占一个位置
            ArrayList<MainPageModel.MainPageBanner> banner = new ArrayList<>();
            ArrayList<CurrentAreaOrderModel.NearByOrder> currentAreaOrder = new ArrayList<>();
            // The banner item starts with the first entry's wh_rate, and each banner entry
            // overwrites it, so the last banner's ratio wins. Its empty order list is filled later
            // by the nearby-order feed.
            MainPageModel bannerModel = new MainPageModel(1, 2, data.get(0).getWh_rate(), banner, currentAreaOrder);
            List<MainPageModel> bannerAndAreaOrderList = new ArrayList<>();
            bannerAndAreaOrderList.add(bannerModel);
            mSortedMap.put(bannerModel.getItemType(), bannerAndAreaOrderList);
            for (int index = 0; index < data.size(); index++) {
                IndexModel.DataBean dataBean = data.get(index);
                // Classification is by first match in this order: banner moduleKey, points
                // listing, insurance moduleKey, more title and URL both set, first goods of a new
                // groupsort, everything else. An entry that is both a banner and a points listing
                // is therefore only a banner.
                if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("banner")) {
                    Logger.d("数据类型=首页顶部banner  " + index);
                    //第一条情况，banner
                    MainPageModel.MainPageBanner mainPageBanner = new MainPageModel.MainPageBanner(dataBean.getCustomImgUrl(),
                            dataBean.getAndroid_action(), dataBean.getLog_title(), dataBean.getTitle(),dataBean.getId());
                    // A banner equal to one already collected is added once.
                    if (!bannerModel.getBanners().contains(mainPageBanner)) {
                        bannerModel.getBanners().add(mainPageBanner);
                    }
                    bannerModel.setWh_rate(dataBean.getWh_rate());
                } else if (dataBean.isJiFenListing()) {
                    Logger.d("数据类型=积分商品");
                    jiFenList.add(dataBean);
                } else if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("poststore_index_insurance")) {
                    //第二条情况，保险商品
                    Logger.d("数据类型=保险商品  " + index);
                    // Each insurance entry becomes its own type-3 item; all of them are kept.
                    MainPageModel insuranceModel = new MainPageModel(3, 2, dataBean.getWh_rate(), dataBean.getMInsuranceListingId(),
                            dataBean.getSalePrice(), dataBean.getCommission(), dataBean.getCustomTitle(), dataBean.getCustomDesc(), dataBean.getCustomImgUrl(), dataBean.getAndroid_action(),
                            dataBean.getImageList());
                    mInsuranceLineList.add(insuranceModel);
                } else if (ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_title()) && ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_url())) {
                    //第三条情况，更多爆款
                    Logger.d("数据类型=更多爆款  " + index);
                    // Each entry with both a more title and a more URL adds a type-8 link item;
                    // all of them are kept.
                    MainPageModel moreGoodsModel = new MainPageModel(8, 2, dataBean.getMore_title(), dataBean.getMore_url());
                    mMoreGoodsLineList.add(moreGoodsModel);
                } else if (ValueUtils.isStrNotEmpty(dataBean.getGroupsort()) && !sortGoodsMap.keySet().contains(ValueUtils.parseInt(dataBean.getGroupsort()))) {
                    //第四种情况，排序的商品，将同一个排序id中的第一个商品，判断后放到一个list中(当前groupsort下只有第一个）
                    Logger.d("数据类型=排序商品  " + index);
                    // Only the first entry per groupsort value is stored, and later entries with
                    // that groupsort fall to the general list. For groupsorts "3", "1", "3", the
                    // first "3" and the "1" go here and the second "3" goes into goodsList.
                    sortGoodsMap.put(ValueUtils.parseInt(dataBean.getGroupsort()), dataBean);
                } else {
                    Logger.d("数据类型=一般商品  " + index);
                    goodsList.add(dataBean);
                }
            }
            // Final goods order is all points listings, then the groupsorted goods by ascending
            // groupsort, then the general goods in feed order. Continuing the example: points
            // listings, groupsort 1, the first groupsort 3, then the second groupsort 3 among the
            // general goods.
            if (ValueUtils.isListNotEmpty(jiFenList)) {
                mAllGoodsList.addAll(jiFenList);
            }
            if (sortGoodsMap.size() > 0) {
                for (Integer integer : sortGoodsMap.keySet()) {
                    if (ValueUtils.isNotEmpty(sortGoodsMap.get(integer))) {
                        mAllGoodsList.add(sortGoodsMap.get(integer));
                    }
                }
            }
            if (ValueUtils.isListNotEmpty(goodsList)) {
                mAllGoodsList.addAll(goodsList);
            }
            Logger.d("商品总数：" + mAllGoodsList.size());
            // Every goods becomes a type-5 item. The first two are flagged first line and odd
            // indices get the odd flag, the same scheme the index-goods branch uses.
            for (int index = 0; index < mAllGoodsList.size(); index++) {
                IndexModel.DataBean dataBean = mAllGoodsList.get(index);
                MainPageModel mainPageModel
                        = new MainPageModel(5, 1, dataBean.getListingId(), dataBean.getCustomTitle(),
                        dataBean.getCustomImgUrl(), dataBean.getTotalSold(),
                        dataBean.getSalePrice(), dataBean.getSalePrice(),
                        dataBean.getIconImage(), dataBean.getImageList(),
                        dataBean.getCommission(), dataBean.getSales_volume(), dataBean.isJiFenListing());
                if (index == 0 || index == 1) {
                    mainPageModel.setFirstLine(true);
                }
                if(dataBean.isJiFenListing()){
                    mainPageModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
                    mainPageModel.setJiFenPrice(dataBean.getJiFenPrice());
                    mainPageModel.setJiFenTitle(dataBean.getJiFenTitle());
                }
                mainPageModel.setOddItem(index % 2 == 1);
                mAheadGoods.add(mainPageModel);
            }
            // As in the index-goods branch, the type-4 heading appears only with type-5 goods.
            if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                MainPageModel mainPageModel =
                        new MainPageModel(4, 2, "优品推荐");
                mSortedMap.put(mainPageModel.getItemType(), Collections.singletonList(mainPageModel));

                mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
            }
            if (ValueUtils.isListNotEmpty(mBackGoods)) {
                mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
            }

            // The insurance and more-goods sections are stored only when non-empty. Each list
            // object is put directly, so a later clear also empties it in the map.
            if (ValueUtils.isListNotEmpty(mInsuranceLineList)) {
                mSortedMap.put(mInsuranceLineList.get(0).getItemType(), mInsuranceLineList);
            }
            if (ValueUtils.isListNotEmpty(mMoreGoodsLineList)) {
                //更多爆款商品
                mSortedMap.put(mMoreGoodsLineList.get(0).getItemType(), mMoreGoodsLineList);
            }
        }
        Logger.d("商品 保险 头条总共 mSortedMap.size() = [" + mSortedMap.size() + "]");
    }

    /**
     * Flattens the map into one list in ascending item type, skipping empty sections, then shows
     * and caches it if the page is alive. serviceBackground is the groupid-13 entry and may be
     * null.
     */
    private void setIndexData(SortedMap<Integer, List<MainPageModel>> sortedMap, IndexBottomBannerModel.IndexInfoBean serviceBackground) {
        Logger.d("sortedMap.size()==" + sortedMap.size());
        List<MainPageModel> mainPageModels = new ArrayList<>();
        for (Integer integer : sortedMap.keySet()) {
            List<MainPageModel> itemModels = sortedMap.get(integer);
            if (ValueUtils.isListNotEmpty(itemModels)) {
                mainPageModels.addAll(itemModels);
            }
            if (integer == 8) {
                Logger.d("itemModels.size()==" + JSONUtil.createJsonString(itemModels));
            }
        }
        Logger.d("mainPageModels.size()=" + mainPageModels.size());


        // Nothing is shown or cached once the page is finished.
        if (!currentPageFinished()) {
            getV().setIndexData(mainPageModels,serviceBackground);
            // Gson gets a type adapter for SparseArray<List<IconsModel>>, the form in which the
            // icon and storey items keep their groups. The adapter is built around the element
            // list type.
            Type iconsType = new TypeToken<SparseArray<List<MainPageModel.IconsModel>>>() {
            }.getType();
            Type modelsType = new TypeToken<List<MainPageModel.IconsModel>>() {
            }.getType();
            Gson gson = new GsonBuilder().registerTypeAdapter(iconsType, new SparseArrayTypeAdapter<List<MainPageModel.IconsModel>>(modelsType)).create();
            // The cache key appends the user's usrOnlyid, so each user has a separate cached page,
            // overwritten on every load that reaches this point.
            AppManager.mAppSpDataUtils.
                    put("index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), gson.toJson(mainPageModels));
        }

    }

    private Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // The user's org province is used when non-empty and not equal to "58093". Otherwise
        // AppManager.province is used when non-empty, and otherwise the literal string "null".
        String province = (ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince())) ?
                userInfo.getOrgProvince() : ValueUtils.isStrNotEmpty(AppManager.province) ?
                AppManager.province : "null";
        return Api.getYlxdStaticServer().getCurrentAreaOrderData(province)
                .compose(RxApiUtil.defaultTransformer(getV()));
    }


    private Flowable<IndexModel> getContentData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Same province rule as getCurrentAreaOrderData.
        String province = (ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince())) ?
                userInfo.getOrgProvince() : ValueUtils.isStrNotEmpty(AppManager.province) ?
                AppManager.province : "null";

        // Each empty org field is sent as the string "null". The raw org province has its own
        // slot, and the resolved province is passed separately near the end.
        return Api.getYlxdStaticServer().getContentData(TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(),
                1, 15,
                TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                TextUtils.isEmpty(userInfo.getOrgTown()) ? "null" : userInfo.getOrgTown(),
                province, "1")
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<HeadLineModel> getHeadLineData() {
        // The headline URL comes from the static-server URL listener rather than a fixed path.
        return Api.getYlxdStaticServer().getHeadLineData(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getHeadLineDataUrl())
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomBannerModel> getFirstBottomBannerData() {
        // The banner-config URL comes from the same static-server URL listener.
        return Api.getYlxdStaticServer().getFirstBannerData(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getFirstBannerDataUrl())
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomStoreyModel> getBottomStoreyData() {
        // The storey URL also comes from the static-server URL listener.
        return Api.getYlxdStaticServer().getBottomStoreyData(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getBottomStoreyDataUrl())
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    private Flowable<IndexBottomGoodsModel> getBottomRecommendGoodsData() {
        // The bottom recommendation URL also comes from the static-server URL listener.
        return Api.getYlxdStaticServer().getIndexBottomRecommend(AppManager.getAppManager().getComponentListenerManager()
                .getStaticServerUrlListener().getIndexBottomRecommendUrl())
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    /**
     * Runs after every getData. When isSetRefreshImage is true, the theme only sets the refresh
     * image; otherwise it leads on to the session lookup and possibly a page launch.
     */
    public void getTheme(boolean isSetRefreshImage) {
        if (!currentPageFinished()) {
            new RedPacketThemeUtil().setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
                @Override
                public void onGetThemeSuccess(NineOneNineTheme nineOneNineTheme) {
                    // Re-checked because the theme arrives asynchronously, after the outer check.
                    if (currentPageFinished()) {
                        return;
                    }
                    if (isSetRefreshImage) {
                        getV().setRefreshImage(nineOneNineTheme);
                    } else {
                        getActivities(nineOneNineTheme);
                    }

                }

                // A failure ends the chain silently.
                @Override
                public void onFailure() {
                }
            }).getTheme(true);
        }
    }

    private void getActivities(NineOneNineTheme nineOneNineTheme) {
        // Looks up sessions for the theme with "4" as the second argument. It continues only when
        // the list and both its default and activity URLs are non-empty.
        new RedPacketActivitiesUtil().setListener(new RedPacketActivitiesUtil.RedPacketActivitiesListener() {
            @Override
            public void onGetActivitiesSuccess(NineOneNineSessionList nineOneNineSessionList) {
                if (currentPageFinished()) {
                    return;
                }
                if (ValueUtils.isNotEmpty(nineOneNineSessionList)
                        && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getDefaultUrl())
                        && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getActivityUrl())) {
                    judgeActivityPage(nineOneNineSessionList, nineOneNineSessionList.getDefaultUrl(), nineOneNineSessionList.getActivityUrl());
                }
            }

            @Override
            public void onFailure() {
            }
        }).getActivityAndField(nineOneNineTheme, "4");
    }

    //判断当前活动是不是在活动时间内，是的话，跳转到活动界面，否则跳转到默认界面
    private void judgeActivityPage(NineOneNineSessionList nineOneNineSessionList, String defaultUrl, String landingUrl) {
        // Server time, not the device clock, decides whether a session is running.
        new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @Override
            public void onSuccess(long serverTime) {
                if (currentPageFinished()) {
                    return;
                }
                Logger.e("serverTime==" + serverTime);
                // Sessions are checked in list order, and the first whose start and end bound the
                // server time inclusively wins. With start 1000, end 2000 and server time 1500,
                // the landing URL opens with codeid set to that session's activityCode.
                for (int i = 0; i < nineOneNineSessionList.getContent().size(); i++) {
                    Long endTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getEndTime());
                    Long startTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getStartTime());
                    if (serverTime <= endTime && serverTime >= startTime) {
                        //活动地址通过activityCode拼接起来
                        if (ValueUtils.isStrNotEmpty(landingUrl)) {
                            Router.newIntent(getV())
                                    .to(MyBusinessWebView.class)
                                    .putString("load_url", landingUrl + "?codeid=" + nineOneNineSessionList.getContent().get(i).getActivityCode())
                                    .putBoolean("isFromGame", true)
                                    .putString("needTitle", "false")
                                    .launch();
                        }
                        // This returns even when landingUrl is empty, so a running session never
                        // falls back to defaultUrl.
                        return;
                    }
                }
                // Reached only when no session covers the server time.
                if (ValueUtils.isStrNotEmpty(defaultUrl)) {
                    Router.newIntent(getV())
                            .to(MyBusinessWebView.class)
                            .putString("load_url", defaultUrl)
                            .putString("needTitle", "false")
                            .launch();
                }

            }

            @Override
            public void onFailure() {
            }
        }).getSystemTime();
    }

    private Flowable<IndexDataModel> getIndexGoods() {
        // Index goods are requested only when the index flag is "1"; otherwise an empty Flowable
        // completes at once and concat moves on to the next feed.
        if ("1".equals(AppManager.getAppManager().getIndexFlag())) {
            // Signed the same way as getInsuranceShareUrl. A signing exception leaves the headers
            // partly or wholly unset, but the request is still made.
            SortedMap<String, String> headers = new TreeMap<>();
            try {
                String timestamp = String.valueOf(System.currentTimeMillis());
                byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
                SortedMap<String, Object> signMap = new TreeMap<>();
                signMap.put("X-EMP-TIMESTAMP", timestamp);
                signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
                signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                String signature = EncryptUtils.getFeedbackSign(secretKey, signMap);
                headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
                headers.put("X-Emp-Signature", signature);
                headers.put("X-Emp-Timestamp", timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Api.getYlxdApiServer().getIndexGoods(headers)
                    .compose(RxApiUtil.defaultTransformer(getV()));
        } else {
            return Flowable.empty();
        }

    }
}
