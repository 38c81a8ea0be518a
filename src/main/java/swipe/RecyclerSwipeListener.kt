package swipe

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The same swipe recognition for a list: it watches the list's touches without taking them, so
 * scrolling and item taps still work. A null context gives a listener that sees nothing.
 */
class RecyclerSwipeListener(context: Context?, callback: SwipeTouchListener.SwipeCallback) :
    RecyclerView.OnItemTouchListener {

    private var mCallback: SwipeTouchListener.SwipeCallback? = callback
    private var mDetector: GestureDetector? =
        context?.let { GestureDetector(it, SwipeTouchListener.SwipeGestureListener(it) { mCallback }) }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        mDetector?.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * Drops the callback and the detector; later touches are ignored.
     */
    fun release() {
        mCallback = null
        mDetector = null
    }
}
