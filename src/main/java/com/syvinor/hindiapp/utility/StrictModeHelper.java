/*
 * Sets a StrictMode thread policy that permits everything, so no thread-policy violation is
 * detected on the calling thread.
 */
package com.syvinor.hindiapp.utility;

import android.os.StrictMode;

public class StrictModeHelper {
    public static void setStrictModeThreadPolicy() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.
                        Builder().permitAll().build()
        );
    }
}
