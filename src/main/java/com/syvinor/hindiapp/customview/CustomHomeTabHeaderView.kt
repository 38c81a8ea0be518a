/*
 * Builds the home screen's top header: a logo scaled to half the screen width, a download, search
 * and settings cluster sized from the screen width, and a category drop-down. setMenuHeaders lays
 * out the header and stores the HomeTabListener. setDropdownMenu sizes and styles the drop-down,
 * fills categoryIdList and registers this view as the drop-down's listener. Selections from
 * onItemChanged or setSelItemPos look up categoryIdList by position to pick a "<id>_selected"
 * drawable, then report the position to the stored listener. Both setup methods must have run
 * before clicks reach anyone.
 */
package com.syvinor.hindiapp.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.fragment.YtHomeFragment
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import com.syvinor.hindiapp.utility.ViewVisibilityUtils
import app.display.Logger
import app.ui.ids.ViewIds
import listener.HomeTabListener
import app.resources.ResourceHelper
import app.locale.LocaleSettings
import app.util.LayoutParamsHelper

class CustomHomeTabHeaderView(
    context: Context,
    attributes: AttributeSet
) : RelativeLayout(context, attributes), CustomYTDropDownTextView.OnDropDownListener {

    /**
     * Filled only by setDropdownMenu, which appends rather than replaces, so calling it twice
     * doubles the entries. Positions coming from the drop-down index into this list.
     */
    var categoryIdList : ArrayList<String>? = ArrayList<String>()
    /**
     * Set by setMenuHeaders and null until then; while it is null, language selections are dropped
     * silently.
     */
    var mHomeTabListener : HomeTabListener? = null
    /**
     * Set in setMenuHeaders to 1.2 times the logo height; it stays 0 if getHeaderHeight is called
     * earlier.
     */
    var topHeaderHeight = 0

    fun setMenuHeaders(context: Activity, listener: HomeTabListener?) {
        mHomeTabListener = listener
        val logoRes = if (LocaleSettings.IS_MULTIPLE_LANGUAGE) {
            R.drawable.home_chu_logo_eng
        } else {
            R.drawable.img_logo_home_es
        }
        val resource = ResourceHelper.getDrawable(context, logoRes)

        // The logo keeps its drawable's aspect ratio. On a 1080 px wide screen the width is 548,
        // and a 400x200 drawable gives a height of 548 / 400 * 200 = 274, so topHeaderHeight
        // becomes 328.
        val width = (ScreenMetrics.Width * 0.5083f).toInt()
        // The drawable must exist; a null from ResourceHelper throws here.
        val height = (width.toFloat() / resource!!.intrinsicWidth * resource.intrinsicHeight).toInt()
        Logger.debug(TAG, "width:: $width, height:: $height")
        topHeaderHeight =  (height * 1.2f).toInt()

        val homeLogoId = ViewIds.home_logo
        LayoutParamsHelper.initParams(
            findViewById(homeLogoId),
            width, height
        )
        findViewById<ImageView>(homeLogoId).background = resource

        // The header itself is made a further 1.2 times taller than topHeaderHeight, which is 393
        // px in the example above.
        LayoutParamsHelper.initParams(
            this,
            0,
            (topHeaderHeight * 1.2f).toInt()
        )

        // Every icon, the settings box and both text sizes scale from this value, which is 53 px
        // on a 1080 px wide screen.
        var imageSize = (ScreenMetrics.Width * 0.0494f).toInt()

        val downloadIconId = ViewIds.id_download_icon
        ViewVisibilityUtils.showHideView(findViewById(downloadIconId), true)
        var width_layout = imageSize * 2.5f
        var height_layout = imageSize * 3f

        val hLayoutId = ViewIds.id_home_parent_settings
        // The third size value is the screen width minus the logo width and 0.8 of an icon: 1080 -
        // (548 + 42) = 490 in the example. The box itself is 132 by 159.
        LayoutParamsHelper.initParams(
            findViewById(hLayoutId),
            width_layout.toInt(),
            height_layout.toInt(),
            ScreenMetrics.Width - (width + (imageSize * 0.8f).toInt()),
            (imageSize * 0.5f).toInt()
        )

        val parentLayoutId = ViewIds.id_parent_layout
        LayoutParamsHelper.initParams(
            findViewById(parentLayoutId),
            0,
            0,
            (imageSize * 0.15f).toInt()
        )

        LayoutParamsHelper.initParams(
            findViewById(downloadIconId),
            imageSize, imageSize
        )

        val searchIconId = ViewIds.id_search_icon
        LayoutParamsHelper.initParams(
            findViewById(searchIconId),
            imageSize, imageSize
        )

        val searchTextId = ViewIds.id_search_txt
        LayoutParamsHelper.initParams(
            findViewById(searchTextId),
            0, 0, 0,
            (imageSize * 0.08f).toInt()
        )

        val parentTextId = ViewIds.id_parent_txt
        LayoutParamsHelper.initParams(
            findViewById(parentTextId),
            0, 0, 0,
            (imageSize * 0.08f).toInt()
        )

        // Text size is set in raw pixels as a quarter of imageSize (13.25 px for a 53 px icon), so
        // it follows the icon size rather than the user's font scale.
        findViewById<CustomTextView>(searchTextId).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (imageSize * 0.25f)
        )
        findViewById<CustomTextView>(parentTextId).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (imageSize * 0.25f)
        )

        val searchLayoutId = ViewIds.id_search_layout
        // Both clickable layouts hand the clicked view to the listener passed in, which tells them
        // apart by that view. With a null listener, clicks do nothing.
        findViewById<LinearLayout>(searchLayoutId).setOnClickListener {
                view -> listener?.onHeaderTabClick(view)
        }

        findViewById<LinearLayout>(parentLayoutId).setOnClickListener {
                view -> listener?.onHeaderTabClick(view)
        }

    }

    /**
     * Returns 0 until setMenuHeaders has run.
     */
    fun getHeaderHeight() :Int{
        return topHeaderHeight
    }

    @SuppressLint("ResourceAsColor")
    fun setDropdownMenu(defaultselpos : Int, categoryIds: ArrayList<String>?) {

        if(context == null) {
            return
        }

        val isMobile = context?.resources?.getBoolean(R.bool.is_mobile)

        val headerHeight = LayoutParamsHelper.headerHeight()
        var imageSize = (headerHeight * 0.3f).toInt()

        var t_size = 0
        var t_padding = 0
        // On phones the text is 0.31 of the header height. Tablets with a ratio under 1.5 get 0.21
        // and other tablets get 0.23. Padding is a fraction of a fraction of the screen width: a
        // 1080 px phone above ratio 2 gets 1080 * 0.24 = 259, then 259 * 0.06 = 15 px.
        if (isMobile == true) {
            t_size = (headerHeight * 0.31).toInt()
            if(ScreenMetrics.DeviceRatio > 2) {
                t_padding = (ScreenMetrics.Width * 0.24).toInt()
                t_padding = (t_padding * 0.06).toInt()
            } else {
                t_padding = (ScreenMetrics.Width * 0.26).toInt()
                t_padding = (t_padding * 0.06).toInt()
            }
        } else {
            if(ScreenMetrics.DeviceRatio < 1.5) {
                t_size = (headerHeight * 0.21).toInt()
                t_padding = (ScreenMetrics.Width * 0.27).toInt()
                t_padding = (t_padding * 0.03).toInt()
            } else {
                t_size = (headerHeight * 0.23).toInt()
                t_padding = (ScreenMetrics.Width * 0.24).toInt()
                t_padding = (t_padding * 0.06).toInt()
            }

        }

        val bg =  ResourceHelper.getDrawable(context, R.drawable.home_category_menu)

        // The menu button is 0.2673 of the screen width wide and 0.228 of that as tall, so 288 by
        // 65 on a 1080 px screen. In the same example leftMargin is 89 and topMargin is 21.
        val CatMenuWidth = (ScreenMetrics.Width * 0.2673f).toInt()
        val CatMenuHeight = (CatMenuWidth * 0.228f).toInt()

        val leftMargin = (ScreenMetrics.Width * 0.0825f).toInt()
        val topMargin = (CatMenuWidth * 0.075f).toInt()

        Logger.debug(
            YtHomeFragment.TAG,
            "setDDList::, catMenuWidth:: $CatMenuWidth, catMenuHeight:: $CatMenuHeight"
        )
        val dropDownTxtId = ViewIds.id_lang_drop_down_txt
        LayoutParamsHelper.initParams(
            findViewById(dropDownTxtId),
            CatMenuWidth, CatMenuHeight,
            leftMargin,
            topMargin
        )

        findViewById<CustomYTDropDownTextView>(dropDownTxtId).background = bg

        categoryIds?.let { categoryIdList?.addAll(it) }
        Logger.debug(
            YtHomeFragment.TAG,
            "setDDList::${categoryIds?.size}"
        )

        // The starting icon is the id at defaultselpos plus "_selected". With ids [a, b, c] and
        // defaultselpos 1 it is "b_selected". An out-of-range position or a null list falls back
        // to "Learning_selected".
        val drawableId = if ((categoryIds?.size ?: 0) > defaultselpos) {
            categoryIds?.get(defaultselpos) + "_selected"
        } else {
            "Learning_selected"
        }

        if(context != null) {
            // setCallback(this) makes this view receive onItemChanged, onStateChange and onTapped.
            // Each ?. stops the chain if a step returns null, which leaves the later styling
            // unapplied.
            findViewById<CustomYTDropDownTextView>(dropDownTxtId)?.setCallback(this)?.setIndicator(
                ContextCompat.getDrawable(context, R.drawable.ic_drop_down_yt)
            )?.resizeIndicator(imageSize)?.refreshIndicator()
                ?.setCornerRadius((headerHeight * 0.35f).toInt())
                ?.setItemHeight((headerHeight * 0.86f).toInt())
                ?.setViewTextSize(TypedValue.COMPLEX_UNIT_PX, t_size.toFloat())
                ?.setDividerHeight(1)
                ?.setTickBgColor(
                    ResourceHelper.getColor(context, R.color.clr_dd_tick_bg)
                )?.setStrokeWidth(1)
                ?.setStrokeColor(ColorUtils.setAlphaComponent(-1, 255))
                ?.setItemPadding(t_padding)?.setViewPadding()
                ?.setItemHighlightColor(
                    ResourceHelper.getColor(context, R.color.clr_dd_item_sel_bg)
                )?.setItemBgSelColor(
                    ResourceHelper.getColor(context, R.color.clr_dd_item_sel_bg)
                )?.setDrawableLeft(
                    ResourceHelper.getDrawableId(context, drawableId)
                )?.setDDList(categoryIds, defaultselpos)?.refresh()
        }

        // The offset is the negative of 1.05 menu heights, which is -68 for the 65 px button in
        // the example.
        findViewById<CustomYTDropDownTextView>(dropDownTxtId)?.setYOffSet(
            -(CatMenuHeight * 1.05f).toInt()
        )
    }

    /**
     * Selects pos from code: it updates the icon and the shown text, then reports pos to the
     * listener like a user choice but without the click sound. pos must be a valid index into
     * categoryIdList, because get is called on it directly.
     */
    fun setSelItemPos(pos : Int) {
        findViewById<CustomYTDropDownTextView>(ViewIds.id_lang_drop_down_txt)?.setDrawableLeft(
            ResourceHelper.getDrawableId(context, categoryIdList?.get(pos) + "_selected")
        )?.setTextAtPos(pos)?.refresh()
        mHomeTabListener?.onLanguageClick(pos)
    }

    /**
     * selectedPosition is the chosen position. A position outside categoryIdList is ignored, with
     * no sound, drawable change or callback.
     */
    override fun onItemChanged(viewId: Int, selectedPosition: Int, selectedItem: String?) {
        if ((categoryIdList?.size ?: 0) > selectedPosition) {
            Logger.debug(TAG, "onItemChanged $selectedPosition")

            SoundPlayer.playSound(R.raw.gamebuttonclicked)

            findViewById<CustomYTDropDownTextView>(ViewIds.id_lang_drop_down_txt).setDrawableLeft(
                ResourceHelper.getDrawableId(context, categoryIdList?.get(selectedPosition) + "_selected")
            ).refresh()
            mHomeTabListener?.onLanguageClick(selectedPosition)
        }
    }

    override fun onStateChange(viewId: Int, isShowing: Boolean) {
        Logger.debug(TAG, "onStateChange")
    }

    /**
     * The sound plays on every tap, whether or not the selection changes.
     */
    override fun onTapped(viewId: Int) {
        Logger.debug(TAG, "onTapped:: $viewId")
        SoundPlayer.playSound(R.raw.gamebuttonclicked)
    }

    companion object {
        val TAG: String = "CustomHomeTabHeaderView"
    }
}
