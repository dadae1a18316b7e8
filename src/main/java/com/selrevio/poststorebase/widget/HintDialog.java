/*
 * A full-screen dialog that shows a bubble layout either just below an anchor view or at a fixed
 * gravity, with alpha fades on show and dismiss. The setters only store settings. show() applies
 * size, margins and gravity, hides the bubble, and posts placeBubble so the anchor offset is
 * measured after layout; placeBubble then fades the bubble in. Taps outside the bubble dismiss
 * only when enabled, and dismiss() plays the fade-out and closes the dialog when it ends, ignoring
 * repeat calls until the next show.
 */
package com.selrevio.poststorebase.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.selrevio.poststorebase.R;

/**
 * 提示气泡：全屏透明对话框，把布局放在依附的 View 下方（或按 gravity 放置），淡入淡出，外部可着色
 */
public class HintDialog extends Dialog {

    /**
     * The full-screen container: its click listener handles outside taps and its background is the
     * outside color.
     */
    private final FrameLayout mRoot;
    private final FrameLayout mBubble;
    private View mAnchor;
    private int mGravity = Gravity.NO_GRAVITY;
    private int mShowDuration;
    /**
     * Show and dismiss alphas default to 1 with duration 0, so without the animation setters the
     * bubble appears and closes at full opacity at once.
     */
    private float mShowFrom = 1f;
    private float mShowTo = 1f;
    private int mDismissDuration;
    private float mDismissFrom = 1f;
    private float mDismissTo = 1f;
    private boolean mTouchOutsideDismiss;
    private boolean mMatchParent;
    private int mMarginLeft;
    private int mMarginRight;
    private int mWidth;
    private int mHeight;
    /**
     * Set while the fade-out runs, so a second dismiss call does not restart it.
     */
    private boolean mDismissing;

    public HintDialog(Context context) {
        super(context, R.style.widget_full_screen_dialog);
        mRoot = new FrameLayout(context);
        mBubble = new FrameLayout(context);
        mRoot.addView(mBubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.setOnClickListener(v -> {
            if (mTouchOutsideDismiss) {
                dismiss();
            }
        });
        // A clickable bubble consumes taps inside it, so they never reach the root's outside-tap
        // listener.
        mBubble.setClickable(true);
        setContentView(mRoot);
    }

    public HintDialog setLayoutResourceId(int layoutRes) {
        mBubble.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mBubble, true);
        return this;
    }

    /**
     * 气泡背景色
     */
    public HintDialog setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // A corner radius of 6 dp, converted to px with the screen density.
        background.setCornerRadius(6 * getContext().getResources().getDisplayMetrics().density);
        mBubble.setBackground(background);
        return this;
    }

    /**
     * 气泡显示在该 View 下方
     */
    public HintDialog setLocationByAttachedView(View anchor) {
        this.mAnchor = anchor;
        return this;
    }

    /**
     * Gravity.NO_GRAVITY 时按依附的 View 定位，否则按 gravity 放在屏幕中
     */
    public HintDialog setGravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    public HintDialog setAnimationAlphaShow(int duration, float from, float to) {
        this.mShowDuration = duration;
        this.mShowFrom = from;
        this.mShowTo = to;
        return this;
    }

    public HintDialog setAnimationAlphaDismiss(int duration, float from, float to) {
        this.mDismissDuration = duration;
        this.mDismissFrom = from;
        this.mDismissTo = to;
        return this;
    }

    public HintDialog setTouchOutsideDismiss(boolean dismiss) {
        this.mTouchOutsideDismiss = dismiss;
        return this;
    }

    /**
     * true 时气泡宽度占满（减去左右边距）
     */
    public HintDialog setMatchParent(boolean matchParent) {
        this.mMatchParent = matchParent;
        return this;
    }

    /**
     * 气泡与屏幕左右的最小距离（dp）
     */
    public HintDialog setMarginLeftAndRight(int left, int right) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converted from dp to px; 16 dp at density 2.75 gives 44 px.
        this.mMarginLeft = Math.round(left * density);
        this.mMarginRight = Math.round(right * density);
        return this;
    }

    /**
     * 气泡宽高（px），0 为按内容
     */
    public HintDialog setMatchParentSize(int width, int height) {
        // The width is ignored when setMatchParent(true) is set; the height applies either way.
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    /**
     * 气泡以外区域的颜色
     */
    public HintDialog setOutsideColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // A match-parent window lets the root cover the screen, so outside taps land on it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBubble.getLayoutParams();
        lp.width = mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = mMarginLeft;
        lp.rightMargin = mMarginRight;
        // In anchor mode the bubble starts at top-start, and placeBubble then offsets it with
        // margins.
        lp.gravity = mGravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : mGravity;
        mBubble.setLayoutParams(lp);
        // Invisible rather than gone, so the bubble still gets measured and its width is known in
        // placeBubble, but it does not flash at the top-left.
        mBubble.setVisibility(View.INVISIBLE);
        mDismissing = false;
        super.show();
        // Posted so screen locations and widths read in placeBubble come from a finished layout.
        mRoot.post(this::placeBubble);
    }

    private void placeBubble() {
        if (mGravity == Gravity.NO_GRAVITY && mAnchor != null) {
            int[] root = new int[2];
            int[] anchor = new int[2];
            mRoot.getLocationOnScreen(root);
            mAnchor.getLocationOnScreen(anchor);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBubble.getLayoutParams();
            // The bubble top is the anchor's top relative to the root plus the anchor height; with
            // the root at y 0 and an 80 px anchor at y 300, the bubble starts at 380.
            lp.topMargin = anchor[1] - root[1] + mAnchor.getHeight();
            if (!mMatchParent) {
                int maxLeft = mRoot.getWidth() - mMarginRight - mBubble.getWidth();
                // Clamped between the margins: with a root 1080 wide, margins of 40 and a 400 px
                // bubble, maxLeft is 640, so an anchor at x 900 gives 640 and one at x 10 gives
                // 40.
                lp.leftMargin = Math.max(mMarginLeft, Math.min(anchor[0] - root[0], maxLeft));
            }
            mBubble.setLayoutParams(lp);
        }
        mBubble.setAlpha(mShowFrom);
        mBubble.setVisibility(View.VISIBLE);
        mBubble.animate().alpha(mShowTo).setDuration(mShowDuration).start();
    }

    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        // Stops a fade-in still running, so the two animations do not fight over alpha.
        mBubble.animate().cancel();
        mBubble.setAlpha(mDismissFrom);
        // The end action calls Dialog.dismiss directly, which skips this override and its guard.
        mBubble.animate().alpha(mDismissTo).setDuration(mDismissDuration)
                .withEndAction(super::dismiss).start();
    }
}
