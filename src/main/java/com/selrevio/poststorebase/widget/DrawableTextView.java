/*
 * A TextView that sizes its compound drawables to a configured width and height. It overrides both
 * drawable setters and sets each drawable's bounds before passing it to the superclass. The
 * superclass constructor applies the XML drawables while both sizes are still 0, so this
 * constructor reads the size attributes and then sets the existing drawables again. A size of 0
 * keeps that side at the drawable's intrinsic size, and when both are 0 the bounds are left
 * untouched.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selrevio.poststorebase.R;

/**
 * 可指定四周图标大小的 TextView（属性 dtv_drawable_width / dtv_drawable_height，未设置时用图标原大小）
 */
public class DrawableTextView extends AppCompatTextView {

    private int mDrawableWidth;
    private int mDrawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mDrawableWidth = ta.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawable_width, 0);
        mDrawableHeight = ta.getDimensionPixelSize(R.styleable.DrawableTextView_dtv_drawable_height, 0);
        ta.recycle();
        Drawable[] relative = getCompoundDrawablesRelative();
        // Relative drawables are used if a start or end drawable exists, keeping start and end
        // placement; otherwise the left, top, right and bottom set is applied again.
        if (relative[0] != null || relative[2] != null) {
            setCompoundDrawablesRelative(relative[0], relative[1], relative[2], relative[3]);
        } else {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(resize(left), resize(top), resize(right), resize(bottom));
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(resize(start), resize(top), resize(end), resize(bottom));
    }

    private Drawable resize(Drawable drawable) {
        // Each side is handled on its own and aspect ratio is not kept: a width of 24 with height
        // 0 on a 48x48 icon gives bounds of 24x48.
        if (drawable != null && (mDrawableWidth > 0 || mDrawableHeight > 0)) {
            int width = mDrawableWidth > 0 ? mDrawableWidth : drawable.getIntrinsicWidth();
            int height = mDrawableHeight > 0 ? mDrawableHeight : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
