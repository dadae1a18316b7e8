/*
 * One marquee row: its text and an optional image address.
 */
package com.selrevio.poststorebase.widget.slide_textview;

/**
 * MarqueeView 的一行：文字和可选的小图
 */
public interface IMarqueeItem {

    CharSequence marqueeMessage();

    /**
     * 为空时不显示图片
     */
    String imageUrl();
}
