/*
 * Abstract hook that UleBanner calls once for each page it creates, to put the image at the given
 * path into that page's ImageView.
 */
package com.selrevio.poststorebase.widget.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * UleBanner 的图片加载器：把一页的图片地址加载到该页的 ImageView
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
