/*
 * Shows a paged list of account transactions of one type and opens a detail screen for a tapped
 * row. The type is an int passed in the fragment arguments. initData reads the type and wires
 * refresh and load-more, which move the shared page model and ask the presenter for that page.
 * bindData takes each response, stores the total that stops paging, and then replaces the rows,
 * appends to them or shows an empty view. Create the fragment through newInstance so the type is
 * set; without arguments it stays 0.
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
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.AccountTransModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PSelfGoodsIncomeImpl;
import com.selrevio.poststorebase.ui.IncomeBalanceDetailActivity;
import com.selrevio.poststorebase.ui.adapter.SelfGoodsIncomeAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfGoodsIncomeFragment extends BaseFragment<PSelfGoodsIncomeImpl> {
    /**
     * Arguments key for the transaction type.
     */
    private static final String TYPE_KEY = "typeKey";
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    private SelfGoodsIncomeAdapter mSelfGoodsIncomeAdapter;
    private PageModel mPageModel;
    /**
     * Created only when a response is empty while no rows are shown; once it exists, first pages
     * go through replaceData.
     */
    private EmptyLayout mEmptyLayout;
    private int typeKey;
    /**
     * Set when the footer shows its no-more-data style, so that a later load-more with rows
     * remaining restores the spinner.
     */
    private boolean hasNoMoreData;

    public static SelfGoodsIncomeFragment newInstance(int typeKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, typeKey);
        SelfGoodsIncomeFragment exceptionOrderFragment = new SelfGoodsIncomeFragment();
        exceptionOrderFragment.setArguments(bundle);
        return exceptionOrderFragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_common_smart_refresh_layout, llContent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The initial load uses the same request as refresh and load-more.
        getPresenter().getAccountTransDetail(mPageModel, typeKey);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (ValueUtils.isNotEmpty(getArguments())) {
            typeKey = getArguments().getInt(TYPE_KEY);
        }
        mPageModel = new PageModel();
        mSelfGoodsIncomeAdapter = new SelfGoodsIncomeAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1dp divider is added only once, so re-running initData does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(mContext,
                    0,
                    ViewUtils.dp2px(mContext, 1.0F),
                    ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        loadMore.setVisibility(View.VISIBLE);
        rvCommonRecyclerView.setAdapter(mSelfGoodsIncomeAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging ends when the shown rows reach the reported count. For example, a count
                // of 30 with 30 rows stops, while 30 with 20 rows fetches the next page.
                if (mPageModel.total <= mSelfGoodsIncomeAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    mPageModel.increase();
                    getPresenter().getAccountTransDetail(mPageModel, typeKey);
                    // Loading is finished in bindData, once the response arrives.
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresenter().getAccountTransDetail(mPageModel, typeKey);
                // Refresh is finished at once rather than in bindData.
                refreshLayout.finishRefresh();
            }
        });
        mSelfGoodsIncomeAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (UtilTools.isFastClick()) return;
            // The row is passed to the detail screen under the key "item" through a Serializable
            // cast, so the row type must implement Serializable or the cast throws.
            Router.newIntent(mContext).to(IncomeBalanceDetailActivity.class).putSerializable("item", (Serializable) mSelfGoodsIncomeAdapter.getData().get(position)).launch();
        });
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PSelfGoodsIncomeImpl newPresent() {
        return new PSelfGoodsIncomeImpl();
    }

    public void bindData(AccountTransModel data) {
        // Runs first so the footer stops even when the response is empty and the method returns
        // early.
        smartRefreshLayout.finishLoadMore();
        if (ValueUtils.isEmpty(data) || ValueUtils.isEmpty(data.getData())
                || ValueUtils.isListEmpty(data.getData().getAccountTransList())) {
            // The empty view is attached only when no rows are shown; an empty later page keeps
            // the existing rows.
            if (ValueUtils.isListEmpty(mSelfGoodsIncomeAdapter.getData())) {
                mEmptyLayout = new EmptyLayout(mContext);
                mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                mSelfGoodsIncomeAdapter.setEmptyView(mEmptyLayout);
                // The fragment itself is set as the retry listener.
                mEmptyLayout.setRetryListener(this);
            }
            return;
        }
        // The count is stored before the page check, so the next load-more compares against it.
        mPageModel.total = data.getData().getCount();
        // Page 1 replaces the rows and any later page appends. After the empty view has been
        // created, the replacement goes through replaceData instead of setNewData.
        if (mPageModel.PageIndex == 1) {
            if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                mSelfGoodsIncomeAdapter.replaceData(data.getData().getAccountTransList());
            } else {
                mSelfGoodsIncomeAdapter.setNewData(data.getData().getAccountTransList());
            }
        } else {
            mSelfGoodsIncomeAdapter.addData(data.getData().getAccountTransList());
        }
    }
}
