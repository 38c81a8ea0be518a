package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ArrayRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.syvinor.hindiapp.R;

import listener.ButtonClickListener;

/**
 * A text button drawn from a two-drawable array: child 0 is the background image and child 1 the
 * label. While pressed, it swaps to the pressed drawable and shifts the label down. On release it
 * reports its own id (the layout id) to mClickListener. The constructors build nothing, so
 * setAttributes must be called before use. Unlike CustomButtonView2 it leaves its own layout
 * params to the caller; with WRAP_CONTENT it takes the size given to setAttributes.
 */
public class CustomButtonView extends RelativeLayout implements View.OnTouchListener {

    private Context mContext;
    private int[] mDrawable;
    private int mButtonWidth;
    private int mButtonHeight;
    private String mText;
    private float mTextSize;
    private ButtonClickListener mClickListener;
    private ImageView mButtonBg;
    private CustomTextView mButtonText;

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtonView(Context context) {
        super(context);
    }

    /**
     * Builds the background and the label once. Later calls only restyle them, so setAttributes
     * can be called again, for example when a dialog is laid out a second time.
     */
    private void initialize() {
        this.setOnTouchListener(this);

        if (mButtonBg == null) {
            mButtonBg = new ImageView(mContext);
            mButtonBg.setScaleType(ImageView.ScaleType.FIT_XY);
            this.addView(mButtonBg);

            mButtonText = new CustomTextView(mContext);
            TextViewCompat.setTextAppearance(mButtonText, R.style.CustomTextStyle);
            mButtonText.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            mButtonText.setGravity(Gravity.CENTER);
            mButtonText.setMaxLines(1);
            // Child 1 must stay the label: callers read it with getChildAt(1) to measure the text.
            this.addView(mButtonText);
        }
        mButtonText.setText(mText);
        refreshViews();
    }

    /**
     * Applies the size, the normal drawable and the text size to both children.
     */
    private void refreshViews() {
        mButtonBg.setImageDrawable(getStateDrawable(0));
        mButtonBg.setLayoutParams(new RelativeLayout.LayoutParams(mButtonWidth, mButtonHeight));

        // The label spans the whole button and centres its text in it.
        mButtonText.setLayoutParams(new RelativeLayout.LayoutParams(mButtonWidth, mButtonHeight));
        mButtonText.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mButtonText.setTranslationY(0);
    }

    /**
     * Only the first two entries are read: [0] normal and [1] pressed. A missing entry gives
     * resource id 0.
     */
    private void readDrawables(@ArrayRes int mDrawableArray) {
        TypedArray typedArray = mContext.getResources().obtainTypedArray(mDrawableArray);
        mDrawable = new int[2];
        mDrawable[0] = typedArray.getResourceId(0, 0);
        mDrawable[1] = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * 0 is the normal drawable and 1 the pressed one. An unset entry draws nothing.
     */
    private Drawable getStateDrawable(int state) {
        return mDrawable[state] != 0 ? ContextCompat.getDrawable(mContext, mDrawable[state]) : null;
    }

    private boolean ignore = false;
    private Rect rect;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // The press-time bounds are in parent coordinates, so move events add
                // getLeft/getTop to the touch point before comparing.
                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                ignore = false;
                mButtonBg.setImageDrawable(getStateDrawable(1));
                // The label drops by height / 14.3, e.g. 7 px on a 100 px button.
                mButtonText.setTranslationY(mButtonHeight / 14.3F);
                return true;

            case MotionEvent.ACTION_UP:
                // Once the finger has left the bounds, release does not click. The flag is only
                // cleared by the next ACTION_DOWN.
                if (ignore)
                    return false;
                releaseState();
                if (mClickListener != null)
                    mClickListener.onButtonClick(getId());
                return true;

            case MotionEvent.ACTION_MOVE:
                // Leaving the bounds cancels the press. Moving back inside does not restore it.
                if (!ignore && !rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    releaseState();
                    ignore = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                releaseState();
                ignore = true;
                return false;
        }

        return true;
    }

    private void releaseState() {
        mButtonBg.setImageDrawable(getStateDrawable(0));
        mButtonText.setTranslationY(0);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * mTextSize is in px. A null context (a dialog not attached yet) falls back to the view's own.
     */
    public void setAttributes(Context mContext, int mButtonWidth, int mButtonHeight,
                              ButtonClickListener mClickListener, String mText,
                              @ArrayRes int mDrawableArray, float mTextSize) {
        this.mContext = mContext != null ? mContext : getContext();
        this.mButtonWidth = mButtonWidth;
        this.mButtonHeight = mButtonHeight;
        this.mClickListener = mClickListener;
        this.mText = mText;
        this.mTextSize = mTextSize;

        readDrawables(mDrawableArray);
        initialize();
    }

    /**
     * Resizes a button built by setAttributes, for example when its label needs more width, and
     * swaps its drawables. The label and listener stay.
     */
    public void setViewParams(int mButtonWidth, int mButtonHeight, @ArrayRes int mDrawableArray, int mTextSize) {
        this.mButtonWidth = mButtonWidth;
        this.mButtonHeight = mButtonHeight;
        this.mTextSize = mTextSize;

        readDrawables(mDrawableArray);
        refreshViews();
    }
}
