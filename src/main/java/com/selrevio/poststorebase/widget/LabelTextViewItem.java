package com.selrevio.poststorebase.widget;

/**
 * LabelTextView 文字前的标签：文字、背景色、背景图
 */
public class LabelTextViewItem {
    public String text;
    /** 标签背景色，背景图是 GradientDrawable 时给它着色 */
    public int gradientDrawableColor;
    /** 标签背景图 */
    public int backgroundResource;
}
