/*
 * Shows a paged list of cancelled-commission records in a pull-to-refresh RecyclerView. initData
 * sets up the toolbar, adapter, divider and the refresh listener: refresh resets the page model,
 * load-more advances it, and both then call getFindCancelCommission, which also runs from
 * updateViews. That method signs the request headers with a key derived from the user token and a
 * timestamp, sends the page size and index, and passes a "0000" response to bindData. bindData
 * replaces the rows on page 1, appends them on later pages, records the server total that
 * load-more checks, and falls back to addEmptyView when data, result or list is empty.
 */
package com.selrevio.poststorebase.ui;

import android.annotation.SuppressLint;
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
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.CancelCommissionModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.CancelCommissionAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class CancelCommissionActivity extends BaseSwipeBackActivity {

    /**
     * Holds the rows passed to the adapter when it is created. Later changes go through the
     * adapter's replaceData, setNewData and addData calls.
     */
    private List<CancelCommissionModel.DataBean.ResultBean.ListBean> mList = new ArrayList<>();
    private CancelCommissionAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Shared by every request and response step. It must be created in initData before updateViews
     * triggers a request, because getFindCancelCommission reads its fields.
     */
    private PageModel mPageModel;
    /**
     * Set once load-more finds every record already loaded. It tells a later load-more to put back
     * the footer's progress drawable, which was removed at that point.
     */
    private boolean hasNoMoreData;

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void updateViews(boolean b) {
        // The boolean argument is ignored, so this always requests whatever page mPageModel
        // currently points at.
        getFindCancelCommission(mPageModel);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        // With attachToRoot true, inflate returns contentLayout itself rather than the inflated
        // child.
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.cancel_trading_today).setNavigationWithClick(view -> {
            onBackPressed();
        });

        mPageModel = new PageModel();
        mAdapter = new CancelCommissionAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adding the 10dp divider only when none exists keeps repeated initData calls from
        // stacking dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider mDivider = new LinearItemDivider(context, 0,
                    ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(mDivider);
        }
        loadMore.setVisibility(View.VISIBLE);
        rvCommonRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with total 25 and 20 rows loaded, loading continues; once 25 rows are
                // loaded, the footer switches to its no-more-data state and no request is sent.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // After the no-more-data state cleared the drawable, a fresh grey progress
                // drawable is set and the footer is reopened.
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }
                // The page index advances before the request is sent, and a failed request steps
                // it back.
                mPageModel.increase();
                getFindCancelCommission(mPageModel);
                // The footer stops at once, while the request is still running asynchronously; the
                // rows appear later, when onNext delivers them.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getFindCancelCommission(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public String logCti() {
        return "交易中收益";
    }

    @Override
    public String logCur() {
        return "IncomeTransactions";
    }

    private void getFindCancelCommission(PageModel pageModel) {
        // If building the signature throws, the exception is only printed and the request goes out
        // with no headers, because every header is put after the signature is computed.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // One timestamp string is used for the key, the signed map and the Timestamp header,
            // so all three carry the same value.
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed entries in sorted key order, so the signature input has a
            // fixed order.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(aesKey, signMap);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", feedbackSign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body carries only the paging values; the user's identity travels in the signed
        // headers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageModel.PageSize);
        map.put("pageIndex", pageModel.PageIndex);

        Api.getYlxdApiServer().getFindCancelCommission(headers, map)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<CancelCommissionModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // This undoes the increase made in onLoadMore. Example: a failed request
                        // for page 3 leaves the index at 2, so the next load-more asks for page 3
                        // again. Page 1 is never stepped below 1.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(CancelCommissionModel cancelCommissionModel) {
                        // Only "0000" updates the list. Any other code shows the server message if
                        // there is one and leaves the current rows untouched.
                        if ("0000".equals(cancelCommissionModel.getCode())) {
                            // A response that arrives while the activity is finishing is dropped
                            // instead of being bound to closing views.
                            if (!isFinishing()) {
                                bindData(cancelCommissionModel);
                            }
                        } else if (ValueUtils.isStrNotEmptyAndNull(cancelCommissionModel.getMessage())) {
                            ToastUtil.showShort(cancelCommissionModel.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void bindData(CancelCommissionModel cancelCommissionModel) {
        if (ValueUtils.isNotEmpty(cancelCommissionModel.getData())) {
            if (ValueUtils.isNotEmpty(cancelCommissionModel.getData().getResult())) {
                if (ValueUtils.isListNotEmpty(cancelCommissionModel.getData().getResult().getList())) {
                    // The total is updated only when the page has rows, so an empty response keeps
                    // the previous total for the load-more check.
                    mPageModel.total = cancelCommissionModel.getData().getResult().getTotal();
                    if (mPageModel.PageIndex == 1) {
                        // Once the empty layout has been installed, page 1 is loaded with
                        // replaceData; before that, setNewData is used.
                        if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                            mAdapter.replaceData(cancelCommissionModel.getData().getResult().getList());
                        } else {
                            mAdapter.setNewData(cancelCommissionModel.getData().getResult().getList());
                        }
                    } else {
                        mAdapter.addData(cancelCommissionModel.getData().getResult().getList());
                    }
                } else {
                    // An empty list on a later page also comes here. addEmptyView then keeps the
                    // rows already shown, because the page index is above 1 and the adapter is not
                    // empty.
                    addEmptyView();
                }
            } else {
                addEmptyView();
            }
        } else {
            addEmptyView();
        }
    }

    private void addEmptyView() {
        // A first-page response with nothing in it clears rows left from an earlier load, so old
        // records are not shown as current.
        if (mPageModel.PageIndex == 1 && ValueUtils.isListNotEmpty(mAdapter.getData())) {
            mAdapter.replaceData(new ArrayList<>());
        }
        // The empty layout is created once and stays attached to the adapter. Its retry listener
        // is this activity.
        if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
            mEmptyLayout = new EmptyLayout(context);
            mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
            mAdapter.setEmptyView(mEmptyLayout);
            mEmptyLayout.setRetryListener(this);
        }
    }
}
