/*
 * Hosts the main screen's bottom-navigation tabs, each a fragment shown in fl_content, and
 * forwards its lifecycle and new intents to the PSlideImpl presenter. Tab data arrives through
 * setHomeBottomBarData, which falls back to the JSON cached under home_bottom_bar_resources, or
 * through switchFragment. Both rebuild in setFragmentWithBottomBar, where the registered
 * SlideActyTabListener fills the bar, returns the fragment list and picks the start tab.
 * mFragments and mBottomBarList are both indexed by bar position. onResume asks the presenter for
 * the event dialog until createEventDialog has run, then only triggers share-token analysis.
 */
package com.selrevio.poststorebase.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.SlideActyTabListener;
import com.selrevio.poststorebase.presents.PSlideImpl;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部导航栏切换的各个tab页面。
 * The tab fragments live in fl_content and follow the bottom navigation bar; the fragment list
 * and the start tab come from the SlideActyTabListener registered with AppManager.
 */
public class SlideActivity extends BaseActivity<PSlideImpl> {

    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    @BindView(R2.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    /**
     * Tab fragments in bar order; it is replaced by whatever list the tab listener returns on each
     * rebuild.
     */
    private ArrayList<BaseFragment> mFragments;
    private UserInfo userInfo;
    /**
     * The list of the last rebuild; it is read only to find the log title of a clicked position.
     */
    private List<HomeBottomBarModel.HomeBottomInfo> mBottomBarList;
    private DoubleClickExitUtils doubleClick;
    /**
     * Start, in ms, of the current 500 ms double-select window; it starts at 0.
     */
    private long firstSelectedTime;
    /**
     * Once true, onResume stops asking the presenter for the event dialog.
     */
    private boolean hasHandledDialog = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        // Read once; its usrOnlyid tags the tab and dialog click logs, so it must be non-null by
        // the time those clicks happen.
        userInfo = AppManager.getAppManager().getUserInfo();
        doubleClick = new DoubleClickExitUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the protocol dialog is showing, or once the event dialog has been handled, resume
        // goes straight to share-token analysis.
        if (!isShowProtocolDialog && !hasHandledDialog) {//弹窗
            getPresenter().handleActivityDialog();
        } else {
            needAnalyzeShareToken();
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; every call asks the presenter for the bar data again.
        getPresenter().getHomeBottomBarData();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout mainLayout) {
        // With attachToRoot true, inflate returns mainLayout itself, not the root of
        // activity_slide.
        return LayoutInflater.from(this).inflate(R.layout.activity_slide, mainLayout, true);
    }

    @Override
    public PSlideImpl newPresent() {
        return new PSlideImpl();
    }

    public void setHomeBottomBarData(List<HomeBottomBarModel.HomeBottomInfo> dataList) {
        // Passes isInit true, so the listener treats this as a first build.
        setHomeBottomBarData(dataList, true);
    }

    /**
     * An empty list falls back to the JSON cached under "home_bottom_bar_resources"; isInit is
     * handed to the tab listener, which then starts on the first tab.
     */
    public void setHomeBottomBarData(List<HomeBottomBarModel.HomeBottomInfo> dataList, boolean isInit) {
        if (ValueUtils.isListEmpty(dataList)) {
            dataList = getCachedBottomBarList();
        }
        setFragmentWithBottomBar(dataList, isInit);
    }

    /**
     * Rebuilds the tabs from the cached list without jumping back to the first tab, e.g. after
     * the enterprise / yzg switch.
     */
    public void switchFragment() {
        setFragmentWithBottomBar(getCachedBottomBarList(), false);
    }

    private List<HomeBottomBarModel.HomeBottomInfo> getCachedBottomBarList() {
        // The cached value may be missing or hold an empty list, so callers must accept a null or
        // empty result; the click logging checks for both before indexing.
        String listJson = (String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources", "");
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose, so Gson builds HomeBottomInfo objects rather than maps.
        return new Gson().fromJson(listJson, new TypeToken<ArrayList<HomeBottomBarModel.HomeBottomInfo>>() {
        }.getType());
    }

    private void setFragmentWithBottomBar(List<HomeBottomBarModel.HomeBottomInfo> bottomBarList, boolean isInit) {
        this.mBottomBarList = bottomBarList;
        // Cleared first so that items from an earlier build do not remain next to the new ones.
        bottomNavigationBar.clearAll();
        SlideActyTabListener slideActyTabListener = AppManager.getAppManager().getComponentListenerManager().getSlideActyTabListener();
        // With no listener registered, the bar stays empty, mFragments keeps its old list, no tab
        // is shown, and the selection listener below is still installed.
        if (ValueUtils.isNotEmpty(slideActyTabListener)) {
            mFragments = slideActyTabListener.setBottomBar(this, mFragments, bottomNavigationBar, mBottomBarList);
            // switchBarTab picks the start position from the new fragments and isInit; switchTab
            // ignores any position outside the list.
            switchTab(slideActyTabListener.switchBarTab(mFragments, isInit));
        }
        // A new listener replaces the old one on each rebuild; it reads mBottomBarList and
        // mFragments when a click happens, so it always sees the latest rebuild.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                doOnTabSelected(position);
                // The click is logged only when the position has a matching bar entry.
                if (ValueUtils.isListNotEmpty(mBottomBarList) && position < mBottomBarList.size()) {
                    UleMobileLog.onClick(context, "", "底部导航", mBottomBarList.get(position).getLogtitle(), userInfo.getUsrOnlyid());
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // A tab that is already selected and tapped again goes to the double-select timing
                // instead of switching fragments.
                doDoubleSelected(position);
            }
        });
    }

