/*
 * A centred, clickable text item for the sort bar that reads its sort key and sortable flag from
 * XML attributes. It shows its state through selection, text colour and, for sortable items, a
 * right-hand arrow drawable. TopNavLayout reads mSortable and calls showState.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;

/**
 * 排序导航的一项：navTag 为排序字段（属性 tnv_nav_tag）；可升降序的项（tnv_sortable）右侧显示箭头
 */
public class TopNavView extends AppCompatTextView {

    /**
     * Null when tnv_nav_tag is not set in the layout.
     */
    public String navTag;
    final boolean mSortable;

    public TopNavView(Context context) {
        this(context, null);
    }

    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopNavView);
        navTag = ta.getString(R.styleable.TopNavView_tnv_nav_tag);
        mSortable = ta.getBoolean(R.styleable.TopNavView_tnv_sortable, false);
        ta.recycle();
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Starts in the unselected look, so sortable items show the neutral arrow before any
        // choice.
        showState(false, false);
    }

    /**
     * 显示选中状态和排序方向
     */
    void showState(boolean current, boolean isAsc) {
        setSelected(current);
        setTextColor(ContextCompat.getColor(getContext(), current ? R.color.widget_accent : R.color.widget_text_primary));
        if (mSortable) {
            // A nav that is not current shows the neutral arrow whatever isAsc is, and the current
            // one shows ascending or descending. Non-sortable items never get an arrow set here.
            int arrow = !current ? R.drawable.top_nav_sort_none : isAsc ? R.drawable.top_nav_sort_asc : R.drawable.top_nav_sort_desc;
            setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        }
    }
}
