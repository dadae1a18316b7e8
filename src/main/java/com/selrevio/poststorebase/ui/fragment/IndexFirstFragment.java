/*
 * Shows a home feed in a two-column grid with pull-to-refresh, a floating marquee of recent
 * orders, and share dialogs. initData builds IndexItemAdapter over mList and calls initEvent,
 * which wires the refresh, scroll and child-click handlers. Clicks become router launches,
 * analytics logs, or presenter requests such as getGoodsPreviewUrl and getShareGoodsUrl. Feed
 * data, share info and the refresh-header image enter through the public methods setIndexData,
 * showShareDialog, setInsuranceShareUrl and setRefreshImage. A successful list share records the
 * goods id in preferences keyed by the user's mobile number and marks that row as shared. The
 * handlers and setters use mUserInfo and mIndexItemAdapter, which initData assigns, so initData
 * must run before any of them.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CurrentAreaOrderModel;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexBottomGoodsModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PIndexFirstImpl;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.adapter.IndexItemAdapter;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home-feed fragment driven by a PIndexFirstImpl presenter; the views are bound through the
 * ButterKnife annotations below, and the layout is inflated in getContentLayoutById.
 */
public class IndexFirstFragment extends BaseFragment<PIndexFirstImpl> {

    @BindView(R.id.rv_common_recyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.load_more)
    ClassicsFooter loadMore;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Marquee that cycles the first feed item's order entries; its current position picks the
     * listing that onViewClicked previews.
     */
    @BindView(R.id.tv_order)
    MarqueeView tvOrder;
    @BindView(R.id.view_float_jump_vi)
    View viewFloatJumpVi;
    /**
     * Floating order bar; changeAreaOrdersShow shows it only after the first grid row has scrolled
     * out of view.
     */
    @BindView(R.id.cl_float_order)
    ConstraintLayout clFloatOrder;
    /**
     * Refresh-header image loaded from the cached theme's imageUrl; it is hidden when that URL is
     * empty.
     */
    @BindView(R.id.gif_index_refresh)
    GifImageView gifIndexRefresh;

    private IndexItemAdapter mIndexItemAdapter;
    /**
     * Backing list handed to the adapter; the span-size lookup reads item spans from it by adapter
     * position.
     */
    private List<MainPageModel> mList = new ArrayList<>();

    /**
     * Only the dialog opened by showShareDialog is kept here, so it can be dismissed before the
     * next one opens.
     */
    private ShareDialog shareDialog;
    /**
     * Inflated once by setIndexData; a non-null value stops later calls from rebuilding the
     * footer.
     */
    private View mFooterView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Negated and passed as the first argument of getData in updateViews, so while it is false
     * that argument is true.
     */
    private boolean mHasCacheData = false;
    /**
     * Read once in initData; every click log below takes its usrOnlyid from this instance.
     */
    private UserInfo mUserInfo;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;

