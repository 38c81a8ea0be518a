/*
 * Builds a pressable button in code from a tinted background, an icon and a label, and reports
 * presses to a ButtonClickListener. The constructors create nothing; setAttributes stores sizes,
 * margins, text, icon, id and listener, reads a two-entry drawable array, and then initialize adds
 * the children. The icon wrapper is child 0, with the icon centred inside it, and the label is
 * child 1, laid out to the right of the wrapper. The view is its own touch listener: a press swaps
 * in the second drawable and nudges both children down, and release restores them and reports the
 * id. Because onTouch reads mContext and mDrawable, setAttributes must run before the button is
 * touched.
 */
package com.syvinor.hindiapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;

import com.syvinor.hindiapp.R;

import app.util.LayoutParamsHelper;

import listener.ButtonClickListener;

import androidx.core.content.ContextCompat;

public class CustomButtonView2 extends RelativeLayout implements View.OnTouchListener {

    private Context mContext;
    /**
     * Two drawable resource ids from the array resource: index 0 is the resting background and
     * index 1 the pressed one.
     */
    private int[] mDrawable;
    private int mButtonHeight;
    private String mText;
    private int mImgIcon;
    /**
     * Becomes this view's id, which is the value passed to onButtonClick; mId * 10 becomes the
     * icon wrapper's id, which the label's RIGHT_OF rule refers to.
     */
    private int mId;
    private int mButtonWidth;
    private ButtonClickListener mClickListener;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    public CustomButtonView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomButtonView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtonView2(Context context) {
        super(context);
    }


    /**
     * The children are added in a fixed order, wrapper first and label second, because onTouch
     * reaches them as getChildAt(0) and getChildAt(1).
     */
    private void initialize() {

        // The label's pixel size is 30% of the button height; with a height of 100 px it is 30 px,
        // passed on as COMPLEX_UNIT_PX.
        float textSize=mButtonHeight*0.3F;

        this.setOnTouchListener(this);
        this.setId(mId);

        this.setBackground(ContextCompat.getDrawable(mContext, mDrawable[0]));

        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(this,mButtonWidth,mButtonHeight
                ,leftMargin,topMargin,rightMargin,bottomMargin,0);

        RelativeLayout mImageWrapper=new RelativeLayout(mContext);
        this.addView(mImageWrapper);

        // The wrapper's size follows the button height (with height 100 px it gives 81 and 89 px);
        // its offsets are 2.2% of the width and 3.8% of the height.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mImageWrapper,(int) (mButtonHeight*0.81F),(int) (mButtonHeight*0.89F)
                ,(int) (mButtonWidth*0.022F)
                ,(int) (mButtonHeight*0.038F),0,0
                ,0,0,0,0);

        // The wrapper needs an id so the label below can be placed RIGHT_OF it.
        mImageWrapper.setId(mId *10);

        ImageView mImage=new ImageView(mContext);
        mImage.setBackground(ContextCompat.getDrawable(mContext, mImgIcon));
        mImageWrapper.addView(mImage);

