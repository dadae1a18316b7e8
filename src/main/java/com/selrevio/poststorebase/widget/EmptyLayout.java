/*
 * Switches a full-size overlay between a loading spinner, a no-data message, a network-error
 * message and a hidden state, and reports taps to a retry listener. Construction reads a
 * background colour attribute, inflates the child layout into this view, binds the children
 * through ButterKnife, sets a default icon, and then applies the current status, which starts
 * hidden. Every status change goes through setEmptyStatus or hide, which store mEmptyStatus and
 * redraw through _switchEmptyView. The text, icon and button setters only change child views and
 * return this for chaining, so they can be called before or after a status change. Taps on the
 * no-data text or the network-error block are ignored while UtilTools.isFastClick returns true.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.R2;
import com.selrevio.poststorebase.utils.UtilTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A generic empty view layout
 *
 */
public class EmptyLayout extends FrameLayout {

    public static final int STATUS_LOADING = 0X001;
    public static final int STATUS_HIDE = 0X3E9;
    public static final int STATUS_NO_NET = 0X002;
    public static final int STATUS_NO_DATA = 0X003;
    public static final int STATUS_WEB_ERROR = 0X004;

    private int bgColor;
    /**
     * Starts hidden, so the _switchEmptyView call in init makes the whole view GONE until a status
     * is set.
     */
    private int mEmptyStatus = STATUS_HIDE;
    /**
     * May stay null; onClick checks it before each callback.
     */
    private OnRetryListener mOnRetryListener;
    private Context mContext;

