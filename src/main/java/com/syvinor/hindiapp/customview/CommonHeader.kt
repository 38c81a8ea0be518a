/*
 * A header bar built on RelativeLayout that inflates its own layout and offers setters to size,
 * fill and show a back button, a logo or title, and up to two right-side buttons. Sizes come from
 * the screen width and device ratio in ScreenMetrics and from the icon and header sizes in
 * LayoutParamsHelper. Clicks go to a HeaderCallback given through setCallbackListener; with none
 * set, a click does nothing. Every setter finds its child views by id, so the layout must be
 * inflated first, which both constructors do through initialize. setLogoVisibility also stores the
 * logo height that logoHeight reports.
 */
package com.syvinor.hindiapp.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.utility.CommonUtils
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.ViewVisibilityUtils.showHideView
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds.id_ch_back
import app.ui.ids.ViewIds.id_ch_logo
import app.ui.ids.ViewIds.id_ch_right
import app.ui.ids.ViewIds.id_ch_right_end
import app.ui.ids.ViewIds.id_ch_right_end_txt
import app.ui.ids.ViewIds.id_ch_right_start
import app.ui.ids.ViewIds.id_ch_right_start_img
import app.ui.ids.ViewIds.id_ch_right_start_txt
import app.ui.ids.ViewIds.id_ch_tittle_txt
import app.util.LayoutParamsHelper
import app.util.LayoutParamsHelper.setLinearLayoutParams
import app.util.LayoutParamsHelper.setRelativeLayoutParams
import app.locale.LocaleSettings
import app.display.Logger
import app.resources.ResourceHelper

class CommonHeader : RelativeLayout {

    val mTag = "CommonHeader"

