/*
 * Hosts a set of fragments behind a bottom navigation bar and can show a promotional event dialog.
 * A presenter drives the loading. Bottom bar data arrives in setHomeBottomBarData or is re-read
 * from cached JSON. A tab listener from the app manager then fills the bar, builds the fragment
 * list and picks the starting tab. Every tab change goes through doOnTabSelected, which hides each
 * added fragment and adds or shows the chosen one in the content frame. mFragments is shared by
 * all tab methods, so tab switching depends on setFragmentWithBottomBar having filled it.
 */
package com.selrevio.zgxd.jump.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.poststorebase.base.BaseFragment;
import com.selrevio.poststorebase.model.HomeBottomBarModel;
import com.selrevio.poststorebase.model.MainPageDialogConfigModel;
import com.selrevio.poststorebase.model.ParseParamsModel;
import com.selrevio.poststorebase.model.UserInfo;
import com.selrevio.poststorebase.myinterface.SlideActyTabListener;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;
import com.selrevio.poststorebase.widget.bottomnavigation.BottomNavigationBar;
import com.selrevio.zgxd.R;
import com.selrevio.zgxd.R2;
import com.selrevio.zgxd.base.BaseActivityZGXD;
import com.selrevio.zgxd.jump.presents.PSlideImplJump;

import java.util.ArrayList;
import java.util.List;

public class SlideActivityJump extends BaseActivityZGXD<PSlideImplJump> {

    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    @BindView(R2.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    public static final boolean FROM_JUMP =true;
    private ArrayList<BaseFragment> mFragments;
    private UserInfo userInfo;
    private List<HomeBottomBarModel.HomeBottomInfo> mBottomBarList;
    private DoubleClickExitUtils doubleClick;
    /**
     * Time of the last reselect that did not count as a double tap. doDoubleSelected compares the
     * next reselect against it.
     */
    private long firstSelectedTime;
    /**
     * Becomes true once the event dialog is built. From then on, onResume goes straight to
     * share-token analysis instead of asking the presenter for the dialog again.
     */
    private boolean hasHandledDialog = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tata","onCreate: SlideActivityJump");
        Log.i("abcd","activity也进来啦: 我来自SlideActivityJump");
        // Logs the stored "from_jump" value, or "-1" when nothing is stored.
        Log.i("lalada",(String) AppManager.mAppSpUtils.get("from_jump","-1"));
        getPresenter().onCreate();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty. setFragmentWithBottomBar passes this list to the tab listener and keeps
        // the list it returns.
        mFragments = new ArrayList<>();
        userInfo = AppManager.getAppManager().getUserInfo();
        doubleClick = new DoubleClickExitUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's dialog request runs only when no protocol dialog is showing and the
        // event dialog has not been created yet. Every other resume analyzes the share token
        // instead.
        if(!isShowProtocolDialog){//弹窗
            if(!hasHandledDialog){
                getPresenter().handleActivityDialog();
            }else{
                needAnalyzeShareToken();
            }
        }else{
            needAnalyzeShareToken();
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        Log.i("abcd","updateViews: ");
        getPresenter().getHomeBottomBarData();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout mainLayout) {
        // Because attachToRoot is true, inflate adds the layout to mainLayout and returns
        // mainLayout itself, not the inflated layout's root.
        return LayoutInflater.from(this).inflate(R.layout.activity_slide, mainLayout, true);
    }


    @Override
    public PSlideImplJump newPresent() {
        return new PSlideImplJump();
    }

    public void setHomeBottomBarData(List<HomeBottomBarModel.HomeBottomInfo> dataList){
        // An empty incoming list falls back to the cached JSON. Gson returns null for an empty
        // cache string, and that null becomes an empty list, so the bar is still rebuilt.
        if(ValueUtils.isListEmpty(dataList)){
            String listJson = (String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources", "");
            Gson gson = new Gson();
            dataList = gson.fromJson(listJson, new TypeToken<ArrayList<HomeBottomBarModel.HomeBottomInfo>>() {
            }.getType());
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
        }
        Log.i("abcd","setHomeBottomBarData: "+dataList.size());
        setFragmentWithBottomBar(dataList, true);
    }

    public void switchFragment() {
        String listJson = (String) AppManager.mAppSpDataUtils.get("home_bottom_bar_resources","");
        Gson gson = new Gson();
        // Rebuilds from the cached list only. isInit is false, so the listener picks a tab as for
        // a non-initial rebuild.
        mBottomBarList = gson.fromJson(listJson, new TypeToken<ArrayList<HomeBottomBarModel.HomeBottomInfo>>() {
        }.getType());
        setFragmentWithBottomBar(mBottomBarList, false);
    }

    public void setFragmentWithBottomBar(List<HomeBottomBarModel.HomeBottomInfo> bottomBarList, boolean isInit) {
        this.mBottomBarList = bottomBarList;
        // Existing tabs are removed first, so repeated calls do not stack duplicate tabs.
        bottomNavigationBar.clearAll();
        SlideActyTabListener slideActyTabListener = AppManager.getAppManager().getComponentListenerManager().getSlideActyTabListener();
        // Without a registered listener, the bar stays empty and no fragment is shown. The
        // selection listener below is attached either way.
        if (ValueUtils.isNotEmpty(slideActyTabListener)) {
            // The listener fills the bar and returns the fragment list. From here on, tab
            // positions index directly into mFragments.
            mFragments = slideActyTabListener.setBottomBar(this, mFragments, bottomNavigationBar, mBottomBarList);
            int switchTabPosition = slideActyTabListener.switchBarTab(mFragments, isInit);
            switchTab(switchTabPosition);
        }
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                doOnTabSelected(position);
                // The bounds check guards only the click log; the fragment switch above always
                // runs. For example, with 3 stored entries, position 3 switches the tab but logs
                // nothing.
                if (ValueUtils.isListNotEmpty(mBottomBarList) && position < mBottomBarList.size()) {
                    UleMobileLog.onClick(context, "", "底部导航", mBottomBarList.get(position).getLogtitle(), userInfo.getUsrOnlyid());
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                doDoubleSelected(position);
            }
        });
    }

