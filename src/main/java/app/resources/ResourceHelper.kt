/*
 * Wraps Android resource lookups in static helpers that turn null inputs and missing resources
 * into logged fallbacks (null, 0 or a default string) instead of exceptions. getScaledDrawable
 * loads through getDrawable and rescales the bitmap. getBoundedDrawable picks a strategy by API
 * level: at O and below it rescales through getScaledDrawable, and above O it sets explicit
 * bounds. setCompoundDrawables applies the same O split, so drawables built by getBoundedDrawable
 * are drawn at their bounds or their intrinsic size to match. getDrawableId and getString stand
 * alone.
 */
package app.resources

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.display.Logger
import androidx.core.content.ContextCompat
import java.util.Locale

class ResourceHelper {

    companion object {

        /**
         * Every log call in this class uses this tag, whether it goes through Logger or through
         * android.util.Log.
         */
        private const val TAG = "ResourceManager"

        /**
         * Returns null both for null arguments and for an unknown resource id, so callers can tell
         * the two cases apart only from the log.
         */
        fun getDrawable(context: Context?, resId: Int?): Drawable? {
            if (context == null || resId == null) {
                Logger.error(TAG, "NullPointerException:: getDrawable -> context:: $context")
                Logger.error(TAG, "NullPointerException:: getDrawable -> resId:: $resId")
                return null
            }
            try {
                return ContextCompat.getDrawable(context, resId)
            } catch (nfEx: Resources.NotFoundException) {
                Logger.error(TAG, "NotFoundException:: getDrawable -> ${nfEx.localizedMessage}")
            }
            return null

        }

        /**
         * The fallback 0 is also the ARGB value of fully transparent black, so a failed lookup
         * looks the same as a real transparent color.
         */
        fun getColor(context: Context?, resId: Int?): Int {
            if (context == null || resId == null) {
                Logger.error(TAG, "NullPointerException:: getColor -> context:: $context")
                Logger.error(TAG, "NullPointerException:: getColor -> resId:: $resId")
                return 0
            }

            try {
                return ContextCompat.getColor(context, resId)

            } catch (nfEx: Resources.NotFoundException) {
                Logger.error(TAG, "NotFoundException:: getColor -> ${nfEx.localizedMessage}")

            }
            return 0
        }

        fun getDrawableId(context: Context, resName: String?): Int {
            // Removes spaces only and lowercases with a fixed locale, so the result does not
            // depend on the device language; for example, "Dark Blue" becomes "darkblue".
            val resourceName = resName?.replace(" ", "")?.lowercase(Locale.ENGLISH)
            Logger.info(TAG, "onItemChanged getCatFlag() resName:: $resourceName")
            val resources: Resources = context.resources
            // getIdentifier searches only the drawable type in this app's package and returns 0
            // when no such name exists.
            return resources.getIdentifier(resourceName, "drawable", context.packageName)
        }

        /**
         * The default is used on every failure path, and a null default is replaced by "" each
         * time, so the result is never null.
         */
        fun getString(context: Context?, resId: Int?, defValue: String? = ""): String {

            var defaultValue = defValue
            if (context == null || resId == null) {
                Logger.error(TAG, "NullPointerException:: getString -> context:: $context")
                Logger.error(TAG, "NullPointerException:: getString -> resId:: $resId")
                return defaultValue ?: ""
            }

            try {
                return context.getString(resId)

            } catch (nfEx: Resources.NotFoundException) {
                Logger.error(TAG, "NotFoundException:: getString -> ${nfEx.localizedMessage}")
                defaultValue = defaultValue ?: ""

            } catch (isEx: IllegalStateException) {
                Logger.error(TAG, "IllegalStateException:: getString -> ${isEx.localizedMessage}")
                defaultValue = defaultValue ?: ""
            }
            return defaultValue ?: ""
        }

        /**
         * Sets drawables on the left, top, right and bottom of the given TextView.
         * Above API 26 the drawables' own bounds are used, otherwise their intrinsic bounds.
         *
         * @param textView   The TextView to update; nothing happens if it is `null`.
         * @param left       The image for the left-hand side, or `null` to display no image.
         * @param top        The image for the top, or `null` to display no image.
         * @param right      The image for the right-hand side, or `null` to display no image.
         * @param bottom     The image for the bottom, or `null` to display no image.
         * @see TextView.setCompoundDrawables
         * @see TextView.setCompoundDrawablesWithIntrinsicBounds
         */
        fun setCompoundDrawables(
            textView: TextView?, left: Drawable?, top: Drawable?,
            right: Drawable?, bottom: Drawable?
        ) {
            // A null TextView is ignored, and the drawables are not touched.
            if(textView == null) return

            // Only from API 27 upward are the drawables' preset bounds used, which matches
            // getBoundedDrawable setting bounds above O; at O and below, the intrinsic sizes are
            // used instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                textView.setCompoundDrawables(left, top, right, bottom)
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
            }
        }

        fun getScaledDrawable(
            context: Context?, resId: Int?, width: Int, height: Int
        ): Drawable? {
            // Non-positive sizes are rejected before any loading, because
            // Bitmap.createScaledBitmap needs positive dimensions.
            if (width > 0 && height > 0) {
                val drawable = getDrawable(context, resId)
                // This expects getDrawable to give either null or a BitmapDrawable. When the
                // context or id is null, getDrawable returns null, so this path also yields null.
                val bitmap: Bitmap? = (drawable as BitmapDrawable?)?.bitmap

                return if (bitmap != null) {
                    // Filtering is enabled, so the bitmap is smoothed when resized, for example
                    // from 100×100 down to 48×48.
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                    // The context is non-null here, because a null context would already have left
                    // bitmap null.
                    BitmapDrawable(context?.resources, scaledBitmap)
                } else {
                    null
                }

            } else {
                Logger.error(TAG, "NullPointerException:: getDrawableUsingName -> width:: $width")
                Logger.error(TAG, "NullPointerException:: getDrawableUsingName -> height:: $height")
                return null
            }
        }

        /**
         * The nullable [Drawable] if context or resId is null
         */
        fun getBoundedDrawable(
            context: Context?, resId: Int?, width: Int, height: Int
        ): Drawable? {

            // Any invalid argument returns null after all four values are logged directly through
            // android.util.Log.
            if (context == null || resId == null || width <= 0 || height <= 0) {
                Log.e(TAG, "NullPointerException:: getDrawableUsingName -> context:: $context")
                Log.e(TAG, "NullPointerException:: getDrawableUsingName -> resId:: $resId")
                Log.e(TAG, "NullPointerException:: getDrawableUsingName -> width:: $width")
                Log.e(TAG, "NullPointerException:: getDrawableUsingName -> height:: $height")
                return null
            }
            // At API 26 and below, the bitmap is resized instead of bounds being set, which
            // matches the intrinsic-bounds branch of setCompoundDrawables.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                return getScaledDrawable(context, resId, width, height)
            }
            // Unlike getDrawable, this lookup is not wrapped in a try, so an unknown id is not
            // caught here.
            val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
            // The bounds start at the origin and span the requested size; a 48×48 request gives
            // Rect(0, 0, 48, 48), which setCompoundDrawables uses above O.
            drawable?.bounds = Rect(0, 0, width, height)
            return drawable

        }
    }


}
