package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syvinor.hindiapp.R;

import app.util.LayoutParamsHelper;

/**
 * This is a progress wheel widget.
 */
public class ProgressWheel extends ProgressBar {
    private int width = 100;
    private int height = 100;

    /**
     * This is resolved during field initialisation, before either constructor body runs.
     */
    private int rimColor = getResources().getColor(R.color.progress_rim_color);


    public ProgressWheel(Context context) {
        super(context);
    }

    /**
     * The constructor for the ProgressWheel
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        // Only this constructor applies the tint and the maximum. A view built from the context
        // alone keeps the default drawable colour.
        super(context, attrs);
        init();
    }

    /**
     * Apply the width and height as relative layout params
     */
    private void applySize() {
        // Only setSize calls this, after replacing the 100 x 100 defaults, so they never apply.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(this, width,  height);

    }

    /**
     * Tint the indeterminate drawable with the rim color
     */
    private void init() {
        // MULTIPLY tints the indeterminate drawable and ignores any determinate progress drawable.
        getIndeterminateDrawable().setColorFilter(rimColor, android.graphics.PorterDuff.Mode.MULTIPLY);
        setMax(100);
    }


    /**
     * Set the color of the progress wheel
     */

    public void setProgressColor(int pColor) {
        getIndeterminateDrawable().setColorFilter(pColor, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    public void setSize(int pWidth, int pHeight) {
        width = pWidth;
        height = pHeight;
        applySize();
    }


}
