/*
 * Plays a list of YouTube video ids in a landscape player with a custom UI, and measures how long
 * each video is watched. The playlist comes from the launching intent and is kept as a rotating
 * queue. The entry at mAdapterSelectedPos is the one playing. Next, end of video and thumbnail
 * taps rotate the queue, and mPreviousPlayList keeps earlier ids for the previous button. Every
 * switch goes through loadVideo, which first closes the running watch session with videoTimeUpdate
 * and then loads the new id, refreshes the thumbnails and sets the prev button. A session opens on
 * the player's UNSTARTED state, counts seconds through updateWatchDuration, and is either recorded
 * in WatchCountRecorder when closed or saved to preferences on pause.
 */
package com.syvinor.hindiapp.youtube

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.Logger
import app.resources.ResourceHelper
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.activity.AppBaseActivity
import com.syvinor.hindiapp.application.AppController
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.customview.SubOutlineTextView
import com.syvinor.hindiapp.kotlinadapter.ThumbAdapter
import com.syvinor.hindiapp.manager.AppManager
import com.syvinor.hindiapp.model.AppDataManager
import com.syvinor.hindiapp.model.ConfigurationData
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer
import com.syvinor.hindiapp.utility.CommonUtils
import com.syvinor.hindiapp.utility.LinearSmoothScrollManager
import com.syvinor.hindiapp.utility.NetworkChecker
import com.syvinor.hindiapp.utility.PreferenceData
import com.syvinor.hindiapp.utility.RecommendedVideo
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.UiThreadUtils
import com.syvinor.hindiapp.utility.ViewVisibilityUtils
import com.syvinor.hindiapp.utility.WatchCountRecorder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import listener.ThumbListener
import app.locale.LocaleSettings
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener as FullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import app.constants.AppConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import androidx.core.content.ContextCompat
import com.google.gson.Gson

/**
 * The activity implements the player, fullscreen, thumbnail and watch-time callbacks itself, so
 * this one instance is passed as the listener to the views, the thumbnail adapter and the player
 * UI controller.
 */