        // The icon is a square half the button height, centred in the wrapper by CENTER_IN_PARENT.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mImage,(int) (mButtonHeight*0.5F),(int) (mButtonHeight*0.5F)
                ,
                0,
                0,0,0
                ,RelativeLayout.CENTER_IN_PARENT,0,0,0);

        CustomTextView buttonText = new CustomTextView(mContext);
        TextViewCompat.setTextAppearance(buttonText, R.style.CustomTextStyle);
        buttonText.setText(mText);
        buttonText.setTextColor(ContextCompat.getColor(mContext,android.R.color.white));
        buttonText.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        buttonText.setGravity(Gravity.CENTER_VERTICAL);


        this.addView(buttonText);
        // The label's box is derived from the button size; for a 300 x 100 button this gives 198 x
        // 88 px with an 18 px offset, centred vertically and to the right of the wrapper.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(buttonText,((int) (mButtonWidth/(float)1.51))
                ,((int) (mButtonHeight/(float)1.127))
                ,((int) (mButtonWidth/(float)16.6))
                ,0,0,0,RelativeLayout.CENTER_VERTICAL,0,RelativeLayout.RIGHT_OF,mImageWrapper.getId());

    }

    /**
     * Set when the finger slides outside the button, so that the ACTION_UP which follows gives no
     * click; every ACTION_DOWN clears it.
     */
    private boolean ignore=false;
    /**
     * The button's bounds in its parent's coordinates, captured on ACTION_DOWN for the slide-out
     * test in ACTION_MOVE.
     */
    private Rect rect;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // Left, top, right and bottom are parent coordinates, so ACTION_MOVE converts the
                // touch point into the same space before it compares.
                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                        v.getBottom());
                ignore=false;
                v.setBackground(ContextCompat.getDrawable(mContext, mDrawable[1]));


                ViewGroup vg = (ViewGroup) v;
                // setY sets the drawn position, so top plus an offset moves each child off its
                // layout slot; with a height of 100 px the shift is about 7 px, and setting Y back
                // to getTop() undoes it.
                int previousY=vg.getChildAt(1).getTop();

                vg.getChildAt(0).setY(vg.getChildAt(0).getTop()+(mButtonHeight/14.3F));
                vg.getChildAt(1).setY(previousY+(mButtonHeight/14.3F));


                // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events are
                // then delivered to this listener.
                return true;
            case MotionEvent.ACTION_UP:

                        // The slide-out in ACTION_MOVE has already restored the look, so nothing
                        // is left to undo and no click is sent.
                        if(ignore)
                            return false;

                        v.setBackground(ContextCompat.getDrawable(mContext, mDrawable[0]));

                ViewGroup meVg = (ViewGroup) v;
                int meVgPreviousY=meVg.getChildAt(1).getTop();

                // Restores both children to their laid-out tops.
                meVg.getChildAt(0).setY(meVg.getChildAt(0).getTop());
                meVg.getChildAt(1).setY(meVgPreviousY);

                // The listener receives mId, because setAttributes gave this view that id.
                mClickListener.onButtonClick(v.getId());

                            return true;
            case MotionEvent.ACTION_MOVE:

                // event.getX/getY are relative to the view, so adding its left and top gives
                // parent coordinates comparable with rect.
                if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop()
                        + (int) event.getY())) {
                    v.setBackground(ContextCompat.getDrawable(mContext, mDrawable[0]));

                    ViewGroup moveVg = (ViewGroup) v;
                    int top=moveVg.getChildAt(1).getTop();

                    moveVg.getChildAt(0).setY(moveVg.getChildAt(0).getTop());
                    moveVg.getChildAt(1).setY(top);

                    ignore=true;
                    // Returning false here leaves ignore set, so the release that follows does
                    // nothing.
                    return false;
                }
                // Moves inside the bounds fall through to return true and keep the pressed state.
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture over: the press ends without a click.
                v.setBackground(ContextCompat.getDrawable(mContext, mDrawable[0]));
                ((ViewGroup) v).getChildAt(0).setY(((ViewGroup) v).getChildAt(0).getTop());
                ((ViewGroup) v).getChildAt(1).setY(((ViewGroup) v).getChildAt(1).getTop());
                return false;
        }

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * mDrawableArray names an array resource; entries 0 and 1 are read as resource ids, and a
     * missing entry yields 0. Each call ends in initialize, which adds a new wrapper and label.
     */
    public void setAttributes(Context mContext, int mButtonWidth, int mButtonHeight,
                              ButtonClickListener mClickListener, int mImgIcon, int mId, String mText,
                              int mDrawableArray, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {

        this.mContext = mContext;
        this.mButtonHeight = mButtonHeight;
        this.mButtonWidth = mButtonWidth;
        this.mClickListener = mClickListener;
        this.mText = mText;
        this.mImgIcon=mImgIcon;
        this.mId = mId;

        TypedArray typedArray = mContext.getResources().obtainTypedArray(mDrawableArray);
        mDrawable=new int[2];
        mDrawable[0] = typedArray.getResourceId(0, 0);
        mDrawable[1] = typedArray.getResourceId(1, 0);

        // The TypedArray is recycled once both ids have been copied into mDrawable.
        typedArray.recycle();

        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;

        initialize();
    }
}