    public static IndexFirstFragment newInstance() {
        return new IndexFirstFragment();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PIndexFirstImpl newPresent() {
        return new PIndexFirstImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_first, parent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Passes isRefresh through unused; the second argument is always true here, while the
        // pull-to-refresh handler passes false.
        getPresenter().getData(!mHasCacheData, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mUserInfo = AppManager.getAppManager().getUserInfo();

        // The screen width in pixels is passed to the adapter so it can size items against the
        // real display.
        DisplayMetrics dm1 = new DisplayMetrics();
        //获取屏幕信息
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm1);
        //屏幕宽度
        int width = dm1.widthPixels;

        // Cached feed string stored per user under "index_first_data" plus the user's usrOnlyid,
        // with "" as default.
        String firstAreaOrders = (String) AppManager.mAppSpDataUtils.get(
                "index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
        // Opaque light grey (alpha ff) is shared by the list and the footer so the footer blends
        // into the grid background.
        rvCommonRecyclerView.setBackgroundColor(0xffF2F2F2);
        loadMore.setBackgroundColor(0xffF2F2F2);
        // Each of the three adapter callbacks maps an in-row tap to an action: banners route by
        // parsed params, order and brief-news taps request a goods preview.
        mIndexItemAdapter = new IndexItemAdapter(mContext, mUserInfo, mList, width, new IndexItemAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(ParseParamsModel data) {
                Router.newIntent(mContext)
                        .to(data.getToClass())
                        .data(data.getData())
                        .launch();
            }
        }, new IndexItemAdapter.OnOrderItemClickListener() {
            @Override
            public void onOrderItemClick(String goodsId) {
                getPresenter().getGoodsPreviewUrl("2", goodsId);
            }
        }, new IndexItemAdapter.OnBriefNewsClickListener() {
            @Override
            public void onBriefNewsGoodsClick(String goodsId) {
                getPresenter().getGoodsPreviewUrl("2", goodsId);
            }
        });
        // Two columns per row, so with the span lookup below an item of span 2 fills a full row
        // and an item of span 1 fills half of it.
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        // The span of each position comes from its model, so a model with span 1 placed before one
        // with span 2 leaves the right half of its row empty.
        mIndexItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).getSpanSize());
        mIndexItemAdapter.setUleAnalyticsAgent(uleAnalyticsAgent);
        rvCommonRecyclerView.setAdapter(mIndexItemAdapter);
        // Must run after the adapter is created, because initEvent installs the child-click
        // listener on mIndexItemAdapter.
        initEvent();
    }

    private void initEvent() {
        // Pull-to-refresh always asks the presenter for data with (true, false), which differs
        // from the (…, true) call made by updateViews.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getData(true, false);
            // The header is closed right after the request is issued, so it collapses without
            // waiting for the presenter's reply.
            refreshLayout.finishRefresh();
        });
        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private ArgbEvaluator argbEvaluator;
            private Object evaluate;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both scroll callbacks recheck the floating bar, so it updates at the end of a
                // fling as well as while dragging.
                changeAreaOrdersShow();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                //滚动距离
                int num = recyclerView.computeVerticalScrollOffset();
                //计算出滑动距离占最大距离多少
                float fraction = num / 500f;
                if (fraction <= 1) {

                    if (argbEvaluator == null) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    // Target colour chain: the header control's title colour if present and
                    // parseable, otherwise colorPrimary, and colorPrimary again when there is no
                    // adapter or header control.
                    if (mIndexItemAdapter != null && mIndexItemAdapter.getBannerAndHeaderControl() != null) {
                        if (ValueUtils.isStrNotEmpty(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor())) {
                            evaluate = argbEvaluator.evaluate(fraction, 0x0, UtilTools.parseColorWithDefault(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor(), getResources().getColor(R.color.colorPrimary)));
                        } else {
                            evaluate = argbEvaluator.evaluate(fraction, 0x0, getResources().getColor(R.color.colorPrimary));
                        }
                    } else {
                        evaluate = argbEvaluator.evaluate(fraction, 0x0, getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    evaluate = getResources().getColor(R.color.colorPrimary);
                }

                changeAreaOrdersShow();

            }
        });
        // Child clicks are dispatched by view id; each branch first drops the tap when
        // UtilTools.isFastClick reports a rapid repeat.
        mIndexItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MainPageModel item = mIndexItemAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_bottom_banner:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, item.getGoodsId(), "首页底部Banner点击", item.getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getLog_title());
                    // The item's android action string is split into a target class and extras,
                    // and Router then launches that target.
                    ParseParamsModel data1 = new ParseParamsModel(mContext).splitByAndThreeChar(item.getAndroid_action());
                    Router.newIntent(mContext).to(data1.getToClass()).data(data1.getData()).launch();
                    break;
                case R.id.iv_share:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Item type 3 takes the insurance share path; other rows build a ShareInfo
                    // that carries the row position, so a successful share can mark that row.
                    if (item.getItemType() == 3) {
                        UleMobileLog.onClick(mContext, item.getGoodsId(), "精选医保推荐", "分享", mUserInfo.getUsrOnlyid());
                        getPresenter().getInsuranceShareUrl(item);
                    } else {
                        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选")
                                .configByMainPageModel(mUserInfo, item).setSrcid("AppYlxd_Index_Prd");
                        // The share request payload is built from the same item and the title
                        // already resolved into shareInfo, so shareInfo must be configured first.
                        String shareRequestData = ShareRequestDataInitUtil.initMainPageModelData(item, shareInfo.getShareTitle(), "1");
                        shareInfo.setPosition(position);
                        getPresenter().getShareGoodsUrl(shareInfo, shareRequestData, true);
                        MobclickAgent.onEvent(mContext, "homeShare_click", item.getGoodsId());
                        UleMobileLog.onClick(mContext, item.getGoodsId(), "首页推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    }
                    break;
                case R.id.tv_commission:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, item.getGoodsId(), "精选医保推荐", "佣金说明", mUserInfo.getUsrOnlyid());
                    // Commission explanation dialog; its close button only dismisses it, and the
                    // image inside is sized by the item's width-to-height ratio.
                    final Dialog dialogBuyer = new Dialog(mContext,
                            R.style.MyDialogStyleBottomOther);
                    dialogBuyer.setContentView(R.layout.dialog_insurance_income);
                    dialogBuyer.show();
                    dialogBuyer.findViewById(R.id.iv_close).setOnClickListener(v -> dialogBuyer.dismiss());
                    UleImageView ivContent = dialogBuyer.findViewById(R.id.iv_content);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                    // ConstraintLayout reads a single number as width divided by height, so the
                    // fallback "0.63" makes the image about 63 px wide per 100 px of height.
                    layoutParams.dimensionRatio = ValueUtils.isStrEmpty(item.getWh_rate()) ? "0.63" : item.getWh_rate();
                    ivContent.setLayoutParams(layoutParams);
                    ivContent.load(item.getCustomImgUrl());
                    break;
                case R.id.ll_high_commission_goods:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "homeGood_click", item.getGoodsId());
                    UleMobileLog.onClick(mContext, item.getGoodsId(), "首页商品点击", item.getLog_title(), mUserInfo.getUsrOnlyid());
                    // The analytics agent may be null, so only this click log is guarded; the
                    // Umeng and UleMobileLog calls above always run.
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("IndexListing", item.getGoodsId());
                    }
                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Index_Prd");
                    //预览
                    getPresenter().getGoodsPreviewUrl("2", item.getGoodsId());
                    break;
                case R.id.rl_index_insurance:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, item.getGoodsId(), "精选医保推荐", "查看详情", mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getLog_title());
                    ParseParamsModel data2 = new ParseParamsModel(mContext).splitByAndThreeChar(item.getAndroid_action());
                    Router.newIntent(mContext).to(data2.getToClass()).data(data2.getData()).launch();
                    break;
                case R.id.tv_more_goods:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Opens the item's more_url in the business web view and logs the more_title
                    // with an empty goods id.
                    UleMobileLog.onClick(mContext, "", "首页查看更多点击", item.getMore_title(), mUserInfo.getUsrOnlyid());
                    Router.newIntent(mContext).to(MyBusinessWebView.class)
                            .putString("load_url", item.getMore_url())
                            .launch();
                    break;
                case R.id.rl_today_news:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "homeYouliao_click", item.getGoodsId());
                    UleMobileLog.onClick(mContext, "", "首页有料点击", item.getTitle(), mUserInfo.getUsrOnlyid());
                    // Opens the article in the business web view with a title bar; the item's
                    // android action string is passed as the URL.
                    Router.newIntent(mContext)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", item.getAndroid_action())
                            .putString("needTitle", "true")
                            .putString("title", "有料")
                            .launch();
                    break;
                case R.id.iv_banner:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Reads log title and action from the nested first-category banner, so this
                    // view id is expected only on rows that carry one.
                    UleMobileLog.onClick(mContext, "", "首页底部推荐banner", item.getFirstCategoryBanner().getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getFirstCategoryBanner().getLog_title());
                    ParseParamsModel data3 = new ParseParamsModel(mContext).splitByAndThreeChar(item.getFirstCategoryBanner().getAndroid_action());
                    Router.newIntent(mContext).to(data3.getToClass()).data(data3.getData()).launch();
                    break;
                // The three click areas map to categoryGoods indexes 0, 1 and 2, so a row exposing
                // area 3 needs at least three goods or get(2) throws.
                case R.id.view_clickArea1:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", item.getCategoryGoods().get(0).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getCategoryGoods().get(0).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", item.getCategoryGoods().get(0).getListingId());
                    break;
                case R.id.view_clickArea2:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", item.getCategoryGoods().get(1).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getCategoryGoods().get(1).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", item.getCategoryGoods().get(1).getListingId());
                    break;
                case R.id.view_clickArea3:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", item.getCategoryGoods().get(2).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(item.getCategoryGoods().get(2).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", item.getCategoryGoods().get(2).getListingId());
                    break;
                // The three share buttons mirror the click areas: indexes 0 to 2 of categoryGoods,
                // and unlike iv_share they set no row position on the ShareInfo.
                case R.id.tv_share1:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, item.getCategoryGoods().get(0)).setSrcid(item.getCategoryGoods().get(0).getLog_title());
                    String shareData = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(item.getCategoryGoods().get(0), shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, shareData, true);
                    UleMobileLog.onClick(mContext, item.getCategoryGoods().get(0).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
                case R.id.tv_share2:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo1 = new ShareInfo().setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, item.getCategoryGoods().get(1)).setSrcid(item.getCategoryGoods().get(1).getLog_title());
                    String shareData2 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(item.getCategoryGoods().get(1), shareInfo1.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo1, shareData2, true);
                    UleMobileLog.onClick(mContext, item.getCategoryGoods().get(1).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
                case R.id.tv_share3:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo2 = new ShareInfo().setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, item.getCategoryGoods().get(2)).setSrcid(item.getCategoryGoods().get(2).getLog_title());
                    String shareData3 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(item.getCategoryGoods().get(2), shareInfo2.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo2, shareData3, true);
                    UleMobileLog.onClick(mContext, item.getCategoryGoods().get(2).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
                default:
                    break;
            }
        });
    }

    private void changeAreaOrdersShow() {
        // The position is captured now, but the visibility change is posted 300 ms later with the
        // value from this moment.
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        clFloatOrder.postDelayed(() -> {
            // The bar changes only when the adapter holds data and the first item has a non-empty
            // nested order list; otherwise its visibility is left as it was.
            if (ValueUtils.isNotEmpty(mIndexItemAdapter) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData())) {
                if (ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
                    // Example: when row 3 is the first visible row the bar is shown; when row 0 is
                    // back in view it is set to GONE.
                    if (firstVisibleItem > 0) {
                        if (ValueUtils.isNotEmpty(clFloatOrder)) {
                            clFloatOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ValueUtils.isNotEmpty(clFloatOrder))
                            clFloatOrder.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }


    public void showShareDialog(ShareInfo shareInfo) {
        // Any open share dialog is dismissed and dropped first, so at most one dialog tracked by
        // this field is open at a time.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        // Attaching the listener lets a successful share mark the shared row and record its id for
        // today.
        shareDialog.setShareListener(mShareListener);
        shareDialog.show();
    }

    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia shareMedia, ShareInfo shareInfo) {

        }

        @Override
        public void onSuccess(ShareMedia shareMedia, ShareInfo shareInfo) {
            // A position of -1 means no row to update; otherwise the preference bookkeeping runs
            // and the row is flagged shared.
            if (shareInfo.getPosition() != -1) {
                // When judgeGoodsHasSharedToday returns true (today's date is already stored and
                // listId is not in the stored string), listId is appended to the stored list.
                // When today's date is not stored, the list is replaced by this single id and the
                // day is rewritten.
                if (judgeGoodsHasSharedToday(shareInfo.getListId())) {
                    // Example: with today stored and list "a,b", sharing "c" stores "a,b,c";
                    // sharing "b" again writes nothing, because neither branch matches.
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList",
                            (String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "") + "," + shareInfo.getListId());
                } else if (!DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", shareInfo.getListId());
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", DateUtils.getDate());
                }
                // The row is marked shared and redrawn on every success with a position, including
                // the case where the id was already recorded today.
                mIndexItemAdapter.getData().get(shareInfo.getPosition()).setShared(true);
                mIndexItemAdapter.notifyItemChanged(shareInfo.getPosition());
            }
        }

        @Override
        public void onFailure(ShareMedia shareMedia, ShareInfo shareInfo, Throwable throwable) {

        }

        @Override
        public void onCancel(ShareMedia shareMedia, ShareInfo shareInfo) {

        }
    };


    /**
     * Uses a local dialog with no share listener, so an insurance share neither marks a row nor is
     * closed by showShareDialog.
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog(mContext).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    public void setIndexData(List<MainPageModel> data, IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl) {
        Logger.d("setIndexData=" + JSONUtil.createJsonString(data));
        // The feed is replaced first and the header control set afterwards; the scroll handler
        // reads that control to pick its title colour.
        mIndexItemAdapter.replaceData(data);
        mIndexItemAdapter.setBannerAdnHeaderControl(bannerAndHeaderControl);
        if (ValueUtils.isEmpty(mFooterView)) {
            loadMore.setVisibility(View.VISIBLE);
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null);
            // The footer's existing children are cleared so that only the no-more-data view
            // remains inside it.
            loadMore.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.END_OF);
            loadMore.addView(mFooterView, layoutParams);
        }
        // The marquee starts only when the first feed item has a non-empty order list; an empty
        // feed leaves it as it was.
        if (ValueUtils.isListNotEmpty(data) && ValueUtils.isListNotEmpty(data.get(0).getData())) {
            tvOrder.startWithList(data.get(0).getData());
        }
    }

    /**
     * 推荐商品预览
     */
    @OnClick(R.id.view_float_jump_vi)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // The marquee's current position indexes the first item's data, whose entries are cast to
        // NearByOrder, so that list must hold NearByOrder objects.
        if (ValueUtils.isListNotEmpty(mIndexItemAdapter.getData()) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
            String newListingId = ((CurrentAreaOrderModel.NearByOrder) mIndexItemAdapter.getData().get(0).getData().get(tvOrder.getPosition())).getListingId();
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("MsgScroll", newListingId);
            }
            UleMobileLog.onClick(mContext, newListingId, "首页动态推荐", "预览", mUserInfo.getUsrOnlyid());
            getPresenter().getGoodsPreviewUrl("2", newListingId);
        }
    }

    /**
     * 当天已有分享记录且记录中不含该商品时返回true
     */
    private boolean judgeGoodsHasSharedToday(String listId) {
        // True requires a non-empty stored day equal to DateUtils.getDate(); contains is a
        // substring test on the comma-joined id string.
        if (!ValueUtils.isStrEmpty((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", "")) &&
                DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
            String shareIdList = (String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "");
            if (!shareIdList.contains(listId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDoubleSelected() {
        // A second tap on the tab scrolls to the top if the list is scrolled away; when row 0 is
        // already first, or the layout manager is null, it starts an automatic refresh.
        if (ValueUtils.isNotEmpty(gridLayoutManager) && gridLayoutManager.findFirstVisibleItemPosition() != 0) {
            if (ValueUtils.isNotEmpty(rvCommonRecyclerView)) {
                rvCommonRecyclerView.scrollToPosition(0);
            }
        } else {
            if (ValueUtils.isNotEmpty(smartRefreshLayout))
                smartRefreshLayout.autoRefresh();
        }
    }

    public void setRefreshImage(NineOneNineTheme nineOneNineTheme) {
        // Runs only when the theme has at least one entry; the images themselves come from the
        // JSON list cached under "refreshIndexInfoBeans", not from the theme.
        if (ValueUtils.isNotEmpty(nineOneNineTheme) && ValueUtils.isListNotEmpty(nineOneNineTheme.getThemes())) {
            //refreshIndexInfoBeans 首页下拉刷新引导页
            String refreshIndexInfoBeans = (String) AppManager.mAppSpDataUtils.get("refreshIndexInfoBeans", "");
            if (ValueUtils.isStrNotEmpty(refreshIndexInfoBeans)) {
                Gson gson = new Gson();
                // Gson needs the TypeToken to keep the list's element type; only the first entry
                // of the parsed list is used.
                List<IndexFeatureModel.IndexItemInfo> infoBeans = gson.fromJson(refreshIndexInfoBeans, new TypeToken<List<IndexFeatureModel.IndexItemInfo>>() {
                }.getType());
                if (ValueUtils.isListNotEmpty(infoBeans)) {
                    // Posted to the UI thread because it changes views, which allows the caller to
                    // run on another thread.
                    mContext.runOnUiThread(() -> {
                        if (ValueUtils.isStrNotEmpty(infoBeans.get(0).getImageUrl())) {
                            // Glide refuses to start a load for a destroyed activity, so both
                            // loads are skipped then, while the visibility change below still
                            // runs.
                            if (!mContext.isDestroyed()) {
                                GlideApp.with(mContext).load(infoBeans.get(0).getImageUrl()).into(gifIndexRefresh);
                                GlideApp.with(mContext).asBitmap().load(infoBeans.get(0).getImgUrl()).into(new CustomViewTarget<GifImageView, Bitmap>(gifRefresh) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Logger.d("resource.getHeight()=" + resource.getHeight() + "  " + "resource.getWidth()=" + resource.getWidth());
                                        // Header height keeps the bitmap's aspect ratio at width
                                        // mWidth: a 1080 by 360 bitmap with mWidth 1080 gives 360
                                        // px, converted to dp.
                                        smartRefreshLayout.setHeaderHeight(ViewUtils.px2dp(mContext, (float) mWidth * resource.getHeight() / resource.getWidth()));
                                        gifRefresh.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        gifRefresh.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                    }

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                            }
                            gifIndexRefresh.setVisibility(View.VISIBLE);
                        } else {
                            // With no image URL, the header falls back to the bundled drawable,
                            // centred without cropping, with a fixed header height of 100.
                            gifIndexRefresh.setVisibility(View.GONE);
                            gifRefresh.setImageResource(R.drawable.gif_header_repasts);
                            gifRefresh.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            smartRefreshLayout.setHeaderHeight(100);
                        }
                    });
                }
            }
        }
    }
}
