package com.syvinor.hindiapp.customview

import a1.q_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.n_2
import com.syvinor.hindiapp.utility.RoundedCornerTransform
import i1.u_2
import r1.g_2
import r1.h_2
import v0.c_2
import x0.k_2

/**
 * Image view that builds its own load request and acts as that request's listener.
 */
class GlideImageView : n_2, g_2<Drawable> {

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    private var mResizeWidth = 0
    private var mResizeHeight = 0
    private var mCornerRadius = 0

    private var mViewStateChangeMap: MutableList<w5.g_2<View, Int>>? = null
    private var mVersionKey: Any? = null

    private var mCacheable = true
    private var mCornerRadiusType = RoundedCornerTransform.CornerRadiusType.ALL

    private var mCallBack: ImageWidthCallback? = null

    interface ImageWidthCallback {
        fun imgWidth(drawable: Drawable?);
    }

    fun callBack(callback: ImageWidthCallback) {
        this.mCallBack = callback;
    }

    fun setCacheable(isCacheAble: Boolean): GlideImageView {
        mCacheable = isCacheAble;
        return this;
    }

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
     * Queued views get the given visibility only after a successful load; a failed load leaves
     * them unchanged. A null view is ignored.
     */
    fun changeVisibilityOnLoad(view: View?, changeVisibility: Int): GlideImageView {
        if (view == null) {
            return this;
        }
        if (mViewStateChangeMap == null) {
            mViewStateChangeMap = ArrayList<w5.g_2<View, Int>>()
        }
        mViewStateChangeMap?.add(w5.g_2(view, changeVisibility));
        return this;
    }

    fun setVersionKey(versionKey: Any) : GlideImageView {
        mVersionKey = versionKey
        return this;
    }

    @SuppressLint("CheckResult")
    fun load(endpoint: Any?): GlideImageView {
        val requestManager = c_2.u(context)
        requestManager.n()
        // With caching off, extra options are set on the request manager before the request is
        // built.
        if (!mCacheable) {
            requestManager
                .l(h_2.g0(a1.j_2.b))
                .l(h_2.i0(true))
        }
        val iRequest: v0.i_2<Drawable> = requestManager.u(endpoint)
        // An options object is built only if a resize, a corner radius or a version key is set.
        // Resize needs both dimensions above zero.
        if ((mResizeWidth > 0 && mResizeHeight > 0) || mCornerRadius > 0 || mVersionKey != null) {
            var requestOptions = h_2()
            requestOptions = requestOptions.f().g() as h_2
            if (mCornerRadius > 0) {
                // ALL corners uses a single-radius transform; other corner types go through
                // RoundedCornerTransform.
                val roundedCornerTransform: k_2<Bitmap> =
                    if (mCornerRadiusType == RoundedCornerTransform.CornerRadiusType.ALL
                    ) u_2(
                        mCornerRadius
                    ) else RoundedCornerTransform(
                        context,
                        mCornerRadius, 0, mCornerRadiusType
                    );

                requestOptions.b0(roundedCornerTransform)
            }
            if (mResizeWidth > 0 && mResizeHeight > 0) {
                requestOptions.Q(mResizeWidth, mResizeHeight)
            }
            if (mVersionKey != null) {
                requestOptions.W(u1.c_2(mVersionKey!!))
            }
            iRequest.a(requestOptions)
        }
        iRequest.r0(this)
        iRequest.p0(this)
        return this
    }

    /**
     * Dropping the queued views stops a later load result from changing their visibility.
     */
    fun destroy() {
        if (mViewStateChangeMap != null) {
            mViewStateChangeMap!!.clear()
            mViewStateChangeMap = null
        }
        setImageBitmap(null)
    }

    override fun onLoadFailed(
        e: q_2?,
        model: Any?,
        target: s1.h_2<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves normal handling of the result to the request.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: s1.h_2<Drawable?>?,
        dataSource: x0.a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // The callback gets the drawable before the queued visibility changes are applied.
        mCallBack?.imgWidth(resource)
        if (mViewStateChangeMap != null) {
            for (entry in mViewStateChangeMap!!) {
                entry.c().visibility = entry.d()
            }
        }
        return false
    }
}
