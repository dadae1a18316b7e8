/*
 * Shows a home feed in a two-column grid, together with a scrolling order marquee, a floating
 * order bar and share dialogs. initData builds the adapter over mList and the grid, then initEvent
 * wires pull-to-refresh, scroll and child-click handlers onto them, so the adapter must exist
 * before initEvent runs. Clicks and refreshes go to the presenter, and its results come back
 * through setIndexData, showShareDialog, setInsuranceShareUrl and setRefreshImage. The first feed
 * item's data list is shared state: it drives the marquee, the floating bar's visibility and the
 * marquee click.
 */
package com.selrevio.zgxd.ui.fragment;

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
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.MainPageModel;
import com.selrevio.poststorebase.model.NineOneNineTheme;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareListener;
import com.selrevio.poststorebase.utils.share.ShareMedia;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.slide_textview.MarqueeView;
import com.selrevio.zgxd.Impl.PZgIndexFirstImpl;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.base.BaseFragmentZGXD;
import com.selrevio.zgxd.model.ZgMainPageModel;
import com.selrevio.zgxd.ui.MyBusinessWebViewZGXD;
import com.selrevio.zgxd.ui.adapter.ZgIndexItemAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type argument ties this fragment to PZgIndexFirstImpl, which newPresent creates and
 * getPresenter returns for every data, preview and share request below.
 */
