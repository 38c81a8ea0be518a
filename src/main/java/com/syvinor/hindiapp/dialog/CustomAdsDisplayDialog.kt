/*
 * Shows a full-screen ad dialog that the user cannot cancel, in one of three layouts chosen by the
 * "isSpotifyAdFlag" argument, and reports the user's choice to the host through CustomAdsListener.
 * onCreate reads the flag, onCreateView inflates the matching layout, and onViewCreated runs one
 * setup method that sizes the views from ScreenMetrics and drawable aspect ratios. For the server
 * image, the frame is sized later, in onImageLoaded, which also updates the "spotify_follow_key"
 * preference. Taps reach onClick or onButtonClick, and each path calls OnCustomAdsBtnClicked with
 * isClosed true only for the close button.
 */
package com.syvinor.hindiapp.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.display.Logger
import androidx.core.content.ContextCompat
import app.locale.LocaleSettings
import app.resources.ResourceHelper
import listener.ButtonClickListener
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.customview.CustomButtonView
import com.syvinor.hindiapp.customview.GlideImageView
import com.syvinor.hindiapp.customview.GlideImageView.ImageWidthCallback
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.model.LanguageConfig
import app.util.AppNavigator
import com.syvinor.hindiapp.utility.CustomAdHolder
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer

/**
 * The host activity must implement CustomAdsListener (see onAttach). The dialog handles taps from
 * plain views through View.OnClickListener and from its CustomButtonView buttons through
 * ButtonClickListener.
 */
