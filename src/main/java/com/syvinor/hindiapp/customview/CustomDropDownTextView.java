package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The language dropdown of the home header and the settings screen. It is the same view as
 * CustomYTDropDownTextView, which already reads the CustomDropDownTextView attributes, under the
 * name the layouts use.
 */
public class CustomDropDownTextView extends CustomYTDropDownTextView {

    public CustomDropDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener type the hosts implement; setCallback takes it as an OnDropDownListener.
     */
    public interface DropDownCallback extends OnDropDownListener {
    }
}
