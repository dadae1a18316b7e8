/*
 * Shows the user's category list and lets them reorder, rename, delete and create categories, with
 * a presenter doing the requests. The presenter loads the list with getCategoryList; the public
 * setCategory, refreshDataAfterDeleteCategory and setHandleData methods update the screen and its
 * state. The toolbar's right-hand button toggles the adapter between view and edit mode. Leaving
 * edit mode sends the whole list to saveAllCategory when the last drag moved an item, isHandleData
 * is set, or an item still has an edit position. Outside edit mode, tapping a row opens the goods
 * list for that category, and a matching result reloads the categories.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.presents.PMyClassificationImpl;
import com.selrevio.poststorebase.ui.adapter.MyClassificationAdapter;
import com.selrevio.poststorebase.utils.TextWatcher;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.AddClearButtonEditText;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.EmptyLayout;
import com.selrevio.poststorebase.widget.dialog.UleDialog;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description :我的分类Activity
 */
public class MyClassificationActivity extends BaseSwipeBackActivity<PMyClassificationImpl> {

    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_create_classification)
    DrawableTextView tvCreateClassification;
    @BindView(R.id.ll_create_classification)
    LinearLayout llCreateClassification; //创建分类按钮

    private MyClassificationAdapter myClassificationAdapter;
    /**
     * Empty list given to the adapter when it is built; later loads go through replaceData in
     * setCategory.
     */
    private List<CategoryModel.DataBean.CategoryItemsBean> categoryItems = new ArrayList<>();
    /**
     * Created once by initEmptyView and then reused as the adapter's empty view.
     */
    private EmptyLayout mEmptyLayout;
    // 是否有没保存的操作
    private boolean isHandleData = false;
    /**
     * Start and end positions of the most recent drag. Both start at 0, so before any drag they
     * never trigger a save on their own.
     */
    private int mFromPosition;
    private int mToPosition;
    /**
     * Built on the first entry into edit mode and reused on later entries.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Each view update asks the presenter for a fresh category list.
        getPresenter().getCategoryList(true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCti() {
        return "我的分类";
    }

    @Override
    public String logCur() {
        return "MyClassification";
    }

    @Override
    public PMyClassificationImpl newPresent() {
        return new PMyClassificationImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout llBodyRoot) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_classification, llBodyRoot, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's right-hand button is a separately inflated view whose label switches
        // between edit and done as the mode toggles.
        final View view = View.inflate(this, R.layout.view_my_category, null);
        ViewHolder holder = new ViewHolder(view);
        holder.tvMyCategory.setText(getText(R.string.edit));
        holder.tvMyCategory.setOnClickListener(v -> {
            // The adapter is created later in initData, so this check covers a tap that arrives
            // before it exists.
            if (ValueUtils.isNotEmpty(myClassificationAdapter)) {
                // 切换编辑状态
                myClassificationAdapter.setEditStatus(!myClassificationAdapter.isEditStatus());
                Logger.e("状态" + myClassificationAdapter.isEditStatus());
                // 是否显示最下面的创建分类
                setCategoryCreateBtn(myClassificationAdapter.isEditStatus());
                if (myClassificationAdapter.isEditStatus()) {
                    //设置可拖动效果
                    enableDragItem();
                    // The first entry into edit mode builds and attaches an ItemTouchHelper; later entries reuse it.
                    mToolBar.setCenterTitle("编辑分类");
                    holder.tvMyCategory.setText("完成");
                    myClassificationAdapter.notifyDataSetChanged();
                    llCreateClassification.setVisibility(View.GONE);
                } else {
                    // Leaving edit mode turns dragging off and resets the adapter's edit-state
                    // data before the list is redrawn.
                    myClassificationAdapter.disableDragItem();
                    mToolBar.setCenterTitle(R.string.my_category);
                    holder.tvMyCategory.setText("编辑");
                    // The save check below uses only the last drag's positions. For example, a
                    // single drag from 3 back to 3 leaves them equal, so no save is sent unless
                    // isHandleData is set or getEditPosition is not -1.
                    myClassificationAdapter.initEditStatusData();
                    myClassificationAdapter.notifyDataSetChanged();
                    // 如果用户是同一个位置 操作之和 就不传保存接口了
                    if (mFromPosition != mToPosition
                            || isHandleData
                            || myClassificationAdapter.getEditPosition() != -1) {
                        // 保存全部分类名
                        getPresenter().saveAllCategory(myClassificationAdapter.getData());
                    }

                    // After editing, the bottom create button shows only when items remain; with
                    // no items, the empty view's own button offers creation instead.
                    if (ValueUtils.isListEmpty(myClassificationAdapter.getData())) {
                        llCreateClassification.setVisibility(View.GONE);
                    } else {
                        llCreateClassification.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // addRightView returns the toolbar, so the title and back navigation can be chained onto
        // it.
        mToolBar.addRightView(view)
                .setCenterTitle(R.string.my_category)
                .setNavigationWithClick(v -> onBackPressed());
        // recyclerview设置
        myClassificationAdapter = new MyClassificationAdapter(this, categoryItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCommonRecyclerView.setLayoutManager(layoutManager);
        // Rows are separated by a 1dp divider in the f2f2f2 colour resource.
        LinearItemDivider deco = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 1.0F),
                ContextCompat.getColor(this, R.color.f2f2f2));
        rvCommonRecyclerView.addItemDecoration(deco);
        // Child clicks are routed by view id: the remove icon, the clear-text icon, or the name
        // text.
        myClassificationAdapter.setOnItemChildClickListener((adapter, view13, position) -> {
            int id = view13.getId();
            if (id == R.id.iv_click_remove) {
                // Fast repeated taps are ignored so that only one delete dialog opens.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // 移除选中item
                showDeleteConfirmDialog(position, myClassificationAdapter.getData().get(position));
            } else if (id == R.id.iv_clear_contents) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Only the temporary name is emptied and the row is flagged as being edited, then
                // just that row is redrawn.
                myClassificationAdapter.getData().get(position).setTempCategoryName("");
                myClassificationAdapter.getData().get(position).setEditItem(true);
                myClassificationAdapter.notifyItemChanged(position);
            } else if (id == R.id.tv_categoryName) {
                // 编辑分类
                if (myClassificationAdapter.isEditStatus()) { // 编辑状态下修改名称
                    // Resetting every row first leaves only the tapped row in edit state, which is
                    // why the whole list is redrawn.
                    myClassificationAdapter.initEditStatusData();
                    myClassificationAdapter.getData().get(position).setEditItem(true);
                    myClassificationAdapter.notifyDataSetChanged();
                }
            }
        });
        rvCommonRecyclerView.setAdapter(myClassificationAdapter);
        // 开启拖拽事件
        myClassificationAdapter.setOnItemDragListener(onItemDragListener);
        // The refresh indicator is closed at once, without waiting for the reload request to
        // finish.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getCategoryList(true);
            refreshLayout.finishRefresh();
        });
        // Taps open the goods list only outside edit mode. Its request code is matched in
        // onActivityResult.
        myClassificationAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // 编辑状态走其他的逻辑
            if (!myClassificationAdapter.isEditStatus()) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                //跳转到查看商品信息界面
                CategoryModel.DataBean.CategoryItemsBean bean = myClassificationAdapter.getData().get(position);
                // The whole category bean goes along as a Serializable under category_bean, and
                // the request code lets onActivityResult recognise the return.
                Router.newIntent(context)
                        .to(MyClassificationGoodsListActivity.class)
                        .putSerializable("category_bean", bean)
                        .requestCode(Constant.JumpRequestCode.MyClassificationCode)
                        .launch();
            }
        });
    }


    // 拖拽事件
    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            // Records where the drag began so that onItemDragEnd can tell whether the item really
            // moved.
            mFromPosition = pos;
            // 拖拽时 刷新头和footer需要禁用 等拖拽完成在打开
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Only a drag that ends at a different index marks unsaved changes. For example, a
            // drag from 2 to 5 sets isHandleData, while a drag from 3 to 3 leaves it unchanged.
            mToPosition = pos;
            if (mFromPosition != mToPosition) {
                isHandleData = true;
            }
            // Refresh and load-more are re-enabled at every drag end, mirroring the disable at
            // drag start.
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
        }
    };

    // 初始化缺省页面
    private void initEmptyView() {
        // Because of this guard, the empty view is built and attached to the adapter only once.
        if (mEmptyLayout != null) {
            return;
        }
        mEmptyLayout = new EmptyLayout(context);
        mEmptyLayout.setEmptyIcon(R.drawable.tips_category, ViewUtils.dp2px(context, 180.0F), ViewUtils.dp2px(context, 91.0F))
                .setEmptyMsg(getString(R.string.tip_category))
                .setEmptyBtn("创建分类", v -> showNewClassDialog());
        // 只显示空页面
        mEmptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
        myClassificationAdapter.setEmptyView(mEmptyLayout);
        // The activity itself is the retry listener; setCategoryCreateBtn later removes or
        // restores it.
        mEmptyLayout.setRetryListener(this);
    }

    // 是否显示底部创建分类按钮
    private void setCategoryCreateBtn(boolean isShow) {
        //缺省页面点击
        initEmptyView();
        // In edit mode the empty view's create button and retry listener are removed, so an empty
        // list offers no creation until edit mode ends.
        if (isShow) { //编辑状态下隐藏
            mEmptyLayout.hideEmptyBtn();
            mEmptyLayout.setRetryListener(null);
        } else {
            mEmptyLayout.showEmptyBtn();
            mEmptyLayout.setRetryListener(this);
        }
    }

    // 设置分类可拖动
    private void enableDragItem() {
        // Does nothing if the adapter has not been created yet.
        if (myClassificationAdapter != null) {
            if (mItemTouchHelper == null) {
                ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myClassificationAdapter);
                mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
                mItemTouchHelper.attachToRecyclerView(rvCommonRecyclerView);
                //设置可拖拽方向
                mItemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }
            // Every entry into edit mode re-enables dragging on the adapter with the same helper.
            myClassificationAdapter.enableDragItem(mItemTouchHelper);
        }
    }

    // 删除分类弹窗
    private void showDeleteConfirmDialog(int position, CategoryModel.DataBean.CategoryItemsBean categoryItemsBean) {
        // 移除分类
        UleDialog uleDialog = new UleDialog(context);
        // Confirm asks the presenter to delete by the category's id together with its list
        // position, then dismisses the dialog. The row itself is not removed here.
        uleDialog.setGravity(Gravity.CENTER).setStrTitle("提示")
                .setStrMessage("确定要删除分类吗？").setStrThirdHint("删除分类后分类下的商品一并移出").setStrCancelBtn("取消").setStrConfirmBtn("确定").setMargin(ViewUtils.dp2px(context, 20.0F), 0, ViewUtils.dp2px(context, 20.0F), 0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog uleDialog) {
                        // 删除分类
                        getPresenter().deleteCategory(position, categoryItemsBean.getIdForCate());
                        // Both buttons dismiss the dialog only if it is still showing.
                        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                            uleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog uleDialog) {
                        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                            uleDialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * 删除成功后刷新列表
     */
    public void refreshDataAfterDeleteCategory(int position) {
        // The bounds check skips a stale position, such as 5 when only five items remain (indices
        // 0 to 4). The visibility update below runs either way.
        if (ValueUtils.isNotEmpty(myClassificationAdapter) && position >= 0 && position < myClassificationAdapter.getData().size()) {
            myClassificationAdapter.getData().remove(position);
            myClassificationAdapter.notifyItemRemoved(position);
            this.isHandleData = true;
        }
        // Edit mode always hides the bottom button; otherwise the button shows only while at least
        // one item remains.
        if (myClassificationAdapter.isEditStatus()) { // 编辑状态隐藏创建分类按钮地
            llCreateClassification.setVisibility(View.GONE);
        } else {
            if (myClassificationAdapter.getData().size() == 0) {
                llCreateClassification.setVisibility(View.GONE);
            } else {
                llCreateClassification.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCategory(List<CategoryModel.DataBean.CategoryItemsBean> categoryList) {
        // An empty result keeps the current items. With none loaded, the empty view is set up and
        // the bottom button hidden; otherwise the button stays visible.
        if (ValueUtils.isListEmpty(categoryList)) {
            if (myClassificationAdapter.getData().size() == 0) {
                //缺省页面点击
                initEmptyView();
                llCreateClassification.setVisibility(View.GONE);
            } else {
                llCreateClassification.setVisibility(View.VISIBLE);
            }
            return;
        }
        // A non-empty result replaces every adapter item and shows the bottom create button.
        llCreateClassification.setVisibility(View.VISIBLE);
        myClassificationAdapter.replaceData(categoryList);
    }

    @OnClick(R.id.tv_create_classification)
    public void onViewClicked() {
        // Fast repeated taps are dropped, so only one create dialog opens.
        if (UtilTools.isFastClick()) {
            return;
        }
        showNewClassDialog();
    }

    /**
     * Sets or clears the unsaved-change flag that, together with the drag positions, decides
     * whether leaving edit mode saves.
     */
    public void setHandleData(boolean isHandle) {
        this.isHandleData = isHandle;
    }

    // 新建分类弹窗
    private void showNewClassDialog() {

        // setContentView must run before EditClassificationHolder binds, because the bound views
        // come from that layout.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        dialog.setContentView(R.layout.dialog_new_create_classification);
        EditClassificationHolder holder = new EditClassificationHolder(dialog);

        holder.tvCancel.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        /** 监听键盘输入 */
        holder.etClassName.addTextChangedListener(new TextWatcher(6, holder.etClassName));

        // Confirm does nothing when ValueUtils judges the field empty, and shows a toast when the
        // text is only whitespace. Otherwise it creates the trimmed name, so "  Tea " becomes
        // "Tea", and closes the dialog.
        holder.tvConfirm.setOnClickListener(v -> {
            if (ValueUtils.isNotEmpty(holder.etClassName.getText())) {
                String className = holder.etClassName.getText().toString().trim();
                if (ValueUtils.isStrEmpty(className)) {
                    ToastUtil.showShort("请输入分类名称");
                    return;
                }
                getPresenter().createCategory(className);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window size is changed after show(); both width and height are stretched to
        // MATCH_PARENT.
        Window dialogWindow = dialog.getWindow();
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置窗口宽度为铺满
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 设置窗口高度为铺满
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 将属性设置给窗口
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void finish() {
        // Every finish reports MyClassificationCode, whether or not anything changed.
        setResult(Constant.JumpResultCode.MyClassificationCode);
        super.finish();
    }

    /**
     * 跳转返回的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the goods list returns MyClassificationGoodsListCode.
        if (requestCode == Constant.JumpRequestCode.MyClassificationCode && resultCode == Constant.JumpResultCode.MyClassificationGoodsListCode) {
            // 更新商品数量
            getPresenter().getCategoryList(true);
        }
    }

    /**
     * Holds the toolbar's right-hand button, bound with ButterKnife from the inflated
     * view_my_category view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_my_category)
        AppCompatTextView tvMyCategory;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner, non-static holder for the create dialog's name field and its cancel and confirm
     * buttons, bound from the Dialog.
     */
    class EditClassificationHolder {
        @BindView(R.id.et_class_name)
        AddClearButtonEditText etClassName;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        EditClassificationHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }


    }
}