    //切换tab
    public void switchTab(int tabPosition) {
        // Out-of-range positions are ignored.
        if (mFragments != null && tabPosition >= 0 && mFragments.size() > tabPosition) {
            Logger.d("mFragments=" + mFragments.size() + "  tabPosition=" + tabPosition);
            // The bar's selection and the fragment that is shown are set separately, so both the
            // initialise and the doOnTabSelected calls are needed to keep them in step.
            bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
                    .setFirstSelectedPosition(tabPosition)
                    .setActiveColor(R.color.ffef3b39)
                    .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                    .setBarBackgroundColor(R.color.ffffffff)
                    .initialise();
            doOnTabSelected(tabPosition);
        }
    }

    /**
     * Two reselects of the same tab within 500 ms count as a double-select.
     */
    private void doDoubleSelected(int tabPosition) {
        long doubleSelectedTime = System.currentTimeMillis();
        // Example: reselects at 1000 and 1300 ms; the first sets firstSelectedTime to 1000, and
        // the second is 300 ms later, so onDoubleSelected runs. The window is not reset on a hit,
        // so a third reselect at 1400 ms also counts.
        if (doubleSelectedTime - firstSelectedTime < 500) {
            mFragments.get(tabPosition).onDoubleSelected();
        } else {
            firstSelectedTime = doubleSelectedTime;
        }
    }

