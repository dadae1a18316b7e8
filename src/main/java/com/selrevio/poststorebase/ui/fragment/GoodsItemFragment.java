/*
 * Shows one goods category as a two-column staggered grid with a banner header, loading pages of
 * goods and banner items through a PGoodsItemImpl presenter. initData reads the category id, name
 * and banner key from the fragment arguments, builds the list once and wires events in initEvent.
 * updateViews and pull-to-refresh ask the presenter for goods and banner data, and the public
 * setGoodsData, setBannerData and showShareDialog methods take results into the adapter, the
 * banner and a share dialog. mPageModel is the shared paging state: PageIndex decides between
 * replacing and appending, and total decides when loading more stops.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.GoodsListModel;
import com.selrevio.poststorebase.model.IndexFeatureModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PGoodsItemImpl;
import com.selrevio.poststorebase.ui.adapter.IndexGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.banner.UleBannerImageLoader;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemFragment extends BaseFragment<PGoodsItemImpl> {

    /**
     * Set only by the factories: true for the Bundle variant and false for the three-string
     * variant; needTitle() reports it.
     */
    private boolean needTitle;
    private UserInfo mUserInfo;
    private BannerViewHolder mBannerViewHolder;

    private List<GoodsListModel.DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * mBannerData keeps the last banner items so initData can replay them, and mBannerList holds
     * just their image URLs for the banner widget.
     */
    private List<IndexFeatureModel.IndexItemInfo> mBannerData = new ArrayList<>();
    private List<String> mBannerList = new ArrayList<>();

    private static final String GOODS_CATEGORY_ID = "goods_category_id";
    private static final String GOODS_CATEGORY_NAME = "goods_category_name";
    private static final String GOODS_CATEGORY_BANNER = "goods_category_banner";
    private String mCategoryId;//商品类目ID
    private String mCategoryName;//商品类目名称
    private String mCategoryBannerKey;//类目中广告位ID
    private PageModel mPageModel;
    private IndexGoodsAdapter mAdapter;

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Records that the footer was switched to its no-more-data look, so a later load-more knows to
     * restore the progress drawable.
     */
    private boolean hasNoMoreData = false;
    private ShareDialog shareDialog;

    /**
     * Builds a page from explicit category values with needTitle false; null values are stored and
     * later read back as null.
     */
    public static GoodsItemFragment newInstance(String categoryId, String categoryName, String categoryBanner) {
        Bundle args = new Bundle();
        args.putString(GOODS_CATEGORY_ID, categoryId);
        args.putString(GOODS_CATEGORY_NAME, categoryName);
        args.putString(GOODS_CATEGORY_BANNER, categoryBanner);
        GoodsItemFragment fragment = new GoodsItemFragment();
        fragment.setArguments(args);
        fragment.needTitle = false;
        return fragment;
    }

    /**
     * Takes a caller-built Bundle, which must use the goods_category_* keys for initData to find
     * the values, and turns the title on.
     */
    public static GoodsItemFragment newInstance(Bundle bundle) {
        GoodsItemFragment fragment = new GoodsItemFragment();
        fragment.setArguments(bundle);
        fragment.needTitle = true;
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return needTitle;
    }

    @Override
    public View getContentLayoutById(LinearLayout layout_content) {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_common_smart_refresh_layout, layout_content, true);
    }

    @Override
    public PGoodsItemImpl newPresent() {
        return new PGoodsItemImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Goods and banner are requested together; the goods request uses mPageModel as it stands,
        // so its page index is not reset here.
        getPresenter().getGoodsData(mPageModel, mCategoryId);
        getPresenter().getBannerData(mCategoryBannerKey);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the three category fields stay null, and the toolbar title is then set
        // to null.
        if (ValueUtils.isNotEmpty(getArguments())) {
            mCategoryId = getArguments().getString(GOODS_CATEGORY_ID);
            mCategoryName = getArguments().getString(GOODS_CATEGORY_NAME);
            mCategoryBannerKey = getArguments().getString(GOODS_CATEGORY_BANNER);
        }
        mToolBar.setCenterTitle(mCategoryName)
                .setNavigationWithClick(view -> {
                    // The back button finishes the hosting activity only while that activity is
                    // not already finishing.
                    if (mContext != null && !mContext.isFinishing()) {
                        mContext.finish();
                    }
                });
        Logger.d("mCategoryId=" + mCategoryId + " mCategoryName=" + mCategoryName + " mCategoryBannerKey=" + mCategoryBannerKey);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // mPageModel is created only on the first run, so paging state survives repeated initData
        // calls.
        if (ValueUtils.isEmpty(mPageModel)) {
            mPageModel = new PageModel();
        }
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mAdapter = new IndexGoodsAdapter(mList, screenWidth);
        // The recycler gets its layout manager, divider, adapter and banner header only while it
        // has no item decoration, so a repeated initData does not stack a second divider or
        // header.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            DividerGridItemLayout divider = new DividerGridItemLayout(1, ContextCompat.getColor(mContext, R.color.ffe5e5e5));
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvCommonRecyclerView.setLayoutManager(manager);
            rvCommonRecyclerView.setHasFixedSize(true);
            rvCommonRecyclerView.addItemDecoration(divider);
            rvCommonRecyclerView.setAdapter(mAdapter);
            loadMore.setVisibility(View.VISIBLE);
            View headerView = getLayoutInflater().inflate(R.layout.view_goods_item_fragment_banner, null);
            mBannerViewHolder = new BannerViewHolder(headerView);
            mAdapter.addHeaderView(headerView);
            // Replays banner items saved by an earlier setBannerData into the new header.
            if (ValueUtils.isListNotEmpty(mBannerData)) {
                setBannerData(mBannerData);
            }
        }

        initEvent();
    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loading stops once every record is in: with total 40 and 40 items in the
                // adapter, the footer shows no-more-data and no request is sent.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }

                // After an earlier stop, a fresh ProgressDrawable is set and the no-more state is
                // cleared before loading again.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }

                // The page index advances before the request, and finishLoadMore runs at once
                // without waiting for the response.
                mPageModel.increase();
                getPresenter().getGoodsData(mPageModel, mCategoryId);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging, reloads goods and banner together, and closes the refresh
                // indicator right away.
                mPageModel.reset();
                getPresenter().getGoodsData(mPageModel, mCategoryId);
                getPresenter().getBannerData(mCategoryBannerKey);
                refreshLayout.finishRefresh();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Share logs the click, builds a ShareInfo for the tapped item with a fixed srcid,
                // and asks the presenter for a share URL using JSON built from the item and the
                // share title.
                case R.id.tv_share://分享
                    GoodsListModel.DataBean.ResultBean dataBean =
                            mAdapter.getData().get(position);
                    UleMobileLog.onClick(mContext, dataBean.getListingId(),
                            "首页" + mCategoryName,
                            "分享微信",
                            mUserInfo.getUsrOnlyid());
                    ShareInfo info = new ShareInfo()
                            .setCurrentPageTitle(mCategoryName)
                            .configByIndexGoods(mUserInfo,
                                    dataBean)
                            .setSrcid("AppYlxd_Index_TabPrd");

                    String data = ShareRequestDataInitUtil.initIndexGoodsJsonData(
                            dataBean,
                            info.getShareTitle(),
                            "1");

                    getPresenter().getShareGoodsUrl(
                            info,
                            data);
                default:
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Fast repeated taps are dropped before any logging or request.
            if (UtilTools.isFastClick()) {
                //快速点击
                return;
            }
            GoodsListModel.DataBean.ResultBean dataBean =
                    mAdapter.getData().get(position);
            UleMobileLog.onClick(
                    mContext,
                    dataBean.getListingId(),
                    "首页" + mCategoryName,
                    "预览",
                    mUserInfo.getUsrOnlyid());
            UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Index_TabPrd");
            // The srcid is set on the analytics manager before the preview URL is requested for
            // the item's listing id.
            getPresenter().getGoodsPreviewUrl("4", dataBean.getListingId());
        });
    }

    /**
     * 设置商品数据
     */
    public void setGoodsData(GoodsListModel goodsListModel) {
        // A null model shows the no-goods state only while the adapter is still empty; a model
        // with an empty result list changes nothing, not even the total.
        if (ValueUtils.isNotEmpty(goodsListModel)) {
            if (ValueUtils.isNotEmpty(goodsListModel.getData()) && ValueUtils.isListNotEmpty(goodsListModel.getData().getResult())) {
                showEmpty(1001);
                // Page 1 replaces the list and scrolls to the top, and any later page appends. The
                // server total is stored after each non-empty page for the stop check in
                // onLoadMore.
                if (mPageModel.PageIndex == 1) {
                    mAdapter.replaceData(goodsListModel.getData().getResult());
                    rvCommonRecyclerView.scrollToPosition(0);
                } else {
                    mAdapter.addData(goodsListModel.getData().getResult());
                }
                mPageModel.total = goodsListModel.getData().getTotalRecords();
            }
        } else {
            if (mAdapter.getData().size() == 0) {
                showEmpty(3);//NO_GOODS
            }
        }
    }

    /**
     * Each call creates a new ShareDialog and stores it in shareDialog, replacing the earlier
     * reference.
     */
    public void showShareDialog(ShareInfo info) {
        shareDialog =
                new ShareDialog(mContext)
                        .setShareInfo(info)
                        .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }


    /**
     * 设置广告位数据
     */
    public void setBannerData(List<IndexFeatureModel.IndexItemInfo> list) {
        // mBannerList is emptied first, so on a null or empty list the method returns with no
        // image URLs and leaves mBannerData and the banner's visibility unchanged.
        if (ValueUtils.isListNotEmpty(mBannerList)) mBannerList.clear();
        if (ValueUtils.isListEmpty(list)) return;
        // When called with mBannerData itself, as initData does, the copy is skipped, because
        // clearing it would also empty the source.
        if (list != mBannerData) {
            mBannerData.clear();
            mBannerData.addAll(list);
        }
        for (int i = 0; i < list.size(); ++i) {
            mBannerList.add(list.get(i).getImgUrl());
        }
        if (ValueUtils.isListEmpty(mBannerList)) {
            mBannerViewHolder.uleBanner.setVisibility(View.GONE);
        } else {
            mBannerViewHolder.uleBanner.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams;
        // Height is mWidth divided by the first item's wh_rate: width 1080 with rate "2" gives
        // 540. Without a rate the height is 7/15 of the width, 504 for 1080. A rate that is not a
        // number makes Float.valueOf throw.
        if (ValueUtils.isListNotEmpty(list) && ValueUtils.isStrNotEmpty(list.get(0).getWh_rate())) {
            layoutParams = new LinearLayout.LayoutParams(mWidth, (int) (mWidth / Float.valueOf(list.get(0).getWh_rate())));
        } else {
            layoutParams = new LinearLayout.LayoutParams(mWidth, 7 * mWidth / 15);
        }
        mBannerViewHolder.uleBanner.setLayoutParams(layoutParams);
        mBannerViewHolder
                .uleBanner
                .setScaleType(6)
                .setImages(mBannerList)
                .setImageLoader(new UleBannerImageLoader())
                .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                .setIndicatorGravity(UleBanner.INDICATOR_CENTER)
                .setOnBannerClickListener(position ->
                {
                    if (UtilTools.isFastClick()) {
                        //快速点击
                        return;
                    }
                    //数据解析
                    ParseParamsModel parse = new ParseParamsModel(mContext);
                    // Items are read at position - 1, so position 1 maps to list element 0; the
                    // item's android action string is parsed into a target class and data that
                    // Router then launches.
                    ParseParamsModel params =
                            parse
                                    .splitByAndThreeChar(list.get(position - 1).getAndroid_action());
                    UleMobileLog.onClick(
                            mContext,
                            "",
                            "首页" + mCategoryName,
                            list.get(position - 1).getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //跳转页面
                    Router.newIntent(mContext)
                            .to(params.getToClass())
                            .data(params.getData())
                            .launch();
                })
                .start();
    }

    /**
     * Wraps the banner header inflated in initData; ButterKnife.bind fills uleBanner from
     * R.id.ule_banner.
     */
    static class BannerViewHolder {
        @BindView(R.id.ule_banner)
        UleBanner uleBanner;

        BannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
