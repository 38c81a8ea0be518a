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

/**
 * Stateless helpers that build drawables and color lists in code.
 */
public class DrawableFactory {
    public static ColorStateList color(@ColorInt int pressed, @ColorInt int disabled, @ColorInt int normal) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] { -android.R.attr.state_enabled},
                new int[] { }
        };
        int[] colors = new int[] {pressed, disabled, normal};
        return new ColorStateList(states, colors);
    }

    public static GradientDrawable cornered(@ColorInt int color, int i) {
        // The int radius widens to float, so this resolves to the single-radius overload: fill
        // color, stroke width 0 with color -1, and corners of radius i.
        return draw( color, 0, -1, i);
    }

    /**
     * StateListDrawable uses the first entry that matches, so the wildcard has to be added last or
     * it would hide the pressed and disabled entries.
     */
    public static StateListDrawable draw(@ColorInt int level, @ColorInt int closed, @ColorInt int open) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, draw(closed));
        drawable.addState(new int[] {-android.R.attr.state_enabled}, draw(open));
        drawable.addState(StateSet.WILD_CARD, draw(level));
        return drawable;
    }

    /**
     * shape takes a GradientDrawable shape constant such as OVAL; the stroke is always applied.
     */
    public static GradientDrawable drawCircle(Context context ,int strockSize,int shape , int solidColor, int strockColor) {
        GradientDrawable dot_shape = new GradientDrawable();
        dot_shape.setColor(solidColor);
        dot_shape.setShape(shape);
        dot_shape.setStroke(strockSize, strockColor);
        return dot_shape;
    }


    public static BitmapDrawable getResizedDrawable(Context context, @DrawableRes int drawable, int i, int i2) {
        // Throws if the loader returns null or a drawable that is not a BitmapDrawable; the last
        // createScaledBitmap argument turns on filtering.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) Objects.requireNonNull(ContextCompat.getDrawable(context, drawable))).getBitmap(), i, i2, true));
    }


    public static Bitmap roundCornerImage(Bitmap src , float round){

        // A zero radius returns the same bitmap instance, not a copy.
        if(round == 0)
            return src;
        int width = src.getWidth();
        int height = src.getHeight();
        // ARGB_8888 keeps an alpha channel, so the clipped corners can stay transparent.
        Bitmap roundedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedImage);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, round, round, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted, so everything
        // outside the corners is cut away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        src = roundedImage;
        return src;
    }

    /**
     * Layer 0 is a filled shape in i4, and layer 1 is the i3 shape with a 1px i4 border on top of
     * it; both use corner radius i. Example: i = 8 and i2 = 6 give layer 0 insets of top 4 and
     * bottom 3, and layer 1 a bottom inset of 6, so a 3px strip of layer 0 shows below layer 1.
     */
    public static LayerDrawable shadowLayer(int i, int i2, @ColorInt int i3, @ColorInt int i4) {
        Drawable[] drawableArr = new Drawable[2];
        drawableArr[0] = cornered(i4, i);
        drawableArr[1] = draw(i3, 1, i4, i);
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        double d = (double) i;
        Double.isNaN(d);
        layerDrawable.setLayerInset(0, 0, (int) (d * 0.5d), 0, i2 / 2);
        layerDrawable.setLayerInset( 1, 0, 0, 0, i2);
        return layerDrawable;
    }

    public static StateListDrawable draw(Drawable closed, Drawable level, Drawable open) {
        StateListDrawable drawable = new StateListDrawable();
        // Null drawables are left out; with closed null, every state other than pressed and
        // disabled shows nothing.
        if (level != null)
            drawable.addState(new int[] {android.R.attr.state_pressed}, level);
        if (open != null)
            drawable.addState(new int[] {-android.R.attr.state_enabled}, open);
        if (closed != null)
            drawable.addState(StateSet.WILD_CARD, closed);
        return drawable;
    }

    public static GradientDrawable draw(@ColorInt int color) {
        // The integer 0 widens to a float radius, giving square corners with a stroke of width 0
        // in color -1.
        return draw(color, 0, -1, 0);
    }

    public static GradientDrawable draw(@ColorInt int color, float[] fArr) {
        return draw(color, 0, 0, fArr);
    }

    public static GradientDrawable draw(@ColorInt int color, float f) {
        return draw(color, 0, 0, f);
    }
    /**
     * Only the height is set; the fill is a plain rectangle in color.
     */
    public static ShapeDrawable draw(int i, @ColorInt int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicHeight(i);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public static GradientDrawable draw(@ColorInt int color, int i, @ColorInt int i2, float[] fArr) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A color of 0 leaves the fill unset, and a stroke color of 0 means no stroke is set at
        // all.
        if (color != 0)
            gradientDrawable.setColor(color);
        if (i2 != 0)
            gradientDrawable.setStroke(i, i2);
        // fArr is GradientDrawable's corner-radii array: eight values, one x/y pair per corner,
        // starting top-left and going clockwise.
        gradientDrawable.setCornerRadii(fArr);
        return gradientDrawable;
    }

    public static GradientDrawable draw(@ColorInt  int color , int i , @ColorInt int i2 , float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        if (i2 != 0)
            gradientDrawable.setStroke(i, i2);
        gradientDrawable.setCornerRadius(f);
        return gradientDrawable;
    }

    public static GradientDrawable draw(Context context ,@ColorInt  int color , int i , @ColorInt int i2, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        if (i2 != 0)
            gradientDrawable.setStroke(i, i2);
        gradientDrawable.setCornerRadius(f);
        return gradientDrawable;
    }

    public static GradientDrawable draw(Context context,@ColorInt int color, float[] fArr) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (color != 0)
            gradientDrawable.setColor(color);
        if (color != 0)
            gradientDrawable.setStroke(0, 0);
        gradientDrawable.setCornerRadii(fArr);
        return gradientDrawable;
    }

    /**
     * The selected state uses stroke color i3 and every other state uses i2; the fill, stroke
     * width i and radius f are shared.
     */
    public static StateListDrawable draw(int color, int i, int i2, int i3, float f) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, draw(color, i, i3, f));
        stateListDrawable.addState(StateSet.WILD_CARD, draw(color, i,  i2, f));
        return stateListDrawable;
    }
}
