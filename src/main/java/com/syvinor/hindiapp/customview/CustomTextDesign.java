/*
 * Shows a text label made of two stacked CustomTextViews: child 0 is the coloured display text and
 * child 1 is a white overlay that is used when a shadow is wanted. SetAttributes stores the text,
 * size, colour and shadow flag, then builds both children. SetSelectedColor and setTextAttributes
 * later restyle those children by index 0 and 1. setSingleLine has to come before SetAttributes,
 * because only the build step reads its flags.
 */
package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.display.Logger;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.utility.ScreenMetrics;

import androidx.core.content.ContextCompat;

public class CustomTextDesign extends RelativeLayout {
    private int mColor;
    private Context mContext;
    private String mText;
    private int mTextHeight;
    private Boolean isAlignCenter = true;
    private boolean isSingleLine = false;
    private boolean mShadow;

    public CustomTextDesign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextDesign(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomTextDesign(Context context) {
        super(context);
    }

    /**
     * Each call adds another pair of children. Later lookups by index 0 and 1 reach only the first
     * pair.
     */
    private void initialize() {
        // The same value is used for both the shadow blur radius and its downward offset.
        int settingShadow = ScreenMetrics.DeviceScreenSize.equals("large") ? 5 : 3;
        CustomTextView dispTextView = new CustomTextView(mContext);
        TextViewCompat.setTextAppearance(dispTextView, R.style.CustomTextStyle);
        addView(dispTextView);
        Logger.log("CustomHomeTabHeader ", "SetSelectedColor getHeight = " + getHeight());
        dispTextView.setTextColor(mColor);
        dispTextView.setText(mText);
        dispTextView.setGravity(isAlignCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        dispTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHeight);
        dispTextView.setSingleLine(isSingleLine);
        dispTextView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) dispTextView.getLayoutParams();
        tvParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Pushes the text down by 9% of its size, for example 3 px at size 33.
        tvParams.topMargin = (int) (mTextHeight * 0.09);
        if (isAlignCenter)
            tvParams.addRule(CENTER_HORIZONTAL);

        dispTextView.setLayoutParams(tvParams);

        // Added even when shadow is off, so index 1 always exists for later restyling. Added last,
        // it draws above the display text. It is laid out like the display text either way, so
        // SetSelectedColor can turn it on later.
        CustomTextView shadowTextView = new CustomTextView(mContext);
        TextViewCompat.setTextAppearance(shadowTextView, R.style.CustomTextStyle);
        addView(shadowTextView);
        shadowTextView.setGravity(isAlignCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        shadowTextView.setSingleLine(isSingleLine);
        shadowTextView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowTextView.getLayoutParams();
        shadowParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (isAlignCenter)
            shadowParams.addRule(CENTER_HORIZONTAL);
        shadowTextView.setLayoutParams(shadowParams);
        if (isShadow()) {
            shadowTextView.setText(mText);
            shadowTextView.setTextColor(Color.WHITE);
            shadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHeight);
            dispTextView.setShadowLayer(settingShadow, 0, settingShadow, ContextCompat.getColor(getContext(), R.color.drop_shadow_color));
        }
    }

    /**
     * Same as the five-argument form with the shadow turned on.
     */
    public void SetAttributes(Context pContext, int pTextHeight, String str, int pColor) {

        mTextHeight = pTextHeight;
        mText = str;
        mColor = pColor;
        mContext = pContext;
        setShadow(true);
        initialize();
    }

    public void SetAttributes(Context pContext, int pTextHeight, String str, int pColor, boolean shadow) {
        mTextHeight = pTextHeight;
        mText = str;
        mColor = pColor;
        mContext = pContext;
        setShadow(shadow);
        initialize();
    }

    public boolean isShadow() {
        return mShadow;
    }

    public void setShadow(boolean isShadow) {
        this.mShadow = isShadow;
    }

    /**
     * Only takes effect if called before SetAttributes builds the children.
     */
    public void setSingleLine(boolean isSingleLine, boolean isAlignCenter) {
        this.isSingleLine = isSingleLine;
        this.isAlignCenter = isAlignCenter;
    }

    public void setTextAttributes(CustomTextDesign mTextDesign, String pText) {
        setTextAttributes(mTextDesign, pText, false);
    }

    /**
     * Works on mTextDesign's children, but the single-line size comes from this instance's
     * mTextHeight.
     */
    public void setTextAttributes(CustomTextDesign mTextDesign, String pText, boolean isSingleLineText) {

        CustomTextView dispTextView = (CustomTextView) mTextDesign.getChildAt(0);
        CustomTextView shadowTextView = (CustomTextView) mTextDesign.getChildAt(1);
        if (isSingleLineText) {
            dispTextView.setMaxLines(1);
            shadowTextView.setMaxLines(1);
            dispTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHeight);
            shadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHeight);
        }
        dispTextView.setText(pText);
        shadowTextView.setText(pText);

    }

    /**
     * The shadow flag is stored on this instance while the views changed are mTextDesign's;
     * CustomHomeTabHeader passes the same object for both. With the shadow off, the overlay is
     * hidden and the display text's shadow layer is cleared.
     */
    public void SetSelectedColor(CustomTextDesign mTextDesign, int pTextHeight, String pText, int pColor, boolean isShadow) {

        int settingShadow = ScreenMetrics.DeviceScreenSize.equals("large") ? 5 : 3;
        setShadow(isShadow);
        Logger.log("CustomHomeTabHeader ", "SetSelectedColor mShadow = " + isShadow);
        CustomTextView dispTextView = (CustomTextView) mTextDesign.getChildAt(0);
        dispTextView.setTextColor(pColor);
        dispTextView.setText(pText);

        dispTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTextHeight);
        CustomTextView shadowTextView = (CustomTextView) mTextDesign.getChildAt(1);
        if (isShadow()) {
            shadowTextView.setText(pText);
            shadowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTextHeight);
            shadowTextView.setTextColor(Color.WHITE);
            shadowTextView.setVisibility(View.VISIBLE);
            dispTextView.setShadowLayer(settingShadow, 0, settingShadow, ResourcesCompat.getColor(getResources(), R.color.drop_shadow_color, null));
        } else {
            shadowTextView.setVisibility(View.GONE);
            dispTextView.setShadowLayer(0, 0, 0, 0);
        }
    }

}
