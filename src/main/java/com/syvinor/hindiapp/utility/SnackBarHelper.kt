/*
 * Builds a bottom-anchored PopupWindow that shows white text on a strip of the given colour, sizes
 * it from ScreenMetrics, and returns it so it can be dismissed later. Nothing is shown, and null
 * is returned, when the activity is null, finishing or destroyed, the text is null, or the content
 * view is missing.
 */
package com.syvinor.hindiapp.utility

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.customview.CustomTextView

class SnackBarHelper {
    companion object {
        fun createAndShowSnackBar(activity: Activity?, str: String?, @ColorInt bgColor: Int): PopupWindow? {
            val rootView = activity?.findViewById<View>(android.R.id.content)
            if (activity == null || activity.isFinishing || activity.isDestroyed || str == null || rootView == null) {
                return null
            }

            // Dimensions
            val screenHeight = ScreenMetrics.Height
            // Height is a tenth of the screen height and margin a tenth of that. A 2000 px screen
            // gives 200 and 20, and corner radii of 60.
            val height = (screenHeight * 0.1f).toInt()
            val navBarSize = CommonUtils.getNavBarSize(activity)
            val margin = (height * 0.1f).toInt()

            // With a navigation bar of size n, the width is the screen width minus 2n. Otherwise
            // it is 90% when the device has a hardware back key and 85% when it does not, e.g. 972
            // of 1080.
            val width = if (navBarSize > 0) {
                ScreenMetrics.Width - (navBarSize * 2)
            } else {
                if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)) {
                    (ScreenMetrics.Width * 0.90f).toInt()
                } else {
                    (ScreenMetrics.Width * 0.85f).toInt()
                }
            }

            // Container Layout
            val layout = RelativeLayout(activity)
            layout.fitsSystemWindows = true
            layout.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Background with Top-Rounded Corners
            val roundedBg = DrawableFactory.draw(
                Color.WHITE,
                floatArrayOf(
                    (margin * 3).toFloat(), (margin * 3).toFloat(),
                    (margin * 3).toFloat(), (margin * 3).toFloat(),
                    0f, 0f, 0f, 0f
                )
            )
            layout.background = roundedBg

            // SnackBar TextView
            val tempText = CustomTextView(activity)
            val tParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // There is no bottom margin, so the coloured text background reaches the popup's
                // lower edge while white shows at the top and sides.
                leftMargin = margin
                topMargin = margin
                rightMargin = margin
            }
            tempText.layoutParams = tParams
            tempText.gravity = Gravity.CENTER
            tempText.setTextColor(Color.WHITE)

            // Text size in pixels, scaled by the device ratio
            val fontSize = if (ScreenMetrics.DeviceRatio <= 1.5f) height * 0.30f else height * 0.38f
            tempText.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)

            // Top-rounded background in the given colour for the text
            val textBg = DrawableFactory.draw(
                bgColor,
                floatArrayOf(
                    (margin * 3).toFloat(), (margin * 3).toFloat(),
                    (margin * 3).toFloat(), (margin * 3).toFloat(),
                    0f, 0f, 0f, 0f
                )
            )
            tempText.background = textBg
            tempText.setPadding(margin * 3, 0, margin * 3, 0)
            tempText.text = str

            layout.addView(tempText)

            // Show PopupWindow
            val popupWindow = PopupWindow(layout, width, height, false).apply {
                animationStyle = R.style.Animation
                showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            }

            return popupWindow
        }
    }
}
