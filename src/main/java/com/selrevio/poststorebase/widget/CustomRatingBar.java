/*
 * Builds a horizontal row of five star ImageViews in the constructor, sized and spaced from styled
 * attributes, and shows a whole-star rating by giving each star the on or off drawable. setStar
 * rounds and clamps any float to 0..5. When crb_touchable is true, tapping the n-th star sets the
 * rating to n and reports it to the listener; setStar by itself never calls the listener.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrevio.poststorebase.R;

/**
 * 五星评分条：显示分数（四舍五入到整星），可点击星星打分并回调
 */
public class CustomRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Always between 0 and 5, because setStar clamps every value it stores.
     */
    private int mRating;
    private OnRatingChangeListener mOnRatingChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        // Falls back to the rating_star_size dimension when the attribute is not set.
        int starSize = ta.getDimensionPixelSize(R.styleable.CustomRatingBar_crb_star_size, getResources().getDimensionPixelSize(R.dimen.rating_star_size));
        int starSpace = ta.getDimensionPixelSize(R.styleable.CustomRatingBar_crb_star_space, 0);
        boolean touchable = ta.getBoolean(R.styleable.CustomRatingBar_crb_touchable, true);
        ta.recycle();
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(starSize, starSize);
            // Only stars after the first get the margin, so the spacing sits between stars and not
            // before the row.
            if (i > 0) {
                lp.leftMargin = starSpace;
            }
            if (touchable) {
                // A per-star copy, so each click listener keeps its own rating from 1 to 5.
                final int rating = i + 1;
                star.setOnClickListener(v -> {
                    setStar(rating);
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onRatingChange(this, rating);
                    }
                });
            }
            addView(star, lp);
        }
        setStar(0);
    }

    public void setStar(float star) {
        // Rounds to the nearest whole star, then clamps: 3.5 becomes 4, 2.49 becomes 2, -1 becomes
        // 0 and 7.2 becomes 5.
        mRating = Math.max(0, Math.min(STAR_COUNT, Math.round(star)));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mRating ? R.drawable.rating_star_on : R.drawable.rating_star_off);
        }
    }

    public int getRating() {
        return mRating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mOnRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(CustomRatingBar ratingBar, int rating);
    }
}
