/*
 * Keeps an activity's resources in the language stored in LocaleSettings. On each resume, after a
 * 50 ms delay, it compares the language the loaded resources report with the stored one and asks
 * LocaleContextWrapper to refresh when they differ. On Nougat and later, onCreate also builds a
 * display listener that refreshes again 200 ms after any display change. The listener is
 * registered in onStart and unregistered in onStop, and onStop also drops every pending post on
 * the shared handler, so delayed checks queued before stopping do not run afterwards.
 */
package com.syvinor.hindiapp.activity

import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import app.display.DensityHelper
import app.display.Logger
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.manager.LocaleContextWrapper
import app.locale.LocaleSettings

abstract class BaseLocaleActivity : AppCompatActivity() {

    private var displayManager: DisplayManager? = null
    private var mDisplayListener: DisplayManager.DisplayListener? = null
    /**
     * Never reassigned in this class, so it stays true; it only gates creation of the display
     * listener.
     */
    private var doWatchOrientationChanges = true

    /**
     * A Handler built without a looper uses the current thread's looper, here the main thread;
     * both delayed refreshes and the display callbacks run on it.
     */
    private val mHandler = Handler()


    override fun onResume() {
        super.onResume()
        mHandler.postDelayed(
            {
                if (!isFinishing && !isDestroyed) {
                    Logger.log(
                        "LocaleBaseActivity",
                        "onResume Locale<>" + getString(R.string.lang_ref) + " , " + LocaleSettings.getLocaleLanguage()
                    )
                    // lang_ref is resolved from the resources the activity currently holds, so a
                    // mismatch with the stored language means the context was loaded in an older
                    // locale.
                    if (getString(R.string.lang_ref) != LocaleSettings.getLocaleLanguage()) {
                        LocaleContextWrapper.refreshLocale(
                            this@BaseLocaleActivity,
                            LocaleSettings.getLocaleLanguage(),
                            11
                        )
                    }
                }
            }, 50
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (DensityHelper.isNougatOrLater() && doWatchOrientationChanges) {
            // Re-apply the locale whenever the display configuration changes
            displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager
            mDisplayListener = object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(displayId: Int) {}

                override fun onDisplayChanged(displayId: Int) {
                    mHandler.postDelayed(
                        {
                            if (!isDestroyed) {
                                LocaleContextWrapper.refreshLocale(
                                    this@BaseLocaleActivity,
                                    LocaleSettings.getLocaleLanguage(), 10
                                )
                            }
                        }, 200
                    )
                }

                override fun onDisplayRemoved(displayId: Int) {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // displayManager stays null below Nougat, so the safe calls here and in onStop do nothing
        // there.
        displayManager?.registerDisplayListener(mDisplayListener, mHandler)
    }

    override fun onStop() {
        super.onStop()
        displayManager?.unregisterDisplayListener(mDisplayListener)
        mHandler.removeCallbacksAndMessages(null)
    }

}
