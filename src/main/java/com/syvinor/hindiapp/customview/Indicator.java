/*
 * A Drawable base for animated indicators: subclasses draw in draw(Canvas, Paint) and supply their
 * ValueAnimators through onCreateAnimators. Every frame goes through one anti-aliased paint, which
 * also takes the alpha and colour filter. start creates the animators on first call and starts
 * them, and stop ends them. Subclasses size shapes from the bounds via getWidth and getHeight, and
 * call postInvalidate to redraw.
 */
package com.syvinor.hindiapp.customview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Base of the animated loading indicators such as LineScaleIndicator: a Drawable that draws with
 * one paint, runs the animators its subclass creates and redraws on their updates.
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ValueAnimator> mAnimators;

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        animator.addUpdateListener(updateListener);
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void start() {
        // The list is created once and reused, so a stop followed by start resumes the same
        // animators.
        if (mAnimators == null) {
            mAnimators = onCreateAnimators();
        }
        for (ValueAnimator animator : mAnimators) {
            // Skipping started animators keeps a repeated start from restarting them.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        if (mAnimators != null) {
            for (ValueAnimator animator : mAnimators) {
                // end jumps each animator to its final value.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Only the first animator is checked, so an empty list reports false.
        return mAnimators != null && !mAnimators.isEmpty() && mAnimators.get(0).isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
