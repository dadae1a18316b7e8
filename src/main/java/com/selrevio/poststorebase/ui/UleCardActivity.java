/*
 * Shows the user's Ule card balance and card list in a pull-to-refresh list that never pages.
 * initData sets up the list and its divider, turns off load-more and then calls getBundleData on
 * the presenter; initData itself never calls getUleCardList. Pull-to-refresh and updateViews both
 * call getUleCardList. setUleCardBalance and setUleCardList are the public entry points that put
 * results on screen. The adapter holds the only copy of the cards shown, and a reply with no cards
 * never clears it.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.MyUleCardModel;
import com.selrevio.poststorebase.presents.PUleCardImpl;
import com.selrevio.poststorebase.ui.adapter.MyUleCardAdapter;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 我的邮乐卡：钱包传来的余额和卡列表（一次取回全部，下拉刷新）
 */
public class UleCardActivity extends BaseSwipeBackActivity<PUleCardImpl> {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts with an empty list, so setUleCardList can test getData() for emptiness even before
     * any result has arrived.
     */
    private MyUleCardAdapter mAdapter;
    /**
     * Built lazily and at most once: the first time a result leaves the list with nothing to show.
     */
    private EmptyLayout mListEmptyLayout;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_ule_card, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getUleCardList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("邮乐卡").setNavigationWithClick(v -> onBackPressed());

        mAdapter = new MyUleCardAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(context, 0,
                ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.f2f2f2)));
        rvCommonRecyclerView.setAdapter(mAdapter);
        // 卡列表不分页
        loadMore.setVisibility(View.GONE);
        smartRefreshLayout.setEnableLoadMore(false);
        // The same request as updateViews, so a pull simply re-fetches the full list.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getUleCardList();
            // Called straight after getUleCardList returns, so closing the indicator does not wait
            // for the result callback.
            refreshLayout.finishRefresh();
        });

        // The first fill comes through getBundleData rather than getUleCardList.
        getPresenter().getBundleData();
    }

    @Override
    public PUleCardImpl newPresent() {
        return new PUleCardImpl();
    }

    public void setUleCardBalance(String balance) {
        tvBalance.setText(balance);
    }

    /**
     * 失败时 model 为 null：已有列表保留，列表为空时显示空页面
     */
    public void setUleCardList(MyUleCardModel model) {
        // Example: a model with three cards replaces the whole adapter list with those three. A
        // null model, or one with an empty data list, falls through to the else-branch.
        if (ValueUtils.isNotEmpty(model) && ValueUtils.isListNotEmpty(model.getData())) {
            mAdapter.replaceData(model.getData());
        } else if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mListEmptyLayout)) {
            mListEmptyLayout = new EmptyLayout(context);
            mListEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
            // Retry taps on the empty page are handed to this activity as the EmptyLayout's retry
            // listener.
            mListEmptyLayout.setRetryListener(this);
            mAdapter.setEmptyView(mListEmptyLayout);
        }
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_ULECARD;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_ULECARD;
    }
}
