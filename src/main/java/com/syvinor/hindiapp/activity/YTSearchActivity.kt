/*
 * Screen for searching the current language's video list by typed or spoken text. onCreate sizes
 * the header, search field, mic button and list from ScreenMetrics, then builds a
 * CatVideoListAdapter from the catalog ids. Typed text is debounced through the shared handler and
 * passed to the adapter's filter. Voice mode creates a SpeechRecognizer whose results are written
 * into the same search field. The flags mKeyBoardMode, mVoiceMode and mSearchOnOff record the
 * active input mode and whether the clear button is shown; keyboardMode and stopSpeech bring the
 * screen back to typing. Tapping a list item opens the player when online.
 */
package com.syvinor.hindiapp.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.adapter.CatVideoListAdapter
import com.syvinor.hindiapp.customview.CustomEditText
import com.syvinor.hindiapp.customview.CustomTextView
import com.syvinor.hindiapp.customview.RippleBackground
import com.syvinor.hindiapp.manager.ActivityNavigator
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.model.ConfigurationData
import com.syvinor.hindiapp.model.LanguageConfig
import com.syvinor.hindiapp.model.VideoDataClass
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer
import com.syvinor.hindiapp.utility.LanguageVideoCatalog
import com.syvinor.hindiapp.utility.LinearSmoothScrollManager
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.SoundPlayer
import com.syvinor.hindiapp.utility.ViewVisibilityUtils
import com.syvinor.hindiapp.volley.AppConfig
import com.syvinor.hindiapp.volley.VolleyRequestManager

import app.constants.AppConstants
import app.display.Logger
import listener.DialogDismissListener
import listeners.YtListListener
import app.locale.LocaleSettings
import androidx.core.content.ContextCompat
import app.resources.ResourceHelper
import callbacks.ShowEmptyLabel
import app.util.LayoutParamsHelper

import java.util.Locale

/**
 * The activity implements these listener interfaces so it can pass itself as the callback to the
 * adapter, the edit text, the ripple view and the internet dialog.
 */
