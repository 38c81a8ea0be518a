/*
 * Lays out one vertical item per IconObj, each an icon area with an optional "new" badge above a
 * text button, and wobbles an item's icon when it is tapped. Callers fill items with setItems,
 * give the pixel height with setViewHeight, may register an IconAnimationCallback, then call
 * refresh, which rebuilds every child and calls enable(true) to attach click listeners. Both click
 * paths share mRotateAnim, so only one wobble can run at a time, and each reports its start and
 * end to the callback. destroy drops the items, the callback, the animation and the children.
 */
package com.syvinor.hindiapp.customview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import app.display.Logger
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.manager.DrawableManager
import com.syvinor.hindiapp.model.LanguageConfig
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SpotifyDataHolder
import app.locale.LocaleSettings

class CustomAnimatedView : LinearLayout, View.OnClickListener {

    /**
     * Describes one item. resId is the icon image, btnResId and btnPressedResId are the button's
     * normal and pressed backgrounds, str is the button text, new shows the badge, and tag
     * identifies the item. refresh treats the "MUSIC" and "PRO_APP" tags specially.
     */
    @Keep
    data class IconObj(
        val id: Int, val resId: Int, val btnResId: Int, val btnPressedResId: Int, val str: String?, var new: Boolean = false,
        val tag: String
    )

    /**
     * Set when refresh skips a MUSIC item and cleared when a later PRO_APP item is reached. As a
     * field, it keeps its value between refresh calls.
     */
    private var isBelowLollipop = false

    /**
     * Shared by IconClickListener and onClick. A click is ignored while this animator is running,
     * so a second tap cannot restart the wobble.
     */
    private var mRotateAnim: ObjectAnimator? = null
    /**
     * Item height in pixels. It must be set before refresh, because a height of 0 makes every size
     * derived from it 0.
     */
    private var mItemHeight = 0
    val items: ArrayList<IconObj> = ArrayList()
    private var mCallback: IconAnimationCallback? = null

    interface IconAnimationCallback {
        fun onIconAnimateStart(pos: Int, tag: String)
        fun onIconAnimateEnd(pos: Int, tag: String)
    }

