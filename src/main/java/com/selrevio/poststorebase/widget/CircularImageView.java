/*
 * Loads an image from a URL into this view with Glide, cropped to a circle. The three-argument
 * load also shows a placeholder while loading and on error, and reports the outcome once through
 * OnLoadListener. On success it passes the drawable; on failure it passes the GlideException,
 * which may be null.
 */
package com.selrevio.poststorebase.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 圆形头像，按地址加载
 */
public class CircularImageView extends AppCompatImageView {

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(getContext()).load(url).circleCrop().into(this);
    }

    /**
     * @param listener 加载结束（成功或失败）时回调
     */
    public void load(final String url, final int placeholderRes, final OnLoadListener listener) {
        // The same resource is used for placeholder and error, so a failed load leaves the
        // placeholder in view.
        Glide.with(getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).circleCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The listener is called without a null check, so this overload needs a
                        // non-null listener.
                        listener.onLoadFinished(false, placeholderRes, url, e);
                        // Returning false lets Glide go on and show the error drawable in this
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadFinished(true, placeholderRes, url, resource);
                        // Returning false lets Glide put the loaded drawable into the view as
                        // usual.
                        return false;
                    }
                })
                .into(this);
    }

    /**
     * The type of extra depends on success, so implementers must check the flag before casting.
     */
    public interface OnLoadListener {
        /**
         * @param success        是否加载成功
         * @param placeholderRes 占位图
         * @param url            图片地址
         * @param extra          成功时为图片 Drawable，失败时为异常
         */
        void onLoadFinished(boolean success, int placeholderRes, String url, Object extra);
    }
}
