/*
 * Fills a TagsView with one label per tip and highlights the label whose text equals the
 * EditText's current text. Tapping a label highlights only that label and passes its text to the
 * listener. Each call to setFlowLayout removes and rebuilds all labels and sets the item click
 * listener again.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrevio.poststorebase.R;

import java.util.List;

/**
 * 评价快捷标签：流式排列，与输入框内容相同的标签高亮；点击标签回调它的文字
 */
public class CommentLabelGroupView extends TagsView {

    public CommentLabelGroupView(Context context) {
        this(context, null);
    }

    public CommentLabelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlowLayout(EditText target, List<String> tips, OnLabelClickListener listener) {
        removeAllViews();
        // A snapshot taken at call time; later typing does not change the highlight until the
        // labels are rebuilt.
        String current = target.getText() == null ? "" : target.getText().toString();
        for (String tip : tips) {
            TextView label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_popup_name, this, false);
            label.setText(tip);
            showSelected(label, TextUtils.equals(tip, current));
            addView(label);
        }
        setOnItemClickListener((view, index) -> {
            for (int i = 0; i < getChildCount(); i++) {
                // The child index matches the tips index because removeAllViews runs first and
                // labels are added in list order.
                showSelected((TextView) getChildAt(i), i == index);
            }
            listener.onLabelClick(tips.get(index));
        });
    }

    /**
     * Selected state and text color change together: light text when selected, primary text
     * otherwise.
     */
    private static void showSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(ContextCompat.getColor(label.getContext(), selected ? R.color.widget_text_on_dark : R.color.widget_text_primary));
    }

    public interface OnLabelClickListener {
        void onLabelClick(String comment);
    }
}
