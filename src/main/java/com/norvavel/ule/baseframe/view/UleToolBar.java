package com.norvavel.ule.baseframe.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Title bar: navigation (back) button, then left, centre and right slots. The centre slot holds
 * the title and is centred on the whole bar. Setters return this so calls chain.
 */
public class UleToolBar extends Toolbar {

    private final LinearLayout leftLayout;
    private final LinearLayout centerLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;

    public UleToolBar(Context context) {
        this(context, null);
    }

    public UleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public UleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Left and right first: the toolbar measures its custom views in order, so the centre
        // slot gets the width they leave.
        leftLayout = newSlot(Gravity.START | Gravity.CENTER_VERTICAL);
        rightLayout = newSlot(Gravity.END | Gravity.CENTER_VERTICAL);
        centerLayout = newSlot(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        centerLayout.addView(titleView);
    }

    private LinearLayout newSlot(int gravity) {
        LinearLayout slot = new LinearLayout(getContext());
        slot.setOrientation(LinearLayout.HORIZONTAL);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        addView(slot, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return slot;
    }

    public UleToolBar setCenterTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public UleToolBar setCenterTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public UleToolBar setCenterTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * Shows the standard back arrow as the navigation button.
     */
    public UleToolBar setNavigationWithClick(View.OnClickListener listener) {
        return setNavigationWithClick(androidx.appcompat.R.drawable.abc_ic_ab_back_material, listener);
    }

    public UleToolBar setNavigationWithClick(int iconRes, View.OnClickListener listener) {
        setNavigationIcon(iconRes);
        setNavigationOnClickListener(listener);
        return this;
    }

    public UleToolBar addLeftView(View view) {
        leftLayout.addView(view);
        return this;
    }

    /**
     * Added after the title, in the centre slot.
     */
    public UleToolBar addCenterView(View view) {
        centerLayout.addView(view);
        return this;
    }

    public UleToolBar addRightView(View view) {
        rightLayout.addView(view);
        return this;
    }
}
