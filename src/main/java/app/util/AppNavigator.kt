/*
 * Opens other apps, store pages and web links from an Activity, and prints or swallows launch
 * failures instead of letting them escape. appInstalledOrNot checks the package manager to see
 * whether a package is installed. The two open-or-fallback methods branch on that result. They
 * either launch the package's own launcher intent or go to a store listing or a fallback URL. Each
 * entry point builds an intent and passes it straight to startActivity, so nothing is kept between
 * calls.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object AppNavigator {

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and the catch turns that
     * into false, so a successful lookup alone counts as installed.
     */
    fun appInstalledOrNot(uri: String?, context: Activity?): Boolean {
        if (uri == null) return false
        val pm = context?.applicationContext?.packageManager
        return try {
            pm?.getPackageInfo(uri, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun openBrowser(activity: Activity?, url: String?) {
        if (url == null || activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openOrDownloadOtherAppNavigation(activity: Activity?, uri: String) {
        if (activity == null) return
        if (appInstalledOrNot(uri, activity)) {
            try {
                activity.startActivity(
                    activity.packageManager.getLaunchIntentForPackage(uri)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The market scheme is tried first; if no app handles it, ActivityNotFoundException
            // sends the same listing over https instead.
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$uri"))
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$uri")
                    )
                )
            }
        }
    }

    fun openOrNavigateToBrowser(activity: Activity?, packageName: String?, fallbackUrl: String?) {
        if (activity == null || packageName == null) return
        if (appInstalledOrNot(packageName, activity)) {
            try {
                activity.startActivity(
                    activity.packageManager.getLaunchIntentForPackage(packageName)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            openBrowser(activity, fallbackUrl)
        }
    }

    fun openSpotifyPlaylist(activity: Activity, playlistId: String) {
        val uri = "spotify:playlist:$playlistId"
        val spotifyIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uri)
            // EXTRA_REFERRER tells the receiving app which package sent the intent, as an
            // android-app URI.
            putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://${activity.packageName}"))
        }
        try {
            activity.startActivity(spotifyIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun rateIntentForUrl(activity: Activity, subscriptions: Boolean) {
        val rateUrl = if (subscriptions) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            "market://details"
        }
        try {
            val appPackageName = activity.packageName
            val url = String.format("%s?id=%s", rateUrl, appPackageName)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            intent.addFlags(flags)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
