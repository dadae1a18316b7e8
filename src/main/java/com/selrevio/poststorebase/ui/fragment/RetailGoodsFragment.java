/*
 * Shows a paged list of enterprise-recommended goods with an optional image-banner header, and
 * hands row and banner actions to its presenter. initData wires the list, pull-to-refresh and
 * load-more. Those callbacks move a shared page model and ask the presenter for data.
 * setEnterpriseList, setEnterpriseBanner, setEmptyStatus and showShareDialog are public so results
 * can be pushed in from outside. The page model, the adapter's rows and the no-more-data flag are
 * the state these paths share, and all of them are created in initData.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.EnterpriseListModel;
import com.selrevio.poststorebase.model.EnterpriseModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PRetailGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.banner.UleBannerImageLoader;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class RetailGoodsFragment extends BaseFragment<PRetailGoodsImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    /**
     * Backing list handed to the adapter; later code reads and edits the rows through the
     * adapter's getData().
     */
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    private PageModel mPageModel;
    private UserInfo userInfo;
    /**
     * Set once the footer has been switched to its no-more-data style, so that a later load-more
     * with rows still remaining knows to restore the spinner.
     */
    private boolean hasNoMoreData;
    /**
     * Banner header and its holder are created on the first non-empty banner data and reused
     * afterwards; both are null until then.
     */
    private View homeUleBanner;
    private EnterpriseBannerHolder mEnterpriseBannerHolder;

    public static RetailGoodsFragment newInstance() {
        RetailGoodsFragment fragment = new RetailGoodsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user is read once here and passed to every presenter call and click log.
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 5dp divider is added only if none exists yet, so running initData again on the same
        // list does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(mContext,
                    0,
                    ViewUtils.dp2px(mContext, 5.0F),
                    ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stops once the adapter holds at least the total from the last response.
                // For example, a total of 20 with 20 rows shown ends paging, while 20 with 10 rows
                // asks for the next page.
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {//没有更多数据，显示没有更多数据样式
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Restores a grey progress spinner and clears the no-more-data state, undoing
                    // the footer style set in the branch above.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // The page model is advanced before the request, which receives it.
                    mPageModel.increase();
                    getPresenter().getEnterpriseData(userInfo, mPageModel, false, true);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the shared page model before requesting; setEnterpriseList clears the old
                // rows whenever startIndex is 0.
                mPageModel.reset();
                getPresenter().getEnterpriseData(userInfo, mPageModel, false, false);
                refreshLayout.finishRefresh();
            }
        });
        // Handles taps on child views of a goods row by id: share, preview or add to store. In
        // each branch, isFastClick drops double taps and its early return also skips the click
        // log. A tap on any other child view still logs, with an empty interaction name.
        mAdviseGoodsAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            EnterpriseListModel.Data.GoodsInfo goods = mAdviseGoodsAdapter.getData().get(i);
            String interactionName = "";
            int viewId = view.getId();
            if (viewId == R.id.tv_share_goods) {
                if (UtilTools.isFastClick()) return;
                interactionName = "分享微信";
                // Builds the share payload from the user and the goods, then passes it with a JSON
                // body to the presenter to fetch a share link.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业").configByEnterpriseGoods(userInfo, goods)
                        .setSrcid("AppYlxd_Enterprise_Prd");
                String shareJson = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goods, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, shareJson);
            } else if (viewId == R.id.ll_goods_item) {
                if (UtilTools.isFastClick()) return;
                interactionName = "预览";
                UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Enterprise_Prd");
                getPresenter().getGoodsPreviewUrl("1", goods.getListId());
            } else if (viewId == R.id.tv_add_store) {
                if (UtilTools.isFastClick()) return;
                interactionName = "添加到小店";
                getPresenter().favouriteAdd(goods.getListId());
            }
            // Logged for every accepted tap, keyed by the goods list id.
            UleMobileLog.onClick(mContext, goods.getListId(), "企业推荐", interactionName, userInfo.getUsrOnlyid());
        });
    }

    /**
     * Holds the banner widget from the inflated header view; binding happens in the constructor,
     * so the passed view must already contain the banner.
     */
    static class EnterpriseBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        EnterpriseBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        // With attachToRoot true, inflate returns llContent itself rather than the root of the
        // inflated layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_store, llContent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The initial load passes the flags true, false; refresh passes false, false and load-more
        // passes false, true.
        getPresenter().getEnterpriseData(userInfo, mPageModel, true, false);
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Clears the source id after the base class has run its own setup.
        setSrcid("");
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
    public boolean needTitle() {
        return false;
    }

    @Override
    public PRetailGoodsImpl newPresent() {
        return new PRetailGoodsImpl();
    }

    public void setEnterpriseList(EnterpriseListModel data) {
        // On a first page the old rows are cleared before the data check, so an empty first page
        // still empties the list.
        if (mPageModel.startIndex == 0) {
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // When the response or its recommendation list is empty, nothing is added and the total
        // keeps its previous value.
        if (ValueUtils.isNotEmpty(data.getData()) == false || ValueUtils.isListNotEmpty(data.getData().getRecommendDaily()) == false) {
            return;
        }
        mAdviseGoodsAdapter.addData(data.getData().getRecommendDaily());
        // This total feeds the load-more check in initData.
        mPageModel.total = data.getData().getTotalCount();
    }

    /**
     * The share dialog currently held, if any; showShareDialog replaces it on each call.
     */
    private ShareDialog shareDialog;

    public void setEnterpriseBanner(EnterpriseModel data) {
        // Empty responses leave any existing banner unchanged.
        if (ValueUtils.isEmpty(data) || ValueUtils.isListEmpty(data.getData())) return;
        List<EnterpriseModel.EnterpriseBannerItem> bannerItems = data.getData();

        // The header is built only once; later calls reuse it and only replace the images and
        // click targets.
        if (ValueUtils.isEmpty(homeUleBanner)) {
            homeUleBanner = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_banner, null);
            mEnterpriseBannerHolder = new EnterpriseBannerHolder(homeUleBanner);
            FrameLayout.LayoutParams vLP;
            // The height comes from the first item's width-to-height ratio. With no ratio it is
            // 7/15 of the width, so a width of 1080 gives 504. With ratio "2" it is 1080 / 2 =
            // 540.
            if (!ValueUtils.isStrNotEmpty(bannerItems.get(0).getWh_rate())) {
                vLP = new FrameLayout.LayoutParams(mWidth, mWidth * 7 / 15);
            } else {
                vLP = new FrameLayout.LayoutParams(mWidth, (int) (mWidth / ValueUtils.parseFloat(bannerItems.get(0).getWh_rate())));
            }
            mEnterpriseBannerHolder.uleBanner.setLayoutParams(vLP);
            mEnterpriseBannerHolder.uleBanner.setScaleType(6)
                    .setImageLoader(new UleBannerImageLoader())
                    .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                    .setIndicatorGravity(UleBanner.INDICATOR_CENTER);
            // Added as an adapter header, so the banner scrolls with the goods list.
            mAdviseGoodsAdapter.addHeaderView(homeUleBanner);
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // Runs on every call, so each new response replaces the banner images and their targets.
        addEnterpriseBannerClick(bannerItems);
    }

    /**
     * Feeds the image URLs to the banner in item order and routes each tap to the action string of
     * the matching item.
     */
    private void addEnterpriseBannerClick(List<EnterpriseModel.EnterpriseBannerItem> advertItems) {
        List<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < advertItems.size(); i++) {
            imgUrlList.add(advertItems.get(i).getCustomImgUrl());
        }
        mEnterpriseBannerHolder.uleBanner.setImages(imgUrlList)
                .setOnBannerClickListener(position -> {
                    if (UtilTools.isFastClick(1000)) return;
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("EnterpriseBanner", advertItems.get(position - 1).getAndroid_action());
                    }
                    UleMobileLog.onClick(mContext, "", "企业功能", advertItems.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());
                    // The Android action string is split into a target class and extra data, and
                    // the router then launches that target.
                    ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByAndThreeChar(advertItems.get(position - 1).getAndroid_action());
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                })
                .start();
    }

    public void setEmptyStatus(boolean isError) {
        // Code 1001 is shown on error or when not on the first page; otherwise code 3 is shown.
        if (isError || mPageModel.startIndex != 0) {
            showEmpty(1001);
        } else {
            showEmpty(3);
        }
    }

    @Override
    public void onDoubleSelected() {
        if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
            smartRefreshLayout.autoRefresh();
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Any previous dialog is dismissed first, so this fragment holds at most one share dialog.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
