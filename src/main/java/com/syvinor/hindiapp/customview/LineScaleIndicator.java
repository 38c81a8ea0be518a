/*
 * Draws a loading indicator of five rounded vertical bars whose heights pulse one after another.
 * Each animator writes its bar's current vertical scale into scaleYFloats and requests a redraw,
 * and draw reads those values to scale each bar about the view's vertical centre.
 */
package com.syvinor.hindiapp.customview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class LineScaleIndicator extends Indicator {

    public static final float SCALE = 1.0f;
    // The current scaleY of each bar
    float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth() / 11;
        float translateY = getHeight() / 2;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // The width is split into 11 slots, and bar i is centred at (2 + 2i) slots minus half
            // a slot, so the centres fall at 1.5, 3.5, 5.5, 7.5 and 9.5 slot widths, with a
            // one-slot gap between bars.
            float translateXFinal = (2 + i * 2) * width - width / 2;
            canvas.translate(translateXFinal, translateY);
            canvas.scale(SCALE, scaleYFloats[i]);
            // Each bar spans 80% of the view height, from -height/2.5 to +height/2.5 around the
            // centre.
            RectF rectF = new RectF(-width / 2, -getHeight() / 2.5f, width / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            // Each bar shrinks to 40% height and back within one second, and -1 repeats it
            // indefinitely.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            // The start delays step by 100 ms, so the pulse travels from the leftmost bar to the
            // rightmost.
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
