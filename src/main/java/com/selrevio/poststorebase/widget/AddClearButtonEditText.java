/*
 * EditText whose right compound-drawable slot holds a clear button: updateClearButton shows it
 * only while the view is focused and not empty, and runs after each text change, on each focus
 * change and once at construction. onTouchEvent treats an up event over that drawable as a clear,
 * empties the text and calls the listener.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;

/**
 * 输入框：有内容且获得焦点时右侧显示清除按钮，点击清空内容
 */
public class AddClearButtonEditText extends AppCompatEditText {

    /**
     * 点击清除按钮后的回调
     */
    public interface OnClearTextListener {
        void onClearText();
    }

    private final Drawable mClearDrawable;

    private OnClearTextListener mOnClearTextListener;

    public AddClearButtonEditText(Context context) {
        this(context, null);
    }

    public AddClearButtonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AddClearButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds it would
        // have zero size.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.edit_text_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Syncs with text set from layout attributes before the watcher was attached; it also
        // replaces any right drawable given in the layout.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        // Index 2 is the right drawable, present only while the button is shown. The hit area is
        // the drawable's width just inside the right padding, so taps elsewhere reach normal
        // editing.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // setText fires the watcher, which hides the button again.
            setText("");
            if (mOnClearTextListener != null) {
                mOnClearTextListener.onClearText();
            }
            // Returning true keeps this up event from the normal EditText handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearTextListener(OnClearTextListener listener) {
        mOnClearTextListener = listener;
    }

    private void updateClearButton() {
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and only swaps the right one.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
