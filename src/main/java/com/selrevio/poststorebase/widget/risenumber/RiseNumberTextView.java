/*
 * Animates a TextView from zero up to a target number parsed from a string. The display keeps the
 * target's own count of decimals and can add grouping commas. withNumber and setDuration only
 * store settings. start cancels any running animation, builds the format and drives a 0-to-1
 * animator whose fraction scales the target on every frame.
 */
package com.selrevio.poststorebase.widget.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字从0滚动增长到目标值的 TextView：withNumber(...).setDuration(...).start()
 */
public class RiseNumberTextView extends AppCompatTextView {

    private String mNumber;
    private boolean mIsPeriod;
    private long mDuration = 1000;
    private ValueAnimator mAnimator;

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param number   目标数字，小数位数按它显示
     * @param isPeriod true 时整数部分每三位加逗号
     */
    public RiseNumberTextView withNumber(String number, boolean isPeriod) {
        this.mNumber = number;
        this.mIsPeriod = isPeriod;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    public void start() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final BigDecimal target;
        try {
            // withNumber must be called first. Anything BigDecimal cannot parse, including a null
            // number, lands in the catch.
            target = new BigDecimal(mNumber.trim());
        } catch (RuntimeException e) {
            // 不是数字时原样显示
            setText(mNumber);
            return;
        }
        // The pattern copies the target's scale: "12.50" has scale 2, which gives "#,##0.00" with
        // commas or "0.00" without. A negative scale adds no decimals.
        StringBuilder pattern = new StringBuilder(mIsPeriod ? "#,##0" : "0");
        if (target.scale() > 0) {
            pattern.append('.');
            for (int i = 0; i < target.scale(); i++) {
                pattern.append('0');
            }
        }
        final DecimalFormat format = new DecimalFormat(pattern.toString());
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mDuration);
        mAnimator.addUpdateListener(a -> {
            float fraction = (float) a.getAnimatedValue();
            // The final frame shows the exact target, so float error in the fraction cannot leave
            // the last text slightly off.
            BigDecimal value = fraction >= 1f ? target : target.multiply(new BigDecimal(fraction));
            setText(format.format(value));
        });
        mAnimator.start();
    }
}