    /**
     * pos is the item's child index, and imageView is the item's icon layout, which rotates and
     * whose tag is reported. If imageView is null, Kotlin's null.toString() passes "null" as the
     * tag.
     */
    inner class IconClickListener(val pos: Int, val imageView: View?) : View.OnClickListener {
        override fun onClick(v: View?) {
            Logger.log("OnClick111", v.toString())

            if (mRotateAnim != null && mRotateAnim!!.isRunning) return
            // Keyframes 0, -15, 15, -15, 15, 0 degrees over 400 ms with a linear interpolator give
            // five equal 80 ms swings of 15 or 30 degrees each.
            mRotateAnim = ObjectAnimator.ofFloat(
                imageView,
                "rotation",
                0f,
                -15f,
                15f,
                -15f,
                15f,
                0f
            )
            mRotateAnim!!.interpolator = LinearInterpolator()
            mRotateAnim!!.duration = 400

            // Only start and end reach the callback. Cancel and repeat are ignored.
            mRotateAnim!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (mCallback != null) {
                        mCallback!!.onIconAnimateStart(pos, imageView?.tag.toString())
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (mCallback != null) {
                        mCallback!!.onIconAnimateEnd(pos, imageView?.tag.toString())
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            mRotateAnim!!.start()
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * mCallback is cleared before cancel(). An Android animator also calls onAnimationEnd when
     * cancelled, and the order here means that end notification finds no callback.
     */
    fun destroy() {
        items.clear()
        mCallback = null
        mRotateAnim?.cancel()
        mRotateAnim = null
        removeAllViews()
    }

    fun init() {}

    /**
     * Icon and button both get a listener with the same pos and the same icon view, so tapping
     * either one wobbles the icon. Passing false removes both listeners. pos counts built
     * children, so it differs from IconObj.id once an item has been skipped.
     */
    fun enable(enable: Boolean) {
        if (childCount == 0) return
        for (i in 0 until childCount) {
            // Child 0 of each item is the icon layout, child 1 the button
            val childImg = (getChildAt(i) as LinearLayout?)?.getChildAt(0)
            (getChildAt(i) as LinearLayout?)?.getChildAt(0)?.setOnClickListener(if (enable) IconClickListener(i, childImg) else null)
            (getChildAt(i) as LinearLayout?)?.getChildAt(1)?.setOnClickListener(if (enable) IconClickListener(i, childImg) else null)
        }
    }

    fun setCallback(callback: IconAnimationCallback?) {
        mCallback = callback
    }

    /**
     * Replaces the contents rather than adding to them. Null or empty input leaves items empty.
     * Nothing is rebuilt until refresh runs.
     */
    fun setItems(list: ArrayList<IconObj>?) {
        items.clear()
        if (list.isNullOrEmpty()) return
        items.addAll(list)
    }

    fun setViewHeight(height: Int) {
        mItemHeight = height
    }

    /**
     * Acts only on a LinearLayout that has a first child and an Int tag. Start reports view.id
     * while end reports the tag as an Int, so the two positions can differ. The second argument is
     * the tag's string form.
     */
    override fun onClick(view: View?) {
        Logger.log("OnClick111", view.toString())
        if (view is LinearLayout && view.getChildAt(0) != null && view.tag is Int
        ) {
            if (mRotateAnim != null && mRotateAnim!!.isRunning) return
            mRotateAnim = ObjectAnimator.ofFloat(
                view.getChildAt(0),
                "rotation",
                0f,
                -15f,
                15f,
                -15f,
                15f,
                0f
            )
            mRotateAnim!!.interpolator = LinearInterpolator()
            mRotateAnim!!.duration = 400

            mRotateAnim!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (mCallback != null) {
                        mCallback!!.onIconAnimateStart(view.id, view.tag.toString())
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (mCallback != null) {
                        mCallback!!.onIconAnimateEnd(
                            view.tag as Int,
                            view.tag.toString()
                        )
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            mRotateAnim!!.start()
        }
    }

    


    /**
     * Rebuilds every child from items. fromScreen is compared with FROM_SCREEN_CB to decide
     * whether items get side margins.
     */
    @SuppressLint("DefaultLocale")
    fun refresh(fromScreen: Int) {
        removeAllViews() // Remove all child views from the container

        // With no items, the container stays empty after the views are removed above.
        if (items.isEmpty() || context == null) return

        // The Tamil locale gets smaller button text, more line spacing and extra bottom padding on
        // the button.
        val isLangTamil = LocaleSettings.getLocaleLanguage() == "ta"

        // For mItemHeight 200: iconSize 170, buttonHeight 36, bottomPadding 10, newIconMarginTop
        // 10, so iconSide = 200 - 36 - 10 - 10 = 144.
        val iconSize = (mItemHeight * 0.85f).toInt() // Reduced icon size by 15%
        val buttonHeight = (mItemHeight * 0.18f).toInt() // Height for button area (18% of item height)
        val bottomPadding = (mItemHeight * 0.05f).toInt() // Top padding of the icons
        val newIconMarginTop = (mItemHeight * 0.05f).toInt() // Margin below the item icon
        val iconSide =mItemHeight-buttonHeight-newIconMarginTop-bottomPadding

        // For buttonHeight 36 the text is 14.4 px, or 11.88 px in Tamil.
        val buttonTextSize = buttonHeight * when (isLangTamil) {
            true -> 0.33f
            false -> 0.4f
        }
        val lineSpacingMultiplier = when (isLangTamil) {
            true -> 1.1f
            false -> 1.05f
        }

        // Iterate through the list of items and create a layout for each item
        for (itemObj in items) {
            Logger.log("OnClick111", "item.str:: ${itemObj.str}, tag:: ${itemObj.tag}")

            // Skip the music item if Spotify data is not available or the device is below Lollipop
            if (itemObj.tag == "MUSIC" && (SpotifyDataHolder.getSpotifyData() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                // Marks that MUSIC was dropped so the PRO_APP branch below can reset the flag.
                isBelowLollipop = true
                continue
            } else if (isBelowLollipop && itemObj.tag == "PRO_APP") {
                isBelowLollipop = false
            }

            // Create a layout for the current item
            val itemLayout = LinearLayout(context).apply {

                gravity = Gravity.CENTER
                orientation = LinearLayout.VERTICAL

                // Each item is iconSize wide and the full item height tall.
                val layParams =
                    LinearLayout.LayoutParams(iconSize, mItemHeight)

                // For iconSize 170 with DeviceRatio above 1.9, each side gets 8 px when there are
                // more than two items and 34 px otherwise. At 1.9 or below, the margins are 1 px
                // and 25 px.
                if (FROM_SCREEN_CB==fromScreen) {
                    val containerWithReduction =
                        if (ScreenMetrics.DeviceRatio > 1.9)  iconSize * 0.20f else iconSize * 0.15f
                    val leftRightMargin =
                        if (ScreenMetrics.DeviceRatio > 1.9) iconSize * 0.05f else iconSize * 0.01f

                    layParams.leftMargin =
                        if (items.size > 2) leftRightMargin.toInt() else containerWithReduction.toInt()
                    layParams.rightMargin =
                        if (items.size > 2) leftRightMargin.toInt() else containerWithReduction.toInt()
                }

                layoutParams = layParams
            }

            // Create a relative layout for the icon
            val iconLayout = RelativeLayout(context).apply {
                gravity = Gravity.CENTER
                layoutParams =
                    LinearLayout.LayoutParams(iconSide, iconSide)
            }

            // Add "New" icon to the icon layout if applicable
            val newIcon = ImageView(context)
            // For iconSide 144 this is 60, and the badge below is 69 x 60 px.
            val iconWidth = (iconSide * 0.42).toInt()
            // The badge ImageView is always added but only gets an image when new is true. A
            // different drawable is used when the locale equals the third LocalizationCode entry,
            // ignoring case.
            if (itemObj.new) {

                newIcon.setImageResource(if (LocaleSettings.getLocaleLanguage().equals(LanguageConfig
                        .getInstance().LocalizationCode[2], ignoreCase = true)
                ) R.drawable.learning_new_icon_es else R.drawable.learning_new_icon)
            }
            // The badge is 1.16 times as wide as it is tall and sits at the top right of the icon
            // area.
            newIcon.layoutParams = RelativeLayout.LayoutParams(
                (iconWidth * 1.16).toInt(), iconWidth
            ).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
            LayoutParamsHelper.padding(newIcon, 0, bottomPadding, 0, 0)
            Logger.log("OnClick111", "item.str ${itemObj.str}")

            // Add the item icon to the icon layout
            val itemIcon = ImageView(context).apply {
                adjustViewBounds = true
                setImageResource(itemObj.resId)
                layoutParams = LinearLayout.LayoutParams(
                    iconSide,
                    iconSide
                ).apply { bottomMargin = newIconMarginTop }
                LayoutParamsHelper.padding(this, 0, bottomPadding, 0, 0)
            }
            Logger.log("OnClick111", "item.str ${itemObj.str}")

            // Create a custom text view for the button
            val button = CustomTextView(context).apply {
                isDuplicateParentStateEnabled = false
                background =
                    DrawableManager.stateListFromDrawableRes(
                        context,
                        itemObj.btnResId,
                        itemObj.btnPressedResId, null, null
                    )
                text = itemObj.str ?: ""
                setLineSpacing(0f, lineSpacingMultiplier)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setShadow(Color.DKGRAY)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
                tag = itemObj.tag
                // Horizontal padding is 5% of the computed width. Tamil adds bottom padding of 15%
                // of buttonHeight, which is 5 px for 36.
                val newBtnWidth = LayoutParamsHelper.widthProportional(context, itemObj.btnResId, buttonHeight)
                layoutParams = LinearLayout.LayoutParams(newBtnWidth, buttonHeight)
                val smallPad = (newBtnWidth * 0.05f).toInt()
                val ldPadding = if (isLangTamil) (buttonHeight * 0.15f).toInt() else 0
                LayoutParamsHelper.padding(this,smallPad,0,smallPad,ldPadding)
            }
            // Add the icon layout and button to the item layout
            iconLayout.tag = itemObj.tag
            // The icon is added before the badge because RelativeLayout draws later children on
            // top, which keeps the badge visible over the icon.
            itemLayout.addView(iconLayout.also {
                it.addView(itemIcon)
                it.addView(newIcon)
            })

            itemLayout.addView(button)

            // Add the item layout to this container
            addView(itemLayout)
        }

        // Listeners are attached only after all children exist, so each item's pos matches its
        // final child index.
        enable(true) // Enable interactions with the container's child views
    }



    /**
     * FROM_SCREEN_HOME and FROM_SCREEN_CB are the values passed to refresh. getHomeIcons builds
     * the VIDEO and PRO_APP items with localized labels, and neither starts with the badge.
     */
    companion object {
        val FROM_SCREEN_HOME = 0 // Constant for Home screen
        val FROM_SCREEN_CB = 1
        const val TAG = "CustomAnimatedView"
        fun getHomeIcons(context: Context): ArrayList<IconObj> {
            val list = ArrayList<IconObj>()
            list.add(
                IconObj(
                    0,
                    R.drawable.ic_videos,
                    R.drawable.ic_videos_btn_normal,
                    R.drawable.ic_videos_btn_active,
                    context.getString(R.string.home_videos),
                    tag = "VIDEO",
                )
            )
            list.add(
                IconObj(
                    1, R.drawable.ic_pro_app, R.drawable.ic_pro_app_home_btn_normal, R.drawable.ic_pro_app_home_btn_active, context.getString(
                        R.string.home_pro_app
                    ), tag = "PRO_APP"
                )
            )

            return list
        }
    }
}
