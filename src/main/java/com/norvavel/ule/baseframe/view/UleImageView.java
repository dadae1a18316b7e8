package com.norvavel.ule.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.norvavel.ule.baseframe.view.transformation.CornerTransform;
import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * ImageView that loads a URL through Glide, with a placeholder (also shown on error) and
 * optionally rounded corners or a circle crop.
 */
public class UleImageView extends AppCompatImageView {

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
        if (radius <= 0) {
            load(url, placeholderRes);
            return;
        }
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(ViewUtils.dp2px(getContext(), radius)))
                .into(this);
    }

    public void load(String url, int placeholderRes, CornerTransform transform) {
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(transform).into(this);
    }

    public void loadCircle(String url, int placeholderRes) {
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
                .circleCrop().into(this);
    }
}
