/*
 * Lists the user's used coupons in a pull-to-refresh RecyclerView, filled a page at a time by the
 * PUsedCouponImpl presenter. One PageModel is shared by updateViews, the refresh and load-more
 * listeners, and setUsedCouponList, which reads it to decide whether to replace or append items.
 * initData builds the list and listeners, and the PageModel exists only after updateViews has run.
 * Items have no click handling.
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
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CouponModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PUsedCouponImpl;
import com.selrevio.poststorebase.ui.adapter.CouponItemAdapter;
import com.selrevio.poststorebase.utils.ParseUtils;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

public class MyUsedCouponFragment extends BaseFragment<PUsedCouponImpl> {
    @BindView(R.id.rvCommonRecyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Null until updateViews creates it; read by both listeners and by setUsedCouponList.
     */
    private PageModel mPageModel;
    private CouponItemAdapter mAdapter;

    public static MyUsedCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        MyUsedCouponFragment fragment = new MyUsedCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void initData(Bundle data) {
        // The adapter starts empty and is filled only through setUsedCouponList.
        mAdapter = new CouponItemAdapter(new ArrayList<>(), false);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Checked so that repeated initData calls on the same RecyclerView do not add another
        // divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more ends when PageIndex has reached PageCount(); for example, PageIndex 2
                // and PageCount() 2 give the no-more-data footer and send no request.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPageModel.increase();
                    getPresenter().getUsedCouponList(mPageModel);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the existing PageModel in place and refetches; the refresh indicator is
                // finished right away, not on response.
                mPageModel.reset();
                getPresenter().getUsedCouponList(mPageModel);
                refreshLayout.finishRefresh();
            }
        });

        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyMsg("还没有使用过优惠券哦~")
                .setEmptyIcon(R.drawable.tips_coupon, ViewUtils.dp2px(mContext, 180), ViewUtils.dp2px(mContext, 97));
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, parent, true);
    }


    @Override
    protected void updateViews(boolean pullToRefresh) {
        mPageModel = new PageModel();
        // Clears any earlier no-more-data state so load-more works again for the new PageModel.
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getUsedCouponList(mPageModel);
    }

    @Override
    public PUsedCouponImpl newPresent() {
        return new PUsedCouponImpl();
    }


    /**
     * Gives out the live instance the listeners change, or null before updateViews.
     */
    public PageModel getPageModel() {
        return mPageModel;
    }

    public void setUsedCouponListError() {
        // Errors show the empty view only when nothing is listed yet, so a failed next page keeps
        // the current items.
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setUsedCouponList(CouponModel couponModel, boolean loadMmore) {
        // A startIndex of 0 marks a first-page result: the list is cleared before the new coupons
        // are added, while later pages append.
        if (mPageModel.startIndex == 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showEmpty(1001);
        CouponModel.DataBean dataBean = couponModel.getData();
        if (ValueUtils.isNotEmpty(dataBean) && ValueUtils.isListNotEmpty(dataBean.getCouponInfo())) {
            // The total is parsed from the response string by ParseUtils and stored on the shared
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
            // An empty result shows the empty view only on page 1.
            showEmpty(3);
        }
    }
}
