/*
 * An image view acting as a checkbox that starts unchecked and flips on each click, swapping its
 * image and then reporting the new value to the listener. Only a click changes the state.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selrevio.poststorebase.R;

/**
 * 协议勾选框：点击切换勾选并回调
 */
public class UiCheckBox extends AppCompatImageView {

    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public UiCheckBox(Context context) {
        this(context, null);
    }

    public UiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ui_check_box_off);
        setOnClickListener(v -> {
            // The state and image are updated before the listener runs, so a listener that reads
            // isChecked sees the new value.
            mChecked = !mChecked;
            setImageResource(mChecked ? R.drawable.ui_check_box_on : R.drawable.ui_check_box_off);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(mChecked);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
