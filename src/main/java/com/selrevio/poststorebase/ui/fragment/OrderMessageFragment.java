/*
 * Shows one category of push messages in a paged pull-to-refresh list and opens a tapped message.
 * No presenter is used. getMessageList builds signed headers from the logged-in user's token,
 * calls the push-message service, and hands the response to setPushMessageList, which replaces or
 * appends items and stores the total. The messageType argument picks which category codes are
 * requested. The shared PageModel and the hasNoMoreData flag tie the load-more listener to the
 * response handling. A tap opens either a plain detail screen or a target parsed from the
 * message's parameter string.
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
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.PushNewModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.net.Api;
import com.selrevio.poststorebase.ui.MessageDetail;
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

public class OrderMessageFragment extends BaseFragment {
    @BindView(R.id.rvCommonRecyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    @BindView(R.id.gifRefresh)
    GifImageView gifRefresh;
    /**
     * The default type, used when no messageType argument is given; getMessageList compares
     * against this exact string to pick the category.
     */
    private String messageType = "成单消息";
    private MessageNewAdapter messageAdapter;
    /**
     * The backing list handed to the adapter when it is built.
     */
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    /**
     * Captured once in initData and used for the userId parameter; the signed headers instead read
     * the user from AppManager on every request.
     */
    private UserInfo userInfo;
    private PageModel pageModel;
    /**
     * Set when load-more finds every item loaded, so a later load-more that finds more data knows
     * to restore the spinner.
     */
    private boolean hasNoMoreData;

    public static OrderMessageFragment newInstance(String messageType) {
        Bundle bundle = new Bundle();
        bundle.putString("messageType", messageType);
        OrderMessageFragment fragment = new OrderMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout view) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, view, true);
    }

    @Override
    protected void updateViews(boolean pull) {
        // Uses the pageModel created in initData, so initData must run first.
        getMessageList(pageModel);
    }

    @Override
    public Object newPresent() {
        // No presenter is returned; requests are made directly in getMessageList.
        return null;
    }

    @Override
    public void initData(Bundle data) {
        Bundle bundle = getArguments();
        // Keeps the default type when the arguments are missing or hold an empty messageType.
        if (ValueUtils.isNotEmpty(bundle) && ValueUtils.isStrNotEmpty(bundle.getString("messageType"))) {
            messageType = bundle.getString("messageType");
        }
        userInfo = AppManager.getAppManager().getUserInfo();
        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);
        LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        rvCommonRecyclerView.setAdapter(messageAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds total items: with total 20 and 20 listed,
                // the footer's progress drawable is removed, no-more-data is set, and no request
                // is sent.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // After an earlier no-more-data state, a grey ProgressDrawable is put back and
                    // the footer's no-more-data flag is cleared before loading.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    pageModel.increase();
                    getMessageList(pageModel);
                    // The load-more indicator is finished as soon as the request is sent.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // setPushMessageList then replaces the items if PageIndex is 1 and appends them
                // otherwise.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A message with an empty msgparam opens MessageDetail with its time, title and
            // content; otherwise ParseParamsModel splits msgparam into a target class and data for
            // the Router.
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(mContext)
                        .to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByNumberChar(dataBean.getMsgparam());
                Router.newIntent(mContext)
                        .to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
            }
        });
        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.tips_message, ViewUtils.dp2px(mContext, 180), ViewUtils.dp2px(mContext, 91)).setEmptyMsg("暂无消息内容");
    }

    /**
     * Builds the auth headers and query parameters for one page and subscribes to the result; each
     * call, including refresh and load-more, is wrapped in the progress dialog transformer.
     */
    private void getMessageList(PageModel pageModel) {
        SortedMap<String, String> sortedMap = new TreeMap<>();

        try {
            // One timestamp derives the key, is signed, and is sent as a header, so the same value
            // must be used in all three places.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // A TreeMap keeps the signed fields ordered by key name when they are passed to the
            // signer.
            SortedMap<String, Object> srcParamMap = new TreeMap<>();
            srcParamMap.put("X-EMP-TIMESTAMP", timestamp);
            srcParamMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            srcParamMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, srcParamMap);


            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", signature);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        params.put("appType", Config.getAppName());
        params.put("channels", "1");
        params.put("category", "1029");
        params.put("userId", userInfo.getUsrOnlyid());
        // The category sent ends up as 1011 for the default message type and as 1096,1097 for any
        // other type, replacing the value put above.
        if ("成单消息".equals(messageType)) {
            params.put("category", "1011");
        } else {
            params.put("category", "1096,1097");
        }

        Api.getYlxdServiceServer().getPushMessages(sortedMap, params)
                .compose(RxApiUtil.defaultTransformer(mContext))
                .compose(RxApiUtil.progressDialogTransformer(mContext))
                .subscribe(new ApiSubscriber<PushNewModel>() {

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A network error shows a toast and takes the null path, which shows the
                        // empty view only if nothing is listed.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushNewModel pushNewModel) {
                        // Only responses with code "0000" reach the list; any other code shows
                        // the server message and the empty state if nothing is listed.
                        if ("0000".equals(pushNewModel.getCode())) {
                            // The list is updated only while the hosting activity exists and is
                            // not finishing; otherwise only the server message is shown as a
                            // toast.
                            if (ValueUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                                setPushMessageList(pushNewModel);
                            } else {
                                ToastUtil.showShort(pushNewModel.getMessage());
                            }
                        } else {
                            ToastUtil.showShort(pushNewModel.getMessage());
                            setPushMessageList(null);
                        }
                    }
                });

    }

    /**
     * A null response or empty data leaves the existing items in place and calls showEmpty(3) only
     * when the adapter is empty.
     */
    private void setPushMessageList(PushNewModel pushNewModel) {
        if (ValueUtils.isNotEmpty(pushNewModel)) {
            if (ValueUtils.isNotEmpty(pushNewModel.getData()) && ValueUtils.isListNotEmpty(pushNewModel.getData())) {
                showEmpty(1001);
                // An empty adapter always takes the replace path; a non-empty one is replaced on
                // page 1 and appended to on later pages.
                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(pushNewModel.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(pushNewModel.getData());
                    } else {
                        messageAdapter.addData(pushNewModel.getData());
                    }
                }
                // The total is updated only from non-empty responses, and load-more compares the
                // adapter size against it.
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

    @Override
    public boolean needTitle() {
        return false;
    }
}
