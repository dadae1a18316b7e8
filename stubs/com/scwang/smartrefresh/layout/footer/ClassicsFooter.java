/*
 * Stand-in for the pull-to-refresh library's ClassicsFooter (not served under this package): the
 * footer under the list in a SmartRefreshLayout, a line of text with a progress icon beside it
 * that tells the user to pull up, to let go, that more is loading, or that nothing is left.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsFooter extends RelativeLayout {
    /**
     * States shown by {@link #showState(int)}.
     */
    public static final int STATE_PULLING = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;

    private final TextView titleView;
    private final ImageView progressView;
    private int state = STATE_PULLING;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setMinimumHeight(60 * dp);

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTextColor(0xff666666);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setMaxLines(1);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        progressView = new ImageView(context);
        ProgressDrawable progress = new ProgressDrawable();
        progressView.setImageDrawable(progress);
        LayoutParams progressParams = new LayoutParams(20 * dp, 20 * dp);
        progressParams.addRule(CENTER_VERTICAL);
        progressParams.addRule(LEFT_OF, titleView.getId());
        progressParams.rightMargin = 20 * dp;
        addView(progressView, progressParams);

        showState(STATE_PULLING);
    }

    /**
     * The icon spun while loading; null shows none.
     */
    public ClassicsFooter setProgressDrawable(Drawable drawable) {
        stopProgress();
        progressView.setImageDrawable(drawable);
        showState(state);
        return this;
    }

    /**
     * While set, the footer says nothing is left to load.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState(state);
    }

    /**
     * Shows the text and icon of this state (STATE_PULLING, STATE_RELEASE, STATE_LOADING).
     */
    public void showState(int state) {
        this.state = state;
        boolean loading = state == STATE_LOADING && !noMoreData;
        if (noMoreData) {
            titleView.setText("没有更多数据了");
        } else if (state == STATE_RELEASE) {
            titleView.setText("释放立即加载");
        } else if (loading) {
            titleView.setText("正在加载...");
        } else {
            titleView.setText("上拉加载更多");
        }
        Drawable drawable = progressView.getDrawable();
        progressView.setVisibility(loading && drawable != null ? VISIBLE : GONE);
        if (loading && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else {
            stopProgress();
        }
    }

    private void stopProgress() {
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
