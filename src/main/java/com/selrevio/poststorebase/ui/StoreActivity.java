/*
 * Shows one store's goods in a two-column staggered grid, with sort tabs, pull-to-refresh and
 * paged load-more. Every list request goes through the presenter's getStoreGoodsList and shares
 * the same mutable state: mPageModel, sortType, sortMode and mStoreId. setStoreGoodsData takes
 * each loaded page, replaces the list on page 1 or appends on later pages, and fills the store
 * header from the first response that carries store info. Item taps and share taps also go through
 * the presenter, and showShareDialog displays the resulting share info. initData creates
 * mPageModel, so it must run before any load path uses it.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.StoreGoodsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PStoreImpl;
import com.selrevio.poststorebase.ui.adapter.StoreGoodsListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.CustomRatingBar;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;
import com.selrevio.poststorebase.widget.dialog.StoreNoticeDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseSwipeBackActivity<PStoreImpl>
    implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    TopNavLayout.OnNavChangeLisnter {
    private String mStoreId;
    private PageModel mPageModel;
    /**
     * Per the comment on sortMode, "1" means ascending and "2" descending. Both values are
     * overwritten by onNavChange and passed on unchanged to the search screen.
     */
    private String sortType = "1";
    private String sortMode = "2";//1升2降
    /**
     * Sort type of the last response that was applied. It starts at "0", so the first response is
     * always treated as a sort change in setStoreGoodsData.
     */
    private String lastSortType = "0";

    /**
     * Set once load-more finds that every item is already loaded. A later load-more that finds
     * more data checks it to restore the spinner drawable.
     */
    private boolean hasNoMoreData = false;
  /**
   * Makes sure the store header, ratings and notice dialog are set up only once, from the first
   * response that has store info.
   */
  private boolean hasSetStoreInfo = false;

    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.ll_store_name) LinearLayout llStoreName;
    @BindView(R.id.iv_store_logo) UleImageView ivStoreLogo;
    @BindView(R.id.tv_store_name) TextView tvStoreName;
    @BindView(R.id.ll_store_header)
    LinearLayout llStoreHeader;
    //顶部导航
    @BindView(R.id.ll_store_nav_earnings)
    TopNavView llStoreNavEarnings;
    @BindView(R.id.ll_store_nav_sales)
    TopNavView llStoreNavSales;
    @BindView(R.id.ll_store_nav_price)
    TopNavView llStoreNavPrice;
    @BindView(R.id.ll_store_nav_top) TopNavLayout llStoreNavTop;//nav点击监听类
    @BindView(R.id.rl_store_header)
    RelativeLayout rlStoreHeader;
    @BindView(R.id.iv_store_top_bg)
    UleImageView ivStoreTopBg;
    @BindView(R.id.iv_store_search)
    UleImageView ivStoreSearch;
    @BindView(R.id.tv_store_search)
    TextView tvStoreSearch;


    @BindView(R.id.rv_common_recyclerView)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_store_top_layout) RelativeLayout rlStoreTopLayout;

    //评分等级区域
    @BindView(R.id.rb_score)
    CustomRatingBar rbScore;
    @BindView(R.id.tv_store_score_product) TextView tvStoreScoreProduct;
    @BindView(R.id.tv_store_score_service) TextView tvStoreScoreService;
    @BindView(R.id.tv_store_score_logistics) TextView tvStoreScoreLogistics;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Refresh calls are ignored here, because pull-to-refresh is handled by the listener in
        // initData.
        if (!isRefresh) {
            getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).addViewSupportTransformColor(ivStoreSearch)
            .init();
    }

    //商户信息
    private UserInfo userInfo;

    private List<CouponGoodsModel.DataBean.RecommendInfo> mStoreGoodsList = new ArrayList<>();
    private StoreGoodsListAdapter mStoreGoodsAdapter;
    private ShareDialog shareDialog;
    private StoreNoticeDialog mNoticeDialog;

    @Override
    public View getContentLayoutById(@NonNull LinearLayout parent) {
        // Because attachToRoot is true, inflate returns the parent with the layout added to it,
        // not the layout root.
        return LayoutInflater.from(this).inflate(R.layout.activity_store, parent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width in pixels is handed to the adapter along with the shared goods list.
        int layoutWidth = metrics.widthPixels;

        llStoreNavTop.setNavChangeLisnter(this);//nav点击监听
        List<TopNavView> navViews = new ArrayList<>();
        navViews.add(llStoreNavEarnings);
        navViews.add(llStoreNavPrice);
        navViews.add(llStoreNavSales);
        llStoreNavTop.setNavs(navViews);

        // The value stays -1 if the platform dimension is not found, and that -1 then feeds into
        // both the padding and the height below.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //设置控件padding值
        rlStoreHeader.setPadding(0, statusBarHeight, 0, 0);
        // The background height is 150 dp converted by ViewUtils plus the status bar height, so it
        // extends under the translucent status bar.
        ivStoreTopBg.setLayoutParams(
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dp2px(this, 150.0F)
                    + statusBarHeight));
        ivStoreTopBg.setImageResource(R.drawable.store_top_bg);

        Intent intent = getIntent();
        // Without an intent there is no store id, so the list, adapter and refresh listener are
        // never set up.
        if (ValueUtils.isEmpty(intent)) {
            return;
        }
        mStoreId = intent.getStringExtra("storeId");
        String storeName = intent.getStringExtra("storeName");
        tvStoreName.setText(storeName);
        int dividerSize = 1;
        DividerGridItemLayout divider = new DividerGridItemLayout(dividerSize,
            ContextCompat.getColor(this, R.color.ffe5e5e5));
        StaggeredGridLayoutManager gridLayoutManager =
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStoreGoodsAdapter = new StoreGoodsListAdapter(mStoreGoodsList, layoutWidth);
        mStoreGoodsAdapter.setOnItemChildClickListener(this);
        mStoreGoodsAdapter.setOnItemClickListener(this);

        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        rvCommonRecyclerView.setHasFixedSize(true);//recyclerview优化
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(mStoreGoodsAdapter);

        // The first page request is made from here, through onNavChange, rather than from
        // updateViews.
        llStoreNavTop.setCurrentNav(llStoreNavEarnings,
            false);//触发nav点击监听，到onNavChange(...)， 首次打开商品列表后，定位到收益排序
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If the server total has been reached, for example total 20 with 20 items loaded,
                // no request is sent and the footer switches to its no-more-data state.
                if (mPageModel.total <= mStoreGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                } else if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                // The page is advanced before the request, and finishLoadMore runs right away
                // without waiting for the response.
                mPageModel.increase();
                getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
                refreshLayout.finishLoadMore();
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to the first page makes setStoreGoodsData replace the list instead of
                // appending to it.
                mPageModel.reset();
                getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public PStoreImpl newPresent() {
        return new PStoreImpl();
    }

    @Override
    public String logCti() {
        return "店铺详情";
    }

    @Override
    public String logCur() {
        return "StoreDetail";
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_goods_share://商品列表分享
                // isFastClick is used throughout to drop repeated taps.
                if (UtilTools.isFastClick()) return;
                // The share payload is built from the tapped item and the current user's info. The
                // presenter then requests the share URL.
                CouponGoodsModel.DataBean.RecommendInfo recommendInfo =
                    mStoreGoodsAdapter.getData().get(position);
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("店铺")
                    .configByStoreGoods(userInfo, recommendInfo);
                String goodsSource = "1";
                String shareGoodsInfo = ShareRequestDataInitUtil.initStoreGoodsJsonData(
                    recommendInfo, shareInfo.getShareTitle(), goodsSource);
                getPresenter().getShareGoodsUrl(shareInfo, shareGoodsInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (UtilTools.isFastClick()) return;
        getPresenter().getGoodsPreviewUrl("4",
            mStoreGoodsAdapter.getData().get(position).getListId());
    }

    //店铺商品列表，加载数据
    @Override
    public void onNavChange(TopNavView topNavView, boolean isUp) {
        // The tab's tag becomes the server sort type. The page is reset so the response replaces
        // the current list and scrolls back to the top.
        sortType = topNavView.navTag;
        sortMode = isUp ? "1" : "2";
        mPageModel.reset();
        getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
    }

    /**
     * 显示店铺商品列表，首次有店铺信息时设置店铺信息
     */
    public void setStoreGoodsData(StoreGoodsModel res, String beforeSortType) {
        // A null response shows the empty page only when nothing is loaded yet and the first page
        // was requested. Otherwise the existing list stays.
        if (ValueUtils.isEmpty(res)) {
            if (ValueUtils.isListEmpty(mStoreGoodsAdapter.getData())
                && mPageModel.PageIndex == 1) {
                showEmpty(3);
            }
            return;
        }
        // An empty result after a sort change shows the empty page instead of keeping the old
        // list. lastSortType is not updated on this path, so if lastSortType is "1" and a "2"
        // request comes back empty, it stays "1".
        if (!lastSortType.equals(beforeSortType) && (ValueUtils.isEmpty(res.getData())
            || ValueUtils.isListEmpty(res.getData().getListings()))) {
            //排序时返回商品列表为空，要展示缺省页
            showEmpty(3);
            return;
        }
        if (ValueUtils.isNotEmpty(res.getData())
            && ValueUtils.isNotEmpty(res.getData().getStoreInfo()) && !hasSetStoreInfo) {
            hasSetStoreInfo = true;
            setStoreInfo(res.getData().getStoreInfo());
        }
        if (ValueUtils.isNotEmpty(res.getData())) {
            // The server total is what onLoadMore compares against the number of loaded items.
            mPageModel.total = res.getData().getTotalCount();
        }
        if (ValueUtils.isNotEmpty(res.getData())
            && ValueUtils.isListNotEmpty(res.getData().getListings())) {
            // On page 1 the list is replaced and scrolled to the top, and later pages are
            // appended. A response with no listings leaves the list unchanged.
            if (mPageModel.PageIndex == 1) {
                mStoreGoodsAdapter.replaceData(res.getData().getListings());
                rvCommonRecyclerView.scrollToPosition(0);
            } else {
                mStoreGoodsAdapter.addData(res.getData().getListings());
            }
        }
        lastSortType = beforeSortType;
    }

  /**
   * Each rating label shows only its prefix when the rating value is empty. The store's license
   * page is opened by tapping the store name, and only when a store URL exists.
   */
  private void setStoreInfo(StoreGoodsModel.StoreInfo storeInfo) {
    //设置评分
    rbScore.setStar(ValueUtils.parseFloat(storeInfo.getTotalRate()));
    //店铺评分
    tvStoreScoreProduct.setText(
        ValueUtils.isEmpty(storeInfo.getProductRate()) ? "描述相符：" : "描述相符：" + storeInfo.getProductRate());
    tvStoreScoreService.setText(
        ValueUtils.isEmpty(storeInfo.getServiceRate()) ? "服务态度：" : "服务态度：" + storeInfo.getServiceRate());
    tvStoreScoreLogistics.setText(
        ValueUtils.isEmpty(storeInfo.getLogisticsRate()) ? "发货速度：" : "发货速度：" + storeInfo.getLogisticsRate());
    //设置图片
    ivStoreLogo.load(storeInfo.getStoreLogo(), R.drawable.store_logo_default);
    // A store state of "4" opens the blocking notice dialog.
    if ("4".equals(storeInfo.getStoreState())) {
      //显示弹窗
      showNoticeDialog(storeInfo.getStoreTip());
    }
    final StoreGoodsModel.StoreInfo finalStoreInfo = storeInfo;
    if (ValueUtils.isStrNotEmpty(storeInfo.getStoreUrl())) {
      tvStoreName.setOnClickListener(view -> {
        String loadUrl = finalStoreInfo.getStoreUrl();
        if (!loadUrl.startsWith("http")) {
          loadUrl = (loadUrl.startsWith("//") ? "https:" : "https://") + loadUrl;
          finalStoreInfo.setStoreUrl(loadUrl);
        }
        Router.newIntent(this)
            .to(MyBusinessWebView.class)
            .putString("load_url", finalStoreInfo.getStoreUrl())
            .putString("needTitle", "true")
            .putString("title", "证照信息")
            .launch();
      });
    }
  }

  private void showNoticeDialog(String storeTip){
    // The dialog is built once, so later calls keep the tip text from the first call.
    if(mNoticeDialog == null){
      mNoticeDialog = new StoreNoticeDialog(this,storeTip);
    }
    // The button closes this screen and brings SlideActivity forward. CLEAR_TOP with SINGLE_TOP
    // reuses an existing instance and removes the activities above it.
    mNoticeDialog.setOnButtonClickListener(()->{
      StoreActivity.this.finish();
      Router.newIntent(context)
             .to(SlideActivity.class)
             .addFlags(
                 Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
             .launch();
    });

    // Dismissing before showing lets repeated calls reuse the single dialog instance.
    mNoticeDialog.dismiss();
    mNoticeDialog.show();
  }

    /**
     * Tapping a tab selects it through TopNavLayout. Only the price tab passes true, and the
     * others pass false.
     */
    @OnClick({
        R.id.tv_header_left, R.id.ll_store_nav_earnings, R.id.ll_store_nav_sales,
        R.id.ll_store_nav_price, R.id.tv_store_search
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (UtilTools.isFastClick()) return;
                onBackPressed();
                break;
            case R.id.ll_store_nav_earnings://收益排序为首次定位，后续可切换排序方式
                if (UtilTools.isFastClick()) return;
                llStoreNavTop.setCurrentNav(llStoreNavEarnings, false);
                break;
            case R.id.ll_store_nav_sales:
                if (UtilTools.isFastClick()) return;
                llStoreNavTop.setCurrentNav(llStoreNavSales, false);
                break;
            case R.id.ll_store_nav_price:
                if (UtilTools.isFastClick()) return;
                llStoreNavTop.setCurrentNav(llStoreNavPrice, true);
                break;
            case R.id.tv_store_search:
                if (UtilTools.isFastClick()) return;
                // Search opens with the current store and the active sort settings.
                Router.newIntent(this)
                    .to(SearchStoreGoodsActivity.class)
                    .putString("storeId", mStoreId)
                    .putString("sortType", sortType)
                    .putString("sortMode", sortMode)
                    .launch();
                break;
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Any previous share dialog is closed and dropped, so each call shows a new dialog for the
        // given share info.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog =
            new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
