/*
 * Loads an image into this view through Glide, configured by chained setters that store their
 * options in fields. load reads those fields when it builds the request, so every setter must be
 * called before it. The view acts as its own request listener. On success it passes the drawable
 * to the registered ImageWidthCallback and applies each queued visibility change; on failure it
 * does nothing extra. destroy drops the queued changes and clears the image.
 */
package com.syvinor.hindiapp.customview

import com.bumptech.glide.load.engine.GlideException
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.hindiapp.utility.RoundedCornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

class GlideImageView : AppCompatImageView, RequestListener<Drawable> {

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    /**
     * 0 means no override; both values must be positive for the size to be applied.
     */
    private var mResizeWidth = 0
    private var mResizeHeight = 0
    private var mCornerRadius = 0

    /**
     * Holds the views and the visibility each should get once an image is ready. It is created on
     * first use and kept across loads until destroy.
     */
    private var mViewStateChangeMap: MutableList<Pair<View, Int>>? = null
    /**
     * Used as the Glide signature, so a new key makes the same model miss any cached copies.
     */
    private var mVersionKey: Any? = null

    private var mCacheable = true
    private var mCornerRadiusType = RoundedCornerTransform.CornerRadiusType.ALL

    /**
     * Holds a single callback; a later call replaces it.
     */
    private var mCallBack: ImageWidthCallback? = null

    interface ImageWidthCallback {
        fun onImageLoaded(drawable: Drawable?);
    }

    fun callBack(callback: ImageWidthCallback) {
        this.mCallBack = callback;
    }

    fun setCacheable(isCacheAble: Boolean): GlideImageView {
        mCacheable = isCacheAble;
        return this;
    }

    /**
     * Queues view, such as a spinner, to become GONE once an image is ready. If the load fails,
     * the view keeps its current visibility.
     */
    fun setLoaderView(view: View?): GlideImageView {
        return changeVisibilityOnLoad(view, GONE);
    }

    fun resize(width: Int, height: Int): GlideImageView {
        mResizeWidth = width;
        mResizeHeight = height;
        return this;
    }

    fun setCornerRadius(radii: Int, cornerRadiusType: RoundedCornerTransform.CornerRadiusType = RoundedCornerTransform.CornerRadiusType.ALL): GlideImageView {
        mCornerRadius = radii;
        mCornerRadiusType = cornerRadiusType;
        return this;
    }

    /**
     * A null view is ignored. The same view may be queued more than once; entries apply in
     * insertion order, so the last one wins.
     */
    fun changeVisibilityOnLoad(view: View?, changeVisibility: Int): GlideImageView {
        if (view == null) {
            return this;
        }
        if (mViewStateChangeMap == null) {
            mViewStateChangeMap = ArrayList<Pair<View, Int>>()
        }
        mViewStateChangeMap?.add(Pair(view, changeVisibility));
        return this;
    }

    fun setVersionKey(versionKey: Any) : GlideImageView {
        mVersionKey = versionKey
        return this;
    }

    @SuppressLint("CheckResult")
    fun load(endpoint: Any?): GlideImageView {
        val requestManager = Glide.with(context)
        requestManager.asBitmap()
        val iRequest: RequestBuilder<Drawable> = requestManager.load(endpoint)
        // With caching off, this request alone skips the caches; the request manager is shared by
        // the whole screen.
        if (!mCacheable) {
            iRequest
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .apply(RequestOptions.skipMemoryCacheOf(true))
        }
        // Extra options are built only when at least one setting is active; otherwise the request
        // uses Glide's defaults. These options also turn off animation and Glide's default
        // transform.
        if ((mResizeWidth > 0 && mResizeHeight > 0) || mCornerRadius > 0 || mVersionKey != null) {
            var requestOptions = RequestOptions()
            requestOptions = requestOptions.dontAnimate().dontTransform()
            if (mCornerRadius > 0) {
                // ALL uses Glide's RoundedCorners with the same radius on every corner; other
                // types go through RoundedCornerTransform.
                val roundedCornerTransform: Transformation<Bitmap> =
                    if (mCornerRadiusType == RoundedCornerTransform.CornerRadiusType.ALL
                    ) RoundedCorners(
                        mCornerRadius
                    ) else RoundedCornerTransform(
                        context,
                        mCornerRadius, 0, mCornerRadiusType
                    );

                requestOptions.transform(roundedCornerTransform)
            }
            if (mResizeWidth > 0 && mResizeHeight > 0) {
                requestOptions.override(mResizeWidth, mResizeHeight)
            }
            if (mVersionKey != null) {
                requestOptions.signature(ObjectKey(mVersionKey!!))
            }
            iRequest.apply(requestOptions)
        }
        // Registered before into so this view hears the result of this request.
        iRequest.listener(this)
        iRequest.into(this)
        return this
    }

    /**
     * After this, changeVisibilityOnLoad starts a fresh list when needed, so the view can be
     * loaded again.
     */
    fun destroy() {
        if (mViewStateChangeMap != null) {
            mViewStateChangeMap!!.clear()
            mViewStateChangeMap = null
        }
        setImageBitmap(null)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its usual failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Runs before Glide sets the drawable on this view; returning false below lets Glide do
        // so.
        mCallBack?.onImageLoaded(resource)
        if (mViewStateChangeMap != null) {
            for (entry in mViewStateChangeMap!!) {
                entry.first.visibility = entry.second
            }
        }
        return false
    }
}
