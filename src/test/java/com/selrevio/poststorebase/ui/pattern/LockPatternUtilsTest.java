/*
 * Drives a real LockPatternView with synthetic touches and checks that LockPatternUtils stores the
 * drawn cells, accepts only that exact sequence afterwards, and forgets it after clearLock. The
 * draw helper turns cell numbers into touch coordinates and collects whatever the view reports to
 * its listener. Before LockPatternUtils is built, the test puts preference stores on AppManager
 * and writes a user record into one of them. The saved pattern is then looked up under a key that
 * ends in that user's mobile number.
 */
package com.selrevio.poststorebase.ui.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selrevio.poststorebase.utils.SPUtils;
import com.selrevio.poststorebase.utils.manager.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {

    /**
     * Draws through the cells (0..8, row by row) of a 300 px view and returns what the view
     * reports when the finger lifts.
     */
    private static List<LockPatternView.Cell> draw(int... cells) {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        List<LockPatternView.Cell> detected = new ArrayList<>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.addAll(pattern);
            }
        });
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each cell maps to the centre of its 100 px square: cell 5 gives x = 50 + 2 * 100 =
            // 250 and y = 50 + 1 * 100 = 150.
            float x = 50 + cells[i] % 3 * 100;
            float y = 50 + cells[i] / 3 * 100;
            // Only the first touch is a down event and the rest are moves, so the whole list forms
            // one continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        // The lift ends the stroke, and the view then hands the detected pattern to the listener;
        // the lift's coordinates play no part.
        view.onTouchEvent(MotionEvent.obtain(time, time + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
        return detected;
    }

    @Test
    public void aDrawnPatternIsSavedUnderTheUsersGestureKeyAndUnlocksAndAWrongOneDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences AppManager.initApp opens, and a signed-in user as the login stores it.
        AppManager.mAppSpUtils = new SPUtils(app, SPUtils.SP_ULE_PREFERENCES);
        AppManager.mAppSpUserUtils = new SPUtils(app, SPUtils.SP_USER_INFO);
        AppManager.mAppSpUserUtils.put("ule_user_info",
                "{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"mobileNumber\":\"13800000000\"}");
        LockPatternUtils utils = new LockPatternUtils(app);

        // Sliding from 0 to 2 passes over 1, which joins the pattern.
        List<LockPatternView.Cell> drawn = draw(0, 2, 5, 8);
        assertEquals(5, drawn.size());
        // Nothing has been saved yet, so even the drawn pattern is rejected.
        assertFalse(utils.checkPattern(drawn));
        utils.saveLockPattern(drawn);

        assertTrue(utils.checkPattern(draw(0, 1, 2, 5, 8)));
        // A prefix and the same cells in reverse both fail, so a match needs the full sequence in
        // its drawn direction.
        assertFalse(utils.checkPattern(draw(0, 1, 2, 5)));
        assertFalse(utils.checkPattern(draw(8, 5, 2, 1, 0)));
        // The key BaseActivity.needShowGestureUnlock reads.
        assertFalse("".equals(AppManager.mAppSpUtils.get("gesture_key13800000000", "")));

        utils.clearLock();
        assertFalse(utils.checkPattern(drawn));
    }
}