    /**
     * Nullable, and each click listener reads it at click time, so it may be set before or after
     * the setters run.
     */
    var callback: HeaderCallback? = null
    /**
     * Height from the last setLogoVisibility call; stays 0 until that call.
     */
    var mLogoHeight = 0

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initialize(context)
    }

    /**
     * Inflates into this view so that the setters' findViewById calls can reach the header's
     * children.
     */
    fun initialize(context: Context) {
        View.inflate(context, R.layout.common_header_layout_new, this)
    }

    fun setCallbackListener(callback: HeaderCallback) {
        this.callback = callback
    }

    /**
     * leftStartIcon is a drawable resource id. The method makes the back button visible and never
     * hides it.
     */
    fun setLeftIconVisibility(leftStartIcon: Int) {
        LayoutParamsHelper.backBtnStandaloneParams(findViewById<ImageView>(id_ch_back))
        findViewById<ImageView>(id_ch_back)
            .setImageDrawable(ResourceHelper.getDrawable(context, leftStartIcon))
        findViewById<ImageView>(id_ch_back).setOnClickListener { if (callback != null) callback!!.onLeftStartIconClicked() }
        findViewById<ImageView>(id_ch_back).visibility = View.VISIBLE
    }

    /**
     * Reads mLogoHeight, so it is 0 until setLogoVisibility has run.
     */
    val logoHeight: Int
        get() = mLogoHeight

    fun setLogoVisibility(isHide: Boolean) {
        // The drawable depends on the multiple-language flag; the !! below throws if getDrawable
        // returns null.
        val mLogo =
            if (LocaleSettings.IS_MULTIPLE_LANGUAGE)
                ContextCompat.getDrawable(context, R.drawable.img_logo)
            else
                ContextCompat.getDrawable(context, R.drawable.img_logo_home_es)
        // Logo width is a share of screen width: 0.67 by default, 0.60 when the ratio is below
        // 1.5, 0.575 when it is above 2. For example, width 1080 at ratio 2.1 gives 621.
        var mWidth = (ScreenMetrics.Width * 0.67f).toInt()
        if (ScreenMetrics.DeviceRatio < 1.5) {
            mWidth = (ScreenMetrics.Width * 0.60f).toInt()
        }
        if (ScreenMetrics.DeviceRatio > 2) {
            mWidth = (ScreenMetrics.Width * 0.575f).toInt()
        }
        // Height keeps the drawable's aspect ratio: an intrinsic size of 800x200 at width 621
        // gives 0.25 * 621 = 155.
        mLogoHeight = ((mLogo!!.intrinsicHeight
            .toFloat() / mLogo
            .intrinsicWidth) * mWidth).toInt()
        findViewById<ImageView>(R.id.id_ch_logo).layoutParams.width = mWidth
        findViewById<ImageView>(R.id.id_ch_logo).layoutParams.height = mLogoHeight
        findViewById<ImageView>(id_ch_logo).setImageDrawable(mLogo)
        setLinearLayoutParams(findViewById<ImageView>(id_ch_logo), mWidth, mLogoHeight)
        // The title gets the same width and height as the logo, and its text size is 45% of the
        // header height.
        setLinearLayoutParams(findViewById<CustomTextView>(id_ch_tittle_txt), mWidth, mLogoHeight)
        findViewById<CustomTextView>(id_ch_tittle_txt).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (LayoutParamsHelper.headerHeight() * 0.45).toFloat()
        )
        // The logo and the title get opposite flags, so isHide decides which of the two is shown.
        showHideView(findViewById<ImageView>(id_ch_logo), isHide)
        if (isHide) showHideView(findViewById<CustomTextView>(id_ch_tittle_txt), false) else showHideView(
            findViewById<CustomTextView>(id_ch_tittle_txt),
            true
        )
        Logger.log(mTag, "CommonHeader " + mWidth + ", " + mLogoHeight)
    }

    fun setRightIconVisibility(
        rightEndIcon: Int, rightEndIconText: String?,
        rightStartIcon: Int, rightStartIconText: String?
    ) {
        // A zero id means there are no right buttons, so the method returns before changing either
        // of them.
        if (rightEndIcon == 0) {
            return
        }
        val iconSize = LayoutParamsHelper.iconSize()
        var labelTextSize = 0f
        // Label size is a share of the icon size: 0.19 when the ratio is below 1.5, otherwise 0.22
        // for the "ta" locale and 0.25 for the rest. An icon of 100 px at ratio 2 gives 25 px.
        labelTextSize = if(ScreenMetrics.DeviceRatio < 1.5)
            iconSize * 0.19f
        else {
            if (LocaleSettings.getLocaleLanguage().equals("ta")) {
                iconSize * 0.22f
            } else {
                iconSize * 0.25f

            }
        }
        // Each right button is 1.6 icons wide when the ratio is below 1.5 and 1.78 otherwise, and
        // the icon margin is 0.65 icons in both cases. An icon of 100 at ratio 2 gives width 178,
        // margin 65 and vertical margins of 8.
        var mWidth = 0
        var icon_margin = 0
        if (ScreenMetrics.DeviceRatio < 1.5) {
            mWidth = (iconSize * 1.6f).toInt()
            icon_margin = (iconSize * 0.65).toInt()
        } else {
            mWidth = (iconSize * 1.78f).toInt()
            icon_margin = (iconSize * 0.65).toInt()
        }
        setRelativeLayoutParams(
            findViewById<LinearLayout>(id_ch_right), mWidth, 0
        )
        setLinearLayoutParams(
            findViewById<ImageView>(id_ch_right_end),
            0,
            icon_margin,
            topMargin = (iconSize * 0.08).toInt(),
            bottomMargin = (iconSize * 0.08).toInt()
        )
        findViewById<ImageView>(id_ch_right_end)
            .setImageDrawable(ResourceHelper.getDrawable(context, rightEndIcon))
        // The label changes only when its text is non-empty; otherwise its visibility stays as it
        // was.
        if (!CommonUtils.isNullOrEmpty(rightEndIconText)) {
            findViewById<CustomTextView>(id_ch_right_end_txt).visibility =
                View.VISIBLE
            findViewById<CustomTextView>(id_ch_right_end_txt).text = rightEndIconText
            findViewById<CustomTextView>(id_ch_right_end_txt)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        }
        findViewById<LinearLayout>(id_ch_right)
            .setOnClickListener { if (callback != null) callback!!.onRightEndIconClicked() }
        findViewById<LinearLayout>(id_ch_right).visibility = View.VISIBLE
        // The right-start button is set up only after the right-end one, and a zero id leaves it
        // in its current state.
        if (rightStartIcon == 0) return
        setRelativeLayoutParams(findViewById<LinearLayout>(id_ch_right_start), mWidth, 0)
        setLinearLayoutParams(
            findViewById<ImageView>(id_ch_right_start_img),
            0,
            icon_margin,
            topMargin = (iconSize * 0.08).toInt(),
            bottomMargin = (iconSize * 0.08).toInt()
        )
        findViewById<ImageView>(id_ch_right_start_img)
            .setImageDrawable(ResourceHelper.getDrawable(context, rightStartIcon))
        if (!CommonUtils.isNullOrEmpty(rightStartIconText)) {
            findViewById<CustomTextView>(id_ch_right_start_txt).visibility =
                View.VISIBLE
            findViewById<CustomTextView>(id_ch_right_start_txt).text =
                rightStartIconText
            findViewById<CustomTextView>(id_ch_right_start_txt)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        }
        findViewById<LinearLayout>(id_ch_right_start)
            .setOnClickListener { if (callback != null) callback!!.onRightStartIconClicked() }
        findViewById<LinearLayout>(id_ch_right_start).visibility = View.VISIBLE
    }

    /**
     * Only sets the text; setLogoVisibility decides whether the title is shown.
     */
    fun setTittle(tittle: String) {
        findViewById<CustomTextView>(id_ch_tittle_txt).text = tittle
    }

    /**
     * The host implements this, and each button's click listener calls the matching method.
     */
    interface HeaderCallback {
        fun onLeftStartIconClicked()
        fun onRightEndIconClicked()
        fun onRightStartIconClicked()
    }
}
