package com.syvinor.hindiapp.utility;

import a1.q_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syvinor.hindiapp.customview.ProgressWheel;

import i1.u_2;

import x0.a_2;

public class GlideImageLoader extends GlideModuleConfiguration {
    private static GlideImageLoader mInstance;

    /**
     * Lazy singleton with no synchronization. Call it from a single thread.
     */
    public static GlideImageLoader getInstance() {
        if (mInstance == null)
            mInstance = new GlideImageLoader();
        return mInstance;
    }

    /**
     * Reads only the bounds, so no pixels are allocated. Returns {width, height}, and both are -1
     * when the resource cannot be decoded.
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
        v0.c_2.t(activity).t(resourceId).p0(imgView);
    }

    public void loadImage(String url, ImageView imageView) {
        // The view is made visible before loading starts, whatever the outcome.
        imageView.setVisibility(View.VISIBLE);
        v0.c_2.u(imageView.getContext())
                .v(url)
                .r0(new r1.g_2<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable q_2 e, Object model, s1.h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, s1.h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).p0(imageView);
    }

    /**
     * The progress wheel is shown first and hidden only in onResourceReady. On failure it stays
     * visible and imgView keeps its previous visibility. radius is passed unchanged to u_2.
     */
    public void loadRoundedImageCorner(String url, ImageView imgView, ProgressWheel mProgressWheel, int radius) {
        mProgressWheel.setVisibility(View.VISIBLE);
        v0.c_2.u(imgView.getContext())
                .o()
                .u0(url)
                .a(r1.h_2.g0(a1.j_2.a))
                .a(r1.h_2.e0(new u_2(radius)))
                .r0(new r1.g_2<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable q_2 e, Object model, s1.h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, s1.h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        mProgressWheel.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).p0(imgView);

    }

    /**
     * Same wheel handling as the rounded variant: the wheel is hidden only on success.
     */
    public void loadImage(String url, ImageView imgView, ProgressWheel mProgressWheel) {
        mProgressWheel.setVisibility(View.VISIBLE);
        v0.c_2.u(imgView.getContext())
                .v(url)
                .r0(new r1.g_2<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable q_2 e, Object model, s1.h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, s1.h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        mProgressWheel.setVisibility(View.GONE);
                        imgView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).p0(imgView);

    }
}
