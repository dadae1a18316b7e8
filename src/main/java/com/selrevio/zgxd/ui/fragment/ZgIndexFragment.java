/*
 * Hosts the home screen's category tabs: a scrolling indicator strip above a ViewPager of child
 * fragments, kept in step by the indicator's selection callback and the pager's page-change
 * callbacks. Tab titles and page fragments arrive through setPagerAdapter, the floating button's
 * settings through setFloatButton, and the header image URL through onHeaderBackgroundConfig.
 * Clicks on the header controls all go through goCategory. After a fast-click check, it hands off
 * to the presenter, opens a tab-picker popup over the strip, or routes the floating button's
 * parsed action. initData must run before setPagerAdapter, because the pager adapter it fills is
 * created there.
 */
package com.selrevio.zgxd.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.analytics.UleAnalyticsManager;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DragFloatActionLayout;
import com.selrevio.poststorebase.widget.indicator.GradientColorBar;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.popupWindow.PopupWindowIndexTabs;
import com.selrevio.zgxd.Impl.PZgIndexFragImpl;
import com.selrevio.zgxd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类tab布局
 */
public class ZgIndexFragment extends BaseFragment<PZgIndexFragImpl> implements
        Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * These view fields are set by the binding class and reset to null on unbind, which is why
     * later callbacks null-check several of them.
     */
    @BindView(R.id.ll_index_title)
    LinearLayout llIndexTitle;
    @BindView(R.id.slv_goods_class)
    ScrollIndicatorView slvGoodsClass;
    @BindView(R.id.iv_open_goods_class)
    UleImageView ivOpenGoodsClass;
    @BindView(R.id.ll_tab_goods_class_menu)
    LinearLayout llTabGoodsClassMenu;
    @BindView(R.id.vp_goods_class)
    ViewPager vpGoodsClass;
    @BindView(R.id.ll_float_action)
    DragFloatActionLayout llFloatAction;
    @BindView(R.id.viewIndexStatusBar)
    View viewIndexStatusBar;
    @BindView(R.id.view_background_header)
    View viewBackgroundHeader;//首页的顶部背景View

    /**
     * Titles in page order; the indicator adapter, the tab-picker popup and the click logs all
     * index into this list by pager position.
     */
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Page fragments in the same order as mTabTitles; onDoubleSelected indexes it by the pager's
     * current item.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Stays null until setFloatButton gets a non-empty bean; until then a tap on the floating
     * button does nothing.
     */
    private IndexBottomBannerModel.IndexInfoBean mFloatButtonBean;//浮动按钮参数

    public static ZgIndexFragment newInstance() {
        return new ZgIndexFragment();
    }

    //缓存API 24+上PopupWindow的纵向偏移和API 25+上的高度
    private int popwUp24Yoff;
    /**
     * Also cached after the first computation, so later shows reuse the height derived from the
     * first offset.
     */
    private int popwUp25Height;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the presenter's onDestroy call in this fragment's onDestroy.
        getPresenter().onCreate();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        if (mContext instanceof BaseActivity) {
            //隐藏Activity的状态栏占位View
            ((BaseActivity) mContext).statusBarView.setVisibility(View.GONE);
            // Hands this fragment's own status-bar placeholder to ImmersionBar in place of the
            // Activity's hidden one.
            ImmersionBar.with(this)
                    .statusBarView(viewIndexStatusBar)
                    .init();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        vpGoodsClass.setAdapter(pagerAdapter);
        // The indicator reads its count and titles from mTabTitles, so it shows no tabs until
        // setPagerAdapter fills that list.
        slvGoodsClass.setAdapter(indicatorAdapter);
        slvGoodsClass.setOnItemSelectListener(this);
        vpGoodsClass.addOnPageChangeListener(this);
        vpGoodsClass.setCurrentItem(0);
        // The indicator bar is drawn with a colour gradient and a fixed width of 12dp, whatever
        // the width of the tab.
        slvGoodsClass.setScrollBar(new GradientColorBar(mContext, slvGoodsClass,
                Color.parseColor("#ff7d43"),
                Color.parseColor("#fe3247"),
                ViewUtils.dp2px(mContext, 4), ViewUtils.dp2px(mContext, 2)).
                setFixedWidth(ViewUtils.dp2px(mContext, 12)));
        slvGoodsClass.setSplitAuto(false);
    }

    /**
     * All five bound header views route here, and each branch returns early when UtilTools reports
     * a fast repeat click.
     */
    @OnClick({R.id.ll_class, R.id.ll_tab_goods_class_menu, R.id.ll_float_action, R.id.ll_search_goods, R.id.ll_qr_scan})
    public void goCategory(View v) {
        switch (v.getId()) {
            case R.id.ll_class:
                if (UtilTools.isFastClick()) {
                    return;
                } else {
                    getPresenter().goCategory();
                }
                break;
            case R.id.ll_search_goods:
                if (UtilTools.isFastClick()) {
                    return;
                } else {
                    UleMobileLog.onClick(mContext, "", "首页分类", "搜索", AppManager.getAppManager().
                            getUserInfo().getUsrOnlyid());
                    getPresenter().goSearch();
                }
                break;
            case R.id.ll_float_action:
                if (UtilTools.isFastClick()) {
                    return;
                } else {
                    if (ValueUtils.isNotEmpty(mFloatButtonBean)) {
                        // Parses the bean's Android action string into a target class and its
                        // data, which the Router call below then launches.
                        ParseParamsModel mParseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(mFloatButtonBean.getAndroid_action());
                        UleMobileLog.onClick(mContext, mFloatButtonBean.getId(), "悬浮按钮", mFloatButtonBean.getLog_title(), AppManager.getAppManager().
                                getUserInfo().getUsrOnlyid());
                        // The source id is set to the button's log title before launching, so the
                        // next screen's analytics carry it.
                        UleAnalyticsManager.getsInstance().setSrcid(mFloatButtonBean.getLog_title());
                        Router.newIntent(mContext).to(mParseParamsModel.getToClass()).
                                data(mParseParamsModel.getData()).launch();
                    }
                }
                break;
            case R.id.ll_tab_goods_class_menu:
                if (UtilTools.isFastClick()) {
                    return;
                } else {
                    // The popup opens with the pager's current page marked; choosing an entry
                    // moves the pager, and onPageSelected then restyles the tabs and logs the
                    // choice.
                    showGoodsTabsPop(new PopupWindowIndexTabs(mContext, vpGoodsClass.getCurrentItem(), mTabTitles, index -> vpGoodsClass.setCurrentItem(index)));
                }
                break;
            case R.id.ll_qr_scan:
                if (UtilTools.isFastClick()) {
                    return;
                } else {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("IndexScan", "");
                    }
                    UleMobileLog.onClick(mContext, "", "首页分类", "扫码", AppManager.getAppManager().
                            getUserInfo().getUsrOnlyid());
                    getPresenter().goQrScan();
                }
            default:
                break;
        }
    }

    /**
     * Passes a y offset of minus the strip's height, so the popup's top lines up with the strip's
     * top and covers it instead of dropping below it.
     */
    private void showGoodsTabsPop(PopupWindowIndexTabs popWindow) {
        if (popWindow != null && slvGoodsClass != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            showPopupWindow(mContext, popWindow, slvGoodsClass, 0, -slvGoodsClass.getHeight());
        }
    }

    /**
     * Below API 24 the popup is placed relative to the anchor. From API 24 on it is placed at an
     * absolute y: the anchor's visible bottom plus yOff. For example, bottom 300 and yOff -120
     * give y 180.
     */
    private void showPopupWindow(Context mContext, PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (popupWindow != null && anchor != null) {
            // Clipping is disabled so the window may extend past the screen edges, which the
            // height set on API 25+ can require.
            popupWindow.setClippingEnabled(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Casts the context to Activity and skips showing while that Activity is
                // finishing.
                if (!((Activity) mContext).isFinishing()) {
                    popupWindow.showAsDropDown(anchor, xOff, yOff);
                }
            } else {
                if (popwUp24Yoff <= 0) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    popwUp24Yoff = visibleFrame.bottom + yOff;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    if (popwUp25Height <= 0) {
                        // The height runs from the popup's y to the display bottom, plus the
                        // navigation bar height. For example, 1920 - 180 + 126 = 1866 pixels.
                        popwUp25Height = mContext.getResources().getDisplayMetrics().heightPixels - popwUp24Yoff
                                + getNavigationBarHeight(mContext);
                    }
                    popupWindow.setHeight(popwUp25Height);
                }
                if (!((Activity) mContext).isFinishing()) {
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, popwUp24Yoff);
                }
            }
        }
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own navigation_bar_height dimension by name rather than through
        // a compile-time constant.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }


    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        // With attachToRoot true, the layout is added to llContent and llContent itself is
        // returned.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_zg_index, llContent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests data first, then posts the tab styling so it runs after layout, when the
        // indicator's item views exist.
        getPresenter().getInitData();
        if (vpGoodsClass != null) {
            vpGoodsClass.post(() -> {
                // The current tab is shown at 16sp bold, matching what onPageSelected applies to a
                // newly selected tab.
                if (slvGoodsClass != null && slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()) != null) {
                    TextView textView = (TextView) slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()).findViewById(R.id.tv_indicator_tab);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            });
        }
    }

    @Override
    public PZgIndexFragImpl newPresent() {
        return new PZgIndexFragImpl();
    }

    /**
     * A null or empty argument leaves that list's previous contents unchanged. The adapter and
     * indicator are refreshed either way.
     */
    public void setPagerAdapter(List<BaseFragment> fragmentList, List<String> tabTitles) {
        if (ValueUtils.isListNotEmpty(tabTitles)) {
            mTabTitles.clear();
            mTabTitles.addAll(tabTitles);
        }
        if (ValueUtils.isListNotEmpty(fragmentList)) {
            mFragmentList.clear();
            mFragmentList.addAll(fragmentList);
        }
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses convertView when given. The root of view_zg_tab_top_index is cast straight to
     * TextView here, while the restyling code looks up tv_indicator_tab inside each item view.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_zg_tab_top_index, container, false);
            }
            ((TextView) convertView).setText(mTabTitles.get(position));
            return convertView;
        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }
    };

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        // Only moves the pager; the styling and page log follow from the pager's onPageSelected.
        // The tab log below runs only for an index inside mTabTitles.
        vpGoodsClass.setCurrentItem(select);
        if (uleAnalyticsAgent != null && select >= 0 && mTabTitles.size() > select) {
            uleAnalyticsAgent.onClickLog("IndexTab", mTabTitles.get(select));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (slvGoodsClass != null) {
            // Forwards scroll progress so the indicator bar slides with a swipe instead of jumping
            // at the end.
            slvGoodsClass.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (slvGoodsClass != null) {
            slvGoodsClass.setCurrentItem(position, true);
            if (slvGoodsClass.getItemView(slvGoodsClass.getPreSelectItem()) != null) {
                TextView textViewPre = (TextView) slvGoodsClass.getItemView(slvGoodsClass.getPreSelectItem()).findViewById(R.id.tv_indicator_tab);
                textViewPre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textViewPre.setTypeface(Typeface.DEFAULT);
            }
            if (slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()) != null) {
                TextView textView = (TextView) slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()).findViewById(R.id.tv_indicator_tab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        // The page is logged by title only when the position falls inside mTabTitles.
        if (ValueUtils.isListNotEmpty(mTabTitles) && mTabTitles.size() > position) {
            UleMobileLog.onClick(mContext, "", "首页分类", mTabTitles.get(position), AppManager.getAppManager().
                    getUserInfo().getUsrOnlyid());
        }
    }

    /**
     * Left empty; the interface requires it, but scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }


    public void setFloatButton(IndexBottomBannerModel.IndexInfoBean mFloatButtonBean) {
        // Logs the incoming bean as JSON before it is checked.
        Logger.d("setFloatButton==" + JSONUtil.createJsonString(mFloatButtonBean));
        if (ValueUtils.isNotEmpty(mFloatButtonBean)) {
            this.mFloatButtonBean = mFloatButtonBean;
            // Each call creates a new image view and gives it to the floating layout, so a second
            // call swaps in a fresh one.
            UleImageView ivFloatAction = new UleImageView(getContext());
            llFloatAction.setItemView(ivFloatAction);
            llFloatAction.setVisibility(View.VISIBLE);
            // Width is 14/75 of mWidth; for example, 750 gives 140. Height is width divided by
            // wh_rate, so a rate of "2" gives 70; without a rate, the button is square.
            int wdith = mWidth * 14 / 75;
            LinearLayout.LayoutParams layoutParams = null;
            if (ValueUtils.isStrNotEmpty(mFloatButtonBean.getWh_rate())) {
                layoutParams = new LinearLayout.LayoutParams(wdith, (int) (wdith / ValueUtils.parseFloat(mFloatButtonBean.getWh_rate())));
            } else {
                layoutParams = new LinearLayout.LayoutParams(wdith, wdith);
            }
            ivFloatAction.load(mFloatButtonBean.getImgUrl());
            ivFloatAction.setLayoutParams(layoutParams);
            if (ValueUtils.isStrNotEmpty(mFloatButtonBean.getDrag_position())) {
                // The header view's current height is passed as the floating layout's top edge.
                llFloatAction.setTopDefaultLocationEdge(viewBackgroundHeader.getHeight());
                // drag_position is expected as two values joined by "&". For example, "10&200"
                // sets the default position (10, 200); any other split count falls back to (0, 0).
                String[] positionStrsArr = mFloatButtonBean.getDrag_position().split("&");
                if (positionStrsArr.length == 2) {
                    llFloatAction.setDefaultPosition(ValueUtils.parseInt(positionStrsArr[0]), ValueUtils.parseInt(positionStrsArr[1]));
                } else {
                    llFloatAction.setDefaultPosition(0, 0);
                }
            } else {
                llFloatAction.setDefaultPosition(0, 0);
            }
        } else {
            llFloatAction.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards a double-select to the page fragment at the pager's current index, after the same
     * fast-click guard used for the header clicks.
     */
    @Override
    public void onDoubleSelected() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (ValueUtils.isListNotEmpty(mFragmentList) && ValueUtils.isNotEmpty(vpGoodsClass)) {
            mFragmentList.get(vpGoodsClass.getCurrentItem()).onDoubleSelected();
        }

    }

    /**
     * 切换到第index个tab
     *
     * @param index 从1开始的tab序号
     */
    public void onTabSelect(int index) {
        // Converts the 1-based number to a pager index and clamps it at 0. For example, 0 or 1
        // become 0 and 3 becomes 2; an index at or past the adapter count is ignored.
        index = index - 1;
        if (index <= 0) {
            index = 0;
        }
        if (vpGoodsClass != null && vpGoodsClass.getAdapter() != null
                && index < vpGoodsClass.getAdapter().getCount()) {
            vpGoodsClass.setCurrentItem(index, true);
        }
    }

    /**
     * An empty URL gives a solid colour. Otherwise Glide loads the image sized to the header
     * view's current width and height and sets it as the background when ready.
     */
    public void onHeaderBackgroundConfig(String headerBackgroundUrl) {
        if (ValueUtils.isStrEmpty(headerBackgroundUrl)) {
            viewBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.ffec3d3f));
        } else {
            GlideApp.with(mContext).load(headerBackgroundUrl).override(viewBackgroundHeader.getWidth(),
                    viewBackgroundHeader.getHeight()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    viewBackgroundHeader.setBackground(resource);
                }
            });
        }
    }

    @Override
    public boolean isBelowToolBar() {
        // Reported to the base fragment as layout flags: the content sits below the toolbar and no
        // title is requested.
        return true;
    }


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public String logCur() {
        // Page identifiers returned to the base fragment for analytics logging.
        return "Home";
    }

    @Override
    public String logCti() {
        return "首页";
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Runs after the base implementation and sets this page's source id to empty.
        setSrcid("");
    }
}
