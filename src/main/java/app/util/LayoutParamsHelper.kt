/*
 * Adjusts view sizes, margins, padding and RelativeLayout rules in place, and derives icon, header
 * and text sizes from the screen height in ScreenMetrics. The setters read the view's current
 * LayoutParams and change only the fields whose argument is non-zero. They then assign the params
 * back to the view, so a zero can never clear a margin or size, while -1 (MATCH_PARENT) is
 * applied. The sizing methods all chain from iconSize, and the back-button helpers feed those
 * sizes into initParams and padding.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.display.BitmapSizeHelper
import com.syvinor.hindiapp.utility.ScreenMetrics

/**
 * LayoutParams / padding / text-size helpers. A zero argument leaves the
 * corresponding value unchanged.
 */
object LayoutParamsHelper {

    /**
     * The rule helpers do nothing unless the view already has RelativeLayout params, and they
     * change those params without assigning them back to the view, unlike the setters below.
     */
    fun addRule(view: View?, rule: Int) {
        val lp = view?.layoutParams
        if (view != null && lp is RelativeLayout.LayoutParams) lp.addRule(rule)
    }

    fun addRule(view: View?, rule: Int, anchor: Int) {
        val lp = view?.layoutParams
        if (view != null && lp is RelativeLayout.LayoutParams) lp.addRule(rule, anchor)
    }

    fun removeRule(view: View?, rule: Int) {
        val lp = view?.layoutParams
        if (view != null && lp is RelativeLayout.LayoutParams) lp.removeRule(rule)
    }

    // ---------------------------------------------------------------------
    // LayoutParams setters (RelativeLayout)
    // ---------------------------------------------------------------------

    @JvmOverloads
    fun setRelativeLayoutParams(
        view: View?,
        mViewWidth: Int = 0, mViewHeight: Int = 0,
        mLeftMargin: Int = 0, mTopMargin: Int = 0,
        mRightMargin: Int = 0, mBottomMargin: Int = 0,
        verb: Int = 0, verb1: Int = 0,
        verb2: Int = 0, subject: Int = 0
    ): RelativeLayout.LayoutParams {
        // A null view or params of another type yield a new zero-size LayoutParams that is
        // returned but attached to nothing.
        val lp = view?.layoutParams
        if (view == null || lp !is RelativeLayout.LayoutParams) {
            return RelativeLayout.LayoutParams(0, 0)
        }
        if (mViewWidth != 0) lp.width = mViewWidth
        if (mViewHeight != 0) lp.height = mViewHeight
        if (mLeftMargin != 0) lp.leftMargin = mLeftMargin
        if (mTopMargin != 0) lp.topMargin = mTopMargin
        if (mRightMargin != 0) lp.rightMargin = mRightMargin
        if (mBottomMargin != 0) lp.bottomMargin = mBottomMargin
        // verb and verb1 are added as plain rules, while verb2 takes subject as its anchor id, so
        // a subject of zero is passed to addRule unchanged.
        if (verb != 0) lp.addRule(verb)
        if (verb1 != 0) lp.addRule(verb1)
        if (verb2 != 0) lp.addRule(verb2, subject)
        // Assigning the same params object back makes the view request a new layout with the
        // changed values.
        view.layoutParams = lp
        return lp
    }

    fun setRelativeParams(view: View?, width: Int, height: Int) {
        setRelativeLayoutParams(view, width, height)
    }

    fun setRelativeParams(view: View?, width: Int, height: Int, leftMargin: Int, topMargin: Int) {
        setRelativeLayoutParams(view, width, height, leftMargin, topMargin)
    }

    fun setRelativeParams(
        view: View?, width: Int, height: Int,
        leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int
    ) {
        setRelativeLayoutParams(
            view, width, height, leftMargin, topMargin, rightMargin, bottomMargin
        )
    }

    fun setRelativeRightParams(view: View?, width: Int, height: Int, rightMargin: Int) {
        // The named argument skips the left and top margins, which stay at their zero default and
        // so keep their current values.
        setRelativeLayoutParams(view, width, height, mRightMargin = rightMargin)
    }

    fun setRelativeTopParams(view: View?, width: Int, height: Int, topMargin: Int) {
        setRelativeLayoutParams(view, width, height, mTopMargin = topMargin)
    }

    @JvmOverloads
    fun setLinearLayoutParams(
        view: View?,
        width: Int = 0, height: Int = 0,
        leftMargin: Int = 0, topMargin: Int = 0,
        rightMargin: Int = 0, bottomMargin: Int = 0,
        gravity: Int = 0
    ) {
        val lp = view?.layoutParams
        if (view != null && lp is LinearLayout.LayoutParams) {
            if (width != 0) lp.width = width
            if (height != 0) lp.height = height
            if (leftMargin != 0) lp.leftMargin = leftMargin
            if (topMargin != 0) lp.topMargin = topMargin
            if (rightMargin != 0) lp.rightMargin = rightMargin
            if (bottomMargin != 0) lp.bottomMargin = bottomMargin
            if (gravity != 0) lp.gravity = gravity
            view.layoutParams = lp
        }
    }

