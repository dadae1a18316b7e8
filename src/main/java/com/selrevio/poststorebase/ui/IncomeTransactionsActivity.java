/*
 * Lists pending trading commissions page by page, with their unissued total and an optional hint.
 * getFindTradingCommission signs each request with headers built from the logged-in user's token
 * and a timestamp, and sends the page index and size. A response with code "0000" goes to
 * bindData, which replaces the list on the first page, appends on later pages and updates
 * mPageModel.total. The refresh and load-more callbacks move the shared mPageModel before each
 * request, and the error path steps the index back. addEmptyView installs the empty page when the
 * adapter holds no items.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.TradingCommissionModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.IncomeTransactionsAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 交易中收益：未发放的佣金合计、说明文案和按订单分页的佣金记录
 */
public class IncomeTransactionsActivity extends BaseSwipeBackActivity {

    /**
     * Receives the unissued commission total, formatted by ValueUtils.format2Percentile; keeps its
     * layout text when the server sends none.
     */
    private TextView tvUnIssueCms;
    private TextView tvIncomeTransactionsHint;
    private RecyclerView rvCommonRecyclerView;
    /**
     * Footer whose progress drawable and no-more state onLoadMore switches, using hasNoMoreData to
     * remember which state is shown.
     */
    private ClassicsFooter loadMore;
    private SmartRefreshLayout smartRefreshLayout;
    private IncomeTransactionsAdapter mAdapter;
    private EmptyLayout mListEmptyLayout;
    /**
     * One paging cursor shared by the two callbacks, the request and bindData; onLoadMore reads
     * its total to decide when to stop.
     */
    private PageModel mPageModel;
    /**
     * 底部已显示"没有更多"；再次能翻页时恢复加载圈
     */
    private boolean hasNoMoreData;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_income_transactions, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Reloads whichever page mPageModel currently points at, without moving the index.
        getFindTradingCommission(mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_INCOMETRANSACTIONS).setNavigationWithClick(v -> onBackPressed());
        tvUnIssueCms = findViewById(R.id.tv_un_issue_cms);
        tvIncomeTransactionsHint = findViewById(R.id.tv_income_transactions_hint);
        rvCommonRecyclerView = findViewById(R.id.rv_common_recycler_view);
        loadMore = findViewById(R.id.loadMore);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        mPageModel = new PageModel();
        mAdapter = new IncomeTransactionsAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(context, 0,
                ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.f2f2f2)));
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the adapter holds at least total items. With total 25 and 25
                // rows loaded, the footer switches to no-more and loses its spinner, and no
                // request is sent.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Paging has become possible again after a no-more state, for example after a
                // refresh raised total, so a new progress drawable is set and the no-more flag is
                // cleared.
                if (hasNoMoreData) {
                    hasNoMoreData = false;
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }
                // The index moves forward before the request; onError moves it back if that page
                // fails.
                mPageModel.increase();
                getFindTradingCommission(mPageModel);
                // The footer is finished right after the request starts, not when its response
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After reset the request reloads from the start; bindData replaces the list
                // instead of appending whenever the index is 1.
                mPageModel.reset();
                getFindTradingCommission(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    private void getFindTradingCommission(PageModel pageModel) {
        // The sorted map keeps header names in key order. If building any header throws, the trace
        // is printed and the request still goes out with the headers added up to that point.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // CalcKeyIvUtils derives the signing key from the user token and this same timestamp,
            // which is also sent as X-Emp-Timestamp.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The signed values are the timestamp, the token and the user id; the TreeMap sorts
            // them by key before EncryptUtils.getFeedbackSign uses them.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", EncryptUtils.getFeedbackSign(key, signMap));
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);

        Api.getYlxdApiServer().getFindTradingCommission(headers, map)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<TradingCommissionModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // Undoes the increment from onLoadMore. A failed request for page 3 puts
                        // the index back to 2, so the next load-more asks for page 3 again; the
                        // index is never lowered below 1.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // Skips the empty view once the activity is finishing, as onNext does.
                        if (!isFinishing()) {
                            addEmptyView();
                        }
                    }

                    @Override
                    public void onNext(TradingCommissionModel model) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only code "0000" counts as success. Any other code shows the server
                        // message as a toast when one is present, then offers the empty page.
                        if ("0000".equals(model.getCode())) {
                            bindData(model);
                        } else {
                            if (ValueUtils.isStrNotEmptyAndNull(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                            addEmptyView();
                        }
                    }
                });
    }

    /**
     * 第一页替换列表，之后追加；合计和文案每次都取最新
     */
    private void bindData(TradingCommissionModel model) {
        TradingCommissionModel.Data data = model.getData();
        // A missing data block offers the empty page and leaves the hint, the total and the list
        // untouched.
        if (ValueUtils.isEmpty(data)) {
            addEmptyView();
            return;
        }
        // The hint is made visible when text arrives, but a later empty hint never hides it again.
        if (ValueUtils.isStrNotEmpty(data.getIncomeTransactionswenanHint())) {
            tvIncomeTransactionsHint.setVisibility(View.VISIBLE);
            tvIncomeTransactionsHint.setText(data.getIncomeTransactionswenanHint());
        }
        TradingCommissionModel.Data.Result result = data.getResult();
        if (ValueUtils.isEmpty(result)) {
            addEmptyView();
            return;
        }
        if (ValueUtils.isStrNotEmpty(result.getUnIssueCms())) {
            tvUnIssueCms.setText(ValueUtils.format2Percentile(result.getUnIssueCms()));
        }
        // total changes only when rows arrive, so an empty page keeps the previous count for
        // onLoadMore.
        if (ValueUtils.isListNotEmpty(result.getOrderDetail())) {
            mPageModel.total = result.getTotal();
            if (mPageModel.PageIndex == 1) {
                mAdapter.replaceData(result.getOrderDetail());
            } else {
                mAdapter.addData(result.getOrderDetail());
            }
        } else {
            // An empty first page clears the old rows so the empty view can appear; an empty later
            // page keeps the rows already shown.
            if (mPageModel.PageIndex == 1) {
                mAdapter.replaceData(new ArrayList<>());
            }
            addEmptyView();
        }
    }

    /**
     * 列表为空时才显示空页面，且只建一次
     */
    private void addEmptyView() {
        if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mListEmptyLayout)) {
            mListEmptyLayout = new EmptyLayout(context);
            mListEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
            // The activity itself is passed as the empty page's retry listener.
            mListEmptyLayout.setRetryListener(this);
            mAdapter.setEmptyView(mListEmptyLayout);
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Page identifiers for the base class's logging; logCti shares the toolbar title constant.
     */
    @Override
    public String logCur() {
        return ConstUleCur.CUR_INCOMETRANSACTIONS;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_INCOMETRANSACTIONS;
    }
}
