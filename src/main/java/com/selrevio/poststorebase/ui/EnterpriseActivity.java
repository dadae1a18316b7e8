/*
 * Shows the enterprise page: a paged list of recommended goods with an optional image banner as
 * the list header, where each goods row can be shared, previewed or added to the store. initData
 * sets up the toolbar, the list and the refresh and load-more listeners. Every load goes through
 * the presenter's getEnterpriseData with the shared mPageModel. The presenter's replies arrive in
 * setEnterpriseList, setEnterpriseBanner and showShareDialog. Pull-to-refresh resets the page
 * model, load-more advances it, and setEnterpriseList uses its startIndex to choose between
 * replacing and appending rows.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.EnterpriseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PEnterpriseActivityImpl;
import com.selrevio.poststorebase.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.poststorebase.ui.fragment.EnterpriseFragment;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.banner.UleBannerImageLoader;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseActivity extends BaseSwipeBackActivity<PEnterpriseActivityImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Screen width in pixels, read in initData. The banner is sized from it, so
     * setEnterpriseBanner relies on initData having run first.
     */
    private int mWidth;
    /**
     * The same list instance is handed to the adapter, so the rows shown and this list begin as
     * one object.
     */
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    private UserInfo userInfo;
    /**
     * The banner view and its holder are set up on the first non-empty banner reply and kept after
     * that. A null homeUleBanner is what marks the header as not yet added.
     */
    private EnterpriseBannerHolder mEnterpriseBannerHolder;

    private View homeUleBanner;
    /**
     * Paging state shared by refresh, load-more and setEnterpriseList. Its total is compared with
     * the loaded row count to decide whether more pages exist.
     */
    private PageModel mPageModel;
    private ShareDialog shareDialog;
    /**
     * Set once the footer has switched to "no more data", so a later load-more knows it has to
     * restore the progress drawable first.
     */
    private boolean hasNoMoreData;

    public static EnterpriseFragment newInstance() {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // The user info feeds the title, every data request and every click log, so it is expected
        // to be non-null here.
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        // The title falls back from stationInfo3 to the area, city and then province name, and the
        // first non-empty one wins. If all are empty the title is left unset.
        if (ValueUtils.isStrNotEmptyAndNull(userInfo.getStationInfo3())){
            mToolBar.setCenterTitle(userInfo.getStationInfo3());
        }else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgAreaName())){
            //用户的区名称
            mToolBar.setCenterTitle(userInfo.getOrgAreaName());
        }else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgCityName())){
            //用户的市名称
            mToolBar.setCenterTitle(userInfo.getOrgCityName());
        }else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgProvinceName())){
            //用户的省名称
            mToolBar.setCenterTitle(userInfo.getOrgProvinceName());
        }
        mToolBar.setNavigationWithClick(v -> onBackPressed());
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics); // 获取屏幕的宽高
        // Only the width is kept, and it is the full screen width, not the width of the list.
        mWidth = outMetrics.widthPixels;
        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adding the divider only when none exists keeps repeated initData calls from stacking 5dp
        // gaps on the same RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider dividerItemDecoration = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 5), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No further page when the server total is not above the rows already loaded. For
                // example, total 25 with 25 rows stops here, while total 25 with 20 rows requests
                // the next page.
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Puts back a grey progress drawable and clears the no-more state, since an
                    // earlier pass set the drawable to null.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // The page is advanced before the request, so setEnterpriseList sees a
                    // non-zero startIndex and appends rather than clears. The spinner is finished
                    // straight away instead of when the reply arrives.
                    mPageModel.increase();
                    getPresenter().getEnterpriseData(userInfo, mPageModel);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After the reset, setEnterpriseList is expected to see startIndex 0 and replace
                // the list with the first page.
                mPageModel.reset();
                getPresenter().getEnterpriseData(userInfo, mPageModel);
                refreshLayout.finishRefresh();
            }
        });

        // A single child-click handler tells the share, preview and add-to-store buttons apart by
        // view id. The row is looked up from the adapter's current data at the clicked position.
        mAdviseGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final EnterpriseListModel.Data.GoodsInfo goodsInfo = mAdviseGoodsAdapter.getData().get(position);
            String poAction = "";
            // Each branch returns on a fast repeat click, so that click is neither sent nor
            // logged.
            if (view.getId() == R.id.tv_share_goods) {
//                    分享商品
                if (UtilTools.isFastClick()) {
                    return;
                }
                poAction = "分享微信";
                // Share info is built for this goods item and handed to the presenter with a JSON
                // request body. The presenter is expected to call showShareDialog with the result.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业").configByEnterpriseGoods(userInfo, goodsInfo).setSrcid("AppYlxd_Enterprise_Prd");
                String json = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, json);
            } else if (view.getId() == R.id.ll_goods_item) {
//                    商品预览
                if (UtilTools.isFastClick()) {
                    return;
                }
                poAction = "预览";
                UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Enterprise_Prd");
                getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
            } else if (view.getId() == R.id.tv_add_store) {
//                    添加到小店
                if (UtilTools.isFastClick()) {
                    return;
                }
                poAction = "添加到小店";
                getPresenter().favouriteAdd(goodsInfo.getListId());
            }
            // Runs for any child id that reaches this point. An id that matches no branch is still
            // logged, with an empty action.
            UleMobileLog.onClick(context, goodsInfo.getListId(), "企业推荐", poAction, userInfo.getUsrOnlyid());
        });
    }

    @Override
    public String logCti() {
        return "企业";
    }

    @Override
    public String logCur() {
        return "Enterprise";
    }

    @Override
    public View getContentLayoutById(LinearLayout llViewContainer) {
        return LayoutInflater.from(this).inflate(R.layout.fragment_home_store, llViewContainer, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Reloads using whatever page state mPageModel currently holds.
        getPresenter().getEnterpriseData(userInfo, mPageModel);
    }

    @Override
    public PEnterpriseActivityImpl newPresent() {
        return new PEnterpriseActivityImpl();
    }

    /**
     * 加载列表数据
     *
     * @param enterpriseListModel 数据
     */
    public void setEnterpriseList(EnterpriseListModel enterpriseListModel) {
        // Page zero replaces the list, and later pages append to it.
        if (mPageModel.startIndex == 0) {
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // An empty or missing recommendDaily list adds nothing and leaves total unchanged, so
        // load-more goes on comparing against the previous total.
        if (ValueUtils.isNotEmpty(enterpriseListModel.getData()) && ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())) {
            mAdviseGoodsAdapter.addData(enterpriseListModel.getData().getRecommendDaily());
            mPageModel.total = enterpriseListModel.getData().getTotalCount();
        }
    }

    /**
     * 设置banner图
     */
    public void setEnterpriseBanner(EnterpriseModel enterpriseModel) {
        // A missing model or an empty banner list changes nothing, so an already shown banner
        // stays as it is.
        if (ValueUtils.isEmpty(enterpriseModel) || ValueUtils.isListEmpty(enterpriseModel.getData())) {
            return;
        }

        List<EnterpriseModel.EnterpriseBannerItem> data = enterpriseModel.getData();

        // The header is built and sized only once, from the first reply's first item. Later
        // replies only swap the images and click targets through addEnterpriseBannerClick.
        if (ValueUtils.isEmpty(homeUleBanner)) {
            homeUleBanner = LayoutInflater.from(context).inflate(R.layout.view_home_ule_banner, null);
            mEnterpriseBannerHolder = new EnterpriseBannerHolder(homeUleBanner);

            // 有宽高比时按宽高比计算高度，否则按 15:7
            ViewGroup.LayoutParams layoutParams;
            // Height is width divided by wh_rate. For example, 1080px with rate "2" gives 540px,
            // and without a rate the 15:7 fallback gives 1080*7/15 = 504px.
            if (ValueUtils.isStrNotEmpty(data.get(0).getWh_rate())) {
                layoutParams = new FrameLayout.LayoutParams(mWidth, (int) (mWidth / Float.valueOf(data.get(0).getWh_rate())));
            } else {
                layoutParams = new FrameLayout.LayoutParams(mWidth, mWidth * 7 / 15);
            }
            mEnterpriseBannerHolder.uleBanner.setLayoutParams(layoutParams);
            mEnterpriseBannerHolder.uleBanner
                    .setScaleType(6)
                    .setImageLoader(new UleBannerImageLoader())
                    .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                    .setIndicatorGravity(UleBanner.INDICATOR_CENTER);

            // Adding the banner as an adapter header makes it scroll with the goods rows.
            mAdviseGoodsAdapter.addHeaderView(homeUleBanner);
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }

        addEnterpriseBannerClick(data);
    }

    private void addEnterpriseBannerClick(List<EnterpriseModel.EnterpriseBannerItem> data) {
        List<String> strings = new ArrayList<>();
        // Image URLs are collected in the same order as the items, so a banner position maps back
        // to data.
        for (int i = 0; i < data.size(); i++) {
            strings.add(data.get(i).getCustomImgUrl());
        }
        mEnterpriseBannerHolder.uleBanner.setImages(strings)
                .setOnBannerClickListener(position -> {
                    // Clicks arriving too quickly after one another are dropped before any logging
                    // or navigation takes place.
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    if (uleAnalyticsAgent != null) {
                        // The listener's position is treated as starting at 1, hence position - 1
                        // when indexing data.
                        uleAnalyticsAgent.onClickLog("EnterpriseBanner",
                                data.get(position - 1).getAndroid_action());
                    }
                    UleMobileLog.onClick(context, "", "企业功能", data.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());

                    // The item's android_action string is parsed into a target class and extras,
                    // which Router then uses to open that screen.
                    ParseParamsModel paramsModel = new ParseParamsModel(context)
                            .splitByAndThreeChar(data.get(position - 1).getAndroid_action());
                    Router.newIntent(context)
                            .to(paramsModel.getToClass())
                            .data(paramsModel.getData())
                            .launch();
                })
                .start();

    }

    /**
     * Holds the banner widget bound from the inflated banner layout.
     */
    static class EnterpriseBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        EnterpriseBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void showShareDialog(final ShareInfo shareInfo) {
        // Any dialog already open is dismissed and dropped first, so only one share dialog is ever
        // held.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
