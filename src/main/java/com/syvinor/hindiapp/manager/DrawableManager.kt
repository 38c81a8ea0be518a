/*
 * Builds shape drawables, color state lists and state-list drawables in code. Most factories come
 * in pairs: one takes resolved @ColorInt values, and the other takes a Context plus @ColorRes ids
 * that ResourceHelper.getColor resolves. Both kinds then reach the same private draw. That draw
 * makes a filled rectangle, adds a stroke only when width and color are both nonzero, and applies
 * corners through appCorners; circle helpers then switch the shape to OVAL. State-list builders
 * add pressed, selected and disabled entries before a wildcard default, since the first matching
 * entry wins.
 */
package com.syvinor.hindiapp.manager

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.display.Logger
import app.resources.ResourceHelper

class DrawableManager constructor() {

    companion object {
        private const val TAG = "DrawableManager"

        /**
         * Maps a CornerType onto the drawable: NONE and ALL set one uniform radius, the side types
         * set cornerRadii, and null leaves the drawable unchanged.
         */
        private fun appCorners(drawable: GradientDrawable?, corners: Float, cornerType: CornerType?) {
            when (cornerType) {
                CornerType.NONE -> drawable?.cornerRadius = 0f//radius in PX
                CornerType.ALL -> drawable?.cornerRadius = corners//radius in PX
                // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so START rounds the left corners whatever the layout direction;
                // corners 8f gives [8,8,0,0,0,0,8,8].
                CornerType.START -> drawable?.cornerRadii = floatArrayOf(corners, corners, 0f, 0f, 0f, 0f, corners, corners)
                CornerType.END -> drawable?.cornerRadii = floatArrayOf(0f, 0f, corners, corners, corners, corners, 0f, 0f)
                // TOP rounds only the first two pairs, e.g. 8f gives [8,8,8,8,0,0,0,0], leaving
                // the bottom edge square.
                CornerType.TOP -> drawable?.cornerRadii = floatArrayOf(corners, corners, corners, corners, 0f, 0f, 0f, 0f)
                CornerType.BOTTOM -> drawable?.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, corners, corners, corners, corners)
                null -> {}
            }
        }

        /**
         * Outline-only overload taking color resource ids, which are resolved through the
         * Context-based draw before the shape is built.
         */
        fun stroked(context: Context?,strokeWidth: Int, @ColorRes strokeColorId: Int, corners: Float, cornerType: CornerType = CornerType.ALL): GradientDrawable {
            return draw(context,
                    colorId = 0,
                    strokeWidth = strokeWidth,
                    strokeColorId = strokeColorId,
                    corners = corners,
                    cornerType = cornerType)
        }

        fun circle(@ColorInt colorId: Int, strokeWidth: Int = 0, @ColorInt strokeColorId: Int = 0): GradientDrawable {
            // Corners mean nothing for an oval, so NONE is passed and the shape is switched to
            // OVAL after draw returns.
            val drawable = draw(colorId = colorId, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = 0f, cornerType = CornerType.NONE)
            drawable.shape = GradientDrawable.OVAL
            return drawable
        }

        fun cornered(@ColorInt colorId: Int, corners: Float, cornerType: CornerType = CornerType.ALL): GradientDrawable {
            return draw(colorId = colorId, corners = corners, cornerType = cornerType)
        }

        fun stroked(strokeWidth: Int, @ColorInt strokeColorId: Int, corners: Float, cornerType: CornerType = CornerType.ALL): GradientDrawable {
            // Fill 0 is a fully transparent ARGB color, so only the stroke shows; with strokeWidth
            // 0 or strokeColorId 0 nothing visible is drawn.
            return draw(colorId = 0, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = corners, cornerType = cornerType)
        }

        /**
         * Core builder that every GradientDrawable factory here ends in: a RECTANGLE filled with
         * colorId, an optional stroke, then corners.
         */
        private fun draw(@ColorInt colorId: Int, strokeWidth: Int = 0, @ColorInt strokeColorId: Int = 0, corners: Float = 0f, cornerType: CornerType? = CornerType.ALL): GradientDrawable {
            try {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(colorId)

                // A zero color also means no stroke, e.g. (2, 0) gives none, so a fully
                // transparent stroke cannot be requested.
                if (strokeWidth > 0 && strokeColorId != 0) {
                    drawable.setStroke(strokeWidth, strokeColorId)
                }

                appCorners(drawable, corners, cornerType)
                return drawable
            } catch (resourceError: Resources.NotFoundException) {
                Logger.e(TAG, "draw:: ${resourceError.localizedMessage}")
            }
            // On a missing resource, returns a transparent, unstroked rectangle with radius 0
            // instead of throwing.
            return draw(colorId = 0,
                    strokeWidth = 0,
                    strokeColorId = 0,
                    corners = 0f,
                    cornerType = CornerType.ALL)
        }

