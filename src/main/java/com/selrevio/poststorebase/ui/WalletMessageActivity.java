/*
 * Shows a paged list of wallet notification messages with pull-to-refresh and load-more, fetched
 * from the server with a signed request. initData sets up the list, adapter, refresh listener and
 * item clicks. The first load, refresh and load-more all call getMessageList with the shared
 * pageModel. Each response goes to setPushMessageList, which replaces or appends items, records
 * the total and shows the empty state only when nothing is listed. Load-more compares that total
 * with the listed count to decide whether to request another page.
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
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.PushNewModel;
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

public class WalletMessageActivity extends BaseSwipeBackActivity {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set when load-more finds every item already listed; a later load-more that finds more items
     * uses it to restore the footer's spinner and clear the no-more state.
     */
    private boolean hasNoMoreData;
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    /**
     * Shared paging state: the index and size sent with each request, and the total taken from the
     * latest non-empty response.
     */
    private PageModel pageModel;
    private MessageNewAdapter MessageAdapter;
    @BindView(R.id.gif_refresh) GifImageView gifRefresh;


    @Override
    protected void updateViews(boolean isRefresh) {
        // Loads whichever page pageModel currently points at, without resetting it first.
        getMessageList(pageModel);
    }

    @Override
    public Object newPresent() {
        // No presenter is used; this activity makes the request itself.
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout viewMain) {
        // Passing true attaches the inflated layout to viewMain, so the view returned is viewMain
        // itself.
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, viewMain,true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.my_wallet).setNavigationWithClick(v -> onBackPressed());
        pageModel = new PageModel();
        MessageAdapter = new MessageNewAdapter(mList);
        LinearItemDivider divider = new LinearItemDivider(this, 0
                , ViewUtils.dp2px(this,10f), ContextCompat.getColor(this, R.color.ffe6e6e6));
        // 10dp of padding on the left, top and right, and none at the bottom.
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this,10f), ViewUtils.dp2px(this,10f),ViewUtils.dp2px(this,10f),0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(MessageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the listed count has reached the last total, e.g. total 20 with 20
                // items listed ends here, while total 20 with 10 listed goes on to request the
                // next page.
                if(pageModel.total <=MessageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null);
                    loadMore.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Coming back from the no-more state, such as after a refresh raised the total,
                // the footer gets a spinner drawable again and is told more data is possible.
                if(hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable);
                    loadMore.setNoMoreData(false);
                }
                // The page index moves forward before the request; onError moves it back if that
                // page fails.
                pageModel.increase();
                getMessageList(pageModel);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging through reset and then loads again.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });

        MessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushNewModel.DataBean dataBean = WalletMessageActivity.this.MessageAdapter.getData().get(position);
            // A message without msgparam opens MessageDetail with its time, title and content as
            // extras; otherwise ParseParamsModel splits msgparam into the screen to open and the
            // data to pass.
            if(ValueUtils.isStrEmpty(dataBean.getMsgparam())){
                Router.newIntent(WalletMessageActivity.this).to(MessageDetail.class)
                        .putString("time",dataBean.getCreate_time())
                        .putString("title",dataBean.getTitle())
                        .putString("content",dataBean.getContent()).launch();
            }else {
                ParseParamsModel paramsModel = new ParseParamsModel(this.context)
                        .splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(this.context).to(paramsModel.getToClass())
                        .data(paramsModel.getData()).launch();
            }
        });

        initEmptyView();

    }


    private void initEmptyView() {
        // The empty state shows the tips_message icon at 180 by 91 dp, plus a text message.
        mEmptyLayout.setEmptyIcon(R.drawable.tips_message, ViewUtils.dp2px(context,180f),ViewUtils.dp2px(context,91f))
                .setEmptyMsg("暂无消息内容");
    }

    /**
     * 获取通知消息列表
     */
    public void getMessageList(PageModel pageModel){
        // Holds the signature headers; if any step below throws, the request is still sent with
        // only the headers put before the failure.
        SortedMap<String, String> fieldMap = new TreeMap<>();
        try {
            // One millisecond timestamp is used in three places, the key derivation, the signed
            // fields and the sent header, so all of them agree.
            String timeStampSuffix = String.valueOf(System.currentTimeMillis());
            byte[] bytes = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStampSuffix);
            // TreeMap keeps the keys sorted, so the fields reach getFeedbackSign in key order.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStampSuffix);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(bytes, sortedMap);

            fieldMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            fieldMap.put("X-Emp-Signature", sign);
            fieldMap.put("X-Emp-Timestamp", timeStampSuffix);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Body fields: the paging values from pageModel, the app name, the user id and fixed
        // channel and category values.
        HashMap<String, Object> fieldMap2 = new HashMap<>();
        fieldMap2.put("pageIndex", pageModel.PageIndex);
        fieldMap2.put("pageSize", pageModel.PageSize);
        fieldMap2.put("appType", Config.getAppName());
        fieldMap2.put("channels", "1");
        fieldMap2.put("category", "1081");
        fieldMap2.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        Api.getYlxdServiceServer().getPushMessages(fieldMap, fieldMap2)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On failure, null only shows the empty state when nothing is listed.
                        // Existing items stay. A failed later page is requested again next time.
                        if (pageModel.PageIndex > 1) {
                            // Stepping back means the next load-more asks for the same page again;
                            // page 1 is never lowered.
                            pageModel.PageIndex--;
                        }
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushNewModel baseResponse) {
                        // Only a "0000" code is handled; a response with any other code leaves the
                        // list unchanged.
                        if ("0000".equals(baseResponse.getCode())) {
                            // The list is updated only while the activity is not finishing.
                            if (!isFinishing())
                                setPushMessageList(baseResponse);
                            else
                                ToastUtil.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    private void setPushMessageList(PushNewModel model) {
        // A null model, which onError passes, or a response with no data keeps the current items
        // and shows the empty state only when the adapter holds none.
        if (ValueUtils.isNotEmpty(model)) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData())) {
                // 1001: has data, 3: no data
                showEmpty(1001);
                // An empty adapter is always replaced, whatever the page. With items listed, page
                // 1 replaces them (a refresh) and a later page such as 3 is appended.
                if (ValueUtils.isListEmpty(MessageAdapter.getData())) {
                    MessageAdapter.replaceData(model.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        MessageAdapter.replaceData(model.getData());
                    } else {
                        MessageAdapter.addData(model.getData());
                    }
                }
                // The total is updated only here, after a non-empty page, and load-more checks
                // against it.
                pageModel.total=model.getTotal();

            } else {
                if (ValueUtils.isListEmpty(MessageAdapter.getData())) {
                    showEmpty(3);
                }
            }
        } else {
            if (ValueUtils.isListEmpty(MessageAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    @Override
    public String logCti() {
        // Screen names passed to the base activity's logging.
        return "钱包消息";
    }

    @Override
    public String logCur() {
        return "WalletMessage";
    }
}
