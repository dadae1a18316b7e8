/*
 * Lists the user's collected goods page by page with pull-to-refresh and load-more, and lets them
 * pick up to 100 items to submit through the presenter. Picks are made one at a time or with a
 * select-all toggle. Paging state lives in mPageModel. mWorkableList gathers selectable items
 * across pages, and mSelectList holds the current picks. The presenter's results come back through
 * setUleCollection, which fills the lists, and through the two dialog methods, which report a
 * submit. A refresh or a first page clears both lists, so picks never outlive the data they came
 * from.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UleCollectionModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PUleCollectionImpl;
import com.selrevio.poststorebase.ui.adapter.UleCollectionGoodsAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

public class UleCollectionActivity extends BaseSwipeBackActivity<PUleCollectionImpl> {
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.tv_select_all)
    DrawableTextView tvSelectAll;
    @BindView(R.id.tv_update_to_store)
    TextView tvUpdateToStore;
    private UserInfo mUserInfo;
    private PageModel mPageModel;
    /**
     * Given to the adapter at construction; its size is sent with every collection request.
     */
    private List<UleCollectionModel.UleCollectGoodsInfo> mAllGoods = new ArrayList<>();
    private UleCollectionGoodsAdapter adapter;
    /**
     * Current picks, capped at 100 both by the item click handler and by select-all.
     */
    private List<UleCollectionModel.UleCollectGoodsInfo> mSelectList = new ArrayList<>();
    /**
     * Selectable items appended by setUleCollection for each page, and cleared when a first page
     * arrives.
     */
    private List<UleCollectionModel.UleCollectGoodsInfo> mWorkableList = new ArrayList<>();
    /**
     * Set once the footer has been switched to no-more-data, so a later load-more knows to restore
     * the progress drawable.
     */
    private boolean hasNoMoreData = false;

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());
    }

    @Override
    public View getContentLayoutById(LinearLayout content) {
        // Passing true attaches the inflated layout to the supplied content container.
        return LayoutInflater.from(UleCollectionActivity.this).inflate(R.layout.activity_ule_collection, content, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        mToolBar.setCenterTitle("邮乐网收藏夹").setNavigationWithClick(v -> UleCollectionActivity.this.onBackPressed());

        adapter = new UleCollectionGoodsAdapter(mAllGoods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Guards against stacking a second 10dp divider if initData runs again on the same
        // RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the shown items already reach the server total; e.g. total 25 with 25
                // rows shows the no-more-data footer and requests nothing.
                if (mPageModel.total <= adapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null)
                            .setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Brings the spinner back after an earlier no-more-data state, e.g. when a
                    // refresh raised the total again.
                    if (hasNoMoreData) {
                        ProgressDrawable drawable = new ProgressDrawable();
                        drawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(drawable)
                                .setNoMoreData(false);
                    }
                    // Advances the page before requesting it; finishLoadMore runs right away
                    // instead of waiting for the response.
                    mPageModel.increase();
                    getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and empties the shown list before asking again, so the response is
                // handled as a fresh first load.
                mPageModel.reset();
                mAllGoods.clear();
                adapter.notifyDataSetChanged();
                getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());

                refreshLayout.finishRefresh();
            }
        });

        // Tapping a row toggles its checked flag and keeps mSelectList in step with it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_goods_item) {
                if (this.adapter.getData().get(position).isItemChecked()) {
                    mSelectList.remove(this.adapter.getData().get(position));
                    this.adapter.getData().get(position).setItemChecked(false);

                } else {
                    //判断当前的items总数
                    if (mSelectList.size() >= 100) {
                        // At 100 picks, any new pick is ignored and the row stays unchecked.
                        return;

                    }
                    this.adapter.getData().get(position).setItemChecked(true);
                    // The contains check keeps a row from being listed twice when it is checked
                    // again.
                    if (!mSelectList.contains(this.adapter.getData().get(position))) {
                        mSelectList.add(this.adapter.getData().get(position));
                    }

                }
                // The select-all icon shows checked when the picks hit the cap or equal the
                // workable count; e.g. 3 workable and 3 picked gives status 1, while 2 of 3 gives
                // status 0.
                if (mSelectList.size() != 100 && mWorkableList.size() != mSelectList.size()) {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    this.adapter.setSelectedStatus(0, false);
                } else {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    this.adapter.setSelectedStatus(1, false);
                }
                this.adapter.notifyItemChanged(position);
                Logger.e("点击单条之后，全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
            }

        });

    }

    @Override
    public PUleCollectionImpl newPresent() {
        return new PUleCollectionImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void finish() {
        // Sets the result code on every exit, including the back button.
        setResult(Constant.JumpResultCode.UleCollectionCode);
        super.finish();
    }

    @OnClick({R.id.tv_select_all, R.id.tv_update_to_store})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_all) {
            // Drops rapid repeat taps, on top of the debouncing listener installed by the binding.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Status -1 or 0 means not everything is selected, so this tap selects; status 1
            // clears.
            if (adapter.getSelectedStatus() == -1 || adapter.getSelectedStatus() == 0) {//选中
                mSelectList.clear();
                //小于就是全选
                if (mWorkableList.size() >= 100) {
                    // With 150 workable items only the first 100 are copied, and the adapter gets
                    // the workable position of the 100th as its upper bound.
                    List<UleCollectionModel.UleCollectGoodsInfo> maxItems = mWorkableList.subList(0, 100);
                    mSelectList.addAll(maxItems);
                    adapter.setMaxWorkablePosition(maxItems.get(maxItems.size() - 1).getWorkablePosition());
                    adapter.setSelectedStatus(1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);

                } else {
                    if (mSelectList.size() > 0) {
                    }

                    adapter.setSelectedStatus(1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    // Below the cap every workable item is picked, e.g. 40 of 40.
                    mSelectList.addAll(mWorkableList);

                }
                Logger.e("全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());

            } else if (adapter.getSelectedStatus() == 1) {
                // Status -1 marks an explicit clear-all, which the next tap treats like 0.
                adapter.setSelectedStatus(-1);
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                mSelectList.clear();
                Logger.e("全不选=mSelectList.size()  = = " + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());

            }
        } else if (id == R.id.tv_update_to_store) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // Sends the current picks; an empty list is passed as it is.
            getPresenter().commitUpdateList(mUserInfo, mSelectList);
        }
    }

    /**
     * 上传成功
     */
    public void showUpdateSuccessDialog(String label) {
        Dialog dialog = new Dialog(context, R.style.customdialog_background_transparent_float_true);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_update_success, null);
        dialog.setContentView(view);
        dialog.show();
        Display display = context.getWindowManager().getDefaultDisplay();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            // Dialog width is three quarters of the screen, with integer division first; e.g. 1080
            // px gives 270 * 3 = 810 px.
            params.width = 3 * (size.x / 4);
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }

        view.findViewById(R.id.update_finish_tv).setOnClickListener(
                v -> {
                    //同步完成
                    UleMobileLog.onClick(context, label, "同步完成", "同步邮乐收藏夹商品", mUserInfo.getUsrOnlyid());
                    dialog.dismiss();

                });
        //更新本地有效状态
        if (ValueUtils.isListNotEmpty(mAllGoods)) {
            for (UleCollectionModel.UleCollectGoodsInfo info : mAllGoods) {
                if (info.isItemChecked()) {
                    info.setYlxdIsSave("0");
                }
            }
        }
        mSelectList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传失败
     */
    public void showUpdateFailDialog(String label) {
        Dialog dialog = new Dialog(context, R.style.customdialog_background_transparent_float_true);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_update_fail, null);
        dialog.setContentView(view);
        dialog.show();
        Display display = context.getWindowManager().getDefaultDisplay();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            params.width = 3 * (size.x / 4);
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }
        //取消
        view.findViewById(R.id.update_cancle).setOnClickListener(
                v -> {
                    UleMobileLog.onClick(context, label, "同步失败", "同步邮乐收藏夹商品", mUserInfo.getUsrOnlyid());
                    dialog.dismiss();
                }
        );

        view.findViewById(R.id.update_again_tv).setOnClickListener(
                v -> {
                    //重新更新提交
                    UleMobileLog.onClick(context, label, "再次尝试同步", "同步邮乐收藏夹商品", mUserInfo.getUsrOnlyid());
                    dialog.dismiss();
                    // Retry submits the same mSelectList again, since nothing cleared it after the
                    // failure.
                    getPresenter().commitUpdateList(mUserInfo, mSelectList);
                }


        );


    }

    /**
     * 获取当前已选中的最大值
     */
    private int getSelectedActualMaxPosition(List<UleCollectionModel.UleCollectGoodsInfo> allLists) {
        // Keyed by workable position, so lastKey returns the highest one. Rows that share a
        // position keep only the last. An empty list makes lastKey throw NoSuchElementException.
        SortedMap<Integer, UleCollectionModel.UleCollectGoodsInfo> sortedMap = new TreeMap<Integer, UleCollectionModel.UleCollectGoodsInfo>();
        for (UleCollectionModel.UleCollectGoodsInfo info : allLists) {
            sortedMap.put(info.getWorkablePosition(), info);
        }
        return sortedMap.lastKey();
    }


    /**
     * 邮乐网收藏夹
     */
    public void setUleCollection(UleCollectionModel listResult, List<UleCollectionModel.UleCollectGoodsInfo> workableList) {
        // An empty response shows empty state 3 only when nothing is on screen yet, so already
        // loaded pages stay visible.
        if (ValueUtils.isEmpty(listResult)) {
            if (adapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);

        // A start index of 0 marks a first page, so the shown rows, workable items and picks are
        // all discarded first.
        if (mPageModel.startIndex == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            mWorkableList.clear();
            mSelectList.clear();
        }

        if (ValueUtils.isNotEmpty(listResult.getData()) && ValueUtils.isListNotEmpty(listResult.getData().getFavsListingListInfo())) {
            // The total arrives as a string; Integer.valueOf throws NumberFormatException on
            // non-numeric text.
            mPageModel.total = Integer.valueOf(listResult.getData().getTotal());
            if (ValueUtils.isListNotEmpty(workableList)) {
                mWorkableList.addAll(workableList);
                // While select-all is on, picks are rebuilt from every workable item so far,
                // capped at 100; e.g. pages of 60 and 60 give 120 workable and 100 picked.
                if (adapter.getSelectedStatus() == 1) {
                    mSelectList.clear();
                    if (mWorkableList.size() <= 100) {
                        mSelectList.addAll(mWorkableList);
                    } else {
                        List<UleCollectionModel.UleCollectGoodsInfo> maxItems = mWorkableList.subList(0, 100);
                        mSelectList.addAll(maxItems);
                    }
                }

            }
            // At the cap, the adapter learns the workable position of the 100th pick, unless that
            // position is -1.
            if (mSelectList.size() == 100) {
                if (mSelectList.get(mSelectList.size() - 1).getWorkablePosition() != -1) {
                    adapter.setMaxWorkablePosition(mSelectList.get(mSelectList.size() - 1).getWorkablePosition());
                }
            }
            Logger.e("加载更多之后，全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
            adapter.addData(listResult.getData().getFavsListingListInfo());

        } else {
            // A response without a list shows empty state 3 only if no rows exist.
            if (ValueUtils.isListEmpty(adapter.getData())) {
                showEmpty(3);
            }
        }
    }

    @Override
    public String logCti() {
        return "邮乐网收藏商品";
    }

    @Override
    public String logCur() {
        return "UleCollection";
    }
}
