/*
 * Lists one user's account transaction records for a fixed type, filtered by a start and end date,
 * with pull-to-refresh and page-by-page loading. initData sets a default start date one month
 * back, builds the list and wires the refresh, load-more and row-click listeners. Refresh,
 * load-more, search and updateViews all go through getAccountTransDetail. That method signs the
 * request headers and posts the page and date filters. Its result goes to bindData, which fills or
 * clears the adapter. mPageModel is shared by all of these, and its page index decides whether a
 * response replaces the list or is appended to it.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.AccountTransModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.IncomeBalanceDetailActivity;
import com.selrevio.poststorebase.ui.adapter.IncomeBalanceAdapter;
import com.selrevio.poststorebase.utils.DateUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * @desc：收益收入明细
 */
public class IncomeBalanceFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the type under and initData reads it back from, so both
     * must use this constant.
     */
    private static final String TYPE_KEY = "type_Key";
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private IncomeBalanceAdapter mAdapter;
    /**
     * Holds the current page index, the page size and the server's total count. Paging, refresh,
     * search, the error rollback and bindData all share it.
     */
    private PageModel mPageModel;
    private int typeKey;//记录进入的收入类型

    /**
     * Keeps the type in the arguments so it survives fragment re-creation. Type 0 requests "D"
     * records, 1 requests "E", and any other value sends no transFlag.
     */
    public static IncomeBalanceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        IncomeBalanceFragment fragment = new IncomeBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        // With attachToRoot true, inflate adds the layout to parent and returns parent itself, not
        // the new child view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_income_balance, parent, true);

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Ignores isRefresh and requests whatever page mPageModel currently points at.
        getAccountTransDetail(mPageModel, typeKey);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, typeKey stays 0 and the fragment behaves as type 0.
        if (ValueUtils.isNotEmpty(getArguments())) {
            typeKey = getArguments().getInt(TYPE_KEY);
        }
        mPageModel = new PageModel();
        // Calendar.MONTH is zero based, hence the +1. Single digits get a leading zero, so month
        // index 2 and day 5 produce "-03-05". The end field is left untouched, so the first query
        // may carry only beginTime.
        Calendar calendar = Calendar.getInstance();//此时打印它获取的是系统当前时间
        calendar.add(Calendar.MONTH, -1);
        String date = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : String.valueOf(calendar.get(Calendar.MONTH) + 1)) + "-"
                + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        tvStartTime.setText(date);
        mAdapter = new IncomeBalanceAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds the 1dp divider only when none is present, so running initData again on the same
        // RecyclerView does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1.0f), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        loadMore.setVisibility(View.VISIBLE);
        rvCommonRecyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With a total of 25 and 20 rows shown, the next page is requested. With a total
                // of 20 and 20 rows shown, the footer switches to no-more and nothing is fetched.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Once the footer has been put into no-more (its progress drawable removed), a
                    // fresh grey progress drawable is set and no-more is cleared before paging
                    // resumes.
                    if (hasNoMoreData) { //没有更多数据 然后上拉加载更多
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // The page is advanced before the request. onError steps it back if the
                    // request fails.
                    mPageModel.increase();
                    getAccountTransDetail(mPageModel, typeKey);
                    // The footer is closed right away, not when the response arrives. The request
                    // shows its own progress dialog instead.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts paging so bindData treats the response as page 1 and replaces the list.
                mPageModel.reset();
                getAccountTransDetail(mPageModel, typeKey);
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()){
                return;
            }
            // Passes the tapped row under "item". The row object must implement Serializable, or
            // the cast throws ClassCastException.
            Router.newIntent(mContext).to(IncomeBalanceDetailActivity.class)
                    .putSerializable("item", (Serializable) mAdapter.getData().get(position))
                    .launch();
        });
    }

    /**
     * 获取帐变收益明细
     *
     * @param pageModel 分页信息
     * @param type      明细类型：0 对应 D，1 对应 E
     */
    private void getAccountTransDetail(PageModel pageModel, int type) {
        SortedMap<String, String> headersMaps = new TreeMap<>();
        try {
            // One timestamp feeds the key derivation, the signed params and the header, so all
            // three carry the same value.
            String authTimestamp = String.valueOf(System.currentTimeMillis());
            byte[] deckey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), authTimestamp);
            // A TreeMap keeps the signed keys in sorted order regardless of insertion order.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", authTimestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(deckey, params);
            headersMaps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMaps.put("X-Emp-Signature", sign);
            headersMaps.put("X-Emp-Timestamp", authTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> parmsMap = new HashMap<>();
        switch (type) {
            case 0:
                parmsMap.put("transFlag", "D");
                break;
            case 1:
                parmsMap.put("transFlag", "E");
                break;
            default:
                break;
        }
        parmsMap.put("pageIndex", pageModel.PageIndex);
        parmsMap.put("pageSize", pageModel.PageSize);
        // A date is sent only when its field has text. Clearing a field in the picker therefore
        // drops that bound from the query.
        if (ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())) {
            parmsMap.put("beginTime", tvStartTime.getText().toString());
        }
        if (ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())) {
            parmsMap.put("endTime", tvEndTime.getText().toString());
        }
        // Captured so onError can tell whether another request has moved the page index since this
        // one started.
        final int requestedIndex = pageModel.PageIndex;
        Api.getYlxdApiServer().getAccountTransDetail(headersMaps, parmsMap).compose(RxApiUtil.defaultTransformer(mContext))
                .compose(RxApiUtil.progressDialogTransformer(mContext))
                .subscribe(new ApiSubscriber<AccountTransModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // bindData(null) on a non-empty list clears it and shows the empty view
                        // when the page index is 1. On later pages the shown rows are kept.
                        if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                            bindData(null);
                        }
                        // Rolls back only past the first page and only if nothing else changed the
                        // index, so the next load-more retries the same page. For example, a
                        // failed page 3 sets the index back to 2.
                        if (requestedIndex > 1 && pageModel.PageIndex == requestedIndex) {
                            pageModel.PageIndex = requestedIndex - 1;
                        }
                    }

                    @Override
                    public void onNext(AccountTransModel data) {
                        // "0000" marks success. Data is bound only while the host activity exists
                        // and is not finishing.
                        if ("0000".equals(data.getCode())) {
                            if (ValueUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                                bindData(data);
                            }
                        } else {
                            ToastUtil.showShort(data.getMessage());
                            if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                                bindData(null);
                            }
                        }
                    }
                });
    }

    private void bindData(AccountTransModel data) {
        // A null or empty response on page 1, or with an empty adapter, clears the rows and shows
        // a no-data EmptyLayout with this fragment as its retry listener. On later pages the rows
        // and the total stay as they were.
        if (ValueUtils.isEmpty(data) || ValueUtils.isEmpty(data.getData()) || ValueUtils.isListEmpty(data.getData().getAccountTransList())) {
            if (ValueUtils.isListEmpty(mAdapter.getData()) || mPageModel.PageIndex == 1) {
                if (ValueUtils.isListNotEmpty(mAdapter.getData())) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                mEmptyLayout = new EmptyLayout(mContext);
                mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
            return;
        }
        // The server's count becomes the total that onLoadMore compares against the number of
        // loaded rows.
        mPageModel.total = data.getData().getCount();
        // Page 1 replaces the list, using replaceData when an empty view has been installed
        // earlier and setNewData otherwise. Later pages are appended.
        if (mPageModel.PageIndex == 1) {
            if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                mAdapter.replaceData(data.getData().getAccountTransList());
            } else {
                mAdapter.setNewData(data.getData().getAccountTransList());
            }
        } else {
            mAdapter.addData(data.getData().getAccountTransList());
        }
    }


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }


    /**
     * Set when the footer goes into no-more, so onLoadMore knows to restore the progress drawable
     * if more data appears later.
     */
    private boolean hasNoMoreData;
    /**
     * Millisecond values of the start and end text taken when the picker opens. They stay 0 until
     * the field has had text.
     */
    private long lastStartTime = 0;
    private long lastEndTime = 0;

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both date rows open the same picker, which uses the view id to decide which field to
            // fill.
            case R.id.ll_start_time:  /*选择开始时间*/
            case R.id.ll_end_time: /*选择结束时间*/
                if (UtilTools.isFastClick()){
                    return;
                }
                show(view.getId());
                break;
            case R.id.tv_search:
                if (UtilTools.isFastClick()){
                    return;
                }
                // Search resets paging and queries with whatever the date fields hold now.
                mPageModel.reset();
                getAccountTransDetail(mPageModel, typeKey);
                break;
        }
    }

    private void show(int viewId) {
        // Snapshots the current field values so the picked date can be checked against the
        // opposite bound.
        if (ValueUtils.isStrNotEmpty(tvStartTime.getText().toString())) {
            lastStartTime = DateUtils.dateToLong(tvStartTime.getText().toString());
        }
        if (ValueUtils.isStrNotEmpty(tvEndTime.getText().toString())) {
            lastEndTime = DateUtils.dateToLong(tvEndTime.getText().toString());
        }
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            // Month is zero based, so month 8 gives "09" and month 9 gives "10". Day 9 gives "09".
            String dateStr = year + "-" + (month < 9 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
            Logger.d("dateStr=" + dateStr);
            long ms = DateUtils.dateToLong(dateStr);
            // Picking a start later than the recorded end clears the end field. Picking an end
            // earlier than the recorded start clears the start field.
            if (viewId == R.id.ll_start_time) {
                if (lastEndTime > 0 && ms > lastEndTime) {
                    tvEndTime.setText("");
                }
                tvStartTime.setText(dateStr);
            } else if (viewId == R.id.ll_end_time) {
                if (lastStartTime > 0 && ms < lastStartTime) {
                    tvStartTime.setText("");
                }
                tvEndTime.setText(dateStr);
            }
        }, c.get(Calendar.YEAR), viewId == R.id.ll_start_time ? c.get(Calendar.MONTH) - 1 : c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        // Dates can be picked only from one year ago up to now.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -1);
        datePicker.setMinDate(minCalendar.getTimeInMillis());
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }
}