        private fun draw(context: Context?,
                         @ColorRes colorId: Int,
                         strokeWidth: Int = 0,
                         @ColorRes strokeColorId: Int = 0,
                         corners: Float,
                         cornerType: CornerType? = CornerType.ALL): GradientDrawable {
            // A null Context yields the same transparent fallback as a resource error, logged
            // rather than thrown.
            if (context == null) {
                Logger.e(TAG, "draw:: context null")
                return draw(colorId = 0,
                        strokeWidth = 0,
                        strokeColorId = 0,
                        corners = 0f,
                        cornerType = CornerType.ALL)
            }


            // With a plain Int first and no Context, this positional call resolves to the
            // @ColorInt overload, not back to this method.
            return draw(ResourceHelper.getColor(context, colorId),
                    strokeWidth,
                    ResourceHelper.getColor(context, strokeColorId),
                    corners,
                    cornerType)

        }

        fun circle(context: Context?, @ColorRes colorId: Int, strokeWidth: Int = 0, @ColorRes strokeColorId: Int = 0): GradientDrawable {
            val drawable = draw(context, colorId = colorId, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = 0f, cornerType = CornerType.NONE)
            drawable.shape = GradientDrawable.OVAL
            return drawable
        }

        fun cornered(context: Context?, @ColorRes colorId: Int, corners: Float, cornerType: CornerType = CornerType.ALL): GradientDrawable {
            return draw(context, colorId = colorId, corners = corners, cornerType = cornerType)
        }

        fun divider(mDividerHeight: Int, @ColorInt mDividerColor: Int): ShapeDrawable {
            // Only the height and paint color are set; the width comes from the bounds the
            // drawable is given.
            val drawable = ShapeDrawable(RectShape())
            drawable.intrinsicHeight = mDividerHeight
            drawable.paint.color = mDividerColor
            return drawable
        }

        /**
         * Returns null when there is no Context or the resource cannot be decoded as a bitmap,
         * which BitmapFactory reports by returning null.
         */
        fun resize(context: Context?, @DrawableRes resId: Int, width: Int, height: Int): BitmapDrawable? {
            if (context == null || context.resources == null) return null

            val bitmap = BitmapFactory.decodeResource(context.resources, resId)

            if (bitmap != null) {
                // Scales with filtering to exactly width by height, e.g. a 96x96 icon to 48x48;
                // both sizes must be above 0 or createScaledBitmap throws
                // IllegalArgumentException.
                return BitmapDrawable(context.resources, Bitmap.createScaledBitmap(bitmap, width, height, true))
            } else {
                return null
            }
        }