    //不重新设置底部导航，直接切换到对应tab
    public void repeatToZG(){
        // Reuses the existing tabs and fragments and only asks the listener which tab to show.
        SlideActyTabListener slideActyTabListener = AppManager.getAppManager().getComponentListenerManager().getSlideActyTabListener();
        if (ValueUtils.isNotEmpty(slideActyTabListener)) {
            int switchTabPosition = slideActyTabListener.switchBarTab(mFragments, false);
            switchTab(switchTabPosition);
        }
    }

    //切换tab
    public void switchTab(int tabPosition) {
        Logger.d("mFragments=" + mFragments.size() + "  tabPosition=" + tabPosition);
        // Out-of-range positions are ignored: with 4 fragments, position 4 changes nothing.
        // Otherwise the bar is re-initialised with that tab preselected, and the fragment is then
        // swapped explicitly.
        if (mFragments != null && mFragments.size() > tabPosition) {
            bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
                    .setFirstSelectedPosition(tabPosition)
                    .setActiveColor(R.color.ffef3b39)
                    .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                    .setBarBackgroundColor(R.color.ffffffff)
                    .initialise();
            doOnTabSelected(tabPosition);
        }
    }

    private void doDoubleSelected(int tabPosition) {
        long doubleSelectedTime = System.currentTimeMillis();
        // Two reselects less than 500 ms apart trigger the fragment's double-select action.
        // Example: a reselect at 1000 ms stores 1000, and one at 1300 gives 300 and fires. The
        // stored time is not updated when the action fires, so a third reselect at 1450 (450 after
        // 1000) fires too.
        if (doubleSelectedTime - firstSelectedTime < 500) {
            mFragments.get(tabPosition).onDoubleSelected();
        } else {
            firstSelectedTime = doubleSelectedTime;
        }
    }

