/*
 * Sets up a text view whose line spacing and text size are adjusted for Tamil, and can switch to a
 * bundled rounded font when asked to from XML. The attribute constructor reads the layout
 * attribute before applying line spacing, and it records whether the device runs Android Q or
 * later, which setTextSize reads to pick its Tamil shrink factor. setAutoTextSize fixes a base
 * size and then enables uniform autosizing between bounds derived from that size. setShadow
 * derives a downward shadow offset from the current text size.
 */
package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.display.DensityHelper;
import app.display.Logger;
import app.locale.LocaleSettings;
import app.ui.ids.StyleableIds;

import com.syvinor.hindiapp.R;

public class CustomTextView extends AppCompatTextView {
    private static final String tag = "CustomTextView";

    private boolean isVideoLangChange = false;
    private boolean isBuildVersionQ = false;
    boolean mNegativeLineSpacing;

    private StaticLayout mStaticLayout;

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    /**
     * The line-spacing multiplier is 1.2 when the locale language is "ta" and 1.1 otherwise, with
     * no extra spacing added.
     */
    private void init() {
        if (LocaleSettings.getLocaleLanguage().equals("ta")) {
            setLineSpacing(0, 1.2f);
        } else {
            setLineSpacing(0, 1.1f);
        }
    }

    /**
     * Convert Dp to Pixel
     */
    public static float convertDpToPixel(Context context, float mValueInDp) {
        // Scales by densityDpi / 160, so on a 480 dpi screen 10 dp becomes 30 px.
        return mValueInDp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Convert Pixel to Dp
     */
    public static float convertPixelsToDp(Context context, float mValueInPixels) {
        return mValueInPixels / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public void setAutoTextSize(int pUnit, float pSize) {
        int textSize = (int) pSize;

        // reduce the font size to accommodate the tamil text
        if (LocaleSettings.getLocaleLanguage().equals("ta"))
            textSize = (int) (pSize * 0.963f );
        Logger.debug(tag, "setTypefaces Display language sizes "+textSize);
        // This calls the superclass directly, so the Q-specific factor in the override below is
        // not applied here.
        super.setTextSize(pUnit, textSize);
        //this will give minimum size to set max text
        float minSizeDp =DensityHelper.Companion.pxToDp(getContext(), (float) (textSize * 0.1));
        // The lower autosize bound is 10% of the size, floored at 1 dp so autosize never gets a
        // zero minimum.
        if (minSizeDp < 1f){
            minSizeDp =1f;
        }
        float maxSizeDp =DensityHelper.Companion.pxToDp(getContext(), textSize);
        // If the size converts to 1 dp or less, the upper bound becomes 10 dp instead.
        if (maxSizeDp<=1f){
            maxSizeDp =10f;
        }
        // 1 dp, the step granularity in the autosize (given in dp like the bounds)
        float stepDp=1f;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                (int)minSizeDp,
                (int)maxSizeDp,
                (int) stepDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    public void setShadow(@ColorInt int pColor) {
       float textSize = this.getTextSize();
       float radius= 0.08f*textSize;
       // The vertical shadow offset is 7.5% of the text size in pixels, so 40 px text casts a 3 px
       // shadow.
       float dy    = 0.075f*textSize;
        Logger.info("CustomTextSize","txtSize "+textSize);
        Logger.info("CustomTextSize","radius "+radius);
        Logger.info("CustomTextSize","dy "+dy);
        setShadowLayer(1f, 0f, dy, pColor);
    }

    //for setting the update line spacing
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reading the attributes first sets isBuildVersionQ before any later setTextSize call; the
        // one-argument constructor skips this, so there the flag stays false.
        init(attrs);
        init();
    }

    public void setText(String pText) {
        super.setText(pText);
    }

    @Override
    public void setTextSize(int pUnit, float pSize) {
        int textSize = (int) pSize;
        // For Tamil, a size of 40 becomes 34 on Q and later (0.87) and 38 otherwise (0.963),
        // truncated to whole units.
        if (LocaleSettings.getLocaleLanguage().equals("ta")) {
            if (isBuildVersionQ)
                textSize = (int) (pSize * 0.87f);
            else
                textSize = (int) (pSize * 0.963f);
        }
        Logger.debug(tag, "setTypefaces Display language sizes "+textSize);
        super.setTextSize(pUnit, textSize);
    }

    private void init(AttributeSet attrs){
        TypedArray array=getContext().obtainStyledAttributes(attrs,StyleableIds.CustomTextView, 0, 0);
        if(array!=null) {
            // Index 0 of the styleable array is the flag that turns on the rounded font; it
            // defaults to false when absent.
            isVideoLangChange = array.getBoolean(0,isVideoLangChange);
            array.recycle();
        }

        if (isVideoLangChange) {
            // This checks getLanguage() against "tamil", unlike the size and spacing code, which
            // checks getLocaleLanguage() against "ta".
            if (LocaleSettings.getLanguage().equals("tamil")) {
                Logger.debug(tag, "setTypefaces tamil");
                setTypeface(ResourcesCompat.getFont(getContext(), R.font.vagroundedblackssibold), Typeface.BOLD);
            }
            else {
                Logger.debug(tag, "setTypefaces others");
                setTypeface(ResourcesCompat.getFont(getContext(), R.font.vagroundedblackssibold), Typeface.NORMAL);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isBuildVersionQ = true;
        }
        else {
            isBuildVersionQ = false;
        }
    }
}
