package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that paints its own background: a top-to-bottom gradient of the bg colours with
 * filled circles on it, under the children. Circle positions are fractions of the view size, so
 * the pattern follows the screen. The setters only store their values; refresh redraws.
 */
public class CircledBgLayout extends RelativeLayout {

    /**
     * The pattern drawDefaultBg uses: x, y and radius fractions of each circle.
     */
    private static final float[][] DEFAULT_CIRCLES = {
            {0.060f, 0.150f, 0.160f},
            {0.300f, 0.950f, 0.220f},
            {0.620f, 0.080f, 0.140f},
            {0.900f, 0.420f, 0.180f},
            {0.970f, 0.960f, 0.120f},
            {0.480f, 0.560f, 0.060f}
    };

    private int[] mBgColors = {Color.WHITE};
    private List<CircleObj> mCircleObjs = new ArrayList<>();
    @ColorInt
    private int mShadowColor = Color.TRANSPARENT;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircledBgLayout(Context context) {
        super(context);
        init();
    }

    public CircledBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircledBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * One circle: its centre at (xFrac * width, yFrac * height) and a radius of rFrac times the
     * shorter side. A centre on an edge draws a part circle.
     */
    public static class CircleObj {
        final float xFrac;
        final float yFrac;
        final float rFrac;
        @ColorInt
        final int color;

        public CircleObj(float xFrac, float yFrac, float rFrac, @ColorInt int color) {
            this.xFrac = xFrac;
            this.yFrac = yFrac;
            this.rFrac = rFrac;
            this.color = color;
        }
    }

    /**
     * One colour fills the view; two or more make an even top-to-bottom gradient.
     */
    public CircledBgLayout setBgColors(int[] bgColors) {
        if (bgColors != null && bgColors.length > 0) {
            mBgColors = bgColors.clone();
        }
        return this;
    }

    public CircledBgLayout setCircleObjs(List<CircleObj> circleObjs) {
        mCircleObjs = circleObjs != null ? new ArrayList<>(circleObjs) : new ArrayList<>();
        return this;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * The home screen background: a flat colour and the default circle pattern in one colour,
     * each circle with a soft drop shadow.
     */
    public void drawDefaultBg(@ColorInt int bgColor, @ColorInt int shadowColor, @ColorInt int circleColor) {
        mShadowColor = shadowColor;
        List<CircleObj> circleObjs = new ArrayList<>();
        for (float[] circle : DEFAULT_CIRCLES) {
            circleObjs.add(new CircleObj(circle[0], circle[1], circle[2], circleColor));
        }
        setBgColors(new int[]{bgColor}).setCircleObjs(circleObjs).refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            if (mBgColors.length > 1) {
                mBgPaint.setShader(new LinearGradient(0, 0, 0, height, mBgColors, null, Shader.TileMode.CLAMP));
            } else {
                mBgPaint.setShader(null);
                mBgPaint.setColor(mBgColors[0]);
            }
            canvas.drawRect(0, 0, width, height, mBgPaint);

            float unit = Math.min(width, height);
            // The shadow falls 1% of the shorter side below each circle, blurred over 2%.
            if (mShadowColor != Color.TRANSPARENT) {
                mCirclePaint.setShadowLayer(unit * 0.02f, 0, unit * 0.01f, mShadowColor);
            } else {
                mCirclePaint.clearShadowLayer();
            }
            for (CircleObj circle : mCircleObjs) {
                mCirclePaint.setColor(circle.color);
                canvas.drawCircle(circle.xFrac * width, circle.yFrac * height, circle.rFrac * unit, mCirclePaint);
            }
        }
        super.onDraw(canvas);
    }
}
