/*
 * Draws a solid bar centred in the given slot, as wide as the tab's text but never wider than the
 * slot, and mHeight pixels tall above bottom.
 */
package com.selrevio.poststorebase.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 与 tab 文字同宽的纯色滑块
 */
public class TextWidthColorBar implements ScrollBar {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public TextWidthColorBar(Context context, ScrollIndicatorView indicatorView, int color, int height) {
        this.mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas, View tab, float left, float width, int bottom) {
        TextView textView = findTextView(tab);
        // If no TextView is found, the bar keeps the full slot width; otherwise it uses the
        // measured text width capped at the slot width.
        float barWidth = width;
        if (textView != null) {
            barWidth = Math.min(width, textView.getPaint().measureText(textView.getText().toString()));
        }
        // Centres the bar in the slot: slot left 100, slot width 120 and text width 80 give a bar
        // from 120 to 200.
        float barLeft = left + (width - barWidth) / 2;
        canvas.drawRect(barLeft, bottom - mHeight, barLeft + barWidth, bottom, mPaint);
    }

    /**
     * Depth-first search that checks the view itself first, then its children in index order, and
     * returns the first TextView found or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
