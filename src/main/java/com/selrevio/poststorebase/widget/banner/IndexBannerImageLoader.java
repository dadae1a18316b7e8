/*
 * Glide-based banner loader that has Glide size every image to the fixed width and height given at
 * construction, rather than to the target view.
 */
package com.selrevio.poststorebase.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 首页轮播图加载器：按固定宽高加载
 */
public class IndexBannerImageLoader extends ImageLoader {

    private final int mWidth;
    private final int mHeight;

    public IndexBannerImageLoader(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // override takes pixel sizes, so the constructor values are in pixels.
        Glide.with(context).load(path).override(mWidth, mHeight).into(imageView);
    }
}
