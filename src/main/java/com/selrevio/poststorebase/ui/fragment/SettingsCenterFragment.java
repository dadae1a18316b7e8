/*
 * Shows the personal center screen as a RecyclerView of SettingsCenterModel.IndexInfoBean rows,
 * under a toolbar and status bar that fade from transparent to a solid colour as the list scrolls.
 * updateViews asks the presenter for data. It requests fresh data for a stored version when the
 * version flag is set, and otherwise asks for cached or local data. The presenter calls back
 * setSettingsCenterData to fill the adapter, then showShoppingCartNumber, showInvitedInfo and
 * setWalletInfo to patch single rows by position. Row taps open a page parsed from the row, open
 * the store switcher, or request a popularize link that comes back through shareStoreInvite.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.InvitedModel;
import com.selrevio.poststorebase.model.MyWalletModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.SettingsCenterModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.ShoppingCartNumberModel;
import com.selrevio.poststorebase.presents.PSettingsCenterImpl;
import com.selrevio.poststorebase.ui.PersonSettingActivity;
import com.selrevio.poststorebase.ui.StoreChangeActivity;
import com.selrevio.poststorebase.ui.adapter.SettingsCenterAdapter;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.dialog.share.ShareStoreDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class SettingsCenterFragment extends BaseFragment<PSettingsCenterImpl> {

    @BindView(R2.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R2.id.view_status_bar)
    View viewStatusBar;
    @BindView(R2.id.toolBar_setting_center)
    UleToolBar toolBarSettingCenter;

    private List<SettingsCenterModel.IndexInfoBean> mList = new ArrayList<>();

    /**
     * Created in initData; the row update callbacks other than setWalletInfo assume initData has
     * already run.
     */
    private SettingsCenterAdapter mSettingsCenterAdapter;
    /**
     * At most one share dialog is kept: shareStoreInvite replaces it and onDestroy dismisses it.
     */
    private ShareStoreDialog shareStoreDialog;
    /**
     * Set together with the flag below by setSettingCenterVersionChanged, and read by updateViews
     * to choose a remote or cached load.
     */
    private String settingCenterVersion;
    private boolean settingCenterVersionChanged;


    public static SettingsCenterFragment newInstance() {
        SettingsCenterFragment fragment = new SettingsCenterFragment();
        // An empty Bundle is attached so that arguments are never null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the fragment's own onCreate and is paired with the presenter's onDestroy in
        // onDestroy.
        getPresenter().onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only once rows exist. The presenter gets the current rows so it can locate the cart
        // and invite rows, and row 0 is redrawn on every resume.
        if (ValueUtils.isNotEmpty(mSettingsCenterAdapter) && ValueUtils.isListNotEmpty(mSettingsCenterAdapter.getData())) {
            getPresenter().getInvitedInfoAndShoppingCartNo(mSettingsCenterAdapter.getData());
            mSettingsCenterAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mSettingsCenterAdapter = new SettingsCenterAdapter(mList);
        View rightView = getRightView();
        // The fast-click guard drops repeated taps so the settings page is not opened twice.
        rightView.setOnClickListener(v -> {
            if (UtilTools.isFastClick())
                return;
            Router.newIntent(mContext)
                    .to(PersonSettingActivity.class)
                    .launch();
        });

        toolBarSettingCenter.addRightView(rightView);

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The decoration is added only when none exists, so running initData again on the same
        // RecyclerView does not stack offsets.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0) {
                        // A negative 36dp bottom offset on the first row pulls the second row up,
                        // making it overlap the first by 36dp.
                        outRect.bottom = -ViewUtils.dp2px(mContext, 36f);
                    }
                }
            });

        }
        if (rvCommonRecyclerView.getItemAnimator() != null)
            rvCommonRecyclerView.getItemAnimator().setChangeDuration(0);//取消item动画
        rvCommonRecyclerView.setAdapter(mSettingsCenterAdapter);

        // Both pull gestures are off, but onDoubleSelected can still start a refresh through
        // autoRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private ArgbEvaluator argbEvaluator;
            private Object evaluate;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The total offset is used rather than dy, so the colour depends on absolute
                // position and not on scroll direction.
                int scrollY = recyclerView.computeVerticalScrollOffset();

                // For example, an offset of 250px gives alpha 0.5, halfway between fully
                // transparent 0x0 and the target colour. At 500px or more the solid colour is used
                // directly.
                float alpha = scrollY / 500f;
                if (alpha <= 1) {
                    if (argbEvaluator == null) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    evaluate = argbEvaluator.evaluate(alpha, 0x0,
                            getResources().getColor(R.color.ffec3d3f));
                } else
                    evaluate = getResources().getColor(R.color.ffec3d3f);
                // ArgbEvaluator returns Object, and both branches store a boxed Integer colour
                // that is applied to the status bar and the toolbar alike.
                viewStatusBar.setBackgroundColor((Integer) evaluate);
                toolBarSettingCenter.setBackgroundColor((Integer) evaluate);
            }
        });

        //点击item
        mSettingsCenterAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick())
                return;
            // The position from the click indexes the adapter's current data, so it always refers
            // to the row that was drawn.
            SettingsCenterModel.IndexInfoBean item = mSettingsCenterAdapter.getData().get(position);
            // Every child click is logged with the row's log title and the user id before any
            // routing, including clicks on view ids that route nowhere.
            UleMobileLog.onClick(mContext, "", "个人中心", item.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            int viewId = view.getId();
            if (viewId == R.id.rl_store) {
                Router.newIntent(mContext).to(StoreChangeActivity.class).launch();
            } else if (viewId == R.id.ll_content || viewId == R.id.uiv_content) {
                // Only the InviteOpenStore function, matched case-insensitively, takes the share
                // path. A null or empty functionId falls through to action parsing.
                if (ValueUtils.isStrNotEmpty(item.getFunctionId()) && "InviteOpenStore".equalsIgnoreCase(item.getFunctionId())) {
                    getPresenter().getPopularizeLink();
                } else {
                    // The row's android action string is parsed into a target class and extra data
                    // for the router.
                    ParseParamsModel model = new ParseParamsModel(mContext).splitByAndThreeChar(item.getAndroid_action());
                    Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch();
                }
            }
        });
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Only when hosted in a BaseActivity: the activity's own status bar view is hidden and
        // this fragment's viewStatusBar is used instead, so the scroll fade also colours the
        // status bar area.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).statusBarView.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarView(viewStatusBar).init();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        // With attachToRoot true, inflate adds the layout to the given LinearLayout and returns
        // that LinearLayout itself.
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_setting_center, layout, true);
    }

    @Override
    public boolean needTitle() {
        // No shared title bar is wanted because the layout carries its own UleToolBar.
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; only the version flag decides between a versioned remote request
        // and the cache or local fallback.
        if (isSettingCenterVersionChanged()) {
            getPresenter().getSettingCenterData(getSettingCenterVersion());
        } else {
            getPresenter().getSettingCenterDataFromCacheOrLocal();
        }

    }

    @Override
    public PSettingsCenterImpl newPresent() {
        return new PSettingsCenterImpl();
    }

    /**
     * Builds a small white "设置" label with a 22dp icon drawn above the text, wrapped in a
     * FrameLayout so the end margin of the FrameLayout params takes effect.
     */
    private View getRightView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) params).setMarginEnd(ViewUtils.dp2px(mContext, 10f));
        AppCompatTextView appCompatTextView = new AppCompatTextView(mContext);
        appCompatTextView.setLayoutParams(params);
        appCompatTextView.setText("设置");
        appCompatTextView.setTextColor(Color.WHITE);
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        appCompatTextView.setGravity(Gravity.CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_setting);
        // Bounds must be set by hand because setCompoundDrawables draws the drawable at its
        // current bounds, unlike the intrinsic-bounds variant.
        drawable.setBounds(0, 0, ViewUtils.dp2px(mContext, 22f), ViewUtils.dp2px(mContext, 22f));
        appCompatTextView.setCompoundDrawablePadding(ViewUtils.dp2px(mContext, 2f));
        appCompatTextView.setCompoundDrawables(null, drawable, null, null);
        frameLayout.addView(appCompatTextView);

        return frameLayout;
    }

    public void setSettingsCenterData(List<SettingsCenterModel.IndexInfoBean> list) {
        // A non-empty list replaces every row. A null or empty list only switches the empty state
        // and leaves the previous rows in place.
        if (ValueUtils.isListNotEmpty(list)) {
            showEmpty(1001);
            mSettingsCenterAdapter.replaceData(list);
        } else
            showEmpty(3);
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Runs after the base behaviour so that srcid ends up empty for this screen.
        setSrcid("");
    }

    @Override
    public String logCur() {
        return "Mine";
    }

    @Override
    public String logCti() {
        return "我的";
    }


    /**
     * 购物车数量
     */
    public void showShoppingCartNumber(ShoppingCartNumberModel shoppingCartNumberModel, int position) {
        // A position at or beyond the current row count is ignored instead of throwing.
        if (mSettingsCenterAdapter.getData().size() <= position) {
            return;
        }
        //判断是否为空
        if (ValueUtils.isNotEmpty(shoppingCartNumberModel.getData()) && ValueUtils.isStrNotEmptyAndNull(shoppingCartNumberModel.getData())) {
            mSettingsCenterAdapter.getData().get(position).setAmount(shoppingCartNumberModel.getData());
            mSettingsCenterAdapter.notifyItemChanged(position);
        } else {
            //购物车数量为空时，显示空
            mSettingsCenterAdapter.getData().get(position).setAmount("");
            mSettingsCenterAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 展示邀请有礼数据
     */
    public void showInvitedInfo(InvitedModel invitedModel, int position) {
        if (mSettingsCenterAdapter.getData().size() <= position) {
            return;
        }
        //判断是否为空
        if (ValueUtils.isNotEmpty(invitedModel.getData()) && ValueUtils.isStrNotEmptyAndNull(invitedModel.getData().getTotalRecords() + "")) {
            mSettingsCenterAdapter.getData().get(position).setAmount(invitedModel.getData().getTotalRecords());
            mSettingsCenterAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 分享开店
     */
    public void shareStoreInvite(ShareInfo shareInfo) {
        // Any earlier dialog is dismissed before a new one is built, so repeated taps never stack
        // dialogs.
        if (ValueUtils.isNotEmpty(shareStoreDialog)) {
            shareStoreDialog.dismiss();
            shareStoreDialog = null;
        }
        shareStoreDialog = new ShareStoreDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareStoreType(ShareStoreDialog.ShareStoreType.STORE_INVITE)
                .setShareStoreDialogTitle("邀请好友  一起开店");
        shareStoreDialog.show();
    }

    /**
     * 当fragment被选中时，会进入方法
     */
    @Override
    public void onDoubleSelected() {
        // Null-checked because the bound view is cleared when the view is unbound.
        if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 更新资产信息
     */
    public void setWalletInfo(MyWalletModel walletModel, int position) {
        // Missing wallet data, or a call before initData, leaves the rows untouched.
        if (walletModel.getData() == null || mSettingsCenterAdapter == null) {
            return;
        }
        if (mSettingsCenterAdapter.getData().size() <= position) {
            return;
        }
        // The commission and red package balances are formatted to at most two decimal digits
        // before comparing, so differences beyond that precision count as unchanged.
        String commission = ValueUtils.saveAtMost2digits(walletModel.getData().getCommissionBalance());
        String bonus = ValueUtils.saveAtMost2digits(walletModel.getData().getRedPackageBalance919());
        String couponCount = walletModel.getData().getUseableCouponCount();

        // The comparison is taken before the setters overwrite the row. The bound card count is
        // not part of it, so a change in that count alone updates the model without a redraw.
        boolean isDataSameAsList = commission.equals(mSettingsCenterAdapter.getData().get(position).getCommission())
                && bonus.equals(mSettingsCenterAdapter.getData().get(position).getBonus())
                && couponCount.equals(mSettingsCenterAdapter.getData().get(position).getCouponCount());

        mSettingsCenterAdapter.getData().get(position).setCommission(commission);
        mSettingsCenterAdapter.getData().get(position).setBonus(bonus);
        mSettingsCenterAdapter.getData().get(position).setCouponCount(couponCount);
        mSettingsCenterAdapter.getData().get(position).setBindCardCount(walletModel.getData().getBindingCardCount());

        // Unchanged values skip notifyItemChanged, which avoids redrawing the row on every wallet
        // refresh.
        if (isDataSameAsList) {
            return;
        }
        mSettingsCenterAdapter.notifyItemChanged(position);
    }

    public boolean isSettingCenterVersionChanged() {
        return settingCenterVersionChanged;
    }

    /**
     * The flag and the version are stored as a pair and only take effect on the next updateViews.
     */
    public void setSettingCenterVersionChanged(boolean settingCenterVersionChanged, String settingCenterVersion) {
        this.settingCenterVersionChanged = settingCenterVersionChanged;
        this.settingCenterVersion = settingCenterVersion;
    }

    public String getSettingCenterVersion() {
        return settingCenterVersion;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
        Logger.e("shareStoreDialog dismiss");
        // The dialog is only dismissed and dropped if it is still showing; a closed dialog
        // reference is left as is.
        if (ValueUtils.isNotEmpty(shareStoreDialog) && shareStoreDialog.isShowing()) {
            shareStoreDialog.dismissDialog();
            shareStoreDialog = null;
        }
    }
}
