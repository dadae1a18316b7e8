/*
 * Vertical flipper that shows one row per item, each inflated from a row layout with text and an
 * optional image loaded by Glide. On every flip interval the current row slides up out of view
 * while the next slides in from below. startWithList replaces all rows on each call. A click
 * reports the row's index and its TextView to the listener, if one is set.
 */
package com.selrevio.poststorebase.widget.slide_textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.R;

import java.util.List;

/**
 * 竖向逐行滚动的消息条，每行可带一张小图；点击回调当前行
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Both values are in milliseconds: the time between flips and the length of each slide.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the row's own height: the incoming row moves from one height
        // below into place, and the outgoing row moves from its place to one height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 显示这些行，从第一行开始；多于一行时自动滚动
     */
    public void startWithList(List<? extends IMarqueeItem> items) {
        // Stopping and clearing first means a repeat call leaves no old rows or running flip; a
        // null list leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            IMarqueeItem item = items.get(i);
            View view = inflater.inflate(R.layout.item_marquee, this, false);
            final TextView textView = view.findViewById(R.id.tv_marquee_text);
            textView.setText(item.marqueeMessage());
            ImageView imageView = view.findViewById(R.id.iv_marquee_image);
            // A null or empty address hides the image.
            if (TextUtils.isEmpty(item.imageUrl())) {
                imageView.setVisibility(GONE);
            } else {
                Glide.with(getContext()).load(item.imageUrl()).into(imageView);
            }
            final int position = i;
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, textView);
                }
            });
            addView(view);
        }
        // A single row stays still, and an empty list shows nothing.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 当前显示的行
     */
    public int getPosition() {
        // Index of the displayed child, which matches the position passed to click callbacks.
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
