/*
 * Drives a countdown shown on a TextView. It is built with the view, duration, tick interval and
 * whether the view stays clickable while counting; the chained setters then set titles and
 * background resources, and start() begins it. Each tick disables the view (unless
 * clickableOnTick) and shows whole seconds left plus onTickTitle; onFinish re-enables it and shows
 * onFinishTitle. The setters only take effect for ticks after they run, since each tick reads the
 * fields as they are then.
 */
package com.selrevio.poststorebase.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中显示 "剩余秒数 + onTickTitle" 和计时背景，结束后显示 onFinishTitle 和结束背景
 */
public class TimeNewCount extends CountDownTimer {
    private final TextView mTextView;
    /**
     * 计时中是否仍可点击
     */
    private final boolean clickableOnTick;
    private String onTickTitle = "";
    private String onFinishTitle = "";
    private int onTickBG;
    private int onFinishBG;

    public TimeNewCount(TextView textView, long millisInFuture, long countDownInterval, boolean clickableOnTick) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.clickableOnTick = clickableOnTick;
    }

    public TimeNewCount setOnTickTitle(String onTickTitle) {
        this.onTickTitle = onTickTitle;
        return this;
    }

    public TimeNewCount setOnFinishTitle(String onFinishTitle) {
        this.onFinishTitle = onFinishTitle;
        return this;
    }

    public TimeNewCount setOnTickBG(int onTickBG) {
        this.onTickBG = onTickBG;
        return this;
    }

    public TimeNewCount setOnFinishBG(int onFinishBG) {
        this.onFinishBG = onFinishBG;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(clickableOnTick);
        mTextView.setEnabled(clickableOnTick);
        // Integer division truncates: 59999 ms left shows "59" followed by onTickTitle.
        mTextView.setText((millisUntilFinished / 1000) + onTickTitle);
        // 0, the field default, means no resource was set, so the background is left as it is.
        if (onTickBG != 0) {
            mTextView.setBackgroundResource(onTickBG);
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText(onFinishTitle);
        // Re-enabled here whatever clickableOnTick was, so the view can be tapped again.
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
        if (onFinishBG != 0) {
            mTextView.setBackgroundResource(onFinishBG);
        }
    }
}
