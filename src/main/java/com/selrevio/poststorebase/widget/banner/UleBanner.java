/*
 * Carousel on a ViewPager. With n > 1 images the adapter has n+2 pages: a copy of the last image
 * before the first, and a copy of the first after the last. When scrolling stops on a copy, a
 * listener jumps to the real page without animation, so swiping looks endless. The chained setters
 * only store settings; start() applies them by building the indicator dots, a fresh adapter and
 * the first page. A self-rescheduling Runnable advances one page every DELAY_TIME while there is
 * more than one image. Touch, attach and detach pause or restart it.
 */
package com.selrevio.poststorebase.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrevio.poststorebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setImages、setImageLoader 等设置后 start() 显示；多张图时循环滑动、自动播放，
 * 点击回调的位置从1开始
 */
public class UleBanner extends FrameLayout {

    /** 圆点指示器 */
    public static final int STYLE_CIRCLE_INDICATOR = 1;
    /** "当前页/总页数" 指示器 */
    public static final int STYLE_NUM_INDICATOR = 6;

    public static final int INDICATOR_LEFT = 5;
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    /**
     * Auto-play interval in milliseconds, as used by postDelayed.
     */
    private static final long DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mLlIndicator;
    private final TextView mTvNum;
    private final List<String> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private int mBannerStyle = STYLE_CIRCLE_INDICATOR;
    private int mIndicatorGravity = INDICATOR_CENTER;
    private boolean mAutoPlay = true;
    private OnBannerClickListener mOnBannerClickListener;

    /**
     * Moves one page forward with animation, then posts itself again. It stops on its own once the
     * list holds one image or none. From the trailing copy, the idle listener jumps back to page
     * 1.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public UleBanner(Context context) {
        this(context, null);
    }

    public UleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ule_banner, this, true);
        mViewPager = findViewById(R.id.vp_banner);
        mLlIndicator = findViewById(R.id.ll_banner_indicator);
        mTvNum = findViewById(R.id.tv_banner_num);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is converted so that a copy page lights the same dot as the image
                // it copies.
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑到首尾的复制页后无动画跳回对应的真实页
                int count = mImages.size();
                // Example with 3 images (pages 0 to 4): resting on 0 jumps to 3, the last real
                // image, and resting on 4 jumps to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public UleBanner setImages(List<String> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /**
     * @param scaleType android:scaleType 的取值（0 matrix ... 6 centerCrop, 7 centerInside）
     */
    public UleBanner setScaleType(int scaleType) {
        // Indexes the ScaleType enum by ordinal, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException. The new type applies only to pages created afterwards.
        this.mScaleType = ImageView.ScaleType.values()[scaleType];
        return this;
    }

    public UleBanner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    public UleBanner setBannerStyle(int bannerStyle) {
        this.mBannerStyle = bannerStyle;
        return this;
    }

    public UleBanner setIndicatorGravity(int indicatorGravity) {
        this.mIndicatorGravity = indicatorGravity;
        return this;
    }

    public UleBanner isAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
        return this;
    }

    public UleBanner setOnBannerClickListener(OnBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
        return this;
    }

    /**
     * 显示或隐藏指示器（如截图时隐藏）
     */
    public void setIndicatorVisible(int visibility) {
        FrameLayout.LayoutParams lp = (LayoutParams) mLlIndicator.getLayoutParams();
        // Gravity is applied only here, so a new setIndicatorGravity shows only after this method
        // or start runs.
        lp.gravity = Gravity.BOTTOM | toGravity(mIndicatorGravity);
        // Only the view for the current style can be shown; a style other than the two constants
        // hides both.
        mLlIndicator.setVisibility(mBannerStyle == STYLE_CIRCLE_INDICATOR ? visibility : View.GONE);
        mTvNum.setVisibility(mBannerStyle == STYLE_NUM_INDICATOR ? visibility : View.GONE);
    }

    /**
     * 按当前设置显示图片，从第一张开始
     */
    public UleBanner start() {
        // Clears any pending auto-play task so that repeated start calls don't run several timers
        // at once.
        removeCallbacks(mAutoPlayTask);
        final int count = mImages.size();
        mLlIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.banner_indicator_dot);
            // Each dot is a square of banner_indicator_size with half that size as margin on each
            // side, which leaves a full-size gap between dots.
            int size = getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mLlIndicator.addView(dot, lp);
        }
        // A single image, or none, gets no indicator.
        setIndicatorVisible(count > 1 ? View.VISIBLE : View.GONE);
        // A new adapter makes the page count reflect the current image list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // When copies exist, page 1 is the first real image; otherwise page 0 is.
        mViewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        // Set directly, so the first dot and the "1/n" text show from the start.
        showIndicator(0);
        if (mAutoPlay && count > 1) {
            postDelayed(mAutoPlayTask, DELAY_TIME);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动播放，抬起后重新计时
        if (mAutoPlay && mImages.size() > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mAutoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Removing the task before posting it leaves exactly one pending task.
                removeCallbacks(mAutoPlayTask);
                postDelayed(mAutoPlayTask, DELAY_TIME);
            }
        }
        // Touches still reach the ViewPager after this bookkeeping.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requiring an adapter means auto-play only resumes once start() has run, for example when
        // the banner is attached again.
        if (mAutoPlay && mImages.size() > 1 && mViewPager.getAdapter() != null) {
            removeCallbacks(mAutoPlayTask);
            postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task stops it from moving pages while the view is detached.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * 多张图时页面比图片多两页：第0页是最后一张，最后一页是第一张
     */
    private int toRealPosition(int pagerPosition) {
        int count = mImages.size();
        if (count <= 1) {
            return 0;
        }
        // For 3 images: page 0 gives 2, page 1 gives 0, page 3 gives 2 and page 4 gives 0.
        return (pagerPosition - 1 + count) % count;
    }

    private void showIndicator(int realPosition) {
        for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
            mLlIndicator.getChildAt(i).setSelected(i == realPosition);
        }
        // Shows the one-based position over the image count, so real position 1 of 3 shows "2/3".
        // The text is updated in every style, even when it is hidden.
        mTvNum.setText((realPosition + 1) + "/" + mImages.size());
    }

    private static int toGravity(int indicatorGravity) {
        if (indicatorGravity == INDICATOR_LEFT) {
            return Gravity.START;
        }
        if (indicatorGravity == INDICATOR_RIGHT) {
            return Gravity.END;
        }
        // Any other value centres the indicator.
        return Gravity.CENTER_HORIZONTAL;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = mImages.size();
            // Example: 3 images give 5 pages, while a single image gives one page and no copies.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // realPosition is fixed for each page, so a copy page reports the same click position
            // as the image it copies.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(mScaleType);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a loader the page stays blank.
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(realPosition), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.onBannerClick(realPosition + 1);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerClickListener {
        /**
         * @param position 被点的图片，从1开始
         */
        void onBannerClick(int position);
    }
}
