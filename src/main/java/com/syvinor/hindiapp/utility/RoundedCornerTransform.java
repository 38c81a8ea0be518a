package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Glide transformation that clips a bitmap to a rounded rectangle. The rectangle is inset by
 * margin on every side and its corners have the given radius, in bitmap pixels. Pixels outside it
 * are transparent.
 */
public class RoundedCornerTransform extends BitmapTransformation {
    private static final String ID = "com.syvinor.hindiapp.utility.RoundedCornerTransform";

    /**
     * Which corners are rounded.
     */
    public enum CornerRadiusType {
        ALL
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerRadiusType mCornerRadiusType;

    /**
     * The context is not needed for drawing; Glide hands the bitmap pool to transform.
     */
    public RoundedCornerTransform(Context context, int radius, int margin, CornerRadiusType cornerRadiusType) {
        mRadius = radius;
        mMargin = margin;
        mCornerRadiusType = cornerRadiusType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // get() returns a cleared bitmap, so the area outside the rounded rectangle stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Glide's memory cache compares transformations with equals and hashCode; the disk cache key
     * must change with the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            RoundedCornerTransform other = (RoundedCornerTransform) o;
            return mRadius == other.mRadius && mMargin == other.mMargin
                    && mCornerRadiusType == other.mCornerRadiusType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(),
                Util.hashCode(mRadius, Util.hashCode(mMargin, mCornerRadiusType.ordinal())));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "(radius=" + mRadius + ", margin=" + mMargin + ", type="
                + mCornerRadiusType.name() + ")").getBytes(CHARSET));
    }
}
