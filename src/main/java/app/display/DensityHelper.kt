/*
 * Holds static helpers: an API-level check for Android N or newer, and a pair of inverse
 * conversions between dp and px that scale by the screen's densityDpi relative to the 160 dpi
 * baseline.
 */
package app.display

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics

class DensityHelper {

    companion object {

        fun isNougatOrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        }

        /**
         * Converts a value in density-independent pixels to pixels
         */
        fun dpToPx(context: Context?, dp: Float): Float {
            if (context == null) return 0F
            // For example, a densityDpi of 480 gives a factor of 3, so 10 dp becomes 30 px; pxToDp
            // divides by the same factor. A null context gives 0.
            return dp * ((context.resources.displayMetrics.densityDpi.toFloat()) / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Converts a value in pixels to density-independent pixels
         */
        fun pxToDp(context: Context?, px: Float): Float {
            if (context == null) return 0F
            return px / ((context.resources.displayMetrics.densityDpi.toFloat()) / DisplayMetrics.DENSITY_DEFAULT)
        }

    }
}
