/*
 * Glide-based banner loader that applies one optional bitmap transformation to every image it
 * loads.
 */
package com.selrevio.poststorebase.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide加载轮播图，可带一个图片变换（如圆角）
 */
public class UleBannerImageLoader extends ImageLoader {

    private Transformation<Bitmap> mTransformation;

    public UleBannerImageLoader() {
    }

    /**
     * Pages created before this call keep the images they already loaded; only later loads use the
     * new transformation.
     */
    public UleBannerImageLoader setTransformation(Context context, Transformation<Bitmap> transformation) {
        this.mTransformation = transformation;
        return this;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // With no transformation set, default request options are used.
        if (mTransformation != null) {
            options = options.transform(mTransformation);
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
