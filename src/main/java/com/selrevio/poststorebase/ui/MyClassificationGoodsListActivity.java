/*
 * Shows the goods of one category, passed in through the intent, as a paged list with
 * pull-to-refresh and load-more. initData reads the category, sets up the RecyclerView and
 * adapter, and installs the refresh and load-more listener. Every load sends the category id and
 * the shared mPageModel to the presenter. setCollectionCategoryGoods takes a returned page and
 * either appends rows or replaces them, and records the total that later load-more checks use. The
 * two bottom buttons open the add-goods screen or batch management, and a matching result on
 * return resets paging and reloads.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.presents.PMyClassificationGoodsListImpl;
import com.selrevio.poststorebase.ui.adapter.ManageSingleClassGoodsAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 分类商品列表
 */

public class MyClassificationGoodsListActivity extends BaseSwipeBackActivity<PMyClassificationGoodsListImpl> {
    /**
     * Intent extra key for the CategoryItemsBean that initData reads with getSerializableExtra;
     * the caller must supply it.
     */
    public static final String CATEGORY_BEAN = "category_bean";
    @BindView(R2.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R2.id.ll_menu_left)
    LinearLayout llMenuLeft;
    @BindView(R2.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R2.id.view_red_point)
    View viewRedPoint;
    @BindView(R2.id.rl_menu_right)
    RelativeLayout rlMenuRight;
    @BindView(R2.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    /**
     * Category whose goods are listed. It is set only from the intent, and every request and the
     * toolbar title dereference it.
     */
    private CategoryModel.DataBean.CategoryItemsBean mCategoryItemsBean;
    /**
     * Backing list given to the adapter's constructor in initData; rows are later changed through
     * the adapter's methods.
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mAllGoods = new ArrayList<>();
    private ManageSingleClassGoodsAdapter adapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Paging state shared by load-more, refresh, onActivityResult and setCollectionCategoryGoods:
     * PageIndex chooses append or replace, and total bounds load-more. The same object is also
     * passed to BatchManagementActivity.
     */
    private PageModel mPageModel;
    /**
     * Set once load-more finds every row loaded. From then on, each load-more that goes ahead
     * rebuilds the footer's progress drawable.
     */
    private boolean hasNoMoreData;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests the current page with true as the third argument, whatever isRefresh is.
        getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
    }