    private void doOnTabSelected(int tabPosition){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every added fragment is hidden first, so only the target stays visible in the shared
        // frame.
        hideFragment(ft);
        // A fragment that is not yet added is added with its class name as tag. One already added
        // is only shown, so it keeps its state.
        if (!mFragments.get(tabPosition).isAdded()) {
            ft.add(R.id.fl_content, mFragments.get(tabPosition), mFragments.get(tabPosition).getClass().getName());
        } else {
            ft.show(mFragments.get(tabPosition));
        }
        // Allowing state loss lets the switch commit even after the activity's state has been
        // saved. A change made then is not part of that saved state.
        ft.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction transaction) {
        if (ValueUtils.isListNotEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                // Null entries and fragments not yet added are skipped, because only fragments
                // held by the manager can be hidden.
                if (ValueUtils.isNotEmpty(mFragments.get(i))) {
                    if (mFragments.get(i).isAdded()) {
                        transaction.hide(mFragments.get(i));
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ValueUtils.isNotEmpty(doubleClick)) {
                // While the helper exists, Back is handled entirely by it, and its return value
                // decides whether the event is consumed. The super call runs only for other keys
                // or before initData.
                return doubleClick.onBackKeyDown();
            }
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
        getPresenter().onNewIntent(intent);
    }

    //创建活动弹框
    public void createEventDialog(MainPageDialogConfigModel.EventDialogConfigInfo eventDialogConfigInfo) {
        // Set before the dialog is built, so a resume while it is open does not request another
        // dialog.
        hasHandledDialog = true;
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
        dialog.setContentView(R.layout.dialog_home_activity);
        final DialogViewHolder viewHolder = new DialogViewHolder(dialog);
        dialog.show();
        //按钮点击事件
        viewHolder.tvButton.setOnClickListener((v) -> {
            // Rapid repeated taps are dropped by the fast-click check.
            if (UtilTools.isFastClick()) {
                return;
            }
            getPresenter().goSaveImageAndShare(eventDialogConfigInfo);
            dialog.dismiss();
        });
        //关闭点击事件
        viewHolder.ivClose.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        //点击图片
        viewHolder.ivContent.setOnClickListener((view) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            if (uleAnalyticsAgent != null)
                uleAnalyticsAgent.onClickLog("IndexDialog", eventDialogConfigInfo.getLog_title());
            // A web link takes precedence over an Android action. With neither, only the click log
            // and the dismissal run.
            if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getLink())) {
                Router.newIntent(SlideActivityJump.this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", eventDialogConfigInfo.getLink())
                        .launch();
            } else if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getAndroid_action())) {
                // The action string is parsed into a target class and intent data for the router.
                ParseParamsModel model = new ParseParamsModel(this).splitByAndThreeChar(eventDialogConfigInfo.getAndroid_action());
                Router.newIntent(SlideActivityJump.this)
                        .to(model.getToClass())
                        .data(model.getData())
                        .launch();
            }
            UleMobileLog.onClick(SlideActivityJump.this.context, eventDialogConfigInfo.getActivity_code(), "活动弹框_图片打开", eventDialogConfigInfo.getLog_title(),  userInfo.getUsrOnlyid());
            dialog.dismiss();
        });

        int color = Color.BLACK;
        // Black is kept when the configured colour is empty or fails to parse; a parse error is
        // only logged.
        if (ValueUtils.isStrNotEmpty(eventDialogConfigInfo.getButton_text_color())) {
            try {
                color = UtilTools.parseColor(eventDialogConfigInfo.getButton_text_color());
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }
        viewHolder.tvButton.setTextColor(color);

        viewHolder.tvButton.setText(eventDialogConfigInfo.getButton_text());
        viewHolder.ivContent.load(eventDialogConfigInfo.getImgUrl());
        viewHolder.ivClose.load(eventDialogConfigInfo.getClose_image());
        // With no image and no text, the button is hidden but keeps its space. Text without an
        // image gets a white background. An image is loaded at 340×50 dp and set as the background
        // once ready.
        if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img()) &&
                ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_text())) {
            viewHolder.tvButton.setVisibility(View.INVISIBLE);
        } else if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getButton_img())) {
            viewHolder.tvButton.setBackgroundColor(Color.WHITE);
        } else {
            GlideApp.with(context).load(eventDialogConfigInfo.getButton_img()).into(new SimpleTarget<Drawable>(ViewUtils.dp2px(context, 340), ViewUtils.dp2px(context, 50)) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    viewHolder.tvButton.setBackground(resource);
                }
            });
        }
    }

    static class DialogViewHolder {
        @BindView(R2.id.iv_content)
        UleImageView ivContent;
        @BindView(R2.id.iv_close)
        UleImageView ivClose;
        @BindView(R2.id.tv_button)
        TextView tvButton;

        /**
         * Binding looks up views inside the dialog, so the dialog must already have its content
         * view set, as createEventDialog does first.
         */
        DialogViewHolder(Dialog view) {
            KnifeKit.bind(this, view);
        }
    }


    public void needAnalyzeShareToken(){
        getPresenter().analyzeShareToken();
    }


    public void setFragmentWithJump(String domain){
        BaseFragment baseFragment;
        // Selects the first fragment whose class name contains domain as a substring, updating
        // both the content and the bar. If none matches, nothing changes.
        for (int i=0;i<mFragments.size();i++){
            baseFragment = mFragments.get(i);
            Logger.d("baseFragment.getClass().getName()="+baseFragment.getClass().getName());
            if(baseFragment.getClass().getName().contains(domain)){
                doOnTabSelected(i);
                bottomNavigationBar.selectTab(i);
                break;
            }
        }

    }

    public boolean isMainFragment(BaseFragment baseFragment){
        // True only when the list is not empty and contains this fragment by equals.
        if(ValueUtils.isListNotEmpty(mFragments)){
            if(mFragments.contains(baseFragment)){
                return true;
            }
        }
        return false;
    }

}