public class ZgIndexFirstFragment extends BaseFragmentZGXD<PZgIndexFirstImpl> {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_order)
    MarqueeView tvOrder;
    @BindView(R.id.cl_float_order)
    ConstraintLayout clFloatOrder;
    @BindView(R.id.view_float_jump_vi)
    View viewFloatJumpVi;
    @BindView(R.id.gif_index_refresh)
    GifImageView gifIndexRefresh;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;

    //第一种适配器
    private ZgIndexItemAdapter mZgIndexItemAdapter;
    //适配器的数据结构
    private List<ZgMainPageModel> mList = new ArrayList<>();

    /**
     * Kept as a field because changeAreaOrdersShow and onDoubleSelected both query its first
     * visible position after initData has set it.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds only the dialog opened by showShareDialog, so that a new share can dismiss the
     * previous one; setInsuranceShareUrl builds its own local dialog and leaves this field alone.
     */
    private ShareDialog shareDialog;
    /**
     * Read once in initData and passed to the adapter; every click log below calls getUsrOnlyid on
     * it, so those handlers rely on it being non-null.
     */
    private UserInfo mUserInfo;
    /**
     * Becomes non-null on the first setIndexData call, which keeps the "no more data" footer from
     * being inflated again on later refreshes.
     */
    private View mFooterView;
    /**
     * updateViews passes the negation of this flag as the first argument of getData, so while it
     * stays false that argument is true.
     */
    private boolean mHasCacheData = false;

    /**
     * Takes no arguments and sets no Bundle, so the new fragment carries no state until initData
     * runs.
     */
    public static ZgIndexFirstFragment newInstance() {
        return new ZgIndexFirstFragment();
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
    public View getContentLayoutById(LinearLayout content) {
        // Because attachToRoot is true, inflate adds the layout to content and returns content
        // itself, not the layout's own root view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_zg_index_first, content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The isRefresh argument is ignored here; the pull-to-refresh listener calls getData(true,
        // false) instead, so the two paths differ only in the second argument.
        getPresenter().getData(!mHasCacheData, true);
    }

    @Override
    public void initData(Bundle bundle) {
        //用户类
        mUserInfo = AppManager.getAppManager().getUserInfo();
        //宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width in pixels is handed to the adapter so it can size its items from it.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;

        //设置页面背景颜色
        rvCommonRecyclerView.setBackgroundColor(0xFFF2F2F2);
        loadMore.setBackgroundColor(0xFFF2F2F2);

        // The adapter takes three callbacks: a plain item click routes to the model's target class
        // with its data, and the other two both request a goods preview URL on channel "2" for the
        // id they are given.
        mZgIndexItemAdapter = new ZgIndexItemAdapter(mContext, mUserInfo, mList, mWidth, model -> {
            //条目点击跳转
            Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch();
        }, goodsId -> {
            getPresenter().getGoodsPreviewUrl("2", goodsId);
        }, goodsId -> {
            getPresenter().getGoodsPreviewUrl("2", goodsId);
        });

        //设置列表布局，配置spanSize
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid has two columns, so a spanSize of 2 fills a whole row and 1 fills half of one;
        // for example spans 2,1,1 lay out as one full row and then one shared row. The lookup
        // reads mList, the list the adapter was built with.
        mZgIndexItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).getSpanSize());

        //配置运营统计
        mZgIndexItemAdapter.setUleAnalyticsAgent(uleAnalyticsAgent);
        rvCommonRecyclerView.setAdapter(mZgIndexItemAdapter);

        // Has to run after the adapter is created, because initEvent installs the child-click
        // listener on mZgIndexItemAdapter.
        initEvent();
    }

    private void initEvent() {
        //刷新事件
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新
            getPresenter().getData(true, false);
            refreshLayout.finishRefresh();
        });

        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Created lazily on the first scroll event that falls within the first 500 pixels of
            // offset.
            private ArgbEvaluator argbEvaluator;
            // Holds the colour most recently interpolated by onScrolled.
            private Object evaluate;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling or starting a fling also rechecks the floating order bar, not only
                // scroll movement.
                changeAreaOrdersShow();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll offset is turned into a fraction of 500 pixels; for example an offset
                // of 250 gives 0.5, and 600 gives 1.2, which takes the else branch.
                float percents = ((float) recyclerView.computeVerticalScrollOffset()) / 500f;
                if (percents <= 1.0f) {
                    if (null == argbEvaluator) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    if (null != mZgIndexItemAdapter && null != mZgIndexItemAdapter.getBannerAndHeaderControl() && ValueUtils.isStrNotEmpty(mZgIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor())) {
                        // Interpolates from 0 (fully transparent) towards the header control's
                        // title colour. If that colour string cannot be parsed,
                        // parseColorWithDefault falls back to colorPrimary, so at 0.5 the result
                        // is about halfway to that colour.
                        evaluate = argbEvaluator.evaluate(percents, 0, UtilTools.parseColorWithDefault(mZgIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor(), getResources().getColor(R.color.colorPrimary)));
                    } else {
                        evaluate = argbEvaluator.evaluate(percents, 0, getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    // Beyond 500 pixels of offset the colour stays fixed at colorPrimary.
                    evaluate = getResources().getColor(R.color.colorPrimary);
                }
                // Called on every scroll step, and each call posts a separate delayed visibility
                // check.
                changeAreaOrdersShow();
            }
        });

        //条目点击事件
        mZgIndexItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data list, so each branch below reads
            // fields of the item that was tapped.
            MainPageModel mainPageModel = mZgIndexItemAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.rl_today_news:
                    //有料点击
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "homeYouliao_click", mainPageModel.getGoodsId());
                    UleMobileLog.onClick(mContext, "", "首页有料点击", mainPageModel.getTitle(), mUserInfo.getUsrOnlyid());
                    // The item's android_action is loaded as a URL in the business web view, with
                    // a title bar requested.
                    Router.newIntent(mContext).to(MyBusinessWebViewZGXD.class).putString("load_url", mainPageModel.getAndroid_action())
                            .putString("needTitle", "true").putString("title", "有料").launch();
                    break;
                case R.id.iv_share:
                    //精选分享
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Items of type 3 take the insurance path, where the presenter fetches a share
                    // URL for the whole model; every other type builds the share data locally
                    // first.
                    if (mainPageModel.getItemType() == 3) {
                        //医保商品点击分享
                        UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "精选医保推荐", "分享", mUserInfo.getUsrOnlyid());
                        getPresenter().getInsuranceShareUrl(mainPageModel);
                    } else {
                        //普通商品，直接进行分享
                        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选").configByMainPageModel(mUserInfo, mainPageModel).setSrcid("AppYlxd_Index_Prd");
                        String goodsShareData = ShareRequestDataInitUtil.initMainPageModelData(mainPageModel,
                                shareInfo.getShareTitle(), "1");
                        // The row position is stored so that mShareListener.onSuccess can mark
                        // this row as shared; the tv_share branches below never call setPosition.
                        shareInfo.setPosition(position);
                        getPresenter().getShareGoodsUrl(shareInfo, goodsShareData, true);
                        MobclickAgent.onEvent(mContext, "homeShare_click", mainPageModel.getGoodsId());
                        UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "首页推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    }
                    break;
                case R.id.tv_commission:
                    //佣金说明
                    //精选医保商品点击佣金说明
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "精选医保推荐", "佣金说明", mUserInfo.getUsrOnlyid());
                    // A new dialog is built on every tap, and the image view is resized after
                    // show() has been called.
                    Dialog commissionDialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
                    commissionDialog.setContentView(R.layout.dialog_zg_insurance_income);
                    commissionDialog.show();
                    //关闭按钮
                    View closeBtn = commissionDialog.findViewById(R.id.iv_close);
                    closeBtn.setOnClickListener(v -> {
                        commissionDialog.dismiss();
                    });
                    //佣金内容
                    UleImageView ivContent = commissionDialog.findViewById(R.id.iv_content);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                    // A bare number as a ConstraintLayout dimension ratio is read as width divided
                    // by height, so an empty wh_rate gives the image a height of about 1.59 times
                    // its width.
                    layoutParams.dimensionRatio = ValueUtils.isStrEmpty(mainPageModel.getWh_rate()) ? "0.63" : mainPageModel.getWh_rate();
                    ivContent.setLayoutParams(layoutParams);
                    ivContent.load(mainPageModel.getCustomImgUrl());
                    break;
                case R.id.ll_high_commission_goods:
                    //商品点击事件
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "homeGood_click", mainPageModel.getGoodsId());
                    UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "首页商品点击", mainPageModel.getLog_title(), mUserInfo.getUsrOnlyid());
                    if (null != uleAnalyticsAgent) {
                        // The listing click log is sent only when an analytics agent is present;
                        // the other two logs are always sent.
                        uleAnalyticsAgent.onClickLog("IndexListing", mainPageModel.getGoodsId());
                    }
                    // Sets the global source id to a fixed value for this channel just before the
                    // preview request is made.
                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Index_Prd");
                    //首页商品频道
                    getPresenter().getGoodsPreviewUrl("2", mainPageModel.getGoodsId());
                    break;
                case R.id.rl_index_insurance:
                    //医保推荐条目点击
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "精选医保推荐", "查看详情", mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getLog_title());
                    // android_action is split into a target class and its data, and the router
                    // launches that target; the two banner branches below follow the same pattern.
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(mainPageModel.getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                    break;
                case R.id.iv_bottom_banner:
                    //推荐模块底部轮播图点击事件
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, mainPageModel.getGoodsId(), "首页底部Banner点击", mainPageModel.getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getLog_title());
                    ParseParamsModel parseParamsModel1 = new ParseParamsModel(mContext).splitByAndThreeChar(mainPageModel.getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel1.getToClass()).data(parseParamsModel1.getData()).launch();
                    break;
                case R.id.tv_more_goods:
                    //查看更多商品
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页查看更多点击", mainPageModel.getMore_title(), mUserInfo.getUsrOnlyid());
                    Router.newIntent(mContext).to(MyBusinessWebViewZGXD.class).putString("load_url", mainPageModel.getMore_url()).launch();
                    break;
                case R.id.iv_banner:
                    //首页底部推荐banner点击事件
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // This branch takes its log title and action from the nested first-category
                    // banner, not from the item's own fields.
                    UleMobileLog.onClick(mContext, "", "首页底部推荐banner", mainPageModel.getFirstCategoryBanner().getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getFirstCategoryBanner().getLog_title());
                    ParseParamsModel parseParamsModel2 = new ParseParamsModel(mContext).splitByAndThreeChar(mainPageModel.getFirstCategoryBanner().getAndroid_action());
                    Router.newIntent(mContext).to(parseParamsModel2.getToClass()).data(parseParamsModel2.getData()).launch();
                    break;
                case R.id.view_clickArea1:
                    //底部推荐商品区域点击1
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Click areas 1 to 3 map to entries 0 to 2 of getCategoryGoods, so the item's
                    // list needs at least as many entries as there are click areas on the row.
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", mainPageModel.getCategoryGoods().get(0).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getCategoryGoods().get(0).getLog_title());
                    //首页商品频道
                    getPresenter().getGoodsPreviewUrl("2", mainPageModel.getCategoryGoods().get(0).getListingId());
                    break;
                case R.id.view_clickArea2:
                    //底部推荐商品区域点击2
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", mainPageModel.getCategoryGoods().get(1).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getCategoryGoods().get(1).getLog_title());
                    //首页商品频道
                    getPresenter().getGoodsPreviewUrl("2", mainPageModel.getCategoryGoods().get(1).getListingId());
                    break;
                case R.id.view_clickArea3:
                    //底部推荐商品区域点击3
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", mainPageModel.getCategoryGoods().get(2).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(mainPageModel.getCategoryGoods().get(2).getLog_title());
                    //首页商品频道
                    getPresenter().getGoodsPreviewUrl("2", mainPageModel.getCategoryGoods().get(2).getListingId());
                    break;
                case R.id.tv_share1:
                    //底部推荐商品分享1
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // The source id comes from the goods' own log title, not from a fixed channel
                    // value, and no row position is set, so a successful share does not mark any
                    // adapter row.
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, mainPageModel.getCategoryGoods().get(0)).setSrcid(mainPageModel.getCategoryGoods().get(0).getLog_title());
                    String shareData = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(mainPageModel.getCategoryGoods().get(0),
                            shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, shareData, true);
                    UleMobileLog.onClick(mContext, mainPageModel.getCategoryGoods().get(0).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
                case R.id.tv_share2:
                    //底部推荐商品分享2
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo2 = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, mainPageModel.getCategoryGoods().get(1)).setSrcid(mainPageModel.getCategoryGoods().get(1).getLog_title());
                    String shareData2 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(mainPageModel.getCategoryGoods().get(1),
                            shareInfo2.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo2, shareData2, true);
                    UleMobileLog.onClick(mContext, mainPageModel.getCategoryGoods().get(1).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
                case R.id.tv_share3:
                    //底部推荐商品分享3
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo3 = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, mainPageModel.getCategoryGoods().get(2)).setSrcid(mainPageModel.getCategoryGoods().get(2).getLog_title());
                    String shareData3 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(mainPageModel.getCategoryGoods().get(2),
                            shareInfo3.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo3, shareData3, true);
                    UleMobileLog.onClick(mContext, mainPageModel.getCategoryGoods().get(2).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    break;
            }

        });
    }

    /**
     * 商圈订单展示隐藏控制处理
     */
    private void changeAreaOrdersShow() {
        // The position is read now but applied 300 ms later. The bar becomes visible once the
        // first visible item is past index 0; for example position 3 shows it and position 0 hides
        // it. Its visibility is left unchanged while the first item has no data.
        int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        clFloatOrder.postDelayed(() -> {
            if (ValueUtils.isNotEmpty(mZgIndexItemAdapter) && ValueUtils.isListNotEmpty(mZgIndexItemAdapter.getData()) && ValueUtils.isListNotEmpty(mZgIndexItemAdapter.getData().get(0).getData())) {
                boolean visibility = firstVisibleItemPosition > 0;
                if (visibility) {
                    if (ValueUtils.isNotEmpty(clFloatOrder)) {
                        clFloatOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ValueUtils.isNotEmpty(clFloatOrder)) {
                        clFloatOrder.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }

    @OnClick(R.id.tv_order)
    public void onViewClicked() {
        // Ignores repeated taps before anything is logged or requested.
        if (UtilTools.isFastClick()) {
            return;
        }
        if (ValueUtils.isListNotEmpty(mZgIndexItemAdapter.getData()) && ValueUtils.isListNotEmpty(mZgIndexItemAdapter.getData().get(0).getData())) {
            // The marquee's current position indexes the first item's data list, so the id matches
            // the line being shown at the moment of the tap.
            String goodsId = mZgIndexItemAdapter.getData().get(0).getData().get(tvOrder.getPosition()).getListingId();
            if (null != uleAnalyticsAgent) {
                uleAnalyticsAgent.onClickLog("MsgScroll", goodsId);
            }
            UleMobileLog.onClick(mContext, goodsId, "首页动态推荐", "预览", mUserInfo.getUsrOnlyid());
            getPresenter().getGoodsPreviewUrl("2", goodsId);
        }
    }

    @Override
    public PZgIndexFirstImpl newPresent() {
        return new PZgIndexFirstImpl();
    }

    /**
     * 展示商品分享dialog
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // The previous dialog is dismissed and dropped first, so at most one dialog opened from
        // here is held at any time.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        // The listener is attached only to dialogs opened here, so only these shares reach
        // onSuccess and mark rows.
        shareDialog.setShareListener(mShareListener);
        shareDialog.show();
    }

    /**
     * Only onSuccess does anything; start, failure and cancel are ignored.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia shareMedia, ShareInfo shareInfo) {

        }

        @Override
        public void onSuccess(ShareMedia shareMedia, ShareInfo shareInfo) {
            // A position of -1 means there is no adapter row to mark.
            if (shareInfo.getPosition() != -1) {
                //标记分享状态
                if (!judgeGoodsHasSharedToday(shareInfo.getListId())) {
                    // Keys are prefixed with the user's mobile number, so each account keeps its
                    // own share record. Today's list gets the id appended; another day's list is
                    // replaced by it.
                    if (DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
                        // Worked example: with shareDay set to today and a stored list of "a",
                        // sharing b stores "a,b"; on a later day, sharing c stores "c" and resets
                        // shareDay to that day.
                        AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList",
                                (String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "") + "," + shareInfo.getListId());
                    } else {
                        AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", shareInfo.getListId());
                        AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", DateUtils.getDate());
                    }
                }
                // The row is marked shared whether or not its id was already recorded today, and
                // notifyItemChanged rebinds only that row.
                mZgIndexItemAdapter.getData().get(shareInfo.getPosition()).setShared(true);
                mZgIndexItemAdapter.notifyItemChanged(shareInfo.getPosition());
            }
        }

        @Override
        public void onFailure(ShareMedia shareMedia, ShareInfo shareInfo, Throwable throwable) {

        }

        @Override
        public void onCancel(ShareMedia shareMedia, ShareInfo shareInfo) {

        }
    };

    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        // This dialog has no share listener and is not kept in the field, so showShareDialog
        // cannot dismiss it and a successful share does not mark any row.
        ShareDialog shareDialog = new ShareDialog(mContext).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    /**
     * 设置首页数据
     */
    public void setIndexData(List<ZgMainPageModel> mainPageModels, IndexBottomBannerModel.IndexInfoBean indexInfobean) {
        // Logs the whole model list serialised as JSON on every update.
        Logger.d("setIndexData=" + JSONUtil.createJsonString(mainPageModels));
        // The data is replaced before the header control is set; the scroll listener reads the
        // title colour from that control.
        mZgIndexItemAdapter.replaceData(mainPageModels);
        mZgIndexItemAdapter.setBannerAdnHeaderControl(indexInfobean);
        //底部没有数据，设置底部文案
        if (ValueUtils.isEmpty(mFooterView)) {
            loadMore.setVisibility(View.VISIBLE);
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.view_footer_no_more_data, null);
            loadMore.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.END_OF);
            loadMore.addView(mFooterView, layoutParams);
        }
        /***
         * 商圈动态数据展示
         */
        if (ValueUtils.isListNotEmpty(mainPageModels) && ValueUtils.isListNotEmpty(mainPageModels.get(0).getData())) {
            // The marquee gets the first model's data list, the same list that onViewClicked and
            // changeAreaOrdersShow read.
            tvOrder.startWithList(mainPageModels.get(0).getData());
        }
    }

    /**
     * Returns true only when the stored day equals today and the stored id string contains
     * listId. This is a substring match on the raw stored string, and both an empty day and a
     * different day return false.
     */
    private boolean judgeGoodsHasSharedToday(String listId) {
        // shareDay is looked up again on the next line for the date comparison, and shareIdList is
        // looked up only when the dates match.
        if (!ValueUtils.isStrEmpty((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
            if (DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
                return ((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "")).contains(listId);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onDoubleSelected() {
        // A double tap scrolls back to the top when the list is not already there; otherwise,
        // including when no layout manager exists yet, it starts a refresh.
        if (ValueUtils.isNotEmpty(gridLayoutManager) && gridLayoutManager.findFirstVisibleItemPosition() != 0) {
            if (ValueUtils.isNotEmpty(rvCommonRecyclerView)) {
                rvCommonRecyclerView.scrollToPosition(0);
            }
        } else {
            if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }


    /**
     * 设置下拉刷新的动画图
     */
    public void setRefreshImage(NineOneNineTheme nineTheme) {
        // The theme only acts as a gate here; the images actually come from cached JSON stored
        // under "refreshIndexInfoBeans", and only its first entry is used.
        if (ValueUtils.isNotEmpty(nineTheme) && ValueUtils.isListNotEmpty(nineTheme.getThemes())) {
            String ssignIndexStatus = (String) AppManager.mAppSpDataUtils.get("refreshIndexInfoBeans", "");
            if (ValueUtils.isStrNotEmpty(ssignIndexStatus)) {
                List<IndexFeatureModel.IndexItemInfo> indexInfoBeans = new Gson().fromJson(ssignIndexStatus, new TypeToken<List<IndexFeatureModel.IndexItemInfo>>() {
                }.getType());
                if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
                    // The view and Glide work is posted to the UI thread, so this method can be
                    // called from any thread.
                    mContext.runOnUiThread(() -> {
                        // A non-empty getImageUrl selects the remote images: getImageUrl is loaded
                        // into gifIndexRefresh and getImgUrl is loaded as a bitmap into
                        // gifRefresh.
                        if (ValueUtils.isStrNotEmpty(indexInfoBeans.get(0).getImageUrl())) {
                            // When the activity has been destroyed the loads are skipped, but
                            // gifIndexRefresh is still made visible below.
                            if (!mContext.isDestroyed()) {
                                GlideApp.with(mContext).load(indexInfoBeans.get(0).getImageUrl()).into(gifIndexRefresh);
                                GlideApp.with(mContext).asBitmap().load(indexInfoBeans.get(0).getImgUrl()).into(new CustomViewTarget<GifImageView, Bitmap>(gifRefresh) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Logger.d("resource.getHeight()=" + resource.getHeight() + "  resource.getWidth()=" + resource.getWidth());
                                        //图片动态设置高度
                                        smartRefreshLayout.setHeaderHeight(com.norvavel.ule.baseframe.view.util.ViewUtils.px2dp(mContext, (float) mWidth * resource.getHeight() / resource.getWidth()));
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
                            gifIndexRefresh.setVisibility(View.GONE);
                            // With no image URL, a bundled animation is shown centred inside a
                            // header of fixed height 100.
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
