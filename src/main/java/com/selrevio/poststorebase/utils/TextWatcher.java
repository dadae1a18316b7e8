/*
 * Caps an EditText's content at max characters: after every edit, afterTextChanged cuts the tail
 * beyond max, moves the cursor to the new end and shows a toast with the limit through ToastUtil.
 */
package com.selrevio.poststorebase.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * 限制输入长度：超过 max 个字时截掉多出的部分并提示
 */
public class TextWatcher implements android.text.TextWatcher {
    private final int max;
    private final EditText editText;

    public TextWatcher(int max, EditText editText) {
        this.max = max;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > max) {
            // The delete fires this watcher again, but the length then equals max, so the second
            // pass does nothing.
            s.delete(max, s.length());
            editText.setSelection(s.length());
            ToastUtil.showShort("不能超过" + max + "个字哦");
        }
    }
}
