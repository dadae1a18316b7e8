/*
 * Lets the user draw a new gesture pattern twice: the first drawing of at least four points is
 * kept, the second must match it exactly, and on a match the pattern is saved for the current
 * user, gesture unlock is switched on and the screen closes. A row of nine preview views mirrors
 * the first drawing while it is made. Wrong input shows red text, and the pattern view clears
 * itself half a second later.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.utils.ToastUtil;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

// 解锁模块-设置手势密码-绘制新密码（绘制两次一致后保存并开启手势解锁）
public class CreateGesturePasswordActivity extends BaseSwipeBackActivity {

    /**
     * 设置成功后是否打开手势密码管理页。从管理页进来时置为 false（管理页还在下面），用过后恢复为 true
     */
    public static boolean jump2setting = true;

    /**
     * 至少连接的点数
     */
    private static final int MIN_PATTERN_SIZE = 4;

    @BindView(R.id.view_preview_0)
    View viewPreview0;
    @BindView(R.id.view_preview_1)
    View viewPreview1;
    @BindView(R.id.view_preview_2)
    View viewPreview2;
    @BindView(R.id.view_preview_3)
    View viewPreview3;
    @BindView(R.id.view_preview_4)
    View viewPreview4;
    @BindView(R.id.view_preview_5)
    View viewPreview5;
    @BindView(R.id.view_preview_6)
    View viewPreview6;
    @BindView(R.id.view_preview_7)
    View viewPreview7;
    @BindView(R.id.view_preview_8)
    View viewPreview8;
    @BindView(R.id.l_gesture_password)
    LockPatternView lGesturePassword;
    @BindView(R.id.tv_gesture_password)
    TextView tvGesturePassword;

    /**
     * The nine previews run row by row, so cell (row, column) maps to index row * 3 + column, e.g.
     * row 1, column 2 gives viewPreview5.
     */
    private View[] mPreviewViews;

    /**
     * 第一次绘制的图案；为 null 时在等第一次绘制
     */
    private List<LockPatternView.Cell> mChosenPattern;

    @Override
    public Object newPresent() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_create_gesture_password, linearLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("设置手势密码")
                .setNavigationWithClick(view -> onBackPressed());
        mPreviewViews = new View[]{viewPreview0, viewPreview1, viewPreview2, viewPreview3,
                viewPreview4, viewPreview5, viewPreview6, viewPreview7, viewPreview8};
        showPrompt("请绘制手势密码");
        lGesturePassword.setOnPatternListener(mChooseNewLockPatternListener);
    }

    @Override
    public String logCti() {
        return "手势密码创建";
    }

    @Override
    public String logCur() {
        return "CreateGesturePassword";
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear so a new drawing is not wiped by the timer of an
            // earlier wrong attempt.
            lGesturePassword.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            lGesturePassword.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            // 第一次绘制时缩略图跟着画；第二次绘制时缩略图保持第一次的图案
            if (mChosenPattern == null) {
                updatePreviewViews(pattern);
            }
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (mChosenPattern == null) {
                // e.g. three points fail; mChosenPattern stays null, so the next drawing again
                // counts as a first drawing.
                if (pattern.size() < MIN_PATTERN_SIZE) {
                    showWrong("至少连接" + MIN_PATTERN_SIZE + "个点，请重新绘制");
                    updatePreviewViews(null);
                    return;
                }
                // Kept as its own copy; the view is cleared at once for the second drawing while
                // the previews keep showing this one.
                mChosenPattern = new ArrayList<>(pattern);
                showPrompt("请再次绘制手势密码");
                lGesturePassword.clearPattern();
            } else if (LockPatternUtils.patternToString(mChosenPattern).equals(LockPatternUtils.patternToString(pattern))) {
                // Colours the final drawing as correct before the screen closes.
                lGesturePassword.setDisplayMode(LockPatternView.DisplayMode.Correct);
                saveChosenPatternAndExit();
            } else {
                // 两次不一致：回到第一次绘制
                mChosenPattern = null;
                updatePreviewViews(null);
                showWrong("与上一次绘制不一致，请重新绘制");
            }
        }
    };

    private void saveChosenPatternAndExit() {
        // Both the preference key suffix and the owner of the saved pattern come from the
        // signed-in user's mobile number.
        String mobile = AppManager.getAppManager().getUserInfo().getMobileNumber();
        AppManager.getAppManager().getLockPatternUtils().saveLockPattern(mChosenPattern);
        // 开启手势解锁（"0" 为开）
        AppManager.mAppSpUtils.put(Constant.Preference.ISLOCK + mobile, "0");
        ToastUtil.showShort("手势密码设置成功");
        // jump2setting is set back to true whatever its value, so a false affects only this one
        // save.
        if (jump2setting) {
            Router.newIntent(this).to(LockSettingActivity.class).launch();
        }
        jump2setting = true;
        finish();
    }

    private void updatePreviewViews(List<LockPatternView.Cell> pattern) {
        // Resets every preview first; a null pattern leaves them all unselected.
        for (View view : mPreviewViews) {
            view.setSelected(false);
        }
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                mPreviewViews[cell.getRow() * 3 + cell.getColumn()].setSelected(true);
            }
        }
    }

    private void showPrompt(String text) {
        tvGesturePassword.setText(text);
        // Dark grey text, undoing the red set by showWrong.
        tvGesturePassword.setTextColor(0xFF333333);
    }

    /**
     * 红字提示错误，0.5 秒后清除图案
     */
    private void showWrong(String text) {
        lGesturePassword.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        tvGesturePassword.setText(text);
        tvGesturePassword.setTextColor(Color.RED);
        // Removed again by onPatternStart or onPatternCleared if the user touches before the 500
        // ms are up.
        lGesturePassword.postDelayed(mClearPatternRunnable, 500);
    }

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            lGesturePassword.clearPattern();
        }
    };
}
