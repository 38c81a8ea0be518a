/*
 * Runs a landscape home screen that hosts YtHomeFragment and decides whether to show an update
 * screen or a custom ad. onCreate leaves for the splash screen if the config data is missing.
 * Otherwise it adds the fragment, replays a saved watch entry on a background thread and, after a
 * delay, runs checkForUpdate. If the configured version is above 8, the update screen opens.
 * Otherwise showKinderAppDialog may preload the ad image with Glide. This activity is the Glide
 * listener, so a successful load calls showCustomAdDialog. The ad dialog's button opens a parental
 * control dialog, and its submit callback opens the ad link. The static IsAppInForeground flag,
 * set in onResume and cleared in onPause, gates both ad steps.
 */
package com.syvinor.hindiapp.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.constants.AppConstants
import app.display.Logger
import app.util.AppNavigator
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.dialog.CustomAdsDisplayDialog
import com.syvinor.hindiapp.dialog.ParentalControlDialog
import com.syvinor.hindiapp.fragment.YtHomeFragment
import com.syvinor.hindiapp.manager.ActivityNavigator
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.model.AdConfig
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.utility.CommonUtils
import com.syvinor.hindiapp.utility.CustomAd
import com.syvinor.hindiapp.utility.CustomAdHolder
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.RecommendedVideo
import com.syvinor.hindiapp.utility.UiThreadUtils
import com.syvinor.hindiapp.utility.WatchCountRecorder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson

