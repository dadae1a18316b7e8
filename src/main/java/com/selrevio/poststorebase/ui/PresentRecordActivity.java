/*
 * Shows the withdrawal record screen: two totals, an optional hint block and a paged list of
 * records backed by PresentRecordAdapter. initData wires the list and the SmartRefreshLayout.
 * Pull-to-refresh resets mPageModel and load-more advances it, and both, like updateViews, go
 * through getPresentRecordData. That method signs each request with headers built from the
 * logged-in user's token and a timestamp, then sends the page index and size. bindData fills the
 * totals and hint, replaces the rows on page one or appends them otherwise, and stores the server
 * total that load-more compares against.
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
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.PresentRecordModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.PresentRecordAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 *<p>@desc：提现记录 </p>
 */
public class PresentRecordActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_successing)
    TextView tvSuccessing;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list handed to the adapter; later reads go through mAdapter.getData() rather than
     * this field.
     */
    private List<PresentRecordModel.Data.PresentRecordInfo> mList = new ArrayList<>();
    /**
     * Holds PageIndex, PageSize and the server's total count, and is shared by the refresh,
     * load-more, request and bind code; the error path steps PageIndex back.
     */
    private PageModel mPageModel;
    private PresentRecordAdapter mAdapter;

    private EmptyLayout mEmptyLayout;
    /**
     * Set once load-more finds every record already loaded, so a later load-more that still has
     * pages to fetch knows to put the spinner back on the footer.
     */
    private boolean hasNoMoreData;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Reloads whatever page mPageModel currently points at.
        getPresentRecordData(mPageModel);
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_present_record, container, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.withdraw_record)
        .setNavigationWithClick(view -> PresentRecordActivity.this.onBackPressed());
        mPageModel = new PageModel();
        mAdapter = new PresentRecordAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only when none is present, so running initData again does not stack a
        // second 10dp gap.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0){
            LinearItemDivider itemDecoration =
                    new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10),
                            ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the adapter holds as many rows as the server reported: with
                // total 20 and 20 rows loaded the footer switches to its no-more-data state, while
                // with total 25 and 20 rows the next page is requested.
                if (mPageModel.total <= mAdapter.getData().size()){
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null)
                            .setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Restores the grey spinner that the no-more branch removed.
                if (hasNoMoreData){
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable)
                            .setNoMoreData(false);
                }
                mPageModel.increase();
                getPresentRecordData(mPageModel);
                // The footer is closed as soon as the request is issued, not when its response
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresentRecordData(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        // Builds the empty view at most once, registers it as the adapter's empty view and routes
        // its retry to this activity.
        if (mEmptyLayout != null) {
            return;
        }
        mEmptyLayout = new EmptyLayout(context);
        mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
        mEmptyLayout.setEmptyMsg("暂无提现记录")
                .setEmptyIcon(R.drawable.tips_order, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 80));
        mAdapter.setEmptyView(mEmptyLayout);
        mEmptyLayout.setRetryListener(this);
    }

    public void getPresentRecordData(PageModel pageModel) {
        // Sorted header map; if any step in the try block throws, the request still goes out
        // carrying only the headers added before the failure.
        SortedMap<String, String> mHeaderMap = new TreeMap<>();
        try{
            String currTime = String.valueOf(System.currentTimeMillis());
            byte[] keyBytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), currTime);
            // Timestamp, token and user id are signed in TreeMap key order, with the key derived
            // from the same token and timestamp, so the signature belongs to the X-Emp-Timestamp
            // header sent alongside it.
            SortedMap<String, Object> mValiMap = new TreeMap<>();
            mValiMap.put("X-EMP-TIMESTAMP", currTime);
            mValiMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mValiMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signValue = EncryptUtils.getFeedbackSign(keyBytes, mValiMap);
            mHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mHeaderMap.put("X-Emp-Signature", signValue);
            mHeaderMap.put("X-Emp-Timestamp", currTime);

        }catch (Exception e){
            e.printStackTrace();
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageIndex",pageModel.PageIndex);
        maps.put("pageSize",pageModel.PageSize);
        // Sends the headers plus the paging body; the transformers tie the call to this activity
        // and show a progress dialog while it runs.
        Api.getYlxdApiServer().getPresentRecordData(mHeaderMap,maps)
                .compose(RxApiUtil.defaultTransformer(PresentRecordActivity.this))
                .compose(RxApiUtil.progressDialogTransformer(PresentRecordActivity.this))
                .subscribe(new ApiSubscriber<PresentRecordModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Steps back a page that failed to load, so the next load-more requests it again.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PresentRecordModel responseModel) {
                        // Only a response whose code is "0000" is bound; any other code shows the
                        // server message as a toast.
                        if ("0000".equals(responseModel.getCode())) {
                            // Skips view updates once the activity is finishing.
                            if (isFinishing()) return;
                            bindData(responseModel);
                        }else {
                            ToastUtil.showShort(responseModel.getMessage());
                        }
                    }
                });
    }

    private void bindData(PresentRecordModel responseModel) {
        // A null model or null data leaves the screen and mPageModel.total as they were.
        if (ValueUtils.isNotEmpty(responseModel) && ValueUtils.isNotEmpty(responseModel.getData())){
            // The hint block is shown only for a non-empty hint and is hidden otherwise.
            if (ValueUtils.isStrNotEmpty(responseModel.getData().getPresentRecordHint())){
                String str = responseModel.getData().getPresentRecordHint();
                if (ValueUtils.isStrNotEmpty(str)) {
                    // Strings shorter than two characters cannot hold "##" and are shown as is; in
                    // longer ones each "##" becomes a line break, so "A##B" shows as two lines.
                    if (str.length() >= 2) {
                        if (str.contains("##")){
                            tvDesc.setText(str.replace("##", "\n"));
                        } else {
                            tvDesc.setText(str);
                        }
                    }else{
                        tvDesc.setText(str);
                    }
                }
                llDesc.setVisibility(View.VISIBLE);
            }else{
                llDesc.setVisibility(View.GONE);
            }
            // Amounts go through Math.abs before formatting, so a value of -12.5 is shown as the
            // formatted 12.5.
            tvSuccessing.setText(ValueUtils.format2Percentile(""+Math.abs(Double.valueOf(responseModel.getData().getAuditingAmount()))));
            tvSuccess.setText(ValueUtils.format2Percentile(""+Math.abs(Double.valueOf(responseModel.getData().getApprovalAmount()))));
            // An empty or missing list leaves the current rows untouched, even on page one.
            if (ValueUtils.isListNotEmpty(responseModel.getData().getList())){
                // Page one replaces the rows, as on first load or refresh; later pages append to
                // them.
                if (mPageModel.PageIndex == 1) {
                    mAdapter.replaceData(responseModel.getData().getList());
                } else {
                    mAdapter.addData(responseModel.getData().getList());
                }
            }
            // Stored for the next load-more check against the adapter's row count.
            mPageModel.total = responseModel.getData().getTotalCount();
        }
    }

    @Override
    public Object newPresent() {
        // No presenter is used; requests are made directly from this activity.
        return null;
    }

    @Override
    public String logCti() {
        return "提现记录";
    }

    @Override
    public String logCur() {
        return "PresentRecord";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
