/*
 * Builds an overlay that highlights a target view and points a hand image at it. setParams draws
 * the target into a bitmap and places that snapshot where the target sits. It also puts a caption
 * and the hand just below the snapshot, and routes taps on the overlay or the snapshot to
 * ParentLoginCallback. setScaleAnimation and setAnimation then animate the hand, and their end
 * listeners hand control to FrameCallback or DemoCallback. The cached target geometry in the view*
 * fields is shared by loadBitmapFromView and setParams, so loadBitmapFromView must run before
 * those fields are used for layout.
 */
package com.syvinor.hindiapp.customview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.ScreenMetrics
import androidx.core.content.ContextCompat

class CustomHandAnimation : RelativeLayout, ViewTreeObserver.OnGlobalLayoutListener {

    var handanim: ImageView? = null
    private var mCallback: ParentLoginCallback? = null
    /**
     * Cached size and position of the target view, in pixels. They are only refreshed while width
     * or height is zero or less, so later calls reuse the first values.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var viewTop = 0
    /**
     * Right edge of the root view; subtracting viewRight gives the target's gap from the right
     * side.
     */
    private var viewParentRight = 0
    private var viewRight = 0
    private var mCallContinously: FrameCallback? = null
    private var mDemo: DemoCallback? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Only registers a one-shot listener, which removes itself after its first global layout. Its
     * values therefore land later, not before the caller's next line.
     */
    private fun getGlobalPos(view: View) {
        val vto = view.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val location = intArrayOf(1, 2)
                    view.getLocationInWindow(location)
                    viewWidth = location[0]
                    viewHeight = location[1]
                    vto.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    private fun init() {
        View.inflate(context, R.layout.parent_instruct_hand_animation, this)
        handanim = findViewById<View>(R.id.hand_anim) as ImageView
    }

    /**
     * Fills the geometry cache from v when it is empty and renders v at that size onto an
     * ARGB_8888 canvas. If the width is still 0, it falls back to a 100x120 bitmap.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = v.width
            viewHeight = v.height
            viewTop = v.top
            // Example: root right 1080 and target right 900 give the 180px right margin used in
            // setParams.
            viewParentRight = v.getRootView().getRight()
            viewRight = v.right
        }
        if (viewWidth == 0) {
            viewHeight = 120
            viewWidth = 100
        }
        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)

        return bitmap
    }

    /**
     * Drops the end-alignment and horizontal-centering rules from the hand's layout params.
     */
    fun RemoveRule() {
        LayoutParamsHelper.removeRule(handanim, RelativeLayout.ALIGN_PARENT_END);
        LayoutParamsHelper.removeRule(handanim, RelativeLayout.CENTER_HORIZONTAL);
    }

    override fun onGlobalLayout() {
    }

    fun setAnimation(duration: Long, repeatCount: Int, startSize: Float) {
        // Pivots of 0.5 RELATIVE_TO_SELF scale about the hand's centre. With startSize 0.8 it
        // grows from 80% to full size, and REVERSE makes each repeat run back the other way.
        val scaleAnimation = ScaleAnimation(startSize, 1.0f, startSize, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        // Keeps the hand at the scale of the last frame once the animation stops.
        scaleAnimation.setFillAfter(true)
        scaleAnimation.setDuration(duration)
        scaleAnimation.setRepeatMode(Animation.REVERSE)
        scaleAnimation.setRepeatCount(repeatCount)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(arg0: Animation?) {
            }

            override fun onAnimationRepeat(arg0: Animation?) {
            }

            override fun onAnimationEnd(arg0: Animation?) {
                // Fires once, after all repeats finish; the animation is then cancelled.
                mDemo?.doHandAnim()
                arg0?.cancel();
            }
        })

        handanim?.setAnimation(scaleAnimation)
    }

    fun setCallBack(callBack: ParentLoginCallback?) {
        mCallback = callBack
    }

    fun setDemoCallBack(callBack: DemoCallback?) {
        mDemo = callBack
    }

    fun setFrameCallBack(callBack: FrameCallback?) {
        mCallContinously = callBack
    }

    fun setHandAnimation(marginTop: Int, marginRight: Int, resId: Int, handAnimHeight: Int) {
        val drawable = ContextCompat.getDrawable(context, resId)
        handanim?.setBackground(drawable)
        // Keeps the drawable's aspect ratio: height 300 with intrinsic 200 high by 100 wide gives
        // width 150.
        val width = handAnimHeight.toFloat() / drawable!!.intrinsicHeight * drawable.intrinsicWidth
        LayoutParamsHelper.initParams(handanim, width.toInt(), handAnimHeight, marginRight, marginTop)
        RemoveRule()
    }

