package com.syvinor.hindiapp.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay in milliseconds. The int overload is there for
 * Kotlin Int values, which do not widen to long.
 */
public class UiThreadUtils {
    private static Handler mHandler;

    private static synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public static void invokeOnUiThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getHandler().postDelayed(runnable, Math.max(0L, delayMillis));
    }

    public static void invokeOnUiThread(Runnable runnable, int delayMillis) {
        invokeOnUiThread(runnable, (long) delayMillis);
    }
}