class YTSearchActivity : AppBaseActivity(), YtListListener, View.OnClickListener, CustomEditText.TextListener,
    DialogDismissListener, RippleBackground.MicIconListener,ShowEmptyLabel {

    companion object {
        /**
         * Log tag passed to Logger by the speech listener and by getItemList.
         */
        val TAG: String = "YTSearchActivity"
    }

    /**
     * True while the user is typing. onAfterTextChanged toggles the clear button only when this is
     * true. Entering voice mode sets it to false; focus, an edit touch or leaving voice mode set
     * it back to true.
     */
    private var mKeyBoardMode = true
    /**
     * True while the clear button is hidden. setSearchIcon compares against it so that it changes
     * the button's visibility only when the state actually flips.
     */
    private var mSearchOnOff = true
    /**
     * True from the mic tap that enters voice mode until keyboardMode runs. onClick reads it to
     * decide whether a mic tap enters or leaves voice mode.
     */
    var mVoiceMode: Boolean = false
    /**
     * Set in setMenuHeaders to 18% of the screen height, for example 1080 → 194.
     * setCategorySearchParams and the delayed adapter height read it, so setMenuHeaders must run
     * first.
     */
    var headerHeight: Int = 0
    /**
     * Null until voice mode is first entered. It is replaced on each entry into voice mode and
     * destroyed in onDestroy.
     */
    private var sr: SpeechRecognizer? = null

    /**
     * Shared by the typing debounce and the delayed return to keyboard mode after a voice result;
     * onDestroy clears both.
     */
    private val handler = Handler()
    /**
     * Debounce wait in milliseconds after the last edit before the list is filtered.
     */
    private val delay: Long = 600
    private var lastTextEdit: Long = 0

    /**
     * Catalog ids for the current language, filled once in setAdapter.
     */
    var catVideoList: ArrayList<String>? = ArrayList()

    var catAdapter: CatVideoListAdapter? = null

    /**
     * Set on a partial voice result and cleared by a final result or an error.
     */
    private var partialResult = false

    // Filters the list once the user has paused typing
    private val inputFinishChecker = Runnable {
        // The runnable is posted 600 ms after lastTextEdit is stamped, so this holds once it runs.
        // For example, an edit at t=1000 runs the check at about 1600, which is more than 1300.
        // Each text change removes pending runs, so only the last edit's run filters.
        if (System.currentTimeMillis() > lastTextEdit + delay - 300) {
            if (catAdapter != null) {
                // Trims every character up to and including space before filtering, so
                // whitespace-only input filters with an empty string.
                val mText = findViewById<CustomEditText>(R.id.id_yt_search_edit).text.toString().trim { it <= ' ' }
                catAdapter?.filter?.filter(mText)
            }
        }
    }


    /**
     * A new instance is attached to each recognizer created when voice mode is entered. It drives
     * the ripple view and writes recognized text into the search field.
     */
    inner class SpeechListener : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle) {

        }

        override fun onBeginningOfSpeech() {

        }

        override fun onRmsChanged(rmsdB: Float) {

        }

        override fun onBufferReceived(buffer: ByteArray) {

        }

        override fun onEndOfSpeech() {

        }

        /**
         * Stops the ripple and re-enables the field but leaves mVoiceMode set. The mic button
         * therefore keeps its keyboard icon, and the next mic tap leaves voice mode.
         */
        override fun onError(error: Int) {
            if (partialResult) {
                partialResult = false
            }
            findViewById<RippleBackground>(R.id.id_speakView).setText(true)
            findViewById<RippleBackground>(R.id.id_speakView).stopRippleAnimation()
            enableSearch(true)

        }

        /**
         * Uses only the first match, lowercased. After one second it returns to keyboard mode with
         * isReset true, which keeps the text, and then shows the clear button. An empty result
         * list changes nothing.
         */
        override fun onResults(results: Bundle) {
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.size > 0 && matches[0].length > 0) {
                partialResult = false
                val str = matches[0].lowercase()
                setStringFromVoice(str)
                handler.postDelayed({
                    keyboardMode(true)
                    setSearchIcon(false)
                }, 1000)

            }
        }

        /**
         * Writes each non-empty partial match into the field while listening continues, so the
         * text updates as the user speaks.
         */
        override fun onPartialResults(partialResults: Bundle) {
            val matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches != null && matches.size > 0 && matches[0].length > 0) {
                partialResult = true
                val str = matches[0].lowercase()
                setStringFromVoice(str)

            }
        }

        override fun onEvent(eventType: Int, params: Bundle) {

            Logger.log(TAG, "onEvent $eventType")
        }

        // Corrects common misrecognitions before putting the text into the search field
        private fun setStringFromVoice(str: String) {
            var str = str
            if (str.contains("johnny")) {
                str = str.replace("johnny", "johny")
            }
            if (str.contains("jaani")) {
                str = str.replace("jaani", "johny")
            }
            if (str.contains("form")) {
                str = str.replace("form", "farm")
            }
            if (str.contains("spyder")) {
                str = str.replace("spyder", "spider")
            }
            if (str.contains("mcdonald")) {
                str = str.replace("mcdonald", "macdonald")
            }
            findViewById<CustomEditText>(R.id.id_yt_search_edit).setText(str)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_search)
        // finish() does not end onCreate, so the setup calls below still run.
        if (AppDataManager.getInstance().plistData == null) {
            finish()
        }

        // Order matters: setMenuHeaders sets headerHeight, which the following calls read.
        setMenuHeaders()
        setAdapter()
        setCategorySearchParams()
        setVoiceSearchParam()
    }

    /**
     * Loads the language's video ids and picks a layout manager by device type. It then builds the
     * adapter from getItemList and attaches it shortly after.
     */
    fun setAdapter() {
        // A null catalog leaves catVideoList empty, so the adapter gets no items.
        val playList = LanguageVideoCatalog.getVideosId(LocaleSettings.getLanguage())

        if (playList != null)
            catVideoList?.addAll(playList)

        // Phones get a single horizontal row with the smooth-scroll manager; other devices get a
        // horizontal grid with 2 rows.
        if (resources?.getBoolean(R.bool.is_mobile) == true) {
            findViewById<RecyclerView>(R.id.my_recycler_view)?.layoutManager = LinearSmoothScrollManager(this, RecyclerView.HORIZONTAL, false)
        } else {
            findViewById<RecyclerView>(R.id.my_recycler_view)?.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        }

        catAdapter = catVideoList?.let { CatVideoListAdapter(this, this, getItemList(it), this) }

        // Item offset is 8.25% of screen width, for example 1920 → 158.
        val ListItemOffset = (ScreenMetrics.Width * 0.0825f).toInt()
        catAdapter?.setMarginOffset(ListItemOffset)

        // Attaches the adapter 10 ms later, after giving it a height of ScreenMetrics.Height -
        // headerHeight, for example 1080 - 194 = 886.
        Handler().postDelayed({
            catAdapter?.setAdapViewHeight(ScreenMetrics.Height - headerHeight)
            findViewById<RecyclerView>(R.id.my_recycler_view)?.adapter = catAdapter
        }, 10)
    }

    /**
     * Turns ids into VideoDataClass items in input order. It skips ids whose property key is not
     * valid, so the result can be shorter than mPlayList.
     */
    private fun getItemList(mPlayList: ArrayList<String>): ArrayList<Any> {

        val itemList = ArrayList<Any>()

        if (itemList.size > 0) itemList.clear()

        for (id in mPlayList) {
            if (AppDataManager.getInstance().getVideoPropertyKeyValid(id)) {
                val mVideoPropertyVO = AppDataManager.getInstance().getVideoPropertyList(id)
                val isfree = AppDataManager.getInstance().getmOnlyForFreeUserVideoList().contains(id)
                val isNew = AppConfig.getInstance().latest_Video.contains(id)
                // The same key is used in preferences and in the in-memory progress map.
                val key = id + "-%-original"

                // Progress comes from AppConstants.mVideoDownloadProgressMap. If preferences hold
                // the key but the map does not, the stored value is copied into the map first.
                // Without a stored key the progress is 0.
                val progress: Int = if (PreferenceData.getInstance().IsKeyContains(key)) {
                    if (!AppConstants.mVideoDownloadProgressMap.containsKey(key)) {
                        AppConstants.mVideoDownloadProgressMap.put(
                            key,
                            PreferenceData.getInstance().getData(key)
                        )
                    }
                    AppConstants.mVideoDownloadProgressMap[key]!!
                } else 0

                val dataClass = VideoDataClass(
                    id,                             // videoId
                    mVideoPropertyVO.getmDisplayName(),
                    mVideoPropertyVO.videoCategoryName,
                    AppDataManager.getInstance().getVideoThumbUrl(id),
                    mVideoPropertyVO.videoSizes,
                    mVideoPropertyVO.getmCompilationYoutubeId(),
                    mVideoPropertyVO.searchTag,
                    progress,
                    isfree,
                    isNew
                )
                itemList.add(dataClass)
            }
        }
        Logger.log(TAG, "itemList:: " + itemList.size)
        return itemList
    }

    /**
     * Sizes the search bar from screen metrics. For 1920x1080 with DeviceRatio ≥ 1.5: searchWidth
     * 1152, headerH 140, field height 84, side margin (1920-1152)/2 = 384, top offset (194-84)/2 =
     * 55.
     */
    private fun setCategorySearchParams() {

        val searchWidth = (ScreenMetrics.Width * 0.60f).toInt()
        val headerH = (ScreenMetrics.Height * 0.13).toInt().toFloat()
        var mHeight = (headerH * 0.6f).toInt()

        // Without a recognition service the mic button is hidden. It stays hidden even though
        // setVoiceSearchParam attaches a click listener later.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            findViewById<ImageButton>(R.id.id_yt_mic_img_btn).visibility = View.GONE
            findViewById<ImageButton>(R.id.id_yt_mic_img_btn).setOnClickListener(null)
        }

        // Shorter aspect ratios use a field height of 55% of headerH instead of 60%.
        if (ScreenMetrics.DeviceRatio < 1.5) mHeight = (headerH * 0.55f).toInt()

        LayoutParamsHelper.setRelativeParams(
            findViewById<RelativeLayout>(R.id.id_yt_search_lyt),
            ViewGroup.LayoutParams.MATCH_PARENT, headerH.toInt()
        )

        val mPadding = ((ScreenMetrics.Width - searchWidth) / 2f).toInt()
        val mMrginTop = ((headerHeight - mHeight) / 2f).toInt()

        LayoutParamsHelper.setRelativeParams(
            findViewById<RelativeLayout>(R.id.id_yt_edit_text_lyt),
            searchWidth, mHeight, mPadding, mMrginTop
        )

        val mDrawable = ContextCompat.getDrawable(this, R.drawable.ic_category_search_new)

        // Scales the clear button to the field height while keeping the drawable's aspect ratio.
        // For example, a 48x48 drawable at height 84 becomes 84x84.
        val drawableWidthRatio = mHeight.toFloat() / (mDrawable?.intrinsicHeight ?: 0)
        val widthImg = (mDrawable!!.intrinsicWidth * drawableWidthRatio).toInt()

        val marginStart = (searchWidth * 0.02f).toInt()

        findViewById<CustomEditText>(R.id.id_yt_search_edit).setPadding(marginStart, 0, 0, 0)

        LayoutParamsHelper.setRelativeParams(findViewById<ImageButton>(R.id.id_yt_search_clear_img_btn), widthImg, mHeight)
        // Text is 52% of the field height (84 → 43.68 px), or 40% on aspect ratios below 1.5.
        findViewById<CustomEditText>(R.id.id_yt_search_edit).setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.52f * mHeight)
        if (ScreenMetrics.DeviceRatio < 1.5) findViewById<CustomEditText>(R.id.id_yt_search_edit).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            mHeight * 0.4f
        )

        findViewById<ImageButton>(R.id.id_yt_mic_img_btn).background = ResourceHelper.getDrawable(this, R.drawable.ic_mic)

        findViewById<ImageButton>(R.id.id_yt_search_clear_img_btn).setOnClickListener(this)

        // Registers the activity, as CustomEditText.TextListener, with the search field; its text,
        // focus, touch and keyboard callbacks arrive in the methods below.
        findViewById<CustomEditText>(R.id.id_yt_search_edit).init(this, this)
    }

    /**
     * Sizes the back button, the list container, the speak view and the no-result label from
     * headerHeight and screen size.
     */
    fun setMenuHeaders() {

        headerHeight = (ScreenMetrics.Height * 0.18f).toInt()
        val backPressIconSize = (LayoutParamsHelper.iconSize() * 0.81f).toInt()
        // Start margin is 2.2% of width, for example 1920 → 42.
        val marginStart = (ScreenMetrics.Width * 0.22f * 0.10f).toInt()

        LayoutParamsHelper.initParams(findViewById<ImageView>(R.id.search_back), backPressIconSize, backPressIconSize, marginStart, ((headerHeight - backPressIconSize) / 2f).toInt())


        findViewById<ImageView>(R.id.search_back).setOnClickListener(this)

        val isMobile = resources?.getBoolean(R.bool.is_mobile)
        // On phones the value is 1.25 × headerHeight, for example 194 → 242. On other devices it
        // equals headerHeight.
        val marginBottom = (headerHeight * if (isMobile == true) 1.25f else 1f).toInt()

        LayoutParamsHelper.initParams(
            findViewById<RelativeLayout>(R.id.id_my_recycler_view_lyt),
            0, ScreenMetrics.Height - headerHeight,
            0, marginBottom
        )

        // The speak view gets the same height as the list container and takes headerHeight as its
        // last layout value.
        LayoutParamsHelper.initParams(
            findViewById<RippleBackground>(R.id.id_speakView),
            0, ScreenMetrics.Height - headerHeight,
            0, headerHeight
        )

        LayoutParamsHelper.initParams(findViewById<ImageButton>(R.id.id_yt_mic_img_btn), backPressIconSize, backPressIconSize, 0, ((headerHeight - backPressIconSize) / 2f).toInt(), marginStart)

        // Appends an exclamation mark to the localized no-results message.
        findViewById<CustomTextView>(R.id.id_no_result_found).text = "${getString(R.string.search_no_results_msg)}!"
        findViewById<CustomTextView>(R.id.id_no_result_found).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.Height * 0.05f)
        LayoutParamsHelper.setRelativeParams(
            findViewById<CustomTextView>(R.id.id_no_result_found),
            0, 0
            , 0, (ScreenMetrics.Height * .5f).toInt()
        )
        // Taps on the root and on the list container go to onClick; a root tap hides the keyboard.
        findViewById<RelativeLayout>(R.id.yt_search_root_parent).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_my_recycler_view_lyt).setOnClickListener(this)
    }

    /**
     * Acts only on result code 20193, and only when the "LocalStockUpload" preference key exists.
     * In per-session mode it sends watch counts once per process, guarded by a static flag.
     * Otherwise it sends them when the stored timestamp is at least one whole day old.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 20193) {
            if (PreferenceData.getInstance().IsKeyContains("LocalStockUpload")) {
                if (ConfigurationData.getInstance().isVideoAnanlyticsBySession) {
                    if (!AppConstants.mEverySessionWatchCountUpdated) {
                        AppConstants.mEverySessionWatchCountUpdated = true
                        VolleyRequestManager.getInstance().sendWatchCountToServer()
                    }
                } else {
                    if (PreferenceData.getInstance().IsKeyContains("***viewedcounttimestamkey*&&&*")) {
                        val time = System.currentTimeMillis()
                        val lastStoredTime = PreferenceData.getInstance().getTimeStamp("***viewedcounttimestamkey*&&&*")
                        val diff = time - lastStoredTime
                        // Integer division: a 30-hour gap gives 1 and sends; a 23-hour gap gives 0
                        // and skips. If the timestamp key is missing, nothing is sent.
                        val days = diff / (24 * 60 * 60 * 1000)
                        if (days > 0)
                            VolleyRequestManager.getInstance().sendWatchCountToServer()
                    }
                }
            }
        }
    }

    ///////////////////////////////// Listeners ////////////////////////////////
    override fun onListItemClicked(itemPosition: Int) {
        // Offline, it shows the internet dialog with no listener. Online, it passes the adapter's
        // playlist ids and the id at itemPosition within them.
        if (!NetworkChecker.getInstance().checkInternetConnection(this)) {
            AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                this,
                getString(R.string.al_act_internet_req_title),
                "",
                getString(R.string.al_internet_req_try_again_msg),
                getString(R.string.al_ok_btn), "",
                null, 1029 //type
            )
        }

        else {
            val puIdBundle = Bundle()
            puIdBundle.putStringArrayList("myPlaylist", catAdapter?.myPlaylistId)
            puIdBundle.putString("videoId", catAdapter?.myPlaylistId?.get(itemPosition))
            puIdBundle.putBoolean("isRecommendedList", false)
            puIdBundle.putString("player_language", LocaleSettings.getLanguage())
            ActivityNavigator.getInstance().setVideoPlayerActivity(this, puIdBundle, true)
        }
    }

    /**
     * Empty dialog callback: dismissing the internet dialog opened from the mic paths changes
     * nothing.
     */
    override fun OnDialogDownloadBtnClickListener(code: Int) {

    }

    override fun OnCancelBtnClickListener(code: Int) {
    }

    ///////////////////////////////// Views methods ////////////////////////////////

    override fun onBeforeTextChanged(view: View?, s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Text that starts with a space is wiped. Empty text hides the clear button. Any pending
     * filter run is cancelled so that onAfterTextChanged can post a fresh one.
     */
    override fun onTextChanged(view: View?, s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString().startsWith(" ")) {
            findViewById<CustomEditText>(R.id.id_yt_search_edit).setText("")
        }

        if (s!!.isEmpty()) setSearchIcon(true)

        handler.removeCallbacks(inputFinishChecker)
    }

    /**
     * Leading-space text returns early without posting a filter. The clear button is toggled here
     * only in keyboard mode; in voice mode the final-result handler shows it. Each accepted edit
     * stamps the time and reposts the filter runnable.
     */
    override fun onAfterTextChanged(view: View?, editable: Editable?) {
        if (editable.toString().startsWith(" ")) {
            return
        }
        if (mKeyBoardMode) {
            if (editable != null && editable.length > 0) {
                setSearchIcon(false)
            } else {
                setSearchIcon(true)
            }
        }
        lastTextEdit = System.currentTimeMillis()
        handler.postDelayed(inputFinishChecker, delay);
    }

    /**
     * Gaining focus puts the screen back into keyboard mode for the clear-button logic.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) mKeyBoardMode = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.id_yt_mic_img_btn -> {
                SoundPlayer.playSound(R.raw.gamebuttonclicked)
                // When the audio permission is missing, this tap only requests it with code 900.
                // Voice mode starts only on a later tap.
                if (!arePermissionsGranted(Manifest.permission.RECORD_AUDIO))
                    requestPermissions(900, Manifest.permission.RECORD_AUDIO)
                else if (!NetworkChecker.getInstance().checkInternetConnection(this)) {
                    AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                        this,
                        getString(R.string.al_act_internet_req_title),
                        "",
                        getString(R.string.al_internet_req_msg),
                        getString(R.string.al_ok_btn),
                        "",
                        this,
                        8201 //type
                    )
                } else {
                    // Any typed text is cleared and the clear button hidden before switching
                    // modes.
                    if (findViewById<CustomEditText>(R.id.id_yt_search_edit).length() > 0) {
                        findViewById<CustomEditText>(R.id.id_yt_search_edit).setText("")
                        setSearchIcon(true)
                    }

                    // Second tap in voice mode: stops and destroys a running recognizer, resumes
                    // the music, and clears the field through keyboardMode(false).
                    if (mVoiceMode) {

                        stopSpeech(true)
                        AppConstants.IsStartBgMusic = true
                        BackgroundMusicPlayer.getInstance().resumeMusic(this)
                        mKeyBoardMode = true
                        keyboardMode(false)
                        return

                    } else {

                        // Entering voice mode: pauses the music, shows the keyboard icon and
                        // disables the field until a result or error arrives.
                        AppConstants.IsStartBgMusic = false
                        BackgroundMusicPlayer.getInstance().pauseMusic()
                        mKeyBoardMode = false
                        findViewById<ImageButton>(R.id.id_yt_mic_img_btn).background = ResourceHelper.getDrawable(this, R.drawable.ic_keyboard)
                        mVoiceMode = true
                        enableSearch(false)
                        // A new recognizer is created each time voice mode is entered, and the
                        // previous one destroyed. stopSpeech(true) destroys it too, but only while
                        // the ripple animation is running.
                        sr?.destroy()
                        sr = SpeechRecognizer.createSpeechRecognizer(this)
                        sr?.setRecognitionListener(SpeechListener())
                        // mVoiceMode is already true here, so upScrollEnd shows the ripple, hides
                        // the list and starts listening.
                        upScrollEnd()
                        return
                    }

                }
            }

            // On an empty field, opens the keyboard; otherwise clears the text. If the speak view
            // is showing, the screen also returns to keyboard mode.
            R.id.id_yt_search_clear_img_btn -> {
                SoundPlayer.playSound(R.raw.gamebuttonclicked)
                if (findViewById<CustomEditText>(R.id.id_yt_search_edit).text.toString().isEmpty()) {
                    findViewById<CustomEditText>(R.id.id_yt_search_edit).requestFocus()
                    findViewById<CustomEditText>(R.id.id_yt_search_edit).isCursorVisible = true
                    findViewById<CustomEditText>(R.id.id_yt_search_edit).SetShowKeyboard()
                } else findViewById<CustomEditText>(R.id.id_yt_search_edit).setText("")
                if (ViewVisibilityUtils.WidgetVisible(findViewById<RippleBackground>(R.id.id_speakView))) keyboardMode(false)
            }

            R.id.yt_search_root_parent ->{hideKeyBoard()}

            R.id.search_back -> {
                SoundPlayer.playSound(R.raw.gamebuttonclicked)
                hideKeyBoard()
                finish()
            }
        }
    }

    /**
     * Disabling also clears focus and hides the clear button. Enabling does not show the button;
     * setSearchIcon decides that.
     */
    private fun enableSearch(isEnabled: Boolean) {
        if (isEnabled) {
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isEnabled = true
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isFocusable = true
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isFocusableInTouchMode = true
        } else {
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isEnabled = false
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isFocusable = false
            findViewById<CustomEditText>(R.id.id_yt_search_edit).clearFocus()
            ViewVisibilityUtils.showHideView(findViewById<ImageButton>(R.id.id_yt_search_clear_img_btn), false)
        }
    }

    /**
     * true hides the clear button and false shows it, in each case only if mSearchOnOff says the
     * state differs.
     */
    private fun setSearchIcon(showSearchIcon: Boolean) {
        if (showSearchIcon) {
            if (!mSearchOnOff) {
                mSearchOnOff = true
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(R.id.id_yt_search_clear_img_btn), false)
            }
        } else {
            if (mSearchOnOff) {
                mSearchOnOff = false
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(R.id.id_yt_search_clear_img_btn), true)
            }
        }
    }

    /**
     * The ripple view's mic calls MicClicked; the mic button calls onClick.
     */
    private fun setVoiceSearchParam() {
        findViewById<RippleBackground>(R.id.id_speakView).setListener(this)
        findViewById<ImageButton>(R.id.id_yt_mic_img_btn).setOnClickListener(this)
    }

    /**
     * Mic tap inside the ripple view. When online, it disables the field and restarts listening on
     * the current recognizer.
     */
    override fun MicClicked() {
        if (!NetworkChecker.getInstance().checkInternetConnection(this)) {
            AppManager.getInstance().subscriptionValidation.setActiveInternetView(
                this,
                getString(R.string.al_act_internet_req_title),
                "",
                getString(R.string.offline_check_your_internet),
                getString(R.string.al_ok_btn),
                "",
                this,
                8201 //type
            )
        } else {
            enableSearch(false)
            callSpeechMethod()
        }
    }

    /**
     * Hides the no-result label, builds a recognition intent in the app language's speech code,
     * starts the recognizer if one exists, and starts the ripple.
     */
    private fun callSpeechMethod() {
        ViewVisibilityUtils.showHideView(findViewById<CustomTextView>(R.id.id_no_result_found), false)
        val mIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        mIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, YTSearchActivity::class.java.getPackage()?.name)
        mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

        var langcode = 0
        val language = LocaleSettings.getLanguage()
        // Finds the app language in languageIdsList and uses that index in the parallel
        // languageSpeechCode list. If the language is not found, index 0 is used.
        for (i in LanguageConfig.getInstance().languageIdsList.indices)
            if (language == LanguageConfig.getInstance().languageIdsList[i]) {
                langcode = i
                break
            }
        val deviceLanguage: String = Locale.getDefault().language
        // Compares the first two letters of the speech code with the device language. For example,
        // "hi-IN" against device "hi" uses the device Locale; otherwise the speech code string is
        // sent.
        val languageTag: String = LanguageConfig.getInstance().languageSpeechCode[langcode].substring(0, 2)
        if (deviceLanguage == languageTag) {
            mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        } else {
            mIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                LanguageConfig.getInstance().languageSpeechCode[langcode]
            )
        }


        // Partial results make onPartialResults fill the field while the user speaks.
        mIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        // Minimum input length and the possibly-complete silence window are both 3000 ms.
        mIntent.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,
            3000
        );
        mIntent.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
            3000
        )
        // One result is enough, because the listener reads only matches[0].
        mIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        sr?.startListening(mIntent)

        findViewById<RippleBackground>(R.id.id_speakView)?.setText(false)
        findViewById<RippleBackground>(R.id.id_speakView)?.startRippleAnimation()
    }

    /**
     * Sets the music flag before the base class resumes.
     */
    override fun onResume() {
        AppConstants.IsStartBgMusic = true
        super.onResume()
    }

    override fun onDestroy() {
        // A pending return to keyboard mode and the recognizer end with the screen.
        handler.removeCallbacksAndMessages(null)
        sr?.destroy()
        super.onDestroy()
    }

    /**
     * Leaves voice mode: resumes music, re-enables the field, restores the mic icon, stops the
     * recognizer and shows the list again. isReset true keeps the recognized text; false clears
     * it.
     */
    private fun keyboardMode(isReset: Boolean) {

        mVoiceMode = false

        AppConstants.IsStartBgMusic = true
        BackgroundMusicPlayer.getInstance().resumeMusic(this)
        enableSearch(true)

        findViewById<ImageButton>(R.id.id_yt_mic_img_btn).background = ContextCompat.getDrawable(this, R.drawable.ic_mic)

        // Destroys the recognizer only if the ripple is still running. sr keeps its reference
        // either way.
        stopSpeech(true)

        findViewById<RippleBackground>(R.id.id_speakView).visibility = View.GONE

        if (!isReset) {
            findViewById<CustomEditText>(R.id.id_yt_search_edit).isFocusable = true
            findViewById<CustomEditText>(R.id.id_yt_search_edit).setText("")
        }

        findViewById<RelativeLayout>(R.id.id_my_recycler_view_lyt).visibility = View.VISIBLE
    }

    /**
     * Acts only while the ripple animation runs. It stops the animation and listening, destroys
     * the recognizer when isDestroy is true, and prints any exception.
     */
    private fun stopSpeech(isDestroy: Boolean) {
        if (sr != null && findViewById<RippleBackground>(R.id.id_speakView) != null &&
            findViewById<RippleBackground>(R.id.id_speakView).isRippleAnimationRunning
        ) {
            try {
                findViewById<RippleBackground>(R.id.id_speakView).stopRippleAnimation()
                sr?.stopListening()
                if (isDestroy) sr?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun hideKeyBoard() {
        findViewById<CustomEditText>(R.id.id_yt_search_edit).hideKeyboardLogic(-1, false)
    }

    /**
     * Ignored while voice listening is active. Otherwise it switches to keyboard mode and, if the
     * speak view is visible, resets it with a cleared field.
     */
    override fun onEditTouched(v: View?) {
        if (findViewById<RippleBackground>(R.id.id_speakView) != null && findViewById<RippleBackground>(R.id.id_speakView).isRippleAnimationRunning && mVoiceMode) return
        mKeyBoardMode = true
        mVoiceMode = false
        if (ViewVisibilityUtils.WidgetVisible(findViewById<RippleBackground>(R.id.id_speakView))) keyboardMode(false)
    }

    override fun onKeyboardShow(keyboardSize: Int, visibleTop: Int) {

    }

    override fun onKeyboardHide(keyboardSize: Int, visibleTop: Int) {

    }

    /**
     * In voice mode it shows the ripple view, makes the list invisible (it still keeps its layout
     * space) and starts listening. In keyboard mode it focuses the field.
     */
    private fun upScrollEnd() {
        if (mVoiceMode) {
            ViewVisibilityUtils.showHideView(findViewById<RippleBackground>(R.id.id_speakView), true)
            findViewById<RelativeLayout>(R.id.id_my_recycler_view_lyt).visibility = View.INVISIBLE
            callSpeechMethod()
        }
        if (mKeyBoardMode) findViewById<CustomEditText>(R.id.id_yt_search_edit).requestFocus()
        if (findViewById<CustomEditText>(R.id.id_yt_search_edit).text.toString().trim { it <= ' ' }.isEmpty()) {
        }
    }

    /**
     * Runtime permission
     */

    fun arePermissionsGranted(vararg permissions: String): Boolean {
        // Below API 23, permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Requests only on API 23 and above, and only when a permission is missing; the answer arrives
     * under requestCode.
     */
    fun requestPermissions(requestCode: Int, vararg permissions: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!arePermissionsGranted(*permissions)) {
                // Spreads the varargs into the platform Activity.requestPermissions(array, code).
                requestPermissions(permissions, requestCode)
            }
        }
    }

    /**
     * Showing the no-result label also hides the speak view. Hiding the label leaves the speak
     * view as it is.
     */
    override fun showNoResultFound(isVisible: Boolean) {
        if(isVisible) findViewById<RippleBackground>(R.id.id_speakView).visibility = View.GONE
        ViewVisibilityUtils.showHideView(findViewById<CustomTextView>(R.id.id_no_result_found),isVisible)
    }

}
