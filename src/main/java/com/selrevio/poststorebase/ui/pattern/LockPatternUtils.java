/*
 * Reads and writes the gesture pattern as a digit string in preferences. Each method builds its
 * key from the current user's mobile number at the moment of the call, so a pattern saved for one
 * user is not seen by another.
 */
package com.selrevio.poststorebase.ui.pattern;

import android.content.Context;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.utils.SPUtils;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.util.List;

/**
 * 手势密码的保存、校验和清除。密码按当前用户的手机号存放在 postStorePreferences 中，
 * 键为 "gesture_key" + 手机号（BaseActivity 据此判断是否弹手势解锁，退出登录时由 AppManager 删除）
 */
public class LockPatternUtils {

    private final SPUtils mSpUtils;

    public LockPatternUtils(Context context) {
        mSpUtils = new SPUtils(context, SPUtils.SP_ULE_PREFERENCES);
    }

    private String getGestureKey() {
        return Constant.Preference.GESTURE_KEY + AppManager.getAppManager().getUserInfo().getMobileNumber();
    }

    /**
     * 保存当前用户的手势密码
     */
    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        mSpUtils.put(getGestureKey(), patternToString(pattern));
    }

    /**
     * 与当前用户保存的手势密码相同时返回 true；没有保存过时返回 false
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String stored = (String) mSpUtils.get(getGestureKey(), "");
        // Nothing saved gives false, even for an empty pattern whose string is also empty.
        return ValueUtils.isStrNotEmpty(stored) && stored.equals(patternToString(pattern));
    }

    /**
     * 清除当前用户的手势密码
     */
    public void clearLock() {
        mSpUtils.remove(getGestureKey());
    }

    /**
     * 图案转为字符串：每个点依次记为 row * 3 + column（0~8）
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        // null maps to the empty string, which checkPattern never accepts.
        if (pattern == null) {
            return "";
        }
        // Each cell adds one digit, so the length equals pattern.size(); e.g. cells (0,0) and
        // (1,1) give "04".
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }
}
