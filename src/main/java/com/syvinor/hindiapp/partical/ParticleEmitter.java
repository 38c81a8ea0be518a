package com.syvinor.hindiapp.partical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import modifier.ParticleModifier;

/**
 * A small particle system: oneShot places a layer over the parent view, draws its particles
 * (copies of one bitmap) there while a ValueAnimator runs for their lifetime, then removes the
 * layer. Speeds are in dp per ms, acceleration in dp per ms squared, rotation speed in degrees
 * per second. Build one emitter per burst:
 * {@code new ParticleEmitter(..).setSpeedByComponentsRange(..).setFadeOut(..).oneShot(x, y, n)}.
 */
public class ParticleEmitter {

    /** Layer order: the particle layer is added as the parent's last child, over its siblings. */
    public static final int LAYER_ON_TOP = 1;
    /** Layer order: the particle layer is added as the parent's first child, under its siblings. */
    public static final int LAYER_BEHIND = 0;

    private static final Random RANDOM = new Random();

    private final Activity mActivity;
    private final int mMaxParticles;
    private final Bitmap mBitmap;
    private final long mTimeToLive;
    @IdRes
    private final int mParentViewId;
    private final int mLayerOrder;
    private final float mDpToPx;

    private float mSpeedMinX, mSpeedMaxX, mSpeedMinY, mSpeedMaxY;
    private float mAccelerationX, mAccelerationY;
    private int mRotationMin, mRotationMax;
    private float mRotationSpeed;
    private long mFadeOutMs;
    private final List<ParticleModifier> mModifiers = new ArrayList<>();

    /**
     * One particle's state, recomputed on every frame from its start values and its age.
     * Modifiers may change scale and alpha.
     */
    public static class Particle {
        public float x;
        public float y;
        public float scale = 1f;
        public int alpha = 255;
        public float rotation;

        final float startX, startY, speedX, speedY, startRotation;

        Particle(float startX, float startY, float speedX, float speedY, float startRotation) {
            this.startX = startX;
            this.startY = startY;
            this.speedX = speedX;
            this.speedY = speedY;
            this.startRotation = startRotation;
        }
    }

    /**
     * @param maxParticles the most particles one shot emits
     * @param timeToLive   each particle's lifetime in ms
     * @param parentViewId the view the particles are drawn over (a ViewGroup; otherwise the
     *                     activity's content view is used)
     * @param layerOrder   LAYER_ON_TOP or LAYER_BEHIND
     */
    public ParticleEmitter(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive, @IdRes int parentViewId, int layerOrder) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mBitmap = bitmap;
        mTimeToLive = timeToLive;
        mParentViewId = parentViewId;
        mLayerOrder = layerOrder;
        mDpToPx = activity.getResources().getDisplayMetrics().density;
    }

    /** Each particle's speed gets a random x component in [minX, maxX] and y in [minY, maxY]. */
    public ParticleEmitter setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        mSpeedMinX = speedMinX * mDpToPx;
        mSpeedMaxX = speedMaxX * mDpToPx;
        mSpeedMinY = speedMinY * mDpToPx;
        mSpeedMaxY = speedMaxY * mDpToPx;
        return this;
    }

    /** A constant acceleration; the angle is in degrees, 0 pointing right and 90 down. */
    public ParticleEmitter setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        mAccelerationX = (float) (acceleration * Math.cos(radians)) * mDpToPx;
        mAccelerationY = (float) (acceleration * Math.sin(radians)) * mDpToPx;
        return this;
    }

    /** Each particle starts at a random angle in [min, max] degrees. */
    public ParticleEmitter setInitialRotationRange(int minAngle, int maxAngle) {
        mRotationMin = minAngle;
        mRotationMax = maxAngle;
        return this;
    }

    public ParticleEmitter setRotationSpeed(float degreesPerSecond) {
        mRotationSpeed = degreesPerSecond;
        return this;
    }

    /** Particles fade from opaque to transparent over the last milliseconds of their life. */
    public ParticleEmitter setFadeOut(long milliseconds) {
        mFadeOutMs = milliseconds;
        return this;
    }

    public ParticleEmitter addModifier(ParticleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Emits numParticles (at most maxParticles) at x, y in the parent view's coordinates. Does
     * nothing without a bitmap, a parent or while the activity is finishing.
     */
    public void oneShot(int x, int y, int numParticles) {
        if (mBitmap == null || mBitmap.isRecycled() || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        ViewGroup parent = findParent();
        if (parent == null) {
            return;
        }
        int count = Math.min(numParticles, mMaxParticles);
        List<Particle> particles = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            particles.add(new Particle(x, y,
                    random(mSpeedMinX, mSpeedMaxX), random(mSpeedMinY, mSpeedMaxY),
                    random(mRotationMin, mRotationMax)));
        }
        final ParticleLayer layer = new ParticleLayer(mActivity, mBitmap, particles);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mLayerOrder == LAYER_BEHIND) {
            parent.addView(layer, 0, params);
        } else {
            parent.addView(layer, params);
        }
        update(particles, 0);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mTimeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            if (mActivity.isDestroyed() || mBitmap.isRecycled()) {
                animation.cancel();
                return;
            }
            update(particles, animation.getCurrentPlayTime());
            layer.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup layerParent = (ViewGroup) layer.getParent();
                if (layerParent != null) layerParent.removeView(layer);
            }
        });
        animator.start();
    }

    private ViewGroup findParent() {
        View view = mActivity.findViewById(mParentViewId);
        if (view instanceof ViewGroup) return (ViewGroup) view;
        view = mActivity.findViewById(android.R.id.content);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /**
     * Moves, turns and fades each particle to its state at the given age, then applies the
     * modifiers.
     */
    private void update(List<Particle> particles, long age) {
        for (Particle p : particles) {
            p.x = p.startX + p.speedX * age + mAccelerationX * age * age / 2f;
            p.y = p.startY + p.speedY * age + mAccelerationY * age * age / 2f;
            p.rotation = p.startRotation + mRotationSpeed * age / 1000f;
            long remaining = mTimeToLive - age;
            p.alpha = (mFadeOutMs > 0 && remaining < mFadeOutMs)
                    ? (int) (255 * Math.max(0, remaining) / mFadeOutMs) : 255;
            for (ParticleModifier modifier : mModifiers) {
                modifier.apply(p, age);
            }
        }
    }

    private static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /**
     * The view the particles are drawn on, each centred on its position. It takes no touches.
     */
    private static class ParticleLayer extends View {

        private final Bitmap mBitmap;
        private final List<Particle> mParticles;
        private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        ParticleLayer(Context context, Bitmap bitmap, List<Particle> particles) {
            super(context);
            mBitmap = bitmap;
            mParticles = particles;
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap.isRecycled()) return;
            float halfWidth = mBitmap.getWidth() / 2f;
            float halfHeight = mBitmap.getHeight() / 2f;
            for (Particle p : mParticles) {
                mPaint.setAlpha(p.alpha);
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                canvas.drawBitmap(mBitmap, -halfWidth, -halfHeight, mPaint);
                canvas.restore();
            }
        }
    }
}
