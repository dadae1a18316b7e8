/*
 * Stand-in for the pull-to-refresh library's SmartRefreshLayout (not served under this package;
 * the served 2.x build is compiled against the pre-androidx support library): a layout around a
 * scrolling view that the user pulls down at the top to refresh and pulls up at the end to load
 * more.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Children from XML: a {@link ClassicsFooter} is the footer; of the other children, with two the
 * first is the header and the second the content, with one it is the content and a line of text
 * is the header. The header sits above the top and the footer below the bottom; pulling moves
 * them into view with the content. The content may be a layout around the list, even another
 * refresh layout: a pull starts while no view inside the content can scroll that way, and only
 * when a listener for it is set, so that a layout no one listens to leaves the pull to the one
 * inside it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /**
     * The content follows the finger at this fraction of its move.
     */
    private static final float DRAG_RATE = 0.5f;

    private View mHeader;
    private View mContent;
    private ClassicsFooter mFooter;
    /**
     * The header made here when the XML gives none.
     */
    private TextView mTextHeader;

    private OnRefreshListener mOnRefreshListener;
    private OnRefreshLoadMoreListener mOnLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mHeaderHeight;
    private int mState = STATE_NONE;

    /**
     * How far the content is moved: down while positive, up while negative.
     */
    private float mSpinner;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * While dragging: 1 pulling down, -1 pulling up, 0 not dragging.
     */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View first = null;
        View second = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (first == null) {
                first = child;
            } else if (second == null) {
                second = child;
            }
        }
        if (second != null) {
            mHeader = first;
            mContent = second;
        } else {
            mContent = first;
            mTextHeader = new TextView(getContext());
            mTextHeader.setGravity(Gravity.CENTER);
            mTextHeader.setTextColor(0xff666666);
            mTextHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mHeader = mTextHeader;
            addView(mHeader);
        }
        mHeader.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mHeader.getLayoutParams().height = mHeaderHeight;
        showHeaderText(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooter != null) {
            // the footer is as high as its own content, whatever its layout params say
            mFooter.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (mHeader != null) {
            mHeader.layout(0, -mHeaderHeight, width, 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        }
        moveSpinner(mSpinner);
    }

    /**
     * Refreshes on a pull down; replaces any refresh listener set before.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /**
     * Refreshes on a pull down and loads more on a pull up at the end.
     */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.mOnRefreshListener = listener;
        this.mOnLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        this.mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.mEnableLoadMore = enabled;
    }

    /**
     * Height of the header, in dp; the user pulls this far to refresh.
     */
    public void setHeaderHeight(float heightDp) {
        mHeaderHeight = dp(heightDp);
        if (mHeader != null) {
            mHeader.getLayoutParams().height = mHeaderHeight;
            mHeader.requestLayout();
        }
    }

    /**
     * Opens the header and refreshes as if the user had pulled.
     */
    public void autoRefresh() {
        if (mEnableRefresh && mState == STATE_NONE) {
            startRefresh();
        }
    }

    /**
     * While set, pulling up shows that nothing is left and loads nothing.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    @Override
    public void finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            showHeaderText(false);
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            if (mFooter != null) {
                mFooter.showState(ClassicsFooter.STATE_PULLING);
            }
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev.getY());
                } else {
                    float spinner = mSpinner + (ev.getY() - mLastY) * DRAG_RATE;
                    mLastY = ev.getY();
                    moveSpinner(mDragDirection > 0 ? Math.max(0, spinner) : Math.min(0, spinner));
                    boolean beyond = mDragDirection > 0 ? mSpinner >= mHeaderHeight : -mSpinner >= footerHeight();
                    if (mDragDirection > 0) {
                        showHeaderText(beyond);
                    } else if (mFooter != null) {
                        mFooter.showState(beyond ? ClassicsFooter.STATE_RELEASE : ClassicsFooter.STATE_PULLING);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a drag once the finger has moved past the slop in a direction the content cannot
     * scroll any further.
     */
    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (mState != STATE_NONE || mContent == null || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mEnableRefresh && mOnRefreshListener != null && !canScroll(mContent, -1)) {
            mDragDirection = 1;
        } else if (dy < 0 && mEnableLoadMore && mOnLoadMoreListener != null && mFooter != null
                && mFooter.getVisibility() == VISIBLE && !canScroll(mContent, 1)) {
            mDragDirection = -1;
        }
        if (mDragDirection != 0) {
            mLastY = y;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    /**
     * Whether the view, or a view inside it short of a list's rows, can scroll up (-1) or down (1).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof ScrollingView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScroll(((ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The finger is lifted: refresh or load when pulled far enough, else slide back.
     */
    private void release() {
        if (mDragDirection > 0 && mSpinner >= mHeaderHeight) {
            startRefresh();
        } else if (mDragDirection < 0 && -mSpinner >= footerHeight() && !mNoMoreData) {
            mState = STATE_LOADING;
            mFooter.showState(ClassicsFooter.STATE_LOADING);
            animateSpinner(-footerHeight());
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore(this);
            }
        } else {
            showHeaderText(false);
            if (mFooter != null) {
                mFooter.showState(ClassicsFooter.STATE_PULLING);
            }
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        if (mTextHeader != null) {
            mTextHeader.setText("正在刷新...");
        }
        animateSpinner(mHeaderHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void showHeaderText(boolean releaseToRefresh) {
        if (mTextHeader != null) {
            mTextHeader.setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
        }
    }

    private int footerHeight() {
        return mFooter == null ? 0 : Math.max(mFooter.getMeasuredHeight(), mFooter.getMinimumHeight());
    }

    private void animateSpinner(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> moveSpinner((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    /**
     * Moves the header, content and footer together.
     */
    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        for (View view : new View[]{mHeader, mContent, mFooter}) {
            if (view != null) {
                view.setTranslationY(spinner);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
