/*
 * Runs the batch-management screen for a list of collected goods. startManageGoods hands the goods
 * over in a static field and the paging, category and origin flags in the intent, and initData
 * reads all of them to build the adapter, toolbar and bottom menu. The user checks rows, or uses
 * select-all, to build the shared selection list. Delete, remove and stick-to-top requests go to
 * the presenter, which calls back into the public set/refresh methods to update the list, the
 * selection and the select-all icon. A separate page model and a reusable dialog handle the
 * disabled goods list, which is reached only from the root-category entry.
 */
package com.selrevio.poststorebase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PBatchManagementImpl;
import com.selrevio.poststorebase.ui.adapter.ManageCollectionGoodsAdapter;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.dialog.DisabledGoodsDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 批量管理
 */
public class BatchManagementActivity extends BaseSwipeBackActivity<PBatchManagementImpl> {

    @BindView(R.id.tv_select_all)
    DrawableTextView tvSelectAll;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.gifRefresh)
    GifImageView gifRefresh;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.edit_menu)
    LinearLayout editMenu;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.ll_all_goods_manage)
    LinearLayout llAllGoodsManage;
    @BindView(R.id.ll_remove)
    LinearLayout llRemove;
    private ManageCollectionGoodsAdapter adapter;
    /**
     * Static so it can carry the list from startManageGoods into the new instance; initData
     * replaces it with an empty list when it is empty and otherwise clears each item's flags.
     */
    private static List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mAllGoods;
    /**
     * Rows the user has checked, kept in step with each item's checked flag by the row handler and
     * by select-all; delete, remove and stick-to-top all act on this list.
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mSelectList = new ArrayList<>();

    /**
     * Paging of the main list, taken from the intent or created fresh; its total is refreshed from
     * each response and passed along with every delete request.
     */
    private PageModel mPageModel;
    /**
     * Paging for the disabled goods dialog, kept apart from the main list so the two page
     * positions never interfere; its PageSize is set to 9 before the header and refresh requests.
     */
    private PageModel mDisabledGoodsPageModel = new PageModel();
    private UserInfo mUserInfo;
    private String mCategoryId;
    private DisabledGoodsDialog mDisabledGoodsDialog;
    /**
     * False for entries from the root category (disabled-goods header button and all-goods menu),
     * true for a single category (remove menu instead).
     */
    private boolean mIsFromSingleClassificationGoods;

    /**
     * Hands the goods over through the static field and opens this screen for a result; finish()
     * always answers with result code BatchManagementCode.
     */
    public static void startManageGoods(Activity activity,
                                        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> allGoods,
                                        PageModel pageModel,
                                        String categoryId, boolean isFromSingleClassificationGoods) {
        // Must be assigned before launch so that initData in the new instance finds the list.
        mAllGoods=allGoods;
        Router.newIntent(activity)
                .to(BatchManagementActivity.class)
                .putSerializable("pageModel", pageModel)
                .putString("categoryId", categoryId)
                .putBoolean("isFromSingleClassificationGoods",isFromSingleClassificationGoods)
                .requestCode(Constant.JumpRequestCode.CollectionRequestCode)
                .launch();
    }

    @Override
    public View getContentLayoutById(LinearLayout llBaseFrameContainer) {
        return LayoutInflater.from(context).inflate(R.layout.activity_batch_management, llBaseFrameContainer, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are only read when an intent exists; a missing page model is replaced further
        // down.
        if (ValueUtils.isNotEmpty(intent)) {
            mCategoryId = intent.getStringExtra("categoryId");
            mPageModel = (PageModel) intent.getSerializableExtra("pageModel");
            mIsFromSingleClassificationGoods = intent.getBooleanExtra("isFromSingleClassificationGoods",false);
        }
        initEmptyView();
        mToolBar.setCenterTitle("批量管理")
                .setNavigationWithClick(view -> this.onBackPressed());
        // Only the root-category entry gets the disabled-goods header button and the all-goods
        // menu; a single-category entry shows the remove menu instead.
        if (!mIsFromSingleClassificationGoods) {// 根分类进来
            View rightView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
            RightViewHolder rightViewHolder = new RightViewHolder(rightView);
            rightViewHolder.tvHeaderRight.setText("失效商品");
            rightViewHolder.tvHeaderRight.setOnClickListener(v -> {
                mDisabledGoodsPageModel.PageSize=9;
                getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
            });
            mToolBar.addRightView(rightView);
            llAllGoodsManage.setVisibility(View.VISIBLE);
            llRemove.setVisibility(View.GONE);
        }else{
            llAllGoodsManage.setVisibility(View.GONE);
            llRemove.setVisibility(View.VISIBLE);
        }

        // An empty list shows the empty view, and a fresh list stands in so the adapter is never
        // handed null.
        if (ValueUtils.isListEmpty(mAllGoods)) {
            showEmpty(3);
            mAllGoods = new ArrayList<>();
        } else {//清除之前全选状态数据和选中状态
            // Items can still carry check flags from an earlier visit, so both flags are cleared
            // before they are shown.
            for (int i = 0; i < mAllGoods.size(); i++) {
                mAllGoods.get(i).setItemChecked(false);
                mAllGoods.get(i).setItemSelected(false);
            }
        }
        if (ValueUtils.isEmpty(mPageModel)) {
            mPageModel = new PageModel();
        }
        mUserInfo =AppManager.getAppManager().getUserInfo();
        adapter = new ManageCollectionGoodsAdapter(mAllGoods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Guards against stacking a second divider if the decoration is already present.
        if (rvCommonRecyclerView.getItemDecorationCount()==0){
            LinearItemDivider lineDivider = new LinearItemDivider
                    (
                            context,
                            0,
                            ViewUtils.dp2px(context, 10),
                            ContextCompat.getColor(context, R.color.f2f2f2)
                    );
            rvCommonRecyclerView.addItemDecoration(lineDivider);
        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        // Pull-down resets the page and reloads; load-more advances the page and requests the next
        // one.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //    下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
                // The indicator is closed right after the request is issued, not when the response
                // arrives.
                refreshLayout.finishRefresh();
            }

            //    加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPageModel.increase();
                getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
                refreshLayout.finishLoadMore();
            }
        });
        // Tapping a row flips its checked flag and its membership in mSelectList, then compares
        // sizes to set select-all: with 5 rows, checking the fifth makes 5 == 5, so the icon shows
        // chosen and status becomes 1; unchecking one gives 4 != 5 and status 0.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_goods_item) {
                if (this.adapter.getData().get(position).isItemChecked()) {//之前勾选上的取消勾选
                    mSelectList.remove(this.adapter.getData().get(position));
                    this.adapter.getData().get(position).setItemChecked(false);
                } else {//之前没有勾选上的勾选上
                    this.adapter.getData().get(position).setItemChecked(true);
                    // The contains check stops the same item from being added twice.
                    if (!mSelectList.contains(this.adapter.getData().get(position))) {
                        mSelectList.add(this.adapter.getData().get(position));
                    }
                }
                //全选更新
                if (this.adapter.getData().size() == mSelectList.size()) {//全选
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    this.adapter.setSelectedStatus(1, false);
                } else {//未全选
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    this.adapter.setSelectedStatus(0, false);
                }
                // Only the tapped row is redrawn; the select-all icon was already updated above.
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void initEmptyView() {
        mEmptyLayout.setEmptyIcon(R.drawable.lv_empty_background, ViewUtils.dp2px(context, 180), ViewUtils.dp2px(context, 91))
                .setEmptyMsg("这里什么也没有哦~");
    }

    @Override
    public PBatchManagementImpl newPresent() {
        return new PBatchManagementImpl();
    }

    @Override
    public void onRetry() {

    }

    /**
     * Every action first drops repeated taps via isFastClick, then checks the selection before
     * touching the presenter or a dialog.
     */
    @OnClick({R.id.tv_select_all, R.id.ll_delete, R.id.ll_up, R.id.ll_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all://全选
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Status -1 or 0 means not all selected, so the tap selects every loaded row and
                // copies the whole adapter data into mSelectList; status 1 clears both.
                if (adapter.getSelectedStatus() == -1 || adapter.getSelectedStatus() == 0) {//全选
                    Logger.e("mSelectList.size()  = " + mSelectList.size());
                    adapter.setSelectedStatus(1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    mSelectList.clear();
                    mSelectList.addAll(adapter.getData());
                } else if (adapter.getSelectedStatus() == 1) {//全不选
                    Logger.e("mSelectList.size()  = = " + mSelectList.size());
                    adapter.setSelectedStatus(-1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    mSelectList.clear();
                }
                break;
            case R.id.ll_delete://删除
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要删除的商品");
                    return;
                }
                showDeleteConfirmDialog(false);
                break;
            // Sticking to the top needs a non-empty selection of at most 10 items that are not
            // already the top rows in the same order.
            case R.id.ll_up://置顶，一次最多10个
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要置顶的商品");
                    return;
                }
                // For example, 11 checked rows give this toast and no request is sent.
                if (mSelectList.size() > 10) {
                    ToastUtil.showShort("一次最多选择10个商品进行置顶");
                    return;
                }
                // canStickTop returning false means the selection already matches the first rows,
                // so a request would change nothing.
                if (!canStickTop(mSelectList,adapter.getData())) {
                    ToastUtil.showShort(context,"当前选中的商品已经置顶");
                    return;
                }
                getPresenter().setSelectedGoodsToTop(mSelectList);
                break;
            // Remove uses the same confirm dialog as delete; only the message text differs.
            case R.id.ll_remove://移除
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (mSelectList.size() == 0) {
                    ToastUtil.showShort("请选择要删除的商品");
                    return;
                }
                showDeleteConfirmDialog(true);
                break;
        }
    }

    /**
     * Bottom confirm sheet shared by delete and remove; the flag only swaps the message to the
     * remove wording.
     */
    private void showDeleteConfirmDialog(boolean isFromSingleClassificationGoods) {
        Dialog dialog = new Dialog(context, R.style.dialog_background_transparent_float_true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_tips_max, null);
        if (isFromSingleClassificationGoods){
            ((TextView)contentView.findViewById(R.id.tv_message)).setText("确定从此分类下移出选中的商品吗");
        }
        dialog.setContentView(contentView);
        dialog.show();
        // The window size is set after show() and only when the dialog has a window; width is the
        // full display width.
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Point size = new Point();
            defaultDisplay.getSize(size);
            attributes.width = size.x;//铺满屏幕宽度
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
        View tvConfirm = contentView.findViewById(R.id.tv_confirm_bottom);
        tvConfirm.setOnClickListener(v -> {
            // Sends the category, the server total and the loaded row count with the selection;
            // false marks the main-list delete, while the disabled-goods dialog passes true. The
            // list itself changes later, in refreshAfterDelete.
            getPresenter().deleteCollectGoods(mCategoryId, mPageModel.total, adapter.getData().size(), mSelectList, false);
            if (dialog.isShowing())
                dialog.dismiss();
        });
        View tvCancel = contentView.findViewById(R.id.tv_cancel_bottom);
        tvCancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Compares each selected item by reference with the row at the same index and returns true at
     * the first mismatch. With rows [A,B,C], selecting [A,B] gives false; [B] or [B,A] gives true,
     * because selection order is the order the rows were tapped.
     */
    private boolean canStickTop(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectList,
                               List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> allData){
        boolean hasToTop = false;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i) != allData.get(i)) {
                hasToTop = true;
                break;
            }
        }
        return hasToTop;
    }

    /**
     * A null model only shows the empty view when nothing is loaded. stopRefresh clears rows and
     * selection before appending. While select-all is active, the selection is rebuilt from all
     * rows, so newly loaded pages are included.
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel model, boolean stopRefresh) {
        if (ValueUtils.isEmpty(model)) {
            if ( adapter.getData().size()== 0) {
                showEmpty(3);
            }
            return;
        }
        if (stopRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            mSelectList.clear();
        }
        if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {
            adapter.addData(model.getData().getResult());

            // total is overwritten by each non-empty page, so the delete request carries the
            // latest server count.
            mPageModel.total = model.getData().getTotalRecords();
            if (adapter.getSelectedStatus()==1) {
                mSelectList.clear();
                mSelectList.addAll(adapter.getData());
            }
        } else if (ValueUtils.isListEmpty(adapter.getData())) {
            showEmpty(3);
        }
    }

    /**
     * Moves the selection to the front in selection order, unchecks those rows and resets
     * select-all. For example, rows [A,B,C,D] with selection [C,A] become [C,A,B,D].
     */
    public void setSelectedGoodsToTopOk(){
        adapter.getData().removeAll(mSelectList);
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo selectGood:mSelectList){
            selectGood.setItemChecked(false);
        }
        adapter.getData().addAll(0, mSelectList);
        mSelectList.clear();
        // Status -1 is the same unselected state the select-all tap treats like 0.
        adapter.setSelectedStatus(-1);
        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
        adapter.notifyDataSetChanged();
        rvCommonRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * 删除完成后刷新列表
     */
    public void refreshAfterDelete() {
        // Drops the selected rows from the list and clears the selection; the scroll to the top is
        // skipped when nothing is left.
        adapter.getData().removeAll(mSelectList);
        mSelectList.clear();
        adapter.notifyDataSetChanged();
        if (adapter.getData().size()!=0){
            rvCommonRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns when the model or its data is null. An empty result returns only on the first page
     * (startIndex 0); an empty later page still reaches the dialog. The dialog is built once, and
     * later responses go through refreshData with a first-page flag.
     */
    public void setDisabledGoods(CollectionGoodsListModel model) {
        if (ValueUtils.isEmpty(model)
                || ValueUtils.isEmpty(model.getData())
                || ValueUtils.isListEmpty(model.getData().getResult())) {
            if (mDisabledGoodsPageModel.startIndex==0 || ValueUtils.isEmpty(model) || ValueUtils.isEmpty(model.getData())) {
                return;
            }
        }
        // The timestamp is stored per user by appending the user's id to the key.
        AppManager.mAppSpUtils.put("disabledGoodsTime"+mUserInfo.getUsrOnlyid(), System.currentTimeMillis());
        if (mDisabledGoodsDialog == null) {
            mDisabledGoodsDialog = new DisabledGoodsDialog(context, model.getData().getResult(), model.getData().getTotalRecords(), new DisabledGoodsDialog.OnDialogRefreshLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    mDisabledGoodsPageModel.increase();
                    getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                }

                @Override
                public void onRefresh() {
                    // PageSize is set again after reset so refreshed pages keep a size of nine.
                    mDisabledGoodsPageModel.reset();
                    mDisabledGoodsPageModel.PageSize= 9;
                    getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                }

                @Override
                public void onDelete(int totalRecords, int loadSize, List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectList) {
                    ((PBatchManagementImpl)getPresenter()).deleteCollectGoods("",totalRecords, loadSize, selectList,true);
                }
            });
        } else {
            // startIndex 0 tells the dialog that this page replaces its list rather than appending
            // to it.
            mDisabledGoodsDialog.refreshData(model.getData().getResult(),mDisabledGoodsPageModel.startIndex ==0,model.getData().getTotalRecords());
        }
        mDisabledGoodsDialog.show();
    }

    /**
     * Forwards deletion results only while the disabled goods dialog exists and is showing;
     * otherwise they are dropped.
     */
    public void refreshDisableDialogAfterDelete(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectList) {
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog)&&mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.disableDialogAfterDelete(selectList);
        }
    }
    //删除后没有数据了，显示空视图
    public void setEmptyView() {
        // Resets the select-all icon and status along with the empty view so the screen holds no
        // stale selection state.
        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
        adapter.setSelectedStatus(0, false);
        showEmpty(3);
    }

    @Override
    public void finish() {
        // Always reports BatchManagementCode to the caller, which used CollectionRequestCode.
        setResult(Constant.JumpResultCode.BatchManagementCode);
        super.finish();
    }

    @Override
    public String logCur() {
        return "BatchManagement";
    }

    @Override
    public String logCti() {
        return "批量管理";
    }

    /**
     * Holds the inflated header view that initData adds to the toolbar; binding happens in the
     * constructor, so the field is set as soon as the holder exists.
     */
    static class RightViewHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        RightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