class YTPlayerActivity : AppBaseActivity(), View.OnLongClickListener, View.OnClickListener,

    YouTubePlayerListener, FullScreenListener, ThumbListener, WatchTimeListener {
    var mChuChuLogoHeight: Int = 0
    /**
     * Index in playlist of the video now playing. It starts at 0, and every queue operation reads
     * the current id from this slot.
     */
    private var mAdapterSelectedPos = 0
    /**
     * Height of the thumbnail strip. parseData computes it, and setNextPrevParent uses it to
     * centre the arrows in the space above the strip.
     */
    private var mThumbPanelHeight = 0
    /**
     * Ids that have left the current slot, newest first. The previous button takes them from index
     * 0.
     */
    private var mPreviousPlayList: ArrayList<String>? = ArrayList()
    /**
     * Queue of video ids. Advancing moves the current id to the end rather than dropping it, so
     * the list cycles instead of running out.
     */
    private var playlist: ArrayList<String>? = ArrayList()
    /**
     * Created in onReady, so it is null until the player is ready. Every use goes through a safe
     * call.
     */
    private var customPlayerUiController: CustomPlayerUiController? = null
    /**
     * Set in onReady. Load and play calls made before that are skipped by the safe call.
     */
    var YTPlayer: YouTubePlayer? = null
    /**
     * True while the screen is locked in fullscreen. Back presses are ignored, and showhide leaves
     * the lock button alone.
     */
    var isLockEnabled = false

    private var mLockMsgTxtView: SubOutlineTextView? = null

    /**
     * Locked and unlocked thumbnails both go through the same selection path.
     */
    override fun OnThumbItemClickListener(position: Int) {
        thumbItemClicked(position)
    }

    override fun OnUnlockThumbItemClickListener(position: Int) {
        thumbItemClicked(position)
    }

    /**
     * Moves the tapped id to the front and plays it, after rotating the current id out. Example:
     * playlist [A,B,C] with A playing, tap position 2 (C). The rotation gives [B,C,A] and pushes A
     * onto the previous list. C is then moved to index 0, giving [C,B,A], and loadVideo plays C.
     */
    private fun thumbItemClicked(position: Int) {
        Logger.log(TAG, "OnThumbItemClickListener:thumbItemClicked:" + position)
        // Without a connection, a dialog is shown and the queue is not changed.
        if (!NetworkChecker.getInstance().checkInternetConnection(this@YTPlayerActivity)) {
            AppManager.getInstance().subscriptionValidation
                .setActiveInternetView(
                    this@YTPlayerActivity,
                    getString(R.string.al_act_internet_req_title),
                    "",
                    getString(R.string.al_internet_req_try_again_msg),
                    getString(R.string.al_ok_btn),
                    "",
                    null,
                    1029
                )
            return
        }
        // The id is read before the rotation, because addVideoToPreviousList shifts the list and
        // position would then point at a different entry.
        val ytId = playlist?.get(position)
        addVideoToPreviousList()
        playlist?.remove(ytId)
        ytId?.let { playlist?.add(0, it) }
        loadVideo()
    }

    /**
     * Pushes the current id onto the previous list and moves it to the end of the queue, so the
     * next id slides into the current slot. Example: [A,B,C] becomes [B,C,A], and the previous
     * list becomes [A, …].
     */
    private fun addVideoToPreviousList() {
        playlist?.let {
            // Guards against an empty queue, which would otherwise make get throw an index error.
            if (it.size > mAdapterSelectedPos) {
                val ytId = playlist?.get(mAdapterSelectedPos)
                ytId?.let { it1 -> mPreviousPlayList?.add(0, it1) }
                playlist?.remove(ytId)
                ytId?.let { it1 -> playlist?.add(it1) }
            }
        }
    }

    /**
     * Returns null when the queue does not reach mAdapterSelectedPos, for example when the intent
     * carried no playlist.
     */
    private fun getSelectedYTId(): String? {
        var ytId: String? = null
        playlist?.let {
            if (it.size > mAdapterSelectedPos) {
                ytId = playlist?.get(mAdapterSelectedPos)
            }
        }
        return ytId
    }

    /**
     * Single entry point for switching videos. The new video starts at 0 seconds, and the
     * thumbnails and prev button are brought in line with the queue.
     */
    private fun loadVideo() {
        // This must run before mCurrentYTId changes, because it closes the watch session of the id
        // still stored there.
        videoTimeUpdate()
        val selectedYTId = getSelectedYTId()
        selectedYTId?.let {
            mCurrentYTId = it
            YTPlayer?.loadVideo(it, 0f)
        }
        customPlayerUiController?.resetProgress()
        if (customPlayerUiController?.getPlayerTracker() != null) {
            val playerState = customPlayerUiController?.getPlayerTracker()?.state
            // The new video plays at once, so the button is switched to the pause icon even if the
            // previous video was paused.
            if (playerState == PlayerState.PAUSED) {
                val ib = findViewById<ImageButton>(ViewIds.play_pause_button)
                ib.setBackground(
                    ResourceHelper.getDrawable(
                        this, R.drawable.ic_vp_pause_normal
                    )
                )
            }
        }
        setVideoPanelPos()
        // Prev is hidden for a single-video queue, and when nothing has been played before in a
        // longer queue. Example: after the first next on [A,B], the previous list holds A, so prev
        // becomes visible.
        if (playlist?.size == 1 || ((playlist?.size ?: 0) > 1 && mPreviousPlayList?.size == 0)) {
            findViewById<ImageView>(ViewIds.prev_button).visibility = View.GONE
        } else {
            findViewById<ImageView>(ViewIds.prev_button).visibility = View.VISIBLE
        }
    }

    /**
     * Sizes the home and lock buttons and the unlock hint from the menu header height.
     */
    private fun measureMenuButton() {
        val btnDrawable = ContextCompat.getDrawable(
            this, R.drawable.game_selector_backbutton
        )
        // Button height is 90% of the header, and the width keeps the drawable's aspect ratio.
        // Example: header 100 gives height 90. A 60×80 drawable then gives width 90/80×60 = 67,
        // and each margin is 0.2×90 = 18.
        val backBtnHeight = (AppConstants.mMenuHeaderHeight * 0.90f).toInt()
        val backBtnWidth =
            ((backBtnHeight.toFloat() / (btnDrawable?.intrinsicHeight ?: 0)) * (btnDrawable?.intrinsicWidth ?: 0)).toInt()
        LayoutParamsHelper.setRelativeLayoutParams(
            findViewById<ImageButton>(ViewIds.home_btn),
            backBtnWidth,
            backBtnHeight,
            (backBtnHeight * 0.2).toInt(),
            (backBtnHeight * 0.2).toInt()
        )
        LayoutParamsHelper.setRelativeLayoutParams(
            findViewById<ImageButton>(ViewIds.lock_btn), backBtnWidth, backBtnHeight, 0,
            (backBtnHeight * 0.2).toInt(), (backBtnHeight * 0.2).toInt()
        )
        LayoutParamsHelper.setRelativeLayoutParams(
            findViewById<ImageButton>(ViewIds.lock_btn_long_press),
            backBtnWidth,
            backBtnHeight,
            0,
            (backBtnHeight * 0.2).toInt(),
            (backBtnHeight * 0.2).toInt()
        )

        mLockMsgTxtView = findViewById<SubOutlineTextView>(R.id.id_message_key_text)
        mLockMsgTxtView?.setOutLineColor(ContextCompat.getColor(this, R.color.black_main))
        // The hint box is made 5% wider than the measured text so the outlined glyphs are not
        // clipped at the edges.
        val lockTxtWidth =
            (CommonUtils.getWidthOfText(
                mLockMsgTxtView,
                getString(R.string.vp_hint_unlock)
            ) * 1.05f).toInt()
        LayoutParamsHelper.setRelativeLayoutParams(
            mLockMsgTxtView,
            lockTxtWidth,
            backBtnHeight,
            0,
            (backBtnHeight * 0.2).toInt(),
            (backBtnHeight * 0.2).toInt()
        )

    }


    /**
     * Fills the queue from the intent, puts the chosen video first, sizes the thumbnail strip and
     * attaches its adapter and horizontal layout manager.
     */
    private fun parseData() {
        // The list is cleared first so that calling this again does not duplicate ids.
        playlist?.let {
            if (it.size > 0) {
                it.clear()
            }
        }
        // Without the bundle, the queue stays empty and no adapter is set, so onReady finds no id
        // to load.
        if (intent?.getBundleExtra("player_property") == null) {
            return
        }
        val bundle = intent?.getBundleExtra("player_property")
        val selectedVideoId = bundle?.getString("videoId")
        val arrayPlaylist = bundle?.getStringArrayList("myPlaylist")
        arrayPlaylist?.let { playlist?.addAll(it) }

        // The chosen id is only moved to the front if it is in the list. An unknown id is ignored,
        // and the first list entry plays.
        selectedVideoId?.let {
            if (playlist?.contains(it) == true) {
                playlist?.remove(it)
                playlist?.add(0, it)
            }
        }

        // Thumbnails are 16:9 at width / 1.6. Example: width 1600 gives a 1000×562 thumbnail.
        val thumbWidth = (ScreenMetrics.Width / 1.6f).toInt()
        val thumbHeight = ((thumbWidth / 16f) * 9f).toInt()

        val isMobile = resources?.getBoolean(R.bool.is_mobile) == true
        var thumbPanelHeightRatio = 0.3f
        if (isMobile) {
            thumbPanelHeightRatio = 0.275f
        }
        mThumbPanelHeight = (ScreenMetrics.Height * thumbPanelHeightRatio).toInt()
        // The strip is capped so that a full thumbnail still fits above it. Example: height 900
        // with ratio 0.3 gives 270, and 900 − 562 = 338 is larger, so 270 is kept.
        if ((ScreenMetrics.Height - thumbHeight) < mThumbPanelHeight) {
            mThumbPanelHeight = ScreenMetrics.Height - thumbHeight
        }
        val mAdapter = playlist?.let { ThumbAdapter(it, 3, 0, mThumbPanelHeight, this, this) }

        findViewById<RecyclerView>(ViewIds.thumb_recyclerview).layoutManager =
            LinearSmoothScrollManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        findViewById<RecyclerView>(ViewIds.thumb_recyclerview).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.thumb_recyclerview).adapter = mAdapter
        playerFullScreenParam(true)
    }


    /**
     * Places the prev and next arrows and wires all button clicks; it runs each time fullscreen is
     * left.
     */
    private fun setNextPrevParent() {
        val mMenuHeaderWidth = (ScreenMetrics.Width * 0.9f).toInt()
        // Arrow size is a share of the screen width, larger on phones. Example: a 1600 wide tablet
        // gives 150.
        val logoParentHeight =
            (if (resources.getBoolean(R.bool.is_mobile)) ScreenMetrics.Width * 0.1276f else ScreenMetrics.Width * 0.09375f).toInt()

        LayoutParamsHelper.initParams(
            findViewById<ImageView>(ViewIds.prev_button),
            logoParentHeight, logoParentHeight
        )
        LayoutParamsHelper.initParams(
            findViewById<ImageView>(ViewIds.next_button),
            logoParentHeight, logoParentHeight
        )

        // Centres the arrows vertically in the area above the thumbnail strip. Example: (900 − 270
        // − 150) / 2 = 240. The parent takes 90% of the width with equal side margins: (1600 −
        // 1440) / 2 = 80.
        val yPos = ((ScreenMetrics.Height - mThumbPanelHeight - logoParentHeight) / 2f).toInt()
        LayoutParamsHelper.initParams(
            findViewById<RelativeLayout>(ViewIds.id_next_prev_parent),
            mMenuHeaderWidth, 0, (ScreenMetrics.Width - mMenuHeaderWidth) / 2, yPos
        )
        findViewById<ImageView>(ViewIds.prev_button).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.next_button).setOnClickListener(this)

        findViewById<ImageButton>(ViewIds.lock_btn).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.lock_btn_long_press).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.lock_btn_long_press).setOnLongClickListener(this)
        findViewById<ImageButton>(ViewIds.home_btn).setOnClickListener(this)
        showhide(true)
    }

    /**
     * Pushes the reordered queue to the adapter and scrolls the strip back to index 0, where the
     * current video now sits.
     */
    private fun setVideoPanelPos() {
        try {
            if (findViewById<RecyclerView>(ViewIds.thumb_recyclerview).adapter != null) {
                if (playlist != null) {
                    (findViewById<RecyclerView>(ViewIds.thumb_recyclerview).adapter as ThumbAdapter).refreshList(
                        playlist!!
                    )
                }
            }
            // The scroll is posted with a short delay so that it runs after the adapter has taken
            // the refreshed list, and the adapter is checked again inside the posted block.
            UiThreadUtils.invokeOnUiThread({
                if (findViewById<RecyclerView>(ViewIds.thumb_recyclerview).adapter == null) {
                    return@invokeOnUiThread
                }
                findViewById<RecyclerView>(ViewIds.thumb_recyclerview).smoothScrollToPosition(0)
            }, 10)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows or hides the arrows, the thumbnail frame and the home button together. The lock button
     * is left as it is while the lock is on.
     */
    private fun showhide(state: Boolean) {
        ViewVisibilityUtils.showHideView(findViewById<RelativeLayout>(ViewIds.id_next_prev_parent), state)
        ViewVisibilityUtils.showHideView(findViewById<RelativeLayout>(ViewIds.id_vp_fullscreen_thumb_Frame_lyt), state)
        ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.home_btn), state)
        if (!isLockEnabled) {
            ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn), state)
        }
    }

    /**
     * Id last handed to the player. Watch sessions are keyed by it.
     */
    var mCurrentYTId: String? = null
    /**
     * True from videoStartTime until videoTimeUpdate closes the session.
     */
    private var mVideoStarted = false
    /**
     * Whole seconds counted by updateWatchDuration for the open session.
     */
    private var videoTimerCount = 0
    /**
     * Length of the session closed most recently.
     */
    private var durationInSecs = 0L

    /**
     * Threshold in seconds: shorter sessions are neither recorded nor saved.
     */
    private var minimumSecs: Long = 0

    /**
     * Opens a session for the current id when analytics by session are enabled. A second UNSTARTED
     * for an id whose entry still exists is ignored, so the counter is not reset in the middle of
     * a session.
     */
    private fun videoStartTime() {
        if (!ConfigurationData.getInstance().isVideoAnanlyticsBySession) {
            return
        }
        val selectedVideoId = mCurrentYTId ?: return
        if (mVideoStartTime.containsKey(selectedVideoId)) {
            return
        }
        mVideoStarted = true
        videoTimerCount = 0

        mVideoStartTime[selectedVideoId] = System.currentTimeMillis()
    }

    /**
     * Saves the open session as JSON in preferences when the activity pauses, without closing it.
     * The counter is not reset, so a later videoTimeUpdate still records the full time. The repeat
     * count uses the same rounding as videoTimeUpdate.
     */
    private fun tempVideoWatchTime() {
        if (!ConfigurationData.getInstance().isVideoAnanlyticsBySession) {
            return
        }
        if (videoTimerCount < minimumSecs) {
            return
        }
        if (CommonUtils.isNullOrEmpty(mCurrentYTId)) {
            return
        }
        val ytId = mCurrentYTId ?: return
        val videoLen: String? = if (AppDataManager.getInstance().getVideoPropertyKeyValid(ytId)) {
            AppDataManager.getInstance().getVideoPropertyList(ytId).getmVideoLength()
        } else {
            null
        }

        val videoLength: Long = if (videoLen != null && !CommonUtils.isNullOrEmpty(videoLen)) {
            java.lang.Long.parseLong(videoLen)
        } else {
            0
        }
        var recomendedSize = 1
        if (videoLength > 0 && videoLength + minimumSecs < videoTimerCount) {
            val modDuration: Long = videoTimerCount % videoLength
            val divDuration = videoTimerCount.toFloat() / videoLength
            recomendedSize = if (modDuration > minimumSecs) {
                Math.ceil(divDuration.toDouble()).toInt()
            } else {
                Math.floor(divDuration.toDouble()).toInt()
            }
        }
        val lang = LocaleSettings.getLanguage()

        val watchDataFromQuitApp = RecommendedVideo.WatchDataFromQuitApp(
            ytId,
            videoTimerCount,
            recomendedSize,
            lang,
            "Streaming",
            "VideoPlayer"
        )
        // This is stored under a fixed key, which homeClick removes, so a saved entry remains only
        // when the activity is left without home or back.
        val convertedJson: String = Gson().toJson(watchDataFromQuitApp)

        PreferenceData.getInstance().setStringData(
            "BG_FROM_VP_AND_CLR_THE_APP", convertedJson
        )
    }

    private var prevSec = 0

    // Counts each new whole second reported by the player
    override fun updateWatchDuration(seconds: Float) {
        val wholeSecond = seconds.toInt()
        // Any change of the whole second counts once, so a seek forward or backward adds a single
        // tick, not the skipped span. Example: 3.2, 3.7, 4.1 adds one tick.
        if (prevSec != wholeSecond) {
            videoTimerCount++
        }
        prevSec = wholeSecond
    }

    /**
     * Back does nothing while locked. Otherwise it closes the session and finishes through
     * homeClick.
     */
    override fun onBackPressed() {
        if (isLockEnabled) {
            return
        }
        homeClick()
        super.onBackPressed()
    }


    /**
     * Closes the open watch session for mCurrentYTId. It copies the ticked seconds into
     * durationInSecs, then resets the counter, the started flag and the start entry, so a later
     * UNSTARTED for the same id opens a new session. Sessions not longer than minimumSecs are
     * dropped without being recorded.
     */
    private fun videoTimeUpdate() {
        if (!ConfigurationData.getInstance().isVideoAnanlyticsBySession) {
            return
        }
        if (CommonUtils.isNullOrEmpty(mCurrentYTId)) {
            return
        }
        val selectedVideoId = mCurrentYTId ?: return
        if (!mVideoStarted || !mVideoStartTime.containsKey(selectedVideoId)) {
            return
        }
        durationInSecs = videoTimerCount.toLong()
        videoTimerCount = 0
        mVideoStarted = false
        mVideoStartTime.remove(selectedVideoId)
        if (durationInSecs < minimumSecs) {
            return
        }

        // The lookup and the WatchCountRecorder insert run on a separate thread, off the UI
        // thread, with this session's seconds (the next session may overwrite durationInSecs).
        val sessionSecs = durationInSecs
        Thread {
            if (sessionSecs > minimumSecs) {
                val videoLen: String? =
                    if (AppDataManager.getInstance().getVideoPropertyKeyValid(selectedVideoId)) {
                        AppDataManager.getInstance().getVideoPropertyList(selectedVideoId).getmVideoLength()
                    } else {
                        null
                    }
                // The stored length is expected as whole seconds, to match sessionSecs. A null
                // or empty value gives 0, which skips the ratio and avoids a division by zero. Any
                // other non-numeric text makes parseLong throw.
                val videoLength: Long = if (videoLen != null && !CommonUtils.isNullOrEmpty(videoLen)) {
                    java.lang.Long.parseLong(videoLen)
                } else {
                    0
                }
                var recomendedSize = 1
                // Counts how many times the video was watched. Example with minimumSecs 0 and
                // videoLength 100: sessionSecs 250 leaves remainder 50, which is above
                // minimumSecs, so ceil(2.5) = 3. sessionSecs 200 leaves remainder 0, so
                // floor(2.0) = 2. Any duration up to videoLength + minimumSecs keeps the default
                // of 1.
                if (videoLength > 0 && videoLength + minimumSecs < sessionSecs) {
                    val modDuration: Long = sessionSecs % videoLength
                    val divDuration = sessionSecs.toFloat() / videoLength
                    recomendedSize = if (modDuration > minimumSecs) {
                        Math.ceil(divDuration.toDouble()).toInt()
                    } else {
                        Math.floor(divDuration.toDouble()).toInt()
                    }
                }

                // Records the id and seconds captured before the thread started, so a later video
                // switch cannot change them.
                WatchCountRecorder.insertData(selectedVideoId, sessionSecs, recomendedSize)
            }
        }.start()
    }

    companion object {
        val TAG: String = YTPlayerActivity::class.java.getSimpleName()
    }

    /**
     * An open session is marked by the presence of its video id as a key, with the start time in
     * milliseconds as the value.
     */
    private val mVideoStartTime = HashMap<String, Long>()
    override fun onClick(view: View?) {
        when (view?.id) {

            // A short tap on the locked button shows the unlock hint and fades it out over 3000
            // ms. The end action resets alpha to 1 so that the next tap starts from fully opaque.
            R.id.lock_btn_long_press -> {
                if (findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).isFullScreen() && isLockEnabled) {
                    mLockMsgTxtView!!.setVisibility(View.VISIBLE)
                    mLockMsgTxtView!!.setAlpha(1f)
                    mLockMsgTxtView!!.animate().alpha(0f).setDuration(3000)
                        .withEndAction(Runnable {
                            mLockMsgTxtView!!.setAlpha(1f)
                            mLockMsgTxtView!!.setVisibility(View.GONE)
                        }

                        )
                }
            }

            R.id.prev_button -> {
                if (!NetworkChecker.getInstance().checkInternetConnection(this@YTPlayerActivity)) {
                    findViewById<ProgressWheel>(ViewIds.id_animated_indicator)?.setVisibility(View.GONE)
                    AppManager.getInstance().subscriptionValidation
                        .setActiveInternetView(
                            this@YTPlayerActivity,
                            getString(R.string.al_act_internet_req_title),
                            "",
                            getString(R.string.al_internet_req_try_again_msg),
                            getString(R.string.al_ok_btn),
                            "",
                            null,
                            1029
                        )
                    return
                }
                // Takes the newest earlier id and puts it back at the front. The current id is not
                // pushed, so pressing prev again goes further back. Example: [B,C,A] with previous
                // list [A] becomes [A,B,C] with an empty previous list. With an empty previous
                // list, the current video just restarts.
                if ((mPreviousPlayList?.size ?: 0) > 0) {
                    val previousYTId = mPreviousPlayList?.get(0)
                    previousYTId?.let {
                        mPreviousPlayList?.remove(it)
                        playlist?.remove(it)
                        playlist?.add(0, it)
                    }
                }
                loadVideo()
            }


            R.id.next_button -> {
                if (!NetworkChecker.getInstance().checkInternetConnection(this@YTPlayerActivity)) {
                    findViewById<ProgressWheel>(ViewIds.id_animated_indicator)?.setVisibility(View.GONE)
                    AppManager.getInstance().subscriptionValidation
                        .setActiveInternetView(
                            this@YTPlayerActivity,
                            getString(R.string.al_act_internet_req_title),
                            "",
                            getString(R.string.al_internet_req_try_again_msg),
                            getString(R.string.al_ok_btn),
                            "",
                            null,
                            1029
                        )
                    return
                }
                // Rotates the current id to the end, so loadVideo plays the id that followed it.
                addVideoToPreviousList()

                loadVideo()
            }

            // Locking disables taps on the player panel, forces fullscreen and swaps the lock
            // button for the long-press unlock button.
            R.id.lock_btn -> if (!isLockEnabled) {
                isLockEnabled = true
                customPlayerUiController?.panelClickEnable(false)
                findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).enterFullScreen()
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn), false)
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn_long_press), true)
            }

            R.id.home_btn -> {
                homeClick()

            }
        }
    }

    /**
     * A long press undoes the lock: it leaves fullscreen, re-enables the panel and restores the
     * lock button.
     */
    override fun onLongClick(view: View): Boolean {
        when (view.id) {
            R.id.lock_btn_long_press -> {
                findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).exitFullScreen()
                customPlayerUiController?.panelClickEnable(true)
                isLockEnabled = false
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn), true)
                ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn_long_press), false)
            }

        }
        // Returning false leaves the long press unconsumed, so Android also delivers a click on
        // release. By then isLockEnabled is false, so the click branch shows no hint.
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_ui_example)
        if (AppDataManager.getInstance().getPlistData() == null) {
            finish()
        }

        if (!NetworkChecker.getInstance().checkInternetConnection(this@YTPlayerActivity)) {

            findViewById<ProgressWheel>(ViewIds.id_animated_indicator)?.setVisibility(View.GONE)
        }

        AppConstants.mCurrentSessionPlayerCalled = true
        // Counts how many times the player has been opened, stored across launches.
        val video_session_count = if (PreferenceData.getInstance()
                .IsKeyContains("video_session_count")
        ) PreferenceData.getInstance()
            .getData("video_session_count") + 1 else 1
        PreferenceData.getInstance().setData("video_session_count", video_session_count)

        val youTubePlayerView =
            findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        // Lets the player view react to the activity's lifecycle.
        lifecycle.addObserver(youTubePlayerView)
        // The player starts in fullscreen, which triggers onYouTubePlayerEnterFullScreen and hides
        // the side controls.
        youTubePlayerView.enterFullScreen()

        // The custom layout replaces the player's default controls and is passed to
        // CustomPlayerUiController in onReady.
        val customPlayerUi =
            youTubePlayerView.inflateCustomPlayerUi(R.layout.custom_player_ui)
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // Runs once the player is ready. It stores the player, builds the UI controller,
            // registers it for player and fullscreen events, then starts the first queued id.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                YTPlayer = youTubePlayer
                customPlayerUiController =
                    CustomPlayerUiController(
                        this@YTPlayerActivity,
                        customPlayerUi,
                        youTubePlayer,
                        youTubePlayerView,
                        this@YTPlayerActivity
                    )
                customPlayerUiController?.let {
                    youTubePlayer.addListener(it)
                    youTubePlayerView.addFullScreenListener(it)
                }
                val ytId = getSelectedYTId()
                ytId?.let {
                    mCurrentYTId = it
                    // Loads and plays when the lifecycle is resumed; otherwise it only cues the
                    // video, so it does not play in the background.
                    youTubePlayer.loadOrCueVideo(
                        lifecycle, it, 0f
                    )
                }
                findViewById<ProgressWheel>(ViewIds.id_animated_indicator)?.setVisibility(View.GONE)
            }

            // ENDED advances the queue like next. UNSTARTED opens a watch session for the id just
            // loaded.
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                if (state == PlayerState.ENDED) {
                    addVideoToPreviousList()
                    loadVideo()
                }
                if (state == PlayerState.UNSTARTED) {
                    videoStartTime()
                }
            }

            // Hides the loading wheel on errors so that it does not spin forever.
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                findViewById<ProgressWheel>(ViewIds.id_animated_indicator)?.setVisibility(View.GONE)
            }
        })


        youTubePlayerView.addFullScreenListener(this)
        YTPlayer?.addListener(this)
        youTubePlayerView.enableAutomaticInitialization = true
        measureMenuButton()
        // This sizes the player for fullscreen through playerFullScreenParam(true).
        parseData()
    }


    /**
     * This callback and the ones below it only log.
     */
    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        Logger.log(TAG, "onApiChange::")
    }


    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        Logger.log(TAG, "onCurrentSecond::")
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        Logger.log(TAG, "onError::")
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    ) {
        Logger.log(TAG, "onPlaybackQualityChange::")
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate
    ) {
        Logger.log(TAG, "onPlaybackRateChange::")
    }

    /**
     * Marks the app as in the background and saves the running session.
     */
    override fun onPause() {
        super.onPause()
        AppConstants.IsAppInForeground = false
        tempVideoWatchTime()
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        Logger.log(TAG, "onReady::")
    }


    /**
     * Pauses background music, forces sensor landscape and resumes a video that was left paused,
     * with the icon switched to pause.
     */
    override fun onResume() {
        AppConstants.IsStartBgMusic = false
        super.onResume()
        BackgroundMusicPlayer.getInstance().pauseMusic()
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        AppConstants.IsAppInForeground = true
        AppController.getInstance().setCurrentActivity(this)


        if (customPlayerUiController?.getPlayerTracker() != null) {
            val playerState = customPlayerUiController?.getPlayerTracker()?.state
            if (playerState == PlayerState.PAUSED) {
                YTPlayer?.play()

                val ib = findViewById<ImageButton>(ViewIds.play_pause_button)
                ib.setBackground(
                    ResourceHelper.getDrawable(
                        this, R.drawable.ic_vp_pause_normal
                    )
                )
            }
        }
    }

    /**
     * Advances the queue when a video ends, the same way as the listener set up in onCreate.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        if (state == PlayerState.ENDED) {
            addVideoToPreviousList()
            loadVideo()
        }
    }

    override fun onVideoDuration(
        youTubePlayer: YouTubePlayer,
        duration: Float
    ) {
        Logger.log(TAG, "onVideoDuration::")
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        Logger.log(TAG, "onVideoId::")
    }

    override fun onVideoLoadedFraction(
        youTubePlayer: YouTubePlayer,
        loadedFraction: Float
    ) {
        Logger.log(TAG, "onVideoLoadedFraction::")

    }

    /**
     * In fullscreen, the lock button and the side controls are hidden and the video is resized to
     * fill the width.
     */
    override fun onYouTubePlayerEnterFullScreen() {
        ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn), false)
        playerFullScreenParam(true)
        showhide(false)

    }

    /**
     * Leaving fullscreen restores the lock button, the background image, the arrows and the
     * thumbnails.
     */
    override fun onYouTubePlayerExitFullScreen() {
        ViewVisibilityUtils.showHideView(findViewById<ImageButton>(ViewIds.lock_btn), true)
        playerFullScreenParam(false)
        setNextPrevParent()
    }

    /**
     * For fullscreen, sizes the player to the full screen width at 16:9 and centres it vertically.
     * Example: 1280×800 gives a 720 high frame with 40 above and below. On a wider screen such as
     * 2000×900, the frame is 1125 high and the negative margin is clamped to 0.
     */
    fun playerFullScreenParam(state: Boolean) {
        var mVideoFrameWidth = 0
        var mVideoFrameHeight = 0
        var mVideoLayoutMargin = 0
        if (state) {
            mVideoFrameWidth = (ScreenMetrics.Width)


            mVideoFrameHeight = (((mVideoFrameWidth / 16f) * 9f).toInt())

            mVideoLayoutMargin = ((ScreenMetrics.Height - mVideoFrameHeight) / 2f).toInt()
            if (mVideoLayoutMargin <= 0) {
                mVideoLayoutMargin = 0
            }

            LayoutParamsHelper.initParams(
                findViewById<LinearLayout>(ViewIds.player_parent),
                mVideoFrameWidth,
                mVideoFrameHeight,
                0,
                mVideoLayoutMargin,
                0,
                mVideoLayoutMargin
            )
            findViewById<RelativeLayout>(ViewIds.rootbg).setBackgroundColor(Color.BLACK)
        } else {
            findViewById<RelativeLayout>(ViewIds.rootbg).setBackground(
                ResourceHelper.getDrawable(
                    this, R.drawable.ic_vp_bg
                )
            )
        }

        Logger.log(
            TAG, "onReady mVideoFrameWidth:: " + mVideoFrameWidth + ", mVideoFrameHeight:: "
                    + mVideoFrameHeight + ", margin:: " + mVideoLayoutMargin
        )

    }


    /**
     * Shared exit path for home and back. It drops the saved pause snapshot, records the current
     * session and finishes with a result code.
     */
    fun homeClick() {
        if (PreferenceData.getInstance().IsKeyContains("BG_FROM_VP_AND_CLR_THE_APP")) {
            PreferenceData.getInstance().removeKey("BG_FROM_VP_AND_CLR_THE_APP")
        }

        // The session is closed here because finishing the activity does not pass through
        // loadVideo.
        videoTimeUpdate()
        setResult(20193)
        finish()
    }
}
