/*
 * Builds one ImageView per configured item, loaded with Glide and clickable back to its item. Each
 * view gets a height equal to its share of the available width divided by the item's
 * width-to-height ratio. Callers set the orientation and call initView before initData. Sizing
 * runs once in initData, from the current width or the screen width, and again whenever the width
 * changes.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selrevio.poststorebase.model.HomeStoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台配置的图片排列：横向时每项等分宽度，纵向时每项占满宽度；高度按各项宽高比（wh_rate，无时为正方形）
 */
public class UleLinearLayout extends LinearLayout {

    /**
     * Any value other than VERTICAL lays out horizontally.
     */
    private int mUleOrientation = HORIZONTAL;
    private int mScreenWidth;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Ratios line up with the child views by index; sizeItems relies on initData filling both
     * together.
     */
    private final List<Float> mRatios = new ArrayList<>();

    public UleLinearLayout(Context context) {
        this(context, null);
    }

    public UleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param orientation 0 横向，1 纵向
     */
    public UleLinearLayout setUleOrientation(int orientation) {
        this.mUleOrientation = orientation;
        return this;
    }

    /**
     * 屏幕宽度（px），显示前按它估算高度，布局后按实际宽度
     */
    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public void initView() {
        setOrientation(mUleOrientation == VERTICAL ? VERTICAL : HORIZONTAL);
    }

    public UleLinearLayout initData(List<HomeStoreModel.IndexInfoBean> items) {
        removeAllViews();
        mRatios.clear();
        for (final HomeStoreModel.IndexInfoBean item : items) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty wh_rate means 1, a square image; a value that is not a number makes
            // parseFloat throw NumberFormatException.
            mRatios.add(TextUtils.isEmpty(item.getWh_rate()) ? 1f : Float.parseFloat(item.getWh_rate()));
            // Vertical items take the full width, and horizontal ones share the width equally
            // through weight 1. Height starts at 0 until sizeItems sets it.
            addView(imageView, mUleOrientation == VERTICAL
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, 0) : new LayoutParams(0, 0, 1));
            Glide.with(getContext()).load(item.getImgUrl()).into(imageView);
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            });
        }
        // Before the first layout getWidth() is 0, so the screen width serves as an estimate.
        sizeItems(getWidth() > 0 ? getWidth() : mScreenWidth);
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted so the height changes and requestLayout run after the current layout pass,
            // not inside it.
            post(() -> sizeItems(w));
        }
    }

    /**
     * 按总宽度和宽高比设置每项的高度
     */
    private void sizeItems(int totalWidth) {
        // Horizontal example: width 1080, no padding and 3 items give 360 each, and a ratio of 2
        // then gives a height of 180. Integer division drops remainders.
        int width = totalWidth - getPaddingLeft() - getPaddingRight();
        if (mUleOrientation != VERTICAL && getChildCount() > 0) {
            width = width / getChildCount();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().height = (int) (width / mRatios.get(i));
        }
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeStoreModel.IndexInfoBean info);
    }
}
