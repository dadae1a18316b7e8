/*
 * Shows one category's goods in a paged, pull-to-refresh list where the user ticks goods to add.
 * newInstance puts the category name and the already-added ids into the arguments and shares the
 * caller's selection list. initData reads them and wires up the list, the refresh/load-more
 * listener and the click handler. Refresh and load-more ask the presenter for a page, passing both
 * id lists; setCollectionCategoryGoods takes the reply, replaces or appends rows, updates the
 * total and caches the model. When the tab becomes visible again, setUserVisibleHint re-applies
 * the shared selection to that cached model through the presenter.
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

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PSingleClassificationAddGoodsImpl;
import com.selrevio.poststorebase.ui.adapter.SingleClassificationManageGoodsAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 单品分类 - 添加商品 - 商品列表 fragment
 */
public class SingleClassificationAddGoodsFragment extends BaseFragment<PSingleClassificationAddGoodsImpl> {

    /**
     * Bundle keys: newInstance writes them, and initData and setUserVisibleHint read them back.
     */
    private static final String CATEGORY_NAME = "single_classification_tab_name";
    private static final String GOODS_IDS = "goods_has_added_ids";

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    //商品列表适配器
    private SingleClassificationManageGoodsAdapter manageGoodsAdapter;

    /**
     * Rows shown by the adapter; handed to it once in initData.
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();//存储商品列表数据

    /**
     * Ids of goods already in the category. Every presenter request receives this list, and rows
     * marked as collected cannot be toggled in the click handler.
     */
    private ArrayList<String> mHasAddedGoodsIds = new ArrayList<>();

    /**
     * Paging state. total is set from each non-empty reply and compared with the loaded row count
     * to decide whether load-more fetches another page.
     */
    private PageModel pageModel;

    /**
     * Static, so every instance shares the one list from the latest newInstance call. Clicks and
     * setUserVisibleHint change that list in place, so the caller's list sees the same changes.
     * A fragment the system recreates without newInstance starts from an empty list.
     */
    private static ArrayList<String> mAddingGoodsIds = new ArrayList<>();//记录选中的商品列表数据

    // 是否没有更多数据
    private boolean hasNoMoreData;

    //分类名称
    private String categoryName;

    /**
     * Set only from a reply with a non-empty result, so setUserVisibleHint can re-match selections
     * against rows already received.
     */
    private CollectionGoodsListModel mGoodsModel;//缓存已经调用过的商品数据

