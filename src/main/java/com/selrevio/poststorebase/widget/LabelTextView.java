/*
 * Shows text as a label, a space, then the body text. The label characters are drawn by a
 * ReplacementSpan as white text on a background drawable with padding on both sides. The span's
 * width is the label's text width plus that padding. At draw time the background spans the line's
 * ascent to descent around the baseline, and the paint color is restored afterwards so the body
 * text keeps its own color.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 文字前带一个彩色圆角标签的 TextView
 */
public class LabelTextView extends AppCompatTextView {

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示 label 标签，后面接 text
     */
    public void setStartLabel(LabelTextViewItem label, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label.text == null ? "" : label.text);
        // The span covers only the label characters, so the appended space and text are drawn
        // normally.
        builder.setSpan(new LabelSpan(label), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ').append(text);
        setText(builder);
    }

    private class LabelSpan extends ReplacementSpan {
        private final Drawable mBackground;
        private final int mPadding;

        LabelSpan(LabelTextViewItem label) {
            // 4 dp of padding on each side of the label text.
            mPadding = Math.round(4 * getResources().getDisplayMetrics().density);
            Drawable background = label.backgroundResource != 0
                    ? ContextCompat.getDrawable(getContext(), label.backgroundResource).mutate() : new GradientDrawable();
            // The color is applied only to a GradientDrawable and only when it is non-zero;
            // otherwise the background keeps its own look.
            if (background instanceof GradientDrawable && label.gradientDrawableColor != 0) {
                ((GradientDrawable) background).setColor(label.gradientDrawableColor);
            }
            mBackground = background;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Label text 40 px wide at density 3 has 12 px padding, so the span is 64 px wide.
            return Math.round(paint.measureText(text, start, end)) + mPadding * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // A null FontMetricsInt lets getSize be reused here to get the width without changing
            // the line's metrics.
            mBackground.setBounds((int) x, y + fm.ascent, (int) x + getSize(paint, text, start, end, null), y + fm.descent);
            mBackground.draw(canvas);
            // The paint is shared with the rest of the line, so its color is saved and restored
            // around the white label text.
            int color = paint.getColor();
            paint.setColor(Color.WHITE);
            canvas.drawText(text, start, end, x + mPadding, y, paint);
            paint.setColor(color);
        }
    }
}
