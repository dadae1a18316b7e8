/*
 * A Glide bitmap transformation that masks the image to a rounded rectangle, optionally joined
 * with a triangle centered on its top or bottom edge; everything outside stays transparent. The
 * rectangle is inset by the margin on every side and also by the triangle height on the triangle's
 * side, so the tip reaches the margin line. Rounding applies to all corners, or only the top pair
 * or the bottom pair. equals, hashCode and the disk cache key all come from one string built from
 * every setting, so instances with the same settings count as the same transformation.
 */
package com.selrevio.poststorebase.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：圆角加一条边中间的小三角（气泡样式）；三角占用图片的高度，圆角矩形在其余部分
 */
public class MyRoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.selrevio.poststorebase.widget.MyRoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    public enum TrianglePosition {
        TOP, BOTTOM
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;
    private final TrianglePosition mTrianglePosition;
    /**
     * Set through the chained setters before the transformation is given to Glide; both also feed
     * the cache key.
     */
    private int mTriangleHeight;
    private int mTriangleWidth;

    /**
     * @param radius 圆角半径（px）
     * @param margin 四周留白（px）
     */
    public MyRoundedCornersTransformation(int radius, int margin, CornerType cornerType, TrianglePosition trianglePosition) {
        this.mRadius = radius;
        this.mMargin = margin;
        this.mCornerType = cornerType;
        this.mTrianglePosition = trianglePosition;
    }

    public MyRoundedCornersTransformation setTriangleHeight(int triangleHeight) {
        this.mTriangleHeight = triangleHeight;
        return this;
    }

    public MyRoundedCornersTransformation setTriangleWidth(int triangleWidth) {
        this.mTriangleWidth = triangleWidth;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output has the input's own size; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP shader maps image pixels one to one, so the path only masks the image and does
        // not scale it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        boolean triangleOnTop = mTrianglePosition == TrianglePosition.TOP;
        // A 200x150 image with margin 5 and a 10 px triangle on top gives a body of (5, 15, 195,
        // 145); the triangle side is inset even when no triangle is drawn.
        RectF body = new RectF(mMargin, mMargin + (triangleOnTop ? mTriangleHeight : 0),
                width - mMargin, height - mMargin - (triangleOnTop ? 0 : mTriangleHeight));
        // TOP rounds only the top corners and BOTTOM only the bottom ones; the radii array holds
        // x/y pairs for top-left, top-right, bottom-right and bottom-left.
        float top = mCornerType == CornerType.BOTTOM ? 0 : mRadius;
        float bottom = mCornerType == CornerType.TOP ? 0 : mRadius;
        Path path = new Path();
        path.addRoundRect(body, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        // The triangle is drawn only when both its height and width are positive.
        if (mTriangleHeight > 0 && mTriangleWidth > 0) {
            float cx = width / 2f;
            float base = triangleOnTop ? body.top : body.bottom;
            // Continuing the example, the base is at y 15 and the tip at y 5, centered at x 100; a
            // width of 20 spans 90 to 110.
            float tip = triangleOnTop ? body.top - mTriangleHeight : body.bottom + mTriangleHeight;
            Path triangle = new Path();
            triangle.moveTo(cx - mTriangleWidth / 2f, base);
            triangle.lineTo(cx, tip);
            triangle.lineTo(cx + mTriangleWidth / 2f, base);
            triangle.close();
            // Union merges both shapes into one outline, so a single drawPath fills them together.
            path.op(triangle, Path.Op.UNION);
        }
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    private String key() {
        // Every field is part of the key, so changing any setting gives a different cache entry.
        return ID + mRadius + "," + mMargin + "," + mCornerType + "," + mTrianglePosition + "," + mTriangleHeight + "," + mTriangleWidth;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyRoundedCornersTransformation && ((MyRoundedCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key hashes the UTF-8 bytes of the same string that equals and hashCode
        // use.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
