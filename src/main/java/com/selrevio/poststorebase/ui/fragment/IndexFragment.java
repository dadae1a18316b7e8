/*
 * Builds the home screen: a horizontal tab strip kept in step with a ViewPager of child fragments,
 * plus a header, a draggable floating button and click targets for category, search, scan,
 * messages and a tab popup. Tab titles and fragments arrive through setPagerAdapter. The indicator
 * adapter, the pager adapter, the tab popup and the click logs all read those lists. Selection
 * flows both ways: a tap on a tab moves the pager in onItemSelected, and each page change in
 * onPageSelected moves the indicator, restyles the old and new tab text and logs the tab. The
 * floating button and header background are set from outside through setFloatButton and
 * onHeaderBackgroundConfig, which need the bound views to exist.
 */
package com.selrevio.poststorebase.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.config.Config;
import com.selrevio.poststorebase.model.IndexBottomBannerModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.presents.PIndexFragImpl;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.utils.JSONUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.DragFloatActionLayout;
import com.selrevio.poststorebase.widget.indicator.GradientColorBar;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.popupWindow.PopupWindowIndexTabs;

import java.util.ArrayList;
import java.util.List;

//首页
public class IndexFragment extends BaseFragment<PIndexFragImpl> implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    //================================class menu=================================
    @BindView(R.id.ll_tab_goods_class_menu)
    LinearLayout llTabGoodsClassMenu;
    @BindView(R.id.slv_goods_class)
    ScrollIndicatorView slvGoodsClass;//索引布局
    //加载更多入口
    @BindView(R.id.iv_open_goods_class)
    UleImageView ivOpenGoodsClass;
    @BindView(R.id.vp_goods_class)
    ViewPager vpGoodsClass;//切换fragment

    @BindView(R.id.ll_float_action)
    DragFloatActionLayout llFloatAction;//浮动按钮
    /**
     * Last non-empty bean passed to setFloatButton; the float-button click reads its action, id
     * and log title, and does nothing while it is unset.
     */
    private IndexBottomBannerModel.IndexInfoBean mFloatButtonBean;//浮动对象

    @BindView(R.id.ll_index_title)
    LinearLayout llIndexTitle; //首页表层

    @BindView(R.id.viewIndexStatusBar)
    View viewIndexStatusBar;

    @BindView(R.id.view_background_header)
    View viewBackgroundHeader;//顶部颜色

    /**
     * Titles are copied into this list rather than the list being replaced, so the object read by
     * indicatorAdapter and handed to the pager adapter stays the same; position N here must match
     * fragment N in mFragmentList.
     */
    private List<String> mTabTitles = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Cached y offset for showAtLocation on API 24 and above: computed once from the anchor's
     * on-screen bottom plus dy, and recomputed only while it is zero or negative.
     */
    private int popwUp24Yoff;//解决7.0以及以上版本的popupwindow显示问题
    /**
     * Cached popup height for API 25 and above: screen height minus popwUp24Yoff plus the
     * navigation bar height, computed once while not positive.
     */
    private int popwUp25Height;//7.1版本上的window问题
    /**
     * Feeds the tab strip from mTabTitles; a given row view is reused, otherwise one is inflated,
     * and its root must be a TextView for the cast to hold.
     */
    private Indicator.IndicatorAdapter indicatorAdapter= new Indicator.IndicatorAdapter() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_index, parent, false);
                    }
                    TextView textView = (TextView) convertView;
                    textView.setText(mTabTitles.get(position));
                    return convertView;
                }
                @Override
                public int getCount() {
                    return mTabTitles.size();
                }
            };

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Only when hosted by a BaseActivity: the activity's own status bar spacer is hidden and
        // ImmersionBar sizes viewIndexStatusBar instead, so this layout draws its own status bar
        // area.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).statusBarView.setVisibility(View.GONE);  //首页状态栏设空并与title沉浸
            //将此viewIndexStatusBar与布局真正沉浸并设空,高度就不用再手动调整!
            ImmersionBar.with(this)
                    .statusBarView(viewIndexStatusBar)
                    .init();
        }
    }

    @Override
    public void initData(Bundle bundle) {

        // Both adapters start empty and are filled by setPagerAdapter; the listeners are
        // registered here so indicator taps and pager swipes stay in sync from the first page.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        vpGoodsClass.setAdapter(pagerAdapter);

        slvGoodsClass.setAdapter(indicatorAdapter);
        slvGoodsClass.setOnItemSelectListener(this);

        vpGoodsClass.addOnPageChangeListener(this);
        vpGoodsClass.setCurrentItem(0);

        // Scroll bar under the selected tab, drawn as a gradient between the two colours with two
        // dp sizes converted to pixels; its width is then fixed at 12dp whatever the tab width.
        GradientColorBar gradientColorBar = new GradientColorBar(mContext, slvGoodsClass, 0xffff7d43,
                0xfffe3247, ViewUtils.dp2px(mContext, 4), ViewUtils.dp2px(mContext, 2));
        gradientColorBar.setFixedWidth(ViewUtils.dp2px(mContext, 12)); //固定宽度px
        slvGoodsClass.setScrollBar(gradientColorBar);

        slvGoodsClass.setSplitAuto(false);
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_index, parent, true);
    }

    /**
     * 非常特殊需要更新内容
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // Asks the presenter for data, then restyles the current tab once the pager's pending
        // layout pass has run, because the item view may not exist before then.
        getPresenter().getInitData();

        if (vpGoodsClass != null) {
            vpGoodsClass.post(() -> {
                if (slvGoodsClass != null && slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()) != null) {//可能会获取不到对象的
                    TextView textView = slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()).findViewById(R.id.tv_indicator_tab);
                    // 16sp bold is the selected style, matching onPageSelected; unselected tabs
                    // use 13sp normal.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            });
        }
    }


    @Override
    public boolean isBelowToolBar() {
        return true;
    }

    /**
     * One handler for six click targets, dispatched on view id; each branch first drops the click
     * when UtilTools.isFastClick reports a repeat.
     */
    @OnClick({R.id.ll_class, R.id.ll_search_goods, R.id.ll_float_action, R.id.ll_tab_goods_class_menu, R.id.ll_qr_scan, R.id.ll_msgcenter})
    public void goCategory(View v) {
        int id = v.getId();
        if (id == R.id.ll_class) {    //分类更多
            if (UtilTools.isFastClick()) return;
            getPresenter().goCategory();
        } else if (id == R.id.ll_search_goods) {    //搜索
            if (UtilTools.isFastClick()) return;
            //搜索埋点
            UleMobileLog.onClick(mContext, "", "首页分类", "搜索", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            getPresenter().goSearch();
        } else if (id == R.id.ll_float_action) {    //悬浮按钮
            if (UtilTools.isFastClick()) return;
            // Without a bean from setFloatButton the click is ignored; otherwise android_action is
            // split into a target class and data, logged, and launched through Router.
            if (ValueUtils.isNotEmpty(mFloatButtonBean)) {
                ParseParamsModel model = new ParseParamsModel(mContext).splitByAndThreeChar(mFloatButtonBean.getAndroid_action());
                //气泡埋点
                UleMobileLog.onClick(mContext, mFloatButtonBean.getId(), "悬浮按钮", mFloatButtonBean.getLog_title(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                UleAnalyticsManager.getsInstance().setSrcid(mFloatButtonBean.getLog_title());
                Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch();
            }
        } else if (id == R.id.ll_tab_goods_class_menu) { //分类菜单
            if (UtilTools.isFastClick()) return;

            // A new popup is built on each click with the current page and the shared titles;
            // choosing an index moves the pager, which then updates the indicator through
            // onPageSelected.
            showGoodsTabsPop(new PopupWindowIndexTabs(
                    mContext, vpGoodsClass.getCurrentItem(), mTabTitles, index -> {
                vpGoodsClass.setCurrentItem(index);
            }));
        } else if (id == R.id.ll_qr_scan) {//扫一扫埋点
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("IndexScan", "");
            }
            //扫一扫埋点
            UleMobileLog.onClick(mContext, "", "首页分类", "扫码", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            getPresenter().goQrScan();
        } else if (id == R.id.ll_msgcenter) {//消息中心
            if (UtilTools.isFastClick()) return;
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("IndexMsg", "");
            }
            //消息埋点
            UleMobileLog.onClick(mContext, "", "首页分类", "消息", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //进入消息

            Router.newIntent(mContext)
                    .to(MyBusinessWebView.class)
                    .putString("load_url", Config.getMessageUrl())
                    .launch();
        }
    }


    /**
     * Anchors the popup to the tab strip with dy equal to minus the strip's height, so it opens at
     * the strip's top edge rather than below it; a popup already showing is dismissed first.
     */
    private void showGoodsTabsPop(PopupWindowIndexTabs popupWindowHomeTabs) {
        if (popupWindowHomeTabs == null || slvGoodsClass == null) {
            return;
        }

        if (popupWindowHomeTabs.isShowing()) {
            popupWindowHomeTabs.dismiss();
        }
        showPopupWindow(mContext, popupWindowHomeTabs, slvGoodsClass,
                0, -slvGoodsClass.getHeight()
        );
    }


    /**
     * Precondition: context must be an Activity, since both branches cast it to check isFinishing.
     * Below API 24 showAsDropDown places the window relative to the anchor; from 24 the position
     * is computed on screen. Example: an anchor whose visible bottom is 300px with dy -100 gives
     * popwUp24Yoff 200, the anchor's top; on a 2000px screen with a 120px navigation bar the API
     * 25 height is 2000 - 200 + 120 = 1920.
     */
    private void showPopupWindow(Context context, PopupWindow popupWindow, View anchor, int dx, int dy) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        // Clipping off means the window is not limited to the screen bounds when placed or sized.
        popupWindow.setClippingEnabled(false);
        if (Build.VERSION.SDK_INT < 24) {
            if (!((Activity) context).isFinishing()) {
                popupWindow.showAsDropDown(anchor, dx, dy);
            }
        } else {
            // Both cached values come from the anchor position on the first call and are reused
            // afterwards, so a later move of the anchor is not picked up.
            if (popwUp24Yoff <= 0) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                popwUp24Yoff = visibleFrame.bottom + dy;
            }

            if (Build.VERSION.SDK_INT >= 25) {//这个处理7.1版本
                if (popwUp25Height <= 0) {
                    int height = context.getResources().getDisplayMetrics().heightPixels - popwUp24Yoff + getNavigationBarHeight(context);
                    popwUp25Height = height;
                }
                popupWindow.setHeight(popwUp25Height);
            }

            if (!((Activity) context).isFinishing()) {
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, popwUp24Yoff);
            }
        }
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns it in pixels.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }


    @Override
    public PIndexFragImpl newPresent() {
        return new PIndexFragImpl();
    }


    /**
     * An empty title or fragment list leaves the current contents in place, and both adapters are
     * refreshed either way; the pager adapter receives these same list objects.
     */
    public void setPagerAdapter(List<BaseFragment> tabFragments, List<String> tabTitles) {
        if (ValueUtils.isListNotEmpty(tabTitles)) {
            mTabTitles.clear();
            mTabTitles.addAll(tabTitles);
        }
        if (ValueUtils.isListNotEmpty(tabFragments)) {
            mFragmentList.clear();
            mFragmentList.addAll(tabFragments);
        }
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        indicatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Forwards swipe progress so the indicator's scroll bar follows the finger between tabs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (slvGoodsClass != null) {
            slvGoodsClass.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Runs on swipes and on setCurrentItem. Moves the indicator with animation, then resets the
     * previous tab to 13sp normal and sets the new one to 16sp bold; either item view may be null
     * when not yet created, so each is checked.
     */
    @Override
    public void onPageSelected(int position) {
        if (slvGoodsClass != null) {
            slvGoodsClass.setCurrentItem(position, true);
            //将之前的大字体
            if (slvGoodsClass.getItemView(slvGoodsClass.getPreSelectItem()) != null) {
                TextView textView = slvGoodsClass.getItemView(slvGoodsClass.getPreSelectItem()).findViewById(R.id.tv_indicator_tab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTypeface(Typeface.DEFAULT);
            }
            if (slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()) != null) {
                TextView textView = slvGoodsClass.getItemView(slvGoodsClass.getCurrentItem()).findViewById(R.id.tv_indicator_tab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

        }

        // The tab title is logged only when position falls inside mTabTitles.
        if (ValueUtils.isListNotEmpty(mTabTitles) && mTabTitles.size() > position) {//埋点
            UleMobileLog.onClick(mContext, "", "首页分类", mTabTitles.get(position), AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
    }

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        vpGoodsClass.setCurrentItem(select);
        if (uleAnalyticsAgent != null && select >= 0 && mTabTitles.size() > select) {
            uleAnalyticsAgent.onClickLog("IndexTab", mTabTitles.get(select));
        }
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        setSrcid("");
    }

    @Override
    public String logCti() {
        return "首页";
    }

    @Override
    public String logCur() {
        return "Home";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /**
     * 是否可见时，/更新浮动按钮位置
     *
     * @param indexInfoBean 浮动按钮数据
     */
    public void setFloatButton(IndexBottomBannerModel.IndexInfoBean indexInfoBean) {
        Logger.d("setFloatButton==" + JSONUtil.createJsonString(indexInfoBean));
        if (ValueUtils.isNotEmpty(indexInfoBean)) {
            mFloatButtonBean = indexInfoBean;
            UleImageView uleImageView = new UleImageView(getContext());
            llFloatAction.setItemView(uleImageView);
            llFloatAction.setVisibility(View.VISIBLE);
            // Button width is 14/75 of mWidth, e.g. 1080px gives 15120 / 75 = 201px. wh_rate is
            // width over height, so a rate of 0.5 gives a height of 201 / 0.5 = 402px; without a
            // rate the button is square.
            int width = mWidth * 14 / 75;
            LinearLayout.LayoutParams params;
            if (ValueUtils.isStrNotEmpty(indexInfoBean.getWh_rate())) {//判断宽高比例
                int height = (int) (width / ValueUtils.parseFloat(indexInfoBean.getWh_rate()));
                params = new LinearLayout.LayoutParams(width, height);
            } else {
                params = new LinearLayout.LayoutParams(width, width);
            }
            uleImageView.load(indexInfoBean.getImgUrl());
            uleImageView.setLayoutParams(params);

            // drag_position holds two values joined by "&", and the top edge is limited to the
            // header's current height; a value without exactly two parts, or no value at all,
            // falls back to position 0, 0.
            if (ValueUtils.isStrNotEmpty(indexInfoBean.getDrag_position())) {//如果配置默认坐标
                llFloatAction.setTopDefaultLocationEdge(viewBackgroundHeader.getHeight());//设置顶部限制的边界
                String[] point = indexInfoBean.getDrag_position().split("&");
                if (point.length == 2) {
                    llFloatAction.setDefaultPosition(ValueUtils.parseInt(point[0]), ValueUtils.parseInt(point[1]));
                }else{
                    llFloatAction.setDefaultPosition(0, 0);
                }
            }else{
                llFloatAction.setDefaultPosition(0, 0);
            }
        } else {
            // An empty bean hides the button, while mFloatButtonBean keeps its previous value.
            llFloatAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDoubleSelected() {
        // Passes a repeated tab selection to the child fragment on the current page, relying on
        // mFragmentList being in the same order as the pager pages.
        if (UtilTools.isFastClick()) return;
        //分发刷新
        if (ValueUtils.isListNotEmpty(mFragmentList) && ValueUtils.isNotEmpty(vpGoodsClass)) {
            mFragmentList.get(vpGoodsClass.getCurrentItem()).onDoubleSelected();
        }
    }

    /**
     * Maps a 1-based fragment index to a 0-based page, clamped at 0: 3 becomes page 2, while 0 and
     * 1 both become page 0; indexes past the adapter's count are ignored.
     */
    public void onTabSelect(int fragmentIndex) {
        int index = fragmentIndex - 1;
        if (index <= 0) {
            index = 0;
        }
        if (vpGoodsClass != null && vpGoodsClass.getAdapter() != null && index < vpGoodsClass.getAdapter().getCount()) {
            vpGoodsClass.setCurrentItem(index, true);
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }


    /**
     * An empty url restores the default header colour; otherwise Glide loads the image scaled to
     * the header's current width and height and sets it as the background when it is ready.
     */
    public void onHeaderBackgroundConfig(String url){
        if(ValueUtils.isStrEmpty(url)){
            //默认颜色
            viewBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.ffec3d3f));
        }else{
            GlideApp.with(mContext)//顶部背景配置
                    .load(url)
                    .override(viewBackgroundHeader.getWidth(), viewBackgroundHeader.getHeight())
                    .into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {

                            viewBackgroundHeader.setBackground(resource);
                        }
                    });
        }

    }
}
