/*
 * Drives the store home screen: a toolbar with message and share buttons, a header of earnings,
 * visits, orders and server-ordered sections, and a two-column goods list below it. initData
 * builds the toolbar, header and list, and it must run before any public setter, since all of them
 * write into headerViewHolder. updateViews and pull-to-refresh both call the presenter's getData,
 * and public setters such as setHomeData, setPvUvData and setEarningsIncome fill the header from
 * results. AppManager.mAppSpUtils holds shared state: the masked-amount flag, the last amount, the
 * hint close day and the section order.
 */
package com.selrevio.zgxd.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selrevio.poststorebase.ui.MessageCenterActivity;
import com.selrevio.poststorebase.ui.MyShareRecords;
import com.selrevio.poststorebase.ui.ResidualIncomeActivity;
import com.selrevio.poststorebase.ui.UleOrderActivity;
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
import com.selrevio.zgxd.Impl.PZgHomeStoreFragImpl;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.ui.adapter.ZgHomeGoodsAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pl.droidsonroids.gif.GifImageView;

/**
 * 中邮小店>小店首页
 */

public class ZgHomeStoreFragment extends BaseFragment<PZgHomeStoreFragImpl> implements View.OnClickListener {
    /**
     * Views of fragment_zg_home_store; initData uses them directly, so they must already be bound
     * when it runs.
     */
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fl_store)
    FrameLayout flStore;
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    /**
     * Goods list adapter; it starts with an empty list and carries the header view as its header
     * item.
     */
    private ZgHomeGoodsAdapter adapter;
    /**
     * Default route string read by onClick when no "goods_guide" value is stored; it is parsed
     * with splitByAndThreeChar like the stored routes.
     */
    private String goods_guide_url = "ui.MyBusinessWebView&&&&load_url::http://www.shop.example/app/video/video_list.html##needTitle::true##title::小店课堂";
    /**
     * Both holders wrap separate inflations of the same toolbar layout; the left one is relabelled
     * for store sharing.
     */
    private ToolBarRightViewHolder toolBarRightViewHolder, toolBarLeftViewHolder;
    /**
     * Square scroll-to-top button that initScrollTopImg adds over the list; it starts hidden, and
     * scrollTop hides it again after jumping.
     */
    private UleImageView mScrollToTopImageView;
    private HeaderViewHolder headerViewHolder;
    private UserInfo userInfo;
    /**
     * Set true only in setHomeData when the stored section order changes. It is reset once the
     * sections have been rebuilt.
     */
    private boolean isCreateViewAgain = false;
    /**
     * Root views of the home sections, one per group id. Null means not yet inflated, and
     * addHomeView inflates and adds a section only while its field is null.
     */
    private View homeGridPagerView, orderView, homeUleBanner, addedItemView, homeLinearLayout, bottomBannerLayout;
    /**
     * Group "3" uses gridViewPagerHolder with eight items a page and group "4" uses
     * addedPagerHolder with four, both over the same grid layout.
     */
    private GridViewPagerHolder gridViewPagerHolder, addedPagerHolder;
    /**
     * Static and overwritten by every new HeaderViewHolder. onDestroy unbinds the holder of its
     * own fragment instance instead.
     */
    private static Unbinder headerViewUnbinder;
    /**
     * Holders for groups "1", "2", "5" and "6"; each is replaced whenever its section view is
     * inflated again.
     */
    private UleBannerHolder uleBannerHolder;
    private OrderViewHolder orderViewHolder;
    private UleLinearLayoutHolder uleLinearLayoutHolder;
    private BottomBannerViewHolder bottomBannerLayoutHolder;
    /**
     * Set in initData and read once there for the 14:00 check; later checks take a fresh Calendar.
     */
    private Calendar mCalendar;
    /**
     * The share dialogs are kept so the previous one can be dismissed before a new one is shown,
     * which keeps at most one of each open.
     */
    private ShareDialog shareDialog;
    private ShareStoreDialog shareStoreDialog;
    /**
     * Preference key holding the concatenated group ids of the section order that setHomeData last
     * stored.
     */
    private final String IsChangePositionTip = "isChangePosition";
    /**
     * True once one section has been given a negative top margin to slide into the space of the
     * hidden no-order hint. It stops a second section from getting the same pull-up, and
     * initHeaderView resets it.
     */
    private boolean hasSetMalposition = false;

    /**
     * The arguments are an empty Bundle, so the fragment reads nothing from them.
     */
    public static ZgHomeStoreFragment newInstance() {
        Bundle args = new Bundle();
        ZgHomeStoreFragment fragment = new ZgHomeStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the toolbar buttons, scroll-to-top button, header and goods list, and restores the
     * masked or plain withdrawing amount from preferences. Everything the other methods reach
     * through headerViewHolder and adapter is created here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The lambdas below read this field when clicked, so they use the copy that onResume
        // refreshes.
        userInfo = AppManager.getAppManager().getUserInfo();
        // Inflated with a null parent, so layout attributes on the layout's root are ignored and
        // the toolbar decides the params.
        View rightView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_store_toolbar_right, null);
        toolBarRightViewHolder = new ToolBarRightViewHolder(rightView);
        toolBarRightViewHolder.ivHeader.setImageResource(R.drawable.icon_home_message);
        toolBarRightViewHolder.tvHeader.setText("消息");
        toolBarRightViewHolder.rlMyMessage.setOnClickListener(v -> {
            // isFastClick drops a tap that follows another too quickly, which avoids duplicate
            // launches.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Opening messages hides the unread dot locally before the activity starts.
            toolBarRightViewHolder.tvWhitePoint.setVisibility(View.GONE);
            UleMobileLog.onClick(mContext, "首页", "", "消息", userInfo.getUsrOnlyid());
            Router.newIntent(mContext).to(MessageCenterActivity.class).launch();
        });

        //左边分享views
        View leftView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_store_toolbar_right, null);
        // leftView is a second inflation of the same layout, because one view can't have two
        // parents.
        toolBarLeftViewHolder = new ToolBarRightViewHolder(leftView);
        toolBarLeftViewHolder.ivHeader.setImageResource(R.drawable.icon_home_left);
        toolBarLeftViewHolder.tvHeader.setText("店铺分享");
        toolBarLeftViewHolder.rlMyMessage.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // The analytics agent may be null, and that log is skipped then; UleMobileLog is
            // called either way.
            if (uleAnalyticsAgent != null) uleAnalyticsAgent.onClickLog("StoreShare", "");
            UleMobileLog.onClick(mContext, "首页", "", "分享店铺", userInfo.getUsrOnlyid());
            // Only requests share info from the presenter; nothing is shown here.
            getPresenter().getShareStoreInfo();
        });

        // Both views are added in one chained call.
        mToolBar.addRightView(rightView).addLeftView(leftView);
        //设置返回顶部功能
        initScrollTopImg();

        // The header is inflated without a parent and handed to the adapter as its header item at
        // the end of initData.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.zgstore_grid_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        //Android 5.0 以下去掉选择框的按钮图标
        if (Build.VERSION.SDK_INT < 21) {
            // An empty StateListDrawable removes the checkbox's button image on API levels below
            // 21, leaving only its text.
            headerViewHolder.cbShowHomeWithdrawing.setButtonDrawable(new StateListDrawable());
        }
        initHeaderChildClick();
        //14点前隐藏无订单提示
        mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Before 14:00 the hint is INVISIBLE rather than GONE, so it keeps its space. addHomeView
        // then pulls the first section up over it. mCalendar is read only once here.
        if (hour < 14) {
            headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
            headerViewHolder.rlNoOrderHint.setClickable(false);
        }


        // The flag is stored as the string "true" or "false". It is applied before the listener
        // below is attached, so setChecked(true) here doesn't fire it and doesn't overwrite the
        // saved amount.
        String tag = (String) AppManager.mAppSpUtils.get("is_home_withdrawing", "false");
        if ("true".equals(tag)) {
            headerViewHolder.cbShowHomeWithdrawing.setChecked(true);
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            // A missing or empty saved amount shows "0.00"; the preference is read twice, once to
            // test it and once to use it.
            String amount = ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", "")) ?
                    (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00";
            headerViewHolder.tvHomeWithdrawing.setText(amount);
        }

        // Checking saves the shown amount and masks it with "****", and unchecking restores the
        // saved amount. The saved value, not the view, is the source when unmasking, because the
        // view shows only "****" at that point.
        headerViewHolder.cbShowHomeWithdrawing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {

                String amount = headerViewHolder.tvHomeWithdrawing.getText().toString();
                AppManager.mAppSpUtils.put("is_home_withdrawing", "true");
                // An empty view text is saved as "0.00", so unmasking never shows a blank.
                AppManager.mAppSpUtils.put("home_withdrawing", !ValueUtils.isStrNotEmpty(amount) ? "0.00" : amount);

                headerViewHolder.tvHomeWithdrawing.setText("****");
            } else {
                AppManager.mAppSpUtils.put("is_home_withdrawing", "false");
                String amount = ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("home_withdrawing", "")) ?
                        (String) AppManager.mAppSpUtils.get("home_withdrawing", "") : "0.00";
                // Commas are stripped, so a saved "1,234.50" shows as "1234.50".
                amount = amount.replace(",", "");
                SpannableString spannableString = new SpannableString(amount);
                headerViewHolder.tvHomeWithdrawing.setText(spannableString);
            }
        });

        // finishRefresh runs right after getData returns, not when the results reach the setters.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getData();
            refreshLayout.finishRefresh();
        });

        // Two columns for the goods items.
        rvCommonRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ArrayList<HomeDataModel.DataBean.TestoperatorBean> data = new ArrayList<>();
        adapter = new ZgHomeGoodsAdapter(data, mContext, mWidth);
        adapter.setFromZero(false);
        //添加头部数据
        adapter.addHeaderView(headerView);
        // The adapter is attached after the header was added to it.
        rvCommonRecyclerView.setAdapter(adapter);
    }

    /**
     * Title precedence is station name, then user name followed by "的小店", then mobile number; an
     * empty value falls through to the next choice.
     */
    private void showCenterTitle() {
        //设置店名逻辑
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
     * All seven views send taps to onClick, which picks the action by view id; the withdrawing row
     * and the checkbox aren't registered here.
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
    public View getContentLayoutById(LinearLayout contentView) {

        // With attachToRoot true, inflate returns contentView itself, not the root of the inflated
        // layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_zg_home_store, contentView, true);
    }


    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; every update reloads all data through the presenter.
        getPresenter().getData();
    }

    @Override
    public PZgHomeStoreFragImpl newPresent() {
        return new PZgHomeStoreFragImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded here so the title and later click logs reflect the current user after returning
        // to this screen.
        userInfo = AppManager.getAppManager().getUserInfo();
        showCenterTitle();
    }

    /**
     * 设置uv
     */
    public void setPvUvData(VisitCountModel visitCountModel, OrderCountModel mOrderCountModel) {
        // Fills UV and order count, then shows or hides the no-order hint. Nothing happens,
        // including the order count, unless visit data and today's entry are present, and
        // mOrderCountModel.getData() must be non-null then.
        if (ValueUtils.isNotEmpty(visitCountModel.getData()) && ValueUtils.isNotEmpty(visitCountModel.getData().getToday())) {
            VisitCountModel.DataBean.TodayBean bean = visitCountModel.getData().getToday();
            headerViewHolder.tvHomeUv.setText(ValueUtils.isStrEmpty(bean.getShareUV()) ? "0" : bean.getShareUV());
            headerViewHolder.tvHomeOrderQuantity.setText(String.valueOf(mOrderCountModel.getData().getOrderCount()));

            Calendar calendar = Calendar.getInstance();
            // The day key is year * 1000 + day of year. A day of year is at most 366, so the days
            // of a year Y map to distinct numbers from Y*1000+1 to Y*1000+366. onClick uses the
            // same encoding when the hint is closed.
            int date = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            // The hint shows only from 14:00 with zero orders, and only if this user hasn't closed
            // it today. The key includes the user id, so accounts don't share the close day.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 14 && 0 == mOrderCountModel.getData().getOrderCount()) {
                if ((Integer) AppManager.mAppSpUtils.get("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), 0) != date) {
                    // Only a hint that isn't visible is changed, so a visible hint keeps its
                    // state.
                    if (headerViewHolder.rlNoOrderHint.getVisibility() != View.VISIBLE) {
                        // Clickability is restored because hiding the hint turned it off.
                        headerViewHolder.rlNoOrderHint.setClickable(true);
                        headerViewHolder.rlNoOrderHint.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The hint is already hidden, so no animation is needed; nothing follows in the
                // method.
                if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE)
                    return;

                // Collapses and lifts the hint together over 300 ms: scaleY goes from 1 to 0 while
                // translationY moves from its current value to -50 px.
                ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint, "scaleY", 1f, 0f);
                closeAnimator.setDuration(300);
                float curTranslationY = headerViewHolder.rlNoOrderHint.getTranslationY();
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(headerViewHolder.rlNoOrderHint, "translationY",
                        curTranslationY, -50f);
                moveAnimator.setDuration(300);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(closeAnimator, moveAnimator);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE keeps the hint's space, which the margin change below fills by
                        // pulling the first section up.
                        headerViewHolder.rlNoOrderHint.setVisibility(View.INVISIBLE);
                        headerViewHolder.rlNoOrderHint.setClickable(false);
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                ValueUtils.isNotEmpty(headerViewHolder.llHomeCs) && headerViewHolder.llHomeCs.getChildCount() > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerViewHolder.llHomeCs
                                    .getChildAt(0).getLayoutParams();
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {

                                // The first section gets a -30dp top margin with 10dp sides;
                                // addHomeView uses -35dp for the same purpose when the hint is
                                // already hidden as sections are built.
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 30),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                            // Marks the pull-up as done, so addHomeView won't give a later section
                            // its own.
                            hasSetMalposition = true;
                            headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(layoutParams);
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
     * The balance text changes only when a non-empty balance is present; otherwise the previous
     * text stays.
     */
    @SuppressLint("SetTextI18n")
    public void setResidualIncome(ResidualIncomeModel model) {
        if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isStrNotEmptyAndNull(model.getData().getBalance()))
            headerViewHolder.tvHomeStoreAvailableIncome.setText(model.getData().getBalance());
    }

    /**
     * Saves the formatted uncollected amount with commas removed so the checkbox can restore it,
     * then shows it or "****" depending on the checkbox. When data is null, the amount comes from
     * format2Percentile("").
     */
    public void setEarningsIncome(ResidualIncomeModel model) {
        String amount = ValueUtils.format2Percentile(model.getData() == null ? "" : model.getData().getUnIssueCms()).replace(",", "");
        AppManager.mAppSpUtils.put("home_withdrawing", amount);
        if (headerViewHolder.cbShowHomeWithdrawing.isChecked()) {
            headerViewHolder.tvHomeWithdrawing.setText("****");
        } else {
            headerViewHolder.tvHomeWithdrawing.setText(amount);
        }
        String donateRule = model.getData() == null ? "" : model.getData().getDonateRule();
        // Stored per mobile number, and as an empty string when data is null.
        AppManager.mAppSpUtils.put("donateRule" + userInfo.getMobileNumber(), donateRule);
    }

    public void setPushCountHint() {
    }


    /**
     * Dispatches header taps by view id; each branch starts with the fast-click guard.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_home_withdrawing_text ||
                id == R.id.tv_home_withdrawing ||
                id == R.id.ll_home_store_available_income) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // A non-empty stored route overrides the default; it is split into a target class and
            // extras and launched through Router.
            String forwardUrl = (String) AppManager.mAppSpUtils.get("MYWALLETACTIVITYACTION", "");
            if (ValueUtils.isStrNotEmptyAndNull(forwardUrl)) {
                ParseParamsModel dataid = new ParseParamsModel(mContext).splitByAndThreeChar(forwardUrl);
                Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
            } else {
                // Default when no wallet route is stored.
                Router.newIntent(mContext).to(ResidualIncomeActivity.class).launch();
            }

        } else if (id == R.id.ll_home_uv) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // Same pattern: the stored "SHARELIST" route, else MyShareRecords.
            String fanXianUrl = (String) AppManager.mAppSpUtils.get("SHARELIST", "");
            if (ValueUtils.isStrNotEmptyAndNull(fanXianUrl)) {
                ParseParamsModel dataid = new ParseParamsModel(mContext).splitByAndThreeChar(fanXianUrl);
                Router.newIntent(mContext).
                        to(dataid.getToClass()).
                        data(dataid.getData()).
                        launch();
            } else {
                Router.newIntent(mContext).
                        to(MyShareRecords.class).
                        launch();
            }
        } else if (id == R.id.ll_home_order_quantity) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // The stored "ORDER_MANAGE" route, else UleOrderActivity.
            String orderQuantityForwardUrl = (String) AppManager.mAppSpUtils.get("ORDER_MANAGE", "");
            if (ValueUtils.isStrNotEmptyAndNull(orderQuantityForwardUrl)) {
                ParseParamsModel dataid = new ParseParamsModel(mContext).splitByAndThreeChar(orderQuantityForwardUrl);
                Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
            } else {
                Router.newIntent(mContext).to(UleOrderActivity.class).launch();
            }
        } else if (id == R.id.tv_close_hint//关闭无订单提示，当天不再显示
                || id == R.id.tv_hint) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // Both hint views record today's key, so setPvUvData won't show the hint again until
            // the day key changes.
            Calendar now = Calendar.getInstance();
            int date = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
            AppManager.mAppSpUtils.put("homeHintTodayCloseTime" + userInfo.getUsrOnlyid(), date);
            if (ValueUtils.isNotEmpty(headerViewHolder)) {
                // Once the hint is INVISIBLE, the callback pulls the first section up by 30dp with
                // no side margins and marks the pull-up as done.
                AnimatorUtils.toDayClose(headerViewHolder.rlNoOrderHint,
                        () -> {
                            if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint) &&
                                    ValueUtils.isNotEmpty(headerViewHolder.llHomeCs)
                                    && headerViewHolder.llHomeCs.getChildCount() > 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerViewHolder.llHomeCs
                                        .getChildAt(0).getLayoutParams();
                                if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE) {
                                    layoutParams.setMargins(0, -ViewUtils.dp2px(mContext, 30),
                                            0, ViewUtils.dp2px(mContext, 5));
                                }
                                hasSetMalposition = true;
                                headerViewHolder.llHomeCs.getChildAt(0).setLayoutParams(layoutParams);
                            }
                        });
            }
            // Read for either view, but used only when the hint text itself was tapped, which also
            // opens the guide page.
            String goodsGuideUrl = (String) AppManager.mAppSpUtils.get("goods_guide", goods_guide_url);
            if (v.getId() == R.id.tv_hint) {
                ParseParamsModel dataid = new ParseParamsModel(mContext).splitByAndThreeChar(goodsGuideUrl);
                Router.newIntent(mContext).
                        to(dataid.getToClass()).
                        data(dataid.getData()).
                        launch();
            }
        }
    }


    //分享浮框
    public void showShareDialog(ShareInfo shareInfo, boolean isInvite) {
        // Dismisses any earlier dialog before building the new one.
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * Writes counts into the order items that addMemberOrderClick built, matching each item by the
     * tag set there from its functionId. Items tagged "nonPaymentNum", "noDeliverNum" and
     * "deliveredNum" receive their count, or "0" when it is empty, and other tags are left alone.
     * Nothing happens before group "2" has been added.
     */
    public void setCustomerOrderData(CustomerOrderModel model) {
        if (ValueUtils.isNotEmpty(orderViewHolder) && ValueUtils.isNotEmpty(model.getData()) &&
                ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder) &&
                orderViewHolder.llMemberOrder.getChildCount() > 0) {
            for (int i = 0; i < orderViewHolder.llMemberOrder.getChildCount(); i++) {
                if (ValueUtils.isNotEmpty(orderViewHolder.llMemberOrder.getChildAt(i))) {
                    TextView tvOrderCount = orderViewHolder.llMemberOrder.getChildAt(i).findViewById(R.id.tv_order_count);
                    if ("nonPaymentNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(model.getData().getNonPaymentNum())) {
                                tvOrderCount.setText(model.getData().getNonPaymentNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    } else if ("noDeliverNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(model.getData().getNoDeliverNum())) {
                                tvOrderCount.setText(model.getData().getNoDeliverNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    } else if ("deliveredNum".equals(orderViewHolder.llMemberOrder.getChildAt(i).getTag())) {
                        if (ValueUtils.isNotEmpty(tvOrderCount)) {
                            if (ValueUtils.isStrNotEmptyAndNull(model.getData().getDeliveredNum())) {
                                tvOrderCount.setText(model.getData().getDeliveredNum());
                            } else {
                                tvOrderCount.setText("0");
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Bound through ButterKnife; the same class serves both toolbar sides.
     */
    static class ToolBarRightViewHolder {

        ToolBarRightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_white_point)
        TextView tvWhitePoint;
        @BindView(R.id.iv_header)
        UleImageView ivHeader;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.rl_my_message)
        RelativeLayout rlMyMessage;
    }

    /**
     * Holder for the list header. Its unbinder is kept by the holder and also goes into the static
     * headerViewUnbinder, replacing any previous one.
     */
    static class HeaderViewHolder {

        /**
         * Used by onDestroy to release this holder's views.
         */
        Unbinder unbinder;

        /**
         * Saving into the static field means the last header created in the process wins, across
         * fragment instances.
         */
        HeaderViewHolder(View view) {
            unbinder = KnifeKit.bind(this, view);
            headerViewUnbinder = unbinder;
        }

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
    }

    /**
     * Shared by groups "3" and "4", each with its own instance.
     */
    static class GridViewPagerHolder {

        GridViewPagerHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.gridViewPager)
        GridViewPager gridViewPager;
        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;
    }

    static class UleBannerHolder {

        UleBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.uleBanner)
        UleBanner uleBanner;
    }


    static class UleLinearLayoutHolder {

        UleLinearLayoutHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.homeUleLinearLayout)
        UleLinearLayout homeUleLinearLayout;
    }


    static class OrderViewHolder {

        OrderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.iv_member_order)
        UleImageView ivMemberOrder;
        @BindView(R.id.ll_member_order)
        LinearLayout llMemberOrder;
    }

    /**
     * Holder of group "6"; viewLine is hidden when the section is built.
     */
    static class BottomBannerViewHolder {

        BottomBannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_group_title)
        DrawableTextView tvGroupTitle;
        @BindView(R.id.ll_home_title)
        LinearLayout llHomeTitle;
        @BindView(R.id.homeUleBanner)
        HomeBottomLinearLayout homeUleBanner;
        @BindView(R.id.view_line)
        View viewLine;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "MyStore";
    }

    @Override
    public String logCti() {
        return "小店";
    }

    /**
     * Whatever the super call sets is replaced by an empty srcid.
     */
    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }

    /**
     * The square button is 105/750 of the screen width: 1080 px gives 1080*105/750 = 151 px after
     * integer division. It sits at the bottom end with 15dp and 23dp margins.
     */
    private void initScrollTopImg() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 105 / 750,
                getResources().getDisplayMetrics().widthPixels * 105 / 750);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.rightMargin = ViewUtils.dp2px(mContext, 15);
        layoutParams.bottomMargin = ViewUtils.dp2px(mContext, 23);
        mScrollToTopImageView = new UleImageView(mContext);
        mScrollToTopImageView.setImageResource(R.drawable.icon_scroll_top);
        mScrollToTopImageView.setOnClickListener(v -> {
            scrollTop();
        });
        flStore.addView(mScrollToTopImageView, layoutParams);
        // Hidden after it is added, so it takes no space until shown.
        mScrollToTopImageView.setVisibility(View.GONE);
    }

    private void scrollTop() {
        // Jumps without animation to the first adapter position, which is the header.
        rvCommonRecyclerView.scrollToPosition(0);
        mScrollToTopImageView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the sections from scratch only when the stored order differs, and otherwise updates
     * them in place. The order signature joins each group's first groupid in key order, so groups
     * 1, 3 and 2 give "132".
     */
    public void setHomeData(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> map) {
        // A null or empty map leaves the screen unchanged.
        if (ValueUtils.isEmpty(map) || map.size() <= 0) {
            return;
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (int key : map.keySet()) {
            ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans = map.get(key);
            if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
                idsBuilder.append(indexInfoBeans.get(0).getGroupid());
            }
        }
        String changePosition = (String) AppManager.mAppSpUtils.get(IsChangePositionTip, "");
        // There is no rebuild when nothing is stored yet, and nothing is stored in that case. The
        // new signature is saved only when a rebuild starts.
        if (ValueUtils.isStrNotEmpty(changePosition) && !changePosition.equals(idsBuilder.toString())) {
            // With no sections yet there is nothing to rebuild, so the flag stays false.
            if (headerViewHolder.llHomeCs.getChildCount() != 0) {
                isCreateViewAgain = true;
                headerViewHolder.llHomeCs.removeAllViews();
                AppManager.mAppSpUtils.put(IsChangePositionTip, idsBuilder.toString());
            }
        }
        // Reset after use, so the next call updates in place unless the order changes again.
        addHomeView(map, isCreateViewAgain);
        isCreateViewAgain = false;
    }

    @Override
    public void onDestroy() {
        // Only the header holder's unbinder is released here.
        super.onDestroy();
        //解除绑定
        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.unbinder)) {
            headerViewHolder.unbinder.unbind();
        }
    }

    /**
     * Walks the groups in ascending key order, so sections appear in llHomeCs in that order, and
     * dispatches on the first bean's groupid. Each section is inflated and added once, then only
     * rebound on later calls. The first section added while the hint is INVISIBLE, before any
     * pull-up, gets a -35dp top margin. Otherwise the first section added in this call gets 10dp
     * and later ones 5dp, and every bottom margin is 5dp.
     */
    private void addHomeView(SortedMap<Integer, ArrayList<HomeStoreModel.IndexInfoBean>> map, boolean isCreateViewAgain) {

        // A changed order clears the container and the cached views first.
        if (isCreateViewAgain) {
            initHeaderView();
        }
        // Counts only sections added in this call, so a section added on its own later still gets
        // 10dp.
        boolean hasPreView = false;
        for (int i : map.keySet()) {
            ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans = map.get(i);
            // Empty groups are skipped without touching an existing section.
            if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
                // Group ids "1" to "6" each map to one section type; any other id is ignored.
                if ("1".equals(indexInfoBeans.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(homeUleBanner)) {
                        homeUleBanner = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_ule_banner, null);
                        uleBannerHolder = new UleBannerHolder(homeUleBanner);
                        LinearLayout.LayoutParams layoutParams;
                        //根据Wh_Rate判断广告占比
                        if (ValueUtils.isListNotEmpty(indexInfoBeans) && ValueUtils.isStrNotEmpty(indexInfoBeans.get(0).getWh_rate())) {
                            // The height is the width minus 20dp, divided by wh_rate: with a 1080
                            // px width, 20dp as 60 px and wh_rate "2", 1020/2 gives 510 px. A
                            // value that isn't a number makes Float.valueOf throw.
                            layoutParams = new LinearLayout.LayoutParams(mWidth, (int) ((mWidth - ViewUtils.dp2px(mContext, 20)) /
                                    Float.valueOf(indexInfoBeans.get(0).getWh_rate())));
                        } else {
                            // Without wh_rate the ratio is 15:7, so (1080 - 60) * 7 / 15 gives 476
                            // px.
                            layoutParams = new LinearLayout.LayoutParams(mWidth, (mWidth - ViewUtils.dp2px(mContext, 20)) * 7 / 15);
                        }


                        // Same margin rule as the other sections but with no side margins, since
                        // the banner spans the full width mWidth.
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            // Only the first qualifying section gets the pull-up;
                            // hasSetMalposition blocks the rest.
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams.setMargins(0, -ViewUtils.dp2px(mContext, 35), 0, ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                // Later sections, or all of them when the hint is visible, get
                                // 10dp above the first section added in this call and 5dp above
                                // the rest.
                                layoutParams.setMargins(0, ViewUtils.dp2px(mContext, hasPreView ? 5 : 10), 0, ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams.setMargins(0, ViewUtils.dp2px(mContext, hasPreView ? 5 : 10), 0, ViewUtils.dp2px(mContext, 5));
                        }

                        // The params, margins included, go on the banner inside the inflated root;
                        // the root itself is added below with default params.
                        uleBannerHolder.uleBanner.setLayoutParams(layoutParams);

                        // Corners are rounded by 7dp, and the indicator is circular and placed at
                        // the right.
                        uleBannerHolder.uleBanner.setScaleType(6)
                                .setImageLoader(new UleBannerImageLoader().setTransformation(mContext,
                                        new RoundedCornersTransformation(ViewUtils.dp2px(mContext, 7), 0)))
                                .setBannerStyle(UleBanner.STYLE_CIRCLE_INDICATOR)
                                .setIndicatorGravity(UleBanner.INDICATOR_RIGHT);
                        headerViewHolder.llHomeCs.addView(homeUleBanner);
                        hasPreView = true;
                    }
                    // Runs on every call, so images and clicks follow the latest data.
                    addUleBannerHolderClick(indexInfoBeans);
                } else if ("2".equals(indexInfoBeans.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(orderView)) {
                        orderView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_member_order, null);
                        orderViewHolder = new OrderViewHolder(orderView);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewUtils.dp2px(mContext, 74));

                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }

                        // The order row is 74dp tall and full width with 10dp sides.
                        headerViewHolder.llHomeCs.addView(orderView, layoutParams);
                        hasPreView = true;
                    }

                    // Rebuilds the image and the items on each call, so setCustomerOrderData must
                    // run again afterwards to refill the counts.
                    addMemberOrderClick(indexInfoBeans);
                } else if ("3".equals(indexInfoBeans.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(homeGridPagerView)) {
                        homeGridPagerView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_grid_view_pager, null);
                        gridViewPagerHolder = new GridViewPagerHolder(homeGridPagerView);
                        // The pager is 20dp narrower than the screen and mWidth/2 + 30 px tall, so
                        // a 1080 px width gives 570 px.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth - ViewUtils.dp2px(mContext,
                                20), mWidth / 2 + 30);
                        gridViewPagerHolder.gridViewPager.setLayoutParams(layoutParams);
                        gridViewPagerHolder.gridViewPager.setPageSize(8)
                                .setScreenWidth(mWidth).setBottomPointHeight(ViewUtils.dp2px(mContext, 5));
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeGridPagerView, layoutParams1);
                        hasPreView = true;
                    }
                    // After a rebuild the pager starts on page 0.
                    if (isCreateViewAgain && gridViewPagerHolder.gridViewPager.getCurIndex() > 0) {
                        //手动移动到第一页
                        gridViewPagerHolder.gridViewPager.setCurIndex(0);
                    }

                    // The title comes from the group bean and is set even when the section ends up
                    // hidden.
                    if (ValueUtils.isStrNotEmptyAndNull(indexInfoBeans.get(0).getTitle()))
                        gridViewPagerHolder.tvGroupTitle.setText(indexInfoBeans.get(0).getTitle());
                    // Index 0 is the group bean, so a list of size 1 has no items, and the pager
                    // and title are hidden.
                    if (indexInfoBeans.size() > 1) {
                        gridViewPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                        gridViewPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        // The listener and items are replaced on each call.
                        addGridViewHolderClick(indexInfoBeans);
                    } else {
                        gridViewPagerHolder.gridViewPager.setVisibility(View.GONE);
                        gridViewPagerHolder.llHomeTitle.setVisibility(View.GONE);
                    }

                } else if ("4".equals(indexInfoBeans.get(0).getGroupid())) {

                    if (ValueUtils.isEmpty(addedItemView)) {
                        addedItemView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_grid_view_pager, null);
                        addedPagerHolder = new GridViewPagerHolder(addedItemView);
                        // Four items a page, at mWidth/4 + 30 px tall, so a 1080 px width gives
                        // 300 px.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth - ViewUtils.dp2px(mContext,
                                20), mWidth / 4 + 30);
                        addedPagerHolder.gridViewPager.setLayoutParams(layoutParams);
                        addedPagerHolder.gridViewPager.setPageSize(4)
                                .setScreenWidth(mWidth).setBottomPointHeight(ViewUtils.dp2px(mContext, 5));
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams1.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(addedItemView, layoutParams1);
                        hasPreView = true;
                    }
                    if (isCreateViewAgain && addedPagerHolder.gridViewPager.getCurIndex() > 0) {
                        //手动移动到第一页
                        addedPagerHolder.gridViewPager.setCurIndex(0);
                    }
                    // Unlike group "3", the title is set only when the section is shown.
                    if (indexInfoBeans.size() > 1) {
                        addedPagerHolder.gridViewPager.setVisibility(View.VISIBLE);
                        addedPagerHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        if (ValueUtils.isStrNotEmptyAndNull(indexInfoBeans.get(0).getTitle()))
                            addedPagerHolder.tvGroupTitle.setText(indexInfoBeans.get(0).getTitle());
                        // The listener and items are replaced on each call.
                        addedPagerHolderClick(indexInfoBeans);
                    } else {
                        addedPagerHolder.gridViewPager.setVisibility(View.GONE);
                        addedPagerHolder.llHomeTitle.setVisibility(View.GONE);
                    }

                } else if ("5".equals(indexInfoBeans.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(homeLinearLayout)) {
                        homeLinearLayout = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_ule_linear_layout, null);
                        uleLinearLayoutHolder = new UleLinearLayoutHolder(homeLinearLayout);
                        uleLinearLayoutHolder.homeUleLinearLayout.setUleOrientation(0)
                                .setScreenWidth(mWidth);
                        uleLinearLayoutHolder.homeUleLinearLayout.initView();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(homeLinearLayout, layoutParams);
                        hasPreView = true;
                    }
                    // The full list, group bean included, is passed on.
                    addUleLinearLayoutHolderClick(indexInfoBeans);

                } else if ("6".equals(indexInfoBeans.get(0).getGroupid())) {
                    if (ValueUtils.isEmpty(bottomBannerLayout)) {
                        bottomBannerLayout = LayoutInflater.from(mContext).inflate(R.layout.view_zg_home_ule_bottom_banner, null);
                        bottomBannerLayoutHolder = new BottomBannerViewHolder(bottomBannerLayout);
                        bottomBannerLayoutHolder.homeUleBanner.setUleOrientation(1)
                                .setScreenWidth(mWidth);
                        bottomBannerLayoutHolder.homeUleBanner.initView();
                        // The divider is hidden for this section.
                        bottomBannerLayoutHolder.viewLine.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ValueUtils.isNotEmpty(headerViewHolder) && ValueUtils.isNotEmpty(headerViewHolder.rlNoOrderHint)) {
                            if (headerViewHolder.rlNoOrderHint.getVisibility() == View.INVISIBLE && !hasSetMalposition) {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), -ViewUtils.dp2px(mContext, 35),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                                hasSetMalposition = true;
                            } else {
                                layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                        ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                            }
                        } else {
                            layoutParams.setMargins(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, hasPreView ? 5 : 10),
                                    ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
                        }
                        headerViewHolder.llHomeCs.addView(bottomBannerLayout, layoutParams);
                        hasPreView = true;
                    }
                    //第一条为分组信息，不足两条时隐藏
                    if (indexInfoBeans.size() > 1) {
                        if (ValueUtils.isStrNotEmptyAndNull(indexInfoBeans.get(0).getTitle()))
                            bottomBannerLayoutHolder.tvGroupTitle.setText(indexInfoBeans.get(0).getTitle());
                        bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.VISIBLE);
                        bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.VISIBLE);
                        // Only the items after the group bean are passed, as a subList view.
                        addBottomBannerViewHolderClick(indexInfoBeans.subList(1, indexInfoBeans.size()));
                    } else {
                        bottomBannerLayoutHolder.homeUleBanner.setVisibility(View.GONE);
                        bottomBannerLayoutHolder.llHomeTitle.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Binds group "2": bean 0 supplies the header image and its route, and later beans become
     * equal-width items. Each item is tagged with its functionId for setCustomerOrderData.
     */
    private void addMemberOrderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans) {
        if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
            if (ValueUtils.isStrNotEmptyAndNull(indexInfoBeans.get(0).getImgUrl())) {
                // The image click uses splitByThreeChar, while the other sections use
                // splitByAndThreeChar.
                orderViewHolder.ivMemberOrder.load(indexInfoBeans.get(0).getImgUrl());
                orderViewHolder.ivMemberOrder.setOnClickListener(v -> {
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    // Bean 0's log_title goes into the click log.
                    UleMobileLog.onClick(mContext, "", "首页功能", indexInfoBeans.get(0).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel dataid = new ParseParamsModel(mContext).splitByThreeChar(indexInfoBeans.get(0).getAndroid_action());
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                });
            }
            // Old items are removed, so repeated calls don't stack duplicates.
            if (orderViewHolder.llMemberOrder.getChildCount() > 0) {
                orderViewHolder.llMemberOrder.removeAllViews();
            }
            for (int i = 1; i < indexInfoBeans.size(); i++) {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_zg_home_member_order, null);
                // Weight 1 with a WRAP_CONTENT width shares the row among the items.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                orderViewHolder.llMemberOrder.addView(view1, layoutParams);
                TextView tvOrderTitle = view1.findViewById(R.id.tv_order_status);
                tvOrderTitle.setText(indexInfoBeans.get(i).getTitle());
                view1.setTag(indexInfoBeans.get(i).getFunctionId());
                // Effectively final copy of i for the lambda.
                int itemIndex = i;
                view1.setOnClickListener(v -> {
                    // Logs to analytics only when the agent exists and the item has a log_title.
                    if (uleAnalyticsAgent != null && indexInfoBeans.get(itemIndex) != null && !TextUtils.isEmpty(indexInfoBeans.get(itemIndex).getLog_title()))
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfoBeans.get(itemIndex).getLog_title());
                    UleMobileLog.onClick(mContext, "", "首页功能",
                            indexInfoBeans.get(itemIndex).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel dataid = new ParseParamsModel(mContext).splitByThreeChar(indexInfoBeans.get(itemIndex).getAndroid_action());
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                });
            }
        }
    }

    /**
     * The banner shows the images of every bean, index 0 included, and routes a tap at position p
     * to bean p - 1. The code therefore treats positions as 1-based: tapping the first image gives
     * position 1 and bean 0.
     */
    private void addUleBannerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < indexInfoBeans.size(); i++) {
            imageUrls.add(indexInfoBeans.get(i).getImgUrl());
        }
        Logger.d("indexItemInfos.size()=" + indexInfoBeans.size());
        uleBannerHolder.uleBanner.setImages(imageUrls)
                .setOnBannerClickListener(position -> {
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    if (uleAnalyticsAgent != null && indexInfoBeans.get(position - 1) != null && !TextUtils.isEmpty(indexInfoBeans.get(position - 1).getLog_title()))
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfoBeans.get(position - 1).getLog_title());
                    UleMobileLog.onClick(mContext, "", "首页功能",
                            indexInfoBeans.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel dataid = new ParseParamsModel(mContext).splitByAndThreeChar(indexInfoBeans.get(position - 1).getAndroid_action());
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                }).start();
    }

    /**
     * Handles group "5" items: "PostSeller" is treated specially, and all others go through their
     * route.
     */
    private void addUleLinearLayoutHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans) {
        uleLinearLayoutHolder.homeUleLinearLayout.initData(indexInfoBeans)
                .setOnItemClickListener(indexInfoBean -> {
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    if (uleAnalyticsAgent != null && null != indexInfoBean && !TextUtils.isEmpty(indexInfoBean.getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfoBean.getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能",
                            indexInfoBean.getLog_title(), userInfo.getUsrOnlyid());
                    if ("PostSeller".equals(indexInfoBean.getFunctionId())) {
                        // When getQualificationFlag is "1", the seller goods intent is used if an
                        // activity resolves it; otherwise a VIEW intent opens
                        // Config.getSellerUriStr().
                        if ("1".equals(userInfo.getQualificationFlag())) {
                            Intent intent = UtilTools.getSellerGoodsAddIntent();
                            // resolveActivity returns null when no installed activity handles the
                            // intent, and then the URI fallback is used.
                            if (ValueUtils.isNotEmpty(mContext.getPackageManager().resolveActivity(intent, 0))) {
                                mContext.startActivity(intent);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(Config.getSellerUriStr()));
                                mContext.startActivity(intent);
                            }
                        } else {
                            // Exceptions while parsing or launching the route are printed, and the
                            // tap does nothing more.
                            try {
                                ParseParamsModel dataid = new ParseParamsModel(mContext).
                                        splitByAndThreeChar(indexInfoBean.getAndroid_action());
                                Router.newIntent(mContext).to(dataid.getToClass()).
                                        data(dataid.getData()).launch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ParseParamsModel dataid = new ParseParamsModel(mContext).
                                splitByAndThreeChar(indexInfoBean.getAndroid_action());
                        Router.newIntent(mContext).to(dataid.getToClass()).
                                data(dataid.getData()).launch();
                    }
                });
    }


    /**
     * Handles group "6" items; every tap routes through the item's android_action.
     */
    private void addBottomBannerViewHolderClick(List<HomeStoreModel.IndexInfoBean> indexInfoBeans) {
        bottomBannerLayoutHolder.homeUleBanner.initData(indexInfoBeans)
                .setOnItemClickListener(indexInfoBean -> {
                    if (UtilTools.isFastClick(1000)) {
                        return;
                    }
                    if (uleAnalyticsAgent != null && null != indexInfoBean && !TextUtils.isEmpty(indexInfoBean.getLog_title())) {
                        uleAnalyticsAgent.onClickLog("StoreFunction", indexInfoBean.getLog_title());
                    }
                    UleMobileLog.onClick(mContext, "", "首页功能",
                            indexInfoBean.getLog_title(), userInfo.getUsrOnlyid());
                    ParseParamsModel dataid = new ParseParamsModel(mContext).
                            splitByAndThreeChar(indexInfoBean.getAndroid_action());
                    Router.newIntent(mContext).to(dataid.getToClass()).
                            data(dataid.getData()).launch();
                });
    }


    /**
     * Handles group "4" taps, ignoring items without an android_action. An InviteOpenStore target
     * asks the presenter for a link instead of routing. When needXiaoNeng is "1", the user name,
     * or the mobile number when the name is empty, is appended to an http load_url before
     * launching.
     */
    private void addedPagerHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans) {

        addedPagerHolder.gridViewPager.setGridItemClickListener((position, page, infoBean) -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            if (uleAnalyticsAgent != null && null != infoBean && !TextUtils.isEmpty(infoBean.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", infoBean.getLog_title());
            }
            // Logging and routing both require a bean with a non-empty android_action.
            if (ValueUtils.isNotEmpty(infoBean) && ValueUtils.isStrNotEmpty(infoBean.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能",
                        infoBean.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel dataid = new ParseParamsModel(mContext).
                        splitByAndThreeChar(infoBean.getAndroid_action());
                // The target is compared by a class name built from Config.getResPackageName(), so
                // in that case the route isn't launched.
                if (TextUtils.equals(Config.getResPackageName() + ".InviteOpenStore", dataid.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (dataid.getData() != null && TextUtils.equals("1", dataid.getData().getString("needXiaoNeng"))) {
                    String loadUrl = dataid.getData().getString("load_url");
                    // The append happens only when load_url contains "http"; otherwise the extras
                    // are passed unchanged.
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http"))
                        dataid.getData().putString("load_url", loadUrl + (TextUtils.isEmpty(userInfo.getUsrName()) ?
                                userInfo.getMobileNumber() : userInfo.getUsrName()));
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                }
            }

        }).init(indexInfoBeans.subList(1, indexInfoBeans.size()));

    }

    /**
     * Same handling as addedPagerHolderClick, but for group "3"; the items passed skip the group
     * bean at index 0.
     */
    private void addGridViewHolderClick(ArrayList<HomeStoreModel.IndexInfoBean> indexInfoBeans) {
        gridViewPagerHolder.gridViewPager.setGridItemClickListener((position, page, infoBean) -> {
            if (UtilTools.isFastClick(1000)) {
                return;
            }
            if (uleAnalyticsAgent != null && null != infoBean && !TextUtils.isEmpty(infoBean.getLog_title())) {
                uleAnalyticsAgent.onClickLog("StoreFunction", infoBean.getLog_title());
            }
            if (ValueUtils.isNotEmpty(infoBean) && ValueUtils.isStrNotEmpty(infoBean.getAndroid_action())) {
                UleMobileLog.onClick(mContext, "", "首页功能",
                        infoBean.getLog_title(), userInfo.getUsrOnlyid());
                ParseParamsModel dataid = new ParseParamsModel(mContext).
                        splitByAndThreeChar(infoBean.getAndroid_action());
                if (TextUtils.equals(Config.getResPackageName() + ".InviteOpenStore", dataid.getToClassName())) {
                    getPresenter().getPopularizeLink();
                } else if (dataid.getData() != null && TextUtils.equals("1", dataid.getData().getString("needXiaoNeng"))) {
                    String loadUrl = dataid.getData().getString("load_url");
                    if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http"))
                        dataid.getData().putString("load_url", loadUrl + (TextUtils.isEmpty(userInfo.getUsrName()) ?
                                userInfo.getMobileNumber() : userInfo.getUsrName()));
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                } else {
                    Router.newIntent(mContext).to(dataid.getToClass()).data(dataid.getData()).launch();
                }
            }

        }).init(indexInfoBeans.subList(1, indexInfoBeans.size()));

    }

    /**
     * The container is emptied a second time when called from setHomeData, which has already
     * removed all views.
     */
    private void initHeaderView() {
        headerViewHolder.llHomeCs.removeAllViews();
        // Nulling these makes addHomeView inflate fresh views for groups 1 to 6.
        homeGridPagerView = null;
        orderView = null;
        homeUleBanner = null;
        addedItemView = null;
        homeLinearLayout = null;
        bottomBannerLayout = null;
        // Reset so the first rebuilt section can take the pull-up again while the hint is hidden.
        hasSetMalposition = false;
    }

    /**
     * Dismisses any previous store dialog, then shows one of type STORE_INVITE with its invitation
     * title.
     */
    public void shareStoreInvite(ShareInfo shareInfo) {
        if (null != shareStoreDialog) {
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

}
