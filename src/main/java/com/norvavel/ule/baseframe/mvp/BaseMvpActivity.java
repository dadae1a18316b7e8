/*
 * Base activity for the MVP layer. onCreate first obtains the presenter, which creates it and
 * attaches this view. If getLayoutId() is positive, it then sets the layout, calls doSetupView and
 * binds views through KnifeKit. It always ends with the immersion bar and initData. onDestroy
 * releases the bar, detaches the presenter, unbinds views and clears mPresent.
 */
package com.norvavel.ule.baseframe.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseMvpActivity<P extends IMvpContract.IMvpPresent> extends RxAppCompatActivity implements IMvpContract.IMvpView<P> {

    public Unbinder unbinder;
    protected Activity context = this;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the presenter already holds this view when doSetupView,
        // bindUI and initData run.
        getPresenter();
        // A layout id of zero or less skips the layout, doSetupView and binding, but
        // initImmersionBar and initData still run.
        if (this.getLayoutId() > 0) {
            setContentView(getLayoutId());
            doSetupView();
            bindUI(this);
        }
        //init immersion bar
        initImmersionBar();
        //num your init data code here.
        initData(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Without this, getIntent() would keep returning the intent that first created the
            // activity; a null intent keeps that old one.
            setIntent(intent);
        }
    }

    //子类重写改变状态栏颜色 设置主题即可
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void doSetupView() {
    }

    @Override
    public void bindUI(Object rootView) {
        unbinder = KnifeKit.bind(rootView);
    }

    @Override
    public void unBindUI() {
        // Stays null when no layout was set, since bindUI never ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputMethodManager = null;
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
        if (getPresenter() != null) {
            getPresenter().detachV();
        }
        this.unBindUI();
        mPresent = null;
    }

    /**
     * present相互持有，容易内存泄露 RxLifecycle
     */
    private P mPresent;

    /**
     * Creates the presenter with newPresent on first use and attaches this view whenever hasV() is
     * false; returns null if newPresent does.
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

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftKeyBoard() {
        //隐藏软键盘
        View localView = getCurrentFocus();
        if (mInputMethodManager == null) {
            // Fetched once and cached until onDestroy clears it.
            mInputMethodManager = (InputMethodManager) this.getSystemService(
                    INPUT_METHOD_SERVICE);
        }
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (localView != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //弹出输入法
    public void showSoftKeyBoard(EditText editText) {
        // Focus is set up before asking the input method, so the keyboard opens for this EditText;
        // flag 0 asks for no special show behaviour.
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(
                INPUT_METHOD_SERVICE);
        if (ValueUtils.isNotEmpty(inputManager)) {
            inputManager.showSoftInput(editText, 0);
        }
    }
}