    fun setParams(view: View) {
        // getGlobalPos must be registered before loadBitmapFromView fills the cache below.
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_transparent))
        getGlobalPos(view)
        findViewById<RelativeLayout>(R.id.dummy_total_lyt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCallback?.onParentLoginClicked()
            }
        })

        val snapshot = BitmapDrawable(context.resources, loadBitmapFromView(view))
        val dummypopimage: View = ImageView(context)
        addView(dummypopimage)
        dummypopimage.setBackground(snapshot)
        // Pins the snapshot to the parent's end edge, at the target's top and right gap, so it
        // covers the real view.
        LayoutParamsHelper.setRelativeLayoutParams(dummypopimage, viewWidth, viewHeight, 0, viewTop, viewParentRight - viewRight, 0, RelativeLayout.ALIGN_PARENT_END);

        val dummymanage = findViewById<CustomTextView>(R.id.dummy_manage_txt)
        dummymanage?.setVisibility(View.VISIBLE)
        // Caption size follows the target height: 120px gives 27.6px text.
        findViewById<CustomTextView>(R.id.dummy_manage_txt).setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHeight * 0.23f)

        LayoutParamsHelper.setRelativeLayoutParams(findViewById<CustomTextView>(R.id.dummy_manage_txt), ScreenMetrics.Width / 2, 0, 0, viewHeight + viewTop)

        handanim?.visibility = View.VISIBLE
        val handdrawable = ContextCompat.getDrawable(context, R.drawable.ic_medium_hand)
        // Hand is 20% of screen height with the drawable's ratio kept: 1920 gives 384 high, and a
        // 200x150 drawable gives 288 wide.
        val handheight = ScreenMetrics.Height * 0.20
        val newhandWidth = handheight / handdrawable!!.intrinsicHeight * handdrawable.intrinsicWidth
        handanim?.setBackground(handdrawable)
        val animParams: RelativeLayout.LayoutParams = handanim?.getLayoutParams() as RelativeLayout.LayoutParams
        animParams.width = newhandWidth.toInt()
        animParams.height = handheight.toInt()
        // Places the hand's top edge directly under the target.
        animParams.topMargin = viewHeight + viewTop
        if (ScreenMetrics.DeviceRatio < 1.5) {
            animParams.rightMargin = viewParentRight - viewRight
        } else {
            // On screens with ratio 1.5 or more, the hand shifts a further 10% of the target
            // width: 180 + 0.1*300 gives 210.
            animParams.rightMargin = (viewParentRight - viewRight + viewWidth * 0.1).toInt()
        }
        handanim?.setLayoutParams(animParams)

        dummypopimage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCallback?.onParentLoginClicked()
            }
        })
    }

    /**
     * Runs three stages in sequence: shrink to zero in 500ms, grow back to full size in 800ms,
     * then a 1800ms linear pulse. Each stage starts from the previous stage's end action.
     */
    fun setScaleAnimation(isHandAnimEnabled: Boolean) {
        handanim?.animate()?.scaleX(0f)?.scaleY(0f)?.setDuration(500)?.withEndAction {
            handanim?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(800)?.withStartAction {
                handanim?.visibility = View.VISIBLE
            }?.withEndAction {
                val set = AnimatorSet()
                // Six keyframes make five equal segments of about 360ms: two pulses down to 80%,
                // then a shrink to nothing.
                set.play(ObjectAnimator.ofFloat(handanim, View.SCALE_X, 1.0f, 0.8f, 1.0f, 0.8f, 1.0f, 0.0f)).with(ObjectAnimator.ofFloat(handanim, View.SCALE_Y, 1.0f, 0.8f, 1.0f, 0.8f, 1.0f, 0.0f))
                set.interpolator = LinearInterpolator()
                set.setDuration(1800)
                // The enclosing view is passed in so the listener can reach its frame callback.
                set.addListener(AnimationEndListener(this, isHandAnimEnabled))
                set.start()

            }
        }

    }

    class AnimationEndListener(private val handAnimation: CustomHandAnimation, private val doShowHandAnimation: Boolean) : Animator.AnimatorListener {

        override fun onAnimationStart(p0: Animator) {
        }

        /**
         * Starts the next cycle through FrameCallback. When the flag was true, it also records
         * that the first-time demo has been shown.
         */
        override fun onAnimationEnd(p0: Animator) {
            handAnimation.mCallContinously?.docontinousAnimWithDelay()
            if (doShowHandAnimation) {
                PreferenceData.getInstance().setBooleanData("DemoFirstTime", false)
            }

        }

        override fun onAnimationCancel(p0: Animator) {

        }

        override fun onAnimationRepeat(p0: Animator) {
        }
    }


    /**
     * Receives taps on the overlay background and on the snapshot.
     */
    interface ParentLoginCallback {
        fun onParentLoginClicked()
    }

    /**
     * Invoked after each full setScaleAnimation sequence ends.
     */
    interface FrameCallback {
        fun docontinousAnimWithDelay()
    }

    /**
     * Invoked after setAnimation's scale animation finishes all its repeats.
     */
    interface DemoCallback {
        fun doHandAnim()
    }
}
