/*
 * Base fragment for the MVP layer that keeps one root view across view recreations. onCreateView
 * inflates it once, records the screen size, binds views and calls initData. Immersion bar work is
 * handed to SimpleImmersionProxy, which is fed the lifecycle, visibility and configuration events.
 * The presenter is created in onActivityCreated and dropped in onDestroyView, while bindings are
 * released only in onDestroy.
 */
package com.norvavel.ule.baseframe.mvp;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseMvpFragment<P extends IMvpContract.IMvpPresent> extends RxFragment implements IMvpContract.IMvpView<P>, SimpleImmersionOwner {
    public Unbinder unbinder;
    public int mWidth = 0;
    protected int mHeight = 0;
    public Activity mContext;
    /**
     * Kept after onDestroyView so a later onCreateView returns the same view instead of inflating
     * again.
     */
    protected View mRootView;
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and doSetupView happen only on the first call with a positive layout id;
        // otherwise with no cached view, null is returned.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            doSetupView(mRootView);
        } else if (mRootView != null) {
            // A reused view may still sit in its old container, and adding a view that has a
            // parent throws, so it is removed first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        // With no activity the metrics keep their zero defaults, so mWidth and mHeight become 0.
        if (ValueUtils.isNotEmpty(getActivity())) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        // Runs on every call, including ones that reuse the cached root view.
        bindUI(mRootView);
        initData(savedInstanceState);
        return mRootView;
    }

    public void doSetupView(View mRootView) {
    }

    /**
     * Read by the immersion proxy to decide whether initImmersionBar runs.
     */
    public boolean immersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        // keyboardEnable(true) lets the bar library adjust the layout when the soft keyboard
        // opens.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData runs before this presenter is created unless a
        // subclass calls getPresenter itself.
        getPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            getPresenter().detachV();
        }
        // Cleared so that the next getPresenter call builds a fresh presenter for the next view.
        mPresent = null;
    }

    @Override
    public void onDestroy() {
        // Unbound here rather than in onDestroyView, matching the root view kept across
        // recreations.
        this.unBindUI();
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * 绑定 butterknife
     */
    @Override
    public void bindUI(Object rootView) {
        unbinder = KnifeKit.bind(this, rootView);
    }

    @Override
    public void unBindUI() {
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * 界面回收时 present 置空
     */
    private P mPresent;

    /**
     * Same lazy creation and reattach logic as the activity base.
     */
    public P getPresenter() {
        if (mPresent == null) {
            this.mPresent = newPresent();
        }
        if (mPresent != null && !mPresent.hasV()) {
            mPresent.attachV(this);
        }
        return mPresent;
    }


}
