/*
 * Android InputFilter that trims typed or pasted text so the field holds at most one less than the
 * constructor argument, showing a toast when input is cut.
 */
package com.selrevio.poststorebase.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @Description: 限制输入的最大字数
 */
public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;

    public MaxTextLengthFilter(int max) {
        mMaxLength = max-1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // Room left after removing the replaced span: limit 9, length 8, pasting 3 chars gives
        // keep 1, so one char is kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int input = end - start;
        if ((keep< input)) {
            ToastUtil.showShort("不能超过"+mMaxLength+"个字哦");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= input) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }


    }

}