        /**
         * Builds a ColorStateList from resource ids, falling back to defColor for any state whose
         * id is null, e.g. a null pressedColor makes the pressed state show defColor.
         */
        fun colorList(context: Context?, @ColorRes defColor: Int?, @ColorRes pressedColor: Int?, @ColorRes selectedColor: Int?, @ColorRes disabledColor: Int?): ColorStateList? {
            if (context == null) {
                Logger.e(TAG, "colorList:: context is null")
                return null
            }
            // Order matters because the first matching state set wins: pressed beats selected,
            // which beats disabled; -state_enabled means not enabled, and the empty set matches
            // anything, so it must stay last.
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_enabled), intArrayOf())
            val colors = intArrayOf(
                    ResourceHelper.getColor(context, pressedColor ?: defColor),
                    ResourceHelper.getColor(context, selectedColor ?: defColor),
                    ResourceHelper.getColor(context, disabledColor ?: defColor),
                    ResourceHelper.getColor(context, defColor))
            return ColorStateList(states, colors)
        }

        fun colorList(@ColorInt defColor: Int?, @ColorInt pressedColor: Int?, @ColorInt selectedColor: Int?, @ColorInt disabledColor: Int?): ColorStateList? = ColorStateList(arrayOf<IntArray>(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_enabled), intArrayOf()), intArrayOf(pressedColor ?: (defColor ?: 0), selectedColor
                ?: (defColor ?: 0), disabledColor ?: (defColor
                ?: 0), defColor ?: 0))

        /**
         * Resolves each id to a color and defers to stateListFromColorInt, so the same stroke,
         * corners and state order apply.
         */
        fun stateListFromColorRes(context: Context?,
                                  @ColorRes defColor: Int?,
                                  @ColorRes pressedColor: Int?,
                                  @ColorRes selectedColor: Int?,
                                  @ColorRes disabledColor: Int?,
                                  strokeWidth: Int = 0,
                                  @ColorRes strokeColorId: Int = 0,
                                  corners: Float = 0f,
                                  cornerType: CornerType = CornerType.NONE): StateListDrawable? {
            // Null ids stay null, so their state is later left out of the list rather than filled
            // with defColor.
            val defColorInt = defColor?.let { ResourceHelper.getColor(context, it) }
            val pressedColorInt = pressedColor?.let { ResourceHelper.getColor(context, it) }
            val selectedColorInt = selectedColor?.let { ResourceHelper.getColor(context, it) }
            val disabledColorInt = disabledColor?.let { ResourceHelper.getColor(context, it) }
            val strokeColorIdInt = ResourceHelper.getColor(context, strokeColorId)

            return stateListFromColorInt(defColor = defColorInt,
                    pressedColor = pressedColorInt,
                    selectedColor = selectedColorInt,
                    disabledColor = disabledColorInt,
                    strokeWidth = strokeWidth,
                    strokeColorId = strokeColorIdInt,
                    corners = corners,
                    cornerType = cornerType)
        }

        /**
         * Returns null without a default color; otherwise builds one GradientDrawable per given
         * state, all sharing stroke and corners and differing only in fill.
         */
        fun stateListFromColorInt(@ColorInt defColor: Int?,
                                  @ColorInt pressedColor: Int?,
                                  @ColorInt selectedColor: Int?,
                                  @ColorInt disabledColor: Int?,
                                  strokeWidth: Int = 0,
                                  @ColorInt strokeColorId: Int = 0,
                                  corners: Float = 0f,
                                  cornerType: CornerType = CornerType.NONE): StateListDrawable? {
            if (defColor == null) return null

            val stateList = StateListDrawable()

            // Added in priority order because StateListDrawable uses the first match, e.g. a view
            // both pressed and selected shows the pressed drawable.
            if (pressedColor != null) stateList.addState(intArrayOf(android.R.attr.state_pressed), draw(colorId = pressedColor, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = corners, cornerType = cornerType))
            if (selectedColor != null) stateList.addState(intArrayOf(android.R.attr.state_selected), draw(colorId = selectedColor, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = corners, cornerType = cornerType))
            if (disabledColor != null) stateList.addState(intArrayOf(-android.R.attr.state_enabled), draw(colorId = disabledColor, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = corners, cornerType = cornerType))
            // The wildcard default goes last; placed earlier it would match every state and hide
            // the entries after it.
            stateList.addState(StateSet.WILD_CARD, draw(colorId = defColor, strokeWidth = strokeWidth, strokeColorId = strokeColorId, corners = corners, cornerType = cornerType))

            return stateList
        }

        /**
         * Same pattern for drawable resource ids; returns null unless both the Context and the
         * default drawable resolve.
         */
        fun stateListFromDrawableRes(context: Context?, @DrawableRes defDrawable: Int?, @DrawableRes pressedDrawable: Int?, @DrawableRes selectedDrawable: Int?, @DrawableRes disabledDrawable: Int?): StateListDrawable? {
            if (context == null || defDrawable == null) return null

            // Checks that the default loads; the result is not kept, so the wildcard entry below
            // fetches it again.
            ResourceHelper.getDrawable(context, defDrawable) ?: return null

            val stateList = StateListDrawable()
            // A variant is added only when getDrawable returns a drawable for it.
            val drawablePressed = ResourceHelper.getDrawable(context, pressedDrawable)
            if (drawablePressed != null) stateList.addState(intArrayOf(android.R.attr.state_pressed), drawablePressed)
            val drawableSelected = ResourceHelper.getDrawable(context, selectedDrawable)
            if (drawableSelected != null) stateList.addState(intArrayOf(android.R.attr.state_selected), drawableSelected)
            val drawableDisabled = ResourceHelper.getDrawable(context, disabledDrawable)
            if (drawableDisabled != null) stateList.addState(intArrayOf(-android.R.attr.state_enabled), drawableDisabled)
            stateList.addState(StateSet.WILD_CARD, ResourceHelper.getDrawable(context, defDrawable))

            return stateList
        }

        /**
         * Takes ready-made drawables; a null Context or default yields null, while a null variant
         * simply leaves its state out.
         */
        fun stateListFromDrawable(context: Context?, defDrawable: Drawable?, pressedDrawable: Drawable?, selectedDrawable: Drawable?, disabledDrawable: Drawable?): StateListDrawable? {
            if (context == null || defDrawable == null) return null

            val stateList = StateListDrawable()

            if (pressedDrawable != null) stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            if (selectedDrawable != null) stateList.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            if (disabledDrawable != null) stateList.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
            stateList.addState(StateSet.WILD_CARD, defDrawable)

            return stateList
        }



        /**
         * Selects which corners appCorners rounds; START and END mean the left and right sides,
         * and NONE sets radius 0.
         */
        enum class CornerType {
            NONE, ALL, START, TOP, END, BOTTOM
        }
    }



}
