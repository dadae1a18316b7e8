/*
 * Shows a paged list of activity messages with pull-to-refresh and load-more, and opens a detail
 * or routed screen when an item is tapped. initData wires the list, the refresh listener and the
 * click handler. Refresh, load-more and updateViews all go through getMessageList, which signs the
 * request headers and fetches one page. Each response then reaches setPushMessageList, which
 * either replaces or appends the adapter data. The shared pageModel holds the page index and the
 * server total, and both load-more and the response handling read it.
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
 * 活动消息
 *
 */
public class ActivityMessageActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.gif_refresh)
    GifImageView gifRefresh;

    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;

    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MessageNewAdapter messageAdapter;
    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * replaceData and addData.
     */
    private List<PushNewModel.DataBean> mList = new ArrayList<>();
    /**
     * Paging state shared by the listener, the request builder and the response handler: PageIndex
     * and PageSize are sent, and total is stored from each non-empty response.
     */
    private PageModel pageModel;

    /**
     * Records that the footer was put into its no-more state, so a later successful load-more
     * check can restore a progress drawable before fetching again.
     */
    private boolean hasNoMoreData;


    @Override
    public String logCur() {
        return "ActivityMessage";
    }

    @Override
    public String logCti() {
        return "活动消息";
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout fContainer) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, fContainer, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Title and back navigation depend on needTitle returning true, which provides mToolBar.
        mToolBar.setCenterTitle(R.string.activities_messages).setNavigationWithClick(view -> onBackPressed());

        pageModel = new PageModel();
        messageAdapter = new MessageNewAdapter(mList);


        // Divider with a 10dp gap in a light grey colour, paired with 10dp side and top padding so
        // cards are inset from the screen edges.
        LinearItemDivider decoration = new LinearItemDivider(this, 0
                , ViewUtils.dp2px(this, 10), ContextCompat.getColor(this, R.color.ffe6e6e6));
        rvCommonRecyclerView.setPadding(ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), ViewUtils.dp2px(this, 10), 0);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        rvCommonRecyclerView.addItemDecoration(decoration);
        rvCommonRecyclerView.setAdapter(messageAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the adapter already holds the server total: with total 25 and
                // 20 items loaded it fetches the next page, but with 25 loaded it shows "no more
                // data". Before any response, total is whatever PageModel starts with.
                if (pageModel.total <= messageAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Earlier no-more state removed the progress drawable, so a fresh grey one (opaque
                // 0xFF alpha) is set back before loading resumes.
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0XFF666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }

                // The page is advanced before the request; onError steps PageIndex back if the
                // request fails.
                pageModel.increase();
                getMessageList(pageModel);
                // Ends the footer animation right away; the list itself updates later, when the
                // asynchronous response arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page model makes the next response replace the list, because
                // setPushMessageList replaces when PageIndex is 1.
                pageModel.reset();
                getMessageList(pageModel);
                refreshLayout.finishRefresh();
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            PushNewModel.DataBean dataBean = messageAdapter.getData().get(position);
            // Messages without a msgparam open the plain detail screen with time, title and
            // content; otherwise the parameter string is parsed to choose the target screen and
            // its extras.
            if (ValueUtils.isStrEmpty(dataBean.getMsgparam())) {
                Router.newIntent(this).to(MessageDetail.class)
                        .putString("time", dataBean.getCreate_time())
                        .putString("title", dataBean.getTitle())
                        .putString("content", dataBean.getContent())
                        .launch();
            } else {
                ParseParamsModel parseParamsModel = new ParseParamsModel(context).splitByNumberChar(dataBean.getMsgparam());

                Router.newIntent(context)
                        .to(parseParamsModel.getToClass()) // 目标跳转界面
                        .data(parseParamsModel.getData()) // 所跳转界面接收的参数
                        .launch(); // 启动跳转

            }
        });
        // Sets the icon (180 by 91 dp) and text shown when showEmpty switches to the empty state.
        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.tips_message, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 91))
                .setEmptyMsg("暂无消息内容");
    }


    @Override
    protected void updateViews(boolean isRefresh) {
        // Loads whatever page pageModel currently points at, using the same path as refresh and
        // load-more.
        getMessageList(pageModel);
    }

    /**
     * Builds signed headers and paging parameters for one page and subscribes to the push-message
     * request; results go to setPushMessageList and failures pass null to it.
     */
    public void getMessageList(PageModel pageModel) {
        // TreeMap keeps the header keys in sorted order.
        SortedMap<String, String> header = new TreeMap();
        // Any exception while signing is only printed, so the request is still sent with whichever
        // headers were added before it was thrown.
        try {

            // One timestamp string feeds the key derivation, the signed parameters and the
            // X-Emp-Timestamp header, so all three agree.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // Signed parameters are held in a TreeMap, so getFeedbackSign receives them in
            // ascending key order.
            SortedMap<String, Object> sParaTemp = new TreeMap();
            sParaTemp.put("X-EMP-TIMESTAMP", timestamp);
            sParaTemp.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sParaTemp.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String sign = EncryptUtils.getFeedbackSign(key, sParaTemp);

            header.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            header.put("X-Emp-Signature", sign);
            header.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", pageModel.PageIndex);
        maps.put("pageSize", pageModel.PageSize);
        maps.put("appType", Config.getAppName());
        maps.put("channels", "1");
        // Fixed channel and category values are sent with every page request.
        maps.put("category", "1089");
        maps.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());


        Api.getYlxdServiceServer().getPushMessages(header, maps).compose(RxApiUtil.defaultTransformer(this)).compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<PushNewModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {
                        // Step back to the last loaded page so the failed page is requested again.
                        if (pageModel.PageIndex > 1) {
                            pageModel.PageIndex--;
                        }
                        // Passing null shows the empty state only when nothing is loaded yet; an
                        // already filled list stays on screen.
                        setPushMessageList(null);
                    }

                    @Override
                    public void onNext(PushNewModel messageBeanList) {
                        // Only a response whose code equals "0000" is handled; any other code
                        // leaves the list and paging unchanged.
                        if ("0000".equals(messageBeanList.getCode())) {
                            // While the activity is finishing, the list is left alone and only the
                            // response message is toasted.
                            if (!isFinishing()) {
                                setPushMessageList(messageBeanList);
                            } else {
                                ToastUtil.showShort(messageBeanList.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Merges one page into the adapter: it replaces when the adapter is empty or PageIndex is 1,
     * and appends otherwise. total is updated only when the page has items.
     */
    private void setPushMessageList(PushNewModel pushMessageBgRsp) {
        if (ValueUtils.isNotEmpty(pushMessageBgRsp)) {
            if (ValueUtils.isNotEmpty(pushMessageBgRsp.getData()) && ValueUtils.isListNotEmpty(pushMessageBgRsp.getData())) {
                showEmpty(1001);

                if (ValueUtils.isListEmpty(messageAdapter.getData())) {
                    messageAdapter.replaceData(pushMessageBgRsp.getData());
                } else {
                    if (pageModel.PageIndex == 1) {
                        messageAdapter.replaceData(pushMessageBgRsp.getData());
                    } else {
                        messageAdapter.addData(pushMessageBgRsp.getData());
                    }
                }
                pageModel.total = pushMessageBgRsp.getTotal();
            } else {
                // An empty page leaves existing items in place; the empty view appears only if the
                // list holds nothing.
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


}