    /**
     * Unlike the other setters, this casts the params to MarginLayoutParams, so it works for any
     * parent whose params carry margins.
     */
    @JvmOverloads
    fun initParams(
        view: View?,
        width: Int = 0, height: Int = 0,
        leftMargin: Int = 0, topMargin: Int = 0,
        rightMargin: Int = 0, bottomMargin: Int = 0
    ) {
        if (view == null) return
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        if (width != 0) lp.width = width
        if (height != 0) lp.height = height
        if (leftMargin != 0) lp.leftMargin = leftMargin
        if (topMargin != 0) lp.topMargin = topMargin
        if (rightMargin != 0) lp.rightMargin = rightMargin
        if (bottomMargin != 0) lp.bottomMargin = bottomMargin
        view.layoutParams = lp
    }

    // ---------------------------------------------------------------------
    // Padding helpers
    // ---------------------------------------------------------------------

    fun padding(
        view: View?,
        left: Int = 0, top: Int = 0,
        right: Int = 0, bottom: Int = 0
    ) {
        // setPadding replaces all four sides, so zero arguments here do clear padding, unlike the
        // LayoutParams setters.
        view?.setPadding(left, top, right, bottom)
    }

    fun padding(view: View?, padding: Int) = padding(view, padding, padding, padding, padding)
    fun paddingHorz(view: View?, padding: Int) = padding(view, padding, 0, padding, 0)
    fun paddingVertical(view: View?, padding: Int) = padding(view, 0, padding, 0, padding)

    // ---------------------------------------------------------------------
    // Device-ratio-based sizing
    // ---------------------------------------------------------------------

    fun iconSize(): Int {
        // Example: with Height 1000 and a ratio of 1.4 the result is 95, and at a ratio of 1.5 or
        // above it is 120.
        val ratio = ScreenMetrics.DeviceRatio
        val height = when {
            ratio < 1.5 -> ScreenMetrics.Height * 0.095f
            ratio < 2.0f -> ScreenMetrics.Height * 0.12f
            else -> ScreenMetrics.Height * 0.12f
        }
        return height.toInt()
    }

    fun backBtnParams(view: View?) {
        if (view == null || view.context == null) return
        val size = iconSize()
        initParams(view, size, size)
        // Padding is 12 percent of the square side on every edge, e.g. 12 for a size of 100.
        val padding = (size * 0.12f).toInt()
        padding(view, padding)
    }

    fun backBtnStandaloneParams(view: View?) {
        if (view == null || view.context == null) return
        // Example with iconSize 100: the box is 150 square and the left and top padding are 12.
        // The right and bottom padding are 150 - 76 - 12 = 62, which leaves a 76-unit content area
        // in the top-left corner.
        val size = (iconSize() * 1.5f).toInt()
        val padding = (iconSize() * 0.12f).toInt()
        val drawablePadding = size - (iconSize() * 0.76f).toInt() - padding
        initParams(view, size, size)
        padding(view, padding, padding, drawablePadding, drawablePadding)
    }

    fun headerHeight(): Int = iconSize()
    /**
     * Every text size is a fraction of headerHeight, so a header of 100 gives header, primary,
     * secondary and small sizes of 45, 40, 30 and 25.
     */
    fun headerTxtSize(): Float = headerHeight() * 0.45f
    fun primaryTxtSize(): Float = headerHeight() * 0.4f
    fun secondaryTxtSize(): Float = headerHeight() * 0.3f
    fun smallTxtSize(): Float = headerHeight() * 0.25f

    /**
     * Multiplies neededHeight by the first/second ratio of the size pair from BitmapSizeHelper,
     * e.g. (200, 100) at height 50 gives 100. It returns 0 when the lookup gives null.
     */
    fun widthProportional(context: Context?, resId: Int, neededHeight: Int): Int {
        val imageSize = BitmapSizeHelper.getImageSize(context, resId) ?: return 0
        val ratio = imageSize.first.toFloat() / imageSize.second
        return (ratio * neededHeight).toInt()
    }

    /**
     * The inverse of widthProportional: second over first times neededWidth, so (200, 100) at
     * width 80 gives 40.
     */
    fun heightProportional(context: Context?, resId: Int, neededWidth: Float): Int {
        val imageSize = BitmapSizeHelper.getImageSize(context, resId) ?: return 0
        val ratio = imageSize.second.toFloat() / imageSize.first
        return (ratio * neededWidth).toInt()
    }
}
