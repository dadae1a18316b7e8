/*
 * Shows the store home page: a toolbar with a message button and a store-share button, a
 * pull-to-refresh goods list in two columns, and a list header holding earnings figures, a
 * no-order hint and a container of blocks described by grouped data. initData builds the toolbar
 * views, the header and the adapter. updateViews and pull-to-refresh ask the presenter for data,
 * and the results arrive through the public setters. setHomeData turns groups, chosen by group id,
 * into cached block views inside llHomeCs and reuses each block until the group order changes.
 * Preferences in AppManager.mAppSpUtils keep the mask state and last withdrawing amount, the
 * group-order signature and the day the hint was closed.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.CustomerOrderModel;
import com.selrevio.poststorebase.model.HomeDataModel;
import com.selrevio.poststorebase.model.HomeStoreModel;
import com.selrevio.poststorebase.model.OrderCountModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.ResidualIncomeModel;
import com.selrevio.poststorebase.model.ShareInfo;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.model.VisitCountModel;
import com.selrevio.poststorebase.presents.PHomeStoreFragImpl;
import com.selrevio.poststorebase.ui.CancelCommissionActivity;
import com.selrevio.poststorebase.ui.MessageCenterActivity;
import com.selrevio.poststorebase.ui.MyShareRecords;
import com.selrevio.poststorebase.ui.ResidualIncomeActivity;
import com.selrevio.poststorebase.ui.UleOrderActivity;
import com.selrevio.poststorebase.ui.adapter.HomeGoodsAdapter;
import com.selrevio.poststorebase.utils.AnimatorUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DrawableTextView;
import com.selrevio.poststorebase.widget.HomeBottomLinearLayout;
import com.selrevio.poststorebase.widget.UleLinearLayout;
import com.selrevio.poststorebase.widget.banner.UleBanner;
import com.selrevio.poststorebase.widget.banner.UleBannerImageLoader;
import com.selrevio.poststorebase.widget.dialog.share.ShareDialog;
import com.selrevio.poststorebase.widget.dialog.share.ShareStoreDialog;
import com.selrevio.poststorebase.widget.homegrid.GridViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pl.droidsonroids.gif.GifImageView;

/**
 * 小店
 */
public class HomeStoreFragment extends BaseFragment<PHomeStoreFragImpl> implements View.OnClickListener {
    /**
     * Views bound from the fragment layout. flStore receives the scroll-to-top button,
     * rvCommonRecyclerView shows the goods, and smartRefreshLayout drives pull-to-refresh.
     */
    @BindView(R.id.fl_store)
    FrameLayout flStore;
    @BindView(R.id.rv_common_recyclerView)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 右侧消息toolbar布局
     */
    private ToolBarRightViewHolder toolBarRightViewHolder;
    /**
     * Uses the same layout and holder class as the right view; its icon, text and listener turn it
     * into the store-share button.
     */
    private ToolBarRightViewHolder toolBarLeftViewHolder;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * At most one of each dialog is kept: showShareDialog and shareStoreInvite dismiss the
     * previous one before replacing it.
     */
    private ShareDialog shareDialog;
    private ShareStoreDialog shareStoreDialog;