class CustomAdsDisplayDialog : BaseDialogFragment(), View.OnClickListener, ButtonClickListener,
    ImageWidthCallback {

    interface CustomAdsListener {

        /**
         * isClosed is true only when the close button was tapped. The dialog passes itself so that
         * the host can act on or dismiss it.
         */
        fun OnCustomAdsBtnClicked(isClosed: Boolean, dialog: CustomAdsDisplayDialog)

    }

    /**
     * Captured in onCreate and used as the Context for drawables, button setup and the internet
     * prompt, so it stays null until onCreate has run.
     */
    private var activity: Activity? = null
    private var callBackListener: CustomAdsListener? = null
    /**
     * 2 selects the Spotify layout and setConnectBtn, 1 selects the custom ads layout with
     * setDownloadCustomBtn, and any other value, including the default 0, selects that same layout
     * with setDownloadBtn.
     */
    private var isSpotifyAdFlag = 0

     /**
      * A getter reads CustomAdHolder afresh on every access, so it gives null when no ad details
      * are held.
      */
     private val imageFromServer:String? get() = CustomAdHolder.customadDetails?.imageName

    /**
     * Compared case-insensitively in onImageLoaded with "artist" and "playlist".
     */
    private val adType: String? get() = CustomAdHolder.customadDetails?.type

    /**
     * True when the current locale language contains the first LocalizationCode entry.
     * setConnectBtn uses it to switch between two sets of size and position factors.
     */
    fun checkAppLangEng(): Boolean {
        return LocaleSettings.getLocaleLanguage().contains(LanguageConfig.getInstance().LocalizationCode[0])
    }

    /**
     * Called once the GlideImageView has a drawable. It fits the frame to 80% of screen height at
     * the image's aspect ratio, and shrinks it if that would be wider than the screen. For
     * example, with a 1080 screen height and an 800x600 image, the frame is 1152x864. With a
     * 2000x500 image the width would be 3456, so on a 1920-wide screen it becomes 80% of the
     * screen width, 1536x384.
     */
    override fun onImageLoaded(drawable: Drawable?) {
        // With no drawable both sizes become 0, and the divisions below then give float infinity
        // or NaN before the Int conversion.
        val imgWidth = drawable?.intrinsicWidth?.toFloat() ?: 0F
        val imgHeight = drawable?.intrinsicHeight?.toFloat() ?: 0F
        Logger.log(TAG, "imgWidth $imgWidth, $imgHeight")
        val mFrameParams = requireView().findViewById<GlideImageView>(ViewIds.frame).layoutParams as? ConstraintLayout.LayoutParams
        val mFrameHeight = (ScreenMetrics.Height * 0.80).toInt()
        val mFrameWidth = ((ScreenMetrics.Height * 0.80 / imgHeight) * imgWidth).toInt()
        if (mFrameWidth > ScreenMetrics.Width) {
            mFrameParams?.let { it.width = (ScreenMetrics.Width * 0.80).toInt() }
            mFrameParams?.let { it.height = (((ScreenMetrics.Width * 0.80).toInt() / imgWidth) * imgHeight).toInt() }
        } else {
            mFrameParams?.let { it.height = mFrameHeight }
            mFrameParams?.let { it.width = mFrameWidth }
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.id_kinder_app_panel).setVisibility(View.VISIBLE)
        // && binds tighter than ||, so the preference is written in two cases only: an "artist" ad
        // while no key is stored yet, or a "playlist" ad while the stored key is "artist". The
        // stored value therefore moves from empty to "artist" to "playlist" and is never
        // overwritten otherwise.
        if (adType.equals("artist", true)
            && PreferenceData.getInstance().getStringData("spotify_follow_key") == null
            || adType.equals("playlist", true)
            && PreferenceData.getInstance().getStringData("spotify_follow_key")
                .equals("artist", true)
        ) PreferenceData.getInstance().setStringData("spotify_follow_key", adType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement CustomAdsListener; a
        // null context would give a null listener instead.
        callBackListener = context as CustomAdsListener?
    }

    /**
     * Called by the CustomButtonView buttons. The click sound plays before the ID is checked, so
     * unknown IDs still play it.
     */
    override fun onButtonClick(buttonId: Int) {
        SoundPlayer.playSound(R.raw.gamebuttonclicked)
        when (buttonId) {
            R.id.id_app_btn -> {
                // The listener is told only when a connection exists. Otherwise a prompt is shown
                // and the host receives no callback.
                if (NetworkChecker.getInstance().checkInternetConnection(AppController.getInstance())) {
                    callBackListener?.OnCustomAdsBtnClicked(false, this)
                } else {
                    AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                        activity as? FragmentActivity,
                        getString(R.string.al_act_internet_req_title), "", getString(R.string.al_spotify_internet_required_msg),
                        getString(R.string.al_ok_btn), "", null, 1029
                    )
                }
            }

            R.id.id_download_app -> callBackListener?.OnCustomAdsBtnClicked(false, this)
        }
    }


    /**
     * Only the close button dismisses the dialog here. For the frame and download taps, the
     * listener decides whether to dismiss, because it receives the dialog.
     */
    override fun onClick(view: View) {
        SoundPlayer.playSound(R.raw.gamebuttonclicked)
        when {
            view.id == R.id.id_close_btn -> {
                // The listener is notified before dismiss, so it still sees a showing dialog.
                callBackListener?.OnCustomAdsBtnClicked(true, this)
                dialog?.dismiss()
            }

            view.id == R.id.frame -> callBackListener?.OnCustomAdsBtnClicked(false, this)
            view.id == R.id.id_download_app -> callBackListener?.OnCustomAdsBtnClicked(false, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is created, which setStyle requires so that the frameless style
        // applies.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MY_DIALOG)
        activity = getActivity()
        arguments?.let {
            isSpotifyAdFlag = it.getInt("isSpotifyAdFlag", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The Spotify layout is used only for flag 2. Flags 1 and 0 share the custom ads layout
        // and differ in the setup that onViewCreated runs.
        return if (isSpotifyAdFlag == 2) inflater.inflate(R.layout.dialog_spotify_view, container, false)
        else inflater.inflate(R.layout.dialog_custom_ads_display, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist by then. Blocking cancel means
        // the user can only leave through the close button or the listener.
        dialog?.setCancelable(false)
        dialog?.window?.setWindowAnimations(0)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background and a MATCH_PARENT window let the layout cover the whole
        // screen, which matches the ScreenMetrics-based sizing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ID lookups in each setup method need the inflated view, so they run here rather than
        // in onCreate.
        if (isSpotifyAdFlag == 2) setConnectBtn()
        else if (isSpotifyAdFlag == 1) setDownloadCustomBtn()
        else setDownloadBtn()
    }

    fun setConnectBtn() {
        val mViewsBg = activity?.let { ContextCompat.getDrawable(it, R.drawable.bg1_spotify) }
        val mButtonBg = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_spotify_connect_normal) }
        Logger.log(TAG, "height:: " + mViewsBg?.intrinsicHeight + "  width:: " + mViewsBg?.intrinsicWidth)

        val mViewsBgHeight = ScreenMetrics.Height
        // This is the width of bg1_spotify scaled to the full screen height, keeping its aspect
        // ratio.
        val mViewsBgWidth = (ScreenMetrics.Height.toFloat() / (mViewsBg?.intrinsicHeight ?: 0) * (mViewsBg?.intrinsicWidth ?: 0)).toInt()
        Logger.log(
            TAG,
            "Device Metrics Width:" + ScreenMetrics.Width + ", Height:" + ScreenMetrics.Height + ", mViewsBgWidth: " + mViewsBgWidth +
                    ", mViewsBgHeight:" + mViewsBgHeight
        )
        // For example, with a screen height of 1080 the button height is 260 when checkAppLangEng
        // is true and 227 otherwise.
        val mTopViewHeight = if (checkAppLangEng()) (ScreenMetrics.Height * 0.241f).toInt() else (ScreenMetrics.Height * 0.211f).toInt()
        // Keeps the connect button drawable's aspect ratio at that height. It throws if the
        // drawable could not be loaded.
        val mButtonWidth = (mTopViewHeight / mButtonBg?.intrinsicHeight?.toFloat()!! * mButtonBg.intrinsicWidth).toInt()
        Logger.log(TAG, "mButtonWidth $mButtonWidth, $mTopViewHeight")
        requireView().findViewById<CustomButtonView>(ViewIds.id_app_btn)
            .setAttributes(
                activity, mButtonWidth, mTopViewHeight, this,
                "", R.array.spotify_drawable, mButtonWidth * 0.075f
            )
        // The lower panel starts at 41.2% of screen height and is 58.79% tall, so at 1080 these
        // are 444 and 634.
        val dialogBottomHeight = (ScreenMetrics.Height * 0.412f).toInt()
        val bottomBgHeight = (ScreenMetrics.Height * 0.5879f).toInt()
        Logger.log(TAG, "bottomBgHeight $dialogBottomHeight, $bottomBgHeight")
        // SpotiFy Top logo and Image
        LayoutParamsHelper.initParams(
            requireView().findViewById<ImageView>(ViewIds.id_spotify_top), 0,
            0, ((ScreenMetrics.Width - (ScreenMetrics.Width * 0.9f)) / 2).toInt()
        )
        // mLogoMargin is passed on both sides, which places bg_logo_spotify at its own width,
        // centred horizontally.
        val mTopLogoBg = ResourceHelper.getDrawable(activity, R.drawable.bg_logo_spotify)
        val mLogoMargin = ((ScreenMetrics.Width - mTopLogoBg?.intrinsicWidth!!) / 2f).toInt()
        LayoutParamsHelper.initParams(
            requireView().findViewById(ViewIds.id_center_logo), 0, 0,
            mLogoMargin, (dialogBottomHeight + (bottomBgHeight * 0.1f)).toInt(), mLogoMargin
        )
        requireView().findViewById<ImageView>(ViewIds.id_center_logo).background = mTopLogoBg
        // Continuing the 1080 example with checkAppLangEng true, the button's vertical offset is
        // 444 + (634 - 260) / 1.5 = 693, and mButtonLeft centres it horizontally.
        val mButtonLeft = ((ScreenMetrics.Width - mButtonWidth) / 2f).toInt()
        LayoutParamsHelper.initParams(
            requireView().findViewById<CustomButtonView>(ViewIds.id_app_btn), 0,
            0, mButtonLeft, (dialogBottomHeight + (bottomBgHeight - mTopViewHeight) / (if (checkAppLangEng()) 1.5f else 1.75f)).toInt()
        )
        LayoutParamsHelper.initParams(
            requireView().findViewById<ImageView>(ViewIds.id_spotify_bottom_bg), ScreenMetrics.Width,
            bottomBgHeight, 0, dialogBottomHeight
        )
        val mBottomBg3 = ResourceHelper.getDrawable(activity, R.drawable.bg3_spotify)
        // This centres bg3_spotify using its own width, while the size passed below is derived
        // from mViewsBgWidth and mViewsBgHeight.
        val mBottomBgMargin = ((ScreenMetrics.Width - mBottomBg3?.intrinsicWidth!!) / 2f).toInt()
        LayoutParamsHelper.initParams(
            requireView().findViewById(ViewIds.id_spotify_bottom), (mViewsBgWidth * (0.984f)).toInt(),
            if (checkAppLangEng()) (mViewsBgHeight * (0.066f)).toInt() else (mViewsBgHeight * (0.1157f)).toInt(), mBottomBgMargin,
            (dialogBottomHeight + (bottomBgHeight * (if (checkAppLangEng()) 0.85f else 0.75f))).toInt()
        )
        requireView().findViewById<ImageView>(ViewIds.id_spotify_bottom).background = mBottomBg3

        requireView().findViewById<ImageView>(ViewIds.id_close_btn)?.setOnClickListener(this)
        requireView().findViewById<CustomButtonView>(ViewIds.id_app_btn).setOnClickListener(this)
        // The close button is a square 105% of the icon size, inset by 10% of the icon size.
        val mLeftMargin = (LayoutParamsHelper.iconSize() * 0.1f).toInt()
        // Close button
        LayoutParamsHelper.initParams(
            requireView().findViewById(ViewIds.id_close_btn), (LayoutParamsHelper.iconSize() * 1.05f).toInt(),
            (LayoutParamsHelper.iconSize() * 1.05f).toInt(), 0, mLeftMargin, mLeftMargin
        )
    }

    fun setDownloadBtn() {
        val mViewsBg = activity?.let { ContextCompat.getDrawable(it, R.drawable.dig_peek_and_play) }
        val mButtonBg = activity?.let { ContextCompat.getDrawable(it, R.drawable.btn_peek_play_normal) }
        Logger.log(TAG, "height:: " + mViewsBg?.intrinsicHeight + "  width:: " + mViewsBg?.intrinsicWidth)
        val mViewsBgHeight: Int
        // When ScreenMetrics.mDefaultRatio is below DeviceRatio, the background fills 96% of
        // screen height and its width follows the drawable's aspect ratio. Otherwise it fills 94%
        // of screen width and its height follows.
        val mViewsBgWidth =
            if (ScreenMetrics.mDefaultRatio
                < ScreenMetrics.DeviceRatio
            ) {
                mViewsBgHeight =
                    (ScreenMetrics.Height * 0.96).toInt()
                (mViewsBgHeight / (mViewsBg?.intrinsicHeight ?: 0)) *
                        (mViewsBg?.intrinsicWidth ?: 0)
            } else {
                mViewsBgHeight =
                    ((ScreenMetrics.Width * 0.94f) /
                            (mViewsBg?.intrinsicWidth ?: 0) *
                            (mViewsBg?.intrinsicHeight ?: 0)).toInt()
                (ScreenMetrics.Width * (0.94f)).toInt()
            }
        // The callback is registered before load so that onImageLoaded can size the frame as soon
        // as the server image arrives.
        requireView().findViewById<GlideImageView>(ViewIds.frame)?.callBack(this)
        requireView().findViewById<GlideImageView>(ViewIds.frame)?.load(imageFromServer)
        requireView().findViewById<GlideImageView>(ViewIds.frame)?.setOnClickListener(this)

        // The button is one eighth of the computed background height, and its bottom margin below
        // is half its own height.
        val mButtonHeight: Int = (mViewsBgHeight / 8f).toInt()
        // The width keeps the drawable's aspect ratio: 135 / 100 scales its width by 1.35.
        val mButtonWidth = ((mButtonHeight.toFloat() / (mButtonBg?.intrinsicHeight ?: 0)) * (mButtonBg?.intrinsicWidth
            ?: 0)).toInt()
        Logger.log(TAG, "mButtonWidth " + mButtonWidth + ", " + mButtonHeight)
        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.setAttributes(
            activity!!,
            mButtonWidth,
            mButtonHeight, this, "click here", R.array.drawable_peek_play, mButtonWidth * 0.075f
        )
        // The cast throws if the button is missing or its parent is not a ConstraintLayout, so the
        // layout must provide both.
        val app_params =
            requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.layoutParams as ConstraintLayout.LayoutParams
        app_params.width = mButtonWidth
        app_params.height = mButtonHeight
        app_params.bottomMargin = (mButtonHeight * 0.5f).toInt()
        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.layoutParams = app_params

        requireView().findViewById<ImageView>(ViewIds.id_close_btn)?.setOnClickListener(this)
        val mCloseParams =
            requireView().findViewById<ImageView>(ViewIds.id_close_btn)?.layoutParams as ConstraintLayout.LayoutParams
        // The close button is resized in place through its existing params object, without calling
        // setLayoutParams again.
        mCloseParams.width = (LayoutParamsHelper.iconSize() * 0.7f).toInt()
        mCloseParams.height = (LayoutParamsHelper.iconSize() * 0.7f).toInt()
    }

    @SuppressLint("DefaultLocale")
    fun setDownloadCustomBtn() {
        val mViewsBg = ContextCompat.getDrawable(activity!!, R.drawable.proapp_ad)
        val mButtonBg = ContextCompat.getDrawable(activity!!, R.drawable.btn_install_open_normal)
        Logger.log(TAG, "height:: " + mViewsBg?.intrinsicHeight + "  width:: " + mViewsBg?.intrinsicWidth)
        // This layout uses the bundled proapp_ad drawable, so the frame is sized right away with
        // the same 80% rule as onImageLoaded instead of waiting for a load callback.
        requireView().findViewById<GlideImageView>(ViewIds.frame)?.background = mViewsBg
        val imgWidth = mViewsBg?.intrinsicWidth?.toFloat() ?: 0F
        val imgHeight = mViewsBg?.intrinsicHeight?.toFloat() ?: 0F
        Logger.log(TAG, "imgWidth $imgWidth, $imgHeight, mViewsBgHeight::mViewsBgHeight, mViewsBgWidth::mViewsBgWidth")
        val mFrameParams =
            requireView().findViewById<GlideImageView>(ViewIds.frame).layoutParams as? ConstraintLayout.LayoutParams
        val mFrameHeight = (ScreenMetrics.Height * 0.80).toInt()
        val mFrameWidth = ((ScreenMetrics.Height * 0.80 / imgHeight) * imgWidth).toInt()
        if (mFrameWidth > ScreenMetrics.Width) {
            mFrameParams?.let { it.width = (ScreenMetrics.Width * 0.80).toInt() }
            mFrameParams?.let { it.height = (((ScreenMetrics.Width * 0.80).toInt() / imgWidth) * imgHeight).toInt() }
        } else {
            mFrameParams?.let { it.height = mFrameHeight }
            mFrameParams?.let { it.width = mFrameWidth }
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.id_kinder_app_panel).visibility = View.VISIBLE

        // The button height is 17.1% of the frame height, so a frame 864 tall gives 147. This step
        // needs ConstraintLayout params on the frame, or the !! throws.
        val mButtonHeight = (mFrameParams?.height!! * 0.171).toInt()
        val mButtonWidth = (mButtonHeight / (mButtonBg?.intrinsicHeight?.toFloat()!!) * mButtonBg.intrinsicWidth).toInt()
        Logger.log(TAG, "mButtonWidth $mButtonWidth, $mButtonHeight, mFrameHeight::$mFrameHeight, mFrameWidth::$mFrameWidth")
        // The label reads open when the package named by pro_app_package_name is installed, and
        // download now otherwise. Both tap routes notify the listener the same way.
        val mButtonName =
            if (AppNavigator.appInstalledOrNot(getString(R.string.pro_app_package_name), activity))
                ResourceHelper.getString(activity, R.string.al_open_btn)
            else ResourceHelper.getString(activity, R.string.al_download_now_btn)
        // The last argument scales with the button width, at 9.35% of it, unlike the 7.5% used in
        // the other two setups.
        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.setAttributes(
            activity!!,
            mButtonWidth,
            mButtonHeight, this, mButtonName, R.array.install_open_drawable, mButtonWidth * 0.0935f
        )
        val app_params =
            requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.layoutParams as ConstraintLayout.LayoutParams
        app_params.width = mButtonWidth
        app_params.height = mButtonHeight
        app_params.bottomMargin = (mButtonHeight * 0.1f).toInt()
        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.layoutParams = app_params
        // The button is made visible explicitly, so this layout can keep it hidden for the
        // setDownloadBtn path.
        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app).visibility = View.VISIBLE

        requireView().findViewById<CustomButtonView>(ViewIds.id_download_app)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.id_close_btn)?.setOnClickListener(this)
        val mCloseParams =
            requireView().findViewById<ImageView>(ViewIds.id_close_btn)?.layoutParams as ConstraintLayout.LayoutParams
        mCloseParams.width = (LayoutParamsHelper.iconSize() * 0.7f).toInt()
        mCloseParams.height = (LayoutParamsHelper.iconSize() * 0.7f).toInt()
    }

    companion object {

        /**
         * The log tag passed to Logger by every log call in this class.
         */
        val TAG = "CustomAdsDisplayDialog"
    }


}
