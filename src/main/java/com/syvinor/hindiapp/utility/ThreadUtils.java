package com.syvinor.hindiapp.utility;

/**
 * The same as UiThreadUtils, under the name YTPlayerActivity uses.
 */
public class ThreadUtils {

    public static void invokeOnUiThread(Runnable runnable, long delayMillis) {
        UiThreadUtils.invokeOnUiThread(runnable, delayMillis);
    }

    public static void invokeOnUiThread(Runnable runnable, int delayMillis) {
        UiThreadUtils.invokeOnUiThread(runnable, delayMillis);
    }
}
