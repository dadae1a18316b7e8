/*
 * Shows the poverty-relief goods list (titled "爱心扶贫") for the logged-in user in a pull-to-refresh
 * RecyclerView. updateViews and onRefresh both ask the presenter for goods with a fresh or reset
 * PageModel, and the results arrive through setLoveHelpGoods, which appends them to the adapter.
 * Taps on an item's child views are routed by view id to add-to-favourites, share-URL or
 * preview-URL requests on the presenter, each behind a fast-click guard. showShareDialog is the
 * entry point for displaying a share sheet. It keeps at most one such dialog open.
 */
package com.selrevio.poststorebase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.model.LoveHelpGoodsModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PLoveHelpGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.LoveHelpGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.utils.share.ShareRequestDataInitUtil;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class LoveHelpGoodsActivity extends BaseSwipeBackActivity<PLoveHelpGoodsImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built in initData over goodsList, and registered as the item-child click source so
     * onItemChildClick receives its clicks.
     */
    private LoveHelpGoodsAdapter adapter;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in updateViews and only reset in onRefresh, so updateViews must run before the first
     * pull-to-refresh or the reset call has nothing to act on.
     */
    private PageModel pageModel;
    /**
     * 分享弹窗
     */
    private ShareDialog shareDialog;
    /**
     * 用户登录信息
     */
    private UserInfo userInfo;
    /**
     * Backing list handed to the adapter at construction; rows added later go in through
     * adapter.addData.
     */
    private List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> goodsList = new ArrayList<>();

    @Override
    protected void updateViews(boolean isRefresh) {
        // A new PageModel on every call, so any view update restarts paging from the beginning
        // whatever isRefresh says.
        pageModel = new PageModel();
        getPresenter().getLoveHelpGoods(userInfo, pageModel);
    }

    @Override
    public View getContentLayoutById(LinearLayout rootMainLayout) {
        // With attachToRoot true the inflated layout is added to rootMainLayout, and
        // rootMainLayout itself is returned.
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, rootMainLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once here; the same UserInfo object is passed to every goods and share request
        // afterwards.
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle("爱心扶贫").setNavigationWithClick(view -> LoveHelpGoodsActivity.this.onBackPressed());
        adapter = new LoveHelpGoodsAdapter(goodsList);
        // Spaces rows with a 10dp separator in colour f2f2f2, converted to pixels for the current
        // screen density.
        LinearItemDivider divider = new LinearItemDivider(LoveHelpGoodsActivity.this, 0, ViewUtils.dp2px(this,10.0F), getResources().getColor(R.color.f2f2f2));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer at once without making any request.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset the page, then empty the list and redraw it, before asking again;
                // setLoveHelpGoods only appends, so skipping the clear would show the old rows
                // followed by a duplicate first page.
                pageModel.reset();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getPresenter().getLoveHelpGoods(userInfo, pageModel);
                // Ends the spinner right away rather than waiting for the presenter's response.
                refreshLayout.finishRefresh();
            }
        });
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public PLoveHelpGoodsImpl newPresent() {
        return new PLoveHelpGoodsImpl();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter that fired the click, so it indexes that adapter's
        // current data.
        LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean eventUlestorepoorDtBean = (LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean) adapter.getData().get(position);
        int viewId = view.getId();
        if (viewId == R.id.tv_add_store) {
            // Drops a tap that follows too soon after the last one, so a double tap cannot send
            // the favourite request twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Favourites the goods by its listing id.
            getPresenter().favouriteAdd(eventUlestorepoorDtBean.getListingId());
        } else if (viewId == R.id.tv_share_goods) {
            if (UtilTools.isFastClick()) {
                return;
            }
            //预置分享数据模型
            ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("爱心扶贫").configByLoveGoods(userInfo, eventUlestorepoorDtBean).setSrcid("AppYlxd_LoveHelp_Prd");
            //预置统计jsonData
            String statisticsJsonData = ShareRequestDataInitUtil.initLoveHelpJsonData(eventUlestorepoorDtBean, shareInfo.getShareTitle(), "1");
            // The share info and statistics JSON built just above travel together to the
            // presenter, which requests the share URL.
            getPresenter().getShareGoodsUrl(shareInfo, statisticsJsonData);
        } else if (viewId == R.id.ll_goods_item) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // The source id is set on the shared analytics manager before the preview request, so
            // events logged during that request carry it.
            UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_LoveHelp_Prd");
            getPresenter().getGoodsPreviewUrl("2", eventUlestorepoorDtBean.getListingId());
        }
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCti() {
        return "爱心扶贫";
    }

    @Override
    public String logCur() {
        return "LoveHelpGoods";
    }

    /**
     * 追加爱心扶贫商品列表
     *
     * @param loveHelpGoodsModel 爱心扶贫商品数据
     */
    public void setLoveHelpGoods( LoveHelpGoodsModel loveHelpGoodsModel) {
        // Appends only when the model, its data and the event list are all non-empty; a null or
        // empty response leaves the current rows untouched.
        if (ValueUtils.isNotEmpty(loveHelpGoodsModel)&&ValueUtils.isNotEmpty(loveHelpGoodsModel.getData())&& ValueUtils.isListNotEmpty(loveHelpGoodsModel.getData().getEvent_ulestorepoor_dt())) {
            adapter.addData(loveHelpGoodsModel.getData().getEvent_ulestorepoor_dt());
        }
    }

    /**
     * 分享商品业务
     *
     * @param shareInfo 商品分享信息
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any earlier dialog before building a new one, so a second share never stacks
        // on top of the first.
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(this).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
