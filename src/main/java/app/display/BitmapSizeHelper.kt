package app.display

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Pair

class BitmapSizeHelper {

    companion object {
        fun getImageSize(context: Context?, imageResourceId: Int): Pair<Int, Int>? {

            // Returns null for a missing context or a non-positive resource id.
            if (context?.resources == null || imageResourceId <= 0) return null

            // Decode only the bounds of the image resource
            val options = BitmapFactory.Options()
            // With this flag, decoding allocates no pixels and fills only outWidth and outHeight.
            // Both stay -1 if decoding fails.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(context.resources, imageResourceId, options)

            // Get the size of the image
            return Pair(options.outWidth, options.outHeight)
        }


    }
}
