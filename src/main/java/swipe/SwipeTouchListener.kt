package swipe

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns a horizontal fling on the views it is set on into onSwipeLeft (finger moving to the left)
 * or onSwipeRight. A null context gives a listener that consumes nothing.
 */
class SwipeTouchListener(context: Context?, callback: SwipeCallback) : View.OnTouchListener {

    interface SwipeCallback {
        fun onSwipeLeft()
        fun onSwipeRight()
    }

    private var mCallback: SwipeCallback? = callback
    private var mDetector: GestureDetector? =
        context?.let { GestureDetector(it, SwipeGestureListener(it) { mCallback }) }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        return mDetector?.onTouchEvent(event) ?: false
    }

    /**
     * Drops the callback and the detector; later touches are not consumed.
     */
    fun release() {
        mCallback = null
        mDetector = null
    }

    /**
     * A fling counts when it moves further sideways than up or down, past the touch slop, faster
     * than the minimum fling velocity. onDown is accepted so that the rest of the gesture arrives.
     */
    internal class SwipeGestureListener(context: Context, private val callback: () -> SwipeCallback?) :
        GestureDetector.SimpleOnGestureListener() {

        private val mMinDistance = ViewConfiguration.get(context).scaledTouchSlop * 2
        private val mMinVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            if (abs(dx) <= abs(dy) || abs(dx) < mMinDistance || abs(velocityX) < mMinVelocity) return false
            val listener = callback() ?: return false
            if (dx < 0) listener.onSwipeLeft() else listener.onSwipeRight()
            return true
        }
    }
}