    @BindView(R2.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R2.id.tv_net_error)
    TextView mTvNetError;
    @BindView(R2.id.tv_no_data)
    TextView tvNoData;
    @BindView(R2.id.btn_no_data)
    Button btnNoData;
    @BindView(R2.id.tv_no_data2)
    TextView tvNoData2;
    @BindView(R2.id.rl_empty_container)
    View mRlEmptyContainer;
    @BindView(R2.id.view_loading)
    SpinKitView mEmptyLoading;
    @BindView(R2.id.empty_layout)
    FrameLayout mEmptyLayout;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_LOADING, STATUS_HIDE, STATUS_NO_NET, STATUS_NO_DATA, STATUS_WEB_ERROR})
    public @interface EmptyStatus {
    }


    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // The attribute is read before inflating, and the finally block recycles the TypedArray
        // even if getColor throws; without the attribute the fff5f5f5 colour resource is used.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
        try {
            bgColor = ta.getColor(R.styleable.EmptyLayout_background_color, getResources().getColor(R.color.fff5f5f5));
        } finally {
            //释放资源
            ta.recycle();
        }
        inflate(mContext, R.layout.view_empty_loading, this);
        // Must follow inflate, because binding looks up the children by id inside this view; every
        // bound field is null before this line.
        ButterKnife.bind(this);
        mEmptyLayout.setBackgroundColor(bgColor);

        // The default icon is 180 dp square, converted to pixels for the drawable bounds.
        setEmptyIcon(R.drawable.lv_empty_background, ViewUtils.dp2px(mContext, 180));
        //还原最初状态
        _switchEmptyView();
    }


    public EmptyLayout setEmptyMsg2(String msg) {
        tvNoData2.setText(msg);
        // Setting the text also shows the second line; hideEmptyMsg2 only hides it and leaves the
        // text in place.
        tvNoData2.setVisibility(VISIBLE);
        return this;
    }

    public EmptyLayout hideEmptyMsg2() {

        tvNoData2.setVisibility(View.GONE);
        return this;
    }

    public void hide() {
        mEmptyStatus = STATUS_HIDE;
        _switchEmptyView();
    }

    /**
     * The IntDef check is only a lint check; an unlisted value is still stored, hits the default
     * branch, and leaves visibility unchanged while getEmptyStatus reports the new value.
     */
    public void setEmptyStatus(@EmptyLayout.EmptyStatus int emptyStatus) {
        this.mEmptyStatus = emptyStatus;
        _switchEmptyView();
    }

    public int getEmptyStatus() {
        return mEmptyStatus;
    }

    public EmptyLayout setNetErrorMsg(String msg) {
        mTvNetError.setText(msg);
        return this;
    }


    public EmptyLayout setEmptyMsg(String msg) {
        tvNoData.setText(msg);
        return this;
    }

    /**
     * Draws the icon size by size pixels above the no-data text; a missing drawable returns
     * without changes. The cast assumes the text's parent is a ConstraintLayout, and the text is
     * pinned to the parent's top and bottom with an 8 dp top margin.
     */
    public void setEmptyIcon(int resourceId, int size) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resourceId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, size, size);
        tvNoData.setCompoundDrawables(null, drawable, null, null);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvNoData.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.topMargin = ViewUtils.dp2px(mContext, 8);
        tvNoData.setLayoutParams(layoutParams);

    }


    /**
     * Unlike the two-argument version, this sets bottomToBottom to -1, which removes the bottom
     * constraint, so the text hangs from the top by margin pixels.
     */
    public EmptyLayout setEmptyIcon(int resourceId, int size, int margin) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resourceId);
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, size, size);
        tvNoData.setCompoundDrawables(null, drawable, null, null);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvNoData.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = -1;
        layoutParams.topMargin = margin;
        tvNoData.setLayoutParams(layoutParams);
        return this;
    }


    /**
     * Clicks on the button go straight to the given listener and bypass onClick and its
     * isFastClick check.
     */
    public EmptyLayout setEmptyBtn(String text, View.OnClickListener clickListener) {
        btnNoData.setText(text);
        btnNoData.setOnClickListener(clickListener);
        btnNoData.setVisibility(VISIBLE);
        return this;
    }

    public EmptyLayout hideEmptyBtn() {
        btnNoData.setVisibility(GONE);
        return this;
    }

    public EmptyLayout showEmptyBtn() {
        btnNoData.setVisibility(VISIBLE);
        return this;
    }

    public void setLoadingIcon(Sprite sprite) {
        mEmptyLoading.setIndeterminateDrawable(sprite);
    }

    /**
     * 更新视图
     */
    private void _switchEmptyView() {
        // Each visible branch sets both the spinner and the container, so moving from any status
        // to another leaves no stale child showing. STATUS_NO_NET and STATUS_WEB_ERROR share one
        // layout, and only onClick tells them apart.
        switch (mEmptyStatus) {
            case STATUS_LOADING:
                setVisibility(VISIBLE);
                mRlEmptyContainer.setVisibility(GONE);
                mEmptyLoading.setVisibility(VISIBLE);
                break;
            case STATUS_NO_NET:
            case STATUS_WEB_ERROR:
                setVisibility(VISIBLE);
                mEmptyLoading.setVisibility(GONE);
                mRlEmptyContainer.setVisibility(VISIBLE);
                tvNoData.setVisibility(GONE);
                llNetError.setVisibility(VISIBLE);
                break;
            case STATUS_NO_DATA:
                setVisibility(VISIBLE);
                mEmptyLoading.setVisibility(GONE);
                mRlEmptyContainer.setVisibility(VISIBLE);
                tvNoData.setVisibility(VISIBLE);
                llNetError.setVisibility(GONE);
                break;
            case STATUS_HIDE:
                // Only the outer view is hidden; the next visible status resets the children
                // itself.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setRetryListener(OnRetryListener onRetryListener) {
        this.mOnRetryListener = onRetryListener;
    }

    @OnClick({R2.id.ll_net_error, R2.id.tv_no_data, R2.id.empty_layout})
    public void onClick(View view) {
        int id = view.getId();
        // Taps on empty_layout also reach this method but match neither branch, so background taps
        // are absorbed without a callback.
        if (id == R.id.tv_no_data) {
            if (UtilTools.isFastClick()) {
                return;
            }
            if (mOnRetryListener != null) {
                mOnRetryListener.onRetry();
            }

        } else if (id == R.id.ll_net_error) {
            if (UtilTools.isFastClick()) {
                return;
            }
            // For a web error the block means retry; for any other status that shows it, such as
            // no network, onSetNet is called instead.
            if (mEmptyStatus == STATUS_WEB_ERROR) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            } else {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onSetNet();
                }
            }
        }
    }


    public interface OnRetryListener {
        void onRetry();

        void onSetNet();
    }
}
