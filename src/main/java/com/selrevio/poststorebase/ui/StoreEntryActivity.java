/*
 * Shows the entry screen: a pager of four decoded welcome images with a spring indicator, login
 * and register buttons that animate in, and a double-press back key. initData builds the page
 * views before creating the adapter from them, then attaches the indicator and starts the button
 * animations. On each resume, a delayed check reads the clipboard for a quick-login token with a
 * fixed prefix. A matching token is cleared from the clipboard and handed to the presenter.
 * Register opens the register screen with the next-step model, and login asks the presenter for
 * one-key login.
 */
package com.selrevio.poststorebase.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseActivity;
import com.selrevio.poststorebase.presents.PStoreEntryImpl;
import com.selrevio.poststorebase.ui.adapter.MyPagerAdapter;
import com.selrevio.poststorebase.utils.DoubleClickExitUtils;
import com.selrevio.poststorebase.utils.NextStepJumpUtil;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.widget.indicator.spring.SpringIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreEntryActivity extends BaseActivity<PStoreEntryImpl> {
    @BindView(R.id.vp_entry)
    ViewPager vpEntry;
    @BindView(R.id.indicator)
    SpringIndicator indicator;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_entry)
    LinearLayout llEntry;

    /**
     * Page views for the pager, appended by bindTitleImgData in the order of titleImg.
     */
    private List<View> imgList = new ArrayList<>();
    private int[] titleImg = new int[]{R.drawable.welcome1,
            R.drawable.welcome2, R.drawable.welcome3, R.drawable.welcome4};

    private AlphaAnimation alphaAnimation;

    private DoubleClickExitUtils doubleClickExit;

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_enty, contentLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doubleClickExit = new DoubleClickExitUtils(this);
        alphaAnimation = new AlphaAnimation(0, 1); // 参数：第一个为透明度，0代表全透明，1代表完全不透明
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        // The pages must exist before the adapter is built from imgList, and the indicator is
        // attached only after the pager has its adapter.
        bindTitleImgData();
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(imgList);
        vpEntry.setAdapter(myPagerAdapter);
        indicator.setViewPager(vpEntry);
        initAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取粘贴板中的快速登录token
        new Handler().postDelayed(() -> {
            String clipBoardText = UtilTools.readTokenFromClip(context);
            // Only the length is logged, never the text itself; null is logged as 0.
            Logger.d("clipBoardText length:" + (clipBoardText == null ? 0 : clipBoardText.length()));
            // A token counts only when it is non-empty and starts with the fixed prefix; any other
            // clipboard text is left untouched.
            if (ValueUtils.isStrNotEmpty(clipBoardText) && clipBoardText.startsWith("ylxd_h5_auto_register_")) {
                //清空token的存储
                UtilTools.copyTokenToClip(context, "", "");
                //执行快速登录
                getPresenter().h5QuickLogin(clipBoardText);
            }
        }, 500);
    }

    @Override
    public boolean needTitle() {
        return false;
    }


    /**
     * Inflates one welcome page per resource id in titleImg and sets its decoded image; with an
     * empty array the pager gets no pages.
     */
    private void bindTitleImgData() {
        if (titleImg != null && titleImg.length > 0) {
            for (int aTitleImg : titleImg) {
                View view = View.inflate(context, R.layout.view_item_welcome, null);
                ((ImageView) view.findViewById(R.id.iv_title)).setImageBitmap(getImageBitmap(aTitleImg));
                imgList.add(view);
            }
        }
    }

    /**
     * Takes a raw resource id despite the parameter name. RGB_565 uses 2 bytes per pixel instead
     * of the 4 of ARGB_8888 and drops alpha. The stream is closed in finally and a failing close
     * is ignored. decodeStream returns null if the data cannot be decoded.
     */
    private Bitmap getImageBitmap(int bitmap) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(bitmap);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Clears any earlier animation on both buttons, then plays scale_show on each button only if
     * it is already visible. Each listener sets its button visible when its animation ends.
     */
    private void initAnimation() {
        btnLogin.clearAnimation();
        btnRegister.clearAnimation();
        Animation animationLogin = AnimationUtils.loadAnimation(context, R.anim.scale_show);
        animationLogin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                btnLogin.setVisibility(View.VISIBLE);
            }
        });
        Animation animationRegister = AnimationUtils.loadAnimation(context, R.anim.scale_show);
        animationRegister.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                btnRegister.setVisibility(View.VISIBLE);
            }
        });
        if (btnLogin.getVisibility() == View.VISIBLE) {
            btnLogin.startAnimation(animationLogin);
        }
        if (btnRegister.getVisibility() == View.VISIBLE) {
            btnRegister.startAnimation(animationRegister);
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    protected void initImmersionBar() {
        // Applies the transparent status bar only when mToolBar is non-null.
        if (mToolBar != null) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public PStoreEntryImpl newPresent() {
        return new PStoreEntryImpl();
    }

    @OnClick({R.id.btn_register, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Fast repeated taps return before any navigation starts.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The register screen receives the next-step model as a parcelable under
                // jump_next_step_key.
                Router.newIntent(this)
                        .to(RegisterActivity.class)
                        .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(this))
                        .launch();
                break;
            case R.id.btn_login:
                if (UtilTools.isFastClick()) {
                    return;
                }
                //一键登录
                getPresenter().goLoginOnekey();
                break;
        }
    }

    @Override
    public String logCti() {
        return "登录注册";
    }

    @Override
    public String logCur() {
        return "StoreEntry";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and passed to doubleClickExit. Because super.onKeyDown is
        // skipped, the default back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickExit.onKeyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
