/*
 * Screen that lists the user's goods in category tabs: a ViewPager of CategoryGoodsFragment pages,
 * built from mCategoryItems and kept in step with a ScrollIndicatorView. initData sets up the
 * pager, the indicator and a leading "all" entry, and updateViews asks the presenter for
 * categories, the collection count and delisted goods, which arrive through setCategory,
 * setUleCollectionNo and setDisabledGoods. Tapping the first tab again opens a popup that switches
 * currentFirstType between all, agent and self-entered goods and reloads page 0. The bottom menu
 * opens dialogs or batch management, which act on fragment 0, and results from child screens
 * refresh the categories or page 0.
 */
package com.selrevio.poststorebase.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.CategoryModel;
import com.selrevio.poststorebase.model.CollectionGoodsListModel;
import com.selrevio.poststorebase.model.PageModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.presents.PCollectionImpl;
import com.selrevio.poststorebase.ui.adapter.FragmentPagerAdapter;
import com.selrevio.poststorebase.ui.fragment.CategoryGoodsFragment;
import com.selrevio.poststorebase.utils.RomUtils;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.behavior.CollectionBottomBehavior;
import com.selrevio.poststorebase.widget.dialog.ChooseGoodsDialog;
import com.selrevio.poststorebase.widget.dialog.DisabledGoodsDialog;
import com.selrevio.poststorebase.widget.indicator.Indicator;
import com.selrevio.poststorebase.widget.indicator.ScrollIndicatorView;
import com.selrevio.poststorebase.widget.indicator.TextWidthColorBar;
import com.selrevio.poststorebase.widget.popupWindow.PopupWindowCollectionSearch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseSwipeBackActivity<PCollectionImpl> implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    //顶部ToobBar
    @BindView(R.id.tool_bar)
    UleToolBar toolBar;
    //指示器、滚动tab
    @BindView(R.id.pager_indicator)
    ScrollIndicatorView pagerIndicator;
    //商品分类箭头
    @BindView(R.id.iv_arrow)
    UleImageView ivArrow;
    //商品分类
    @BindView(R.id.tv_left)
    TextView tvLeft;
    //底部菜单
    @BindView(2131427795)
    LinearLayout llBottomMenu;
    //左侧布局
    @BindView(R.id.ll_menu_left)
    LinearLayout llMenuLeft;
    //右侧布局
    @BindView(R.id.rl_menu_right)
    RelativeLayout rlMenuRight;
    //右侧文字
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    //viewPager
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    //分类弹框
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    //当前没有分类
    @BindView(R.id.tv_indicator_no_category_tips)
    TextView tvIndicatorNoCategoryTips;
    //分类弹框锚点
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    //下架商品-小红点
    @BindView(R.id.view_red_point)
    View viewRedPoint;

    /**
     * Parallel lists rebuilt together in setCategory. Index 0 is the page that the popup, the
     * bottom menu and onActivityResult cast to CategoryGoodsFragment and treat as the all-goods
     * list.
     */
    private List<String> mTabTitles = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Paging state handed to getUleCollectionCount on each updateViews.
     */
    private PageModel mUleCollectGoodsPageModel;//优集商品分页
    /**
     * Kept as a string and parsed with ValueUtils.parseInt only where it is used: for the choose
     * dialog and before opening the collection screen.
     */
    private String mUleCollectionNo = "";//是否开通优集
    private UserInfo userInfo;
    private PopupWindowCollectionSearch popupWindow;

    /**
     * Tab data. Position 0 is an entry with id "all", so getView labels that tab from
     * currentFirstType instead of from the entry's name.
     */
    List<CategoryModel.DataBean.CategoryItemsBean> mCategoryItems = new ArrayList<>();
    /**
     * Holds one of the allGoods, agentGoods or selfGoods values, set by the popup and read by the
     * tab 0 label, the dialogs and batch management.
     */
    public String currentFirstType = "all";// all-全部商品；2-代理商品，1-自录商品
    /**
     * Tab views for the indicator. The count equals mCategoryItems.size(), and a passed-in
     * convertView is reused instead of inflating tab_top again.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            TextView categoryName;
            if (convertView == null) {
                categoryName = (TextView) LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
            } else {
                categoryName = (TextView) convertView;
            }
            Logger.d("categoryItems=" + mCategoryItems.size() + "position=" + position);
            // For tab 0, the text follows the first-type filter. For example, after "agent" is
            // picked in the popup, currentFirstType is "2" and both tab 0 and a visible tvLeft
            // read 代理商品. tvLeft stands in for the indicator when there are no categories.
            if (position != 0) {
                categoryName.setText(mCategoryItems.get(position).getCategoryName());
                Logger.d("categoryItemName=" + mCategoryItems.get(position).getCategoryName());
            } else {
                Logger.d("allGoods==allcurrentFirstType=" + currentFirstType);
                if (allGoods.equals(currentFirstType)) {
                    categoryName.setText("全部商品");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("全部商品");
                    }
                } else if (agentGoods.equals(currentFirstType)) {
                    categoryName.setText("代理商品");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("代理商品");
                    }
                } else if (selfGoods.equals(currentFirstType)) {
                    categoryName.setText("自录商品");
                    if (tvLeft.getVisibility() == View.VISIBLE) {
                        tvLeft.setText("自录商品");
                    }
                }
            }
            return categoryName;
        }

        @Override
        public int getCount() {
            return mCategoryItems.size();
        }
    };

    /**
     * Both page models must exist before updateViews sends them to the presenter. The
     * delisted-goods model keeps its own page size.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        userInfo = AppManager.getAppManager().getUserInfo();
        mUleCollectGoodsPageModel = new PageModel();
        mDisabledGoodsPageModel = new PageModel();
        // 下架商品每页9件
        mDisabledGoodsPageModel.PageSize = 9;
        initView();
        // The pager and the indicator use separate adapters, and each listens to the other through
        // onItemSelected and onPageSelected so that taps and swipes stay in step.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        vpCollection.setAdapter(pagerAdapter);
        pagerIndicator.setAdapter(indicatorAdapter);
        pagerIndicator.setOnItemSelectListener(this);
        vpCollection.addOnPageChangeListener(this);
        vpCollection.setCurrentItem(0);

        // Scroll bar under the selected tab, as wide as its text and 2dp high.
        pagerIndicator.setScrollBar(new TextWidthColorBar(context, pagerIndicator, 0xffef3b39,
                ViewUtils.dp2px(context, 2f)));
        pagerIndicator.setSplitAuto(false);
        pagerIndicator.setPinnedTabView(true);

        // Seeds the list with the "all" entry so that tab 0 exists before any category data
        // arrives.
        CategoryModel.DataBean.CategoryItemsBean categoryItemsBean = new CategoryModel.DataBean.CategoryItemsBean();
        categoryItemsBean.setCategoryName(getString(R.string.all_goods));
        categoryItemsBean.setIdForCate("all");
        mCategoryItems.add(categoryItemsBean);
    }

    @Override
    public PCollectionImpl newPresent() {
        return new PCollectionImpl();
    }

    /**
     * Adds a "my category" button to the toolbar. It opens MyClassificationActivity under
     * CollectionRequestCode, so its result is handled in onActivityResult.
     */
    private void initView() {
        View rightView = View.inflate(this, R.layout.view_my_category, null);
        rightView.findViewById(R.id.tv_my_category).setOnClickListener(v -> {
            Router.newIntent(CollectionActivity.this)
                    .to(MyClassificationActivity.class)
                    .requestCode(Constant.JumpRequestCode.CollectionRequestCode)
                    .launch();
        });

        toolBar.setCenterTitle(R.string.retail_goods)
                .addRightView(rightView)
                .setNavigationWithClick(v -> onBackPressed());

    }

    /**
     * Three independent requests. The delisted-goods model passed here is the same one that the
     * dialog's load-more and refresh callbacks page through later.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getCategoryList();
        getPresenter().getUleCollectionCount(userInfo, mUleCollectGoodsPageModel);
        // 请求下架商品
        getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
    }


    @Override
    public View getContentLayoutById(LinearLayout llContent) {

        // With attachToRoot set to true, the layout is added to llContent, and llContent itself is
        // what is returned.
        return LayoutInflater.from(this).inflate(R.layout.activity_collection, llContent, true);
    }

    @Override
    public String logCti() {
        return "我的商品";
    }

    @Override
    public String logCur() {
        return "Collection";
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    /**
     * Rebuilds all tabs and pages. With categories, the list becomes the "all" entry plus the
     * given items, the indicator is shown and tvLeft is hidden but keeps its space. Without
     * categories, only "all" remains, the indicator is hidden, and tvLeft plus the no-category tip
     * take its place.
     */
    public void setCategory(List<CategoryModel.DataBean.CategoryItemsBean> categoryItemsBeans) {
        if (ValueUtils.isListNotEmpty(categoryItemsBeans)) {
            if (ValueUtils.isListEmpty(mCategoryItems) && mCategoryItems.size() == 1) {
                mCategoryItems.addAll(categoryItemsBeans);
            } else {
                mCategoryItems.clear();
                CategoryModel.DataBean.CategoryItemsBean categoryItemsBean = new CategoryModel.DataBean.CategoryItemsBean();
                categoryItemsBean.setCategoryName(getString(R.string.all_goods));
                categoryItemsBean.setIdForCate("all");
                mCategoryItems.add(categoryItemsBean);
                mCategoryItems.addAll(categoryItemsBeans);
            }
            tvLeft.setVisibility(View.INVISIBLE);
            tvIndicatorNoCategoryTips.setVisibility(View.GONE);
            pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            mCategoryItems.clear();
            CategoryModel.DataBean.CategoryItemsBean categoryItemsBean = new CategoryModel.DataBean.CategoryItemsBean();
            categoryItemsBean.setCategoryName(getString(R.string.all_goods));
            categoryItemsBean.setIdForCate("all");
            mCategoryItems.add(categoryItemsBean);
            if (ValueUtils.isListNotEmpty(mCategoryItems) && mCategoryItems.size() == 1) { //只有全部商品
                pagerIndicator.setVisibility(View.GONE);
                tvLeft.setVisibility(View.VISIBLE);
                tvIndicatorNoCategoryTips.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.INVISIBLE);
                tvIndicatorNoCategoryTips.setVisibility(View.GONE);
                pagerIndicator.setVisibility(View.VISIBLE);
            }
        }
        // New fragment instances are made on every call. An entry with an empty name or id gets no
        // page: of three categories where one lacks an id, four items stay in mCategoryItems but
        // three pages are built ("all" plus two).
        mTabTitles.clear();
        mFragmentList.clear();
        for (int i = 0; i < mCategoryItems.size(); i++) {
            if (ValueUtils.isStrNotEmpty(mCategoryItems.get(i).getCategoryName()) && ValueUtils.isStrNotEmpty(mCategoryItems.get(i).getIdForCate())) {
                mTabTitles.add(mCategoryItems.get(i).getCategoryName());
                mFragmentList.add(CategoryGoodsFragment.newInstance(mCategoryItems.get(i).getIdForCate(), mCategoryItems.get(i).getCategoryName()));
            }
        }
        // The pager gets the new pages, then the indicator redraws its tabs from mCategoryItems.
        pagerAdapter.setItems(mFragmentList, mTabTitles);
        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Last tab index seen by onItemSelected. It starts at 0, matching the initial page.
     */
    private int currentSelectTabPosition;

    /**
     * A second tap on the tab that is already selected does nothing unless it is tab 0, which
     * flips the arrow and opens the first-type popup. For example, on tab 0 tapping 0 opens the
     * popup, and tapping 3 records 3 and moves the pager to page 3.
     */
    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        if (currentSelectTabPosition == select) {
            if (currentSelectTabPosition == 0) {
                ivArrow.setImageResource(R.drawable.icon_packup);
                showPopMenu();
            }
        } else {
            currentSelectTabPosition = select;
            if (currentSelectTabPosition == 0) {
                vpCollection.setCurrentItem(select);
            }
        }
        if (select != 0) {
            vpCollection.setCurrentItem(select);
        }
    }

    /**
     * Forwards swipe progress so the indicator's bar tracks the pager while it is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Keeps the indicator on the swiped page. The bottom menu shows only on page 0, because its
     * actions read fragment 0.
     */
    @Override
    public void onPageSelected(int position) {
        pagerIndicator.setCurrentItem(position, true);
        if (position == 0) {
            llBottomMenu.setVisibility(View.VISIBLE);
        } else {
            llBottomMenu.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //全部商品
    public static final String allGoods = "all";
    //代理商品
    public static final String agentGoods = "2";
    //自录商品
    public static final String selfGoods = "1";
    /**
     * The popup view and its holder are inflated once, on first use, and then reused.
     */
    private View popMenu;
    private MenuViewHolder menuViewHolder;
    private PopupWindow goodsMenuWindow;

    /**
     * Opens the all/agent/self popup below the tab strip. Click listeners are set again on every
     * call. The y position is the indicator's top on screen plus its height plus 6dp: for a top of
     * 200px, a height of 120px and density 3, that is 200+120+18 = 338px, shown at the left edge.
     */
    private void showPopMenu() {
        if (ValueUtils.isEmpty(menuViewHolder)) {
            popMenu = LayoutInflater.from(context).inflate(R.layout.pop_goods_index_tabs, null);
            menuViewHolder = new MenuViewHolder(popMenu);
        }
        menuViewHolder.tvSelf.setOnClickListener(popClickListener);
        menuViewHolder.tvAgent.setOnClickListener(popClickListener);
        menuViewHolder.tvAll.setOnClickListener(popClickListener);

        int[] xy = new int[2];
        pagerIndicator.getLocationOnScreen(xy);
        xy[0] += ViewUtils.dp2px(context, 14);
        xy[1] += pagerIndicator.getHeight();
        xy[1] += ViewUtils.dp2px(context, 6);
        if (goodsMenuWindow == null) {
            // The window is created once at 85×124dp and is focusable. Its transparent background
            // drawable is set before the first show.
            goodsMenuWindow = new PopupWindow(popMenu, ViewUtils.dp2px(context, 85), ViewUtils.dp2px(context, 124), true);
            goodsMenuWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        goodsMenuWindow.showAtLocation(pagerIndicator, Gravity.START | Gravity.TOP, 0, xy[1]);
        // Closing the popup always turns the arrow back to point down.
        goodsMenuWindow.setOnDismissListener(() -> {
            ivArrow.setImageResource(R.drawable.icon_pull_down);
        });
    }

    /*****分类标签popupCommodity*****/
    View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentId = v.getId();
            if (currentId == R.id.tv_all) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                menuViewHolder.tvAll.setTextColor(0xffee3a39);
                menuViewHolder.tvAgent.setTextColor(0xff333333);
                menuViewHolder.tvSelf.setTextColor(0xff333333);
                currentFirstType = allGoods;
                indicatorAdapter.notifyDataSetChanged();

            } else if (currentId == R.id.tv_self) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                menuViewHolder.tvAll.setTextColor(0xff333333);
                menuViewHolder.tvAgent.setTextColor(0xff333333);
                menuViewHolder.tvSelf.setTextColor(0xffee3a39);
                currentFirstType = selfGoods;
                indicatorAdapter.notifyDataSetChanged();
            } else if (currentId == R.id.tv_agent) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                menuViewHolder.tvAll.setTextColor(0xff333333);
                menuViewHolder.tvAgent.setTextColor(0xffee3a39);
                menuViewHolder.tvSelf.setTextColor(0xff333333);
                currentFirstType = agentGoods;
                indicatorAdapter.notifyDataSetChanged();
            }
            vpCollection.setCurrentItem(0);
            // Guards the cast and get(0) for the case where setCategory has not built any pages
            // yet.
            if (ValueUtils.isListNotEmpty(mFragmentList)) {
                ((CategoryGoodsFragment) mFragmentList.get(0)).refreshDataByFirstTab(currentFirstType);
            }

            // The right-hand button is greyed for agent or self goods, since batch management runs
            // only when the type is "all".
            if (selfGoods.equals(currentFirstType) || agentGoods.equals(currentFirstType)) {
                tvMenuRight.setBackgroundResource(R.drawable.shape_add_goods_gray);
            } else {
                tvMenuRight.setBackgroundResource(R.color.ffffffff);
            }

            if (ValueUtils.isNotEmpty(goodsMenuWindow) && goodsMenuWindow.isShowing())
                goodsMenuWindow.dismiss();
        }
    };

    /**
     * Holds the popup's three entries, bound by CollectionActivity$MenuViewHolder_ViewBinding
     * through ButterKnife.
     */
    static class MenuViewHolder {
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_self)
        TextView tvSelf;
        @BindView(R.id.tv_agent)
        TextView tvAgent;

        MenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * tv_left behaves like a second tap on tab 0: it opens the first-type popup while the
     * indicator is hidden.
     */
    @OnClick({R.id.ll_menu_left, R.id.rl_menu_right, R.id.iv_switch, R.id.tv_left})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_left) {
            ivArrow.setImageResource(R.drawable.icon_packup);
            showPopMenu();
        } else if (i == R.id.ll_menu_left) {//待处理商品
            if (UtilTools.isFastClick()) {
                return;
            }
            // The dialog gets the delisted count, the current first type and the parsed collection
            // number. parseInt is applied to mUleCollectionNo, which starts as an empty string.
            ChooseGoodsDialog dialog = new ChooseGoodsDialog(context, mDisabledGoodsCount, currentFirstType, ValueUtils.parseInt(mUleCollectionNo));
            dialog.setCallBack(new ChooseGoodsDialog.CallBack() {
                @Override
                public void goManager() {//去管理在售商品
                    // Manage in-stock goods only while the indicator sits on tab 0. Batch
                    // management then opens with fragment 0's loaded goods, page model and
                    // category id, and its result returns to onActivityResult.
                    if (pagerIndicator.getCurrentItem() == 0 && ValueUtils.isListNotEmpty(mFragmentList)) {
                        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mInfos = ((CategoryGoodsFragment) mFragmentList.get(0)).getCollectGoods();
                        PageModel pageModel = ((CategoryGoodsFragment) mFragmentList.get(0)).getPageModel();
                        String currentCategoryId = ((CategoryGoodsFragment) mFragmentList.get(0)).getCategoryId();
                        BatchManagementActivity.startManageGoods(CollectionActivity.this, mInfos, pageModel, currentCategoryId, false);
                    }
                }

                @Override
                public void goUleCollection() {//去优集
                    // The collection screen opens only when mUleCollectionNo parses to a positive
                    // number. Its result comes back under CollectionRequestCode, like the category
                    // screen's.
                    if (ValueUtils.isStrNotEmptyAndNull(mUleCollectionNo) && ValueUtils.parseInt(mUleCollectionNo) > 0) {
                        Router.newIntent(CollectionActivity.this.context)
                                .to(UleCollectionActivity.class)
                                .requestCode(Constant.JumpRequestCode.CollectionRequestCode)
                                .launch();
                    }
                }
            });

            // The dialog is shown only while the activity is not finishing and the dialog is not
            // already showing.
            if (!context.isFinishing()) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        } else if (i == R.id.rl_menu_right) {//批量管理
            if (UtilTools.isFastClick()) {
                return;
            }
            // Batch management needs tab 0 and the "all" type at once. Otherwise a toast asks the
            // user to pick "all goods" first.
            if (pagerIndicator.getCurrentItem() == 0 && allGoods.equals(currentFirstType) && ValueUtils.isListNotEmpty(mFragmentList)) {
                List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mInfos = ((CategoryGoodsFragment) mFragmentList.get(0)).getCollectGoods();
                PageModel pageModel = ((CategoryGoodsFragment) mFragmentList.get(0)).getPageModel();
                String currentCategoryId = ((CategoryGoodsFragment) mFragmentList.get(0)).getCategoryId();
                BatchManagementActivity.startManageGoods(CollectionActivity.this, mInfos, pageModel, currentCategoryId, false);
            } else {
                ToastUtil.showShort("请选择“全部商品”后操作");
            }

        } else if (i == R.id.iv_switch) {
            // Works out the bottom offset for the category search popup. The bottom bar behavior's
            // scroll distance is capped at 48dp, and on tall screens an extra height is added that
            // depends on RomUtils' vendor checks (status bar, virtual bar, or 20dp). For example,
            // at density 3 a totalDy of 200px is capped to 144px.
            if (UtilTools.isFastClick()) {
                return;
            }
            //判断虚拟键如果显示在第一屏 第二屏 出现底部tab

            int bottomToolsHeight = 0;
            if (llBottomMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                CollectionBottomBehavior behavior = (CollectionBottomBehavior) ((CoordinatorLayout.LayoutParams) llBottomMenu.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    bottomToolsHeight = behavior.getTotalDy();
                    Logger.d("0 totalDy====" + bottomToolsHeight);
                    if (bottomToolsHeight > ViewUtils.dp2px(context, 48)) {
                        bottomToolsHeight = ViewUtils.dp2px(context, 48);
                    }
                }
            }
            Logger.d("1 totalDy====" + bottomToolsHeight + "getVirtualBarHeight====" + getVirtualBarHeight(context) + " ScreenUtils.getStatusBarHeight(context)==" + ScreenUtils.getStatusBarHeight(context));
            if (isAllScreenDevice(context)) {
                if (RomUtils.isHuawei()) {
                    bottomToolsHeight += ScreenUtils.getStatusBarHeight(context);
                } else if (RomUtils.isXiaomi()) {
                    bottomToolsHeight += ScreenUtils.getVirtualBarHeight(context);
                } else {
                    bottomToolsHeight += ViewUtils.dp2px(context, 20);
                }
            }
            // A new popup is built on every tap, using the current page, the offset and the tab
            // list. A chosen position moves the pager only if it lies inside mCategoryItems.
            popupWindow = new PopupWindowCollectionSearch(context, vpCollection.getCurrentItem(), bottomToolsHeight, mCategoryItems, pos -> {
                if (mCategoryItems.size() > pos) {
                    vpCollection.setCurrentItem(pos);
                }
            });
            //使用锚view来进行定位
            if (!popupWindow.isShowing()) {
                // Dropped below llClass. The switch icon changes while the popup is open and is
                // put back on dismiss.
                popupWindow.showAsDropDown(llClass, 0, 0);
                ivSwitch.setImageResource(R.drawable.category_close);
                popupWindow.setOnDismissListener(() -> ivSwitch.setImageResource(R.drawable.flcz));
            }
        }
    }

    /**
     * Cached virtual bar height in px. A value of 0 means it has not been measured or could not be
     * measured.
     */
    private int vh;

    /**
     * @return 虚拟导航栏高度（px）
     */
    private int getVirtualBarHeight(Context context) {
        if (vh > 0) {
            return vh;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (ValueUtils.isEmpty(windowManager)) {
            return vh;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            Point pt = new Point();
            display.getSize(pt);
            vh = dm.heightPixels - pt.y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }

    /**
     * Static, so the full-screen check runs once per process and is shared by every instance.
     */
    private static boolean mHasCheckAllScreen;
    private static boolean mIsAllScreenDevice;

    /**
     * A device counts as full-screen when the long side divided by the short side is at least
     * 1.97. For example, 1080×2340 gives 2.17 (true) and 1080×1920 gives 1.78 (false). Before API
     * 21, or if an exception occurs, the cached answer is false.
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager;

        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                float width, height;
                if (point.x < point.y) {
                    width = point.x;
                    height = point.y;
                } else {
                    width = point.y;
                    height = point.x;
                }
                if (height / width >= 1.97f) {
                    mIsAllScreenDevice = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return mIsAllScreenDevice;
    }

    /***优集开通编号*****/
    public void setUleCollectionNo(String collectionNo) {
        // Stored as given. Both the choose dialog and goUleCollection parse it when they need it.
        mUleCollectionNo = collectionNo;
    }

    /**
     * Paging for delisted goods. PageSize is 9, set in initData and again after each reset in
     * onRefresh.
     */
    private PageModel mDisabledGoodsPageModel;

    /**
     * 下架商品
     */
    private DisabledGoodsDialog mDisabledGoodsDialog;
    /**
     * Drives the red dot and is passed to ChooseGoodsDialog.
     */
    private int mDisabledGoodsCount;


    /***设置下架商品*****/
    public void setDisabledGoods(CollectionGoodsListModel listModel) {

        if (ValueUtils.isEmpty(listModel) || ValueUtils.isEmpty(listModel.getData())) {
            return;
        }

        mDisabledGoodsCount = listModel.getData().getTotalRecords();
        if (listModel.getData().getTotalRecords() > 0) {
            viewRedPoint.setVisibility(View.VISIBLE);
        } else {
            viewRedPoint.setVisibility(View.GONE);
        }

        // 如果弹框已经显示 走重新加载逻辑
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.refreshData(listModel.getData().getResult(), mDisabledGoodsPageModel.startIndex == 0, listModel.getData().getTotalRecords());

        } else {
            // 判断是否显示弹框
            getPresenter().judgeShowDisabledGoodsDialog(listModel);
        }
    }

    /****初始化下架商品弹框*****/
    public void setDisabledGoodsDialog(CollectionGoodsListModel listModel) {

        if ((ValueUtils.isEmpty(listModel) || ValueUtils.isEmpty(listModel.getData()) ||
                ValueUtils.isListEmpty(listModel.getData().getResult())) && mDisabledGoodsPageModel.startIndex == 0) {
            return;
        }

        if(mDisabledGoodsDialog == null){
            // 初始化弹框
            mDisabledGoodsDialog = new DisabledGoodsDialog(context, listModel.getData().getResult(), listModel.getData().getTotalRecords(), new DisabledGoodsDialog.OnDialogRefreshLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    mDisabledGoodsPageModel.increase();
                    getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                }

                @Override
                public void onRefresh() {
                    mDisabledGoodsPageModel.reset();
                    mDisabledGoodsPageModel.PageSize = 9;
                    getPresenter().getDisabledCollectionGoods(mDisabledGoodsPageModel);
                }

                @Override
                public void onDelete(int position, int type, List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteGoods) {
                    getPresenter().deleteCollectGoods(position, type, deleteGoods);
                }
            });

        }
        mDisabledGoodsDialog.show();
    }

    /**
     * 根据删除的商品刷新弹框
     * @param deleteGoodsList
     */
    public void refreshDisableDialogAfterDelete(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteGoodsList) {
        // Updates the list only while the dialog is showing. A closed dialog is left unchanged.
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.disableDialogAfterDelete(deleteGoodsList);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only results from screens launched with CollectionRequestCode are handled. The first two
        // result codes refetch categories, the other two reload only the first fragment.
        if (requestCode == Constant.JumpRequestCode.CollectionRequestCode) {
            switch (resultCode) {
                case Constant.JumpResultCode.MyClassificationCode:
                case Constant.JumpResultCode.GoodSearch:
                    // 重新获取分类数据，并刷新列表
                    getPresenter().getCategoryList();
                    break;
                case Constant.JumpResultCode.BatchManagementCode:
                case Constant.JumpResultCode.UleCollectionCode:
                    // The guard avoids get(0) on an empty page list, for example before any
                    // categories have loaded.
                    if (ValueUtils.isListNotEmpty(mFragmentList)) {
                        ((CategoryGoodsFragment) mFragmentList.get(0)).refreshDataByBatchManagement();
                    }
                    break;
            }
        }
    }

}
