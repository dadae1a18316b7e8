/*
 * Base fragment for the app's MVP fragments, the fragment form of BaseActivity: it inflates a
 * shared layout with a toolbar, an empty-state view and a content container, then calls the
 * subclass's needTitle, getContentLayoutById and updateViews to fill it. It carries an analytics
 * agent, either its own or one handed in by the host through setUleAnalyticsAgent, and the srcid
 * the page was entered with.
 */
package com.selrevio.poststorebase.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.norvavel.ule.baseframe.mvp.BaseMvpFragment;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.selrevio.analytics.entity.UleAnalyticsLogCommon;
import com.selrevio.analytics.interfaces.UleAnalyticsDataInterface;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.UleAnalyticsAgent;
import com.selrevio.poststorebase.ui.MyBusinessWebView;
import com.selrevio.poststorebase.widget.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the presenter type P; the fragment is the retry listener of its EmptyLayout
 * and the data source of the analytics agent it builds.
 */
public abstract class BaseFragment<P extends IMvpContract.IMvpPresent> extends BaseMvpFragment<P> implements
        EmptyLayout.OnRetryListener, UleAnalyticsDataInterface {

    public UleToolBar mToolBar;

    protected EmptyLayout mEmptyLayout;

    protected UleAnalyticsAgent uleAnalyticsAgent;

    /**
     * True when the agent was built here; page views are logged only through an own agent, so a
     * child fragment sharing its host's agent leaves the host's page view alone.
     */
    private boolean isOwnAgent = false;

    /**
     * 页面进入srcId
     */
    private String srcid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An agent handed in by the host before the fragment is added is kept.
        if (uleAnalyticsAgent == null) {
            uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
            isOwnAgent = true;
        }
        getSrcid();//获取srcid
    }

    @Override
    public int getLayoutId() {
        // All subclasses share this layout; their own content goes into ll_content_base through
        // getContentLayoutById.
        return R.layout.fragment_base;
    }

    @Override
    public void doSetupView(View mRootView) {
        super.doSetupView(mRootView);
        mToolBar = mRootView.findViewById(R.id.tb_base);
        mEmptyLayout = mRootView.findViewById(R.id.view_empty_layout);
        if (mToolBar != null)
            mToolBar.setVisibility(needTitle() ? View.VISIBLE : View.GONE);
        LinearLayout llContent = mRootView.findViewById(R.id.ll_content_base);
        if (llContent != null) {
            if (isBelowToolBar()) {
                //内容布局在title下方
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tb_base);
                llContent.setLayoutParams(params);
            }
            getContentLayoutById(llContent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after each onCreateView, once the presenter is attached; onRetry later passes
        // false.
        updateViews(true);
    }

    /**
     * 是否包含title
     */
    public abstract boolean needTitle();

    /**
     * 初始化界面内容及数据
     */
    protected abstract void updateViews(final boolean isRefresh);

    /**
     * 根据id获取布局
     */
    public abstract View getContentLayoutById(LinearLayout ll_Content);

    public boolean isBelowToolBar() {
        return true;
    }

    /**
     * Called by the tab host when the fragment's tab is tapped twice in quick succession; does
     * nothing unless a subclass overrides it.
     */
    public void onDoubleSelected() {
    }

    @Override
    public void showEmpty(int empty_status) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setRetryListener(this);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setEmptyStatus(empty_status);
        }
    }

    @Override
    public void onRetry() {
        showEmpty(1001);
        updateViews(false);
    }

    @Override
    public void onSetNet() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden())
            onPageShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden())
            onPageHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab fragments are hidden and shown instead of paused, so a tab switch counts as leaving
        // or entering the page.
        if (hidden) {
            onPageHide();
        } else {
            onPageShow();
        }
    }

    private void onPageShow() {
        if (uleAnalyticsAgent != null && isOwnAgent) {
            setSrcid(srcid);
            uleAnalyticsAgent.onUpdatePv(logPv());
        }
    }

    private void onPageHide() {
        if (uleAnalyticsAgent != null && isOwnAgent)
            uleAnalyticsAgent.onPvLog();
    }

    /**
     * 设置预览地址
     */
    public void setPreviewUrl(String load_url) {
        Router.newIntent(mContext)
                .to(MyBusinessWebView.class)
                .putString("load_url", load_url)
                .launch();
    }

    public UleAnalyticsAgent getUleAnalyticsAgent() {
        return uleAnalyticsAgent;
    }

    /**
     * Lets the host share its agent with this fragment; returns the fragment so the call can be
     * chained after newInstance.
     */
    public BaseFragment setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        this.isOwnAgent = false;
        return this;
    }

    /**
     * 获取srcid页面入口
     */
    protected void getSrcid() {
        // An srcid argument wins and is also written to the shared UleAnalyticsLogCommon; without
        // one the page takes the srcid shared at the time.
        if (getArguments() != null) {
            srcid = getArguments().getString("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }

        if (TextUtils.isEmpty(srcid)) {
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    /**
     * 设置页面srcid
     */
    protected void setSrcid(String srcid) {
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    @Override
    public String logCur() {
        return null;
    }

    @Override
    public String logPv() {
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public String logCti() {
        return null;
    }

    @Override
    public Map<String, Object> logPage() {
        Map<String, Object> pageParamsMap = new HashMap<>();
        pageParamsMap.put("srcid", srcid);//页面传入的srid
        return pageParamsMap;
    }
}