    /**
     * Hides every added fragment, then adds the target on first use (tagged with its class name)
     * or shows it if already added.
     */
    private void doOnTabSelected(int tabPosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding every added tab and then showing the target leaves exactly one of mFragments
        // visible.
        for (BaseFragment fragment : mFragments) {
            if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // The position must index mFragments and its entry must be non-null; switchTab checks the
        // range before it calls this.
        BaseFragment target = mFragments.get(tabPosition);
        if (!target.isAdded()) {
            // Added to fl_content only on first selection; later selections use show, and
            // hide/show keeps the fragment's views and state between switches.
            ft.add(R.id.fl_content, target, target.getClass().getName());
        } else {
            ft.show(target);
        }
        // Allows the commit after the state has been saved without throwing, but the change can be
        // lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Selects the first tab whose fragment class name contains domain, e.g. "IndexFragment";
     * with no match nothing changes.
     */
    public void setFragmentWithJump(String domain) {
        for (int i = 0; i < mFragments.size(); i++) {
            // The fully qualified class name is matched, so domain may be a simple class name or
            // any part of the package; the fragment and the bar highlight are both updated.
            if (mFragments.get(i).getClass().getName().contains(domain)) {
                doOnTabSelected(i);
                bottomNavigationBar.selectTab(i);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to DoubleClickExitUtils, whose return value decides whether the key is
        // consumed; until initData has created it, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && ValueUtils.isNotEmpty(doubleClick)) {
            return doubleClick.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches only the presenter; setIntent is not called, so getIntent still
        // returns the launching intent.
        getPresenter().onNewIntent(intent);
    }

    public void needAnalyzeShareToken() {
        getPresenter().analyzeShareToken();
    }

    //创建活动弹框
    public void createEventDialog(MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        // Set before the dialog is shown, so any later onResume, including the one when a screen
        // opened from this dialog returns, goes to needAnalyzeShareToken instead of asking for the
        // dialog again.
        hasHandledDialog = true;
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        dialog.setContentView(R.layout.dialog_home_activity);
        UleImageView ivContent = dialog.findViewById(R.id.iv_content);
        UleImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvButton = dialog.findViewById(R.id.tv_button);
        // The dialog is shown first; the text, colours and images below are applied to the already
        // visible views.
        dialog.show();
        //按钮点击事件
        tvButton.setOnClickListener((v) -> {
            // Taps that UtilTools.isFastClick flags are ignored, so one quick double tap cannot
            // start the save-and-share twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            getPresenter().goSaveImageAndShare(eventDialogConfigInfo);
            dialog.dismiss();
        });
        //关闭点击事件
        ivClose.setOnClickListener((v) -> dialog.dismiss());
        //点击图片
        ivContent.setOnClickListener((view) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // When uleAnalyticsAgent is null, only the UleMobileLog click further down is
            // recorded.
            if (uleAnalyticsAgent != null)
                uleAnalyticsAgent.onClickLog("IndexDialog", eventDialogConfigInfo.getLog_title());
            // A link takes precedence over android_action.
            if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getLink())) {
                Router.newIntent(SlideActivity.this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", eventDialogConfigInfo.getLink())
                        .launch();
            } else if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getAndroid_action())) {
                // ParseParamsModel splits android_action into a target class and extra data, and
                // Router passes both on.
                ParseParamsModel model = new ParseParamsModel(this).splitByAndThreeChar(eventDialogConfigInfo.getAndroid_action());
                Router.newIntent(SlideActivity.this)
                        .to(model.getToClass())
                        .data(model.getData())
                        .launch();
            }
            // The click is logged and the dialog is closed even when neither a link nor an action
            // is set.
            UleMobileLog.onClick(context, eventDialogConfigInfo.getActivity_code(), "活动弹框_图片打开", eventDialogConfigInfo.getLog_title(), userInfo.getUsrOnlyid());
            dialog.dismiss();
        });

        // Black is the default; a colour that fails to parse keeps it.
        int color = Color.BLACK;
        if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getButton_text_color())) {
            try {
                color = UtilTools.parseColor(eventDialogConfigInfo.getButton_text_color());
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }
        tvButton.setTextColor(color);
        tvButton.setText(eventDialogConfigInfo.getButton_text());
        ivContent.load(eventDialogConfigInfo.getImgUrl());
        ivClose.load(eventDialogConfigInfo.getClose_image());
        // With neither an image nor text the button keeps its space but is not shown; text alone
        // gets a white background, an image becomes the background.
        if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img()) &&
                ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_text())) {
            tvButton.setVisibility(View.INVISIBLE);
        } else if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img())) {
            tvButton.setBackgroundColor(Color.WHITE);
        } else {
            // The image is loaded for a fixed 340×50 dp target. It becomes the background only
            // once loading succeeds, so until then, or if loading fails, the button keeps its
            // layout background.
            GlideApp.with(context).load(eventDialogConfigInfo.getButton_img()).into(new SimpleTarget<Drawable>(ViewUtils.dp2px(context, 340), ViewUtils.dp2px(context, 50)) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    tvButton.setBackground(resource);
                }
            });
        }
    }
}
