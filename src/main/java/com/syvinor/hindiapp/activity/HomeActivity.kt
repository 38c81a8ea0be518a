/*
 * Runs the app's home screen. onCreate only loads the layout and starts the splash flow through
 * ActivityNavigator. The screen is built later, in onActivityResult, when a result of 20184
 * carries NextScreen 20185. Building it sets up the header and the animated icon strip, blocks
 * touch on the window, and runs a delayed update check. That check either opens the force-update
 * screen or counts sessions and may preload a custom ad image with Glide. When the image is ready,
 * a CustomAdsDisplayDialog is shown, and its buttons pass through the parental gate with code
 * 201818. mSelectedTag and the window's not-touchable flag are the shared state that keeps icon
 * taps and dialogs from overlapping.
 */
package com.syvinor.hindiapp.activity

import com.bumptech.glide.load.engine.GlideException
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.adapter.AdapterListener
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.customview.CircledBgLayout
import com.syvinor.hindiapp.customview.CommonHeader
import com.syvinor.hindiapp.customview.CustomAnimatedView
import com.syvinor.hindiapp.dialog.CustomAdsDisplayDialog
import com.syvinor.hindiapp.dialog.ParentalControlDialog
import com.syvinor.hindiapp.manager.ActivityNavigator
import com.syvinor.hindiapp.manager.AnalyticsManager
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.manager.LocaleContextWrapper
import com.syvinor.hindiapp.model.AdConfig
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.utility.CommonUtils
import com.syvinor.hindiapp.utility.CustomAdHolder
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import com.syvinor.hindiapp.utility.UiThreadUtils
import app.constants.AppConstants
import app.ui.ids.ViewIds
import listener.ButtonClickListener
import listener.DialogDismissListener
import app.locale.LocaleSettings
import app.display.Logger
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.util.AppNavigator
import app.util.LayoutParamsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource

