/*
 * Wraps Glide requests behind a lazily created singleton. It reads a drawable's pixel size without
 * decoding it, loads resources, and loads URLs into ImageViews, optionally with rounded corners
 * and a ProgressWheel. Every listener returns false from both callbacks, so Glide still delivers
 * the result or error to the view itself. The progress variants hide the wheel and show the view
 * only on success.
 */
package com.syvinor.hindiapp.utility;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syvinor.hindiapp.customview.ProgressWheel;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.DataSource;

public class GlideImageLoader extends GlideModuleConfiguration {
    private static GlideImageLoader mInstance;

    public static GlideImageLoader getInstance() {
        if (mInstance == null)
            mInstance = new GlideImageLoader();
        return mInstance;
    }

    /**
     * inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without allocating
     * pixels. The result is {width, height}, and BitmapFactory reports -1 when the resource cannot
     * be decoded as a bitmap.
     */
    public int[] getDrawableSize(Context context, int sourceId) {
        int[] result = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), sourceId, options);
        result[0] = options.outWidth;
        result[1] = options.outHeight;
        return result;
    }

    public void loadFromResources(Activity activity, int resourceId, ImageView imgView) {
        // Glide.with(activity) ties the request to that activity's lifecycle.
        Glide.with(activity).load(resourceId).into(imgView);
    }

    public void loadImage(String url, ImageView imageView) {
        // The view is made visible before the request starts, unlike in the ProgressWheel
        // overload.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * The progress wheel is shown first and hidden only in onResourceReady. On failure it stays
     * visible and imgView keeps its previous visibility. radius is passed unchanged to RoundedCorners.
     */
    public void loadRoundedImageCorner(String url, ImageView imgView, ProgressWheel mProgressWheel, int radius) {
        mProgressWheel.setVisibility(View.VISIBLE);
        Glide.with(imgView.getContext())
                .asDrawable()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide calls the listener on the main thread, so changing view visibility
                        // here is allowed.
                        mProgressWheel.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(imgView);

    }

    /**
     * This overload uses Glide's default disk caching and no transform. imgView becomes visible
     * only on success, and on failure the wheel stays shown.
     */
    public void loadImage(String url, ImageView imgView, ProgressWheel mProgressWheel) {
        mProgressWheel.setVisibility(View.VISIBLE);
        Glide.with(imgView.getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressWheel.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(imgView);

    }
}
