/*
 * Draws a centred row of page dots for a ViewPager, with an accent pill over the current page.
 * During the first half of a swipe the pill stretches towards the next dot, and during the second
 * half it contracts onto that dot. setViewPager records the starting page and adds a listener that
 * stores the scroll position and offset, then redraws. onDraw derives all geometry from those two
 * values and the adapter's count, and draws nothing until a pager with an adapter is set.
 */
package com.selrevio.poststorebase.widget.indicator.spring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.selrevio.poststorebase.R;

/**
 * ViewPager 页码圆点：选中点在滑动时像弹簧一样先拉长再收回到下一个点
 */
public class SpringIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final float mSpace;
    private ViewPager mViewPager;
    private int mPosition;
    private float mOffset;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius of 4dp and a 12dp gap between dots, converted to pixels once.
        mRadius = 4 * density;
        mSpace = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float step = mRadius * 2 + mSpace;
        // Centre of the first dot, where the row spans count steps minus one trailing gap. Width
        // 200, 3 dots, radius 4 and gap 12 give a step of 20 and a row of 48, so the first centre
        // is 76 + 4 = 80.
        float startX = (getWidth() - (count * step - mSpace)) / 2f + mRadius;
        float cy = getHeight() / 2f;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_line));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaint);
        }
        // 前半段头部先到下一个点，后半段尾部跟上
        float from = startX + mPosition * step;
        // Offset 0.25 puts the head at from + 0.5 step with the tail still at from. Offset 0.75
        // puts the head on the next dot and the tail at from + 0.5 step.
        float head = from + step * Math.min(1f, mOffset * 2);
        float tail = from + step * Math.max(0f, mOffset * 2 - 1);
        // Extending both ends by the radius makes the pill exactly one dot when head equals tail.
        mRect.set(tail - mRadius, cy - mRadius, head + mRadius, cy + mRadius);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
