package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

/**
 * A CustomTextView whose text gets an outline in a second colour, drawn under the normal text so
 * the player's unlock hint stays readable over any video frame. No outline is drawn until
 * setOutLineColor is called.
 */
public class SubOutlineTextView extends CustomTextView {

    /**
     * The outline width as a fraction of the text size, e.g. 4.8 px for 40 px text.
     */
    private static final float OUTLINE_WIDTH_RATIO = 0.12f;

    @ColorInt
    private int mOutLineColor;
    private boolean mHasOutLine = false;
    private boolean mIsDrawing = false;

    public SubOutlineTextView(Context context) {
        super(context);
    }

    public SubOutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutLineColor(@ColorInt int outLineColor) {
        mOutLineColor = outLineColor;
        mHasOutLine = true;
        invalidate();
    }

    /**
     * onDraw switches the text colour twice per frame. Each switch would ask for a new frame, so
     * those requests are dropped while drawing.
     */
    @Override
    public void invalidate() {
        if (!mIsDrawing) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mHasOutLine) {
            super.onDraw(canvas);
            return;
        }
        mIsDrawing = true;
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();

        // First pass: the stroked text in the outline colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(getTextSize() * OUTLINE_WIDTH_RATIO);
        setTextColor(mOutLineColor);
        super.onDraw(canvas);

        // Second pass: the normal filled text on top.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        mIsDrawing = false;
    }
}
