/*
 * Lists the user's usable coupons in a pull-to-refresh RecyclerView and sends a tapped coupon to a
 * screen that depends on its type. The PUsableCouponImpl presenter fetches the pages. One
 * PageModel is shared by updateViews, the refresh and load-more listeners, and the result methods,
 * and results arrive through setUsableCouponList or setUsableCouponListError. initData wires the
 * list, listeners and empty view, and updateViews creates the PageModel and requests the first
 * page. A tap goes through goToUse, which routes by coupon type and list id.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CouponModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PUsableCouponImpl;
import com.selrevio.poststorebase.ui.GoodsForCouponActivity;
import com.selrevio.poststorebase.ui.SlideActivity;
import com.selrevio.poststorebase.ui.adapter.CouponItemAdapter;
import com.selrevio.poststorebase.utils.ParseUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

public class MyUsableCouponFragment extends BaseFragment<PUsableCouponImpl> {
    @BindView(R.id.rvCommonRecyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Paging state that both listeners and the result methods read and change; it stays null until
     * updateViews creates it, so refresh and load-more depend on that call having happened.
     */
    private PageModel mPageModel;
    private CouponItemAdapter mAdapter;

    public static MyUsableCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        MyUsableCouponFragment fragment = new MyUsableCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void initData(Bundle data) {
        mAdapter = new CouponItemAdapter(new ArrayList<>(), true);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The count check keeps a repeated initData on the same RecyclerView from stacking a
        // second divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more stops once the current page reaches PageCount(): with PageIndex 3 and
                // PageCount() 3, the footer shows no-more-data and no request goes out.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPageModel.increase();
                    getPresenter().getUsableCouponList(mPageModel);
                    // The footer is released as soon as the request is sent, not when its result
                    // arrives.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the existing PageModel in place, while updateViews replaces it
                // with a new one.
                mPageModel.reset();
                getPresenter().getUsableCouponList(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps rejected by the fast-click check are ignored.
            if (UtilTools.isFastClick()) {
                return;
            }
            // The bounds, null and type checks keep the cast below from failing on a stale
            // position or on an item that is not a coupon.
            if (null != adapter && adapter.getData().size() > position && adapter.getData().get(position) != null && adapter.getData().get(position) instanceof CouponModel.CouponInfo) {
                goToUse((CouponModel.CouponInfo) adapter.getData().get(position));
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyMsg("没有可领的优惠券哦~")
                .setEmptyIcon(R.drawable.tips_coupon, ViewUtils.dp2px(mContext, 180), ViewUtils.dp2px(mContext, 97));
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, parent, true);
    }


    @Override
    protected void updateViews(boolean pullToRefresh) {
        mPageModel = new PageModel();
        // Clears a no-more-data state left by an earlier load, so load-more can fire again for the
        // new PageModel.
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getUsableCouponList(mPageModel);
    }

    @Override
    public PUsableCouponImpl newPresent() {
        return new PUsableCouponImpl();
    }


    /**
     * Returns the same instance that the listeners change, or null before updateViews has run.
     */
    public PageModel getPageModel() {
        return mPageModel;
    }

    /**
     * The empty view is shown only when nothing is listed, so a failed later page leaves the items
     * already shown.
     */
    public void setUsableCouponListError() {
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setUsableCouponList(CouponModel couponModel, boolean loadMmore) {
        // A startIndex of 0 marks a first-page result, so old items are dropped before the new
        // ones are added; later pages append.
        if (mPageModel.startIndex == 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showEmpty(1001);
        CouponModel.DataBean dataBean = couponModel.getData();
        if (ValueUtils.isNotEmpty(dataBean) && ValueUtils.isListNotEmpty(dataBean.getCouponInfo())) {
            // The total is parsed from the response's coupon total string and stored on the shared
            // PageModel.
            mPageModel.total = ParseUtils.parseInt(dataBean.getCouponTotal());
            if (loadMmore) {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getCouponInfo());
                    showEmpty(1001);
                }
            } else {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getCouponInfo());
                    showEmpty(1001);
                }

            }
        } else if (mPageModel.PageIndex == 1) {
            // An empty response shows the empty view only on page 1; an empty later page changes
            // nothing.
            showEmpty(3);
        }
    }

    private void goToUse(CouponModel.CouponInfo info) {
        String couponType = info.getCouponType();
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("UseCoupon", couponType);
        }
        UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Coupon");
        // Types 1 and 6 open the goods list for their batch, type 2 depends on its list id, types
        // 3 and 5 go to the home screen, and type 4 or any other value does nothing.
        if ("1".equals(couponType)) {
            goToListByBatchId(info.getBatchId());
        } else if ("2".equals(couponType)) {
            String listId = info.getListId();
            // A type 2 coupon with no list id stops here without navigating.
            if (ValueUtils.isStrEmpty(listId)) return;
            if (listId.contains(",")) {
                //包含多个专区 跳转拼接好的批次
                goToListByBatchId(info.getBatchId());
            } else {
                //只包含单个专区 跳转专区详情
                goToVi(listId);
            }
        } else if ("6".equals(couponType)) {
            goToListByBatchId(info.getBatchId());
        } else if ("3".equals(couponType) || "5".equals(couponType)) {
            gotoHome();
        } else if ("4".equals(couponType)) {
            // 此类型不跳转
        }
    }

    private void goToListByBatchId(String batchId) {
        // An empty batch id returns without opening a screen.
        if (ValueUtils.isStrEmpty(batchId)) return;
        Router.newIntent(mContext)
                .to(GoodsForCouponActivity.class)
                .putString("batch_id_key", batchId)
                .launch();
    }

    private void gotoHome() {
        Bundle bundle = new Bundle();
        // SlideActivity receives this bundle under bundle_push, with fragment set to 0.
        bundle.putString("fragment", "0");
        Router.newIntent(mContext).to(SlideActivity.class)
                .putBundle("bundle_push", bundle)
                .launch();
    }

    private void goToVi(String goodsId) {
        // A single list id is not opened directly: the presenter is asked for a preview URL with
        // the fixed argument 7 and the id.
        getPresenter().getGoodsPreviewUrl("7", goodsId);
    }
}
