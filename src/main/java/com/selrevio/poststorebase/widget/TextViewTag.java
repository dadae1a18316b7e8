/*
 * Inserts small tag images into the text at a given character position, each drawn as an ImageSpan
 * scaled to the text size, then sets the result as the text.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 商品名称前带标签小图（包邮、限购等）的 TextView
 */
public class TextViewTag extends AppCompatTextView {

    public TextViewTag(Context context) {
        this(context, null);
    }

    public TextViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param text           文字
     * @param position       标签插入文字中的位置，0 为最前
     * @param tagDrawableIds 标签图，按顺序排列，高度与文字一致
     */
    public void setTextTag(String text, int position, List<Integer> tagDrawableIds) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (tagDrawableIds != null && !tagDrawableIds.isEmpty()) {
            // Tags are as tall as the text size in pixels, and their width keeps the drawable's
            // aspect ratio: an intrinsic 40x20 at text size 30 gives 60x30. With no intrinsic
            // height the tag is square.
            int height = Math.round(getTextSize());
            // A position past the end puts the tags after the text.
            int at = Math.min(position, builder.length());
            // Inserting from the last id backwards at the same spot leaves the tags in list order.
            for (int i = tagDrawableIds.size() - 1; i >= 0; i--) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), tagDrawableIds.get(i));
                int width = drawable.getIntrinsicHeight() > 0
                        ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
                drawable.setBounds(0, 0, width, height);
                // Each tag gets two spaces: the image replaces the first on screen, and the second
                // is a gap before the next tag or the text.
                builder.insert(at, "  ");
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
