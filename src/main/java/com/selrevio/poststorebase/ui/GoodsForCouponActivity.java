/*
 * Shows the goods of one coupon batch as a paged, sortable list, taking the batch id from the
 * launching intent's extras under "batch_id_key". Pull-to-refresh, load-more, a change of sort tab
 * and the first updateViews call each call the presenter's getCouponGoodsList with the current
 * sort type, sort order, batch id and the shared mPageModel. setCouponGoodsList and
 * setCouponGoodsListError are public entry points for results, and showShareDialog displays a
 * share. Tab clicks go through onViewClicked to the TopNavLayout, whose listener is this
 * activity's onNavChange. mPageModel is the one paging state all these paths read, so any path
 * that starts a new list resets or replaces it before requesting.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CouponGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PGoodsCouponImpl;
import com.selrevio.poststorebase.ui.adapter.CouponGoodsListAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.TopNavLayout;
import com.selrevio.poststorebase.widget.TopNavView;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 优惠券商品列表
 */

public class GoodsForCouponActivity extends BaseSwipeBackActivity<PGoodsCouponImpl> implements BaseQuickAdapter.OnItemChildClickListener, TopNavLayout.OnNavChangeLisnter {
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.nav_coupon_goods_sales)
    TopNavView navCouponGoodsSales;
    @BindView(R.id.nav_coupon_goods_earning)
    TopNavView navCouponGoodsEarning;
    @BindView(R.id.nav_coupon_goods_price)
    TopNavView navCouponGoodsPrice;
    @BindView(R.id.nav_layout_coupon_goods)
    TopNavLayout navLayoutCouponGoods;

    private CouponGoodsListAdapter mAdapter;
    /**
     * Paging state shared by refresh, load-more, sort changes and result handling; its startIndex
     * decides whether incoming rows replace the list or are appended to it.
     */
    private PageModel mPageModel;

    /**
     * Stays null when the intent carries no extras or no "batch_id_key".
     */
    private String mBatchId;
    /**
     * Set only in onNavChange: "1" when the tab reports up, "2" otherwise; mSortType holds the
     * chosen tab's navTag.
     */
    private String mSortOrder;
    private String mSortType;
    private UserInfo mUserInfo;
    /**
     * At most one dialog is kept; showShareDialog dismisses the previous one before replacing it.
     */
    private ShareDialog shareDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once here and used later when building the share info for an item.
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mBatchId = bundle.getString("batch_id_key");
            }
        }
        mToolBar.setCenterTitle(R.string.title_goods_for_coupon)
                .setNavigationWithClick(view -> onBackPressed());
        // The adapter starts from an empty mutable list, because setCouponGoodsList clears and
        // appends to its data list in place.
        mAdapter = new CouponGoodsListAdapter(new ArrayList<CouponGoodsModel.DataBean.RecommendInfo>());
        mAdapter.setOnItemChildClickListener(this);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 10 dp gap in colour f2f2f2 between rows.
        LinearItemDivider divider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 10),
                ContextCompat.getColor(this, R.color.f2f2f2));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With PageIndex 3 and PageCount() 3 the footer is marked as having no more data;
                // with PageIndex 2 the model is advanced and the next page is requested.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    //已全部加载完毕
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    //还有数据，进行加载更多
                    mPageModel.increase();
                    // The model is passed after increase() so the request reads the advanced page.
                    getPresenter().getCouponGoodsList(mSortType, "" + mSortOrder,
                            "" + mBatchId, mPageModel);
                    // The footer animation ends as soon as the request is sent, not when its
                    // result arrives.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //通过网络获取数据，进行刷新
                mPageModel.reset();
                getPresenter().getCouponGoodsList(mSortType, "" + mSortOrder,
                        "" + mBatchId, mPageModel);
                // Likewise, the refresh header closes right after the request is sent.
                refreshlayout.finishRefresh();
            }
        });
        navLayoutCouponGoods.setNavChangeLisnter(this);
        // The tabs are handed to the layout as one group, and sales is set as the starting tab.
        List<TopNavView> navs = new ArrayList<>();
        navs.add(navCouponGoodsEarning);
        navs.add(navCouponGoodsPrice);
        navs.add(navCouponGoodsSales);
        navLayoutCouponGoods.setNavs(navs);
        navLayoutCouponGoods.setCurrentNav(navCouponGoodsSales, false);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Acts only when isRefresh is false: it builds a fresh PageModel rather than resetting the
        // old one and clears the no-more-data flag, so load-more works again after an earlier end
        // of list.
        if (!isRefresh) {
            mPageModel = new PageModel();
            smartRefreshLayout.resetNoMoreData();
            getPresenter().getCouponGoodsList(mSortType, "" + mSortOrder,
                    "" + mBatchId, mPageModel);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_coupon_goods, contentLayout, true);
    }

    @Override
    public PGoodsCouponImpl newPresent() {
        return new PGoodsCouponImpl();
    }


    @Override
    public boolean needTitle() {
        return true;
    }

    public void setCouponGoodsListError() {
        // The empty state (3) is shown only when no rows are listed, so rows already loaded stay
        // visible when a later page fails.
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setCouponGoodsList(CouponGoodsModel response, boolean isHightComm) {
        // startIndex 0 marks a first page, so old rows are cleared before the new ones are
        // appended.
        if (mPageModel.startIndex == 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        // This empty-state call runs before the payload is checked; the else branch below may
        // switch it to state 3.
        showEmpty(1001);
        CouponGoodsModel.DataBean couponGoodsData = response.getData();
        if (ValueUtils.isNotEmpty(couponGoodsData) && ValueUtils.isListNotEmpty(couponGoodsData.getListings())) {
            // The total from the response is stored in the page model that onLoadMore checks
            // through PageCount().
            mPageModel.total = couponGoodsData.getTotalCount();
            // Either value of isHightComm appends the listings to the end of the adapter data.
            if (isHightComm) {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(couponGoodsData.getListings());
                    showEmpty(1001);
                }
            } else {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(couponGoodsData.getListings());
                    showEmpty(1001);
                }
            }

        } else {
            // An empty response shows the empty state only for page 1; an empty later page leaves
            // the loaded rows as they are.
            if (mPageModel.PageIndex == 1) {
                showEmpty(3);
            }
        }
    }


    @Override
    public void onNavChange(TopNavView view, boolean isUp) {
        // The tab's navTag becomes the sort type; for example, price with isUp false sends order
        // "2". Paging is reset and the no-more-data flag is cleared before the request, so the new
        // order starts from the first page.
        mSortType = view.navTag;
        mSortOrder = isUp ? "1" : "2";
        mPageModel.reset();
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getCouponGoodsList(mSortType, "" + mSortOrder, "" + mBatchId, mPageModel);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CouponGoodsModel.DataBean.RecommendInfo bean = null;
        // The position is checked against the size and the item type, so a stale position or an
        // item of another type leaves bean null and the click is ignored.
        if (adapter != null && adapter.getData().size() > position &&
                adapter.getData().get(position) != null && adapter.getData().get(position) instanceof CouponGoodsModel.DataBean.RecommendInfo) {
            bean = ((CouponGoodsModel.DataBean.RecommendInfo) adapter.getData().get((position)));
        }
        if (bean == null) return;
        String listId = bean.getListId();
        // Each action is skipped on a fast repeat click: add to favourites, share, or open the
        // goods preview.
        switch (view.getId()) {
            case R.id.tv_item_add_favorite:
                if (UtilTools.isFastClick()) return;
                getPresenter().addFavorite(bean.getListId());
                break;
            case R.id.tv_item_weixin_share:
                if (UtilTools.isFastClick()) return;
                // The share info is built from the page title, the user info and the item, and its
                // share title goes into the JSON payload the presenter uses to fetch the share
                // URL.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle(getString(R.string.title_goods_for_coupon))
                        .configByCouponGoods(mUserInfo, bean);
                String shareData = ShareRequestDataInitUtil.initCouponGoodsJsonData(bean, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, shareData);
                break;
            case R.id.cl_item_coupon_goods:
                if (UtilTools.isFastClick()) return;
                getPresenter().getGoodsPreviewUrl("4", listId);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.nav_coupon_goods_sales, R.id.nav_coupon_goods_earning, R.id.nav_coupon_goods_price})
    public void onViewClicked(View view) {
        // A click only selects the tab in the layout; the new sort request comes from the layout's
        // listener, onNavChange.
        switch (view.getId()) {
            case R.id.nav_coupon_goods_sales:
                if (UtilTools.isFastClick()) return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsSales, false);
                break;
            case R.id.nav_coupon_goods_earning:
                if (UtilTools.isFastClick()) return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsEarning, false);
                break;
            case R.id.nav_coupon_goods_price:
                if (UtilTools.isFastClick()) return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsPrice, false);
                break;
        }
    }


    public void showShareDialog(ShareInfo shareInfo) {
        // Any earlier dialog is dismissed first so share dialogs don't stack.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    public String logCti() {
        return "优惠券商品";
    }

    @Override
    public String logCur() {
        return "GoodsForCoupon";
    }
}
