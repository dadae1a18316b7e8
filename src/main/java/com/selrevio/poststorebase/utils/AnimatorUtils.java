/*
 * Fades a view out over 300 ms, then hides it, restores full alpha and runs the optional callback.
 */
package com.selrevio.poststorebase.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画工具
 */
public class AnimatorUtils {
    private static final long CLOSE_DURATION = 300L;

    /**
     * 淡出 view，结束后设为 INVISIBLE 并执行 onEnd
     */
    public static void toDayClose(final View view, final Runnable onEnd) {
        view.animate().alpha(0f).setDuration(CLOSE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener stays on the view's ViewPropertyAnimator for later animations, so
                // it is cleared to keep a later animate() from running this end logic again.
                view.animate().setListener(null);
                view.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1 while the view is invisible, so the view shows opaque when
                // it is made visible later.
                view.setAlpha(1f);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).start();
    }
}
