/*
 * Flow layout: onMeasure and onLayout walk the visible children with the same wrap rule, starting
 * a new line when the next child would pass the right padding edge, with fixed horizontal and
 * vertical gaps. Each child gets a click listener when it is added, and that listener reports the
 * child's current index to the registered listener.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selrevio.poststorebase.R;

/**
 * 流式布局：子 View 一行排不下时换行，点击子 View 回调它的序号（如搜索历史）
 */
public class TagsView extends ViewGroup {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private OnItemClickListener mOnItemClickListener;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
        // Both gaps default to 10dp rounded to whole pixels, for example 30px at density 3.
        int defaultSpace = Math.round(10 * getResources().getDisplayMetrics().density);
        mHorizontalSpace = ta.getDimensionPixelSize(R.styleable.TagsView_tv_horizontal_space, defaultSpace);
        mVerticalSpace = ta.getDimensionPixelSize(R.styleable.TagsView_tv_vertical_space, defaultSpace);
        ta.recycle();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // Replaces any click listener the child already had. The index is looked up at click time,
        // so it follows later insertions and removals and also counts GONE children.
        child.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, indexOfChild(v));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is unspecified, nothing wraps and every child sits on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the parent's own specs, with its padding taken off by
            // measureChild.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps the first child of a line on that line even if it is wider than
            // maxWidth. Example with maxWidth 100 and gap 10: widths 40, 40, 40 put the first two
            // on one line (x reaches 100), and the third wraps because 100 + 40 > 100.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += lineHeight + mVerticalSpace;
                x = 0;
                lineHeight = 0;
            }
            x += w + mHorizontalSpace;
            // Taking off the trailing gap gives the line's real width, 90 in the example above.
            widest = Math.max(widest, x - mHorizontalSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line's height is added after the loop because it never triggers a wrap. With no
        // visible children the height stays 0 and only the padding remains.
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Mirrors the wrap test in onMeasure, shifted by the left padding, so at the same
            // width the lines match the measured ones.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }
}