    public static HomeStoreFragment newInstance() {
        HomeStoreFragment fragment = new HomeStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The click handlers read usrOnlyid from this object for logging; onResume fetches it
        // again.
        userInfo = AppManager.getAppManager().getUserInfo();
        //创建toolbar右侧导航消息布局
        final View viewRight = LayoutInflater.from(mContext).inflate(R.layout.view_home_store_toolbar_right, null);
        toolBarRightViewHolder = new ToolBarRightViewHolder(viewRight);
        toolBarRightViewHolder.ivHeader.setImageResource(R.drawable.icon_home_message);
        toolBarRightViewHolder.tvHeader.setText("消息");
        // Fast repeat taps are dropped before the red dot is hidden and the message center opens.
        toolBarRightViewHolder.rlMyMessage.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            //红点不可见了,说明 已经点过消息了
            toolBarRightViewHolder.tvWhitePoint.setVisibility(View.GONE);
            // Logs the tap with the user's id before the screen opens.
            UleMobileLog.onClick(mContext, "首页", "", "消息", userInfo.getUsrOnlyid());
            Router.newIntent(mContext).to(MessageCenterActivity.class).launch();
        });
        //创建toolbar左侧导航分享布局
        final View viewLeft = LayoutInflater.from(mContext).inflate(R.layout.view_home_store_toolbar_right, null);
        toolBarLeftViewHolder = new ToolBarRightViewHolder(viewLeft);
        toolBarLeftViewHolder.ivHeader.setImageResource(R.drawable.icon_home_left);
        toolBarLeftViewHolder.tvHeader.setText("店铺分享");
        // Logs to the analytics agent only when one exists, then asks the presenter for the
        // store's share info.
        toolBarLeftViewHolder.rlMyMessage.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("StoreShare", "");
            }
            UleMobileLog.onClick(mContext, "首页", "", "分享店铺", userInfo.getUsrOnlyid());
            getPresenter().getShareStoreInfo();
        });
        // Both toolbar views go into the base-class toolbar in one chained call.
        mToolBar.addRightView(viewRight).addLeftView(viewLeft);
        // Adds the scroll-to-top button to flStore, so flStore must already be bound here.
        initScrollTopImg();
        final View headerView = LayoutInflater.from(mContext).inflate(R.layout.store_grid_header, null);
        // The rest of initData works on headerViewHolder, so the holder must exist before the
        // click, hint and withdrawing setup below.
        headerViewHolder = new HeaderViewHolder(headerView);
        // Opens the cancel-commission screen directly, with no fast-click check, unlike the header
        // views wired through onClick.
        headerViewHolder.tvCancelWithdrawing.setOnClickListener(v -> {
            Router.newIntent(mContext).to(CancelCommissionActivity.class).launch();
        });
        //API 21 以下去掉CheckBox默认按钮图
        if (android.os.Build.VERSION.SDK_INT < 21) {
            // An empty StateListDrawable has no state drawables, so no box is drawn next to the
            // checkbox text.
            headerViewHolder.cbShowHomeWithdrawing.setButtonDrawable(new StateListDrawable());
        }
        // Routes the header views to onClick, which branches on the view id.
        initHeaderChildClick();
        // mCalendar keeps the time this page was set up. It decides whether the no-order hint
        // starts hidden.
        mCalendar = Calendar.getInstance();
        // Before 14:00 the hint starts INVISIBLE and cannot be clicked. setPvUvData can show it
        // later, once the hour is 14 or more and there are no orders.
        if (mCalendar.get(Calendar.HOUR_OF_DAY) < 14) {
            headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
            headerViewHolder.rlNoOrderHint.setClickable(false);
        }

        String home_withdrawing;

        // The preference holds "true" or "false" as strings. Comparing from the literal side gives
        // false for a missing or null value.
        if ("true".equals(AppManager.mAppSpUtils.get("is_home_withdrawing", "false"))) {
            // setChecked runs before the change listener below is attached, so restoring the mask
            // fires nothing. With the listener already set, it would save the header's current
            // text as home_withdrawing.
            headerViewHolder.cbShowHomeWithdrawing.setChecked(true);
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            // The unmasked amount is the last one saved by setEarningsIncome, or "0.00" when none
            // is stored.
            home_withdrawing = ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", "")) ? (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00";
            headerViewHolder.tvHomeWithdrawing.setText(home_withdrawing);
        }
        // Checking saves the amount on screen and masks it; unchecking shows the saved amount
        // again. The flag persists, so initData restores the same state next time.
        headerViewHolder.cbShowHomeWithdrawing.setOnCheckedChangeListener((compoundButton, b) -> {
            String changeText;
            // The amount is stored before it is replaced by "****", so the real value survives
            // while masked. An empty text is stored as "0.00".
            if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {
                String str = headerViewHolder.tvHomeWithdrawing.getText().toString();
                AppManager.mAppSpUtils.put("is_home_withdrawing", "true");
                AppManager.mAppSpUtils.put("home_withdrawing", !ValueUtils.isStrNotEmpty(str) ? "0.00" : str);
                headerViewHolder.tvHomeWithdrawing.setText("****");
            } else {
                AppManager.mAppSpUtils.put("is_home_withdrawing", "false");
                // Reads the saved amount, or "0.00" if empty, and removes commas. For example
                // "1,234.50" is shown as "1234.50".
                changeText = ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", "")) ? (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00";
                changeText = changeText.replace(",", "");
                SpannableString withdrawing = new SpannableString(changeText);
                headerViewHolder.tvHomeWithdrawing.setText(withdrawing);
            }
        });
        // finishRefresh runs right after the request is sent, so the refresh indicator stops
        // without waiting for the data.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getData();
            refreshLayout.finishRefresh();
        });
        // Two columns; the header is the adapter's first view.
        rvCommonRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ArrayList<HomeDataModel.DataBean.TestoperatorBean> datas = new ArrayList<>();
        // The adapter starts with an empty list, and the header holding the earnings and home
        // blocks is attached before the adapter is set on the list.
        adapter = new HomeGoodsAdapter(datas, mContext, mWidth);
        adapter.setFromZero(false);
        adapter.addHeaderView(headerView);
        rvCommonRecyclerView.setAdapter(adapter);
    }


    /**
     * Title priority: station name, else the user name followed by "的小店", else the mobile number.
     * It reads userInfo, so onResume fetches userInfo before calling it.
     */
    private void showCenterTitle() {
        //设置toolbar中间title
        if (ValueUtils.isStrEmpty(userInfo.getStationName())) {
            if (ValueUtils.isStrEmpty(userInfo.getUsrName())) {
                mToolBar.setCenterTitle(userInfo.getMobileNumber());
            } else {
                mToolBar.setCenterTitle(userInfo.getUsrName() + "的小店");
            }
        } else {
            mToolBar.setCenterTitle(userInfo.getStationName());
        }
    }

    /**
     * Only these seven header views go through onClick. tvCancelWithdrawing has its own lambda,
     * and the checkbox has a change listener.
     */
    private void initHeaderChildClick() {
        headerViewHolder.tvHomeWithdrawingText.setOnClickListener(this);
        headerViewHolder.tvHomeWithdrawing.setOnClickListener(this);
        headerViewHolder.tvCloseHint.setOnClickListener(this);
        headerViewHolder.tvHint.setOnClickListener(this);
        headerViewHolder.llHomeOrderQuantity.setOnClickListener(this);
        headerViewHolder.llHomeStoreAvailableIncome.setOnClickListener(this);
        headerViewHolder.llHomeUv.setOnClickListener(this);
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        // attachToRoot is true, so the returned view is contentLayout itself, with
        // fragment_home_store added as its child.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_store, contentLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; each call requests the full data again.
        getPresenter().getData();
    }

    @Override
    public PHomeStoreFragImpl newPresent() {
        return new PHomeStoreFragImpl();
    }

    /**
     * Fetches the user again on every resume, so the toolbar title follows any change to the
     * station or user name.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfo = AppManager.getAppManager().getUserInfo();
        showCenterTitle();
    }

    /**
     * 列表头部布局
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_home_withdrawing_text)
        TextView tvHomeWithdrawingText;
        @BindView(R.id.cb_show_home_withdrawing)
        CheckBox cbShowHomeWithdrawing;
        @BindView(R.id.ll_home_withdrawing)
        LinearLayout llHomeWithdrawing;
        @BindView(R.id.tv_home_withdrawing)
        TextView tvHomeWithdrawing;
        @BindView(R.id.tv_home_store_available_income)
        TextView tvHomeStoreAvailableIncome;
        @BindView(R.id.ll_home_store_available_income)
        LinearLayout llHomeStoreAvailableIncome;
        @BindView(R.id.tv_home_uv)
        TextView tvHomeUv;
        @BindView(R.id.ll_home_uv)
        LinearLayout llHomeUv;
        @BindView(R.id.tv_home_order_quantity)
        TextView tvHomeOrderQuantity;
        @BindView(R.id.ll_home_order_quantity)
        LinearLayout llHomeOrderQuantity;
        @BindView(R.id.tv_hint)
        TextView tvHint;
        @BindView(R.id.tv_close_hint)
        TextView tvCloseHint;
        @BindView(R.id.rl_no_order_hint)
        RelativeLayout rlNoOrderHint;
        @BindView(R.id.ll_business_top_layout)
        LinearLayout llBusinessTopLayout;
        @BindView(R.id.ll_home_cs)
        LinearLayout llHomeCs;
        @BindView(R.id.tv_hot_product_tips)
        TextView tvHotProductTips;
        @BindView(R.id.tv_cancel_withdrawing)
        TextView tvCancelWithdrawing;

        Unbinder unbinder;

        /**
         * The unbinder is kept by this holder and also goes into the static headerViewUnbinder.
         * onDestroy unbinds the holder of its own fragment instance.
         */
        HeaderViewHolder(View view) {
            // headerViewUnbinder is static, so it holds the unbinder of the most recently created
            // header, whichever fragment instance created it.
            unbinder = KnifeKit.bind(this, view);
            headerViewUnbinder = unbinder;
        }
    }


    /**
     * toolbar导航按钮布局
     */
    static class ToolBarRightViewHolder {
        @BindView(R.id.tv_white_point)
        TextView tvWhitePoint;
        @BindView(R.id.iv_header)
        UleImageView ivHeader;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.rl_my_message)
        RelativeLayout rlMyMessage;

        /**
         * Serves both toolbar buttons. The Unbinder returned by bind is not stored.
         */
        ToolBarRightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until initData. setPvUvData, setHomeData, setResidualIncome and setEarningsIncome use
     * it without a null check, so they must run after initData.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * 页面 首次 刷新时间,刷新数据第一次进入时更新
     */
    private Calendar mCalendar;
    /**
     * Static, so it is shared by all instances of this fragment.
     */
    private static Unbinder headerViewUnbinder;
    /**
     * Set to true when the group order changes. Nothing in this class sets it back, so once it is
     * set, every later setHomeData clears and rebuilds all blocks.
     */
    private boolean isCreateViewAgain = false;
    /**
     * Preference key for the group-order signature compared in setHomeData.
     */
    private final String IsChangePositionTip = "isChangePosition";
    /**
     * Default route for the hint views when no "goods_guide" preference exists. It is built once
     * per fragment from Config.getStoreVideo(), in the form that splitByAndThreeChar parses.
     */
    private String goods_guide_url = "ui.MyBusinessWebView&&&&load_url::" + Config.getStoreVideo() + "##needTitle::true##title::小店课堂";

    /**
     * Fills the Uv and order-count figures and then shows or hides the no-order hint.
     * visitCountModel must not be null. If its data or its today part is empty, nothing is
     * updated, not even the order count. A missing orderCountModel, or missing data in it, counts
     * as zero orders.
     */
    public void setPvUvData(VisitCountModel visitCountModel, OrderCountModel orderCountModel) {
        // Everything below depends on today's visit data being present.
        if (ValueUtils.isNotEmpty(visitCountModel.getData()) && ValueUtils.isNotEmpty(visitCountModel.getData().getToday())) {
            VisitCountModel.DataBean.TodayBean today = visitCountModel.getData().getToday();
            headerViewHolder.tvHomeUv.setText(ValueUtils.isStrEmpty(today.getShareUV()) ? "0" : today.getShareUV());
            int count = 0;
            if (orderCountModel != null && orderCountModel.getData() != null) {
                count = orderCountModel.getData().getOrderCount();
            }
            headerViewHolder.tvHomeOrderQuantity.setText(String.valueOf(count));
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Packs the date into one yyyymmdd int. Year times 10000 plus 3×100 + 7 gives the form
            // for the 7th of March. onClick stores the same form when the hint is closed, so the
            // two can be compared with ==.
            final int todayInt = (year * 10000 + month * 100 + day);
            // From 14:00 on, with no orders, the hint is shown. It stays hidden if this user
            // closed it today, and it is left alone if it is already visible.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 14 && count == 0) {
                // The stored value is an int put by onClick, so the cast matches. The default 0
                // never equals a real date.
                if ((int) AppManager.mAppSpUtils.get("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), 0) == (todayInt)
                        || headerViewHolder.rlNoOrderHint.getVisibility() == View.VISIBLE) {
                    //当天点击过关闭或者已经显示中
                } else {
                    // Making it clickable again undoes the setClickable(false) from initData or
                    // from an earlier collapse.
                    headerViewHolder.rlNoOrderHint.setClickable(true);
                    headerViewHolder.rlNoOrderHint.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise (before 14:00, or there are orders) a hint that is already INVISIBLE
                // is left as it is, and a visible one folds away.
                if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                    return;
                }
                // Shrinks vertically to zero and moves up from its current offset to -50 px, both
                // over 300 ms at the same time.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint, "scaleY", 1f, 0f);
                anim1.setDuration(300);
                float translationY = headerViewHolder.rlNoOrderHint.getTranslationY();
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint, "translationY", translationY, -50f);
                anim2.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();// 组合动画
                animatorSet.playTogether(anim1, anim2); // 设置动画
                // The listener is added after start(); it still gets the end callback, because a
                // 300 ms animation ends on a later frame.
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the hint has collapsed, the first block in llHomeCs is pulled up
                        // 30dp into the space the hint leaves, with 10dp side margins.
                        // hasSetMalposition records this, so addHomeView does not pull up a second
                        // block.
                        headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
                        headerViewHolder.rlNoOrderHint.setClickable(false);
                        LinearLayout.LayoutParams LayoutParams;
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) && ValueUtils.isNotEmpty(headerViewHolder.llHomeCs) && headerViewHolder.llHomeCs.getChildCount() > 0) {
                            LayoutParams = (LinearLayout.LayoutParams) headerViewHolder.llHomeCs.getChildAt(0).getLayoutParams();
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                                LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 30), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                            hasSetMalposition = true;
                            headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(LayoutParams);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
    }

    /**
     * 初始化数据并显示
     *
     * @param indexItemInfos
     */
    public void setHomeData(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> indexItemInfos) {
        // Returns at once on a null or empty map. Otherwise it builds a signature from the first
        // group id of each non-empty group, in key order. For example, groups with ids 1, 3 and 2
        // give "132".
        if (ValueUtils.isEmpty(indexItemInfos) || indexItemInfos.size() <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Integer key : indexItemInfos.keySet()) {
            ArrayList<HomeStoreModel.IndexInfoBean> indexInfos = indexItemInfos.get(key);
            if (ValueUtils.isListNotEmpty(indexInfos)) {
                builder.append(indexInfos.get(0).getGroupid());
            }
        }
        // The signature is compared, and replaced, only when a stored one already exists. When it
        // differs and blocks are already on screen, the container is emptied and every block is
        // rebuilt.
        String position = (String) AppManager.mAppSpUtils.get(IsChangePositionTip, "");
        if (ValueUtils.isStrNotEmpty(position)) {
            //相等,说明位置没有变化
            if (!position.equals(builder.toString()) && headerViewHolder.llHomeCs.getChildCount() != 0) {
                // Stays true for all later calls as well.
                isCreateViewAgain = true;
                //不相等,清除布局，重新添加
                headerViewHolder.llHomeCs.removeAllViews();
                // The new order is saved, so the next call with the same order compares equal.
                AppManager.mAppSpUtils.put(IsChangePositionTip, builder.toString());
            }
        }
        // The flag makes addHomeView drop its cached block views first; otherwise it would reuse
        // views that were just removed from llHomeCs.
        addHomeView(indexItemInfos, isCreateViewAgain);
    }

    /**
     * Cached block views, one per group id. Null means addHomeView must inflate and insert that
     * block; non-null means it only binds the new data.
     */
    private View homeGridPagerView;
    private View addedItemView;
    private View orderView;
    private View homeUleBanner;
    private View homeLinearLayout;
    private View bottomBannerLayout;

    /**
     * Holders for the cached views. initHeaderView leaves them as they are, and each is replaced
     * when its view is inflated again.
     */
    private GridViewPagerHolder gridViewPagerHolder;
    private GridViewPagerHolder addedPagerHolder;
    private OrderViewHolder orderViewHolder;
    private UleBannerHolder uleBannerHolder;
    private UleLinearLayoutHolder uleLinearLayoutHolder;
    private BottomBannerViewHolder bottomBannerLayoutHolder;

    private HomeGoodsAdapter adapter;
    /**
     * Shared by the 8-item and the 4-item grid blocks, which inflate the same layout.
     */
    static class GridViewPagerHolder {

        @BindView(R.id.gridViewPager)
        GridViewPager gridViewPager;
        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;

        GridViewPagerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ivMemberOrder shows the group's first item, and llMemberOrder holds one cell for each later
     * item.
     */
    static class OrderViewHolder {

        @BindView(R.id.iv_member_order)
        UleImageView ivMemberOrder;
        @BindView(R.id.ll_member_order)
        LinearLayout llMemberOrder;

        OrderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class UleBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        UleBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class UleLinearLayoutHolder {
        @BindView(R.id.homeUleLinearLayout)
        UleLinearLayout homeUleLinearLayout;

        UleLinearLayoutHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the bottom block's custom layout, divider and title row. tvGroupTitle and llHomeTitle
     * use the same ids as in the grid holder but are looked up inside this block's own layout.
     */
    static class BottomBannerViewHolder {

        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.homeUleBanner)
        HomeBottomLinearLayout homeUleBanner;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;

        BottomBannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Nothing resets it. After a rebuild, new first blocks take the normal 10dp or 5dp top margin
     * even when the hint is hidden.
     */
    private boolean hasSetMalposition = false;//标识，是否已经调整过首个布局的上边距

    /**
     * Walks the groups in key order. By the first item's group id, "1" to "6", it inserts each
     * block into llHomeCs the first time it is seen and binds the group's data on every call.
     * Empty groups and other ids are skipped. Two groups with the same id share one block, and the
     * later group's data wins.
     */
    private void addHomeView(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> indexItemInfos, boolean isCreateViewAgain) {
        // Must run before the loop, so the null views make every block inflate again in the new
        // order.
        if (isCreateViewAgain) {
            initHeaderView();
        }
        // Becomes true once this call has inserted a block, so that block gets a 10dp top margin
        // and later ones 5dp. Blocks that already existed do not count.
        boolean isMarginPadding = false;//是否需要留有5dp的padding
        LinearLayout.LayoutParams LayoutParams;//声明layout params
        for (Integer key : indexItemInfos.keySet()) {
            ArrayList<HomeStoreModel.IndexInfoBean> indexInfos = indexItemInfos.get(key);
            if (ValueUtils.isListNotEmpty(indexInfos)) {
                if ("1".equals(indexInfos.get(0).getGroupid())) {
                    //广告轮播
                    if (ValueUtils.isEmpty(homeUleBanner)) {
                        // Inflated once and kept in homeUleBanner; later calls only rebind images
                        // and clicks.
                        homeUleBanner = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_banner, null);
                        uleBannerHolder = new UleBannerHolder(homeUleBanner);
                        // 按宽高比计算高度,无宽高比时高度为宽度的7/15
                        if (ValueUtils.isListNotEmpty(indexInfos) && ValueUtils.isStrNotEmpty(indexInfos.get(0).getWh_rate())) {
                            String wh_rate = indexInfos.get(0).getWh_rate();
                            // With mWidth 1080 and 20dp = 60 px, wh_rate "2" gives a height of
                            // 1020 / 2 = 510 px, and with no rate the height is 1020 × 7 / 15 =
                            // 476 px. A rate that is not a number makes Float.valueOf throw.
                            LayoutParams = new LinearLayout.LayoutParams(mWidth, (int) ((mWidth - ViewUtils.dp2px(mContext, 20)) / Float.valueOf(wh_rate).floatValue()));
                        } else {
                            LayoutParams = new LinearLayout.LayoutParams(mWidth, ((mWidth - ViewUtils.dp2px(mContext, 20)) * 7) / 15);
                        }
                        //提示布局隐藏时,首个布局需要上移
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            // Pulled up 35dp to fill the hidden hint's space. Only the first block
                            // inserted while the hint is hidden gets this, because
                            // hasSetMalposition then turns true.
                            LayoutParams.setMargins(0, -ViewUtils.dp2px(mContext, 35), 0, ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            //首个布局marginTop为10dp,其他marginTop为5dp
                            LayoutParams.setMargins(0, ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), 0, ViewUtils.dp2px(mContext, 5));
                        }
                        // These params go on the banner inside the inflated root, not on the root
                        // itself, and unlike the other blocks they have no side margins.
                        uleBannerHolder.uleBanner.setLayoutParams(LayoutParams);
                        uleBannerHolder.uleBanner.setScaleType(6)
                                .setImageLoader(new UleBannerImageLoader().setTransformation(mContext, new RoundedCornersTransformation(ViewUtils.dp2px(mContext, 7), 0)))
                                .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                                .setIndicatorGravity(UleBanner.INDICATOR_RIGHT);
                        // Added without params, so the banner's own params set the size and
                        // margins.
                        headerViewHolder.llHomeCs.addView(homeUleBanner);
                        isMarginPadding = true;
                    }
                    // Runs on every call, even when the block already existed, so a new image list
                    // replaces the old one.
                    addUleBannerHolderClick(indexInfos);
                } else if ("2".equals(indexInfos.get(0).getGroupid())) {
                    //会员订单
                    if (ValueUtils.isEmpty(orderView)) {
                        orderView = LayoutInflater.from(mContext).inflate(R.layout.view_home_member_order, null);
                        orderViewHolder = new OrderViewHolder(orderView);
                        //title那一层高度约为74dp
                        LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(mContext, 74));
                        //提示布局隐藏时,首个布局需要上移
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            // Same pull-up rule as for the banner, here with 10dp side margins.
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        // The height is fixed at 74dp rather than wrapped.
                        headerViewHolder.llHomeCs.addView(orderView, LayoutParams);
                        isMarginPadding = true;
                    }
                    // The order cells are rebuilt from this group on every call.
                    addMemberOrderClick(indexInfos);
                } else if ("3".equals(indexInfos.get(0).getGroupid())) {
                    //每页8项的网格分组
                    if (ValueUtils.isEmpty(homeGridPagerView)) {
                        homeGridPagerView = LayoutInflater.from(mContext).inflate(R.layout.view_home_grid_view_pager, null);
                        gridViewPagerHolder = new GridViewPagerHolder(homeGridPagerView);
                        //高度为屏幕宽度的一半加30px
                        LayoutParams = new LinearLayout.LayoutParams(mWidth - ViewUtils.dp2px(mContext, 20), mWidth / 2 + 30);
                        // The pager is mWidth - 20dp wide and mWidth / 2 + 30 px high. With mWidth
                        // 1080 and 20dp = 60 px, that is 1020 × 570 px.
                        gridViewPagerHolder.gridViewPager.setLayoutParams(LayoutParams);
                        // Eight entries per page; the width is passed on and the page-dot height
                        // is 5dp.
                        gridViewPagerHolder.gridViewPager.setPageSize(8)
                                .setScreenWidth(mWidth)
                                .setBottomPointHeight(ViewUtils.dp2px(mContext, 5));
                        // The pager keeps its own size, while the block root is full width, wraps
                        // its height and takes the side margins.
                        LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // Same pull-up and margin rule as the other blocks.
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            //提示布局隐藏时,首个布局需要上移
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            //首个布局marginTop为10dp,其他marginTop为5dp
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeGridPagerView, LayoutParams);
                        isMarginPadding = true;
                    }
                    if (isCreateViewAgain) {
                        //重新创建后回到第一页
                        if (gridViewPagerHolder.gridViewPager.getCurIndex() > 0) {
                            // Only runs when the pager has moved past page 0.
                            gridViewPagerHolder.gridViewPager.setCurIndex(0);
                        }
                    }
                    if (ValueUtils.isStrNotEmptyAndNull(indexInfos.get(0).getTitle())) {
                        gridViewPagerHolder.tvGroupTitle.setText(indexInfos.get(0).getTitle());
                    }
                    // A group with only its title item has no grid entries. The block is then
                    // hidden, and no click data is bound. A later call with more items makes it
                    // visible again.
                    if (indexInfos.size() <= 1) {
                        gridViewPagerHolder.gridViewPager.setVisibility(View.GONE);
                        gridViewPagerHolder.llHomeTitle.setVisibility(View.GONE);
                        continue;
                    }
                    // Shows the block again in case an earlier call hid it.
                    gridViewPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                    gridViewPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                    // Passes the whole group; the method itself drops the title item.
                    addGridViewHolderClick(indexInfos);
                } else if ("4".equals(indexInfos.get(0).getGroupid())) {
                    //每页4项的网格分组
                    if (ValueUtils.isEmpty(addedItemView)) {
                        addedItemView = LayoutInflater.from(mContext).inflate(R.layout.view_home_grid_view_pager, null);
                        addedPagerHolder = new GridViewPagerHolder(addedItemView);
                        //高度为屏幕宽度的四分之一加30px
                        LayoutParams = new LinearLayout.LayoutParams(mWidth - ViewUtils.dp2px(mContext, 20), mWidth / 4 + 30);
                        // Sized mWidth - 20dp wide by mWidth / 4 + 30 px high. With mWidth 1080
                        // that is 1020 × 300 px.
                        addedPagerHolder.gridViewPager.setLayoutParams(LayoutParams);
                        // Four entries per page; otherwise set up like the 8-item block.
                        addedPagerHolder.gridViewPager.setPageSize(4)
                                .setScreenWidth(mWidth)
                                .setBottomPointHeight(ViewUtils.dp2px(mContext, 5));
                        LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            //提示布局隐藏时,首个布局需要上移
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            //首个布局marginTop为10dp,其他marginTop为5dp
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(addedItemView, LayoutParams);
                        isMarginPadding = true;
                    }
                    // After a rebuild, this pager also goes back to page 0.
                    if (isCreateViewAgain) {
                        //重新创建后回到第一页
                        if (addedPagerHolder.gridViewPager.getCurIndex() > 0) {
                            addedPagerHolder.gridViewPager.setCurIndex(0);
                        }
                    }
                    // A title-only group hides this block and skips its binding.
                    if (indexInfos.size() <= 1) {
                        addedPagerHolder.gridViewPager.setVisibility(View.GONE);
                        addedPagerHolder.llHomeTitle.setVisibility(View.GONE);
                        continue;
                    }
                    addedPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                    addedPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                    // For this block the title is set only when the grid is shown.
                    if (ValueUtils.isStrNotEmptyAndNull(indexInfos.get(0).getTitle())) {
                        addedPagerHolder.tvGroupTitle.setText(indexInfos.get(0).getTitle());
                    }
                    addedPagerHolderClick(indexInfos);
                } else if ("5".equals(indexInfos.get(0).getGroupid())) {
                    //ule自定义布局
                    if (ValueUtils.isEmpty(homeLinearLayout)) {
                        homeLinearLayout = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_linear_layout, null);
                        uleLinearLayoutHolder = new UleLinearLayoutHolder(homeLinearLayout);
                        // initView runs once, right after the orientation and width are set, when
                        // the block is first inflated.
                        uleLinearLayoutHolder.homeUleLinearLayout.setUleOrientation(0).setScreenWidth(mWidth);
                        uleLinearLayoutHolder.homeUleLinearLayout.initView();
                        LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            //提示布局隐藏时,首个布局需要上移
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeLinearLayout, LayoutParams);
                        isMarginPadding = true;
                    }

                    // Unlike the grid and bottom blocks, this receives the whole group, first item
                    // included.
                    addUleLinearLayoutHolderClick(indexInfos);
                } else if ("6".equals(indexInfos.get(0).getGroupid())) {
                    //ule底部自定义布局
                    if (ValueUtils.isEmpty(bottomBannerLayout)) {
                        bottomBannerLayout = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_bottom_banner, null);
                        bottomBannerLayoutHolder = new BottomBannerViewHolder(bottomBannerLayout);
                        // Set up like the custom layout but with orientation 1.
                        bottomBannerLayoutHolder.homeUleBanner.setUleOrientation(1).setScreenWidth(mWidth);
                        bottomBannerLayoutHolder.homeUleBanner.initView();
                        bottomBannerLayoutHolder.viewLine.setVisibility(View.GONE);
                        LayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder)
                                && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)
                                && headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE
                                && !hasSetMalposition) {
                            //提示布局隐藏时,首个布局需要上移
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            hasSetMalposition = true;
                        } else {
                            LayoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, isMarginPadding ? 5 : 10), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(bottomBannerLayout, LayoutParams);
                        isMarginPadding = true;
                    }
                    // A title-only group hides this block and binds nothing.
                    if (indexInfos.size() <= 1) {
                        bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.GONE);
                        bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.GONE);
                        continue;
                    }
                    if (ValueUtils.isStrNotEmptyAndNull(indexInfos.get(0).getTitle())) {
                        bottomBannerLayoutHolder.tvGroupTitle.setText(indexInfos.get(0).getTitle());
                    }
                    bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.VISIBLE);
                    bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.VISIBLE);
                    // The first item is the group's title, so only the later items become entries.
                    addBottomBannerViewHolderClick(indexInfos.subList(1, indexInfos.size()));
                }
            }
        }
    }

    /**
     * Loads the items into the bottom layout and routes a tapped item by its android_action. Taps
     * that UtilTools.isFastClick(1000) reports as too quick are dropped.
     */
    private void addBottomBannerViewHolderClick(List<HomeStoreModel.IndexInfoBean> indexInfos) {
        bottomBannerLayoutHolder.homeUleBanner.initData(indexInfos).setOnItemClickListener(info -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            // The analytics event needs an item with a non-empty log title; UleMobileLog is called
            // either way.
            if (uleAnalyticsAgent != null && info != null && !TextUtils.isEmpty(info.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", info.getLog_title());
            }
            UleMobileLog.onClick(mContext, "", "首页功能", info.getLog_title(), userInfo.getUsrOnlyid());
            // splitByAndThreeChar turns the action string into a target class and a data bundle
            // for Router.
            ParseParamsModel paramsModel = (new ParseParamsModel(mContext))
                    .splitByAndThreeChar(info.getAndroid_action());
            Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
        });
    }

    /**
     * Loads the whole group into the custom layout. PostSeller items go through a seller check,
     * and all other items route by android_action.
     */
    private void addUleLinearLayoutHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        uleLinearLayoutHolder.homeUleLinearLayout.initData(indexInfos).setOnItemClickListener(info -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            if (uleAnalyticsAgent != null && info != null && !TextUtils.isEmpty(info.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", info.getLog_title());
            }
            UleMobileLog.onClick(mContext, "", "首页功能", info.getLog_title(), userInfo.getUsrOnlyid());
            // PostSeller decides between the item's own route, the seller app and the seller link.
            if ("PostSeller".equals(info.getFunctionId())) {
                //判断是否具有卖家资格标识[“1”表示是，其他均为否]
                if (!"1".equals(userInfo.getQualificationFlag())) {
                    // Without seller status the item's own route opens. Any exception while
                    // parsing or launching is printed and ignored.
                    try {
                        ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByAndThreeChar(info.getAndroid_action());
                        Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                //判断卖家版app是否安装了
                Intent marketAppIntent = UtilTools.getSellerGoodsAddIntent();
                // resolveActivity returns null when no installed app handles the intent. The link
                // from Config.getSellerUriStr() then opens through ACTION_VIEW instead.
                ResolveInfo marketInfo = mContext.getPackageManager().
                        resolveActivity(marketAppIntent, 0);
                if (ValueUtils.isNotEmpty(marketInfo)) {
                    //卖家版app跳转
                    mContext.startActivity(marketAppIntent);
                } else {
                    //未安装时打开下载地址
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Config.getSellerUriStr()));
                    mContext.startActivity(intent);
                }
            } else {
                // Items other than PostSeller route like the other blocks.
                ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByAndThreeChar(info.getAndroid_action());
                Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
            }
        });
    }


    /**
     * The image list keeps the group order, first item included. The click lambda reads the item
     * at position - 1, so banner position 1 maps to indexInfos.get(0).
     */
    private void addUleBannerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < indexInfos.size(); i++) {
            images.add(indexInfos.get(i).getImgUrl());
        }
        Logger.d("indexItemInfos.size()=" + indexInfos.size());
        // start() runs only after both the images and the click listener are set.
        uleBannerHolder.uleBanner.setImages(images)
                .setOnBannerClickListener(position -> {
                    // Repeat taps within the fast-click window are dropped before any logging.
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    // The analytics event needs a non-empty log title for the tapped item.
                    if (uleAnalyticsAgent != null && indexInfos.get(position - 1) != null && !TextUtils.isEmpty(indexInfos.get(position - 1).getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfos.get(position - 1).getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfos.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());
                    // Routes by the tapped item's android_action, like the other blocks.
                    ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByAndThreeChar(indexInfos.get(position - 1).getAndroid_action());
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                })
                .start();
    }

    /**
     * 每页8项网格 item的点击事件
     *
     * @param indexInfos 分组数据,首项为分组标题
     */
    private void addGridViewHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        // The listener is set before init, and init receives only the items after the title item.
        // The item passed to the listener comes from that sublist.
        gridViewPagerHolder.gridViewPager.setGridItemClickListener((view, position, info) -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            if (uleAnalyticsAgent != null && info != null && !TextUtils.isEmpty(info.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", info.getLog_title());
            }
            // After the analytics event, items without an android_action do nothing.
            if (ValueUtils.isNotEmpty(info) && ValueUtils.isStrNotEmpty(info.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能", info.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByAndThreeChar(info.getAndroid_action());
                // An item whose target is InviteOpenStore in the resource package asks the
                // presenter for the popularize link instead of opening that screen.
                if (TextUtils.equals(Config.getResPackageName() + ".InviteOpenStore", paramsModel.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (paramsModel.getData() != null && TextUtils.equals("1", paramsModel.getData().getString("needXiaoNeng"))) {
                    // When needXiaoNeng is "1", the user name is appended to an http load_url, or
                    // the mobile number when the name is empty. A URL without "http" is passed on
                    // unchanged.
                    String loadUrl = paramsModel.getData().getString("load_url");
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http")) {
                        loadUrl += TextUtils.isEmpty(userInfo.getUsrName()) ? userInfo.getMobileNumber() : userInfo.getUsrName();
                        paramsModel.getData().putString("load_url", loadUrl);
                    }
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
            }

        }).init(indexInfos.subList(1, indexInfos.size()));
    }

    /**
     * 每页4项网格 item的点击事件
     *
     * @param indexInfos 分组数据,首项为分组标题
     */
    private void addedPagerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {

        // Same routing as the 8-item grid, but for the 4-item pager, again without the title item.
        addedPagerHolder.gridViewPager.setGridItemClickListener((view, position, info) -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            if (uleAnalyticsAgent != null && info != null && !TextUtils.isEmpty(info.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", info.getLog_title());
            }
            if (ValueUtils.isNotEmpty(info) && ValueUtils.isStrNotEmpty(info.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能", info.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByAndThreeChar(info.getAndroid_action());
                // Same InviteOpenStore and needXiaoNeng handling as in the 8-item grid.
                if (TextUtils.equals(Config.getResPackageName() + ".InviteOpenStore", paramsModel.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (paramsModel.getData() != null && TextUtils.equals("1", paramsModel.getData().getString("needXiaoNeng"))) {
                    String loadUrl = paramsModel.getData().getString("load_url");
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http")) {
                        loadUrl += TextUtils.isEmpty(userInfo.getUsrName()) ? userInfo.getMobileNumber() : userInfo.getUsrName();
                        paramsModel.getData().putString("load_url", loadUrl);
                    }
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
            }
        }).init(indexInfos.subList(1, indexInfos.size()));
    }

    /**
     * 会员订单 的 点击事件
     *
     * @param indexInfos 会员订单 对应的数据
     */
    private void addMemberOrderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfos) {
        // The first item drives the large image and its tap. Each later item becomes a cell tagged
        // with its functionId, and setCustomerOrderData uses that tag to fill in the counts.
        if (ValueUtils.isListNotEmpty(indexInfos)) {
            // With no image URL, the image gets no new load and no new listener.
            if (ValueUtils.isStrNotEmptyAndNull(indexInfos.get(0).getImgUrl())) {
                orderViewHolder.ivMemberOrder.load(indexInfos.get(0).getImgUrl());
                orderViewHolder.ivMemberOrder.setOnClickListener(view -> {
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfos.get(0).getLog_title(), userInfo.getUsrOnlyid());
                    // Parsed with splitByThreeChar, unlike the other blocks, which use
                    // splitByAndThreeChar.
                    ParseParamsModel paramsModel = (new ParseParamsModel(mContext)).splitByThreeChar(indexInfos.get(0).getAndroid_action());
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                });
            }
            // Cells are rebuilt on every call, so the old ones are removed first.
            if (orderViewHolder.llMemberOrder.getChildCount() > 0) {
                orderViewHolder.llMemberOrder.removeAllViews();
            }
            // Starts at 1 because item 0 is the image.
            for (int i = 1; i < indexInfos.size(); i++) {
                //添加小的会员订单navigation的 item
                View itemMemberOrder = LayoutInflater.from(mContext).inflate(R.layout.item_home_member_order, null);
                // Weight 1 on every cell lets them share the row's spare width.
                orderViewHolder.llMemberOrder.addView(itemMemberOrder, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                TextView tvOrderStatus = itemMemberOrder.findViewById(R.id.tv_order_status);
                tvOrderStatus.setText(indexInfos.get(i).getTitle());
                // The tag is the key that setCustomerOrderData matches against.
                itemMemberOrder.setTag(indexInfos.get(i).getFunctionId());
                // The loop variable changes, so it is copied into a final local for the lambda,
                // which reads the item from the list at tap time.
                final int index = i;
                itemMemberOrder.setOnClickListener(view -> {
                    if (uleAnalyticsAgent != null && indexInfos.get(index) != null && !TextUtils.isEmpty(indexInfos.get(index).getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfos.get(index).getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfos.get(index).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel params = (new ParseParamsModel(mContext)).splitByThreeChar(indexInfos.get(index).getAndroid_action());
                    Router.newIntent(mContext).to(params.getToClass()).data(params.getData()).launch();
                });
            }
        }
    }

    /**
     * 清空头部布局,以便重新添加
     */
    private void initHeaderView() {
        // Clears llHomeCs and drops the banner, order, both grid views, the custom layout and the
        // bottom banner, so addHomeView inflates them again.
        headerViewHolder.llHomeCs.removeAllViews();
        // Only the views are dropped; the holders are replaced as each block is inflated again.
        homeGridPagerView = null;
        orderView = null;
        homeUleBanner = null;
        addedItemView = null;
        homeLinearLayout = null;
        bottomBannerLayout = null;
    }

    /**
     * @param shareInfo 分享信息
     */
    public void shareStoreInvite(ShareInfo shareInfo) {
        // Any open store dialog is dismissed first, so at most one is shown. The new dialog is of
        // type STORE_INVITE and carries the analytics agent.
        if (shareStoreDialog != null) {
            shareStoreDialog.dismiss();
            shareStoreDialog = null;
        }
        shareStoreDialog = new ShareStoreDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(this.getUleAnalyticsAgent())
                .setShareStoreType(ShareStoreDialog.ShareStoreType.STORE_INVITE)
                .setShareStoreDialogTitle("邀请好友  一起开店");
        shareStoreDialog.show();
    }

    private UleImageView mScrollToTopImageView;

    /**
     * The button is a square 105/750 of the display width; 1080 px gives 151 px. It sits at the
     * bottom end, 15dp from the right and 23dp from the bottom.
     */
    private void initScrollTopImg() {
        int imgWidth = getResources().getDisplayMetrics().widthPixels * 105 / 750;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgWidth);
        layoutParams.gravity = (Gravity.BOTTOM | Gravity.END);
        layoutParams.rightMargin = ViewUtils.dp2px(mContext, 15);
        layoutParams.bottomMargin = ViewUtils.dp2px(mContext, 23);
        mScrollToTopImageView = new UleImageView(mContext);
        mScrollToTopImageView.setImageResource(R.drawable.icon_scroll_top);
        mScrollToTopImageView.setOnClickListener(view -> scrollTop());
        flStore.addView(mScrollToTopImageView, layoutParams);
        // Starts hidden; scrollTop hides it again after the jump.
        mScrollToTopImageView.setVisibility(View.GONE);
    }


    private void scrollTop() {
        // Jumps to position 0 without animation.
        rvCommonRecyclerView.scrollToPosition(0);
        mScrollToTopImageView.setVisibility(View.GONE);
    }

    /**
     * Clears the header bindings only when the holder and its unbinder exist. The toolbar and
     * block holders are not unbound here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.unbinder)) {
            headerViewHolder.unbinder.unbind();
        }
    }

    @Override
    public String logCti() {
        return "小店";
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // The base class's value is replaced by an empty srcid.
        setSrcid("");
    }

    @Override
    public String logCur() {
        return "MyStore";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    public void setPushCountHint() {
    }

    /**
     * 设置余额
     *
     * @param residualIncomeModel 设置余额
     */
    @SuppressLint("SetTextI18n")
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel) {
        // residualIncomeModel must not be null. A missing balance leaves the previous text in
        // place.
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData()) && ValueUtils.isStrNotEmptyAndNull(residualIncomeModel.getData().getBalance())) {
            headerViewHolder.tvHomeStoreAvailableIncome.setText(residualIncomeModel.getData().getBalance());
        }
    }

    /**
     * earningsIncomeModel must not be null; missing data is formatted from an empty string.
     */
    public void setEarningsIncome(ResidualIncomeModel earningsIncomeModel) {
        // The formatted amount has its commas removed, as in the checkbox listener.
        String home_withdrawing = ValueUtils.format2Percentile(earningsIncomeModel.getData() == null ? "" : earningsIncomeModel.getData().getUnIssueCms()).replace(",", "");
        // Saved before it is shown, so unchecking the mask later shows this value.
        AppManager.mAppSpUtils.put("home_withdrawing", home_withdrawing);
        // The current checkbox state decides between the mask and the plain amount, matching the
        // listener in initData.
        if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            headerViewHolder.tvHomeWithdrawing.setText(home_withdrawing);
        }
        String donateRule = earningsIncomeModel.getData() == null ? "" : earningsIncomeModel.getData().getDonateRule();
        // Stored under "donateRule" followed by the user's mobile number, as an empty string when
        // there is no data.
        AppManager.mAppSpUtils.put("donateRule" + userInfo.getMobileNumber(), donateRule);
    }

    /**
     * Each branch drops fast repeat taps, then opens a route stored in preferences if one exists,
     * or else a fixed screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The withdrawing label, the amount and the available-income row all open the wallet.
            case R.id.tv_home_withdrawing_text:
            case R.id.tv_home_withdrawing:
            case R.id.ll_home_store_available_income:
                if (UtilTools.isFastClick()) {
                    return;
                }
                String mywallet = (String) AppManager.mAppSpUtils.get("MYWALLETACTIVITYACTION", "");
                if (ValueUtils.isStrNotEmptyAndNull(mywallet)) {
                    ParseParamsModel params = (new ParseParamsModel(mContext)).splitByAndThreeChar(mywallet);
                    Router.newIntent(mContext).to(params.getToClass()).data(params.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(ResidualIncomeActivity.class).launch();
                }
                break;
            // The Uv row opens the stored SHARELIST route or MyShareRecords.
            case R.id.ll_home_uv:
                if (UtilTools.isFastClick()) {
                    return;
                }
                String shareList = (String) AppManager.mAppSpUtils.get("SHARELIST", "");
                if (ValueUtils.isStrNotEmptyAndNull(shareList)) {
                    ParseParamsModel params = (new ParseParamsModel(mContext)).splitByAndThreeChar(shareList);
                    Router.newIntent(mContext).to(params.getToClass()).data(params.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(MyShareRecords.class).launch();
                }
                break;
            // The order-count row opens the stored ORDER_MANAGE route or UleOrderActivity.
            case R.id.ll_home_order_quantity:
                if (UtilTools.isFastClick()) {
                    return;
                }
                String orderManager = (String) AppManager.mAppSpUtils.get("ORDER_MANAGE", "");
                if (ValueUtils.isStrNotEmptyAndNull(orderManager)) {
                    ParseParamsModel params = (new ParseParamsModel(mContext)).splitByAndThreeChar(orderManager);
                    Router.newIntent(mContext).to(params.getToClass()).data(params.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(UleOrderActivity.class).launch();
                }
                break;
            // Both hint views record today's date for this user, so setPvUvData keeps the hint
            // hidden for the rest of the day. Only tv_hint also opens the guide.
            case R.id.tv_close_hint:
            case R.id.tv_hint:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The same yyyymmdd int as in setPvUvData, taken from the current time.
                final Calendar closeCalendar = Calendar.getInstance();
                int todayInt = (closeCalendar.get(Calendar.YEAR) * 10000 + (closeCalendar.get(Calendar.MONTH) + 1) * 100 + closeCalendar.get(Calendar.DAY_OF_MONTH));
                // Stored as an int, matching the cast in setPvUvData.
                AppManager.mAppSpUtils.put("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), todayInt);
                if (ValueUtils.isNotEmpty(headerViewHolder)) {
                    // After the closing animation the first block is pulled up 30dp, as in
                    // setPvUvData, but here with zero side margins.
                    AnimatorUtils.toDayClose(headerViewHolder.rlNoOrderHint, () -> {
                        LinearLayout.LayoutParams layoutParams;
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) && ValueUtils.isNotEmpty(headerViewHolder.llHomeCs) && headerViewHolder.llHomeCs.getChildCount() > 0) {
                            layoutParams = (LinearLayout.LayoutParams) headerViewHolder.llHomeCs.getChildAt(0).getLayoutParams();
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                                layoutParams.setMargins(0, -ViewUtils.dp2px(mContext, 30), 0, ViewUtils.dp2px(mContext, 5));
                            }
                            hasSetMalposition = true;
                            headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(layoutParams);
                        }
                    });
                }
                // A stored goods_guide route takes priority over goods_guide_url.
                String goodsGuide = (String) AppManager.mAppSpUtils.get("goods_guide", goods_guide_url);
                if (view.getId() == R.id.tv_hint) {
                    ParseParamsModel params = (new ParseParamsModel(mContext)).splitByAndThreeChar(goodsGuide);
                    Router.newIntent(mContext).to(params.getToClass()).data(params.getData()).launch();
                }
                break;
        }
    }

    /**
     * ShareDialog 在这里创建
     *
     * @param shareInfo shareInfo
     */
    public void showShareDialog(ShareInfo shareInfo, boolean isStoreShareUle) {
        // Any open share dialog is dismissed first, so at most one is shown.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(this.getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * Fills each member-order cell by its tag. nonPaymentNum, noDeliverNum and deliveredNum take
     * the matching count, or "0" when that count is empty, and cells with other tags are left
     * alone. Nothing happens until the order block and its cells exist. data must not be null.
     */
    public void setCustomerOrderData(CustomerOrderModel data) {
        if (ValueUtils.isNotEmpty(orderViewHolder)
                && ValueUtils.isNotEmpty(data.getData())
                && ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder)
                && orderViewHolder.llMemberOrder.getChildCount() > 0) {
            for (int i = 0; i < orderViewHolder.llMemberOrder.getChildCount(); i++) {
                if (ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder.getChildAt(i))) {
                    TextView tvOrderCount = orderViewHolder.llMemberOrder.getChildAt(i).findViewById(R.id.tv_order_count);
                    // Tags are the functionIds set in addMemberOrderClick.
                    if ("nonPaymentNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(data.getData().getNonPaymentNum())) {
                                tvOrderCount.setText(data.getData().getNonPaymentNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    } else if ("noDeliverNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(data.getData().getNoDeliverNum())) {
                                tvOrderCount.setText(data.getData().getNoDeliverNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    } else if ("deliveredNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(data.getData().getDeliveredNum())) {
                                tvOrderCount.setText(data.getData().getDeliveredNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    }
                }
            }
        }
    }
}
