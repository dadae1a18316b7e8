/*
 * Shows a bottom sheet with a three-column grid of CollectGoodsInfo items that the user can
 * toggle, delete, page and refresh. Paging and refreshing are not done here: the dialog asks
 * OnDialogRefreshLoadMoreListener for data, and new items can only enter through refreshData.
 * Deleting likewise hands the selected items to onDelete, and the grid shrinks only when
 * disableDialogAfterDelete is called. mListTotalSize, the total count supplied by the caller,
 * decides whether the load-more footer appears and when paging stops.
 */
package com.selrevio.poststorebase.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo;
import com.selrevio.poststorebase.ui.adapter.DisabledGoodsGridAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.divider.DividerGridItemLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 失效商品dialog
 */
public class DisabledGoodsDialog extends AlertDialog {

    private Context mContext;
    @BindView(R2.id.tv_top)
    TextView tvTop;
    @BindView(R2.id.iv_close)
    UleImageView ivClose;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.tv_delete)
    TextView tvDelete;
    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<CollectGoodsInfo> mList = new ArrayList<>();//数据Item集合
    private int mListTotalSize = 0;//列表总条数
    private boolean hasNoMoreData = false;//是否加载过没有更多数据的标志
    private int mSelectCount = 0;//已经选择条数

    /**
     * The list is handed to the adapter in intView and also sizes the window in changeWindow.
     * mListTotalSize may exceed the number of items passed.
     */
    public DisabledGoodsDialog(Context context, List<CollectGoodsInfo> mList, int mListTotalSize, OnDialogRefreshLoadMoreListener onDialogRefreshLoadMoreListener) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.mList = mList;
        this.mListTotalSize = mListTotalSize;
        this.onDialogRefreshLoadMoreListener = onDialogRefreshLoadMoreListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disabled_product);
        // Binding comes before intView, which configures the bound RecyclerView, footer and
        // refresh layout.
        KnifeKit.bind(this);
        // changeWindow reads mList only here, so the window height follows the initial item count
        // and is not recomputed when pages are added or items removed.
        changeWindow();
        intView();
        setCanceledOnTouchOutside(true);//点击外部区域消失
        setCancelable(true);//点击返回键能消失
    }

    /**
     * Created in intView during onCreate. refreshData dereferences it without a check, so it must
     * only be called after the dialog has been shown.
     */
    private DisabledGoodsGridAdapter disabledGoodsGridAdapter;

    private void intView() {
        disabledGoodsGridAdapter = new DisabledGoodsGridAdapter(mList);
        int spanCount = 3;//列数
        DividerGridItemLayout divider = new DividerGridItemLayout(1, ContextCompat.getColor(mContext, R.color.ffe5e5e5));//分割线
        // A staggered grid with 3 spans lays items out in rows of three, which matches the row
        // arithmetic in changeWindow.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL);
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        rvCommonRecyclerView.setAdapter(disabledGoodsGridAdapter);
        //如果商品总数超过9，显示加载更多footer
        if (mListTotalSize > 9) {
            loadMore.setVisibility(View.VISIBLE);
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stops once the adapter holds at least mListTotalSize items. For example,
                // a total of 20 with 20 loaded switches the footer to its no-more-data state
                // without a spinner, and no request is made.
                if (mListTotalSize <= disabledGoodsGridAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null);
                    loadMore.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // If the footer was earlier put in the no-more-data state but the grid now holds
                // fewer items than the total, the grey spinner and normal footer state are
                // restored before more items are requested.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable);
                    loadMore.setNoMoreData(false);
                }
                if (ValueUtils.isNotEmpty(onDialogRefreshLoadMoreListener)) {
                    onDialogRefreshLoadMoreListener.onLoadMore();
                }
                // The animation ends without waiting for the listener, because new items can only
                // arrive later through refreshData with isRefresh false.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (ValueUtils.isNotEmpty(onDialogRefreshLoadMoreListener)) {
                    onDialogRefreshLoadMoreListener.onRefresh();
                }
                // As with load-more, the indicator ends at once. Replacement items must come
                // through refreshData with isRefresh true.
                refreshLayout.finishRefresh();
            }
        });
        // Each tap flips the item's selected flag and redraws only that cell. getDeleteGoods later
        // collects these flags.
        disabledGoodsGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            disabledGoodsGridAdapter.getData().get(position)
                    .setItemSelected(disabledGoodsGridAdapter.getData().get(position).isItemSelected() ? false : true);
            disabledGoodsGridAdapter.notifyItemChanged(position);
        });
    }

    private void changeWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            Point outSize = new Point();
            d.getSize(outSize);
            lp.width = outSize.x;
            // With more than six items, that is more than two rows, the sheet is fixed at 428dp
            // plus the virtual bar height. An empty list takes the other branch with 0 rows,
            // giving 127dp.
            if (ValueUtils.isListNotEmpty(mList) && mList.size() > 6) {
                lp.height = ViewUtils.dp2px(mContext, 428) + getVirtualBarHeight(mContext);
            } else {
                // Otherwise the height is 127dp plus 132dp per row of 3, with the bar height added
                // after dp2px. For example, 5 items give ceil(5/3)=2 rows, so 127+264=391.
                lp.height = ViewUtils.dp2px(mContext, 127 + 132 * (Double.valueOf(Math.ceil((double) mList.size() / 3)).intValue())) + getVirtualBarHeight(mContext);
            }
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.main_menu_animstyle);
        }
    }

    /**
     * Measures the virtual navigation bar as the display's real height minus its usable height,
     * calling getRealMetrics through reflection. Any exception is printed and yields 0, as does a
     * missing WindowManager. For example, a real height of 2340px and a usable height of 2210px
     * give 130px.
     */
    private int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isEmpty(windowManager)) return 0;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes") Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked") Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Every call site checks this listener for null, so without it refresh, load-more and delete
     * reach no caller.
     */
    private OnDialogRefreshLoadMoreListener onDialogRefreshLoadMoreListener;

    public interface OnDialogRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();

        /**
         * Receives the total count, the number of items currently in the grid, and the selected
         * items. The list is empty when nothing is selected.
         */
        void onDelete(int mListTotalSize, int mCurTotalSize, List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteItemList);
    }

    @OnClick({R2.id.tv_delete, R2.id.iv_close})
    public void onViewClicked(View view) {
        //删除
        if (view.getId() == R.id.tv_delete) {
            if (UtilTools.isFastClick()) return;
            if (ValueUtils.isNotEmpty(disabledGoodsGridAdapter) && ValueUtils.isNotEmpty(onDialogRefreshLoadMoreListener)) {
                // Nothing is removed from the grid here. Removal waits for
                // disableDialogAfterDelete.
                onDialogRefreshLoadMoreListener.onDelete(mListTotalSize, disabledGoodsGridAdapter.getData().size(), getDeleteGoods(disabledGoodsGridAdapter.getData()));
            }
        } else if (view.getId() == R.id.iv_close) {
            if (UtilTools.isFastClick()) return;
            dismiss();
        }
    }

    /**
     * 获取删除的商品
     */
    private List<CollectGoodsInfo> getDeleteGoods(List<CollectGoodsInfo> list) {
        // Returns a new list of the selected items in grid order. A null or empty input gives an
        // empty list, never null.
        List<CollectGoodsInfo> deleteItemList = new ArrayList<>();
        if (ValueUtils.isListNotEmpty(list)) {
            for (CollectGoodsInfo item : list) {
                if (item.isItemSelected()) {
                    mSelectCount++;
                    deleteItemList.add(item);
                }
            }
        }
        return deleteItemList;
    }

    /**
     * 删除后调用该方法
     */
    public void disableDialogAfterDelete(List<CollectGoodsInfo> list) {
        if (ValueUtils.isNotEmpty(disabledGoodsGridAdapter) && ValueUtils.isListNotEmpty(list)) {
            // removeAll matches items by equals, so the caller must pass the same objects or equal
            // ones. The full redraw is needed because the positions shift.
            disabledGoodsGridAdapter.getData().removeAll(list);
            disabledGoodsGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新传入的集合数据
     */
    public void refreshData(List<CollectGoodsInfo> list, boolean isRefresh, int totalSize) {
        // A null or empty page is ignored entirely, including its totalSize, so the footer logic
        // keeps the old total.
        if (ValueUtils.isListEmpty(list)) {
            return;
        }
        mListTotalSize = totalSize;
        // isRefresh replaces every item. Otherwise the page is appended after the existing items.
        if (isRefresh) {
            disabledGoodsGridAdapter.replaceData(list);
        } else {
            disabledGoodsGridAdapter.addData(list);
        }
    }
}
