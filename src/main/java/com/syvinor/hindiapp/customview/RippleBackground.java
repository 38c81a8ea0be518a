/*
 * Lays out a centred microphone icon with pulsing white circles behind it and a message line near
 * the bottom, all created in code from the screen size. init sizes the icon from the screen
 * height, sizes the ripple circles from the icon width, and builds one AnimatorSet that drives the
 * scale and alpha of every ripple view. startRippleAnimation and stopRippleAnimation toggle
 * animationRunning, and onClick reads that flag so a tap on the icon reaches the MicIconListener
 * only while no ripple is running. setText chooses between the normal prompt and a failure
 * message.
 */
package com.syvinor.hindiapp.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.Logger;
import androidx.core.content.ContextCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.utility.ScreenMetrics;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout implements View.OnClickListener {
    public interface MicIconListener {
        void MicClicked();
    }

    CustomTextView mMicTxt;
    private float rippleRadius = 100f;
    private int rippleDurationTime = 1000;
    /**
     * Each ripple view gets three animators, so two ripples give six animators in the set.
     */
    private int rippleAmount = 2;
    private float rippleScale = 5.0f;
    private boolean animationRunning = false;

    private RelativeLayout.LayoutParams rippleParams;
    private Paint paint;
    private ArrayList<RippleView> rippleViewList = new ArrayList<>();
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animatorList;
    MicIconListener micIconPressed;

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor no children are created at all.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        Drawable drawableMic = ContextCompat.getDrawable(getContext(), R.drawable.ic_mic_big);
        // The icon height is 1/8.6 of the screen height, and its width keeps the drawable's
        // aspect ratio. With a height of 1720, mMicIconHeight = 200, and a 90 x 120 drawable gives
        // mMicIconWidth = 150.
        int mMicIconHeight = (int) (ScreenMetrics.Height / 8.6);
        int mMicIconWidth = (int) ((float) mMicIconHeight / (drawableMic != null ? drawableMic.getIntrinsicHeight() : 0) * drawableMic.getIntrinsicWidth());

        // The default of 100 is replaced here, so the ripple size always follows the icon width.
        rippleRadius = mMicIconWidth;

        // The ripple views are squares 1.4 times the icon width, so a 150 px icon gives 210 px
        // ripples.
        int rippleSize = (int) (rippleRadius * 1.4);
        rippleParams = new LayoutParams(rippleSize,
                rippleSize);
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);

        Logger.debug("onResults ","DeviceMatrix.Height "+ ScreenMetrics.Height);
        Logger.debug("onResults ","DeviceMatrix.Width "+ ScreenMetrics.Width);
        Logger.debug("onResults ","rippleRadius "+ rippleRadius);
        Logger.debug("onResults ","DeviceMatrix.mMicIconHeight "+ mMicIconHeight);
        Logger.debug("onResults ","DeviceMatrix.mMicIconWidth "+ mMicIconWidth);

        //Animation
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorList = new ArrayList<>();

        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            rippleViewList.add(rippleView);

            final ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleX", 2.0f, rippleScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            // Each ripple is delayed by one whole duration more than the one before, so the second
            // circle lags the first by one second.
            scaleXAnimator.setStartDelay(i * rippleDurationTime);
            scaleXAnimator.setDuration(rippleDurationTime);
            animatorList.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleY", 2.0f, rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            scaleYAnimator.setStartDelay(i * rippleDurationTime);
            scaleYAnimator.setDuration(rippleDurationTime);
            animatorList.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator =
                    ObjectAnimator.ofFloat(rippleView, "Alpha", .3f, .1f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            alphaAnimator.setStartDelay(i * rippleDurationTime);
            alphaAnimator.setDuration(rippleDurationTime);
            animatorList.add(alphaAnimator);
        }
        // All six animators start together, and each one's own start delay staggers them.
        animatorSet.playTogether(animatorList);


        ImageView mMicIcon = new ImageView(getContext());
        // onClick uses the id 0 to recognise the icon, so no other child may be given that id.
        mMicIcon.setId(0);
        mMicIcon.setBackground(drawableMic);
        LayoutParams params = new LayoutParams(mMicIconWidth, mMicIconHeight);
        params.addRule(CENTER_IN_PARENT, TRUE);
        mMicIcon.setLayoutParams(params);
        mMicIcon.setOnClickListener(this);
        addView(mMicIcon);

        mMicTxt = new CustomTextView(getContext());
        mMicTxt.setTextColor(Color.WHITE);
        // This goes through CustomTextView.setTextSize, so Tamil shrinking applies: a 200 px icon
        // gives 72 px text, or 69 px in Tamil, because this view was built with the one-argument
        // constructor and its Q flag stays false.
        mMicTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMicIconHeight * 0.36f);
        mMicTxt.setGravity(Gravity.CENTER);
        LayoutParams mParamsTxt = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text box is 95% of the screen width and sits 9% of the screen height above the
        // bottom; a 1080 x 1720 screen gives 1026 px and 154 px.
        mParamsTxt.width = (int) ((ScreenMetrics.Width) * 0.95f);
        mParamsTxt.addRule(CENTER_HORIZONTAL, TRUE);
        mParamsTxt.bottomMargin = (int) ((ScreenMetrics.Height) * 0.09f);
        mParamsTxt.addRule(ALIGN_PARENT_BOTTOM);
        mMicTxt.setLayoutParams(mParamsTxt);
        addView(mMicTxt);
        setText(false);
    }

    public boolean isRippleAnimationRunning() {
        return animationRunning;
    }

    public void startRippleAnimation() {
        // The ripple views are created invisible, so they are shown here before the first start;
        // the guard keeps a second call from restarting the set.
        if (!isRippleAnimationRunning()) {
            for (RippleView rippleView : rippleViewList) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (isRippleAnimationRunning()) {
            // The ripple views are not hidden again here, and the flag is cleared so the icon
            // accepts taps once more.
            animatorSet.end();
            animationRunning = false;
        }
    }

    private class RippleView extends View {
        public RippleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle's diameter is the smaller side of the view, centred at (radius, radius),
            // which is the view's centre for the square ripple params.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius, paint);

        }
    }

    @Override
    public void onClick(View pView) {
        if (pView.getId() == 0) {
            // Taps are ignored while the ripple runs, and also when no listener has been set.
            if (micIconPressed != null && !isRippleAnimationRunning())
                micIconPressed.MicClicked();
        }
    }

    public void setListener(MicIconListener pListener) {
        micIconPressed = pListener;
    }

    public void setText(boolean pIsSecondChance) {
        // pIsSecondChance switches from the normal voice prompt to the failure message.
        String showMsg = pIsSecondChance ? getContext().getString(R.string.search_voice_failed_msg_1) :
                getContext().getString(R.string.search_voice_msg);
        mMicTxt.setText(showMsg);
    }
}
