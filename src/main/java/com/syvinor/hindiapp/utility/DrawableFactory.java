/*
 * Static helpers that build Android drawables, color lists and bitmaps in code: solid or stroked
 * rounded rectangles, state lists that choose a drawable by pressed, disabled or selected state, a
 * two-layer shadow, a rectangle of fixed height, and bitmap scaling and corner rounding. The
 * overloads call into one another. The color-only, cornered and state-list variants all build
 * their rectangles through the four-argument draw that takes a stroke and a single float radius,
 * so a change there reaches all of them. No state is kept between calls.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.util.Objects;

import androidx.core.content.ContextCompat;

public class DrawableFactory {
    public static ColorStateList color(@ColorInt int pressed, @ColorInt int disabled, @ColorInt int normal) {
        // ColorStateList returns the color of the first state set that matches, so pressed wins
        // over disabled, and the empty set must come last because it matches every state.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { -android.R.attr.state_enabled},
                new int[] { }
        };
        int[] colors = new int[] {pressed, disabled, normal};
        return new ColorStateList(states, colors);
    }

    public static GradientDrawable cornered(@ColorInt int color, int radius) {
        // The int radius widens to float, so this resolves to the single-radius overload: fill
        // color, stroke width 0 with color -1, and corners of that radius.
        return draw( color, 0, -1, radius);
    }

    /**
     * Arguments come in the order normal, pressed, disabled, unlike color(), which takes pressed,
     * disabled, normal. Each rectangle has square corners, and its stroke color is -1 at width 0,
     * so no border shows.
     */
    public static StateListDrawable draw(@ColorInt int normal, @ColorInt int pressed, @ColorInt int disabled) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, draw(pressed));
        drawable.addState(new int[] {-android.R.attr.state_enabled}, draw(disabled));
        drawable.addState(StateSet.WILD_CARD, draw(normal));
        return drawable;
    }

    /**
     * Unlike the rectangle helpers, fill and stroke are set whatever their values, so a color of 0
     * gives a transparent fill or stroke. shape is a GradientDrawable shape constant such as OVAL.
     */
    public static GradientDrawable drawCircle(Context context ,int strockSize,int shape , int solidColor, int strockColor) {
        GradientDrawable dot_shape = new GradientDrawable();
        dot_shape.setColor(solidColor);
        dot_shape.setShape(shape);
        dot_shape.setStroke(strockSize, strockColor);
        return dot_shape;
    }


    public static BitmapDrawable getResizedDrawable(Context context, @DrawableRes int drawable, int width, int height) {
        // The resource must be a BitmapDrawable, or the cast throws ClassCastException; a null
        // lookup throws NullPointerException. width and height are pixels, and filtering is on so
        // the scaled image is smoothed.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) Objects.requireNonNull(ContextCompat.getDrawable(context, drawable))).getBitmap(), width, height, true));
    }


    public static Bitmap roundCornerImage(Bitmap src , float round){

        // A radius of 0 returns the same src object, not a copy; any other value returns a new
        // ARGB_8888 bitmap.
        if(round == 0)
            return src;
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap roundedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedImage);
        // Starting fully transparent keeps the pixels outside the rounded corners at alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, round, round, paint);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps src pixels only where
        // the mask is, so setting the mode before drawing the mask would leave the corners filled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        src = roundedImage;
        return src;
    }

    /**
     * Layer 0 is a filled shape in shadowColor, and layer 1 is the color shape with a 1px
     * shadowColor border on top of it; both use the corner radius. Example: radius = 8 and
     * shadowSize = 6 give layer 0 insets of top 4 and bottom 3, and layer 1 a bottom inset of 6, so
     * a 3px strip of layer 0 shows below layer 1.
     */
    public static LayerDrawable shadowLayer(int radius, int shadowSize, @ColorInt int color, @ColorInt int shadowColor) {
        Drawable[] drawableArr = new Drawable[2];
        drawableArr[0] = cornered(shadowColor, radius);
        drawableArr[1] = draw(color, 1, shadowColor, radius);
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        layerDrawable.setLayerInset(0, 0, (int) (radius * 0.5d), 0, shadowSize / 2);
        layerDrawable.setLayerInset( 1, 0, 0, 0, shadowSize);
        return layerDrawable;
    }

    public static StateListDrawable draw(Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        // Null drawables are left out; with normal null, every state other than pressed and
        // disabled shows nothing.
        if (pressed != null)
            drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        if (disabled != null)
            drawable.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        if (normal != null)
            drawable.addState(StateSet.WILD_CARD, normal);
        return drawable;
    }

    public static GradientDrawable draw(@ColorInt int color) {
        // Stroke color -1 is nonzero, so setStroke runs, but at width 0 no border shows.
        return draw(color, 0, -1, 0);
    }

    public static GradientDrawable draw(@ColorInt int color, float[] radii) {
        // A stroke color of 0 skips setStroke, so only the fill and radii apply.
        return draw(color, 0, 0, radii);
    }

    public static GradientDrawable draw(@ColorInt int color, float radius) {
        return draw(color, 0, 0, radius);
    }
    /**
     * Only the argument types tell this overload apart from draw(int, float): draw(8, color) gives
     * a flat rectangle 8px tall, while draw(color, 8f) gives a rounded rectangle. Only the height
     * is set, so the width comes from the bounds.
     */
    public static ShapeDrawable draw(int height, @ColorInt int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public static GradientDrawable draw(@ColorInt int color, int strokeWidth, @ColorInt int strokeColor, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A color of 0 (fully transparent) skips setColor, which leaves the drawable with no fill.
        if (color != 0)
            gradientDrawable.setColor(color);
        // A stroke color of 0 drops the border whatever the width, so width 2 with color 0 draws
        // no border.
        if (strokeColor != 0)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        // radii is GradientDrawable's corner-radii array: eight values, one x/y pair per corner,
        // starting top-left and going clockwise.
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    public static GradientDrawable draw(@ColorInt  int color , int strokeWidth , @ColorInt int strokeColor , float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        if (strokeColor != 0)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * Builds the same rectangle as the four-argument overload without a Context.
     */
    public static GradientDrawable draw(Context context ,@ColorInt  int color , int strokeWidth , @ColorInt int strokeColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        if (strokeColor != 0)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable draw(Context context,@ColorInt int color, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        // With a nonzero color, a zero-width stroke in color 0 is set; with color 0, neither fill
        // nor stroke is set.
        if (color != 0)
            gradientDrawable.setStroke(0, 0);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * The selected state uses stroke color selectedStrokeColor and every other state uses
     * strokeColor; the fill, stroke width and radius are shared.
     */
    public static StateListDrawable draw(int color, int strokeWidth, int strokeColor, int selectedStrokeColor, float radius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, draw(color, strokeWidth, selectedStrokeColor, radius));
        // StateListDrawable picks the first state that matches, so the wildcard must be added
        // after the selected state.
        stateListDrawable.addState(StateSet.WILD_CARD, draw(color, strokeWidth,  strokeColor, radius));
        return stateListDrawable;
    }
}
