/*
 * Keeps a full-screen window's content above the soft keyboard by resizing the content view's
 * first child by hand. assistActivity attaches an instance to that child, and the constructor
 * registers a global layout listener, which holds the instance from then on. On each layout pass
 * the bottom of the visible window frame is compared with the root view height. While the keyboard
 * covers more than a quarter of the root, the child's height is set to the visible part; otherwise
 * it goes back to MATCH_PARENT.
 */
package com.selrevio.poststorebase.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏（沉浸式）页面弹出软键盘时 adjustResize 不生效的问题（Android issue 5497）：
 * 监听可见区域变化，把内容高度改成可见高度。
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always runs the check; after that it holds the visible
     * bottom that was last acted on.
     */
    private int usableHeightPrevious;

    /**
     * A screen without content (layout id 0) has nothing to resize.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            new AndroidBug5497Workaround(content.getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        // The cast holds because the child sits inside the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root height of 2000 and a visible bottom of 1200 give a difference of
            // 800, which is above 500, so the child becomes 1200 tall. A 100px gap stays below the
            // quarter and keeps MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Recording the bottom means the layout pass that requestLayout causes finds no change
            // and does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
