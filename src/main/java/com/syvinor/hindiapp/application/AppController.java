package com.syvinor.hindiapp.application;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syvinor.hindiapp.manager.AnalyticsManager;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;

import java.lang.ref.WeakReference;

import app.display.Logger;

/**
 * The application. Its instance doubles as the app-wide Context (PreferenceData, Room, FileManager),
 * so it is set first thing in onCreate. It also holds the screen metrics, the resumed activity and
 * the one Volley request queue.
 */
public class AppController extends Application {
    private static final String TAG = "AppController";
    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    /**
     * Set by AppBaseActivity.onResume (and ConfigDataActivity, SettingsActivity, YTHomeActivity).
     * Held weakly so a finished screen is not kept alive.
     */
    private WeakReference<Activity> mCurrentActivity;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Sane ScreenMetrics before the first screen measures itself (SplashActivity stores the
        // measured size in prefs; the later calls read it back).
        getDeviceMetrics();
    }

    /**
     * Fills ScreenMetrics for a landscape app: Width is the larger side and Height the smaller.
     * The size SplashActivity stored in prefs device_width/device_height wins; before that the
     * display size is used.
     */
    public void getDeviceMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = PreferenceData.getInstance().getData("device_width", 0);
        int height = PreferenceData.getInstance().getData("device_height", 0);
        if (width <= 0 || height <= 0) {
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        ScreenMetrics.Width = Math.max(width, height);
        ScreenMetrics.Height = Math.min(width, height);
        ScreenMetrics.DeviceRatio = ScreenMetrics.Height > 0 ? (float) ScreenMetrics.Width / ScreenMetrics.Height : ScreenMetrics.mDefaultRatio;

        // Diagonal in inches from the physical dots per inch of each axis.
        float xdpi = displayMetrics.xdpi > 0 ? displayMetrics.xdpi : displayMetrics.densityDpi;
        float ydpi = displayMetrics.ydpi > 0 ? displayMetrics.ydpi : displayMetrics.densityDpi;
        if (xdpi > 0 && ydpi > 0) {
            double x = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / (double) xdpi;
            double y = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / (double) ydpi;
            ScreenMetrics.DeviceInch = Math.sqrt(x * x + y * y);
        }

        int screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        ScreenMetrics.DeviceScreenSize = screenLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "large" : "normal";

        Logger.log(TAG, "getDeviceMetrics " + ScreenMetrics.Width + "x" + ScreenMetrics.Height
                + " ratio " + ScreenMetrics.DeviceRatio + ", " + ScreenMetrics.DeviceScreenSize
                + ", " + ScreenMetrics.DeviceInch + " inch");
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    /**
     * Immersive sticky full screen: status and navigation bars hidden, content laid out behind
     * them, bars come back only transiently on a swipe.
     */
    @SuppressWarnings("deprecation")
    public void hideSystemUI(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Analytics event without a screen (variant). No analytics SDK is linked: the event goes to
     * the log and through AnalyticsManager.
     */
    public void trackFbEvent(String eventName, String category, String label) {
        Logger.log(TAG, "trackFbEvent " + eventName + " [" + category + ", " + label + "]");
        AnalyticsManager.Companion.getInstance()
                .setEventName(eventName)
                .setCategory(category)
                .setValue(label)
                .startTracking();
    }

    /**
     * Analytics event with the screen it came from (variant).
     */
    public void trackFbEvent(String eventName, String category, String label, String variant, boolean isUserAction) {
        Logger.log(TAG, "trackFbEvent " + eventName + " [" + category + ", " + label + ", " + variant
                + (isUserAction ? ", user" : "") + "]");
        AnalyticsManager.Companion.getInstance()
                .setEventName(eventName)
                .setCategory(category)
                .setValue(label)
                .setVariant(variant)
                .startTracking();
    }

    /**
     * The app's one Volley queue, created on first use.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }
}