    /**
     * The two lists are handled differently: hasAddedGoodsIds travels in the arguments, while
     * mAddingIds is held by reference in the static field, so ticks made in any tab land in the
     * caller's list.
     */
    public static SingleClassificationAddGoodsFragment newInstance(String categoryName, ArrayList<String> hasAddedGoodsIds, ArrayList<String> mAddingIds) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_NAME, categoryName);
        bundle.putStringArrayList(GOODS_IDS, hasAddedGoodsIds);
        SingleClassificationAddGoodsFragment fragment = new SingleClassificationAddGoodsFragment();
        fragment.setArguments(bundle);
        mAddingGoodsIds = mAddingIds;
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        LayoutInflater from = LayoutInflater.from(mContext);
        return from.inflate(R.layout.view_common_smart_refresh_layout, linearLayout, true);
    }

    /**
     * The first argument tells the presenter whether categoryName equals the literal 全部商品. The
     * third is always true in this fragment.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        ((PSingleClassificationAddGoodsImpl) getPresenter()).getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without arguments, categoryName stays null and mHasAddedGoodsIds keeps its initial empty
        // list.
        if (ValueUtils.isNotEmpty(getArguments())) {
            categoryName = getArguments().getString(CATEGORY_NAME);
            mHasAddedGoodsIds = getArguments().getStringArrayList(GOODS_IDS);
        }

        pageModel = new PageModel();
        manageGoodsAdapter = new SingleClassificationManageGoodsAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The count check keeps repeated setup on the same RecyclerView from stacking a second 5dp
        // divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider left = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5.0F), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(left);
        }
        rvCommonRecyclerView.setAdapter(manageGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Stop when everything is loaded. For example, with total 25 and 25 rows shown,
                // the footer switches to no-more-data without a spinner and no request is sent.
                if (pageModel.total <= manageGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshlayout.finishLoadMore();
                    return;
                }
                // After an earlier no-more-data state, a gray progress drawable is put back and
                // the footer's no-more flag is cleared before fetching.
                if (hasNoMoreData) {
                    ProgressDrawable graphicView = new ProgressDrawable();
                    graphicView.setColor(0xff666666);
                    loadMore.setProgressDrawable(graphicView).setNoMoreData(false);
                }
                // The page is advanced first, so the request carries the next page.
                pageModel.increase();
                ((PSingleClassificationAddGoodsImpl) getPresenter()).getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Paging is restarted before the same request that load-more uses.
                pageModel.reset();
                ((PSingleClassificationAddGoodsImpl) getPresenter()).getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
                refreshlayout.finishRefresh();
            }
        });

        //商品点击事件
        manageGoodsAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Rapid repeat taps are dropped, so one tap cannot toggle an item twice.
            if (UtilTools.isFastClick()) {
                return;
            }

            //若item为已添加状态点击时给出提示
            if (((CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) manageGoodsAdapter.getData().get(i)).isItemCollectedChecked()) {
                ToastUtil.showShort("当前商品已添加");
                return;
            }

            Logger.e("categoryName= " + "点击前" + mAddingGoodsIds.toString());
            // The old state is read before it is flipped, and that old value decides below whether
            // the id leaves or joins the shared selection. For example, an unticked item with id X
            // becomes ticked and X is appended.
            boolean itemChecked = ((CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) manageGoodsAdapter.getData().get(i)).isItemChecked();
            //更新adapter列表中的数据,刷新adapter数据列表及点击的位置
            (manageGoodsAdapter.getData().get(i)).setItemChecked(!itemChecked);
            // Only the tapped row is redrawn.
            manageGoodsAdapter.notifyItemChanged(i);

            //同步更新选中数据列表中的商品id
            if (itemChecked) {
                // Removes the first matching id string from the shared list.
                mAddingGoodsIds.remove(manageGoodsAdapter.getData().get(i).getListId());
            } else {
                mAddingGoodsIds.add(manageGoodsAdapter.getData().get(i).getListId());
            }

            Logger.e("categoryName= " + "点击后" + mAddingGoodsIds.toString());
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // categoryName is read from the arguments here if initData has not run yet. While it is
        // empty, this clears the shared selection list for every tab.
        if (ValueUtils.isStrEmpty(categoryName) && ValueUtils.isNotEmpty(getArguments())) {
            categoryName = getArguments().getString(CATEGORY_NAME);
        }
        Logger.d("setUserVisibleHint 分类名称=" + categoryName + "  即将添加的个数" + mAddingGoodsIds.size());
        //若当前分类名称为空，则清空即将添加的商品列表id
        if (ValueUtils.isStrEmpty(categoryName) && ValueUtils.isListNotEmpty(mAddingGoodsIds)) {
            mAddingGoodsIds.clear();
        }
        // Re-matching needs all of these: the tab is shown, the root view exists, at least one
        // pending selection and a cached reply. Otherwise nothing happens.
        if (isVisibleToUser && isVisible() &&
                ValueUtils.isNotEmpty(mRootView) &&
                ValueUtils.isListNotEmpty(mAddingGoodsIds) &&
                ValueUtils.isNotEmpty(mGoodsModel) &&
                ValueUtils.isNotEmpty(mGoodsModel.getData())) {
            Logger.e("01 categoryName=" + mAddingGoodsIds.toString() + "当前所有数据:" + mGoodsModel.getData().getResult().size() + "适配器数据:" + manageGoodsAdapter.getData().size());

            //缓存数据条数与适配器数据不一致时，以适配器数据为准
            if (mGoodsModel.getData().getResult().size() != manageGoodsAdapter.getData().size()) {
                mGoodsModel.getData().getResult().clear();
                mGoodsModel.getData().setResult(manageGoodsAdapter.getData());
            }

            Logger.e("11 categoryName=" + mAddingGoodsIds.toString() + "当前所有数据:" + mGoodsModel.getData().getResult().size() + "适配器数据:" + manageGoodsAdapter.getData().size());
            //在缓存数据的基础上重新匹配选中状态
            ((PSingleClassificationAddGoodsImpl) getPresenter()).matchGoodsById(mGoodsModel, mHasAddedGoodsIds, mAddingGoodsIds, false);
        }
    }

    @Override
    public PSingleClassificationAddGoodsImpl newPresent() {
        return new PSingleClassificationAddGoodsImpl();
    }

    /**
     * 设置商品列表数据
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel goodsModel, boolean record) {

        // A null reply keeps any rows already shown; the empty state 3 appears only when nothing
        // has been loaded.
        if (ValueUtils.isEmpty(goodsModel)) {
            if (manageGoodsAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }

        showEmpty(1001);

        // A first page always replaces the rows. Later pages append when record is true and
        // replace otherwise. In every branch, an empty result leaves total and mGoodsModel
        // unchanged.
        if (pageModel.startIndex == 0) {
            if (ValueUtils.isNotEmpty(goodsModel.getData()) && ValueUtils.isListNotEmpty(goodsModel.getData().getResult())) {
                manageGoodsAdapter.replaceData(goodsModel.getData().getResult());
                // This total feeds the check at the start of onLoadMore.
                pageModel.total = goodsModel.getData().getTotalRecords();
                //上一次调用的商品数据
                mGoodsModel = goodsModel;
            } else {
                if (ValueUtils.isListEmpty(manageGoodsAdapter.getData())) {
                    showEmpty(3);
                }
            }
        } else {
            if (ValueUtils.isNotEmpty(goodsModel.getData()) && ValueUtils.isListNotEmpty(goodsModel.getData().getResult())) {
                if (record) {//追加数据
                    manageGoodsAdapter.addData(goodsModel.getData().getResult());
                } else {//替换数据
                    manageGoodsAdapter.replaceData(goodsModel.getData().getResult());
                }
                pageModel.total = goodsModel.getData().getTotalRecords();
                //上一次调用的商品数据
                mGoodsModel = goodsModel;
            } else {
                if (ValueUtils.isListEmpty(manageGoodsAdapter.getData())) {
                    showEmpty(3);
                }
            }
        }
    }
}
