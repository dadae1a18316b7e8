/*
 * Adds load methods to AppCompatImageView, each building one Glide request whose result is put
 * into this view. The placeholder resource doubles as the error image, so a failed load leaves it
 * showing. The fitCenter flag is read only by the rounded-corner load, where it switches scaling
 * from crop to fit. Glide.with(this) ties each request to the page hosting the view, and a new
 * load replaces the request still pending.
 */
package com.norvavel.ule.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * ImageView that loads a URL through Glide, with a placeholder (also shown on error) and
 * optionally rounded corners or a circle crop.
 */
public class UleImageView extends AppCompatImageView {

    /**
     * Told once a load ends, with the size of the loaded picture (0 when it failed).
     */
    public interface OnLoadListener {
        /**
         * width and height are the delivered drawable's intrinsic size, both 0 on failure; url
         * echoes the requested one.
         */
        void onLoad(boolean success, int width, int height, String url);
    }

    /**
     * Stays true once set; nothing resets it.
     */
    private boolean fitCenter;

    public UleImageView(Context context) {
        super(context);
    }

    public UleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void load(String url, int placeholderRes) {
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).into(this);
    }

    /**
     * Centre-cropped with all corners rounded by radius dp; a radius of 0 leaves them square.
     */
    public void load(String url, int placeholderRes, int radius) {
        // A radius of 0 or less drops both the rounding and the crop, so the view's own scale type
        // applies.
        if (radius <= 0) {
            load(url, placeholderRes);
            return;
        }
        // Scaling runs before rounding, so the corners are cut on the scaled bitmap; with fit, the
        // picture can be smaller than the view and the rounding follows its edges.
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(fitCenter ? new FitCenter() : new CenterCrop(), new RoundedCorners(ViewUtils.dp2px(getContext(), radius)))
                .into(this);
    }

    public void load(String url, int placeholderRes, Transformation<Bitmap> transform) {
        // The given transformation replaces the scaling Glide would otherwise take from the view's
        // scale type.
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(transform).into(this);
    }

    public void load(String url, int placeholderRes, OnLoadListener listener) {
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoad(false, 0, 0, url);
                        // Returning false lets Glide go on and show the error image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoad(true, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), url);
                        // Returning false lets Glide still set the drawable into the view.
                        return false;
                    }
                }).into(this);
    }

    public void loadDrawable(int drawableRes) {
        Glide.with(this).load(drawableRes).into(this);
    }

    /**
     * Rounded loads keep the whole picture inside the view instead of cropping it.
     */
    public UleImageView fitCenter() {
        fitCenter = true;
        return this;
    }

    public void loadCircle(String url, int placeholderRes) {
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .circleCrop().into(this);
    }
}