    @Override
    public void finish() {
        // Every exit, including back, reports MyClassificationGoodsListCode, whether or not the
        // goods changed.
        setResult(Constant.JumpResultCode.MyClassificationGoodsListCode);
        super.finish();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        // With attachToRoot true, the layout is added to container and container is what gets
        // returned.
        return LayoutInflater.from(this).inflate(R.layout.activity_my_classification_goods_list, container, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent extra the bean stays null, and the next line needs it for the title.
        if (ValueUtils.isNotEmpty(intent))
            mCategoryItemsBean = (CategoryModel.DataBean.CategoryItemsBean) intent.getSerializableExtra(CATEGORY_BEAN);
        //toolbar
        mToolBar.setCenterTitle(mCategoryItemsBean.getCategoryName()).setNavigationWithClick(v -> onBackPressed());
        mPageModel = new PageModel();
        adapter = new ManageSingleClassGoodsAdapter(mAllGoods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only when none is attached yet, so dividers never stack; the gap is 10
        // dp converted to pixels.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration itemDecoration = new LinearItemDivider(context
                    , 0
                    , ViewUtils.dp2px(context, 10.0F)
                    , ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);

        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: total 25 with 25 rows shown marks no more data, clears the progress
                // drawable and stops without sending a request.
                if (mPageModel.total <= adapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Restores a grey progress indicator and clears the no-more-data state before the
                // next page is fetched.
                if (hasNoMoreData) {
                    ProgressDrawable mProgressDrawable = new ProgressDrawable();
                    mProgressDrawable.setColor(0xFF666666);
                    loadMore.setProgressDrawable(mProgressDrawable).setNoMoreData(false);
                }
                // Advancing first makes PageIndex exceed 1, so setCollectionCategoryGoods appends
                // the response instead of replacing the rows.
                mPageModel.increase();
                getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
                // The footer animation ends as soon as the request is sent; it does not wait for
                // the response.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging before asking for the list again, this time passing false as the
                // third argument.
                mPageModel.reset();
                getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, false);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public PMyClassificationGoodsListImpl newPresent() {
        return new PMyClassificationGoodsListImpl();
    }

    @Override
    public String logCti() {
        return "分类商品列表";
    }

    @Override
    public String logCur() {
        return "MyClassificationGoodsList";
    }

    @OnClick({R2.id.tv_menu_left, R2.id.tv_menu_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Collects the listId of every row shown, so the add screen receives them under
        // "categoryIdList".
        if (id == R.id.tv_menu_left) {//添加商品
            // isFastClick drops rapid repeat taps so the screen is not launched twice.
            if (UtilTools.isFastClick())
                return;
            ArrayList<String> goodsIds = new ArrayList<>();
            List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data = adapter.getData();
            if (ValueUtils.isListNotEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    goodsIds.add(data.get(i).getListId());
                }
            }
            // Pairs with the AddGoodsToSingleClassification check in onActivityResult.
            Router.newIntent(this)
                    .to(SingleClassificationAddGoodsActivity.class)
                    .putStringArrayList("categoryIdList", goodsIds)
                    .putString("categoryId", mCategoryItemsBean.getIdForCate())
                    .requestCode(Constant.JumpRequestCode.SingleClassificationAddGoodsCode).launch();
        } else if (id == R.id.tv_menu_right) {//管理商品
            if (UtilTools.isFastClick())
                return;
            // Management needs at least one row; with none, a toast asks the user to add goods
            // first.
            if (ValueUtils.isListEmpty(adapter.getData())) {
                ToastUtil.showShort("请添加当前分类的商品");
                return;
            }
            // Passes the adapter's current rows, the shared mPageModel and the category id; a
            // BatchManagementCode result then triggers a reload in onActivityResult.
            BatchManagementActivity.startManageGoods(this, adapter.getData(), mPageModel
                    , mCategoryItemsBean.getIdForCate(), true);
        }
    }

    /**
     * Presenter callback. A non-empty first page replaces the shown rows and a later page is
     * appended to them. An empty or missing result shows the empty view, but only when no rows
     * are loaded yet and no empty view exists.
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel goodsListModel) {
        // Example: after one load-more PageIndex is 2, so the page is appended; on the first page
        // it replaces the rows.
        boolean append = mPageModel.PageIndex > 1;
        if (ValueUtils.isNotEmpty(goodsListModel)) {
            if (ValueUtils.isNotEmpty(goodsListModel.getData())
                    && ValueUtils.isListNotEmpty(goodsListModel.getData().getResult())) {
                if (append) {
                    adapter.addData(goodsListModel.getData().getResult());
                } else if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    // A first-page response replaces the rows rather than appending to them.
                    adapter.replaceData(goodsListModel.getData().getResult());
                } else {
                    adapter.setNewData(goodsListModel.getData().getResult());
                }
                // totalRecords becomes the bound that onLoadMore compares with the number of rows
                // shown.
                mPageModel.total = goodsListModel.getData().getTotalRecords();
            } else if (ValueUtils.isListEmpty(adapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                adapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        } else if (ValueUtils.isListEmpty(adapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
            mEmptyLayout = new EmptyLayout(context);
            mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
            adapter.setEmptyView(mEmptyLayout);
            mEmptyLayout.setRetryListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||. BatchManagementCode therefore reloads after any request,
        // but AddGoodsToSingleClassification only after SingleClassificationAddGoodsCode.
        if (requestCode == Constant.JumpRequestCode.SingleClassificationAddGoodsCode && resultCode == Constant.JumpResultCode.AddGoodsToSingleClassification
                ||
                resultCode == Constant.JumpResultCode.BatchManagementCode) {
            // Resets paging and then reloads from the first page with true as the third argument.
            mPageModel.reset();
            adapter.notifyDataSetChanged();
            getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
        }
    }
}