class YTHomeActivity : AppBaseActivity(),
    CustomAdsDisplayDialog.CustomAdsListener, RequestListener<Drawable>,
    ParentalControlDialog.SubmitListener {
    /**
     * This is set to true only after the dialog is shown and is never reset in this class, so each
     * activity instance shows the ad dialog at most once.
     */
    private var isCustomAdsDisplayed = false
    /**
     * This is written only by the Glide callbacks, and showCustomAdDialog does nothing while it is
     * false.
     */
    private var isCustomAdsImageLoaded = false
    var mYTHomeFragment: YtHomeFragment? = null
    /**
     * This holds the ad dialog so the submit callback can dismiss it. OnCustomAdsBtnClicked
     * replaces it with the dialog passed in, or clears it.
     */
    private var customAdsDisplayDialog: CustomAdsDisplayDialog? = null

    override fun OnSubmitBtnClickListener(backStatus: Int) {
        // Only the code this activity registers at setDialogListener is handled; any other status
        // is ignored.
        if (backStatus == 201818) {
            val adDetails: CustomAd? = CustomAdHolder.customadDetails
            if (adDetails != null) {
                // The browser opens only when imageLink, imageName and type are all present, but
                // in every branch a visible ad dialog is dismissed.
                if (adDetails.imageLink != null && adDetails.imageName != null && adDetails.type != null) {
                    Logger.debug(
                        TAG, "customadlink " + adDetails.imageLink + "<<"
                                + adDetails.schemaName
                    )
                    // The browser receives imageLink, while Glide preloads imageName, so the two
                    // fields have separate roles.
                    AppNavigator.openBrowser(this, adDetails.imageLink)
                    // The elvis fallback treats a null dialog as not visible.
                    if (customAdsDisplayDialog != null && customAdsDisplayDialog?.isVisible ?: false) {
                        customAdsDisplayDialog?.dismiss()
                    }


                } else {
                    if (this.customAdsDisplayDialog != null && customAdsDisplayDialog?.isVisible ?: false) {
                        customAdsDisplayDialog?.dismiss()
                    }
                }
            } else {
                if (this.customAdsDisplayDialog != null && customAdsDisplayDialog?.isVisible ?: false) {
                    customAdsDisplayDialog?.dismiss()
                }
            }
        }


    }

    private fun showKinderAppDialog(): Boolean {
        // If the foreground flag, the config switch or the network check fails, the method returns
        // false before the session counter is read or written.
        if (AppConstants.IsAppInForeground && AdConfig.isCustomAdShown()) {
            if (!NetworkChecker.getInstance().checkInternetConnection(this)) return false
            // This is true only when schemaName is non-empty, starts with the fixed package
            // prefix, and appInstalledOrNot reports that app as installed; the image is preloaded
            // only when it is false.
            val isValidInstalledApp: Boolean =
                if (CommonUtils.isNullOrEmpty(CustomAdHolder.customadDetails?.schemaName)) {
                    false
                } else {
                    val packageName: String =
                        CustomAdHolder.customadDetails?.schemaName!!
                    if (packageName.startsWith("com.syvinor.")) {
                        AppNavigator.appInstalledOrNot(
                            CustomAdHolder.customadDetails?.schemaName,
                            this
                        )
                    } else {
                        false
                    }

                }
            var count: Int = PreferenceData.getInstance().getData("session_count")
            var isDisplayImage = false
            // When the new_user_app flag is true, the counter still increments below but never
            // makes the ad due.
            if (!PreferenceData.getInstance().getBooleanData("new_user_app")) {
                // Example with a configured session count of "3": a stored count of 3 gives 3 % 3
                // == 0, so the ad is due and the count is reset. It is then saved as 1, so calls
                // at 1 and 2 skip the ad and it is due again at 3.
                if (count % Integer.parseInt(AdConfig.isCustomAdSessionCount()) == 0) {
                    isDisplayImage = true
                    Logger.info(TAG, "showDialog:$count")
                    // The session counter starts over once the ad is due
                    count = 0
                }
            }
            // The increment runs on every call that passes the gates above, so right after a reset
            // the stored value is 1.
            count++
            PreferenceData.getInstance().setData("session_count", count)
            // The return value can be true even when nothing is preloaded, for example when the
            // app named by schemaName is installed.
            if (!isValidInstalledApp && isDisplayImage && CustomAdHolder.customadDetails != null) {
                Logger.info(
                    TAG,
                    "ImageLink:: " + CustomAdHolder.customadDetails?.imageName
                )
                // The request is tied to this activity's lifecycle and skips the memory cache, so
                // each preload is served from disk or network. This activity's onResourceReady or
                // onLoadFailed is then called back.
                Glide.with(this)
                    .load(CustomAdHolder.customadDetails?.imageName)
                    .skipMemoryCache(true)
                    .addListener(this)
                    .preload()
            }
            return isDisplayImage
        }
        return false
    }

    /**
     * The callback can arrive after the user has moved on, so every condition is checked again:
     * image loaded, not yet shown, this activity current, app in the foreground, ads enabled and
     * ad details present.
     */
    private fun showCustomAdDialog() {
        Logger.info(TAG, "showCustomAdDialog:5555")
        if (isCustomAdsImageLoaded) {
            if (!isCustomAdsDisplayed) {
                if (AppController.getInstance().currentActivity is YTHomeActivity) {
                    if (AppConstants.IsAppInForeground) {
                        if (AdConfig.isCustomAdShown()) {
                            if (CustomAdHolder.customadDetails != null) {
                                customAdsDisplayDialog = CustomAdsDisplayDialog()
                                val fm: FragmentManager = this.supportFragmentManager
                                fm.beginTransaction().commitAllowingStateLoss()
                                // The dialog is shown under this activity's TAG, and the flag is
                                // set right after so later image loads cannot show it again.
                                customAdsDisplayDialog?.show(fm, TAG)
                                isCustomAdsDisplayed = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun OnCustomAdsBtnClicked(
        goToKidsHome: Boolean,
        currentDialog: CustomAdsDisplayDialog
    ) {
        // The dialog passed in becomes the one that OnSubmitBtnClickListener will dismiss later.
        customAdsDisplayDialog = currentDialog
        // When going to the kids' home, this method only drops the reference and does nothing else
        // here.
        if (goToKidsHome) {
            customAdsDisplayDialog = null
        } else {
            // With no connection, an internet-required message is shown and the method returns, so
            // the parental control dialog never opens offline.
            if (!NetworkChecker.getInstance().checkInternetConnection(this)) {
                // Display internet required Dialog
                AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                    this,
                    getString(com.syvinor.hindiapp.R.string.al_act_internet_req_title), "",
                    getString(com.syvinor.hindiapp.R.string.al_internet_req_try_again_msg),
                    getString(com.syvinor.hindiapp.R.string.al_ok_btn), "", null,
                    1029
                )
                return
            }
            // If no parental control dialog is available, nothing further happens.
            val parentalControlDialog: com.syvinor.hindiapp.dialog.ParentalControlDialog? =
                AppManager.getInstance().getParentalControlDialog()
            val fm: FragmentManager = this.supportFragmentManager
            if (parentalControlDialog != null) {
                parentalControlDialog.show(fm, "ParentalControlFragment")
                // The listener is set after show, with the status code that
                // OnSubmitBtnClickListener checks for.
                parentalControlDialog.setDialogListener(
                    this,
                    201818
                )
            }
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // After a failure the flag stays false, so showCustomAdDialog cannot show the ad.
        // Returning false lets Glide carry on with its default failure handling.
        isCustomAdsImageLoaded = false
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The flag must be set before the call, because showCustomAdDialog checks it first.
        isCustomAdsImageLoaded = true
        showCustomAdDialog()
        return false
    }

    override fun onPause() {
        super.onPause()
        // Clearing the shared flag blocks both showKinderAppDialog and showCustomAdDialog while
        // the app is in the background.
        AppConstants.IsAppInForeground = false
    }

    override fun onResume() {
        AppConstants.IsStartBgMusic = true
        super.onResume()
        // Landscape following the sensor is reapplied on every resume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        ActivityNavigator.getInstance().reDirectSplashActivity(this, null)
        // Registering as the current activity is what lets showCustomAdDialog's instanceof check
        // pass while this screen is in front.
        AppController.getInstance().currentActivity = this
        // This is set after super.onResume and paired with the reset in onPause.
        AppConstants.IsAppInForeground = true
    }

    private fun updateWatchTime() {
        // This runs only when a saved JSON watch entry exists under this key.
        if (PreferenceData.getInstance().IsKeyContains("BG_FROM_VP_AND_CLR_THE_APP")) {
            // The JSON parsing and the insert run on a new background thread rather than the main
            // thread.
            Thread(
                Runnable {
                    val jsonConverter: Gson = Gson()
                    // Gson fills the data class, and its positional componentN accessors supply
                    // the video id, content id and content type passed on below.
                    val videoDetails = jsonConverter.fromJson(
                        PreferenceData.getInstance()
                            .getStringData("BG_FROM_VP_AND_CLR_THE_APP"),
                        RecommendedVideo.WatchDataFromQuitApp::class.java
                    )
                    val videoId = videoDetails.component1()
                    val contentId = videoDetails.component2()
                    val contentType = videoDetails.component3()
                    val kidsId = videoDetails.component5()
                    val timeStamp = videoDetails.component6()
                    // The key is removed before the insert, so a stored entry is consumed at most
                    // once even if the insert fails.
                    PreferenceData.getInstance().removeKey("BG_FROM_VP_AND_CLR_THE_APP")
                    WatchCountRecorder.insertData(
                        videoId,
                        contentId.toLong(),
                        contentType
                    )
                }
            ).start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment uploads watch counts only when this result code arrives and the
        // LocalStockUpload key is present.
        if (resultCode == 20193) {
            if (PreferenceData.getInstance().IsKeyContains("LocalStockUpload")) {
                mYTHomeFragment?.checkAndUpdateVideoWatchCountToServer()
            }
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without config data the activity redirects and returns before setting content, so
        // mYTHomeFragment stays null and onActivityResult's safe call does nothing.
        if (AppDataManager.getInstance().getPlistData() == null) {
            ActivityNavigator.getInstance().reDirectSplashActivity(this, null)
            return
        }
        setContentView(com.syvinor.hindiapp.R.layout.activity_yt_home)
        mYTHomeFragment = YtHomeFragment()
        val fm: FragmentManager = this.supportFragmentManager
        fm.beginTransaction()
            .addToBackStack(null)
            .add(com.syvinor.hindiapp.R.id.yt_home_root, mYTHomeFragment!!)
            .commit()
        // The saved watch entry is replayed on every create that gets past the config check.
        updateWatchTime()
        // After a 600 ms delay, the finishing and destroyed checks keep checkForUpdate from
        // running on an activity that has already gone away.
        UiThreadUtils.invokeOnUiThread(
            Runnable {
                if (!isFinishing && !isDestroyed) {
                    checkForUpdate()
                }
            }, 600L
        )
    }

    private fun checkForUpdate() {
        Logger.debug("imageload", "checkForUpdate")
        // The config is checked again because this runs later than onCreate's check.
        if (AppDataManager.getInstance().getPlistData() == null) return
        if (!AppDataManager.getInstance().getPlistData()
                .containsKey("Update-Android")
        ) {
            return
        }
        // The entry is expected to be a LinkedHashMap; the cast is unchecked, so a map with other
        // key or value types is not detected here.
        @Suppress("UNCHECKED_CAST")
        val updateInfoMap: LinkedHashMap<String?, Any?>? =
            AppDataManager.getInstance().getPlistData()
                .get("Update-Android") as LinkedHashMap<String?, Any?>?
        var forceUpdate: Int = 2
        val isCurrentForceUpdate: String? =
            updateInfoMap?.get("CurrentAppForceUpdate")?.toString()
        // Kotlin's nullable equals returns false for null, so only "no" in any letter case lowers
        // forceUpdate from 2 to 1.
        if (isCurrentForceUpdate.equals("no", ignoreCase = true)) {
            forceUpdate = 1
        }


        // Kotlin's Any?.toString() turns a missing key or a null map into the text "null", which
        // toIntOrNull then maps to 0.
        val versionCode: String?

        versionCode = updateInfoMap?.get("CurrentAppVersion").toString()

        // A missing or non-integer value (such as "1.9.0") counts as no newer version.
        val versionCodeInt: Int = versionCode.toIntOrNull() ?: 0
        var versionName: String? = versionCode
        // If the display version key exists, it replaces the raw version text; a non-String value,
        // such as a number, makes versionName null.
        if (updateInfoMap != null && updateInfoMap.containsKey("CurrentAppStoreDisplayVersion")) {
            val displayVersion = updateInfoMap["CurrentAppStoreDisplayVersion"]
            if (displayVersion is String) {
                versionName = displayVersion
            } else {
                versionName = null
            }
        }



        Logger.info(
            TAG, "App versionCode " + versionName + ", 8, " + versionCodeInt + ", 1.3, 3"
        )


        // As with the version, a missing message or title becomes the text "null".
        val message =
            updateInfoMap?.get("CurrentAppUpdateMessage").toString()
        val title =
            updateInfoMap?.get("CurrentAppUpdateTitle")
                .toString()
        // For example, "9" parses to 9 and opens the update screen with forceUpdate, while "8" or
        // a non-integer value takes the ad path. The ad path's boolean result is not used.
        if (versionCodeInt > 8) {
            ActivityNavigator.getInstance()
                .setForceUpdateActivity(this, forceUpdate, versionName, message, title)
        } else {
            showKinderAppDialog()
        }
    }

    companion object {
        /**
         * This tag labels this class's log output and is also the fragment tag for the ad dialog.
         */
        val TAG: String = "YTHomeActivity"
    }
}