class HomeActivity : AppBaseActivity(),
    ParentalControlDialog.SubmitListener, ButtonClickListener,
    DialogDismissListener, CommonHeader.HeaderCallback, AdapterListener,
    CustomAnimatedView.IconAnimationCallback, View.OnClickListener,
    RecyclerView.OnItemTouchListener, RequestListener<Drawable>, CustomAdsDisplayDialog.CustomAdsListener {

    /**
     * Delay handed to UiThreadUtils.invokeOnUiThread in setMediaPlayer before checkForUpdate runs.
     */
    private val BOTTOM_NOTIFY_TIME_DELAY = 600
    private var mIconLayout: CustomAnimatedView? = null
    private var mBgLayout: CircledBgLayout? = null
    /**
     * Tag of the home icon being handled; empty means none. While it is non-empty,
     * onIconAnimateEnd ignores further icons. It is cleared on dialog cancel, on a closed ad
     * dialog, in the VIDEO and MUSIC branches, and for unlisted parental codes.
     */
    private var mSelectedTag = ""
    /**
     * Returned by onInterceptTouchEvent; when true, the RecyclerView's touches are intercepted
     * before its items see them.
     */
    private var isThumbsDisabled = false
    /**
     * elapsedRealtime of the last click accepted by onButtonClick, used for the one-second
     * debounce.
     */
    private var mLastClickTime: Long = 0
    private var spotifyService: Intent? = null
    /**
     * Set by the Glide callbacks; showCustomAdDialog only shows the ad after a successful load.
     */
    private var isCustomAdsImageLoaded = false
    /**
     * Set once showCustomAdDialog has shown the ad, and no method here resets it. The
     * load-triggered ad therefore appears at most once per activity instance.
     */
    private var isCustomAdsDisplayed = false
    private var isButtonClicked: Boolean = false
    private var commonHeaderView: CommonHeader? = null

    private var customAdsDisplayDialog: CustomAdsDisplayDialog? = null


    companion object {
        private const val TAG: String = "HomeActivity"

        /**
         * Kept in the companion so it outlives any one instance. It is set true after the splash
         * video result and copied into AppConstants.IsStartBgMusic on each onResume.
         */
        var canPlayBgMusic: Boolean = false
    }


    /**
     * Nothing else is built here; the header, icons and background are set up only after the
     * splash flow returns through onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        NavigateSplashConfigActivity()
    }

    private fun allowUserTouch() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Dispatches on the request code. 107 sends the user to the launcher home screen. 20202 opens
     * or downloads the package named in the spotify string resource. 20203 replays clickHomeIcons
     * with the current tag. 22052017 opens the subscriptions page, and ActivityNotFoundException
     * there is only printed. Any other code is ignored.
     */
    override fun OnDialogDownloadBtnClickListener(requestCode: Int) {
        when (requestCode) {
            107 -> {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
            }
            20202 -> {
                val packageName = resources.getString(R.string.spotify_app_package_name)
                AppNavigator.openOrDownloadOtherAppNavigation(this, packageName)
            }
            20203 -> clickHomeIcons(mSelectedTag)
            22052017 -> try {
                startActivity(rateIntentForUrl())
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clearing the tag lets the next icon animation end be accepted again.
     */
    override fun OnCancelBtnClickListener(code: Int) {
        mSelectedTag = ""
        enableIcons(true)
    }

    override fun OnSubmitBtnClickListener(screenCode: Int) {
        parentalResult(screenCode)
    }

    /**
     * A parental_control value of 0 skips the dialog and acts on the code at once. Otherwise the
     * shared dialog from AppManager is shown and given this listener with the code. If AppManager
     * has no dialog, nothing happens. Example: the parent-login icon passes 20186, and with the
     * preference at 0 it goes straight to settings.
     */
    private fun callParentalDialog(screenCode: Int) {
        if (PreferenceData.getInstance().getData("parental_control") == 0) {
            parentalResult(screenCode)
        } else {
            val dialog = AppManager.getInstance().parentalControlDialog
            if (dialog != null) {
                dialog.show(
                    supportFragmentManager,
                    "ParentalControlFragment"
                )
                dialog.setDialogListener(this, screenCode)
            }
        }
    }

    /**
     * Acts on a code that passed the parental gate. 20200 does nothing, 20186 opens settings,
     * 201818 follows the custom ad, and any other code clears mSelectedTag.
     */
    private fun parentalResult(screenCode: Int) {
        when (screenCode) {
            20200 -> {}
            20186 -> {
                pauseResumeSpotifyMusic(true)
                NavigateSettingsActivity()
            }

            // Ad details that are missing, or that lack imageLink, imageName or type, only dismiss
            // a visible ad dialog and return without navigating.
            201818 -> {
                val customadDetails = CustomAdHolder.customadDetails
                if (customadDetails == null) {
                    customAdsDisplayDialog?.apply {
                        if (isVisible) {
                            dismiss()
                        }
                    }
                    return
                }
                if (customadDetails.imageLink == null || customadDetails.imageName == null || customadDetails.type == null) {
                    customAdsDisplayDialog?.apply {
                        if (isVisible) {
                            dismiss()
                        }
                    }
                    return
                }

                // Hands schemaName and imageLink to AppNavigator.openOrNavigateToBrowser.
                AppNavigator.openOrNavigateToBrowser(
                    this,
                    customadDetails.schemaName,
                    customadDetails.imageLink
                )


                // The analytics event is sent only when adID and type are present. The !! reads
                // below rely on CustomAdHolder.customadDetails being unchanged since the null
                // check above.
                if (customadDetails.adID != null && customadDetails.type != null) {

                    AnalyticsManager.Companion.instance.setEventName("MoreAppAd")
                        .setId(CustomAdHolder.customadDetails!!.adID)
                        .setCategory(CustomAdHolder.customadDetails!!.type).setVariant("Home")
                        .startTracking()
                }

                // The ad dialog is dismissed after navigation so it is not left over the screen on
                // return.
                customAdsDisplayDialog?.apply {
                    if (isVisible) {
                        dismiss()
                    }
                }


            }

            else -> mSelectedTag = ""
        }
    }

    override fun OnItemClick(position: Int) {
    }

    /**
     * Returning true intercepts the gesture, so RecyclerView items receive no touches while thumbs
     * are disabled.
     */
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        return isThumbsDisabled
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    /**
     * Any dismissal reruns the update check. A confirmed LanguageChooserDialog also sets
     * catSelectPos to 1, which NavigateCategoryActivity later uses as the category position.
     */
    fun onDialogDismissed(isConfirmed: Boolean, dialogTag: String?, data: Any?) {
        checkForUpdate()

        if (dialogTag == "LanguageChooserDialog") {
            if (isConfirmed) {
                AppConstants.catSelectPos = 1
            }
        }
    }


    override fun onResume() {
        // The music flag is set before super.onResume runs.
        AppConstants.IsStartBgMusic = HomeActivity.Companion.canPlayBgMusic
        super.onResume()

        enableIcons(true)

        if (isButtonClicked) {
            isButtonClicked = false
        }


    }

    fun pauseResumeSpotifyMusic(z: Boolean) {
    }

    override fun onDestroy() {
        (commonHeaderView as? ViewGroup)?.run {
            commonHeaderView?.removeAllViews()
        }

        super.onDestroy()
    }

    /**
     * Opens the category screen at AppConstants.catSelectPos, with false as the third argument.
     */
    private fun NavigateCategoryActivity(z: Boolean) {
        ActivityNavigator.getInstance()
            .setCategoryActivity(this, AppConstants.catSelectPos, false)
    }

    fun callbackResult(i: Int) {
    }

    override fun onLeftStartIconClicked() {
    }

    /**
     * Handles the parent-login icon. It disables icons, plays the click sound and goes through the
     * parental gate with 20186, which leads to settings.
     */
    override fun onRightEndIconClicked() {
        enableIcons(false)
        SoundPlayer.playSound(
            R.raw.gamebuttonclicked
        )
        callParentalDialog(20186)
    }

    override fun onRightStartIconClicked() {
    }


    /**
     * The first icon whose animation ends wins; later ends are dropped until mSelectedTag is
     * cleared.
     */
    override fun onIconAnimateEnd(pos: Int, tag: String) {
        if (mSelectedTag != "") {
            return
        }
        Logger.debug("onIconAnimateEnd home_activity", "::on icon clicked $pos, tagval ->$tag")
        mSelectedTag = tag
        clickHomeIcons(tag)
    }

    /**
     * PRO_APP shows the ad dialog with isSpotifyAdFlag 1 and keeps mSelectedTag set until
     * OnCustomAdsBtnClicked reports a close. VIDEO and MUSIC clear the tag first. MUSIC goes
     * through the parental gate with 20200, which parentalResult treats as a no-op.
     */
    private fun clickHomeIcons(tag: String) {
        Logger.debug("onIconAnimateEnd home_activity", "::on icon clicked $mSelectedTag, tagval ->$tag")
        when (tag) {
            "PRO_APP" -> {
                pauseResumeSpotifyMusic(true)
                // No dialog fragment is created for an activity that is finishing or destroyed.
                if (isFinishing || isDestroyed) {
                    return
                }
                customAdsDisplayDialog = CustomAdsDisplayDialog()
                val bundle = Bundle()
                bundle.putInt("isSpotifyAdFlag", 1)
                customAdsDisplayDialog?.arguments = bundle
                val ft = supportFragmentManager.beginTransaction()
                ft.commitAllowingStateLoss()

                customAdsDisplayDialog?.show(supportFragmentManager, TAG)
            }

            "VIDEO" -> {
                mSelectedTag = ""
                pauseResumeSpotifyMusic(true)
                NavigateCategoryActivity(false)
            }

            "MUSIC" -> {
                mSelectedTag = ""

                callParentalDialog(20200)
            }
        }
    }

    /**
     * Icons are disabled as soon as an animation starts, before onIconAnimateEnd picks the tag.
     */
    override fun onIconAnimateStart(pos: Int, tag: String) {
        enableIcons(false)
        SoundPlayer.playSound(
            R.raw.game_click_memory
        )
    }

    override fun onClick(view: View) {
        SoundPlayer.playSound(
            R.raw.gamebuttonclicked
        )
    }

    /**
     * Example: if the last accepted click was at 5000 ms, a click at 5800 is ignored and
     * mLastClickTime stays 5000. A click at 6000 is then accepted.
     */
    override fun onButtonClick(id: Int) {
        // ignore clicks that come within one second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()

        SoundPlayer.playSound(
            R.raw.gamebuttonclicked
        )

    }

    private fun enableIcons(isEnabled: Boolean) {
        Logger.debug("enableIcons", "->isThumbsDisabled:: " + isThumbsDisabled + ", b:: " + isEnabled)
    }

    private fun setIconContainer() {
        try {
            // Icons sit 65% of the screen height from the bottom on phones (is_mobile) and 50%
            // otherwise. The same value is later passed to setViewHeight.
            val iconBottomMargin =
                if (resources.getBoolean(R.bool.is_mobile)) {
                    (ScreenMetrics.Height * 0.65f).toInt()

                } else {
                    (ScreenMetrics.Height * 0.5f).toInt()
                }

            val iconWidth = (ScreenMetrics.Width * 0.67f)

            val iconHeight = (LayoutParamsHelper.heightProportional(
                this, R.drawable.img_logo, iconWidth
            )).toInt()

            val offsetSideSpace = ScreenMetrics.Width

            // The top margin is 90% of iconHeight, the logo height that
            // LayoutParamsHelper.heightProportional returns for iconWidth.
            val iconTopMargin = ((iconHeight) * .9f).toInt()

            Logger.debug(TAG, "SpotifyMedia iconTopMargin:$iconTopMargin")

            mIconLayout = findViewById<CustomAnimatedView>(R.id.icon_layout)
            LayoutParamsHelper.initParams(mIconLayout, 0, iconBottomMargin, 0, 0)

            // Each call is skipped when the layout has no icon_layout view. The callback is set
            // before items are loaded and refreshed.
            if (mIconLayout != null) {
                mIconLayout!!.setCallback(this)
            }
            if (mIconLayout != null) {
                mIconLayout!!.setItems(CustomAnimatedView.getHomeIcons(this))
            }
            if (mIconLayout != null) {
                mIconLayout!!.setViewHeight(iconBottomMargin)
            }
            if (mIconLayout != null) {
                mIconLayout!!.refresh(CustomAnimatedView.FROM_SCREEN_HOME)
            }

            // The scroll area is 15.3% of screen height, or 45.3% when DeviceRatio exceeds 2.0.
            // With a larger share it is less likely to fit below the icons.
            var mImageHeight = (ScreenMetrics.Height * 0.153f).toInt()

            if (ScreenMetrics.DeviceRatio > 2.0f) {
                mImageHeight = (ScreenMetrics.Height * 0.453f).toInt()
            }


            // centre the scroll area in the space left below the icons when it fits
            if (mImageHeight <= (ScreenMetrics.Height) - (iconTopMargin + iconBottomMargin)) {
                // Example: Height 2000 on a phone gives a bottom margin of 1300. iconHeight 200
                // gives a top margin of 180, and the image height is 306. Free space is 2000 -
                // 1480 = 520, so 306 fits, and len = 180 + (2000 - 1786) / 2 = 287.
                val len =
                    iconTopMargin + (((ScreenMetrics.Height) - (iconTopMargin + iconBottomMargin + mImageHeight)) / 2.0f).toInt()
                LayoutParamsHelper.initParams(
                    findViewById<RelativeLayout>(ViewIds.horizontalScroll),
                    0,
                    iconBottomMargin,
                    0,
                    len
                )
            } else {


                // When the area does not fit (e.g. 906 > 520 on a tall screen), it is placed at
                // iconTopMargin with no centring.
                LayoutParamsHelper.initParams(
                    findViewById<RelativeLayout>(ViewIds.horizontalScroll),
                    0,
                    iconBottomMargin,
                    0,
                    iconTopMargin
                )

            }


        } catch (e: java.lang.Exception) {
            // Any exception while laying out is printed and swallowed, leaving whatever params
            // were already applied.
            e.printStackTrace()
        }
    }


    /**
     * Touch has been blocked since setMediaPlayer, so a failed ad image re-enables it. Returning
     * false leaves Glide's default failure handling in place.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        isCustomAdsImageLoaded = false
        Logger.info("imageload", "failed")
        runOnUiThread { allowUserTouch() }

        return false
    }

    /**
     * Touch is not re-enabled here; OnCustomAdsBtnClicked does that once the user answers the
     * dialog. Returning false lets Glide continue delivering the resource normally.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        isCustomAdsImageLoaded = true
        Logger.info("imageload", "onresourceready")
        showCustomAdDialog()

        return false
    }





    /**
     * Any button re-enables touch and stores the dialog so parentalResult can dismiss it. Close
     * clears the tag and drops the reference; the other button goes through the parental gate with
     * 201818.
     */
    override fun OnCustomAdsBtnClicked(isClosed: Boolean, customAdsDisplay: CustomAdsDisplayDialog) {
        allowUserTouch()

        customAdsDisplayDialog = customAdsDisplay

        if (isClosed) {
            mSelectedTag = ""
            customAdsDisplayDialog = null
        } else {
            callParentalDialog(201818)
        }

    }

    /**
     * Order matters: the header and icons are laid out before setMediaPlayer blocks touch and
     * schedules the update check.
     */
    private fun initialize() {
        setLogoImage()
        setIconContainer()
        setMediaPlayer()
    }

    /**
     * Configures the header with the logo and the parent-login right icon. It sizes the right-end
     * image and right container from LayoutParamsHelper.iconSize times 0.9 and 1.85, then
     * registers this activity for header callbacks.
     */
    private fun setLogoImage() {
        /*top app logo*/


        /*top right corner settings icon*/
        commonHeaderView = findViewById<CommonHeader>(R.id.header)


        commonHeaderView?.let {
            it.setLogoVisibility(true)
            it.setRightIconVisibility(
                R.drawable.login_home_btn,
                getString(R.string.parent_login),
                0,
                ""
            )
        }

        LayoutParamsHelper.initParams(
            findViewById<ImageView>(ViewIds.id_ch_right_end), 0, (LayoutParamsHelper.iconSize() * 0.9f).toInt()
        )
        LayoutParamsHelper.initParams(
            findViewById<LinearLayout>(ViewIds.id_ch_right), (LayoutParamsHelper.iconSize() * 1.85f).toInt()
        )

        if (commonHeaderView != null) {
            commonHeaderView!!.setCallbackListener(this)
        }
    }

    private fun setHandAnimation() {
    }

    /**
     * The delayed callback skips the check if the activity is finishing or destroyed. Otherwise
     * checkForUpdate and showKinderAppDialog either call allowUserTouch on their way out or leave
     * it to the Glide and ad-dialog callbacks.
     */
    private fun setMediaPlayer() {
        // block touches until the update check has run
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )



        UiThreadUtils.invokeOnUiThread({
            if (!isFinishing && !isDestroyed) {
                Logger.debug(
                    "CHOOSE_VIDEO_LANG_HOME_KEY",
                    ("->" + PreferenceData.getInstance().getBooleanData("choose_video_lag_home"))
                )

                checkForUpdate()


            }
        }, BOTTOM_NOTIFY_TIME_DELAY)


    }

    /**
     * Reads the Update-Android entry from the plist data. If there is no data or no such entry, it
     * only re-enables touch.
     */
    private fun checkForUpdate() {
        Logger.info("imageload", "checkForUpdate")
        val data = AppDataManager.getInstance()
        val fileData = data.plistData
        if (fileData != null && !fileData.isEmpty()) {
            if (fileData.containsKey("Update-Android")) {
                val map: Map<*, *>? = fileData["Update-Android"] as LinkedHashMap<*, *>?
                var updateType: Int = 2

                if (map?.get("CurrentAppForceUpdate")?.toString().equals("no", ignoreCase = true)) {
                    updateType = 1
                }


                var appVersionCode: String? = map?.get("CurrentAppVersion").toString()

                val appVersionCodeCurrent = appVersionCode!!.toInt()

                if (map != null && map.containsKey("CurrentAppStoreDisplayVersion")) {
                    // A CurrentAppStoreDisplayVersion that is not a String becomes null through
                    // as?.
                    appVersionCode = map["CurrentAppStoreDisplayVersion"] as? String
                }

                Logger.debug(
                    TAG,
                    "App versionCode " + appVersionCode + ", 8, " + appVersionCodeCurrent + ", 1.3, 3"
                )
                val updateMessage =
                    map?.get("CurrentAppUpdateMessage").toString()
                val updateTitle =
                    map?.get("CurrentAppUpdateTitle").toString()
                // Example: CurrentAppVersion "9" with ForceUpdate "No" opens the force-update
                // screen with updateType 1. "7" goes on to the session-count ad logic instead.
                if (appVersionCodeCurrent > 8) {
                    allowUserTouch()
                    ActivityNavigator.getInstance().setForceUpdateActivity(
                        this,
                        updateType,
                        appVersionCode,
                        updateMessage,
                        updateTitle
                    )
                } else {
                    showKinderAppDialog()
                }
                return
            }
            allowUserTouch()
            return
        }
        allowUserTouch()
    }


    /**
     * Returns whether this session reached the ad threshold. Without foreground state, the
     * AdConfig ad flag or an internet connection, it only re-enables touch and returns false,
     * leaving session_count untouched.
     */
    private fun showKinderAppDialog(): Boolean {
        Logger.info("imageload", "showKinderAppDialog")
        Logger.debug(
            "HomeActivity",
            "showDialog 0: " + AppConstants.IsAppInForeground + ", " + AdConfig.isCustomAdShown()
        )

        if (!AppConstants.IsAppInForeground || !AdConfig.isCustomAdShown() || !NetworkChecker.getInstance().checkInternetConnection(
                this
            )
        ) {
            allowUserTouch()
            return false
        }

        val appInstalledOrNot =
            if (!CommonUtils.isNullOrEmpty(CustomAdHolder.customadDetails?.schemaName) &&
                CustomAdHolder.customadDetails?.schemaName!!.startsWith("com.syvinor.")
            ) {
                AppNavigator.appInstalledOrNot(
                    CustomAdHolder.customadDetails?.schemaName,
                    this
                )
            } else {
                false
            }


        var count = PreferenceData.getInstance().getData("session_count")

        Logger.debug("HomeActivity", "showDialog 1: $count")

        var isDailogShown = false
        if (!PreferenceData.getInstance().getBooleanData("new_user_app")) {
            Logger.debug("HomeActivity", "showDialog 2: $count")
            // Example with a session count setting of "3": a stored 3 hits the threshold, marks
            // the dialog due and stores 1; a stored 2 becomes 3. A stored 0 never matches and
            // becomes 1. New users only count up.
            if (count > 0 && count % Integer.parseInt(AdConfig.isCustomAdSessionCount()) == 0) {
                Logger.debug("HomeActivity", "showDialog 3: $count")
                isDailogShown = true
                // the session count starts again once the ad is shown
                count = 1
            } else {
                count++
            }
        } else {
            // just increment the count
            count++
        }

        PreferenceData.getInstance().setData("session_count", count)


        // The image is preloaded only when the ad is due and its app is not installed.
        // skipMemoryCache(true) bypasses the memory cache, and this activity as listener gets
        // onResourceReady or onLoadFailed.
        if (!appInstalledOrNot && isDailogShown) {

            if (CustomAdHolder.customadDetails == null) {
                allowUserTouch()
                return isDailogShown
            }

            Logger.debug("HomeActivity", "ImageLink:: ${CustomAdHolder.customadDetails?.imageName}")

            Glide.with(this)
                .load(CustomAdHolder.customadDetails?.imageName)
                .skipMemoryCache(true)
                .addListener(this).preload()
            return isDailogShown
        } else {
            allowUserTouch()
            return isDailogShown

        }

    }


    /**
     * Formats the store subscriptions address in the code with ?id= and this app's package name.
     * The flags open it in a separate document task that is not kept in history.
     */
    private fun rateIntentForUrl(): Intent {
        val subscription: String = java.lang.String.format(
            "%s?id=%s", "https://play.google.com/store/account/subscriptions", applicationContext.packageName

        )

        val intent = Intent("android.intent.action.VIEW", Uri.parse(subscription))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        return intent
    }

    /**
     * Shows the ad only when the image has loaded, the ad has not yet been shown, AppController's
     * current activity is a HomeActivity, the app is in the foreground, ads are enabled and
     * details exist. The flag 0 distinguishes this path from the PRO_APP icon's 1.
     */
    private fun showCustomAdDialog() {
        Logger.debug(TAG, "showCustomAdDialog:")


        if (isCustomAdsImageLoaded && !isCustomAdsDisplayed && AppController.getInstance().currentActivity is HomeActivity && AppConstants.IsAppInForeground && AdConfig.isCustomAdShown() && CustomAdHolder.customadDetails != null) {
            customAdsDisplayDialog = CustomAdsDisplayDialog()
            val bundle = Bundle()
            bundle.putInt("isSpotifyAdFlag", 0)
            customAdsDisplayDialog?.arguments = bundle
            val ft = supportFragmentManager.beginTransaction()
            ft.commitAllowingStateLoss()
            customAdsDisplayDialog?.show(supportFragmentManager, TAG)
            isCustomAdsDisplayed = true
        }

    }

    /**
     * Builds the screen once: after initBg sets mBgLayout, later calls do nothing. If id_bg is
     * missing, mBgLayout stays null and a later call builds again. The two first-time flags get
     * true only when absent, so stored values are kept.
     */
    private fun ActivityResultOpenHomeActivity() {
        Logger.debug(
            TAG,
            "Home Screen ActivityResultOpenHomeActivity ConstantData.isAppLaunching3 "
        )
        if (mBgLayout == null) {
            initBg()
            Logger.debug(TAG, "Home Screen ActivityResultOpenHomeActivity ConstantData.isAppLaunching4 ")
            if (!PreferenceData.getInstance().IsKeyContains("CategoryFirstTime")) PreferenceData.getInstance().setBooleanData(
                "CategoryFirstTime", true
            )
            if (!PreferenceData.getInstance().IsKeyContains("CategoryVideoFirstTime")) PreferenceData.getInstance().setBooleanData(
                "CategoryVideoFirstTime", true
            )
            initialize()
            return
        }
    }


    private fun initBg() {
        mBgLayout = findViewById<CircledBgLayout>(R.id.id_bg)
        if (mBgLayout != null) {
            mBgLayout!!.drawDefaultBg(
                ContextCompat.getColor(
                    this,
                    R.color.bg_default
                ),
                ContextCompat.getColor(
                    this,
                    R.color.drop_shadow_color
                ),
                ContextCompat.getColor(
                    this,
                    R.color.bg_circles_default
                )
            )
        }
    }

    /**
     * Called from onCreate; its result returns through onActivityResult.
     */
    private fun NavigateSplashConfigActivity() {
        ActivityNavigator.getInstance()
            .setSplashScreenActivity(this)

    }

    private fun NavigateSplashVideoActivity() {
        ActivityNavigator.getInstance()
            .setSplashVideoActivity(this)
    }

    private fun NavigateSettingsActivity() {
        ActivityNavigator.getInstance()
            .setSettingsActivity(this)
    }

    /**
     * Sets the music flag and seeds the sound keys, then finishes this activity before opening the
     * category screen.
     */
    private fun ActivityResultForSplashVideo() {
        HomeActivity.Companion.canPlayBgMusic = true
        checkSoundMusicKeys()
        finish()
        NavigateCategoryActivity(false)
    }

    /**
     * Defaults are written only when a key is absent, so a user's saved sound and music choices
     * persist.
     */
    private fun checkSoundMusicKeys() {
        if (!PreferenceData.getInstance().IsKeyContains("Game_sound_key")) {
            PreferenceData.getInstance().setBooleanData("Game_sound_key", true)
        }
        if (!PreferenceData.getInstance().IsKeyContains("Game_music_key")) {
            PreferenceData.getInstance().setBooleanData("Game_music_key", true)
        }
    }

    /**
     * Only NextScreen 20185 builds the home screen. Missing extras leave next_screen at 0 and
     * nothing happens.
     */
    private fun ActivityResultForWelcome(intent: Intent?) {
        var next_screen = 0
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("NextScreen")) {
                intent.extras!!.getBoolean("ScreenOpenFrom")
                next_screen = intent.extras!!.getInt("NextScreen")
            }
        }
        if (next_screen == 20185) {
            setLogoImage()
            ActivityResultOpenHomeActivity()
        }
    }


    /**
     * A resultCode of 20184 is handled first, whatever the request code. Otherwise the request
     * code selects the branch, and icons are re-enabled on every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.debug(
            TAG,
            "ActivityResultFor requestCode = $requestCode, resultCode = $resultCode"
        )
        enableIcons(true)
        if (resultCode == 20184) {
            ActivityResultForWelcome(intent)
        } else when (requestCode) {
            20182 -> ActivityResultForSplashVideo()
            // For the permission screen, a cancel flag of true ends the app. A false flag returns
            // without navigating, and an absent flag continues to the splash video.
            20181 -> {
                var isCancel = false
                if (intent != null && intent.extras != null) {
                    if (intent.extras!!.containsKey("app_permission_cancel")) {
                        isCancel = intent.extras!!.getBoolean("app_permission_cancel")
                        if (isCancel) {
                            finish()
                            // Killing the process after finish ends the whole app, not just this
                            // screen.
                            Process.killProcess(Process.myPid())
                            return
                        }
                        return
                    }
                }
                NavigateSplashVideoActivity()
            }

            // Refreshes the locale, then rebuilds the header and icons so their text and layout
            // use the new language.
            203 -> {
                LocaleContextWrapper.refreshLocale(
                    baseContext,
                    LocaleSettings.getLocaleLanguage(),
                    14
                )
                setLogoImage()
                setIconContainer()
            }

            20191 -> LocaleContextWrapper.refreshLocale(
                baseContext,
                LocaleSettings.getLocaleLanguage(),
                14
            )

            // Reruns the touch block and delayed update check only when no notification video id
            // is pending.
            20193 -> if (CommonUtils.isNullOrEmpty(AppConstants.LocalNotificationVideoId)) {
                setMediaPlayer()
            }
        }
    }

    /**
     * Back re-enables icons and finishes this activity directly.
     */
    override fun onBackPressed() {
        enableIcons(true)
        finish()
    }
}
