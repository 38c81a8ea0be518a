/*
 * Static helpers for Android views and data: rendering HTML into a TextView, converting dp to
 * pixels, fitting text to a width, measuring drawables and text, finding the navigation bar size,
 * recycling bitmaps, and checking strings for emptiness or JSON syntax. The only shared state is
 * one lazily built Gson instance returned by getGsonParser.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final String NULL = "null";
    private static final String NULL_BRACES = "(null)";

    private static Gson gson;

    public static void buildHTMLText(TextView view, String document) {

        // From API 24 the two-argument fromHtml with legacy mode is used; older versions only have
        // the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(document, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            view.setText(Html.fromHtml(document), TextView.BufferType.SPANNABLE);
        }
    }

    public static int convertDpToPixel(Float value, Context mContext) {

        float pixels;
        float dip = value;

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline and truncates, so 16 dp at 320 dpi gives
        // 32 px and 10 dp at 240 dpi gives 15 px. A null value fails when unboxed.
        pixels = dip * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) pixels;

    }


    public static float getFitTextSize(TextPaint tp, float desiredWidth, String text, int maxTextSize) {
        float textSize;

        float textPaintWidth = tp.measureText(text);
        // Text size scales linearly with width: a 20 px paint measuring 100 px wide, fitted to 150
        // px, gives 30 before the maxTextSize cap. For a positive width, empty text measures 0, so
        // the factor is infinite and the cap is returned.
        float scaleFactor = desiredWidth / textPaintWidth;
        textSize = tp.getTextSize() * scaleFactor;
        textSize = textSize > maxTextSize ? maxTextSize : textSize;

        return textSize;
    }

    public static Gson getGsonParser() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }


    public static int getNavBarSize(Context context) {

        try {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Usable width versus full physical width
            Point point = new Point();
            display.getSize(point);
            int widthContent = point.x;
            display.getRealSize(point);
            int realWidth = point.x;

            // With no hardware menu or back key, a usable width narrower than the real width means
            // the bar sits at the side; 2340 real against 2210 usable returns 130.
            if (!hasMenuKey && !hasBackKey && realWidth > widthContent) {
                return realWidth - widthContent;
            }
            // Otherwise falls back to the platform navigation_bar_height dimension when that
            // resource exists. Any exception above yields 0.
            if (!hasMenuKey && !hasBackKey && resourceId > 0) {
                //The device has an navigation bar
                return resources.getDimensionPixelSize(resourceId);
            }
            return 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Only returns the intrinsic width, or 0 for null; nothing is set on the drawable.
     */
    public static int setDrawableWidth(Drawable drawable) {
        return drawable != null ? drawable.getIntrinsicWidth() : 0;
    }

    public static int setDrawableHeight(Drawable drawable) {
        return drawable != null ? drawable.getIntrinsicHeight() : 0;
    }

    public static int getWidthOfText(TextView view, String text) {
        Rect bound = new Rect();
        TextPaint textPaint = view.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }



    public static boolean isNullOrEmpty(String value) {
        // The literal strings "null" and "(null)" count as empty too.
        return value == null || value.length() == 0 || value.equals("") || value.equals(NULL) || value.equals(NULL_BRACES);
    }


    /**
     * Frees the bitmap's pixel memory. The caller's reference is unchanged and must not be drawn
     * afterwards.
     */
    public static void setBitmapNull(Bitmap mBitmap) {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }


    /**
     * Valid means the string parses as either a JSON object or a JSON array; a bare number or
     * string fails both.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


}
