/*
 * Shows the user's push messages in a pull-to-refresh list that pages through a server list, and
 * routes a tapped message to a detail screen or to a screen it names. initData builds the list,
 * its adapter and the refresh and load-more listener, and both listener callbacks and updateViews
 * go through getMessageList. getMessageList signs a header, sends the page request and passes the
 * reply to setPushMessageList, which replaces or appends rows and records the server's total.
 * pageModel, hasNoMoreData and the adapter's rows are shared by all of these steps. The total is
 * what later tells load more to stop.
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
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.PushNewModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.adapter.MessageNewAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Has no presenter, since newPresent returns null, so all loading and paging logic lives in this
 * activity.
 */
public class ExpressMessageActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MessageNewAdapter messageAdapter;
    private PageModel pageModel;
    /**
     * Set once every row of the server's total has been loaded, so a later load more knows to give
     * the footer its progress drawable back.
     */
    private boolean hasNoMoreData;
    /**
     * Backing list handed to the adapter; later updates go through replaceData and addData on the
     * adapter, not through this field.
     */
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    private UserInfo userInfo;

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentContainer) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, contentContainer, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.express_message).setNavigationWithClick(v -> onBackPressed());
        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);

        // Divider of 10dp in a light grey between rows; the 0 argument is passed on as given.
        LinearItemDivider linearItemDivider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this,10), ContextCompat.getColor(this, R.color.ffe6e6e6));
        // Pads the list by 10dp on the left, top and right, with no bottom padding, so the last
        // row can scroll flush to the footer.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stops paging when the rows already shown reach the server's total; for example,
                // with a total of 25, 25 loaded rows end paging here, while 20 rows go on to
                // request the next page.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshlayout.finishLoadMore();
                    return;
                }

                // After an earlier no-more-data state the footer had its drawable removed, so a
                // grey progress drawable is put back before paging resumes.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }

                pageModel.increase();
                getMessageList(pageModel);
                // Closes the footer animation at once instead of waiting for the reply, which
                // arrives later in setPushMessageList.
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets paging to the first page, so setPushMessageList replaces the rows instead
                // of appending them.
                pageModel.reset();
                getMessageList(pageModel);
                refreshlayout.finishRefresh();
            }
        });

        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);
            // With no message parameter, the message's own time, title and content are shown in
            // MessageDetail; otherwise ParseParamsModel splits the parameter into a target class
            // and data for the router.
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(this)
                        .to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                ParseParamsModel paramsModel = new ParseParamsModel(context).splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(context)
                        .to(paramsModel.getToClass())
                        .data(paramsModel.getData())
                        .launch();
            }
        });

        initEmptyView();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Loads whichever page pageModel currently points to.
        getMessageList(pageModel);
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.tips_message,
                ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 91)).setEmptyMsg("暂无消息内容");
    }

    public void getMessageList(PageModel pageModel) {
        // The page asked for is captured now, so a failed reply can step back only this request's
        // page and not one changed later by a refresh or another load more.
        final int requestedIndex = pageModel.PageIndex;
        SortedMap<String, String> header = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The signing key comes from the user's token and this request's timestamp, and the
            // same timestamp is sent in the header, so the signature is bound to both.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            // A TreeMap keeps the signed fields in key order; the signature is computed over these
            // three header values only, not over the paging parameters.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, sortedMap);
            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sign);
            header.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("appType", Config.getAppName());
        params.put("channels", "1");
        params.put("category", "1029");
        // Uses the user captured in initData, while the header above reads the current user from
        // AppManager on each call.
        params.put("userId", userInfo.getUsrOnlyid());

        Api.getYlxdServiceServer()
                .getPushMessages(header, params)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // A network error rolls back the page index and then lets
                        // setPushMessageList show the empty state if no rows are loaded yet.
                        restorePageIndex(requestedIndex);
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushNewModel pushMessageModel) {
                        // Only the code "0000" counts as success; any other code rolls back the
                        // page index and leaves the list and the empty view as they are.
                        if ("0000".equals(pushMessageModel.getCode())) {
                            if (!isFinishing()) {
                                setPushMessageList(pushMessageModel);
                            } else {
                                ToastUtil.showShort(pushMessageModel.getMessage());
                            }
                        } else {
                            restorePageIndex(requestedIndex);
                        }
                    }
                });
    }

    private void setPushMessageList(PushNewModel pushNewModel) {
        // A null response (the error path) or an empty data list only changes the screen when no
        // rows are loaded yet; rows that are already shown stay.
        if (ValueUtils.isNotEmpty(pushNewModel)) {
            if (ValueUtils.isNotEmpty(pushNewModel.getData()) && ValueUtils.isListNotEmpty(pushNewModel.getData())) {
                showEmpty(1001);
                // New rows replace the list when it is empty or when page 1 was requested, and are
                // appended for later pages.
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(pushNewModel.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(pushNewModel.getData());
                    } else {
                        messageAdapter.addData(pushNewModel.getData());
                    }
                }
                // The total is updated only when a page with rows arrives, so an empty page keeps
                // the last known total for the load-more check.
                pageModel.total = pushNewModel.getTotal();
            } else {
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    showEmpty(3);
                }
            }
        } else {
            if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    /**
     * Steps the page index back after a failed request for a later page, so the next load more
     * asks for that page again.
     */
    private void restorePageIndex(int requestedIndex) {
        // For example, a failed request for page 3 while the index is still 3 sets it to 2; if a
        // refresh has already reset the index to 1, or page 1 failed, nothing changes.
        if (requestedIndex > 1 && pageModel.PageIndex == requestedIndex) {
            pageModel.PageIndex = requestedIndex - 1;
        }
    }

    @Override
    public String logCti() {
        return "物流消息";
    }

    @Override
    public String logCur() {
        return "ExpressMessage";
    }
}
