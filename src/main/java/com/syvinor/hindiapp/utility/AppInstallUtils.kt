package com.syvinor.hindiapp.utility

import android.app.Activity
import app.util.AppNavigator

/**
 * Installed-app checks and the open-or-install navigation, as in AppNavigator.
 */
object AppInstallUtils {

    fun appInstalledOrNot(packageName: String?, activity: Activity?): Boolean {
        return AppNavigator.appInstalledOrNot(packageName, activity)
    }

    /**
     * Opens the app when installed, otherwise its Play Store page.
     */
    fun openOrDownloadOtherAppNavigation(activity: Activity?, packageName: String) {
        AppNavigator.openOrDownloadOtherAppNavigation(activity, packageName)
    }
}
